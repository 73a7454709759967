/*
 * Shows an admission invitation for a student and lets the parent either attach one of their
 * existing babies to it or create a new baby. The invitation bean comes in with the launching
 * intent, and setInviteData renders it as a highlighted header and a single-choice baby list, with
 * selectedBean tracking the choice. Joining goes from a confirm dialog to the presenter, and its
 * success callback starts a baby switch with the BabyInfo built beforehand. A ChangeBaby signal
 * with state 0 or 1 then closes the screen. Creating a baby first asks the presenter whether the
 * student was deleted, then opens the add-baby screen, and that screen's result code 101 also
 * closes this one.
 */
package com.bridarex.parent.baby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.article.ui.activity.AddBabyNewActivity;
import com.bridarex.parent.baby.bean.InviteBabyBean;
import com.bridarex.parent.baby.presenter.BabyInvitePresenter;
import com.bridarex.parent.baby.contract.BabyInviteToSchoolContract;
import com.bridarex.parent.baby.stat.InviteStatistics;
import com.bridarex.parent.baby.ui.adapter.BabyInviteToSchoolHolder;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.usersystem.LoginLauncher;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.TaskState;
import com.bridarex.school.util.HighlightTextUtils;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.DocumentManager;
import com.calvorix.view.BaseDialog;
import com.quatevex.common.signalqueue.Signal;
import com.quatevex.common.signalqueue.SignalBus;
import com.quatevex.common.signalqueue.SignalQueueInterface;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.manager.LinearLayoutManagerWrap;
import com.quatevex.ui.uibase.widget.ToolBarView;

import java.io.Serializable;
import java.util.List;

