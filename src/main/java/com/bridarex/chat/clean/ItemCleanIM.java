/*
 * Serializable model of one chat media file in the cleanup grid: its local path, time, grouping
 * key, grid position, video flag and checked state. The month label is formatted on first use and
 * cached until setTime clears it.
 */
package com.bridarex.chat.clean;

import android.text.TextUtils;

import com.quatevex.chat.constant.MessageConstant;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;

public class ItemCleanIM implements Serializable {

    private String mLocalPath;
    private long mTime;
    private long mTimeGroup;
    private String mFormatTime;
    private int mPos;
    private boolean mChecked;
    private boolean mIsVideo;

    /**
     * Formats the year and a two-digit month. Calendar.MONTH is zero-based, so month index 0
     * prints as 01.
     */
    public String formatTime(){
        if(TextUtils.isEmpty(mFormatTime)){
            Calendar rightNow = Calendar.getInstance();
            rightNow.setTimeInMillis(mTime);
            mFormatTime = String.format(Locale.CHINESE,"%d年%02d月", rightNow.get(Calendar.YEAR),rightNow.get(Calendar.MONTH)+1);
        }
        return mFormatTime;
    }

    public void setTime(long mTime) {
        this.mTime = mTime;
        this.mFormatTime = null;
    }

    public long getTimeGroup() {
        return mTimeGroup;
    }

    public void setTimeGroup(long mTimeGroup) {
        this.mTimeGroup = mTimeGroup;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public void setLocalPath(String mLocalPath) {
        this.mLocalPath = mLocalPath;
    }

    /**
     * Positions that are multiples of four get no right gap: 0 and 4 return false, while 1 to 3
     * return true.
     */
    public boolean showRightDriver() {
        return mPos % 4 != 0;
    }

    public void setPos(int pos) {
        this.mPos = pos;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        this.mChecked = checked;
    }

    public boolean isVideo() {
        return mIsVideo;
    }

    /**
     * Only the VIDEO message type marks the item as a video; every other type clears the flag.
     */
    public void setType(MessageConstant.MsgType msgType) {
        this.mIsVideo =msgType == MessageConstant.MsgType.VIDEO;
    }
}
