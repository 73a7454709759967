/*
 * Keeps a single queue of bubble messages loaded by SystemUiMessageServer and shows the head one
 * only when the page it belongs to is resumed. Pages report themselves through onPageResume, which
 * records the page name and calls dispatchFirstBubble. For the school bubble on MainActivity,
 * dispatch removes the bubble from the queue, asks the server to delete it through BubbleDeleter,
 * and posts a BubbleEvent for the page to draw. The list and the recorded page name are the state
 * shared by these calls.
 */
package com.bridarex.parent.common.manager.message;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.bridarex.parent.common.bean.BubbleMessageBean;
import com.bridarex.parent.home.ui.activity.MainActivity;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.ui.uibase.utils.UIBaseConfig;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 气泡消息管理
 */

public class BubbleManager {

    /**
     * Pending bubbles in arrival order, created by the first non-empty addBubbles call; only index
     * 0 is ever considered for display.
     */
    private ArrayList<BubbleMessageBean> bubbleList;
    /**
     * Simple class name of the last resumed page; dispatch does nothing while it is empty.
     */
    private String pageName;
    /**
     * Holder class idiom: the JVM builds the instance once, on the first getInstance call.
     */
    private static class BubbleManagerHolder {
        private static final BubbleManager instance = new BubbleManager();
    }

    /**
     * Keyed by business id and filled only by cacheBubble.
     */
    private HashMap<String, BubbleMessageBean> bubbleMessageMap;
    private HashMap<String, String> paramMap;

    /**
     * Created by the first removeBubble call and reused after that.
     */
    private BubbleDeleter deleter;

    public static BubbleManager getInstance() {
        return BubbleManagerHolder.instance;
    }

    private BubbleManager() {
    }

    public synchronized void start(String... args) {
    }

    public synchronized void stop(String... args) {

    }

    /**
     * Example: onPageResume("MainActivity") with a school bubble at the head of the list removes
     * that bubble and posts its event.
     */
    public void onPageResume(String pageName) {
        LogUtil.info("BubbleManager", "onResume() pageName=" + pageName);
        this.pageName = pageName;
        dispatchFirstBubble();
    }

    /**
     * 添加气泡消息
     * @param bubbleList 气泡列表
     */
    public void addBubbles(ArrayList<BubbleMessageBean> bubbleList) {
        if (bubbleList == null || bubbleList.isEmpty()) {
            return;
        }
        if (this.bubbleList == null) {
            this.bubbleList = new ArrayList<>();
        }
        // Appends, so bubbles queued earlier stay ahead; a repeated id is kept as a separate
        // entry.
        this.bubbleList.addAll(bubbleList);
    }

    /**
     * 展示气泡消息
     */
    public synchronized void dispatchFirstBubble() {

        if (this.bubbleList == null || this.bubbleList.isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(pageName)) {
            return;
        }

        // Only the head is examined; if it belongs to another page or has an id with no case,
        // nothing later in the list is shown by this call.
        BubbleMessageBean bubbleMessageBean = this.bubbleList.get(0);

        // A null head, or one without an id, stays at the head.
        if (bubbleMessageBean == null || TextUtils.isEmpty(bubbleMessageBean.getBussinessId())) {
            return;
        }

        // Each case ties one business id to the only page that may show it; ids with no case stay
        // in the list.
        switch (bubbleMessageBean.getBussinessId()) {

            case SystemUiMessageConstant.BussinessId.BUBBLE_SCHOOL_ID:
                // Matched against the simple class name, so the school bubble appears only when
                // onPageResume received MainActivity.class.getSimpleName().
                if (MainActivity.class.getSimpleName().equals(pageName)) {
                    // Removed before the event is posted, so a later dispatch from the same page
                    // does not show it again.
                    removeBubble(bubbleMessageBean.getBussinessId());
                    sendBubbleEvent(bubbleMessageBean);
                }
                break;
        }

    }

    /**
     * 展示气泡
     * @param bubbleMessageBean 气泡数据
     */
    private void sendBubbleEvent(BubbleMessageBean bubbleMessageBean) {
        // 找对应的页面，任务，发送消息
        LogUtil.info("BubbleManager", "sendEvent() " + bubbleMessageBean.getBussinessId());
        BubbleEvent bubbleEvent = new BubbleEvent();
        bubbleEvent.setBussinessId(bubbleMessageBean.getBussinessId());
        bubbleEvent.setBubbleMessageBean(bubbleMessageBean);
        // Any subscriber for BubbleEvent on the default EventBus receives it and can match on the
        // business id.
        EventBus.getDefault().post(bubbleEvent);
    }

    /**
     * 缓存气泡消息
     * @param bubbleMessageBean 气泡数据
     */
    private void cacheBubble(BubbleMessageBean bubbleMessageBean) {
        if (bubbleMessageBean == null) {
            return;
        }

        if (bubbleMessageMap == null) {
            bubbleMessageMap = new HashMap<>();
        }

        if (!bubbleMessageMap.containsKey(bubbleMessageBean.getBussinessId())) {
            bubbleMessageMap.put(bubbleMessageBean.getBussinessId(), bubbleMessageBean);
        }
    }

    /**
     * 获取当前Activity名称
     * @return 类名
     */
    private String getCurrentActivityName() {
        Activity activity = UIBaseConfig.getManager().getCurrentActivity();
        if (activity != null && (Build.VERSION.SDK_INT >= 17 ? !activity.isDestroyed() : !activity.isFinishing())) {
            LogUtil.info("BubbleManager", "getCurrentActivityName() activity.getClass().getSimpleName() = " + activity.getClass().getSimpleName());
            return activity.getClass().getSimpleName();
        } else {
            return null;
        }
    }

    /**
     * 气泡已经展示的移除气泡并发送服务端删除气泡
     *
     * @param bussinessId 业务Id
     */
    private void removeBubble(String bussinessId) {

        if (TextUtils.isEmpty(bussinessId)) {
            return;
        }

        if (this.bubbleList == null || this.bubbleList.isEmpty()) {
            return;
        }

        // Removes only the first entry with this id; duplicates stay in the list.
        for (int i = 0; i < this.bubbleList.size(); i++) {
            if (bussinessId.equals(this.bubbleList.get(i).getBussinessId())) {
                this.bubbleList.remove(i);
                break;
            }
        }


        if (deleter == null) {
            deleter = new BubbleDeleter();
        }

        // The server delete is sent even when no local entry matched.
        deleter.deleteBubble(bussinessId);

    }

    /**
     * 刷新气泡消息
     * @param bussinessId 业务id
     */
    public void refreshBubble(String bussinessId) {
        // The id is not used; this only retries dispatch for the page last recorded.
        dispatchFirstBubble();
    }

    /**
     * 删除已展示的气泡消息
     * @param bussinessId 业务id
     */
    public void removeBubbleById(String bussinessId) {

        // Unlike removeBubble, this changes only the local list, sends no delete to the server,
        // and removes just the first matching entry.
        if (TextUtils.isEmpty(bussinessId)) {
            return;
        }

        if (this.bubbleList == null || this.bubbleList.isEmpty()) {
            return;
        }

        for (int i = 0; i < this.bubbleList.size(); i++) {
            if (bussinessId.equals(this.bubbleList.get(i).getBussinessId())) {
                this.bubbleList.remove(i);
                return;
            }
        }
    }

    /**
     * 清除所有气泡消息
     */
    public synchronized void clearBubbles() {
        // Empties the list but keeps pageName, so bubbles added later can be shown on the current
        // page without a new resume.
        if (this.bubbleList != null && !this.bubbleList.isEmpty()) {
            this.bubbleList.clear();
        }
    }

}
