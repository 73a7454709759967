/*
 * Holds message lists, a last message and teacher members as in-memory references in one shared
 * instance, so that screens can pass them without putting them in an Intent. The push and set
 * methods store the given reference without copying it. clearMediaTmpData resets the three message
 * fields. The teacher list is cleared only by clearTeacherMember.
 */
package com.bridarex.im.chat.widget;

import com.bridarex.chat.bean.GroupMember;
import com.bridarex.im.bean.IMMsg;

import java.util.ArrayList;

/**
 * 暂存需要传递的大量数据
 */
public class IntentTempData {
    private ArrayList<IMMsg> mTmpMediaData = null;
    private ArrayList<IMMsg> mNewAddData = null;
    private IMMsg mLastMsg = null;
    private static IntentTempData self = null;
    private ArrayList<GroupMember> mTeacherMember;

    /**
     * The first call creates the instance inside a lock. Later calls return the same object.
     */
    public static IntentTempData getInstance() {
        if(self == null) {
            synchronized (IntentTempData.class) {
                if(self == null) {
                    self = new IntentTempData();
                }
            }
        }
        return self;
    }

    public ArrayList<GroupMember> getTeacherMember() {
        return mTeacherMember;
    }

    public void pushTeacherMember(ArrayList<GroupMember> teacherMember) {
        mTeacherMember = teacherMember;
    }

    public void clearTeacherMember() {
        mTeacherMember = null;
    }

    public void pushMediaMessage(ArrayList<IMMsg> data) {
        mTmpMediaData = data;
    }

    public ArrayList<IMMsg> getMediaData() {
        return mTmpMediaData;
    }

    public void pushNewAddMessage(ArrayList<IMMsg> data) {
        mNewAddData = data;
    }

    public ArrayList<IMMsg> getNewAddData() {
        return mNewAddData;
    }

    public void setLastMsg(IMMsg msg) {
        mLastMsg = msg;
    }

    public IMMsg getLastMsg() {
        return mLastMsg;
    }

    /**
     * The teacher members are not cleared here and stay until clearTeacherMember is called.
     */
    public void clearMediaTmpData() {
        mTmpMediaData = null;
        mNewAddData = null;
        mLastMsg = null;
    }
}
