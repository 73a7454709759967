package com.bridarex.main.msg;

import android.content.Context;
import android.text.TextUtils;

import com.bridarex.main.school.moudle.RecyclerListAdapter;
import com.elraro.entity.FunctionModule;
import com.elraro.entity.ret.RetNewMsgRead;
import com.elraro.util.PreferenceHelper;
import com.elraro.util.outbox.OutboxUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Tip state of the old home and mine pages: which babies have unread news (the home page shows
 * a dot when a baby other than the current one has some) and the mine page's outbox count and
 * shop "hot" mark. The babies' unread marks are com.bridarex.msg.MsgManager's student flags, the same
 * mark the newer screens set; this hub keeps only which babies it has been told of.
 */
public class MsgManager {

    private static MsgManager instance;

    private final Set<String> babyIds = new LinkedHashSet<>();
    private final List<MsgMineView> mineViews = new ArrayList<>();
    private MsgHomeView homeView;
    private String currentBabyId;
    private RecyclerListAdapter schoolAdapter;

    public static synchronized MsgManager getInstance() {
        if (instance == null) {
            instance = new MsgManager();
        }
        return instance;
    }

    public void setHomeView(MsgHomeView view) {
        this.homeView = view;
    }

    public void addListener(MsgMineView view) {
        if (view != null && !mineViews.contains(view)) {
            mineViews.add(view);
        }
    }

    /** Marks whether a baby has unread news (the baby list's unreadnum == 1). */
    public void setBabyUnread(String babyId, boolean unread) {
        if (babyId == null) {
            return;
        }
        babyIds.add(babyId);
        com.bridarex.msg.MsgManager.getInstance().setStudentMsgFlag(babyId, unread);
        updateUnreadTip();
    }

    /** The chosen baby becomes the current one, with its unread mark set as given. */
    public void setCurrentBaby(String babyId, boolean unread) {
        currentBabyId = babyId;
        setBabyUnread(babyId, unread);
    }

    /** Tells the home page whether another baby has unread news: -1 shows the dot, 0 hides it. */
    public void updateUnreadTip() {
        if (homeView == null) {
            return;
        }
        String current = currentBabyId;
        if (TextUtils.isEmpty(current)) {
            current = new PreferenceHelper(null).getString("Key_Babyid");
        }
        boolean otherUnread = false;
        for (String babyId : babyIds) {
            if (!babyId.equals(current) && com.bridarex.msg.MsgManager.getInstance().hasNewMsg(babyId)) {
                otherUnread = true;
                break;
            }
        }
        homeView.homeOtherBabyTip(otherUnread ? -1 : 0);
    }

    /**
     * Hands the mine pages their tips: the shop stays "hot" until its first tap clears the
     * account's "6007" flag, and the outbox shows the current baby's unsent records.
     */
    public void refresh(Context context) {
        if (mineViews.isEmpty()) {
            return;
        }
        PreferenceHelper sp = new PreferenceHelper(context);
        boolean shopHot = sp.getBoolean(sp.getString("Saccount") + "6007", true);
        int outboxCount = OutboxUtil.getInstance().getOutboxCount();
        for (MsgMineView view : new ArrayList<>(mineViews)) {
            view.updateShopHotTip(shopHot);
            view.updateOutboxTip(outboxCount);
        }
    }

    /** The school page's module grid, redrawn when a module's unread mark changes. */
    public void registerAdapter(RecyclerListAdapter adapter) {
        this.schoolAdapter = adapter;
    }

    /**
     * Sets the unread mark of the module with the id (newMsg, its count, and whether the count is
     * shown or only a dot) and redraws the grid.
     */
    public void updateNewFlag(ArrayList<FunctionModule> modules, String mid, boolean newMsg, int msgNum, boolean showMsgNum) {
        if (modules == null || mid == null) {
            return;
        }
        for (FunctionModule module : modules) {
            if (mid.equals(module.getMid())) {
                module.setNewMsg(newMsg);
                module.setMsgNum(msgNum);
                module.setShowMsgNum(showMsgNum);
            }
        }
        if (schoolAdapter != null) {
            schoolAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Puts the unread counts of the answer on the school modules, by module id as
     * NewMsgRead.updateMsgCount maps them (notice + activity on the notice module, which opens
     * both); the notice and sign modules show the count, the others a dot.
     */
    public void updateNewMsg(ArrayList<FunctionModule> modules, RetNewMsgRead msgRead) {
        if (msgRead == null) {
            return;
        }
        setModuleCount(modules, "jz000000", msgRead.getNotice() + msgRead.getActivity(), true);
        setModuleCount(modules, "jz012000", msgRead.getSignCnt(), true);
        setModuleCount(modules, "jz000002", msgRead.getNews(), false);
        setModuleCount(modules, "jz003000", msgRead.getCourse(), false);
        setModuleCount(modules, "jz004000", msgRead.getRecipe(), false);
        setModuleCount(modules, "jz014000", msgRead.getLifeRecord(), false);
        setModuleCount(modules, "jz028000", msgRead.getPayment(), false);
    }

    private void setModuleCount(ArrayList<FunctionModule> modules, String mid, int count, boolean showNum) {
        updateNewFlag(modules, mid, count > 0, Math.max(count, 0), showNum);
    }

    /**
     * The message page's counts: the platform's system notices and the family group's messages.
     * The system notices go to msg.MsgManager, which the message tab reads; the family count has
     * no holder there (its count is the sum of the family message types).
     */
    public void updateMsgCount(int systemNotice, int familyMsg) {
        com.bridarex.msg.MsgManager.getInstance().updateSystemNoticeMsg(systemNotice);
    }
}
