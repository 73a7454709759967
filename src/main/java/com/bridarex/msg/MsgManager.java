package com.bridarex.msg;

import android.content.Context;

import com.bridarex.model.NewMsgRead;
import com.bridarex.parent.bean.ModelInfo;
import com.http.request.HttpRequestServer;
import com.quatevex.common.Core;

import me.leolin.shortcutbadger.ShortcutBadger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the unread counts of the current baby (NewMsgRead, and the special modules through
 * MsgInfoManager) and hands them to the registered tip views: the bottom tabs, the home and school
 * pages, the "me" page and the baby side list.
 */
public class MsgManager {

    /** Module id of the "顶" (likes) messages. */
    private static final String MODULE_DING = "jz032000";

    private static MsgManager instance;

    private final MsgInfoManager msgInfoManager = new MsgInfoManager();
    private NewMsgRead newMsgRead = new NewMsgRead();
    private int imUnread;
    private final Map<String, Boolean> studentMsgFlags = new HashMap<>();

    private MsgContract.MsgTabView tabView;
    private final List<MsgContract.MsgHomeView> homeViews = new ArrayList<>();
    private MsgContract.MsgSchoolView schoolView;
    private MsgContract.MsgPerson msgPerson;
    private MsgContract.LeftMesView leftMesView;
    private MsgContract.MsgActNoticeView actNoticeView;
    private MsgContract.MsgPayView payView;
    private MsgContract.MsgParentingAttentionTabView attentionTabView;
    private MsgContract.MsgCommutityActivityTabView communityActivityTabView;
    private int communityActivityMsgCount;
    /** The home-school marks of the home tab: 1 the new-messages banner, 2 the growth-news dot. */
    private final Map<Integer, Integer> homeSchoolMessages = new HashMap<>();

    public static synchronized MsgManager getInstance() {
        if (instance == null) {
            instance = new MsgManager();
        }
        return instance;
    }

    public void setTabView(MsgContract.MsgTabView tabView) {
        this.tabView = tabView;
    }

    public void addMsgHomeView(MsgContract.MsgHomeView view) {
        if (view != null && !homeViews.contains(view)) {
            homeViews.add(view);
        }
    }

    public void register(MsgContract.MsgSchoolView view) {
        this.schoolView = view;
    }

    public void setMsgSchoolView(MsgContract.MsgSchoolView view) {
        this.schoolView = view;
    }

    public void setMsgPerson(MsgContract.MsgPerson msgPerson) {
        this.msgPerson = msgPerson;
    }

    public void setLeftMesView(MsgContract.LeftMesView leftMesView) {
        this.leftMesView = leftMesView;
    }

    /** The school notice tab (activity and notice dots); loadData hands it the counts held. */
    public void registerView(MsgContract.MsgActNoticeView view) {
        this.actNoticeView = view;
    }

    public void loadData() {
        if (actNoticeView != null) {
            actNoticeView.updateActivtyTip(newMsgRead.getActivity());
            actNoticeView.updateNoticeTip(newMsgRead.getNotice());
        }
    }

    /** The bill list's tabs: the charge-bill dot (type 31). */
    public void setMsgPayView(MsgContract.MsgPayView view) {
        this.payView = view;
        if (payView != null) {
            payView.updateChargeBillTabTip(newMsgRead.getChargeBill());
        }
    }

    /** The parenting home's "attention" tab dot (-1 or a count shows it, 0 hides it). */
    public void setAttentionTabView(MsgContract.MsgParentingAttentionTabView view) {
        this.attentionTabView = view;
    }

    public void updateAttentionMsg(int count) {
        if (attentionTabView != null) {
            attentionTabView.updateAttentionMsg(count);
        }
    }

    /** The community tab's activities dot. */
    public void setCommunityActivityTabView(MsgContract.MsgCommutityActivityTabView view) {
        this.communityActivityTabView = view;
    }

    public int getCommunityActivityMsgCount() {
        return communityActivityMsgCount;
    }

    public void updateCommunityActivitiesMsg(int count) {
        communityActivityMsgCount = count;
        if (communityActivityTabView != null) {
            communityActivityTabView.updateCommunityActivitiesMsg(count);
        }
    }

