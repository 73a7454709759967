package com.bridarex.chat.model;

/**
 * 表情实体: an emoji of the chat input, a normal one or a big expression.
 */
public class Emojicon {

    public enum Type {
        /**
         * 普通表情
         */
        NORMAL,
        /**
         * 大表情
         */
        BIG_EXPRESSION
    }
}
