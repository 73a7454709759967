/*
 * Defines the family-invite screen as a view, model and network split. INetWork sends each request
 * with an HttpTaskHandler. IModel turns the handled response into a success or failure on a
 * MainThreadCallback. IView gets a success method for each kind of result, plus loading, toast and
 * failure hooks. EmptyView fills IView with no-ops, and IListener carries row button clicks out of
 * InvitedFamilyAdapter.
 */
package com.bridarex.baby.invite;

import com.bridarex.model.AppSwitch;
import com.bridarex.model.InviteParentInstallGuideInfo;
import com.bridarex.pay.mtop.MainThreadCallback;
import com.quatevex.common.net.http.HttpTaskHandler;

public interface InvitedFamilyInterface {

    interface IView {
        public void showLoading();

        public void dismissLoading();

        public void showToast(String toast);

        public void successBean(InvitedFamilyBean bean);

        public void failPage();

        public void successContent(FamilyBean bean, InvitedContent content);


        /**
         * Receives the int type and shareType together with the share info and a content string.
         */
        public void successShareInfo(int type,int shareType,InvitedFamilyShareInfo familyShareInfo,String content);

        public void successInviteImproveParentInfoQrCode(InviteImproveParentInfoQrCode qrCode);

        public void successAppSwitch(AppSwitch appSwitch);

        public void successInviteParentInstallGuide(InviteParentInstallGuideInfo inviteParentInstallGuideInfo);

    }

    /**
     * Implements every IView method with an empty body, so calls on it have no effect.
     */
    class EmptyView implements IView {

        @Override
        public void showLoading() {

        }

        @Override
        public void dismissLoading() {

        }

        @Override
        public void showToast(String toast) {

        }

        @Override
        public void successBean(InvitedFamilyBean bean) {

        }

        @Override
        public void failPage() {

        }

        @Override
        public void successContent(FamilyBean bean, InvitedContent content) {

        }

        @Override
        public void successShareInfo(int type, int shareType, InvitedFamilyShareInfo familyShareInfo, String content) {

        }

        @Override
        public void successInviteImproveParentInfoQrCode(InviteImproveParentInfoQrCode qrCode) {

        }

        @Override
        public void successAppSwitch(AppSwitch appSwitch) {

        }

        @Override
        public void successInviteParentInstallGuide(InviteParentInstallGuideInfo inviteParentInstallGuideInfo) {

        }

    }

    /**
     * InvitedFamilyModel reports each request through the given callback: the parsed object on
     * success, or the server message on failure.
     */
    interface IModel {

        /**
         * 邀请里的家庭 版本
         *
         * @param callback
         */
        public void getInviteFamily(MainThreadCallback callback);

        /**
         * 邀请里的内容 点击返回
         *
         * @param callback
         */
        public void getInviteContent(FamilyBean bean, MainThreadCallback callback);


        /**
         * 获取家庭邀请分享信息
         *
         * @param shareType
         * @param type
         * @param parenttype
         * @param userid
         * @param callback
         */

        public void getInviteFamilyShareInfo(int shareType,String type, String parenttype, String userid, MainThreadCallback callback);

        /**
         * 获取完善家长信息二维码
         * @param callback
         */

        public void getImproveParentInfoQrCodeInfo(MainThreadCallback callback);


        /**
         * 获取应用开关
         * @param callback
         */
        void getAppSwitch(MainThreadCallback callback);

        /**
         * 获取邀请家长安装引导
         * @param callback
         */
        void getInviteParentInstallGuideInfo(MainThreadCallback callback);
    }

    /**
     * Each method builds and sends one request, and its result reaches the given HttpTaskHandler.
     */
    interface INetWork {

        public void getInviteFamily(HttpTaskHandler handler);

        public void getInviteContent(FamilyBean bean, HttpTaskHandler handler);

        /**
         * The implementation sends shareType as "type" and the String type as "relationcode".
         */
        public void getInviteFamilyShareInfo(int shareType,String type, String parenttype, String userid, HttpTaskHandler callback);

        public void getImproveParentInfoQrCodeInfo(HttpTaskHandler handler);


        /**
         * 获取应用开关
         * @param handler
         */
        void getAppSwitch(HttpTaskHandler handler);

        /**
         * 获取邀请家长安装引导
         * @param handler
         */
        void getInviteParentInstallGuideInfo(HttpTaskHandler handler);
    }

    /**
     * Set on InvitedFamilyAdapter through setListener; it receives the bean when the action button
     * on another member's row is tapped.
     */
    interface IListener {
        void onClickItem(FamilyBean bean);
    }
}
