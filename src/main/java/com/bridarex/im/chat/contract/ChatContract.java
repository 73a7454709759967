/*
 * Groups the three roles of the chat screen as nested interfaces: a Presenter driven by the
 * screen, a View it updates, and a Model that holds group, member and message state. The View
 * hands back its Activity and receives a ChatAdapter to display, so the View itself only scrolls,
 * shows tips and toggles indicators. Model loads are asynchronous: group info, member counts and
 * share info arrive through MainThreadCallback, and message pages arrive through ValueCallback.
 * hasMoreMessage and setHasMoreMessage carry the paging state from one message load to the next.
 */
package com.bridarex.im.chat.contract;

import android.app.Activity;
import android.graphics.Point;

import com.bridarex.baby.invite.InvitedFamilyShareInfo;
import com.bridarex.chat.bean.GroupMember;
import com.bridarex.chat.util.listener.ValueCallback;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.chat.bean.GroupInfoBean;
import com.bridarex.im.chat.ui.adapter.ChatAdapter;
import com.bridarex.im.groupmgr.GroupBean;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.pay.mtop.MainThreadCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 简述：聊天界面
 */

public interface ChatContract {
    /**
     * onPrepared receives the screen width and height packed into a single Point.
     */
    interface Presenter extends IBaseParentPresenter {
        void onPrepared(Point screenWH);
        Activity getActivity();
        String getVoiceRecoredDir();
        void inviteMore();
        void sendTextMessage(String content);
        void sendFaceMessage(String code, List<Object> emos, String icon_id);
        void sendVoiceMessage(String path, int length);
        void scrollBottom();
    }

    /**
     * Both Presenter and View expose getActivity, so either side can reach the hosting Activity.
     */
    interface View extends IBaseParentView {
        Activity getActivity();
        void updateTitle(String title, int memberCount);
        void setNotifyTagVisibility(boolean show);
        void scrollTo(int position);
        void smoothScrollTo(int position);
        void scrollForLocation(IMMsg msg);
        void showMessage(ChatAdapter adapter);
        /**
         * Receives a share string array together with an InvitedFamilyShareInfo, the same type
         * that the Model's getInviteFamilyShareInfo delivers.
         */
        void successShareInfo(String[] share, InvitedFamilyShareInfo shareInfo, String familyPosUserName, String familyPosUserId);
        void setRefreshing(boolean refreshing);
        void visivleVersionTip(boolean isMax,String version);
        void notifyMode(boolean notify);
        void scrollBottom();
        void showClassClosed();
        void onReEditClick(String reEditData);
        void showVoiceHint();
        void hideBQMMKeyboard();
        int getBottomVisiblePosition();
    }

    /**
     * Messages are reachable both by position (getItemCount, getItem, indexOfMsg) and by id
     * (getMsg), and changeMsgId and updateMsgMapOnChangeMsgId deal with a message whose id
     * changes.
     */
    interface Model extends IBaseParentModel {
        void loadGroupInfo(final String groupID, final int chatType, final MainThreadCallback<GroupInfoBean> callback);
        void loadBabyIdIfNeed();
        String getBabyId();
        void loadMember(MainThreadCallback<Integer> callback);
        int getMemberShowCount();
        boolean hasMoreMessage();
        void setHasMoreMessage(boolean hasMoreMessage);
        void loadMessage(ValueCallback<ArrayList<IMMsg>> callback);
        GroupBean getGroupBean();
        IMMsg getLastMsg();
        void pushBottomMessage(IMMsg msg);
        void removeMsgFromMedia(IMMsg msg);
        int indexOfMsg(IMMsg msg);
        void clearMsg();
        void deleteMsg(IMMsg msg);
        void pushMessage(ArrayList<IMMsg> msgs);
        int getItemCount();
        IMMsg getItem(int pos);
        IMMsg getMsg(String msgId);
        void removeMsg(IMMsg msg);
        ArrayList<IMMsg> getMediaData();
        void updateMsgMapOnChangeMsgId(String oldMsgId, IMMsg msg);
        void changeMsgId(IMMsg msg, String msgId, String sessionId);
        /**
         * Delivers its result on a MainThreadCallback; type is passed alongside the baby, family
         * and class ids.
         */
        void getInviteFamilyShareInfo(final int type, final String babyId, final String FamilyId, final String classId, final MainThreadCallback<InvitedFamilyShareInfo> callback);
        void updateMemberInfo(final String userId);
        void joinGroup();
        ArrayList<GroupMember> getMember();
        void onDestory();

        /**
         * getCurPhyGroupId and getCurSdkGroupId return two separate group ids for the current
         * chat.
         */
        String getCurPhyGroupId();
        int getChatType();
        String getClassId();
        int getCurSdkType();
        String getCurSdkGroupId();
    }
}
