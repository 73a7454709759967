/*
 * Turns clicks and menu actions on chat message rows into work for the ChatPresenter it is built
 * with, which supplies the activity, the model and list updates. onMsgClick picks a handler by
 * message type: images and videos with a local file open the media preview, videos without one go
 * through a network check before download, locations open a map screen, and voice messages either
 * play or download. Most other callbacks forward straight to the presenter. Screens opened for a
 * result return to the activity under request code 100 for resend and 110 for media preview, so
 * the activity's result handling must use the same codes.
 */
package com.bridarex.im.chat.listener;

import android.content.Intent;

import com.easemob.map.AMapChatActivity;
import com.bridarex.R;
import com.bridarex.chat.activity.PreviewChatMediaActivity;
import com.bridarex.chat.util.IMFactory;
import com.bridarex.chat.widget.ResendAlertDialog;
import com.bridarex.im.bean.IMLocationMsg;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.bean.IMVideoMsg;
import com.bridarex.im.bean.IMVoiceMsg;
import com.bridarex.im.chat.ChatPresenter;
import com.bridarex.im.chat.StartChat;
import com.bridarex.im.chat.adapter.MsgViewListener;
import com.bridarex.im.chat.adapter.viewholder.BaseViewHolder;
import com.bridarex.im.chat.adapter.viewholder.VoiceViewHolder;
import com.bridarex.im.chat.utils.IMVoicePlayMrg;
import com.bridarex.im.chat.widget.IntentTempData;
import com.calvorix.util.ToastUtil;
import com.bridarex.utils.Utility;
import com.bridarex.utils.dialog.ConfirmDialog;

import java.io.File;

public class MsgViewListenerImpl implements MsgViewListener{

    /**
     * Source of the activity, the model and the list updates that every handler here relies on.
     */
    private ChatPresenter chatPresenter;

    public MsgViewListenerImpl(ChatPresenter chatPresenter) {
        this.chatPresenter = chatPresenter;
    }


    @Override
    public void onMsgClick(BaseViewHolder holder, IMMsg imMsg) {
        final int type = imMsg.getMsgType();
        // 2: video, 1: image, 5: location, 7: voice
        if (type == 2) {
            // A video whose local file exists opens at once; otherwise it has to be fetched first,
            // and the fetch goes through the network check.
            IMVideoMsg imVideo = (IMVideoMsg) imMsg;
            if (Utility.existsFile(imVideo.getLocalPath())) {
                startMediaActivity(imMsg);
            } else {
                checkNetworkDownloadVideo(imMsg);
            }
        } else if (type == 1) {
            startMediaActivity(imMsg);
        } else if (type == 5) {
            startLocationActivity(imMsg);
        } else if (type == 7) {
            // The holder is passed on because voice playback runs through the row's
            // VoiceViewHolder, which the cast there requires.
            onVoiceClick(imMsg, holder);
        }
    }

    @Override
    public void onResendClick(final int position, BaseViewHolder holder, final IMMsg imMsg) {
        // ResendAlertDialog is started as an activity and gets the current SDK group id, the
        // message id and the row position as extras.
        Intent intent = new Intent(chatPresenter.getActivity(), ResendAlertDialog.class);
        intent.putExtra("groupId", StartChat.curSdkGroupID);
        intent.putExtra("msgId", imMsg.getMsgId());
        intent.putExtra("position", position);

        // The result comes back to the activity under request code 100.
        chatPresenter.getActivity().startActivityForResult(intent, 100);
    }

    @Override
    public void registProximitySensor() {
        chatPresenter.registProximitySensor();
    }

    @Override
    public void unregistProximitySensor() {
        chatPresenter.removeProximitySensorUtil();
    }

    @Override
    public void copyTextMessage(String msgId) {
        chatPresenter.copyTextMessage(msgId);
    }

    @Override
    public void turnSendMessage(IMMsg imMsg) {
    }

    @Override
    public void saveMessage(IMMsg imMsg, int position) {
        chatPresenter.saveMessage(imMsg);
    }

    @Override
    public void sendWithdrawMsg(String msgId, int position) {
        chatPresenter.sendWithdrawMsg(msgId, position);
    }

    @Override
    public void deleteMessage(String msgId, final int position) {
        chatPresenter.deleteMessage(msgId, position);
    }

