/*
 * Loads invite-family data, invite content, share info, app switches, a QR code and install-guide
 * info, and hands each result to the view. The presenter builds its own model and passes every
 * request to it with a MainThreadCallback. When a load shows the loading indicator, the success
 * and failure paths both dismiss it before anything else reaches the view. The callbacks capture
 * the method's final arguments, so the view gets some request values back next to the reply. Each
 * load method handles failure in its own way.
 */
package com.bridarex.baby.invite;

import com.bridarex.model.AppSwitch;
import com.bridarex.model.InviteParentInstallGuideInfo;
import com.bridarex.pay.mtop.MainThreadCallback;
import com.bridarex.utils.GsonSharePreference;
import com.quatevex.common.utils.ToastUtils;

public class InvitedFamilyPresenter {

    private static final String TAG = "InvitedFamilyPresenter";

    /**
     * The view is kept for the presenter's whole life. Only loadAppSwitch and loadInstallGuideInfo
     * check it for null before using it.
     */
    private InvitedFamilyInterface.IView view;
    private InvitedFamilyInterface.IModel model;

    public InvitedFamilyPresenter(InvitedFamilyInterface.IView view) {
        this.view = view;
        // The model is created here rather than passed in, so each presenter owns its own
        // InvitedFamilyModel.
        model = new InvitedFamilyModel();
    }

    /**
     * Failure does three things: it dismisses loading, switches the view to its fail page and
     * shows the message as a toast. Success hands the bean on unchecked, even when it is null.
     */
    public void loadInviteFamily(){
        view.showLoading();
        model.getInviteFamily(new MainThreadCallback<InvitedFamilyBean>() {
            @Override
            public void onSuccess(InvitedFamilyBean invitedFamilyBean) {
                handleBean(invitedFamilyBean);
            }

            private void handleBean(InvitedFamilyBean invitedFamilyBean) {
                view.dismissLoading();
                view.successBean(invitedFamilyBean);
            }

            @Override
            public void onFail(String msg) {
                view.dismissLoading();
                view.failPage();
                view.showToast(msg);
            }
        });
    }


    /**
     * familyBean is final because the callback captures it. It is handed back with the content, so
     * the view receives the family the request was made for. Failure only shows a toast and never
     * calls failPage.
     */
    public void loadInviteContent(final FamilyBean familyBean){
        view.showLoading();
        model.getInviteContent(familyBean, new MainThreadCallback<InvitedContent>() {
            @Override
            public void onSuccess(InvitedContent content) {
                handleContent(content);
            }

            private void handleContent(InvitedContent content) {
                view.dismissLoading();
                view.successContent(familyBean,content);
            }

            @Override
            public void onFail(String msg) {
                view.dismissLoading();
                view.showToast(msg);
            }
        });
    }

    /**
     * type, index and wxNum are captured and returned to the view with the reply, but relation
     * goes only to the model. For example, a call with index 3 makes successShareInfo receive 3
     * next to the share info.
     */
    public void loadInviteFamilyShareInfo(final int type, final String wxNum, final String babyName, String relation, final int index){
        view.showLoading();
        model.getInviteFamilyShareInfo(type, wxNum, babyName, relation, new MainThreadCallback<InvitedFamilyShareInfo>() {
            @Override
            public void onSuccess(InvitedFamilyShareInfo shareInfo) {
                handleShareInfo(shareInfo);
            }

            private void handleShareInfo(InvitedFamilyShareInfo shareInfo) {
                view.dismissLoading();
                view.successShareInfo(type, index, shareInfo, wxNum);
            }

            @Override
            public void onFail(String msg) {
                view.dismissLoading();
                view.showToast(msg);
            }
        });
    }

    /**
     * Shows no loading indicator. A non-null reply is written to the preferences under
     * "spkey_appswitch" and also set as AppSwitch's static value. A null reply changes neither, so
     * earlier values remain.
     */
    public void loadAppSwitch() {
        model.getAppSwitch(new MainThreadCallback<AppSwitch>() {
            @Override
            public void onSuccess(AppSwitch appSwitch) {
                handleAppSwitch(appSwitch);
            }

            private void handleAppSwitch(AppSwitch appSwitch){
                if (appSwitch != null) {
                    GsonSharePreference.getInstance().put("spkey_appswitch",appSwitch);
                    AppSwitch.setAppSwitch(appSwitch);//缓存一份
                }
            }

            @Override
            public void onFail(String msg) {
                if(view!=null){
                    view.failPage();
                }
            }
        });
    }

    /**
     * Failure uses the global toast instead of view.showToast. A null reply still dismisses
     * loading but reaches no view callback.
     */
    public void loadImproveParentInfoQrCode() {
        view.showLoading();
        model.getImproveParentInfoQrCodeInfo(new MainThreadCallback<InviteImproveParentInfoQrCode>() {
            @Override
            public void onSuccess(InviteImproveParentInfoQrCode inviteImproveParentInfoQrCode) {
                handleQrCode(inviteImproveParentInfoQrCode);
            }

            private void handleQrCode(InviteImproveParentInfoQrCode inviteImproveParentInfoQrCode) {
                view.dismissLoading();
                if(inviteImproveParentInfoQrCode != null){
                    view.successInviteImproveParentInfoQrCode(inviteImproveParentInfoQrCode);
                }
            }

            @Override
            public void onFail(String msg) {
                view.dismissLoading();
                ToastUtils.showGlobalToast(msg);
            }

        });
    }

    /**
     * The parents of the baby who have not installed the app (the home page's install guide); a
     * failure shows nothing.
     */
    public void loadInstallGuideInfo() {
        model.getInviteParentInstallGuideInfo(new MainThreadCallback<InviteParentInstallGuideInfo>() {
            @Override
            public void onSuccess(InviteParentInstallGuideInfo info) {
                // The info is passed on as delivered, null included. Only a missing view stops the
                // call.
                if (view != null) {
                    view.successInviteParentInstallGuide(info);
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }
}
