/*
 * First registration screen: the user enters a phone number, keeps the agreement box ticked, and
 * taps next to request an SMS code through RegistStep1Presenter. On success, the phone and the
 * returned registration number go to RegistStep2Activity in flow 1001; error 10003 instead offers
 * a way back to login carrying the number. A protocol dialog is shown on entry until the user has
 * agreed once, and that agreement is kept in the is_agree_protocol flag saved through saveSp. The
 * activity is registered on the message bus from initView until onDestroy, so a RegistSucEvent can
 * close it.
 */
package com.bridarex.parent.login.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.params.AppParams;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.article.ui.view.RegistProtocolDialog;
import com.bridarex.parent.article.ui.view.RegisterDialog;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.login.bean.GetRegistSmsBean;
import com.bridarex.parent.login.contract.RegistStep1Contract;
import com.bridarex.parent.login.event.BackLoginEvent;
import com.bridarex.parent.login.event.RegistSucEvent;
import com.bridarex.parent.login.presenter.RegistStep1Presenter;
import com.bridarex.parent.login.stats.LoginStatistics;
import com.calvorix.view.BaseDialog;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.web.bean.DSParamBean;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;
import com.bridarex.utils.CommonUtils;
import com.bridarex.widget.PhoneEditText;
import com.quatevex.common.Core;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;

public class RegistStep1Activity extends BaseParentActivity<RegistStep1Presenter> implements RegistStep1Contract.IRegistStep1View{

    @Bind(R.id.et_account)
    PhoneEditText etAccount;
    @Bind(R.id.iv_agree_selected)
    ImageView ivAgreeSelected;

