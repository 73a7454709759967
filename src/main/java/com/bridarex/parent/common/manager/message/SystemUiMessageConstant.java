/*
 * Holds the map keys SystemUiMessageParser uses for each message group, and the business id
 * BubbleManager matches for the school bubble.
 */
package com.bridarex.parent.common.manager.message;

/**
 * 系统界面消息
 */

public class SystemUiMessageConstant {

    public interface Key {
        String MAP_RED_DOT = "red_dot";
        String MAP_RED_NUM = "red_num";
        String MAP_BUBBLE = "bubble";
        String MAP_WINDOW = "window";
    }

    public interface BussinessId {
        String BUBBLE_SCHOOL_ID = "b000001";
    }

}
