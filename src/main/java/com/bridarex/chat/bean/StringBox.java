/*
 * Wraps one mutable String reference, set at construction and later read or replaced by callers.
 */
package com.bridarex.chat.bean;

/**
 * @desc 包装string类
 */

public class StringBox
{
    private String value;

    public StringBox(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }
}