    /**
     * Created on first need and then reused by showRegistProDialog, which sets its listeners again
     * on each call instead of building a new dialog.
     */
    RegistProtocolDialog registerDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_regist_step1;
    }

    @Override
    protected RegistStep1Presenter initPresenter() {
        return new RegistStep1Presenter();
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    public void initView(View view,@Nullable Bundle savedInstanceState) {
        MessageUtil.register(this);
        setToolBarTitle("");
        setToolBarBottomLineVisible(false);
        // The box starts ticked, so the agreement check in judgeCanNext passes until the user
        // unticks it.
        ivAgreeSelected.setSelected(true);

        // Only the dialog's agree callback writes this flag, so once the user has agreed, later
        // visits skip the dialog.
        if(!AppParams.getInstance().getParamsCache().getSpParam("is_agree_protocol",Boolean.class,false)){
            showRegistProDialog();
        }

        pvCount(1);
        PathManager.getInstance().updatePageInfo(getPathId(),StatisticsEventKeys.REGISTER_STEP1, "", "","4");
    }

    public static void start(Context context){
        Intent intent = new Intent(context, RegistStep1Activity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Pairs with pvCount(1) in initView, so the stay-time log gets both the entry and the
        // exit.
        pvCount(0);
        MessageUtil.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back leaves at once only when no number has been typed; otherwise it asks for
        // confirmation first.
        if(!TextUtils.isEmpty(etAccount.getPhone())){
            showBackDialog();
        } else {
            super.onBackPressed();
        }
    }

    public void showRegistProDialog() {
        // Skipping while the dialog is already showing keeps repeated calls from showing the same
        // dialog a second time.
        if (registerDialog == null || !registerDialog.isShowing()) {
            if (registerDialog == null)
                registerDialog = new RegistProtocolDialog(this);
            registerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Leaving the dialog in any way before the flag has been saved closes this
                    // screen, so registration cannot go on without agreement.
                    if (!AppParams.getInstance().getParamsCache().getSpParam("is_agree_protocol", Boolean.class, false))
                        finish();
                    else
                        dialog.dismiss();
                }
            });
            registerDialog.setOnDialogClickListener(new RegistProtocolDialog.OnDialogClickListener() {
                @Override
                public void onAgreeClick() {
                    // The dismiss listener above reads this flag to decide whether the screen
                    // stays open.
                    AppParams.getInstance().getParamsCache().saveSp("is_agree_protocol",true);
                }
            }).show();
        }
    }

    public void showBackDialog(){
        BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(this);
        builder.setContentTextColor(getResources().getColor(R.color.font_2)).setCancelable(false).setCanceledOnTouchOutside(true)
                .setShowCancelButton(true)
                .setWidthScale(0.8f)
                .setMessageSize(18)
                .setMessageColorRes(R.color.color_333333)
                .setContent(getString(R.string.regist_back_tip))
                .setPositiveButton(R.string.regist_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming opens the login screen and ends this one, dropping the typed
                        // number.
                        LoginActivity.start(RegistStep1Activity.this);
                        finish();
                    }
                });
        builder.show();
    }

    @OnClick(R.id.tv_next_step)
    public void onClickNext(){
        // Only the digits are validated and sent to the presenter, while step 2 later receives the
        // raw getPhone() value in onLoadVerifyCodeSuc.
        String phone = CommonUtils.extractDigits(etAccount.getPhone());
        if(judgeCanNext(phone)){
            // Both onLoadVerifyCodeSuc and onLoadVerifyCodeFail hide this progress dialog.
            showProgressDialog();
            getPresenter().loadVerifyCode(phone);
        }
    }

    @OnClick(R.id.iv_agree_selected)
    public void onClickAgreeSelected(){
        // judgeCanNext checks the selected state, not the image, so both must change together.
        if(ivAgreeSelected.isSelected()){
            ivAgreeSelected.setImageResource(R.drawable.ic_checkbox_unselect);
            ivAgreeSelected.setSelected(false);
        } else {
            ivAgreeSelected.setImageResource(R.drawable.ic_checkbox_select);
            ivAgreeSelected.setSelected(true);
        }
    }

    /**
     * Opens the service agreement page.
     */
    @OnClick(R.id.ftv_agree_name)
    public void onClickAgreeName(){
        DSBridgeWebApiActivity.start(this, new DSParamBean(HostConfig.getInstance().getWebUrl() +
                "/user-notice/serviceAgreement.html",getString(R.string.user_protocol),"",false));
    }

    /**
     * The checks run in order and stop at the first failure, showing one toast: agreement ticked,
     * then a non-empty number, then a valid phone format. For example, an unticked box with an
     * empty number reports only the agreement hint.
     */
    public boolean judgeCanNext(String phone){
        boolean isOk = false;
        if(!ivAgreeSelected.isSelected()){
            ToastUtils.showGlobalToastById(R.string.user_agreement_hint);
        } else if(TextUtils.isEmpty(phone)){
            ToastUtils.showGlobalToastById(R.string.addfamilymember_hint_phone);
        } else if(!CommonUtils.isPhoneNumber(phone)){
            ToastUtils.showGlobalToastById(R.string.regist_phone_format_error);
        } else {
            isOk = true;
        }
        return isOk;
    }

    /**
     * Delivered through the bus registered in initView, so a finished registration closes this
     * step too.
     */
    @Subscribe
    public void onRegistSucEvent(RegistSucEvent event){
        finish();
    }

    @Override
    public void onLoadVerifyCodeSuc(GetRegistSmsBean bean) {
        hideProgressDialog();
        // A missing bean or registration number ends the flow here silently, after the progress
        // dialog is hidden.
        if(bean == null || TextUtils.isEmpty(bean.getRegisterno())){
            return;
        }
        // Flow 1001 makes step 2 only start its resend countdown, since the code was already
        // requested here. The empty string fills the login-index slot, which step 2 uses only in
        // its login flows.
        RegistStep2Activity.start(this,etAccount.getPhone(),bean.getRegisterno(),"",1001);
    }

    @Override
    public void onLoadVerifyCodeFail(int errcode, String errmsg) {
        hideProgressDialog();
        // Only error 10003 opens showRegistedDialog; every other code shows the server message as
        // a toast.
        if(errcode == 10003){
            showRegistedDialog();
        } else {
            ToastUtils.showGlobalToast(errmsg);
        }
    }

    public void showRegistedDialog(){
        RegisterDialog dialog = new RegisterDialog(this);
        dialog.setOkName(R.string.goto_login)
                .setPromptContent(R.string.phone_is_regist)
                .setPromptContentColor(R.color.color_333333)
                .setPromptContentSize(17)
                .setTitleTvVisible(false)
                .setPromptContentGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL)
                .setOnOkClickListener(new RegisterDialog.OnOkClickListener() {
            @Override
            public void okClick() {
                // The typed number travels with the event before this screen closes.
                MessageUtil.post(new BackLoginEvent(1,etAccount.getPhone(),""));
                finish();
            }
        }).show();
    }

    @Override
    protected boolean applyLoginEveryTask() {
        return false;
    }


    /**
     * Called with 1 on entry and 0 on destroy; only the entry call also sends the
     * pv_register_step1 Umeng event.
     */
    public void pvCount(int type) {
        LoginStatistics.logPageStayFifth(type, getStayTime(), getPathId());
        if (type == 1) {
            SBApplication.getInstance();
            UmengStats.onEventId(Core.getContext(),"pv_register_step1");
        }
    }

    @Override
    public boolean needPathCount() {
        return false;
    }
}
