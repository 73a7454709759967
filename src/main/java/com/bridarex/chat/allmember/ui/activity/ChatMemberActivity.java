/*
 * Shows every member of a chat group in a list with sticky section headers and a header row for
 * search, adding and removing members. start stores the members in the params cache and packs ids,
 * flags and the GroupBean into the Intent. initData reads them back, shows the allowed action rows
 * and asks the presenter to load members. The presenter calls back into pushData or
 * successShareInfo. Item taps open teacher or family detail pages, and a SelectEvent received from
 * the event bus closes the screen.
 */
package com.bridarex.chat.allmember.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.baby.invite.InvitedFamilyShareInfo;
import com.bridarex.chat.allmember.adapter.ChatMemberAdapter;
import com.bridarex.chat.allmember.adapter.ChatMemberHeaderAdapter;
import com.bridarex.chat.allmember.contract.ChatMemberContract;
import com.bridarex.chat.allmember.presenter.ChatMemberPresenter;
import com.bridarex.chat.bean.GroupMember;
import com.bridarex.chat.selectmember.select.SelectEvent;
import com.bridarex.chat.selectmember.select.ui.SelectMemberActivity;
import com.bridarex.http.ServerAdr;
import com.bridarex.im.groupmgr.GroupBean;
import com.bridarex.im.statistics.ImStatistics;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.invitefamily.bean.InviteFamilyShareBean;
import com.bridarex.parent.invitefamily.view.InviteDialogHelper;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.web.bean.DSParamBean;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;
import com.bridarex.school.ui.activity.TeacherActivity;
import com.bridarex.school.ui.activity.UserFamilyDetailsActivity;
import com.calvorix.events.EventTracker;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.adapter.decoration.StickyHeaderDecoration;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatMemberActivity extends BaseParentActivity<ChatMemberPresenter> implements View.OnClickListener ,ChatMemberAdapter.ClickListener, ChatMemberContract.View<GroupMember>,BaseRecyclerAdapter.OnItemHolderClickListener {

    /**
     * Filled in by ChatMemberActivity$$ViewBinder, and cleared again when it unbinds.
     */
    @Bind(R.id.recyclerView)
    public RecyclerView recyclerView;
    private ChatMemberAdapter adapter;
    private LinearLayout linearMember;
    private String targetId;
    private GroupBean groupBean;
    private String babyId;
    private String groupId;
    /**
     * Read from the canInvite and canDelete extras, both false when absent; they only control
     * whether the add and remove rows are visible.
     */
    private boolean needShowAdd;
    private boolean needShowDel;
    private RelativeLayout relAdd;
    private RelativeLayout relDel;
    private View line;


    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    protected ChatMemberPresenter initPresenter() {
        return new ChatMemberPresenter();
    }

    /**
     * The member list travels through the shared params cache under a fixed key rather than inside
     * the Intent. The current baby's id is read at launch time. Any exception here is logged and
     * no screen is started.
     */
    public static void start(Context context, List<GroupMember> members, String targetId, String groupId,
                             GroupBean groupBean, int chatType, boolean canInvite, boolean canDelete) {
        try{
            Intent intent = new Intent(context, ChatMemberActivity.class);
            AppParams.getInstance().getParamsCache().put("im_teacher_member", members);
            intent.putExtra("targetId", targetId);
            intent.putExtra("GroupId", targetId);
            intent.putExtra("BabyId", UserManager.getInstance().getCurrentBaby().getBabyuid());
            intent.putExtra("chatType", chatType);
            intent.putExtra("canInvite", canInvite);
            intent.putExtra("canDelete",canDelete);
            intent.putExtra("arg1", groupBean);
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chatmember;
    }
    @Override
    public void initView(android.view.View view, @Nullable Bundle savedInstanceState) {
        setToolBarTitle(R.string.title_all_member);
        // Paired with unregister in onDestroy; without this registration RefreshMemberEvent would
        // never be called.
        EventBus.getDefault().register(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new ChatMemberAdapter();
        adapter.setListener(this);
        // The header with the search, add and remove rows is inflated without a parent and added
        // to the adapter as a header view, so it scrolls with the list.
        android.view.View header = LayoutInflater.from(this).inflate(R.layout.header_chatmember, null);
        RoundTextView search = (RoundTextView) header.findViewById(R.id.rtv_search);
        linearMember = (LinearLayout) header.findViewById(R.id.linear_member);
        line = header.findViewById(R.id.line);
        relAdd = (RelativeLayout) header.findViewById(R.id.rel_add);
        relDel = (RelativeLayout) header.findViewById(R.id.rel_del);
        search.setOnClickListener(this);
        relAdd.setOnClickListener(this);
        relDel.setOnClickListener(this);
        adapter.addHeaderView(header);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemHolderClickListener(this);
    }

    @Override
    public void initData() {
        targetId = getIntent().getStringExtra("targetId");
        babyId = getIntent().getStringExtra("BabyId");
        groupId = getIntent().getStringExtra("GroupId");
        groupBean = (GroupBean) getIntent().getParcelableExtra("arg1");
        needShowAdd = getIntent().getBooleanExtra("canInvite", false);
        needShowDel = getIntent().getBooleanExtra("canDelete", false);

        // The member row container appears when either action is allowed. The divider appears only
        // when both are, so it always sits between two visible rows.
        if (needShowAdd){
            relAdd.setVisibility(android.view.View.VISIBLE);
            linearMember.setVisibility(android.view.View.VISIBLE);
        }
        if (needShowDel){
            relDel.setVisibility(android.view.View.VISIBLE);
            linearMember.setVisibility(android.view.View.VISIBLE);
        }
        if (needShowAdd&&needShowDel)
            line.setVisibility(android.view.View.VISIBLE);
        // Members are requested only after the extras are read and the row visibility is set.
        getPresenter().getData();
    }

    @Override
    public void pushData(ArrayList<GroupMember> datas) {
        try {
            // The title carries the member count; for example, 12 members shows the title followed
            // by (12).
            setToolBarTitle("全部群成员"+"("+datas.size()+")");
            // The header adapter gets the same list as the list adapter, so the section headers
            // line up with the rows.
            RecyclerView.ItemDecoration itemDecoration = new StickyHeaderDecoration(new ChatMemberHeaderAdapter(this, datas));
            ((StickyHeaderDecoration) itemDecoration).setIncludeHeader(false);
            recyclerView.addItemDecoration(itemDecoration);
            adapter.setData(datas);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void successShareInfo(String[] keyInfo, InvitedFamilyShareInfo data, String accountSource, String relation) {
        try{
        showInviteFamilyDialog(keyInfo, data, accountSource, relation);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(android.view.View view) {
        try{
            // A tap that AppUtils treats as a double click is ignored.
            if (!AppUtils.isDoubleClick()){
                switch (view.getId()){
                    case R.id.rtv_search:
                        // Search is started with this screen's own launch extras, so it targets
                        // the same group and baby.
                        Intent intent = getIntent();
                        ChatMemberSearchActivity.start(ChatMemberActivity.this,intent.getStringExtra("targetId"),
                                intent.getStringExtra("BabyId"),
                                (GroupBean) intent.getParcelableExtra("arg1"));
                        break;
                    case R.id.rel_add:
                        addMember();
                        break;
                    case R.id.rel_del:
                        delMember();
                        break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * keyInfo[0] becomes the share type and keyInfo[1] the invite source. accountSource must parse
     * as an integer, or the exception is logged and no dialog appears. The share icon shows only
     * when both model checks pass.
     */
    public void showInviteFamilyDialog(String[] keyInfo, InvitedFamilyShareInfo data, String accountSource, String relation) {
        try{
            InviteFamilyShareBean inviteFamilyShareBean = new InviteFamilyShareBean();
            inviteFamilyShareBean.setInvitedFamilyShareInfo(data);
            inviteFamilyShareBean.setRelationName(relation);
            inviteFamilyShareBean.setType(Integer.valueOf(keyInfo[0]));
            inviteFamilyShareBean.setAccountSource(Integer.valueOf(accountSource));
            InviteDialogHelper.create(this)
                    .setShareBean(inviteFamilyShareBean)
                    .setInviteSource(keyInfo[1])
                    .setInviteSourceType(Integer.valueOf(accountSource).intValue())
                    .setShowShareIcon(ModelInfoManager.getInstance().hasModel("jz011000")
                            && ModelInfoManager.getInstance().hasModelWithRelevancy("jz016001", "jz01600102"))
                    .show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Maps the group type and the action (true to add, false to remove) to the selection mode for
     * SelectMemberActivity. Type 3 gives 1 or 4. Type 5 gives 2 or 3 and also reports a statistics
     * event. Type 1 gives 5 or 6, and any other type gives 0. With no GroupBean nothing opens.
     */
    private void startAddParent(boolean isATakeParent){
        try {
            int type = 1;
            if (groupBean != null){
                int groupType = groupBean.getGroupType();
                if (3 == groupType){
                    type = isATakeParent ? 1 : 4;
                }else if(5 == groupType){
                    if(isATakeParent) ImStatistics.reportPrimaryMessageEvent();
                    else ImStatistics.reportSecondaryMessageEvent();
                    type = isATakeParent?2:3;
                }else if (1 == groupType){
                    type = isATakeParent?5:6;
                }else {
                    type = 0;
                }
                SelectMemberActivity.start(ChatMemberActivity.this, type, groupBean);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens member selection in add mode, then records the click event.
     */
    private void addMember(){
        startAddParent(true);
        EventTracker.track("02_24_13_clickChatSetting_AddParents");
    }

    /**
     * Opens member selection in remove mode, then records a click event.
     */
    private void delMember(){
        startAddParent(false);
        EventTracker.track("02_24_13_clickChatSetting_AddParents");
    }

    /**
     * Taps do nothing without a GroupBean. Teachers and leaders open TeacherActivity, and role 3
     * is passed as leader. Parents open family details only in group types 1 or 5, or when the
     * member belongs to the current baby's student; otherwise a toast explains the failure.
     * Members with none of these roles do nothing.
     */
    @Override
    public void onItemClick(BaseViewHolder vh, Object t, android.view.View v, int position) {
        try{
        if (groupBean == null) return;
        GroupMember member = adapter.getItem(position);
        if (member.isTeacher()||member.isLeader()){
            IntentBuilder.createFromActivity(getActivity(), TeacherActivity.class)
                    .putString("userId", member.getUserId())
                    .putString("schoolId"
                    , UserManager.getInstance().getSchoolInfo().getSchoolid())
                    .putString("userType",member.getRole()==3?"leader":"teacher")
                    .start();
        }else if (member.isParent()){
            if (groupBean.getGroupType() == 1 || groupBean.getGroupType() == 5 || UserManager.getInstance().getCurrentBaby().getStudentid().equals(member.getStudentId())) {
                IntentBuilder.createFromActivity(getActivity(), UserFamilyDetailsActivity.class)
                        .putString("userId", member.getUserId())
                        .putString("studentid", member.getStudentId())
                        .putString("babayId", UserManager.getInstance().getCurrentBaby().getBabyuid())
                        .start();
            } else showToast(R.string.go_member_info_fail);
        }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Any SelectEvent delivered on the main thread closes this screen; the event's contents are
     * not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshMemberEvent(SelectEvent selectEvent){
        try{
        finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is unregistered before the parent cleanup runs, so no event reaches the
        // screen while it is being destroyed.
        try {
            EventBus.getDefault().unregister(this);
            super.onDestroy();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the teacher label page URL with the school and teacher names query-encoded, titles it
     * with the teacher model string and opens it in DSBridgeWebApiActivity. Errors, such as a
     * failed encode, are logged and nothing opens.
     */
    @Override
    public void onJumpClick(String teacher) {
        try{
            String url = ServerAdr.DSBridgeDefultURL.urlTeacherLabel+"?schoolName="+URLEncoder.encode(UserManager.getInstance().getCurrentBaby().getSchoolname())+"&teacherName="+URLEncoder.encode(teacher);
            DSParamBean bean = new DSParamBean(url,getResources().getString(R.string.model_teacher),"",false);
            DSBridgeWebApiActivity.start(this,bean);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
