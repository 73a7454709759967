/*
 * Video size and bit rate limits whose getters return a built-in default when the stored value is
 * 0.
 */
package com.bridarex.parent.bean;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

/**
 * 视频 大小，码率
 */

public class VideoParam implements KeepClass, Serializable {

    private int maxHeight;
    private int maxWidth;
    private int bitRate;  //kb

    public int getMaxWidth() {
        // Width and height both fall back to 960, so an unset instance limits video to 960x960.
        if(maxWidth == 0){
            return 960;
        }
        return maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public int getMaxHeight() {
        if(maxHeight ==0){
            return 960;
        }
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public int getBitRate() {
        if(bitRate == 0){
            // An unset or zero bit rate reads as 500, in kb per the field comment.
            return 500 ;
        }
        return bitRate;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }
}
