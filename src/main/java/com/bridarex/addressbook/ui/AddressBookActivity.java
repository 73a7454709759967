/*
 * Shows the address book as an expandable list of role groups with their members, loaded by
 * `AddressBookPresenter`. `initData` reads the school, student, baby and user ids from
 * `UserManager` and asks the presenter to load. The presenter answers through `setList`, which
 * refills the list shared with the adapter and expands the groups. Pull-to-refresh and `EmptyBean`
 * events reload with the same cached ids. A member tap is routed by its group's category and the
 * member's type, either to a profile screen or to a chat. Before a chat opens, the code checks
 * that IM is ready, joins the class group if needed and loads any uncached group. The toolbar's
 * right text asks the presenter for invite share info, which comes back through `successShareInfo`
 * to build the invite dialog.
 */
package com.bridarex.addressbook.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.addressbook.adapter.AddressBookAdapter;
import com.bridarex.addressbook.bean.MemberBean;
import com.bridarex.addressbook.bean.RoleBean;
import com.bridarex.addressbook.contract.AddressBookContract;
import com.bridarex.addressbook.presenter.AddressBookPresenter;
import com.bridarex.addressbook.stats.AddressBookStatistics;
import com.bridarex.baby.invite.InvitedFamilyShareInfo;
import com.bridarex.chat.bean.EmptyBean;
import com.bridarex.chat.util.ImManager;
import com.bridarex.chat.util.classgroup.ClassGroupManager;
import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.im.chat.ui.activity.ChatLauncher;
import com.bridarex.im.chat.utils.ChatUtils;
import com.bridarex.im.groupmgr.GroupBean;
import com.bridarex.im.groupmgr.GroupManager;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.home.statistics.HomeStatisticsReporter;
import com.bridarex.parent.invitefamily.bean.InviteFamilyShareBean;
import com.bridarex.parent.invitefamily.view.InviteDialogHelper;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.school.ui.activity.SelfFamilyDetailsActivity;
import com.bridarex.school.ui.activity.TeacherActivity;
import com.bridarex.school.ui.activity.UserFamilyDetailsActivity;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.ui.uibase.widget.ToolBarView;
import com.quatevex.ui.uibase.widget.refreshlayout.SmartRefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.api.RefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action0;

public class AddressBookActivity extends BaseParentActivity<AddressBookPresenter> implements View.OnClickListener, AddressBookContract.View {

