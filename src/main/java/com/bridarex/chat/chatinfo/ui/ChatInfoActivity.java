/*
 * Shows and edits the settings of one group chat: a grid of members, a mute toggle, clearing the
 * history, renaming the group and leaving it. Callers open it through the static launchers. These
 * put the group bean, a numeric chat type (1, 3, 4 or 5), an optional page and title, and the add
 * and delete flags into the intent. The presenter is built from that same intent, and the activity
 * reads the type and the group back from it when needed. initView wires the views, registers with
 * EventBus, asks the presenter for data and shows or hides controls by type. Presenter callbacks
 * such as initMember, showNotifyStatus and exitClassSuccess then update the UI, and onDestroy
 * undoes the EventBus registration.
 */
package com.bridarex.chat.chatinfo.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.chat.allmember.adapter.ChatMemberInfoAdapter;
import com.bridarex.chat.bean.EmptyBean;
import com.bridarex.chat.bean.GroupMember;
import com.bridarex.chat.bean.StringBox;
import com.bridarex.chat.chatinfo.contract.ChatInfoContract;
import com.bridarex.chat.chatinfo.presenter.ChatInfoPresenter;
import com.bridarex.chat.selectmember.select.SelectEvent;
import com.bridarex.chat.selectmember.select.ui.SelectMemberActivity;
import com.bridarex.chat.util.ImManager;
import com.bridarex.chat.util.classgroup.ClassGroupManager;
import com.bridarex.chat.util.conversation.ConversationChangedEvent;
import com.bridarex.chat.util.conversation.ConversationLabel;
import com.bridarex.db.ChatMediaCleaner;
import com.bridarex.im.chat.ui.activity.ChatActivity;
import com.bridarex.im.chat.utils.ChatTracker;
import com.bridarex.im.chat.value.ClassGroupUpdateEvent;
import com.bridarex.im.groupmgr.GroupBean;
import com.bridarex.im.groupmgr.GroupManager;
import com.bridarex.im.statistics.ImStatistics;
import com.bridarex.model.RetGroupMember;
import com.bridarex.model.Task.TaskInfo;
import com.bridarex.model.third.FamilyGroupMsg;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.home.ui.fragment.TabMessageFragment;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.school.presenter.ThirdToolContract;
import com.bridarex.school.presenter.ThirdToolPresenter;
import com.bridarex.school.ui.activity.TeacherActivity;
import com.bridarex.school.ui.activity.UserFamilyDetailsActivity;
import com.bridarex.utils.dialog.ConfirmDialog;
import com.calvorix.events.EventTracker;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.ToggleButton;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.ui.uibase.utils.UIBaseConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view for ChatInfoPresenter and as the member view for ThirdToolPresenter. Several
 * inherited callbacks have empty bodies here, and the member grid is built only from what
 * initMember receives.
 */