    /** The class teacher's unread chat count on the school tab. */
    public void updateTeacherMsg(int count) {
        if (schoolView != null) {
            schoolView.updateTeacherMsg(count);
        }
    }

    /** The "me" page's shopping-message mark (-1 shows it, 0 hides it). */
    public void setShoppingUnreadCount(int count) {
        if (msgPerson != null) {
            msgPerson.updateShoppingNewTrip(count > 0 ? -1 : 0);
        }
    }

    /** True while refreshUnread hands the counts to the views. */
    private boolean refreshing;

    public NewMsgRead getNewMessages() {
        return newMsgRead;
    }

    public NewMsgRead getNewMsgRead() {
        return newMsgRead;
    }

    /**
     * A null answer keeps the counts held so far.
     */
    public void saveNewMsgRead(NewMsgRead msgRead) {
        if (msgRead != null) {
            newMsgRead = msgRead;
        }
    }

    public void updateNewMessages(NewMsgRead msgRead) {
        saveNewMsgRead(msgRead);
        msgInfoManager.applyNewMsgRead(newMsgRead);
        // a tab view that asks for the counts while it is being refreshed gets them saved, not a second round
        if (!refreshing) {
            refreshUnread();
        }
    }

    public ModelInfo getMsgByType(String moduleId) {
        return msgInfoManager.findModel(moduleId);
    }

    public void setDingMsgNum(int num) {
        int count = Math.max(num, 0);
        newMsgRead.setDing(count);
        msgInfoManager.updateModelState(MODULE_DING, count > 0, count, count > 0, newMsgRead);
        refreshUnread();
    }

    /**
     * Sets the unread count of one module (by module id), 0 clears it.
     */
    public void clearNewMsgCnt(String moduleId, int count) {
        msgInfoManager.updateModelState(moduleId, count > 0, count, count > 0, newMsgRead);
        refreshUnread();
    }

    /**
     * Clears one message type (the numeric types of NewMsgRead.setMsgCount).
     */
    public void clearNewMsg(int type) {
        newMsgRead.setMsgCount(type, 0);
        refreshUnread();
    }

    /**
     * Sets the chat unread counts (single and group chats); 0, 0 clears them.
     */
    public void clearIMMessage(int singleUnread, int groupUnread) {
        imUnread = singleUnread + groupUnread;
        refreshUnread();
    }

    public void setStudentMsgFlag(String studentId, boolean hasNew) {
        if (studentId == null) {
            return;
        }
        studentMsgFlags.put(studentId, hasNew);
        if (leftMesView != null) {
            leftMesView.updateBabyTips(studentId, hasNew ? 1 : 0);
        }
    }

    /**
     * Whether the student (baby) was flagged by setStudentMsgFlag as having new messages.
     */
    public boolean hasNewMsg(String studentId) {
        Boolean hasNew = studentMsgFlags.get(studentId);
        return hasNew != null && hasNew;
    }

    /**
     * The screen of one message type (the numeric types of NewMsgRead.setMsgCount) was opened:
     * its count is read and the tip views are refreshed.
     */
    public void notifyRefresh(int type) {
        clearNewMsg(type);
    }

    public void updateSystemNoticeMsg(int count) {
        newMsgRead.setSystemNotice(count);
    }

    public void updateCouponMsg(int count) {
        newMsgRead.setCoupon(count);
    }

    public void updateTongchengMsg(int count) {
        newMsgRead.setTongcheng(count);
    }

    public void updateNearByMsg(int count) {
        newMsgRead.setNearBy(count);
    }

    public void updateDayOffMsg(int count) {
        newMsgRead.setDayOffMessage(count);
    }

    public void updateHomeworkMsg(int count) {
        newMsgRead.setSubmitHomework(count);
    }

    public void updateLiveMsg(int count) {
        newMsgRead.setLiveMsg(count);
    }

    /** 社区新消息数 (0 clears the community dot: MessageListActivity). */
    public void updateCommunitMsg(int count) {
        newMsgRead.setCommunit(count);
        if (tabView != null) {
            tabView.updateCommunityTabTip(count);
        }
    }