public class BabyInviteToSchoolActivity extends BaseParentActivity<BabyInvitePresenter> implements
        BabyInviteToSchoolContract.IView,SignalQueueInterface,
        BaseRecyclerAdapter.OnItemHolderClickListener<InviteBabyBean.PageInfoBean.BabyListBean, BaseViewHolder> {
    private BaseRecyclerAdapter mAdapter;
    private BabyInfo mBabyInfo;
    private String studentId;
    private static final String KEY_INVITE = "invite";
    public static final String FROM_POP = "pop";
    public static final String FROM_SCHOOL = "school";
    private static final String FROM = "from";
    private TextView tvHead, tvHeadDes;
    private RecyclerView mRecyclerView;
    private BaseDialog mAddDialog;
    private BaseDialog mCreateDialog;

    private boolean isPop = false;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Only the exact FROM_POP value sets this flag; a missing "from" extra leaves it false.
        isPop = FROM_POP.equals(extras.getString(FROM));

        Serializable serializable = extras.getSerializable(KEY_INVITE);
        // fpage is normalised to "" when blank, so the statistics calls in the join callbacks
        // never receive null.
        fpage = extras.getString("page");
        if (StringUtils2.isBlank(fpage)) {
            fpage = "";
        }

        // Without the invitation extra, mInviteBabyBean stays null and initData renders nothing.
        if (serializable != null) {
            mInviteBabyBean = (InviteBabyBean) serializable;
        }
    }


    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    public void initView(View rootView, @Nullable Bundle savedInstanceState) {
        setToolBarTitle("入学邀请");
        // The adapter is created here, but it can only be bound after initView(rootView) has
        // looked up mRecyclerView, so these two steps must stay in this order.
        mAdapter = initRecyclerAdapter();
        registerSignalListener();
        initView(rootView);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManagerWrap(this));
        mAdapter.setOnItemHolderClickListener(this);
    }

    private void initView(View rootView) {
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        tvHead = (TextView) rootView.findViewById(R.id.tv_head);
        tvHeadDes = (TextView) rootView.findViewById(R.id.tv_head_des);
        rootView.findViewById(R.id.btn_join_school).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the invitation had no babies, selectedBean is null and this call throws;
                // the catch absorbs it, so the button does nothing.
                try {
                    confirmJoin(selectedBean.getTrueName(), selectedBean.getBabyUid());
                } catch (Exception e) {
                }
            }
        });
        rootView.findViewById(R.id.btn_new_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickNewBaby();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_baby_join_school;

    }

    @Override
    public void onClickToolBarView(View v, ToolBarView.ViewType viewType) {
        switch (viewType) {
            case LEFT_IMAGE:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        // Renders the invitation read in getBundleExtras; no network load happens for it on this
        // screen.
        setInviteData(mInviteBabyBean);
    }

    /**
     * Page tag from the caller, passed to every InviteStatistics call.
     */
    private String fpage;

    private InviteBabyBean mInviteBabyBean;


    /**
     * mBabyInfo is filled before the request because onCallJoinSuccess hands it to
     * LoginLauncher.startBabyTask. studentId comes from the invitation, so it is null if no
     * invitation was rendered.
     */
    private void loadJoinSchool(String babyUid) {
        showProgressDialog();
        mBabyInfo = new BabyInfo();
        mBabyInfo.setBabyuid(babyUid);
        mBabyInfo.setStudentid(studentId);
        getPresenter().loadConfirmJoinSchool(babyUid, studentId);
    }


    @Override
    protected BabyInvitePresenter initPresenter() {
        return new BabyInvitePresenter();
    }

    private BaseRecyclerAdapter getAdapter() {
        return mAdapter;
    }


    public BaseRecyclerAdapter initRecyclerAdapter() {

        return new BaseRecyclerAdapter() {

            @Override
            protected BaseViewHolder createBaseViewHolder(ViewGroup viewGroup) {
                return new BabyInviteToSchoolHolder(viewGroup);
            }
        };
    }

    /**
     * Each template has its "[学生姓名]" placeholder replaced with the student name, and the content
     * template also has "[幼儿园名称]" replaced with the school name. The substituted names are then
     * highlighted in the given colour. An empty template skips the replacement and is passed to
     * highlight as it is.
     */
    private void initHeadData(InviteBabyBean infoBean) {
        String salutation = infoBean.getPageInfo().getSalutation();
        String studentName = infoBean.getPageInfo().getStudentName();
        String schoolName = infoBean.getPageInfo().getSchoolName();
        String headStr = salutation;
        if (!TextUtils.isEmpty(salutation)) {
            headStr = CommonUtils.replacePairs(salutation, new Pair("[学生姓名]", studentName));
        }
        SpannableString headSpanStr = HighlightTextUtils.highlight(getResources().getColor(R.color.font_FF5E68), headStr, studentName);
        tvHead.setText(headSpanStr);

        String headDesStr = infoBean.getPageInfo().getContent();
        String headDesSpanStr = headDesStr;
        if (!TextUtils.isEmpty(headDesStr)) {
            headDesSpanStr = CommonUtils.replacePairs(headDesStr,
                    new Pair("[学生姓名]", studentName),
                    new Pair("[幼儿园名称]", schoolName));
        }

        SpannableString headDesSpanStrLast = HighlightTextUtils.highlight(getResources().getColor(R.color.font_FF5E68), headDesSpanStr, schoolName, studentName);


        tvHeadDes.setText(headDesSpanStrLast);
    }


    @Override
    public void onCallInviteSuccess(InviteBabyBean inviteBabyBean) {
    }

    private InviteBabyBean.PageInfoBean.BabyListBean selectedBean;

    private void setInviteData(InviteBabyBean infoBean) {
        if (infoBean != null) {
            initHeadData(infoBean);
            // studentId is stored before the empty-list check, so baby creation still gets it when
            // the list is empty.
            studentId = infoBean.getPageInfo().getStudentId();

            List<InviteBabyBean.PageInfoBean.BabyListBean> mList = infoBean.getPageInfo().getBabyList();
            // With no babies, the adapter keeps no data and selectedBean stays null, which is the
            // case the join button's catch absorbs.
            if (CollectionUtils.isEmpty(mList)) {
                return;
            }
            // The first baby is preselected, so the join button works at once. For example, a list
            // of three gets item 0 checked and the others left as delivered.
            selectedBean = mList.get(0);
            selectedBean.setChecked(true);

            getAdapter().setData(mList);
        }
    }

    @Override
    public void onCallInviteFail(int state, String msg) {

    }

    @Override
    public void onCallJoinSuccess() {
        // Dismisses the request dialog and then shows a "switching" one. The second dialog stays
        // up until onSignal receives a ChangeBaby state of 0 or 1.
        hideProgressDialog();
        // The second argument marks failure: false here, true in onCallJoinFail.
        InviteStatistics.trackInviteIntoSchool(1, false, fpage);
        showToast("加入成功");
        showProgressDialog("切换中...");
        LoginLauncher.startBabyTask(this, mBabyInfo);
    }

    @Override
    public void onCallJoinFail(int state, String msg) {
        hideProgressDialog();
        InviteStatistics.trackInviteIntoSchool(1, true, fpage);

        showToast(msg);
    }

    @Override
    public void onCallJoinIsStudentDeleteSuccess() {
        // The started screen's result code 101 makes onActivityResult finish this activity.
        AddBabyNewActivity.startResult(this, AddBabyNewActivity.JUMP_COMMON, studentId);
    }

    @Override
    public void onCallJoinIsStudentDeleteFail(int state, String msg) {
        showToast(msg);
        finish();
    }

    private void onClickNewBaby() {

        showCreateBabyDialog(studentId);
    }

    @Override
    public void onItemClick(BaseViewHolder baseViewHolder, InviteBabyBean.PageInfoBean.BabyListBean bean, View view, int pos) {
        // Keeps exactly one row checked. Tapping the already-checked row does nothing; any other
        // tap clears every row, checks the tapped one, updates selectedBean and redraws the whole
        // list.
        if (!bean.isChecked()) {
            BaseRecyclerAdapter adapter = baseViewHolder.getAdapter();
            List<InviteBabyBean.PageInfoBean.BabyListBean> list = adapter.getData();
            for (InviteBabyBean.PageInfoBean.BabyListBean babyListBean : list) {
                babyListBean.setChecked(false);
            }
            bean.setChecked(true);
            selectedBean = bean;
            adapter.notifyDataSetChanged();
        }
    }

    private void confirmJoin(String trueName, String babyUid) {
        showAddBabyDialog(trueName, babyUid);
    }

    private void showAddBabyDialog(String trueName, String babyUid) {
        // Builds a new dialog only when none exists or the previous one is closed, so repeated
        // taps never stack dialogs.
        if (null == mAddDialog || !mAddDialog.isShowing()) {
            BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(this);
            int[] colors = {18};
            // The add_baby_tips string is formatted with the selected baby's true name.
            String format = String.format(getResources().getString(R.string.add_baby_tips), trueName);
            builder.setMessageColor(getResources().getColor(R.color.color_333333))
                    .setContent(format)
                    .setTextSizes(colors)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setShowTitle(false)
                    .setPositiveTextColor(getResources().getColor(R.color.color_ff5e68))
                    .setNegativeTextColor(getResources().getColor(R.color.color_818D9D))
                    .setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The double-click guard stops one tap pair from sending two join
                            // requests.
                            if (!AppUtils.isDoubleClick()) {
                                loadJoinSchool(babyUid);
                            }
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel), null);
            mAddDialog = builder.show();
        }

    }

    private void showCreateBabyDialog(String studentId) {
        if (null == mCreateDialog || !mCreateDialog.isShowing()) {
            BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(this);
            int[] colors = {18};
            // Text managed under this key replaces the built-in create_baby_tips message when it
            // is present and not blank.
            String cmsDes = DocumentManager.getInstance().getDescription("JRXX-A0020");
            String content = StringUtils2.isBlank(cmsDes) ? getString(R.string.create_baby_tips) : cmsDes;
            builder.setMessageColor(getResources().getColor(R.color.color_333333))
                    .setContent(content)
                    .setTextSizes(colors)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setShowTitle(false)
                    .setPositiveTextColor(getResources().getColor(R.color.color_ff5e68))
                    .setNegativeTextColor(getResources().getColor(R.color.color_818D9D))
                    .setPositiveButton(getString(R.string.create_baby_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!AppUtils.isDoubleClick()) {
                                startAddBabyActivity(studentId);
                            }
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel), null);
            mCreateDialog = builder.show();
        }

    }

    /**
     * It does not open the add-baby screen directly: the presenter's deleted-student check answers
     * through onCallJoinIsStudentDeleteSuccess, which opens it, or through the fail callback,
     * which shows the message and closes this screen.
     */
    private void startAddBabyActivity(String studentId) {
        getPresenter().loadIsStudentDeleted(studentId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code qualifies; only the result code 101 is checked.
        if (resultCode == 101) {
            finish();
        }
    }

    /**
     * The extra keys written here are the ones getBundleExtras reads: KEY_INVITE for the bean,
     * FROM for the origin, and "page" for fpage.
     */
    public static void start(Context context, final InviteBabyBean inviteBean, String from, String fpage) {
        Intent intent = new Intent(context, BabyInviteToSchoolActivity.class);
        intent.putExtra(KEY_INVITE, inviteBean);
        intent.putExtra(FROM, from);
        intent.putExtra("page", fpage);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same per-instance id that onDestroy unsubscribes, so two open instances never
        // share a registration.
        SignalBus.activateView(getParentViewId());
    }

    @Override
    protected void onDestroy() {
        SignalBus.unsubscribeView(getParentViewId());
        super.onDestroy();
    }

    /**
     *  切换宝宝信号弹注册
     */
    protected void registerSignalListener(){
        // Registered from initView, so the listener is already in place before any join can
        // finish.
        SignalBus.subscribe("ChangeBaby", this);
    }

    @Override
    public String getParentViewId() {
        // Simple class name plus hashCode, which gives each instance of this activity its own id
        // on the bus.
        return getClass().getSimpleName() + hashCode();
    }

    @Override
    public void onSignal(Signal signal) {
        // The instanceof test also rejects null data. Signals with other names or payload types
        // are ignored.
        if ("ChangeBaby".equals(signal.getName()) && signal.getData()!=null && signal.getData() instanceof TaskState) {
            TaskState state = (TaskState) signal.getData();

            if (state != null) {
                // States 0 and 1 are handled the same way, by dismissing the switching dialog and
                // closing. Any other state leaves the dialog showing.
                if(state.getState()==0){
                    hideProgressDialog();
                    finish();
                }
                else if(state.getState()==1){
                    hideProgressDialog();
                    finish();
                }
            }
        }
    }
}
