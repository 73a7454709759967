/*
 * Shows a baby's family members so the user can invite one of them into a class group. On creation
 * it builds the list and the tip, then reads a GroupRelation from the "arg1" extra and asks
 * InviateFamilyPresenter for the members. getListSuccess counts the joined members against the
 * join limit, fills the adapter and sets the tip. Tapping a selectable row opens a confirmation
 * dialog, and confirming sends that single member to the presenter. addSuccess returns RESULT_OK
 * and closes the screen.
 */
package com.bridarex.chat.inviate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.base.ui.SwipeBackActivity;
import com.bridarex.chat.selectmember.select.bean.ParentParterBody;
import com.bridarex.chat.selectmember.select.bean.Member;
import com.bridarex.chat.util.groupmgr.bean.GroupRelation;
import com.bridarex.im.chat.utils.IMConfigRecorder;
import com.bridarex.utils.dialog.ConfirmDialog;
import com.bridarex.utils.dialog.ConfirmDialogNew;
import com.quatevex.common.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InviateParentActivity extends SwipeBackActivity implements View.OnClickListener, InviateListener.IView {

    /**
     * Intent extra key under which startForResult stores the title.
     */
    public static final String TITLE = "title";

    private TextView tv_tip;
    private RecyclerView invitatealist;
    private InviateParentAdapter mInviateParentAdapter;
    private InviateFamilyPresenter mInviatePresenter;
    /**
     * Holds the current group id and class id used for both the list request and the invite
     * request.
     */
    private GroupRelation mGroupRelation;
    /**
     * Last member list delivered by getListSuccess. The item listener indexes it by adapter
     * position, which lines up because the adapter is given this same list.
     */
    private List<Member> mList;
    /**
     * Members whose joined flag is set. It is rebuilt on each list delivery and only its size is
     * used.
     */
    private ArrayList<Member> remberList = new ArrayList<>();
    /**
     * Holds just the member from the most recent tap. It is cleared before each add, so one member
     * is invited per confirmation.
     */
    private ArrayList<Member> selList = new ArrayList<>();
    /**
     * Join limit from the server body, compared with the joined count to get the remaining slots.
     */
    private int globalcanjoinsize;
    private Member member;
    /**
     * Launches this screen for a result, putting the title under TITLE and the request code under
     * the "request" key.
     */
    public static void startForResult(Activity activity, String title, Serializable obj, int request) {
        Intent intent = new Intent();
        intent.setClass(activity, InviateParentActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra("request", request);
        activity.startActivityForResult(intent, request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
    }

    /**
     * The views are built before the member request, so the tip and the adapter exist when the
     * results arrive.
     */
    protected void initLayout() {
        setContentView(R.layout.activity_im_invitate);
        iniUI();
        getInviatePar();
    }

    private void getInviatePar() {
        // Created lazily, so a repeated call reuses the same presenter.
        if (mInviatePresenter == null) mInviatePresenter = new InviateFamilyPresenter(this);
        // Without an "arg1" extra, or with an empty group id or class id, no request is made and
        // the list stays empty.
        if (getIntent().hasExtra("arg1")) {
            mGroupRelation = getIntent().getParcelableExtra("arg1");

            if (mGroupRelation != null && !TextUtils.isEmpty(mGroupRelation.getCurrentgroupid())
                    && !TextUtils.isEmpty(mGroupRelation.getClassid()))
                mInviatePresenter.getInviateFamily(mGroupRelation.getCurrentgroupid(),mGroupRelation.getClassid());
        }
    }

    private void iniUI() {
        // The title becomes the current baby's real name plus a suffix. An empty name leaves the
        // title unchanged.
        if(!TextUtils.isEmpty(UserManager.getInstance().getCurrentBaby().getTruename()))
            mTitleHeaderBar.setTitle(UserManager.getInstance().getCurrentBaby().getTruename()+ "的家人");

        tv_tip=(TextView)findViewById(R.id.tv_iniv_family);

        // The remaining-slots tip is only visible when an invite limit hint is stored.
        if (!TextUtils.isEmpty(IMConfigRecorder.getInviteLimitHint()))
            tv_tip.setVisibility(View.VISIBLE);
        else
            tv_tip.setVisibility(View.GONE);

        invitatealist = (RecyclerView) findViewById(R.id.rv_remenber_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        invitatealist.setLayoutManager(manager);
        invitatealist.setItemAnimator(new DefaultItemAnimator());
        mInviateParentAdapter = new InviateParentAdapter(this);
        invitatealist.setAdapter(mInviateParentAdapter);

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void getListSuccess(ParentParterBody body) {
        // Cleared first so that repeated deliveries don't pile up joined members.
        remberList.clear();

        mList = body.getMembers();
        globalcanjoinsize = body.getGlobalcanjoinsize();
        if(body.getMembers().size()>0){
            for (int i = 0; i < body.getMembers().size(); i++) {
                if (body.getMembers().get(i).getJoined()){
                    remberList.add(body.getMembers().get(i));
                }
            }
        }
        int remberSize=remberList.size();
        // The remaining slots are the limit minus the members already joined. For example, with a
        // limit of 5 and 2 joined, the tip says 3 and rows stay selectable. At the limit it says 0
        // and the adapter gets canAdd false. If more members are joined than the limit, the tip
        // also says 0 and the adapter gets canAdd false.
        if (remberSize>=globalcanjoinsize){
            tv_tip.setText("您还可以添加"+0+"位宝宝家人入群");
            mInviateParentAdapter.setData(body.getMembers(),false);
        }else if (remberSize < globalcanjoinsize){
            int inviateSize=globalcanjoinsize-remberSize;
            tv_tip.setText("您还可以添加"+inviateSize+"位宝宝家人入群");
            mInviateParentAdapter.setData(body.getMembers(),true);
        }
        // The listener is attached on every list delivery, replacing any earlier one.
        mInviateParentAdapter.setListener(mListener);
    }


    @Override
    public void addSuccess(String msg) {
        ToastUtils.show(this, msg);
        // RESULT_OK tells the launching activity that a member was added before this screen
        // finishes.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showAddFailed(String msg) {
        ToastUtils.show(this, msg);
    }

    /**
     * Receives row taps from the adapter. canAdd is the flag getListSuccess gave the adapter, so a
     * full group gets a toast instead of the dialog.
     */
    private InviateParentAdapter.OnItemClickListener mListener = new InviateParentAdapter.OnItemClickListener() {
        @Override
        public void OnItemChangeListener(int pos, boolean isChecked,boolean canAdd) {
            if (canAdd) {
                // Label is the student name, then "的", then the relation name, shown in the
                // confirmation text.
                String text = mList.get(pos).getStudentname() + "的" + mList.get(pos).getRelationname();
                member=mList.get(pos);
                selList.clear();
                selList.add(mList.get(pos));
                showBeSureDialog(text);
            } else {
                ToastUtils.show(InviateParentActivity.this, "您无法再添加其他家长进入该群");
            }
        }
    };

    /**
     * Confirmation dialog naming the member and the current baby's class. Cancelling does nothing,
     * so the row stays checked as the adapter left it.
     */
    private void showBeSureDialog(String name) {
        ConfirmDialogNew confirmDialog = new ConfirmDialogNew(this);
        confirmDialog.setTitle("添加家人入群");
        confirmDialog.setTips("您确认添加：" + name + "进入" + UserManager.getInstance().getCurrentBaby().getClassname() + "?");
        confirmDialog.setCancelText("取消");
        confirmDialog.setOkText("确认");
        confirmDialog.setListener(new ConfirmDialog.Listener() {
            @Override
            public void onLeftBtnClick() {
            }

            @Override
            public void onRightBtnClick() {
                // Invites only when both ids are non-empty and a member is selected; otherwise
                // confirming does nothing.
                if (!TextUtils.isEmpty(mGroupRelation.getCurrentgroupid())
                        && !TextUtils.isEmpty(mGroupRelation.getClassid())
                        && selList != null && selList.size()>0 )
                    mInviatePresenter.inviatePer(selList, mGroupRelation.getCurrentgroupid(), mGroupRelation.getClassid());

            }
        });
        confirmDialog.show();
    }

}