    /**
     * Holds the same `roleBeanArrayList` instance, so `setList` mutates that list in place rather
     * than creating a new adapter.
     */
    private AddressBookAdapter mAdapter;
    private SmartRefreshLayout refreshLayout;
    private ExpandableListView mExlSource;
    /**
     * Created once in `initView` and never reassigned. `setList` clears and refills it so that the
     * adapter's reference stays valid. The search screen also receives this list.
     */
    private ArrayList<RoleBean> roleBeanArrayList;
    private String schoolid;
    private String studentid;
    private String userid;
    private String babyid;
    /**
     * Temporary-group page counter starting at 1. `ifMore` increments it before each request, so
     * the first extra request asks for page 2.
     */
    private int pageno = 1;
    private TextView etSearch; //搜索框
    private Dialog mDialog = null;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_addressbook;
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }


    @Override
    protected AddressBookPresenter initPresenter() {
        return new AddressBookPresenter();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the stay report; the matching `reportPv(false)` in `onDestroy` sends the elapsed
        // stay time.
        reportPv(true);
    }

    @Override
    public void initView(final View view, Bundle savedInstanceState) {
        setToolBarTitle(R.string.address_book_title);
        // The right toolbar text appears only when this check passes, and `onClickToolBarView`
        // repeats the same check before acting on a tap.
        if (ModelInfoManager.getInstance().hasModel("")) {
            setToolBarRightText(R.string.addfamilymember_right_title);
        }
        // Needed for `ExitGroupEvent` to receive events; `onDestroy` unregisters it.
        EventBus.getDefault().register(this);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Only pull-down refresh is enabled; further temporary-group pages are requested through
        // `ifMore` instead.
        refreshLayout.setEnableLoadMore(false);
        mExlSource = view.findViewById(R.id.select_class_exlv_class);
        mExlSource.setGroupIndicator(null);
        etSearch = view.findViewById(R.id.et_search);
        etSearch.setOnClickListener(this);
        try {
            roleBeanArrayList = new ArrayList<>();
            // The adapter starts with an empty list; rows appear only after the presenter calls
            // `setList`.
            mAdapter = new AddressBookAdapter(this, roleBeanArrayList);
            mExlSource.setAdapter(mAdapter);
            mExlSource.setDivider(null);
            mExlSource.setChildDivider(null);
                /*
                 设置分组点击事件：点击时展开或收起分组
                 */
            mExlSource.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    if (parent.isGroupExpanded(groupPosition)) {
                        parent.collapseGroup(groupPosition);
                    } else {
                        parent.expandGroup(groupPosition, false);
                    }
                    // Returning true consumes the click, so `ExpandableListView` does not toggle
                    // the group a second time and undo the manual expand or collapse above.
                    return true;
                }
            });
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                    // Reloads with the ids cached by `initData`, and the result comes back through
                    // `setList` or `showFailMessage`.
                    getPresenter().loadAddressBook(schoolid, studentid, userid,babyid);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Any `EmptyBean` posted on the default EventBus is delivered here on the main thread and
     * triggers a refresh of the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ExitGroupEvent(EmptyBean emptyBean) {
        try {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initData() {
        schoolid = UserManager.getInstance().getSchoolInfo().getSchoolid();
        studentid = UserManager.getInstance().getCurrentBaby().getStudentid();
        babyid = UserManager.getInstance().getCurrentBaby().getBabyuid();
        userid = UserManager.getInstance().getUserInfo().getUserid();
        // Loading happens only when all four ids are non-null; otherwise the list stays empty
        // until a refresh.
        if (schoolid != null && studentid != null && userid != null && babyid != null) {
            getPresenter().loadAddressBook(schoolid, studentid, userid,babyid);
        }
        // Routes a member tap by its group's category (2, 3 or 1); any other category does
        // nothing. Exceptions are caught so that a tap never crashes the screen.
        mExlSource.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView groupView, View childView, int groupPosition, int childPosition, long id) {
                try {
                    RoleBean roleBean = mAdapter.getGroup(groupPosition);
                    MemberBean memberBean = mAdapter.getChild(groupPosition, childPosition);
                    // Category 2 opens `TeacherActivity` with the member's user id and user type
                    // plus the current school id.
                    if (roleBean.getCategory() == 2) {
                        IntentBuilder.createFromActivity(AddressBookActivity.this, TeacherActivity.class).putString("userId", memberBean.getUserid()).putString("userType", memberBean.getUsertype()).putString("schoolId", UserManager.getInstance().getSchoolInfo().getSchoolid())
                                .start();
                    }else if(roleBean.getCategory() == 3){
                        // Category 3 opens `SelfFamilyDetailsActivity` when the member's user id
                        // matches the logged-in user, ignoring case. Any other member opens
                        // `UserFamilyDetailsActivity` with that user id and type "1".
                        if(memberBean.getUserid().equalsIgnoreCase(UserManager.getInstance().getUserInfo().getUserid())){
                            IntentBuilder.createFromActivity(AddressBookActivity.this, SelfFamilyDetailsActivity.class).start();

                        }else{
                            IntentBuilder.createFromActivity(AddressBookActivity.this, UserFamilyDetailsActivity.class).putString("userId", memberBean.getUserid()).putString("type","1")
                                    .start();
                        }
                    } else if (roleBean.getCategory() == 1) {
                        // Category 1 branches on member type. Type 0 opens the baby chat and type
                        // 1 opens the class chat, joining first if needed. Types 2 and 3 look the
                        // group up by id and open a group or parent-group chat, doing nothing if
                        // `GroupManager` does not know that id.
                        if(memberBean.getMemberType() == 0){
                            goChatActivity();
                        } else if(memberBean.getMemberType() == 1){
                            startClassChat(memberBean);
                        }else if(memberBean.getMemberType() == 2){
                            GroupBean group = GroupManager.getInstance().findByGroupId(memberBean.getGroupid());
                            if(group != null){
                                ChatLauncher.startGroupChat(AddressBookActivity.this.getActivity(), group, memberBean.getUsername());
                            }
                        } else if(memberBean.getMemberType() == 3){
                            GroupBean group = GroupManager.getInstance().findByGroupId(memberBean.getGroupid());
                            if(group != null){
                                ChatLauncher.startParentGroupChat(AddressBookActivity.this.getActivity(), group, memberBean.getUsername());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning false leaves any default child-click handling in place after the
                // routing above.
                return false;
            }
        });

    }

    /**
     * 跳转到和宝宝的聊天
     */
    private void goChatActivity() {
        try {
            // Demo type "2" blocks the baby chat with a toast. If this check itself throws, the
            // exception is swallowed and the chat still proceeds.
            if ("2".equalsIgnoreCase(UserManager.getInstance().getSchoolInfo().getDemotype())) {
                ToastUtils.showToast(getActivity(), "如需使用该功能, 请联系宝宝在读的老师, 将您添加到示例应用中");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            BabyInfo babyInfo = UserManager.getInstance().getCurrentBaby();
            goChatBabyActivity(babyInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到和宝宝的聊天
     */
    private void goChatBabyActivity(final BabyInfo babyInfo) {
        try {
            // Both IM initialisation and a non-null baby are required; either failure shows the
            // same error toast and stops.
            if (!ImManager.getInstance().isIMInited(true) || (null == babyInfo)) {
                ToastUtils.showGlobalToastById(R.string.home_error_rong);
                return;
            }
            // A cached student group opens the chat at once. Otherwise a progress dialog is shown
            // and the group is loaded; the same loader is called with true here and false in
            // `startClassChat`. Both callbacks switch to the UI thread to hide the dialog before
            // either opening the chat or toasting the error.
            GroupBean group = GroupManager.getInstance().getStudentGroup();
            if (null == group) {
                showProgressDialog();
                GroupManager.getInstance().loadClassOrStudentGroup(true, new MainThreadValueCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        onGroupLoaded((GroupBean) object);
                    }

                    public void onGroupLoaded(final GroupBean group) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                                ChatLauncher.startChatWithBabyName(AddressBookActivity.this, group, babyInfo.getNickNameOrTrueName(), babyInfo.getStudentid());
                            }
                        });
                    }

                    @Override
                    public void onError(int code, final String error) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                                ToastUtils.showGlobalToast(error);
                            }
                        });
                    }
                });
            } else {
                ChatLauncher.startChatWithBabyName(this, group, babyInfo.getNickNameOrTrueName(), babyInfo.getStudentid());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 跳转到和班级群聊的聊天
     */
    private void startClassChat(final MemberBean memberBean) {

        if (null == memberBean) {
            return;
        }
        // The class chat needs IM to be initialised, just as the baby chat does.
        if (!ImManager.getInstance().isIMInited(true)) {
            ToastUtils.showGlobalToastById(R.string.home_error_rong);
            return;
        } else {
            try {
                // A member not yet joined is first joined through `ClassGroupManager`. On success
                // it is marked joined and `startClassChat` is called again, which now skips this
                // step and goes on to the group lookup. On error the progress dialog is hidden and
                // the message is toasted.
                if (!memberBean.isJoined()) {
                    showProgressDialog();
                    ClassGroupManager.getInstance().joinGroupByMember(memberBean, new DataCallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            onJoinSuccess((String) object);
                        }

                        public void onJoinSuccess(String s) {
                            hideProgressDialog();
                            memberBean.setJoined(true);
                            startClassChat(memberBean);
                        }

                        @Override
                        public void onError(int code, String msg) {
                            hideProgressDialog();
                            ToastUtils.showToast(getActivity(), msg);
                        }
                    });
                    return;
                }
                // Same cache-or-load pattern as `goChatBabyActivity`, except that the main-thread
                // hop goes through `ChatUtils.runOnMainThread`.
                GroupBean group = GroupManager.getInstance().getClassGroup();
                if (group == null) {
                    showProgressDialog();
                    GroupManager.getInstance().loadClassOrStudentGroup(false, new MainThreadValueCallback() {
                        @Override
                        public void onSuccess(Object object) {
                            onGroupLoaded((GroupBean) object);
                        }

                        @Override
                        public void onError(int code, final String msg) {
                            ChatUtils.runOnMainThread(new Action0() {
                                @Override
                                public void call() {
                                    hideProgressDialog();
                                    ToastUtils.showGlobalToast(msg);
                                }

                            });
                        }

                        public void onGroupLoaded(final GroupBean group) {
                            ChatUtils.runOnMainThread(new Action0() {
                                @Override
                                public void call() {
                                    hideProgressDialog();
                                    ChatLauncher.startClassGroupChat(AddressBookActivity.this, group, memberBean.getUsername());
                                }
                            });
                        }
                    });
                } else {
                    ChatLauncher.startClassGroupChat(this, group, memberBean.getUsername());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setList(ArrayList<RoleBean> list) {
        // The refresh indicator stops first, so it also stops when the presenter passes a null
        // list.
        refreshLayout.finishRefresh(true);
        if (list != null) {
            try {
                // Clearing and adding in place keeps the adapter's list reference valid;
                // `notifyDataSetChanged` then redraws the rows.
                this.roleBeanArrayList.clear();
                roleBeanArrayList.addAll(list);
                mAdapter.notifyDataSetChanged();
                // Expands groups from index 0 up to the list's item count, so members are visible
                // without tapping each group.
                int groupCount = mExlSource.getCount();
                if (groupCount > 0) {
                    for (int i = 0; i < groupCount; i++) {
                        mExlSource.expandGroup(i, false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showFailMessage(String message) {
        showToast(message);
        // A failed load still stops the refresh indicator, so the pull-down state does not hang.
        refreshLayout.finishRefresh(true);
    }

    @Override
    public void ifMore(boolean isMore, RoleBean roleBean) {
        // The page number only grows here. The presenter appends the next temporary page to the
        // given role, and the list is redrawn later through `notifyChange`.
        if (isMore) {
            pageno++;
            getPresenter().loadTemporaryGroup(pageno, schoolid, studentid, roleBean);
        }
    }

    @Override
    public void successShareInfo(String[] types, InvitedFamilyShareInfo invitedFamilyShareInfo, String accountSource, String groupname) {
        // The fourth argument is forwarded as the relation name shown in the invite dialog.
        showInviteFamilyDialog(types,invitedFamilyShareInfo, accountSource,groupname);
    }

    @Override
    public void notifyChange() {
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the share bean and shows the invite dialog. A non-numeric `types[0]` or
     * `accountSource`, or a `types` array shorter than two, throws; the exception is caught, so no
     * dialog appears. The share icon is shown only when both model checks pass.
     */
    public void showInviteFamilyDialog(String[] types, InvitedFamilyShareInfo invitedFamilyShareInfo, String accountSource, String groupname) {
        try {
            InviteFamilyShareBean inviteFamilyShareBean = new InviteFamilyShareBean();
            inviteFamilyShareBean.setInvitedFamilyShareInfo(invitedFamilyShareInfo);
            inviteFamilyShareBean.setRelationName(groupname);
            inviteFamilyShareBean.setType(Integer.valueOf(types[0]));
            inviteFamilyShareBean.setAccountSource(Integer.valueOf(accountSource));
            InviteDialogHelper.create(this).setShareBean(inviteFamilyShareBean).setInviteSource(types[1]).setInviteSourceType(Integer.valueOf(accountSource).intValue())
                    .setShowShareIcon(ModelInfoManager.getInstance().hasModel("") && ModelInfoManager.getInstance().hasModelWithRelevancy("", ""))
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_search:
                // The search screen receives the list as loaded so far through a Parcelable extra,
                // so it searches only the members already fetched.
                Intent intent = new Intent(this, SearchAddressBookActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("roleBeanArrayList", roleBeanArrayList);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickToolBarView(View view, ToolBarView.ViewType type) {
        super.onClickToolBarView(view, type);
        // The tap counts only when the same model check that added the right text still holds. It
        // records the statistic, then asks the presenter for invite share info, which arrives
        // later through `successShareInfo`.
        if (type == ToolBarView.ViewType.RIGHT_TEXT && ModelInfoManager.getInstance().hasModel("")) {
            AddressBookStatistics.trackAddFamily("");
            //邀请家人
            getPresenter().shareInvitedFamily(String.valueOf(68), "other");
        }
    }

    @Override
    protected void onDestroy() {
        // Ends the stay report and unregisters from EventBus inside a try block, so an exception
        // there cannot skip `super.onDestroy()`.
        try {
            reportPv(false);
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * A start call reports 1 with zero stay time, and an end call reports 0 with `getStayTime()`.
     * Both are tagged with `getPathId()`.
     */
    private void reportPv(boolean start) {
        if (start) {
            HomeStatisticsReporter.reportAddressListStay(1, 0f, getPathId());
        } else {
            HomeStatisticsReporter.reportAddressListStay(0, getStayTime(), getPathId());
        }
    }
}
