/*
 * Abstract base for the invite-family dialogs: it fixes the construction order, wires the share
 * view to a share listener, and holds the share bean and an optional UI listener from the owner.
 * The constructor runs the subclass initView, then initShareListener, then initData; subclass
 * field initializers run only after these calls, so view fields assigned in initView must be
 * declared without initializers or they would be reset. setInviteFamilyShareBean stores the bean
 * and calls refreshView so subclasses update their texts. Share success, show() and the phone
 * action all notify the UI listener.
 */
package com.bridarex.parent.invitefamily.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bridarex.R;
import com.bridarex.parent.invitefamily.impl.InviteFamilyShareListenerImp;
import com.bridarex.parent.invitefamily.bean.InviteFamilyShareBean;
import com.bridarex.parent.invitefamily.inter.InviteFamilyResultListener;
import com.bridarex.parent.invitefamily.inter.InviteFamilyShareActUiListener;
import com.bridarex.parent.invitefamily.inter.InviteFamilyShareListener;
import com.bridarex.school.ui.activity.AddFamilyMemberActivity;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.sharesdk.ShareData;

public abstract class InviteFamilyBaseDialog extends Dialog {
    protected InviteFamilyShareListener mInviteFamilyShareListener;
    /**
     * Set by subclasses in initView; initData and setShowShareIcon depend on it.
     */
    protected View vShareWx;
    /**
     * The constructor's context, later cast to Activity for sharing and navigation, so callers
     * must pass an Activity or those casts throw ClassCastException.
     */
    protected Context context;
    protected InviteFamilyShareActUiListener mInviteFamilyShareActUiListener;
    protected InviteFamilyShareBean mInviteFamilyShareBean;

    public InviteFamilyBaseDialog(@NonNull Context context) {
        this(context, R.style.net_prompt);
    }

    public InviteFamilyBaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context=context;
        initView();
        initShareListener();
        initData();
    }


    /**
     * The result callback reads mInviteFamilyShareActUiListener when it fires, not when it is
     * created, so a UI listener set after construction still gets success events.
     */
    protected void initShareListener(){
        mInviteFamilyShareListener = new InviteFamilyShareListenerImp(new InviteFamilyResultListener() {
            @Override
            public void shareSucc(ShareData shareData) {
                if(mInviteFamilyShareActUiListener!=null){
                    mInviteFamilyShareActUiListener.onShareWxSuccess();
                }
            }

            @Override
            public void shareFail(ShareData shareData) {

            }

            @Override
            public void shareCancel() {

            }

        });
    }



    /**
     * The click handler is attached only if initView assigned vShareWx. On click the share starts
     * only when a bean has been set, but the UI listener is notified and the dialog dismissed
     * either way.
     */
    protected void initData() {
        if (vShareWx!= null) {
            vShareWx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mInviteFamilyShareListener!=null&&mInviteFamilyShareBean!=null){
                        mInviteFamilyShareListener.clickWxShare((Activity) context,mInviteFamilyShareBean);
                    }
                    if(mInviteFamilyShareActUiListener!=null) {
                        mInviteFamilyShareActUiListener.onClickWxShare();
                    }
                    dismiss();
                }
            });
        }


    }

    public void setInviteFamilyShareActUiListener(InviteFamilyShareActUiListener inviteFamilyShareActUiListener) {
        this.mInviteFamilyShareActUiListener = inviteFamilyShareActUiListener;
    }

    public InviteFamilyShareActUiListener getInviteFamilyShareActUiListener(){
        return mInviteFamilyShareActUiListener;
    }

    public InviteFamilyShareBean getInviteFamilyShareBean(){
        return mInviteFamilyShareBean;
    }

    /**
     * Stores the bean and calls refreshView with it, so subclass texts update each time a bean is
     * set.
     */
    public void setInviteFamilyShareBean(InviteFamilyShareBean mInviteFamilyShareBean){
        this.mInviteFamilyShareBean=mInviteFamilyShareBean;
        refreshView(mInviteFamilyShareBean);
    }

    /**
     * A null bean does nothing here; subclasses call this first and then make their own checks.
     */
    protected void refreshView(InviteFamilyShareBean mInviteFamilyShareBean){
        if(mInviteFamilyShareBean==null){
            return;
        }
        if( mInviteFamilyShareBean.getInvitedFamilyShareInfo()==null){

        }


    }

    protected abstract void initView();

    /**
     * Anchors the window to the bottom at full width, with its height wrapping the content, and
     * applies the anim_dlg_updown window animation.
     */
    protected void showBottomAnim(){
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height= WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.anim_dlg_updown);
    }

    /**
     * Without a bean, this opens AddFamilyMemberActivity with no extras and leaves the dialog
     * open. With a bean, it passes -1, the bean's account source and relation name, and the UI
     * listener's parameter, or "" when that is absent or blank, and then dismisses.
     */
    protected void clickJumpPhonePage(){
        if(mInviteFamilyShareActUiListener!=null) {
            mInviteFamilyShareActUiListener.onClickPhoneNumber();
        }
        if(mInviteFamilyShareBean==null){
            AddFamilyMemberActivity.startActivity((Activity) context);
        }else {
            String umengParam="";
            if(mInviteFamilyShareActUiListener!=null&&!StringUtils2.isBlank(mInviteFamilyShareActUiListener.getUmengParam())){
                umengParam=mInviteFamilyShareActUiListener.getUmengParam();
            }
            AddFamilyMemberActivity.startActivity((Activity) context,-1,mInviteFamilyShareBean.getAccountSource(),umengParam, mInviteFamilyShareBean.getRelationName(),mInviteFamilyShareBean.getAccountSource());
            dismiss();
        }

    }

    /**
     * onShowing is called only after super.show() has shown the window.
     */
    @Override
    public void show() {
        super.show();
        if(mInviteFamilyShareActUiListener!=null) {
            mInviteFamilyShareActUiListener.onShowing();
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the share view's space in the layout; vShareWx must have
     * been assigned in initView.
     */
    public void setShowShareIcon(boolean isShow){
        vShareWx.setVisibility(isShow?View.VISIBLE:View.INVISIBLE);
    }

}
