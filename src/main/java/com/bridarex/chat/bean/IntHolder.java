/*
 * Wraps one mutable int, set at construction and later read or replaced by callers.
 */
package com.bridarex.chat.bean;

/**
 * @desc 包装int类
 */

public class IntHolder
{
    private int value;

    public IntHolder(int value)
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