    /** "我的问答" new flag: the "me" page's QA dot (-1 shows it, 0 hides it). */
    public void setQaNewFlag(boolean hasNew) {
        if (msgPerson != null) {
            msgPerson.updateMyQaTip(hasNew ? -1 : 0);
        }
    }

    public void onTabSelected() {
        refreshUnread();
    }

    /**
     * Hands every registered view its counts: school modules and sign-ins to the school tab,
     * family and activity messages plus chats to the message tab, life records to the home tab
     * the wallet and coupons to the "me" tab, and the activity/notice and charge-bill dots to the
     * notice tab and the bill list.
     */
    /**
     * A home-school mark of the home tab (kind 1: the new messages on the life records, kind 2:
     * the growth-news dot) with its count; 0 clears it. The home tab tip counts them with the
     * life records.
     */
    public void updateHomeSchoolMessages(int kind, int count) {
        homeSchoolMessages.put(kind, Math.max(count, 0));
        refreshUnread();
    }

    /**
     * After a baby switch: the counts held so far were the previous baby's (the per-baby marks of
     * setStudentMsgFlag stay).
     */
    public void resetUnreadState() {
        newMsgRead = new NewMsgRead();
        homeSchoolMessages.clear();
        refreshUnread();
    }

    /** The bill list's charge-bill tip count (type 31); 0 clears it. */
    public void updateTipCount(int count) {
        newMsgRead.setChargeBill(count);
        refreshUnread();
    }

    /**
     * The launcher icon badge (the "parent_shortcutbadger" count that PushUtils raises per push);
     * 0 removes it.
     */
    public void updateBadgeCount(int count) {
        Context context = Core.getContext();
        if (context == null) {
            return;
        }
        int n = Math.max(count, 0);
        context.getSharedPreferences("szyPartents", Context.MODE_PRIVATE).edit().putInt("parent_shortcutbadger", n).commit();
        if (n > 0) {
            ShortcutBadger.applyCount(context, n);
        } else {
            ShortcutBadger.removeCount(context);
        }
    }

    /** The server's unread count of one message type is reset too (/message 1027, msgtype). */
    public void notifyServerClearUnread(int type) {
        new HttpRequestServer().resetUnreadCount("", type);
    }

    private int getHomeSchoolCount() {
        int sum = 0;
        for (Integer n : homeSchoolMessages.values()) {
            sum += n;
        }
        return sum;
    }

    public void refreshUnread() {
        refreshing = true;
        try {
            refreshViews();
        } finally {
            refreshing = false;
        }
    }

    private void refreshViews() {
        int schoolCount = newMsgRead.getNotice() + newMsgRead.getNews() + newMsgRead.getActivity()
                + newMsgRead.getSignCnt() + msgInfoManager.getTotalMsgNum();
        if (tabView != null) {
            tabView.updateHomeTabTip(newMsgRead.getLifeRecord() + getHomeSchoolCount());
            tabView.updateSchoolTabTip(Math.max(schoolCount, 0));
            tabView.updateMessageTip(newMsgRead.getMessageCnt() + newMsgRead.getSystemNotice() + imUnread);
        }
        if (schoolView != null) {
            schoolView.updateSchoolNewsTip(newMsgRead.getNews());
            schoolView.updateBabySignTip(newMsgRead.getSignCnt());
            schoolView.updateBabyCourseTip(newMsgRead.getCourse());
            schoolView.updateBabyRecipeTip(newMsgRead.getRecipe());
            schoolView.updateActivtyNoticeTip(newMsgRead.getActivity() + newMsgRead.getNotice());
        }
        loadData();
        if (payView != null) {
            payView.updateChargeBillTabTip(newMsgRead.getChargeBill());
        }
        for (MsgContract.MsgHomeView view : new ArrayList<>(homeViews)) {
            view.updateBabyListTips();
        }
        updatePersonMessage();
    }

    public void updatePersonMessage() {
        int personCount = newMsgRead.getMyWallet() + newMsgRead.getCoupon();
        if (msgPerson != null) {
            msgPerson.updateCouponTip(newMsgRead.getCoupon());
        }
        if (tabView != null) {
            tabView.updatePersonTip(personCount);
        }
    }
}
