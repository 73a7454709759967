package com.bridarex.constant;

/**刷新的模式枚举*/
public interface RefreshMode {
    /**下拉刷新*/
    public static final int MODE_REFRESH = 0x888;
    /**上拉加载*/
    public static final int MODE_LOADMORE = 0x999;
}
