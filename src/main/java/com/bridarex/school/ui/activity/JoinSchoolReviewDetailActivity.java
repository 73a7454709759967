/*
 * Shows one join-school application's review details and lets the user withdraw or resubmit it.
 * onCreate reads the verifyid and babyuid extras and asks a MySchoolPresenter for the detail, and
 * the presenter answers through the IReviewDetailView callbacks. An approved application updates
 * the current baby and closes the screen; otherwise setUpView fills the views and wires the bottom
 * button by audit status. Withdrawal goes through a confirm dialog and returns
 * RESULT_CODE_CANCEL_APPLY with the verifyid, while resubmission checks join info and opens
 * JoinSchoolCheckActivity. Each presenter callback hides the loading indicator.
 */
package com.bridarex.school.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.http.SzyProtocolContract;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.school.model.ReviewDetailInfo;
import com.bridarex.school.model.SchoolCheckInfo;
import com.bridarex.school.presenter.MySchoolContract;
import com.bridarex.school.presenter.MySchoolPresenter;
import com.bridarex.utils.dialog.ConfirmDialog;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.calvorix.events.EventTracker;
import com.quatevex.common.message.HandlerMessage;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.bridarex.compiler.annotation.TrackName;

/**
 * 描述：审核详情
 */
@TrackName(name = "加入学校审核详情")
public class JoinSchoolReviewDetailActivity extends BaseActivity implements MySchoolContract.IReviewDetailView {

    @Bind(R.id.icon_review_state)
    View iconReviewState;
    @Bind(R.id.tv_review_hint)
    TextView tvReviewHint;
    @Bind(R.id.tv_review_remark)
    TextView tvReviewRemark;
    @Bind(R.id.tv_school_name)
    TextView tvSchoolName;
    @Bind(R.id.tv_school_address)
    TextView tvSchoolAddress;
    @Bind(R.id.tv_grade)
    TextView tvGrade;
    @Bind(R.id.tv_class)
    TextView tvClass;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @Bind(R.id.tv_sex)
    TextView tvSex;

    @Bind(R.id.tv_commit)
    TextView tvCommit;

    private MySchoolContract.IPresenter mPresenter;

    /**
     * 审核外键
     */
    private int verifyid;

    /**
     * Built lazily on the first withdraw tap and reused afterwards, so its texts and listener are
     * set only once.
     */
    private ConfirmDialog confirmDialog;
    /**
     * 当前状态
     */
    private String auditstatus;
    /**
     * Result code set only after a successful withdrawal; the result intent carries the withdrawn
     * verifyid.
     */
    public final static  int RESULT_CODE_CANCEL_APPLY=10000;

