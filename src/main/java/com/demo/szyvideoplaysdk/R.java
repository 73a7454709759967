package com.demo.szyvideoplaysdk;

public final class R {

    public static final class drawable {
        /** 水印 */
        public static final int watermark = 0x7f020bb9;
    }

}
