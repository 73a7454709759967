package com.elraro.cache;

import android.text.TextUtils;

import com.elraro.entity.MsgInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * In-memory pages of the school message lists, by message type (1 notices, 2 news, 3 activities),
 * so a list reopens where it was: the messages loaded so far, the next page to load and the
 * selected index. Saving the first page (next page 2) starts the list again; later pages append.
 */
public class MsgCache {

    private static final Map<Integer, ArrayList<MsgInfo>> sLists = new HashMap<Integer, ArrayList<MsgInfo>>();
    private static final Map<Integer, Integer> sPageIndex = new HashMap<Integer, Integer>();
    private static final Map<Integer, Integer> sSelIndex = new HashMap<Integer, Integer>();

    /** A copy of the cached messages of the type; empty when none. */
    public static synchronized ArrayList<MsgInfo> getMsgList(int type) {
        ArrayList<MsgInfo> list = sLists.get(type);
        return list == null ? new ArrayList<MsgInfo>() : new ArrayList<MsgInfo>(list);
    }

    public static synchronized int getPageIndex(int type) {
        Integer index = sPageIndex.get(type);
        return index == null ? 1 : index;
    }

    public static synchronized int getSelIndex(int type) {
        Integer index = sSelIndex.get(type);
        return index == null ? -1 : index;
    }

    public static synchronized void saveMsgList(int type, ArrayList<MsgInfo> page, int nextPageIndex, int selIndex) {
        ArrayList<MsgInfo> list = sLists.get(type);
        if (list == null || nextPageIndex <= 2) {
            list = new ArrayList<MsgInfo>();
            sLists.put(type, list);
        }
        if (page != null) {
            list.addAll(page);
        }
        sPageIndex.put(type, nextPageIndex);
        sSelIndex.put(type, selIndex);
    }

    /** Marks the cached activity as signed up (state 1). */
    public static synchronized void setSignedUp(int msgId) {
        for (ArrayList<MsgInfo> list : sLists.values()) {
            for (MsgInfo info : list) {
                if (msgId == info.getMsgid()) {
                    info.setMsgstate(1);
                }
            }
        }
    }

    public static synchronized void clear() {
        sLists.clear();
        sPageIndex.clear();
        sSelIndex.clear();
    }
}
