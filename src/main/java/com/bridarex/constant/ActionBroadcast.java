package com.bridarex.constant;

/**
 * <pre>
 * Description:广播动作常量类
 * </pre>
 */
public interface ActionBroadcast
{
    /** 加入群失败的广播 */
    public static final String JOIN_GROUP_ERROR = "ztjy_y_cg_join_fail";

}