public class ChatInfoActivity extends BaseParentActivity<ChatInfoPresenter>
        implements View.OnClickListener, ChatMemberInfoAdapter.ItemClickListener, ChatInfoContract.View, ThirdToolContract.IMChatMemberView {

    /**
     * Intent extra keys for the add and delete member flags that start writes. The presenter
     * receives the whole intent, so it can read them.
     */
    public static final String KEY_CAN_ADD = "can_add";
    public static final String KEY_CAN_DELETE = "can_del";

    /**
     * Request code used when opening ChangeGroupNameActivity. onActivityResult acts on a result
     * only when its requestCode equals this value.
     */
    private static final int FLAG_CHANGE_GROUP_NAME = 0b1101111; //chatInfo界面修改群名字，时候的回调encode

    private LinearLayout llGroup;

    private ToggleButton mSwitchButton;

    private RoundTextView btnTempExit;
    private RoundTextView btn_cash;

    private Dialog mDialog;

    private RecyclerView recycler;
    private ChatMemberInfoAdapter mAdapter;

    private ConfirmDialog confirmDialog;


    /**
     * Stays null until getGroupBean first reads it from the arg1 parcelable extra, and is then
     * reused.
     */
    private GroupBean groupBean;

    private TextView tvGroupMaster;

    private RelativeLayout rlGroupMaster;

    private RelativeLayout rlGroupName;
    private TextView tvGroupName;

    private TextView tvMasterName;

    /**
     * Built in initView and handed this activity as its member view. When initMember gets an empty
     * list, this presenter loads the members remotely; for class groups it also receives the group
     * info.
     */
    private ThirdToolPresenter mThirdToolPresenter;//根据群成员查找老师的

    /**
     * The four public launchers differ only in the chat type code they pass to start: 1 here, 3
     * for class groups, 4 for group chats and 5 for family chats. The first two pass an empty
     * title, so no title extra is written for them.
     */
    public static void startBabyGroup(Context context, GroupBean groupBean, String page, boolean addMember, boolean delMember) {
        start(context, groupBean, 1, page, "", addMember, delMember);
    }

    public static void startClassGroup(Context context, GroupBean groupBean, String page, boolean addMember, boolean delMember) {
        start(context, groupBean, 3, page, "", addMember, delMember);
    }

    public static void startGroupChat(Context context, GroupBean groupBean, String page, String title, boolean addMember, boolean delMember) {
        start(context, groupBean, 4, page, title, addMember, delMember);
    }

    public static void startFamilyChat(Context context, GroupBean groupBean, String page, String title, boolean addMember, boolean delMember) {
        start(context, groupBean, 5, page, title, addMember, delMember);
    }


    /**
     * Writes the extras arg1 (group bean), arg2 (type), arg3 (page) and title. Page and title are
     * each skipped when null or empty, so getBabyId then returns null. Any exception while
     * building or starting the intent is printed and swallowed, so the caller gets no sign that
     * nothing opened.
     */
    private static void start(Context context, GroupBean groupBean, int type, String page, String title, boolean addMember, boolean delMember) {
        try {
            Intent intent = new Intent(context, ChatInfoActivity.class);
            intent.putExtra("arg1", groupBean);
            intent.putExtra("arg2", type);
            if (page != null && !page.equals("")) {
                intent.putExtra("arg3", page);
            }
            if (!TextUtils.isEmpty(title)) {
                intent.putExtra("title", title);
            }
            intent.putExtra(ChatInfoActivity.KEY_CAN_ADD, addMember);
            intent.putExtra(ChatInfoActivity.KEY_CAN_DELETE, delMember);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chat_set;
    }


    @Override
    protected ChatInfoPresenter initPresenter() {
        // The presenter gets the launching intent, so it sees the same extras that start wrote.
        return new ChatInfoPresenter(getIntent());
    }

    //默认为true
    @Override
    public boolean enabledDefaultBack() {
        return true;
    }


    @Override
    public void initView(View sourceView, @Nullable final Bundle savedInstanceState) {
        try {
            setToolBarTitle(R.string.chatset_title);
            findViewById(R.id.clear_msg).setOnClickListener(this);
            mSwitchButton = (ToggleButton) findViewById(R.id.sbtn);
            btn_cash = (RoundTextView) findViewById(R.id.btn_cash);
            btn_cash.setOnClickListener(this);
            btnTempExit = (RoundTextView) findViewById(R.id.btn_temp_exit);
            btnTempExit.setOnClickListener(this);
            llGroup = (LinearLayout) findViewById(R.id.ll_group);
            tvGroupMaster = (TextView) findViewById(R.id.tv_group_master);
            tvMasterName = (TextView) findViewById(R.id.tv_master_name);
            tvGroupName = (TextView) findViewById(R.id.tv_group_name);
            rlGroupName = (RelativeLayout) findViewById(R.id.rl_group_name);
            rlGroupName.setOnClickListener(this);
            rlGroupMaster = (RelativeLayout) findViewById(R.id.rl_group_master);
            recycler = (RecyclerView) findViewById(R.id.recycleView);
            recycler.setNestedScrollingEnabled(false);

            // Each toggle change goes straight to ImManager as this group's mute setting and is
            // tracked for the current chat type. showNotifyStatus sets the toggle from the
            // presenter's state.
            mSwitchButton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
                @Override
                public void onToggle(boolean on) {
                    try {
                        ImManager.getInstance().setGroupMute(getTargetId(), on);
                        if (on) {
                            ChatTracker.trackNoDisturbOpen(getChatType());
                        } else {
                            ChatTracker.trackNoDisturbClose(getChatType());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Needed for RefreshMemberEvent and UpdateClassGroupEvent to be delivered. It is
            // paired with the unregister in onDestroy.
            EventBus.getDefault().register(this);

            // Built before initData and before the type branch below, because initMember and the
            // class group branch both call it.
            mThirdToolPresenter = new ThirdToolPresenter(this);
            mThirdToolPresenter.setMemberView(this);

            getPresenter().initData();

            int type = getChatType();
            // The exit button starts hidden, and each type decides: type 1 shows it to non-admins
            // and hides btn_cash. Type 3 shows btn_cash and passes the group to
            // ThirdToolPresenter. Type 5 shows the name and master rows, and for non-masters also
            // the exit button. Type 4 always shows exit and the teacher name. Any other type keeps
            // exit hidden and btn_cash as laid out.
            btnTempExit.setVisibility(View.GONE);
            if (1 == type) {
                if (!getPresenter().isCurrentUserAdmin()) {
                    btnTempExit.setVisibility(View.VISIBLE);
                }
                btn_cash.setVisibility(View.GONE);
            } else if (3 == type) {
                //如果为班级群
                btn_cash.setVisibility(View.VISIBLE);
                mThirdToolPresenter.setGroupInfo(type, getTargetId());
            } else if (5 == type) {
                // loadTitle runs before getTitle is read for the group name row.
                getPresenter().loadTitle();

                rlGroupName.setVisibility(View.VISIBLE);
                rlGroupMaster.setVisibility(View.VISIBLE);

                tvGroupName.setText(getPresenter().getTitle());
                tvMasterName.setText(getPresenter().getParentDisplayName());
                // For non-masters the edit drawable is removed and the row stops taking clicks.
                // onClick still checks isGroupMaster on its own.
                if (!getPresenter().isGroupMaster()) {
                    btnTempExit.setVisibility(View.VISIBLE);
                    tvGroupName.setCompoundDrawables(null, null, null, null);
                    rlGroupName.setClickable(false);
                }
            } else if (4 == type) {
                btnTempExit.setVisibility(View.VISIBLE);

                llGroup.setVisibility(View.VISIBLE);
                tvGroupMaster.setText(getPresenter().getTeacherName());
            }
            // Reports page state 1 on open. onDestroy reports 0, and getStayTime supplies the
            // duration.
            pvChatInfo(1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * ASYNC delivery means the presenter's onGroupUpdated is called off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void UpdateClassGroupEvent(ClassGroupUpdateEvent classGroupUpdateEvent) {
        try {
            getPresenter().onGroupUpdated(classGroupUpdateEvent.getData());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any SelectEvent, whatever its content, triggers a full reload through initData on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshMemberEvent(SelectEvent event) {
        try {
            getPresenter().initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 群消息
     */
    private GroupBean getGroupBean() {
        if (groupBean == null) {
            // Read once and then cached, so later calls ignore any change to the intent.
            groupBean = (GroupBean) getIntent().getParcelableExtra("arg1");
        }
        return groupBean;
    }

    /**
     * 群id
     */
    private String getTargetId() {
        // Requires the arg1 extra: if it is missing, getGroupBean returns null and this call
        // throws.
        return getGroupBean().getGroupId();
    }


    /**
     * 返回页面名
     */
    @Override
    public String buildClassName() {
        // The page name is derived from the chat type, so each type reports under its own name.
        return getClassNameWithParam(getChatType());
    }

    private void pvChatInfo(int state) {
        try {
            ImStatistics.reportPvStatus(state, getStayTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        try {
            // Dismisses the clear-history dialog if it is still showing, so its window does not
            // outlive the activity.
            if (mDialog != null) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                    mDialog = null;
                }
            }
            pvChatInfo(0);
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * 聊天界面的消息类型
     */
    private int getChatType() {
        // Falls back to 1 when arg2 is missing, so an intent without a type is handled like a
        // startBabyGroup launch.
        return getIntent().getIntExtra("arg2", 1);
    }

    /**
     * 家庭群聊 根据宝宝查找价入员时有使用到
     */
    private String getBabyId() {
        // Null when start was given a null or empty page.
        return getIntent().getStringExtra("arg3");
    }

    /**
     * 初始化某些类型的群聊展示成员（班级群、家庭群），因为本地数据库并不会有某些群的信息展示
     *
     * @param list List
     */
    @Override
    public void initMember(ArrayList<GroupMember> list, int state) {
        try {
            // An empty list with a known group id sends the request elsewhere. Class groups (type
            // 3) go to sendImMessage with the group id and class id, and every other type goes to
            // getGroupMember with argument 2. An empty list with an empty group id falls through
            // and builds an empty grid.
            if (list.isEmpty() && !TextUtils.isEmpty(getTargetId())) {

                if (getChatType() == 3) {
                    mThirdToolPresenter.sendImMessage(getTargetId()
                            , getGroupBean().getClassId());
                } else {
                    mThirdToolPresenter.getGroupMember(getTargetId(), 2);
                }
            } else {
                // The adapter and layout manager are rebuilt on each call, so a reload replaces
                // the previous grid entirely.
                mAdapter = new ChatMemberInfoAdapter(this);
                // More than 10 members adds a footer that opens the full member list through the
                // presenter. Exactly 10 gets no footer.
                if (list.size() > 10) {
                    View footer = LayoutInflater.from(this).inflate(R.layout.item_chat_info_footer, null);
                    footer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try{
                                getPresenter().openMemberList();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                    mAdapter.addFooterView(footer);
                }
                // With five columns, the 10 members shown at most fill two rows, and the footer
                // comes after them.
                GridLayoutManager manager = new GridLayoutManager(this, 5);
                recycler.setLayoutManager(manager);
                recycler.setAdapter(mAdapter);

                ArrayList<GroupMember> tempList = new ArrayList<>();
                // Worked case: 23 members gives size 10 plus a footer, while 7 members gives size
                // 7 and no footer.
                int size = list.size() > 10 ? 10 : list.size();
                for (int i = 0; i < size; i++) {
                    tempList.add(list.get(i));
                }

                mAdapter.setData(tempList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty here, like the other ThirdToolContract callbacks below.
     */
    @Override
    public void initAllMember(List<GroupMember> list) {

    }

    @Override
    public void onGetGroupMember(String groupId, String classId, RetGroupMember retGroupMember) {

    }


    @Override
    public void onGetClassGroupMember(List<GroupMember> mList) {
        //do nothing in ChatInfoActivity
    }

    @Override
    public void onGetChatIntegralTaskInfo(String s, String s1, TaskInfo taskInfo) {

    }

    @Override
    public void onGetFamilyGroupHistoryMsg(String s, String s1, FamilyGroupMsg familyGroupMsg) {
        //do nothing in ChatInfoActivity
    }

    @Override
    public void showExitFailed(String error) {
        ToastUtils.showGlobalToast(error);
    }


    /**
     * After a successful exit, this drops the group from GroupManager and posts a
     * ConversationLabel with a type tag: ClassGroupMsg for 3, ToTeacherMsg for 1, empty for
     * others. When hasReq is true it also removes the class group and notifies TabMessageFragment;
     * otherwise it posts a ConversationChangedEvent.
     */
    @Override
    public void exitClassSuccess(boolean hasReq, String groupId) {
        try {
            GroupManager.getInstance().deleteByClassId(getTargetId());
            String type = "";
            int chatType = getChatType();
            if (3 == chatType) {
                type = "ClassGroupMsg";
            } else if (1 == chatType) {
                type = "ToTeacherMsg";
            }
            EventBus.getDefault().post(new ConversationLabel(getTargetId(), type));
            if (hasReq) {
                ClassGroupManager.getInstance().removeGroup(getTargetId());
                TabMessageFragment.onRemoveClassGroup();
            } else {
                EventBus.getDefault().post(new ConversationChangedEvent());
            }
            showToast(R.string.exit_group_suc);
            // Closes both this screen and ChatActivity, so the user does not land back in the chat
            // just left. EmptyBean is posted afterwards.
            UIBaseConfig.getManager().finishActivity(ChatInfoActivity.class);
            UIBaseConfig.getManager().finishActivity(ChatActivity.class);
            EventBus.getDefault().post(new EmptyBean());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showNotifyStatus(boolean ison) {
        try {
            if (ison) {
                mSwitchButton.setToggleOn();
            } else {
                mSwitchButton.setToggleOff();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(final GroupMember member) {
        // Quick repeated taps are dropped before any navigation.
        if (AppUtils.isFastClick()) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    //通过member内部是否为加减号判断是否是添加操作
                    if (member.isAddOrDel()) {
                        //判断加减号，如果是加操作则调用选择成员界面 选择家长
                        if (member.getType() == 1) {
                            // Family chats (type 5) report through ImStatistics, while every other
                            // type logs the add-parents event.
                            if (5 == getChatType()) {
                                ImStatistics.reportPrimaryMessageEvent();
                            } else {
                                EventTracker.onEvent("02_24_13_clickChatSetting_AddParents");//点击 加好友-   家长
                            }
                            startAddParent(true);
                        } else {
                            //否则为减操作，调用选择成员界面 删除家长
                            if (5 == getChatType()) {
                                ImStatistics.reportSecondaryMessageEvent();
                            }
                            startAddParent(false);
                        }
                    } else {//点击头像查看人员信息：
                        //家长点击家长的情况
                        if (member.isParent()) {
                            // A parent's details open in type 1 and type 5 chats, or when the
                            // member's student id equals the current baby's; otherwise a failure
                            // toast appears. In other types, a null student id on the member ends
                            // in the catch block, and nothing opens.
                            if (getChatType() == 1
                                    || member.getStudentId().equals(UserManager.getInstance().getCurrentBaby().getStudentid())
                                    || 5 == getChatType()) {
                                // The extra keys userId, babayId and studentid must match what
                                // UserFamilyDetailsActivity reads.
                                IntentBuilder.createFromActivity(ChatInfoActivity.this, UserFamilyDetailsActivity.class).
                                        putString("userId", member.getUserId()).
                                        putString("babayId", getBabyId()).
                                        putString("studentid", member.getStudentId()).start();
                                ChatTracker.trackSettingParentDetail(ChatInfoActivity.this.getChatType());
                            } else {
                                ToastUtils.showToastById(getApplicationContext(), R.string.go_member_info_fail);
                            }
                        } else if (member.isTeacher() || member.isLeader()) {
                            //点击教师或领导
                            IntentBuilder.createFromActivity(ChatInfoActivity.this, TeacherActivity.class)
                                    .putString("userId", member.getUserId())
                                    .putString("userType", (member.getRole() == 3 ? "leader" : "teacher"))
                                    .putString("schoolId", UserManager.getInstance().getSchoolInfo().getSchoolid()).start();
                            // Role 3 is sent as leader and every other role as teacher; the school
                            // id comes from the current user.
                            ChatTracker.trackSettingTeacherDetail(ChatInfoActivity.this.getChatType());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    private void startAddParent(boolean isAdd) {
        try {
            // Uses the presenter's chat type rather than this activity's getChatType to choose the
            // selection mode.
            int type = getPresenter().getChatType();
            // The screen code from getChatType() and the add flag map to a selection mode: 3 gives 1
            // (add) or 4 (remove), 5 gives 2 or 3, 1 gives 5 or 6, and any other type gives 0.
            SelectMemberActivity.start(this,
                    (type == 3 ? (isAdd ? 1 : 4) :
                            (type == 5 ?
                                    (isAdd ? 2 : 3) :
                                    (type == 1 ?
                                            (isAdd ? 5 : 6) : 0))), getGroupBean());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 删除聊天记录的对话框
    private void showDialog() {
        try {
            // Keeps to one clear-history dialog: a new one is built only when none exists or the
            // last one is no longer showing.
            if (null == mDialog || !mDialog.isShowing()) {
                BaseDialog.DialogBuilder mBuilder = new BaseDialog.DialogBuilder(this);
                mBuilder.setMessage(R.string.chatset_clear_messages_prompt)
                        .setOnConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // Clears stored media first and then the IM messages for the
                                    // group. It then posts a ConversationLabel tagged by type, in
                                    // the same way as exitClassSuccess.
                                    if (getGroupBean() != null) {
                                        String groupId = getGroupBean().getGroupId();
                                        ChatMediaCleaner.clearMessageByGroupId(groupId);
                                        ImManager.getInstance().clearMessages(groupId);
                                        // 修改UI
                                        int chatType = getChatType();
                                        String type = "";
                                        if (3 == chatType) {
                                            type = "ClassGroupMsg";
                                        } else if (1 == chatType) {
                                            type = "ToTeacherMsg";
                                        }

                                        EventBus.getDefault().post(new ConversationLabel(groupId, type));
                                        ChatTracker.trackEmptyMessageRecord(chatType);
                                        // The key joins the user id, the group id and a fixed
                                        // suffix, so each user keeps a separate clear time for
                                        // each group.
                                        AppParams.getInstance().getParamsCache().putParam(UserManager.getInstance().getUserInfo().getUserid() + groupId
                                                + "clear_msg_record_time", System.currentTimeMillis());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                mDialog = mBuilder.show().getDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // btn_cash and btn_temp_exit both open the same exit confirmation, and btn_cash also logs
        // an event. rl_group_name opens renaming only for the group master.
        switch (view.getId()) {

            case R.id.rl_group_name:
                try {
                    //校验是否有权限
                    if (getPresenter().isGroupMaster()) {
                        Intent intent = new Intent(this, ChangeGroupNameActivity.class);
                        intent.putExtra("groupid", getTargetId());
                        intent.putExtra("grouptype", getGroupBean().getGroupType());
                        intent.putExtra("groupname", getPresenter().getTitle());
                        startActivityForResult(intent, FLAG_CHANGE_GROUP_NAME);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.clear_msg:
                showDialog();
                break;
            case R.id.btn_cash:
                showExit();
                EventTracker.onEvent("02_24_16_clickChatSetting_ExitGroup");//点击 班级群聊天界面设置-退出群聊
                break;
            case R.id.btn_temp_exit://退出
                showExit();
                break;
        }

    }

    private void showExit() {
        try {
            // The confirm dialog is built once and reused. Its right button calls exitGroup
            // without dismissing the dialog, and the left button only dismisses it.
            if (confirmDialog == null) {
                confirmDialog = new ConfirmDialog(this);
                confirmDialog.setTips(R.string.exit_chat_group_tips);
                confirmDialog.setCancelText(R.string.cancel);
                confirmDialog.setOkText(R.string.ok);
                confirmDialog.setListener(new ConfirmDialog.Listener() {
                    @Override
                    public void onLeftBtnClick() {
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void onRightBtnClick() {
                        try {
                            getPresenter().exitGroup();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            confirmDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent danwei) {
        super.onActivityResult(requestCode, resultCode, danwei);
        // Only results for the rename request code that carry data are handled. resultCode is not
        // checked, so the groupname extra alone decides whether anything changes.
        if (requestCode == FLAG_CHANGE_GROUP_NAME && danwei != null) {
            try {
                String gname = danwei.getStringExtra("groupname");
                if (gname != null) {
                    // The new name goes to the presenter and the label, then to a StringBox event
                    // and a ConversationChangedEvent, so other subscribers learn of the rename.
                    getPresenter().setTitle(gname);
                    tvGroupName.setText(gname);//更新UI
                    EventBus.getDefault().post(new StringBox(gname));
                    EventBus.getDefault().post(new ConversationChangedEvent());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
