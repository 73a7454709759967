/*
 * Lets the user pick parents to invite into a group or remove from it, with the action chosen by
 * the int extra "arg1" and the group passed as "arg2". initData hands both to the presenter and
 * starts loading, and rows come back through getListSuccess into the adapter. Each pick is held in
 * three places that must stay in step: parent ids in contactsList, Member objects in
 * selectParentBeanList, and removable name chips in linearContent. addContacts and removeContacts
 * keep the three together, and updateSelectStatus shows the result on the confirm button. Picks
 * also arrive from the search screen as EventBus SearchMember events; confirming sends
 * selectParentBeanList to saveMembers, and onEditSuccess posts an event and closes the screen.
 */
package com.bridarex.chat.selectmember.select.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.addressbook.stats.AddressBookStatistics;
import com.bridarex.baby.invite.InvitedFamilyShareInfo;
import com.bridarex.chat.selectmember.search.SearchMember;
import com.bridarex.chat.selectmember.search.ui.MemberSearchActivity;
import com.bridarex.chat.selectmember.select.SelectEvent;
import com.bridarex.chat.selectmember.select.adapter.SelectContactsAdapter;
import com.bridarex.chat.selectmember.select.presenter.SelectMemberPresenter;
import com.bridarex.chat.selectmember.select.bean.Member;
import com.bridarex.chat.selectmember.select.contract.SelectContactsContract;
import com.bridarex.im.chat.utils.ChatUtils;
import com.bridarex.im.groupmgr.GroupBean;
import com.bridarex.im.statistics.ImStatistics;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.invitefamily.bean.InviteFamilyShareBean;
import com.bridarex.parent.invitefamily.view.InviteDialogHelper;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.manager.LinearLayoutManagerWrap;
import com.quatevex.ui.uibase.widget.ToolBarView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectMemberActivity extends BaseParentActivity<SelectMemberPresenter> implements View.OnClickListener, SelectContactsContract.View{
    /** 班级群添加成员 */
    public static final int TYPE_CLASS_INVITE = 1;
    /** 家庭群添加成员 */
    public static final int TYPE_FAMILY_INVITE = 2;
    /** 家长群删除成员 */
    public static final int TYPE_FAMILY_DELETE = 3;
    /** 班级群删除成员 */
    public static final int TYPE_CLASS_DELETE = 4;
    /** 宝宝群添加成员 */
    public static final int TYPE_BABY_INVITE = 5;
    /** 宝宝群删除成员 */
    public static final int TYPE_BABY_DELETE = 6;

    /** 删除按钮上保存对应成员的 tag key */
    private final int TAG_TWO = 100663296;

    @Bind(R.id.ll_select)
    LinearLayout llSelect;
    @Bind(R.id.tv_selected)
    TextView tvSelected;
    @Bind(R.id.linear_content)
    LinearLayout linearContent;
    @Bind(R.id.tv_sure)
    RoundTextView tvSure;
    private SelectContactsAdapter mAdapter;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * One of the TYPE_ constants; when "arg1" is missing it falls back to TYPE_CLASS_INVITE.
     */
    private int actionType;
    /**
     * Page-view parameter for ImStatistics; TYPE_CLASS_DELETE never assigns it, so that case
     * reports the empty string.
     */
    private String parmType = "";

    /**
     * Views inside the list header, null until initView inflates it; getListSuccess shows or hides
     * them.
     */
    TextView tvTip,tvLimitTip;


    /**
     * Parent ids of the current picks, without duplicates because addContacts checks before
     * adding; this list is the test for whether a parent is picked.
     */
    private List<String> contactsList = new ArrayList<>();

    /**
     * The GroupBean travels as a Parcelable extra, which matches the getParcelableExtra read in
     * initData.
     */
    public static void start(Context context, int actType, GroupBean groupBean) {
        Intent starter = new Intent(context, SelectMemberActivity.class);
        starter.putExtra("arg1", actType);
        starter.putExtra("arg2", groupBean);
        context.startActivity(starter);
    }


    /**
     * The picked Member objects, passed as they are to saveMembers and kept parallel to
     * contactsList by parent id.
     */
    private List<Member> selectParentBeanList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_member;
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    protected SelectMemberPresenter initPresenter() {
        return new SelectMemberPresenter();
    }

    /**
     * In this class only the family-invite screen sets right-hand toolbar text, and only when
     * hasModel passes, so the share request comes from that screen; its answer returns through
     * successShareInfo.
     */
    @Override
    public void onClickToolBarView(View view, ToolBarView.ViewType type) {
        try {
            super.onClickToolBarView(view, type);
            if (ToolBarView.ViewType.RIGHT_TEXT == type) {
                AddressBookStatistics.trackAddFamily("");
                getPresenter().shareInviteInfo(String.valueOf(70), "other");
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        actionType = getIntent().getIntExtra("arg1",TYPE_CLASS_INVITE);

        if (actionType == TYPE_CLASS_INVITE){
            setToolBarTitle(R.string.invite_group_member);
            parmType = "2";

        }else if (actionType == TYPE_FAMILY_INVITE){
            setToolBarTitle(R.string.invite_group_member);
            if (ModelInfoManager.getInstance().hasModel("")) {
                setToolBarRightText(R.string.addfamilymember_right_title);
            }
            parmType = "1";
        }else if (actionType == TYPE_BABY_INVITE){
            setToolBarTitle(R.string.invite_group_member);
            parmType = "3";
        }else if (actionType == TYPE_FAMILY_DELETE){
            setToolBarTitle(R.string.delete_group_member);
            parmType = "1";
        }else if (actionType == TYPE_CLASS_DELETE){
            setToolBarTitle(R.string.delete_group_member);
        }else  if (actionType == TYPE_BABY_DELETE){
            setToolBarTitle(R.string.delete_group_member);
            parmType = "2";
        }

        // Needed for SearchResultClickEvent to receive search picks; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        View header = getLayoutInflater().inflate(R.layout.header_member_invite, null);
        tvTip = (TextView) header.findViewById(R.id.tv_tip);
        tvLimitTip = (TextView) header.findViewById(R.id.tv_limit_tip);
        // Opens the search screen over the rows loaded so far, and does nothing while the list is
        // empty.
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (mAdapter != null && mAdapter.getData().size() > 0) {
                        MemberSearchActivity.start(SelectMemberActivity.this, mAdapter.getData());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        mAdapter = new SelectContactsAdapter();
        mAdapter.addHeaderView(header);
        mAdapter.setOnItemHolderClickListener(new BaseRecyclerAdapter.OnItemHolderClickListener() {
            @Override
            public void onItemClick(BaseViewHolder baseViewHolder, Object o, View view, int i) {
                try {
                    Member parentBean = mAdapter.getData().get(i);


                    // Rows already in the group cannot be picked. getJoined is unboxed here, so a
                    // row with a null joined throws, and the catch below leaves the selection
                    // unchanged.
                    if (!parentBean.getJoined()) {
                        parentBean.setSel(!parentBean.isSel());
                        // isSel was flipped just above, but membership in contactsList, not the
                        // flag, decides whether this tap adds or removes the pick; removeContacts
                        // then clears the flag of the matching row again.
                        if (contactsList.contains(parentBean.getParentid())) {
                            removeContacts(parentBean);
                        } else {
                            addContacts(parentBean);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });


        recyclerView.setLayoutManager(new LinearLayoutManagerWrap(this));
        recyclerView.setAdapter(mAdapter);
        tvSure.setOnClickListener(this);

        // Reports the page as opened; onDestroy reports it with 0 when the screen goes away.
        pvIM(1);
    }

    @Override
    public void initData() {
        super.initData();
        try {
            // The presenter reads the same "arg1" with the same default, so its type and
            // actionType agree; loadData runs only after both setters.
            getPresenter().setSelectType(getIntent().getIntExtra("arg1", TYPE_CLASS_INVITE));
            getPresenter().setGroupBean((GroupBean) getIntent().getParcelableExtra("arg2"));
            getPresenter().loadData();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The literals 1, 5 and 2 are TYPE_CLASS_INVITE, TYPE_BABY_INVITE and TYPE_FAMILY_INVITE;
     * every other type counts as a deletion screen.
     */
    private boolean isInvite(){
        return actionType== 1 ||actionType== 5 ||actionType== 2;
    }

    /**
     * Invite screens report through reportPvWithParm and delete screens through reportPvSecondary,
     * both with the stay time and parmType; any failure is only printed.
     */
    private void pvIM(int type){
        try {
            if (isInvite()){
                ImStatistics.reportPvWithParm(type,getStayTime(),parmType);
            }else{
                ImStatistics.reportPvSecondary(type,getStayTime(),parmType);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                getPresenter().saveMembers(selectParentBeanList);
                break;
            default:
                break;
        }
    }

    /**
     * 增加已选择的联系人
     *
     * @param name
     */
    public void addSelectedTxt(Member name) {
        // Each chip is tagged with the parent id so removeSelectedTxt can find it, and its delete
        // icon carries the Member under TAG_TWO so a tap undoes exactly that pick. New chips go in
        // at index 0, so the latest pick shows first; this method does no duplicate check.
        try {
            String text = name.getShowName();
            View view = LayoutInflater.from(this).inflate(R.layout.item_select_object_class_tag, null);
            RoundTextView rtvName = (RoundTextView) view.findViewById(R.id.rtv_name);
            ImageView imgDel = (ImageView) view.findViewById(R.id.img_del);
            view.setTag(name.getParentid());
            imgDel.setTag(TAG_TWO, name);
            rtvName.setText(text);
            linearContent.addView(view, 0);
            imgDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Member parentBean = (Member) v.getTag(TAG_TWO);
                    removeContacts(parentBean);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 刷新被选者的数量和确定按钮的颜色
     */
    private void updateSelectStatus() {
        // The count comes from the number of chips, not from contactsList, so the button follows
        // what is on screen: one or more chips enable it with white text on blue, and no chips
        // disable it in grey.
        try {
            int num = 0;
            if (linearContent != null) {
                num = linearContent.getChildCount();
            }
            if (num >= 1) {
                tvSelected.setText("");
                tvSure.setEnabled(true);
                tvSure.setText(""+contactsList.size()+")");
                tvSure.setTextColor(getResources().getColor(R.color.white));
                tvSure.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_00AAFF));
            } else {
                tvSelected.setText("已选：0个对象");
                tvSure.setText("");
                tvSure.setEnabled(false);
                tvSure.setTextColor(getResources().getColor(R.color.color_dadada));
                tvSure.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_bbbbbd));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 新增选择的家长联系人
     *
     * @param id
     */
    public void addContacts(Member id) {
       // Appends to selectParentBeanList and adds a chip on every call, while contactsList skips
       // an id it already holds, so callers check first: a row tap calls this only when the id is
       // absent from contactsList, and the search handler checks both lists.
       try {
           selectParentBeanList.add(id);
           if (!contactsList.contains(id.getParentid())) {
               contactsList.add(id.getParentid());
           }
           addSelectedTxt(id);
           updateSelectStatus();
       }catch (Exception e){
           e.printStackTrace();
       }
    }


    /**
     * 删除选择的家长联系人
     *
     * @param id
     */
    public void removeContacts(Member id) {
        try {
            // The two lists change only when the id was picked, but the row flag, the chip and the
            // button state are updated either way.
            if (contactsList.contains(id.getParentid())) {
                contactsList.remove(id.getParentid());
                for(int x=0;x<selectParentBeanList.size();x++){
                    if (selectParentBeanList.get(x).getParentid().equals(id.getParentid())){
                        selectParentBeanList.remove(x);
                    }
                }

            }
            if (mAdapter != null) {
                // Member defines no equals, so contains and indexOf match only the very same
                // object the adapter holds.
                if (mAdapter.getData().contains(id)) {
                    mAdapter.getData().get(mAdapter.getData().indexOf(id)).setSel(false);
                    mAdapter.notifyDataSetChanged();
                }
            }
            removeSelectedTxt(id.getParentid());
            updateSelectStatus();
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * 移除选中对象栏的名字
     *
     * @param name
     */
    public void removeSelectedTxt(String name) {
        try{
            // findViewWithTag compares tags with equals, so the parent id string finds the chip
            // tagged in addSelectedTxt.
            View view = linearContent.findViewWithTag(name);
            if (view != null) {
                linearContent.removeView(view);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * A null or empty list is ignored, leaving the old rows and tips in place.
     */
    @Override
    public void getListSuccess(List<Member> list) {
        try {
            if (!ChatUtils.isEmpty(list)){
                boolean containNormal = false;
                // For select type 2 (family invite) tvTip is shown only when every row is already
                // joined: three rows all joined show it, and one row not joined hides it. For any
                // other type tvTip stays hidden.
                if (getPresenter().getSelectType() == 2){
                    for (Member member : list) {
                        if ( !member.getJoined()){
                            containNormal = true;
                            break;
                        }
                    }
                }else{
                    containNormal = true;
                }

                tvTip.setVisibility(containNormal ? View.GONE:View.VISIBLE);

                int limit = getPresenter().getJoinLimit();


                // The per-student limit tip appears only on class and baby invite screens with a
                // positive limit; with a limit of 2, the text names 2 parents per student.
                boolean showLimitTip = limit > 0&& (actionType ==1||actionType ==5);

                if (showLimitTip){
                    tvLimitTip.setText("为保证高效沟通，学校允许每个学生最多"+limit+"个家长进入该群");
                }
                tvLimitTip.setVisibility(showLimitTip? View.VISIBLE :View.GONE);

                mAdapter.setData(list);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread for each search pick. An id already in contactsList is ignored
     * without a message; otherwise a second scan of selectParentBeanList by parent id catches a
     * pick that is missing from contactsList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SearchResultClickEvent(SearchMember searchMember) {
        try {
            Member member = searchMember.getMember();

            if (member != null){
                String userid = member.getParentid();
                if (!contactsList.contains(userid)){
                    boolean selListed = false;

                    if (selectParentBeanList != null && selectParentBeanList.size() >0){
                        for (Member member1 : selectParentBeanList) {
                            if ( member1.getParentid().equals(userid)){
                                selListed = true;
                                break;
                            }
                        }
                    }

                    // A joined member is never added, and its toast is skipped for select type 3
                    // (family delete).
                    if (!member.getJoined() ) {
                        if (!selListed) {
                            try {
                                List<Member> memberList = mAdapter.getData();
                                // Marks the row selected only when the event carries the same
                                // object the adapter holds, since Member defines no equals.
                                if (memberList.contains(member)) {
                                    memberList.get(memberList.indexOf(member)).setSel(true);
                                }
                                addContacts(member);
                                mAdapter.notifyDataSetChanged();
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        } else {
                            ToastUtils.showGlobalToast("该成员已选中");
                        }

                    }else{
                        if (3 != getPresenter().getSelectType()){
                            ToastUtils.showGlobalToast("该成员已在群中");
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            EventBus.getDefault().unregister(this);
            pvIM(0);
            super.onDestroy();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onEditSuccess(String msg) {
        ToastUtils.showGlobalToast(msg);

        // SelectEvent goes to any EventBus subscribers before this screen finishes.
        EventBus.getDefault().post(new SelectEvent());
        finish();
    }

    @Override
    public void successShareInfo(String[] titles, InvitedFamilyShareInfo user,String mAccountSource,String relationname) {
        showInviteFamilyDialog(titles, user,mAccountSource,relationname);
    }


    /**
     * titles[0] becomes the share type and titles[1] the invite source, and mAccountSource is
     * parsed once for the account source and again for the source type. A non-numeric value raises
     * NumberFormatException, which is caught, so no dialog appears. The share icon shows only when
     * both ModelInfoManager checks pass.
     */
    public void showInviteFamilyDialog(String[] titles, InvitedFamilyShareInfo user,String mAccountSource,String relationname) {
      try {
          InviteFamilyShareBean shareBean = new InviteFamilyShareBean();
          shareBean.setInvitedFamilyShareInfo(user);
          shareBean.setRelationName(relationname);
          shareBean.setType(Integer.valueOf(titles[0]));
          shareBean.setAccountSource(Integer.valueOf(mAccountSource));
          InviteDialogHelper.create(this).setShareBean(shareBean).setInviteSource(titles[1]).setInviteSourceType(Integer.valueOf(mAccountSource))
                  .setShowShareIcon(ModelInfoManager.getInstance().hasModel("") && ModelInfoManager.getInstance().hasModelWithRelevancy("", "")).show();
      }catch (NumberFormatException e){
          e.printStackTrace();
      }
    }

}