    /**
     * Baby uid from the babyuid intent extra. It is passed to the re-apply check and the next
     * screen, and compared with the current baby in hasNoJoinSchool.
     */
    private String babayuid;
    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_detail);
        ButterKnife.bind(this);
        initView();
        // The presenter is created and given this view before the request below, so the detail
        // result can come back to onGetReviewDetail.
        mPresenter = new MySchoolPresenter(this);
        mPresenter.setReviewDetailView(this);
        verifyid = IntentBuilder.fromIntent(this).getInt("verifyid", 0);
        babayuid = IntentBuilder.fromIntent(this).getString("babyuid");
        // This loading indicator is hidden again in onGetReviewDetail or onGetReviewDetailFail.
        showLoading(false);
        mPresenter.getReviewDetail(verifyid);
    }

    private void initView() {
        setHeaderTitle(R.string.review_detail);
    }

    private void setUpView(final ReviewDetailInfo info) {
        tvClass.setText(info.getClassname());
        tvGrade.setText(info.getGradename());
        tvName.setText(info.getStudentname());
        tvSchoolAddress.setText(info.getAddress());
        tvSchoolName.setText(info.getSchoolname());
        tvSex.setText(info.getSex());
        // The button is shown for every status that reaches here, but only statuses "0" and "2"
        // give it a text and an action. Any other status keeps the layout's default look, and a
        // click on it does nothing.
        tvCommit.setVisibility(View.VISIBLE);
        auditstatus = info.getAuditstatus();
        if ("0".equals(auditstatus)) {
            iconReviewState.setBackgroundResource(R.mipmap.icon_examine);
            tvReviewHint.setText(R.string.in_review);
            // A text size of 0 keeps the remark from showing while the status is "0".
            tvReviewRemark.setTextSize(0);
            tvCommit.setBackgroundColor(getResources().getColor(R.color.color_F74C31));
            tvCommit.setText(R.string.cancel_apply);
        } else if ("2".equals(auditstatus)) {
            iconReviewState.setBackgroundResource(R.mipmap.icon_fail);
            tvReviewHint.setText(R.string.no_pass);
            tvReviewRemark.setText(info.getAuditopinion());
            tvCommit.setBackgroundColor(getResources().getColor(R.color.color_00B6F8));
            tvCommit.setText(R.string.reapply);
            // For a status "2" application that belongs to the current baby, when that baby has no
            // student id, the cached study status becomes "3".
            if(hasNoJoinSchool()){
                UserManager.getInstance().getCurrentBaby().setStudystatus("3");
            }
        }
        // The listener reads the auditstatus field at click time, not the value that was current
        // when the listener was set.
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(auditstatus)) {
                    cancelApply();
                } else if ("2".equals(auditstatus)) {
                    showLoading();
                    mPresenter.checkJoinInfo(babayuid, info.getClassid(), SzyProtocolContract.IMySchoolNewwork.JoinMode.REAPPLY);
                }
            }
        });
        // The boy image is chosen only when sex is exactly "男". Any other value, including null,
        // falls back to the girl image.
        int defAvatar = "男".equals(info.getSex()) ? R.mipmap.ic_default_baby_boy : R.mipmap.ic_default_baby_girl;
        ImageLoader.display(new ValueHolder(this), ivAvatar, info.getStudentpic(), defAvatar);
        mTitleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.track("03_20_03_clickReturn");
                onBackPressed();
            }
        });
    }

    @Override
    public void onCancelApply() {
        EventTracker.track("03_20_01_intoWithdraw");
        hideLoading();
        Intent intent = new Intent();
        intent.putExtra("verifyid", verifyid);
        setResult(RESULT_CODE_CANCEL_APPLY, intent);
        // revoke_join_school is broadcast only when the withdrawn application belonged to the
        // current baby and that baby has no student id.
        if(hasNoJoinSchool()){
            MessageUtil.sendMessage4(new HandlerMessage("revoke_join_school"));
        }
        finish();
    }

    @Override
    public void onCancelApplyFail(String result) {
        hideLoading();
        ToastUtils.showToast(this, result);
    }

    @Override
    public void onCheckJoinInfo(SchoolCheckInfo schoolCheckInfo) {
        hideLoading();
        IntentBuilder.createFromActivity(this, JoinSchoolCheckActivity.class)
                .putSerializable("schoolCheckInfo", schoolCheckInfo)
                .putString("babyuid", babayuid)
                .start();
        // Finishing here means returning from the check screen does not come back to this detail
        // screen.
        finish();
    }

    @Override
    public void onCheckJoinInfoFail(String result) {
        hideLoading();
        ToastUtils.showToast(this, result);
    }

    @Override
    public void onGetReviewDetail(ReviewDetailInfo object) {
        hideLoading();
        // Status "1" never shows the detail: the screen toasts and closes. When the application is
        // for the current baby and that baby has no student id, the cached flags are updated first
        // and send_join_school_success is broadcast.
        if("1".equals(object.getAuditstatus())){
            ToastUtils.showToastById(this,R.string.apply_paa);
            if(hasNoJoinSchool()){
                UserManager.getInstance().getCurrentBaby().setStudystatus("1");
                UserManager.getInstance().getCurrentBaby().setIscarestudent("1");
                UserManager.getInstance().getCurrentBaby().setIsgraduated("0");
                MessageUtil.sendMessage4(new HandlerMessage("send_join_school_success", null, null));
            }
            finish();
        }else {
            setUpView(object);
        }

    }

    private void cancelApply() {
        // The left button carries the cancel-apply text and starts the withdrawal request. The
        // right button, labelled think-again, only dismisses the dialog.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(JoinSchoolReviewDetailActivity.this);
            confirmDialog.setTips(R.string.confirm_cancel_apply);
            confirmDialog.setCancelText(R.string.cancel_apply);
            confirmDialog.setOkText(R.string.think_again);
            confirmDialog.setListener(new ConfirmDialog.Listener() {
                @Override
                public void onLeftBtnClick() {
                    showLoading();
                    mPresenter.cancelApply(verifyid);
                }

                @Override
                public void onRightBtnClick() {
                    confirmDialog.dismiss();
                }
            });
        }
        confirmDialog.show();
    }

    @Override
    public void onGetReviewDetailFail(String result) {
        hideLoading();
        ToastUtils.showToast(this, result);
    }

    /**
     * 是否有没加入学校
     */
    private boolean hasNoJoinSchool(){
        // Requires a current baby. The result is true only when its babyuid equals the intent's
        // and its studentid is blank, so a null intent babyuid always gives false.
        return UserManager.getInstance().getCurrentBaby().getBabyuid().equals(babayuid)&& StringUtils2.isBlank(UserManager.getInstance().getCurrentBaby().getStudentid());
    }
}
