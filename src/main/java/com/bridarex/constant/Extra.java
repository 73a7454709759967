package com.bridarex.constant;

/**
 * <pre>
 * Description: 传递额外数据参数名常量
 * </pre>
 */
public interface Extra
{
    /** 通用id参数 */
    public static final String ID = "id";

    /**
     * Generic extra keys; each key string equals its constant name.
     */
    public static final String arg1 = "arg1";

    public static final String arg2 = "arg2";

}
