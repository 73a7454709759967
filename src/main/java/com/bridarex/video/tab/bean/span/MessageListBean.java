/*
 * Parses one page of a message-list response: paging flag, refresh interval, active count, a
 * highlight colour and the rich messages. parse stores the highlight colour through VideoCrdStore
 * as a side effect and passes it to every RichMessage.parse call, dropping messages that come back
 * null. Any exception makes parse return null instead of a partly filled bean.
 */
package com.bridarex.video.tab.bean.span;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bridarex.video.utils.VideoCrdStore;

/**
 * 消息列表数据
 *
 */
public class MessageListBean {

    private boolean hasMore;
    private int refreshInterval,activeNum;
    private ArrayList<RichMessage> list;
    private boolean showHighlight = false;//是否高亮

    public ArrayList<RichMessage> getList() {
        return list;
    }

    public MessageListBean setList(ArrayList<RichMessage> list) {
        this.list = list;
        return this;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public MessageListBean setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        return this;
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    public MessageListBean setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
        return this;
    }

    public boolean isShowHighlight() {
        return showHighlight;
    }

    public MessageListBean setShowHighlight(boolean showHighlight) {
        this.showHighlight = showHighlight;
        return this;
    }

    public int getCappedActiveNum() {
        // Any count above 200 is shown as 999: 150 stays 150, 200 stays 200, and 201 becomes 999.
        return activeNum > 200 ? 999 : activeNum;
    }

    public void setActiveNum(int activeNum) {
        this.activeNum = activeNum;
    }

    public static MessageListBean parse (JSONObject jsonObject) {
        MessageListBean data = null;
        try {
            data = new MessageListBean();
            // hasmore is an int flag where only 1 means true; a missing refresh value defaults to
            // 300.
            data.setHasMore(jsonObject.optInt("hasmore", 0) == 1);
            data.setRefreshInterval(jsonObject.optInt("refresh", 300));
            data.setActiveNum(jsonObject.optInt("activeNum", 0));
            String hexColor = jsonObject.optString("highlight");
            //保存高亮标识
            VideoCrdStore store = new VideoCrdStore();
            store.saveSharedCrd(hexColor);
            JSONArray array = jsonObject.optJSONArray("data");
            // With no data array, or an empty one, the list stays null rather than empty, so
            // callers must null-check getList().
            if (array == null || array.length() <= 0) {

            } else {
                ArrayList<RichMessage> list = new ArrayList<>();
                data.setList(list);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    RichMessage message = RichMessage.parse(hexColor,json);
                    // Messages that come back null (no usable segments or a parse error) are
                    // skipped, so the list can be shorter than the array or even empty.
                    if(null != message){
                        list.add(message);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        }
        return data;
    }

}
