/*
 * Turns taps and menu actions on chat message rows into presenter calls, downloads, dialogs and
 * screen launches. onMsgClick dispatches on the message type code to helpers that open the media
 * preview, the map, voice playback, documents or share targets, while most other listener methods
 * forward to the ChatPresenter passed to the constructor. Downloads go through the
 * ChatDownloadManager or ImManager singletons; for videos and larger documents, when Wi-Fi is not
 * connected, a ConfirmDialog asks first. Before a download, message status is moved to 3, the
 * value playVoiceMsg treats as still downloading. The media preview receives its list through the
 * ChatDataCache singleton rather than the Intent.
 */
package com.bridarex.im.chat.handler;

import android.app.Activity;
import android.content.Intent;

import com.easemob.map.AMapChatActivity;
import com.bridarex.R;
import com.bridarex.chat.activity.PreviewChatMediaActivity;
import com.bridarex.chat.util.ChatDownloadManager;
import com.bridarex.chat.util.ImManager;
import com.bridarex.chat.widget.ResendAlertDialog;
import com.bridarex.file.FileBrowserActivity;
import com.bridarex.http.ServerAdr;
import com.bridarex.im.bean.IMDocumentMsg;
import com.bridarex.im.bean.IMLocationMsg;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.bean.IMTextMsg;
import com.bridarex.im.bean.IMVideoMsg;
import com.bridarex.im.bean.IMVoiceMsg;
import com.bridarex.im.bean.share.IMShareMsg;
import com.bridarex.im.bean.share.SchoolReportParam;
import com.bridarex.im.bean.share.ShareNoticeActivityParam;
import com.bridarex.im.bean.share.ShareParam;
import com.bridarex.im.chat.model.BaseChatModel;
import com.bridarex.im.chat.presenter.ChatPresenter;
import com.bridarex.im.chat.ui.activity.ChatLauncher;
import com.bridarex.im.chat.ui.adapter.MsgViewListener;
import com.bridarex.im.chat.ui.adapter.viewholder.BaseViewHolder;
import com.bridarex.im.chat.ui.adapter.viewholder.DocumentViewHolder;
import com.bridarex.im.chat.ui.adapter.viewholder.VoiceViewHolder;
import com.bridarex.im.chat.utils.VoicePlayManager;
import com.bridarex.im.chat.widget.ChatDataCache;
import com.bridarex.im.statistics.ImStatistics;
import com.bridarex.parent.article.ui.activity.NewArticleDetailActivity;
import com.bridarex.parent.media.ui.AudioAlbumActivity;
import com.bridarex.parent.media.ui.VideoAlbumActivity;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.web.bean.DSParamBean;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;
import com.bridarex.school.ui.activity.DynamicDetailActivity;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.H5UrlBuilder;
import com.bridarex.utils.dialog.ConfirmDialog;
import com.bridarex.web.WebApiActivity;
import com.quatevex.common.utils.ToastUtils;

import java.io.File;
import java.net.URLEncoder;

public class MsgClickHandler implements MsgViewListener {

    /**
     * Every action is routed through this presenter; only inviteMore and onJumpClick check it for
     * null, and the other methods assume the constructor was given a non-null one.
     */
    private ChatPresenter chatView;

    public MsgClickHandler(ChatPresenter chatView){
        this.chatView = chatView;
    }

    @Override
    public void onMsgClick(BaseViewHolder holder, IMMsg msg) {
        // Type codes not matched below fall through every branch, and the click does nothing.
        int msgType = msg.getMsgType();
        if (msgType == 2) {//视频
            // Video opens from the local copy when the file exists; otherwise it takes the
            // download path, which asks for confirmation when Wi-Fi is not connected.
            if (CommonUtils.fileExists(((IMVideoMsg) msg).getLocalPath())) {
                openMediaPreview(msg);
            } else {
                checkNetworkDownloadVideo(msg);
            }
        } else if (msgType == 1) {//图片
            // Images open the preview with no local-file check, unlike video.
            openMediaPreview(msg);
        }else if(msgType == 5){
            openLocation(msg);
        }else if(msgType == 7) {  // 语音
            playVoiceMsg(msg, holder);
        } else if(9 == msgType){//文档
            openDocument(msg, holder);
        } else if(18 == msgType){//分享
            // The statistic is reported after onShareClick returns, for every share message,
            // including business ids that onShareClick ignores.
            onShareClick(msg);
            ImStatistics.reportShareClick();
        }
    }