    @Override
    public void checkNetworkDownloadVideo(final IMMsg imMsg) {
        // On Wi-Fi the download starts straight away; on any other connection the user must
        // confirm first, and only the right button starts it.
        if (Utility.isWifi(chatPresenter.getActivity())) {
            downloadVideo(imMsg);
        } else {
            ConfirmDialog dialog = new ConfirmDialog(chatPresenter.getActivity());
            dialog.setContent(R.string.chat_download_video_tip);
            dialog.setLeftBtnText(R.string.cancel);
            dialog.setRightBtntext(R.string.continue_download_video);
            dialog.setListener(new ConfirmDialog.Listener() {
                @Override
                public void onLeftBtnClick() {

                }

                @Override
                public void onRightBtnClick() {
                    downloadVideo(imMsg);
                }
            });
            dialog.show();
        }
    }


    private void onVoiceClick(IMMsg imMsg, BaseViewHolder holder) {
        IMVoiceMsg imVoice = (IMVoiceMsg) imMsg;
        VoiceViewHolder voiceHolder = (VoiceViewHolder) holder;
        final String downloadingTip = "正在下载语音，稍后点击";
        //播放的停止
        IMVoicePlayMrg.stopPlayIfPlaying();

        // Messages with direction 1 play their local path with no file check; for all others the
        // message status decides.
        if (imVoice.getMsgDirect() == 1) {
            voiceHolder.playVoice(imVoice.getLocalPath());
        } else if (imVoice.getMsgStatus() == 1) {
            File file = new File(imVoice.getLocalPath());
            if (!file.exists() || !file.isFile()) {
                //本地不存在，重新下载
                IMFactory.getInstance().downloadVoice(imVoice);
            } else {
                voiceHolder.playVoice(imVoice.getLocalPath());
            }
        } else if (imVoice.getMsgStatus() == 3) {
            //正在下载中
            ToastUtil.show(downloadingTip);
        } else if (imVoice.getMsgStatus() == 2) {
            //下载失败
            ToastUtil.show(downloadingTip);
            IMFactory.getInstance().downloadVoice(imVoice);
        }
    }

    @Override
    public void onHeadClick(IMMsg imMsg) {
        // The second argument is true only when the message direction is 1.
        chatPresenter.toUserDetails(imMsg.getMsgFrom(), imMsg.getMsgDirect() == 1);
    }

    private void startMediaActivity(IMMsg imMsg) {
        // The whole media list travels through IntentTempData and the intent carries only this
        // message's index in it; indexOf gives -1 for a message not in that list, such as a
        // withdrawn image or video, which the model leaves out of it.
        IntentTempData.getInstance().pushMediaMessage(chatPresenter.getModel().getMediaData());
        Intent intent = new Intent(chatPresenter.getActivity(), PreviewChatMediaActivity.class);
        intent.putExtra("position", chatPresenter.getModel().getMediaData().indexOf(imMsg));
        intent.putExtra("groupId", StartChat.curSdkGroupID);
        intent.putExtra("arg1", chatPresenter.getModel().getGroupRelation());
        IntentTempData.getInstance().setLastMsg(chatPresenter.getModel().getLastMsg());
        // The result comes back to the activity under request code 110.
        chatPresenter.getActivity().startActivityForResult(intent, 110);
    }


    /**
     * 跳转到位置界面
     */
    private void startLocationActivity(IMMsg imMsg) {
        IMLocationMsg imLocation = (IMLocationMsg) imMsg;
        Intent intent = new Intent(chatPresenter.getActivity(), AMapChatActivity.class);
        intent.putExtra("latitude", imLocation.getLatitude());
        intent.putExtra("longitude", imLocation.getLongitude());
        intent.putExtra("zoom", imLocation.getZoomLevel());
        intent.putExtra("clickMode", "clickMode");
        intent.putExtra("address", imLocation.getAddress());
        chatPresenter.getActivity().startActivity(intent);
    }


    /**
     * 下载视频
     */
    private void downloadVideo(IMMsg imMsg) {
        // Progress and status 3 are set before the row refreshes so it redraws in that state;
        // onVoiceClick treats the same status as downloading.
        imMsg.setProgress(0);
        imMsg.setMsgStatus(3);
        int index = chatPresenter.notifyItemChanged(imMsg);
        // Position 0 is where the model puts bottom-pushed messages, so only a video in that row
        // also scrolls the list to the bottom.
        if (index == 0) {
            chatPresenter.scrollBottom();
        }

        // The download starts only after the row already shows the new status.
        IMFactory.getInstance().loadOriginal(imMsg);
    }

    @Override
    public void showVoiceHint() {
        chatPresenter.showVoiceHint();
    }

    @Override
    public int getChatType() {
        return chatPresenter.getChatType();
    }
}
