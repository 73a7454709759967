/*
 * Holds a single mutable int that callers read and overwrite through getValue and setValue.
 */
package com.bridarex.chat.bean;

/**
 * @desc 包装int类
 */

public class IntBox
{
    private int value;

    public IntBox(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }

    public void setValue(int value)
    {
        this.value = value;
    }
}