    public void openDocument(final IMMsg msg, BaseViewHolder holder){
        // The caller must pass a document message, or this cast throws ClassCastException.
        final IMDocumentMsg doc = (IMDocumentMsg)msg;
        if(CommonUtils.fileExists(doc.getLocalPath())){
            FileBrowserActivity.start(chatView.getActivity(), doc.getFileName(), doc.getLocalPath());
        }else if(1 == msg.getMsgDirect()){//本地文件不存在，提示已失效
            DocumentViewHolder holder1 = (DocumentViewHolder)holder;
            doc.setHasDelete(true);
            holder1.setOverDueStatus(doc);
        }else if(doc.getFileSize() < 10 * 1024 || CommonUtils.isWifiConnected(chatView.getActivity())){
            // Only status 2 is changed, to 3, before the download starts; other statuses are left
            // as they are.
            if(msg.getMsgStatus() == 2){
                msg.setMsgStatus(3);
            }
            ChatDownloadManager.getInstance().download(doc);
        }else{
            // Cancel does nothing; confirm repeats the same status change and download as the
            // branch above.
            final ConfirmDialog dialog = new ConfirmDialog(chatView.getActivity());
            dialog.setTips(R.string.chat_download_tip);
            dialog.setCancelText(R.string.chat_tip_cancel);
            dialog.setOkText(R.string.chat_tip_sure);
            dialog.setListener(new ConfirmDialog.Listener() {
                @Override
                public void onLeftBtnClick() {
                }

                @Override
                public void onRightBtnClick() {
                    if(msg.getMsgStatus() == 2){
                        msg.setMsgStatus(3);
                    }
                    ChatDownloadManager.getInstance().download(doc);
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onResendClick(int position, BaseViewHolder holder, IMMsg msg) {//重发消息
        // The resend dialog is an activity started for result with request code 100, so its result
        // goes to the hosting activity's onActivityResult, not to this handler.
        Intent intent = new Intent(chatView.getActivity(),ResendAlertDialog.class);
        // The group id comes from the static ChatLauncher.groupName, not from the message.
        intent.putExtra("groupId", ChatLauncher.groupName);
        intent.putExtra("msgId",msg.getMsgId());
        intent.putExtra("position",position);
        chatView.getActivity().startActivityForResult(intent,100);
    }


    @Override
    public void registProximitySensor() {//注册监听器
        chatView.startVoiceRecord();
    }

    @Override
    public void unregistProximitySensor() {//注销监听器
        chatView.stopVoiceRecord();
    }

    @Override
    public void copyTextMessage(String mMsgContent) { //复制文本消息
        chatView.copyMessage(mMsgContent);
    }

    @Override
    public void turnSendMessage(IMMsg msg) {
    }


    @Override
    public void saveMessage(IMMsg message, int position) {
        // Forwarded to the presenter's openMedia; the position argument is not used.
        chatView.openMedia(message);
    }

    @Override
    public void sendWithdrawMsg(String msgId, int position) {
        chatView.recallMessage(msgId, position);
    }

    @Override
    public void deleteMessage(String msgId, int position) {
        chatView.deleteMessage(msgId, position);
    }


    /**
     * 视频下载监测
     *
     * @param message 视频消息
     */
    @Override
    public void checkNetworkDownloadVideo(final IMMsg message) {
        // When Wi-Fi is connected, retryDownload runs at once with no dialog.
        if (CommonUtils.isWifiConnected(chatView.getActivity())) {
            retryDownload(message);
            return;
        }

        final ConfirmDialog dialog = new ConfirmDialog(chatView.getActivity());
        dialog.setTips(R.string.chat_download_tip);
        dialog.setCancelText(R.string.chat_tip_cancel);
        dialog.setOkText(R.string.chat_tip_sure);
        dialog.setListener(new ConfirmDialog.Listener() {
            @Override
            public void onLeftBtnClick() {
            }

            @Override
            public void onRightBtnClick() {
                retryDownload(message);
            }
        });
        dialog.show();
    }

    private void playVoiceMsg(IMMsg message,BaseViewHolder voiceViewHolder){
        // Both casts assume a voice message with its VoiceViewHolder, which onMsgClick supplies
        // for type 7.
        IMVoiceMsg iMVoiceMsg = (IMVoiceMsg) message;
        VoiceViewHolder voiceViewHolder1 = (VoiceViewHolder)voiceViewHolder;
        // Runs before any branch, so even a tap that only shows a toast or starts a download ends
        // the current playback.
        VoicePlayManager.stopCurrentVoice();
        if (iMVoiceMsg.getMsgDirect() == 1) {
            // Direction 1 plays the local path without checking that the file exists.
            voiceViewHolder1.playVoice(iMVoiceMsg.getLocalPath());
        }else{
            // Other directions depend on status: 1 plays the file if it exists as a regular file
            // and otherwise downloads it, 3 only shows the still-downloading toast, 2 shows the
            // same toast and starts a download, and any other status does nothing.
            if (iMVoiceMsg.getMsgStatus() == 1) {
                File file = new File(iMVoiceMsg.getLocalPath());
                if (file.exists() && file.isFile()) {
                    voiceViewHolder1.playVoice(iMVoiceMsg.getLocalPath());
                } else {
                    ImManager.getInstance().downloadVoice(iMVoiceMsg);
                }
            } else if (iMVoiceMsg.getMsgStatus() == 3) {
                ToastUtils.showToast(chatView.getActivity(), "正在下载语音，稍后点击");
            } else if (iMVoiceMsg.getMsgStatus() == 2) {
                ToastUtils.showToast(chatView.getActivity(), "正在下载语音，稍后点击");
                ImManager.getInstance().downloadVoice(iMVoiceMsg);
            }
        }
    }

    @Override
    public void onHeadClick(IMMsg msg) {
        // The second argument is true only for direction 1.
        chatView.openMemberDetail(msg.getMsgFrom(), msg.getMsgDirect() == 1);
    }

    private void openMediaPreview(IMMsg msg) {
        // The media list is stored in the ChatDataCache singleton before the activity starts, and
        // only the tapped message's index travels as an extra.
        ChatDataCache.getInstance().setMessageList(((BaseChatModel) chatView.getModel()).getMediaData());
        Intent intent = new Intent(chatView.getActivity(), PreviewChatMediaActivity.class);
        // indexOf returns -1 when the message is not in the model's media list.
        intent.putExtra("position", ((BaseChatModel) chatView.getModel()).getMediaData().indexOf(msg));
        intent.putExtra("groupId", ChatLauncher.groupName);
        intent.putExtra("arg1", ((BaseChatModel) chatView.getModel()).getGroupBean());
        // The cached current message is the model's last message, not the tapped one; the result
        // of request code 110 goes to the hosting activity.
        ChatDataCache.getInstance().setCurrentMessage(((BaseChatModel) chatView.getModel()).getLastMsg());
        chatView.getActivity().startActivityForResult(intent, 110);
    }

    private void openLocation(IMMsg msg) {
        IMLocationMsg iMLocationMsg = (IMLocationMsg) msg;
        Intent i = new Intent(chatView.getActivity(), AMapChatActivity.class);
        i.putExtra("latitude", iMLocationMsg.getLatitude());
        i.putExtra("longitude", iMLocationMsg.getLongitude());
        i.putExtra("zoom", iMLocationMsg.getZoomLevel());
        i.putExtra("clickMode", "clickMode");
        i.putExtra("address", iMLocationMsg.getAddress());
        chatView.getActivity().startActivity(i);
    }

    /**
     * 重试下载
     */
    private void retryDownload(IMMsg msg) {
        // Progress is reset to 0 and status set to 3 before refreshMessage, so the redrawn row
        // starts empty and downloading.
        msg.setProgress(0);
        msg.setMsgStatus(3);
        // refreshMessage returns a position; when it is 0, the list is also scrolled to the
        // bottom.
        int firstPosition = chatView.refreshMessage(msg);
        if(firstPosition == 0){
            chatView.scrollBottom();
        }
        ImManager.getInstance().deleteMessage(msg);
    }

    @Override
    public void showVoiceHint() {
        chatView.showVoiceHint();
    }

    @Override
    public int getChatType() {
        return chatView.getChatType();
    }

    @Override
    public void onReEditMsg(final IMMsg message) {
        try {
            // A message that is not an IMTextMsg makes the cast throw; the catch prints the stack
            // trace and nothing is re-edited.
            String mMessage = ((IMTextMsg) message).getText();
            chatView.reEditMessage(mMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void inviteMore() {
        if(chatView!=null) {
            chatView.inviteMore();
        }
    }

    @Override
    public void onJumpClick(String teacherName) {
        if (chatView != null && chatView.getActivity() != null) {
            Activity activity = chatView.getActivity();
            // The school name comes from UserManager's current baby; the one-argument
            // URLEncoder.encode uses the platform default charset and turns a space into +.
            String url = ServerAdr.DSBridgeDefultURL.urlTeacherLabel + "?" + "schoolName=" + URLEncoder.encode(UserManager.getInstance().getCurrentBaby().getSchoolname()) + "&teacherName=" + URLEncoder.encode(teacherName);
            DSBridgeWebApiActivity.start(activity, new DSParamBean(url, activity.getResources().getString(R.string.model_teacher), "", false));
        }
    }

    public void onShareClick(IMMsg msg) {
        IMShareMsg msgBean = (IMShareMsg)msg;
        // Each business id fixes the param type: 1 to 4 cast to ShareParam and use only its id, 6
        // casts to ShareNoticeActivityParam and 7 to SchoolReportParam; a param of any other type
        // throws ClassCastException, and unmatched ids such as 5 do nothing.
        switch (msgBean.getBusinessId()) {
            case 1:
                String noticeId = ((ShareParam)msgBean.getParam()).getId();
                WebApiActivity.startSystemNotice(chatView.getActivity(), noticeId, msgBean.getTitle(), msgBean.getCover(), msgBean.getDesc());
                break;
            case 2:
                String audioId = ((ShareParam)msgBean.getParam()).getId();
                AudioAlbumActivity.start(chatView.getActivity(),audioId);
                break;
            case 3:
                String videoId = ((ShareParam)msgBean.getParam()).getId();
                VideoAlbumActivity.start(chatView.getActivity(),videoId);
                break;
            case 4:
                String articleId = ((ShareParam)msgBean.getParam()).getId();
                NewArticleDetailActivity.startArticleDetailActivity(chatView.getActivity(),articleId);
                break;
            case 6:
                ShareNoticeActivityParam noticeActivityParam = (ShareNoticeActivityParam) msgBean.getParam();
                // The URL is chosen by the param's own msgType, not the outer business id;
                // buildShareUrl returns an empty string for types other than 1 and 3.
                String url = buildShareUrl(noticeActivityParam.getMsgType(), noticeActivityParam.getId());
                DynamicDetailActivity.showNewsDetail(chatView.getActivity(), url, "通知活动详情", 14);
                break;
            case 7:
                //跳转h5
                SchoolReportParam param = (SchoolReportParam) msgBean.getParam();
                param.getPageType();
                String pageUrl = param.getPageUrl();
                DSBridgeWebApiActivity.start(chatView.getActivity(), new DSParamBean(pageUrl,"","",false));
             default:
                break;
        }
    }

    private String buildShareUrl(int businessId, String id) {
        String studentid = UserManager.getInstance().getCurrentBaby().getStudentid();
        String url = "";
        // For example, businessId 3 with id "42" gives getDetailExerciseUrl("42", studentid),
        // while businessId 2 leaves url as the empty string.
        switch (businessId) {
            case 1:  //通知
                url = H5UrlBuilder.getDetailNotifyUrl(id, studentid);
                break;
            case 3:   //作业
                url = H5UrlBuilder.getDetailExerciseUrl(id, studentid);
                break;
            default:
                break;
        }
        return url;
    }
}
