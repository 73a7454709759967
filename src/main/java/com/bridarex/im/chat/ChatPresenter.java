/*
 * Drives one chat screen. It turns the launching Intent into a group model, binds a ChatAdapter to
 * that model, and pushes loaded, received and sent messages into the model while telling the
 * adapter which rows changed. The adapter keeps the newest message at position 0, so live and sent
 * messages are inserted at index 0 and older history pages are appended after the current item
 * count. Network, SDK and worker-thread callbacks may arrive off the main thread, so their view
 * and adapter updates are posted through Utils.doOnMainThread. Results from the picker, camera,
 * location and resend screens come back through handleActivityResult and end in the same send
 * paths as typed messages. onDestroy undoes the receiver, download listener and class-group
 * observer that construction sets up.
 */
package com.bridarex.im.chat;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.ralrenia.VideoUtil;
import com.ixdetec.bqmmsdk.sdk.BQMM;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.chat.bean.GroupMember;
import com.bridarex.chat.chat.ChatSetActivity;
import com.bridarex.chat.util.ChatUtils;
import com.bridarex.chat.util.IMFactory;
import com.bridarex.chat.util.classgroup.ClassGroupMgr;
import com.bridarex.chat.util.classgroup.event.ClassGroupEvent;
import com.bridarex.chat.util.classgroup.event.EventBundle;
import com.bridarex.chat.util.listener.ValueCallback;
import com.bridarex.im.bean.IMFaceMsg;
import com.bridarex.im.bean.IMImageMsg;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.bean.IMTextMsg;
import com.bridarex.im.bean.IMVideoMsg;
import com.bridarex.im.chat.adapter.ChatAdapter;
import com.bridarex.im.chat.adapter.IChatAdapterData;
import com.bridarex.im.chat.listener.ChatMessageListener;
import com.bridarex.im.chat.listener.DownloadListener;
import com.bridarex.im.chat.listener.MsgViewListenerImpl;
import com.bridarex.im.chat.model.BabyGroupModel;
import com.bridarex.im.chat.model.BaseGroupModel;
import com.bridarex.im.chat.model.ClassGroupModel;
import com.bridarex.im.chat.model.IChatModel;
import com.bridarex.im.chat.utils.ChatEvent;
import com.bridarex.im.chat.utils.ChatInitFlag;
import com.bridarex.im.chat.utils.ConversationEvent;
import com.bridarex.im.chat.utils.IMVoicePlayMrg;
import com.bridarex.im.chat.utils.Utils;
import com.bridarex.im.chat.utils.VoiceSensorUtil;
import com.bridarex.im.chat.widget.IntentTempData;
import com.bridarex.im.chat.widget.MenuListener;
import com.bridarex.im.chat.widget.MsgPopupMenu;
import com.bridarex.model.Task.TaskInfo;
import com.bridarex.pay.hybrid.util.MyLog;
import com.bridarex.pay.hybrid.util.ThreadPoolManager;
import com.bridarex.school.ui.activity.TeacherActivity;
import com.bridarex.school.ui.activity.UserFamilyDetailsActivity;
import com.bridarex.utils.FileUtil;
import com.calvorix.util.ToastUtil;
import com.bridarex.utils.Utility;
import com.bridarex.utils.dialog.ConfirmDialog;
import com.bridarex.utils.image.ImageUtil;
import com.calvorix.statistcs.ZTHStatistics;
import com.calvorix.util.ActMSG;
import com.calvorix.util.AppUtil;
import com.calvorix.util.Remember;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

import szy.poppay.impl.BaseCallbackObject;

/**
 * Serves as the MenuListener for message rows. It is a java.util.Observer of ClassGroupEvent only
 * for class chats (type 3), joining in handleClassGroupState and leaving in onDestroy.
 */
public class ChatPresenter implements MenuListener, Observer {

    public static final String TAG = "chatTag";
    private IChatView mView;
    private ChatAdapter mChatAdapter;//聊天adapter
    private IChatModel mModel;//不同的聊天model管理各自的数据
    private ClipboardManager mClipboard;
    private ChatReceiver mChatReceiver;//接收其他页面传过来的消息和处理包
    private VoiceSensorUtil mProximitySensorUtil;//距离感应器管理类
    private DownloadListener mDownloadListener;
    /**
     * Holds the value ChatInitFlag.updateFlag returned in onPrepared. onDestroy releases BQMM and
     * the message listener only while ChatInitFlag.checkFlag still accepts this value.
     */
    private int mInitFlag; //初始化标记
    private ChatMessageListener mChatMessageListener;
    /**
     * Delete and withdraw also set this flag. When it is true, onStop asks ConversationEvent to
     * refresh the last-message preview for this group.
     */
    private boolean mIsSendedMsg = false;//是否发送了消息

    /**
     * 是否第一次加载消息
     */
    private boolean isFirstLoad = true;


    /**
     * Receives each history page from mModel.loadMessage, possibly off the main thread, and
     * applies it on the main thread. A null or empty page marks the model as having no more
     * history. The "no more messages" toast is skipped on the first load, so an empty new chat
     * shows no toast. Example: with 10 rows shown and a page of 20 arriving, rows 10 to 29 are
     * inserted and the list scrolls to row 10.
     */
    private ValueCallback<ArrayList<IMMsg>> loadPageMsgCallBack = new ValueCallback<ArrayList<IMMsg>>() {
        @Override
        public void onError(int code, String desc) {
            // An error also ends the first-load phase, so a later empty page will show the toast.
            isFirstLoad = false;
            Utils.doOnMainThread(new Action0() {
                @Override
                public void call() {
                    mView.setRefreshing(false);
                    ToastUtil.show(getActivity(), "加载失败");
                }
            });
        }

        @Override
        public void onSuccess(final ArrayList<IMMsg> value) {
            Utils.doOnMainThread(new Action0() {
                @Override
                public void call() {
                    if (value == null || value.isEmpty()) {
                        if (!isFirstLoad)
                            ToastUtil.show(getActivity(), "没有更多消息了");
                        mModel.setHasMoreMessage(false);
                    } else {
                        // The count is taken before pushMessage because older messages are
                        // appended after the existing rows, and their first index is the old
                        // count.
                        int preItemCount = mChatAdapter.getItemCount();
                        mModel.pushMessage(value);
                        mChatAdapter.notifyItemRangeInserted(preItemCount, value.size());
                        mView.scrollTo(preItemCount);
                    }
                    isFirstLoad = false;
                    // The refresh indicator stops on every path, whether the page was empty or
                    // not.
                    mView.setRefreshing(false);
                }
            });
        }
    };


    /**
     * Builds everything in a fixed order. The model must exist before the adapter, which reads
     * messages through it, and the message listener must exist before onPrepared starts loading.
     */
    public ChatPresenter(IChatView view, Intent intent) {
        mView = view;
        mModel = createModel(intent);
        // The cast requires the model from createModel to also implement IChatAdapterData;
        // otherwise construction fails with a ClassCastException.
        mChatAdapter = new ChatAdapter((IChatAdapterData) mModel, new MsgViewListenerImpl(this));
        mView.showMessage(mChatAdapter);
        mChatMessageListener = new ChatMessageListener(this);

        onPrepared();
    }

    private void onPrepared() {
        // Records this presenter's ChatInitFlag value for the check in onDestroy.
        mInitFlag = ChatInitFlag.updateFlag();
        loadPageMessage();
        loadMemberData();
        // The receiver is keyed to the current SDK group id and is unregistered in onDestroy.
        mChatReceiver = new ChatReceiver(this, mModel.getCurSdkGroupId());
        mDownloadListener = new DownloadListener(this);
        IMFactory.getInstance().markAllMessagesAsRead(mModel.getGroupRelation());
        // Starts loading the baby id if the model lacks it; toUserDetails retries this when the id
        // is still empty.
        mModel.loadBabyIdIfNeed();
        handleClassGroupState();

    }

    /**
     * Chooses the model from the Intent's "flag" extra. A value of 3 gives a ClassGroupModel. A
     * value of 1, a missing extra or any other value gives a BabyGroupModel; for example, flag 2
     * gives a BabyGroupModel.
     */
    private BaseGroupModel createModel(Intent intent) {
        int chatType = intent.getIntExtra("flag", 1);
        BaseGroupModel tmp = null;
        switch (chatType) {
            case 3:
                tmp = new ClassGroupModel(intent);
                break;
            case 1:
            default:
                tmp = new BabyGroupModel(intent);
                break;
        }
        return tmp;
    }

    public ChatAdapter getChatAdapter() {
        return mChatAdapter;
    }

    public IChatModel getModel() {
        return mModel;
    }

    /**
     * 是否是匹配当前群
     *
     * @param sdkGroupId
     * @return
     */
    public boolean matchCurGroup(String sdkGroupId) {
        // Matches against the SDK group id; see the two-argument form.
        return matchCurGroup(true, sdkGroupId);
    }

    /**
     * 是否是匹配当前群
     *
     * @param isSdkId true为sdkId false 为物理id
     * @param groupId
     * @return
     */
    public boolean matchCurGroup(boolean isSdkId, String groupId) {
        // Compares against either the SDK id or the physical id. Any exception, such as the model
        // returning a null id, is logged and treated as no match. A null groupId never matches.
        try {
            return isSdkId ? mModel.getCurSdkGroupId().equals(groupId) : mModel.getCurPhyGroupId().equals(groupId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void loadMemberData() {
        // On success the callback value is the member count shown by the view. On failure the
        // message is toasted only while the activity is not finishing.
        mModel.loadMember(new BaseCallbackObject<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                mView.showMemberCount(integer);
            }

            @Override
            public void onFail(String desc) {
                if (!mView.getActivity().isFinishing())
                    ToastUtil.show(desc);
            }
        });
    }

    public void onResume() {
        // Reads the group's notify status again each time the screen returns, so changes made in
        // chat settings show up.
        mView.setNotifyTagVisibility(IMFactory.getInstance().getGroupNotifyStatus(mModel.getCurSdkGroupId()));
        mChatMessageListener.onActivityShowchange(true);
        // Tells IMFactory which group is in the foreground; onStop pairs this with onChatStop.
        IMFactory.getInstance().onChatResume(mModel.getCurSdkGroupId());
        IMFactory.getInstance().resetNotifier();
    }


    public void onPause() {
        mChatMessageListener.onActivityShowchange(false);
    }

    public void onStop() {
        IMFactory.getInstance().onChatStop();
        MsgPopupMenu.destory();

        // Stops any voice playback when the screen is no longer visible.
        IMVoicePlayMrg.stopPlayIfPlaying();
        if (mIsSendedMsg){
            // 退出当前页面时，通知显示最后一条会话信息
            ConversationEvent.getInstance().onSendMsg(mModel.getCurSdkGroupId(),mModel.getCurSdkType());
        }
    }

    public void onDestroy() {
        // Only the presenter whose flag still passes ChatInitFlag.checkFlag tears down the shared
        // BQMM instance and the message listener.
        if (ChatInitFlag.checkFlag(mInitFlag)) {
            BQMM.getInstance().destory();
            mChatMessageListener.unregisterMsgListener();
        }
        // Relies on the constructor having completed, since the receiver and download listener are
        // created only in onPrepared.
        getActivity().unregisterReceiver(mChatReceiver);
        mDownloadListener.unregister();
        // Mirrors handleClassGroupState, which registers this observer only for type 3 chats.
        if (getChatType() == 3) {
            ClassGroupEvent.getInstance().deleteObserver(this);
        }
        mModel.onDestory();
    }

    public void loadPageMessage() {
        // When the model reports no more history, the model is not called. Instead, after 600 ms
        // on the main thread, the toast is shown and the refresh indicator is stopped. Otherwise
        // the page arrives in loadPageMsgCallBack.
        if (!mModel.hasMoreMessage()) {
            Observable.timer(600, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    ToastUtil.show(getActivity(), "没有更多消息了");
                    mView.setRefreshing(false);
                }
            });
        } else
            mModel.loadMessage(loadPageMsgCallBack);
    }


    @Override
    public void scrollBottom() {
        mView.scrollBottom();
    }

    @Override
    public String getVoiceRecoredDir() {
        return IMFactory.getInstance().getVoiceRecordDir(mModel.getCurSdkGroupId());
    }

    public void toChatInfo() {
        // The click event is logged even when AppUtil.doubleClick rejects the tap. Only an
        // accepted tap opens ChatSetActivity and records the statistic.
        int chatType = getChatType();
        ChatEvent.onClickChatInfo(chatType);
        if (!AppUtil.doubleClick()) {
            Intent intent = new Intent(getActivity(), ChatSetActivity.class);
            intent.putExtra("BabyId", mModel.getBabyId());
            intent.putExtra("studentid", SBApplication.getUserManager().getBabyInfo().getStudentid());
            intent.putExtra("targetId", mModel.getCurSdkGroupId());
            intent.putExtra("arg1", mModel.getGroupRelation());
            // Passes the chat type under "flag", the same extra createModel reads.
            intent.putExtra("flag", getChatType());
            getActivity().startActivity(intent);
            ZTHStatistics.onEvent("01_02_21_clickChatSettings");
        }
    }

    @Override
    public Activity getActivity() {
        return mView.getActivity();
    }

    @Override
    public void sendTextMessage(String msg) {
        // Null or empty text sends nothing. IMFactory returns the created message, and
        // addSendMessage shows it or reports a creation failure when it is null.
        if (!TextUtils.isEmpty(msg)) {
            addSendMessage(IMFactory.getInstance().sendTextMessage(msg, mModel.getCurSdkGroupId()));
            ChatEvent.onSendTextMsg(getChatType());
        }
    }

    @Override
    public void sendFaceMessage(String text, List<Object> list, String tag) {
        // The emoji list is encoded as a JSON code array sent together with the plain text. Empty
        // text sends nothing, even when the list has entries.
        JSONArray jsonArray = ChatUtils.getMixedMessageCodes(list);
        if (text.length() > 0){
            addSendMessage(IMFactory.getInstance().sendFaceText(text, jsonArray, tag, mModel.getCurSdkGroupId()));
            ChatEvent.onSendTextMsg(getChatType());
        }
    }

    @Override
    public void sendVoiceMessage(String path, int duration) {
        // Needs both a recording path and a positive duration; a zero-length recording is dropped
        // without notice.
        if (!TextUtils.isEmpty(path) && duration > 0) {
            addSendMessage(IMFactory.getInstance().sendVoiceMessage(path, duration, mModel.getCurSdkGroupId()));
            ChatEvent.onSendVoiceMsg(getChatType());
        }
    }

    /**
     * isFormat is passed to IMFactory unchanged. Camera shots pass false, and album picks pass the
     * inverse of the original-image flag. This can run on a worker thread because addSendMessage
     * posts its work to the main thread.
     */
    private void sendPicture(String path, boolean isFormat) {
        if (!TextUtils.isEmpty(path)) {
            addSendMessage(IMFactory.getInstance().sendImageMessage(path, isFormat, mModel.getCurSdkGroupId()));
        }
    }

    /**
     * 记录服务器端回调的消息
     *
     * @param msgBundle
     */
    public void addNewMsg(IMMsg msgBundle) {
        // Messages for other groups are ignored. An accepted message goes to position 0, the
        // newest end of the list.
        if (matchCurGroup(msgBundle.getMsgTo())) {
            mModel.pushBottomMessage(msgBundle);
            mChatAdapter.notifyItemInserted(0);
            checkListPositionOnAddMessage();
        }
    }

    /**
     * Unlike the single-message form, this does not check the group of each message. It also marks
     * the group as read after inserting the messages.
     */
    public void addNewMsg(List<IMMsg> list) {
        for (final IMMsg msgBundle : list) {
            mModel.pushBottomMessage(msgBundle);
        }
        mChatAdapter.notifyItemRangeInserted(0, list.size());
        checkListPositionOnAddMessage();
        IMFactory.getInstance().markAllMessagesAsRead(mModel.getGroupRelation());
    }

    /**
     * 如果列表底部附近可见，则直接滚动到底部
     */
    private void checkListPositionOnAddMessage() {
        // Position 0 is the newest message, so a small bottom-visible position means the user is
        // near the latest messages. Example: position 3 scrolls to the bottom, while position 8
        // leaves the user reading history.
        if (mView.getBottomVisiblePosition() < 5) {
            mView.scrollBottom();
        }
    }


    /**
     * Every outgoing message passes through here, from any thread, and all view and adapter work
     * runs on the main thread. A null message means IMFactory could not create it.
     */
    private void addSendMessage(final IMMsg msgBundle) {
        Utils.doOnMainThread(new Action0() {
            @Override
            public void call() {
                if (msgBundle != null) {
                    mIsSendedMsg = true;
                    // Types 3 and 4, which copyTextMessage reads as IMTextMsg and IMFaceMsg, leave
                    // the BQMM keyboard open. Every other type closes it.
                    if (msgBundle.getMsgType() != 3
                            && msgBundle.getMsgType() != 4)
                        mView.hideBQMMKeyboard();
                    mModel.pushBottomMessage(msgBundle);
                    mChatAdapter.notifyItemInserted(0);
                    mView.scrollBottom();
                } else {
                    mView.hideBQMMKeyboard();
                    ToastUtil.show(getActivity(), "消息创建失败!");
                }
            }
        });
    }


    public void sendLocationMsg(double lat, double lng, String address, double zoom, double latDelta, double lngDelta) {
        MyLog.d("mapDebug", "send zoom:" + zoom);
        // The insert is posted to the main thread by addSendMessage, while the scroll on the next
        // line runs at once.
        addSendMessage(IMFactory.getInstance().sendLocationMessage(mModel.getCurSdkGroupId(), lat, lng, address, zoom, latDelta, lngDelta));
        mView.scrollBottom();
    }

    public void sendVideo(final String path, final String thumbPath, final int length, final boolean isFormat) {
        // An empty path does nothing. On Wi-Fi the video is sent with isImm true straight away.
        // Otherwise a confirm dialog asks first: its left button sends with isImm false and its
        // right button with isImm true.
        if (!TextUtils.isEmpty(path)) {
            if (Utility.isWifi(getActivity())) {
                sendVideo(path, isFormat, true);
            } else {
                ConfirmDialog dialog = new ConfirmDialog(getActivity());
                dialog.setContent(R.string.chat_upload_video_tip);
                dialog.setLeftBtnText(R.string.upload_video_only_wifi);
                dialog.setRightBtntext(R.string.continue_upload_video);
                dialog.setListener(new ConfirmDialog.Listener() {

                    @Override
                    public void onLeftBtnClick() {
                        sendVideo(path, isFormat, false);
                    }

                    @Override
                    public void onRightBtnClick() {
                        sendVideo(path, isFormat, true);
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Probes the file with VideoUtil on a ThreadPoolManager thread. If initVideoFile returns zero
     * or less, the video is dropped without any message to the user.
     */
    private void sendVideo(final String path
            , final boolean isFormat, final boolean isImm) {
        ThreadPoolManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                VideoUtil video = new VideoUtil();
                int ret = video.initVideoFile(path);
                if (ret > 0) {
                    int videoLength = (int) video.getDuration();
                    Integer width = new Integer(0);
                    Integer height = new Integer(0);
                    video.getVideoResolution(width, height);
                    // Duration and resolution are read before release; after release only the
                    // saved values are used.
                    video.release();
                    IMVideoMsg imMsg = (IMVideoMsg) IMFactory.getInstance().sendVideoMessage(path
                            , isFormat, mModel.getCurSdkGroupId(), isImm);
                    // IMFactory may return null. In that case addSendMessage still runs and shows
                    // the creation-failure toast.
                    if (imMsg != null) {
                        imMsg.setDuration(videoLength);
                        imMsg.setWidth(width);
                        imMsg.setHeight(height);
                    }
                    addSendMessage(imMsg);
                }
            }
        });
    }

    /**
     * Re-addresses the stored message to the current SDK group and resets it to status 3 with
     * progress 0. It then hands the message to IMFactory and redraws row index. Any exception,
     * such as getMsg finding no message, is logged and nothing is resent.
     */
    private void resendMessage(String messageId, int index) {
        try {
            IMMsg imMsg = mModel.getMsg(messageId);
            imMsg.setMsgTo(mModel.getCurSdkGroupId());
            imMsg.setMsgId(messageId);
            imMsg.setMsgStatus(3);
            imMsg.setProgress(0);
            IMFactory.getInstance().resendMessage(imMsg);
            mChatAdapter.notifyItemChanged(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showIntegralToast(TaskInfo taskInfo) {
        // Assumes the host activity is a BaseActivity; any other activity type makes the cast
        // fail.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showIntegralToast(taskInfo);
        }
    }

    public int getChatType() {
        // Falls back to the launching Intent's "flag", with 1 as the default, only while no model
        // exists.
        if (mModel != null)
            return mModel.getChatType();
        return getActivity().getIntent().getIntExtra("flag", 1);
    }


    /**
     * Returns the message's adapter index when the model knows it. Otherwise, or on any exception,
     * it redraws the whole list and returns -1.
     */
    public int notifyItemChanged(IMMsg msgBundle) {
        try {
            int index = mModel.indexOfMsg(msgBundle);
            if (index >= 0) {
                mChatAdapter.notifyItemChanged(index);
                return index;
            } else {
                mChatAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            mChatAdapter.notifyDataSetChanged();
            e.printStackTrace();
        }
        return -1;
    }

    public void getScoreTaskInfo() {
        // On success, the stored "server_time" is copied to "request_success_server_time" whatever
        // the return type. Type "1" also saves the task's times under a per-user, per-baby key and
        // shows the integral toast on the main thread. Type "0" only saves the times, and any
        // other type saves nothing more. Example: Key_Userid "u1" and Key_Babyid "b2" give the key
        // "u1b2chat_show_toast_count".
        mModel.getChatIntegralTaskInfo(new BaseCallbackObject<TaskInfo>() {
            @Override
            public void onSuccess(final TaskInfo info) {
                //记录成功当前的服务器时间
                String time = Remember.getString("server_time", "");

                Remember.putString("request_success_server_time", time);

                if ("1".equalsIgnoreCase(info.getReturntype())) {
                    Remember.putString("request_success_server_time", time);

                    String key = Remember.getString("Key_Userid", "")
                            + Remember.getString("Key_Babyid", "")
                            + "chat_show_toast_count";

                    Remember.putString(key, info.getTimes());

                    Utils.doOnMainThread(new Action0() {
                        @Override
                        public void call() {
                            showIntegralToast(info);
                        }
                    });

                } else if ("0".equalsIgnoreCase(info.getReturntype())) {
                    String key = Remember.getString("Key_Userid", "")
                            + Remember.getString("Key_Babyid", "")
                            + "chat_show_toast_count";
                    Remember.putString(key, info.getTimes());
                }
            }

            @Override
            public void onFail(String desc) {
                // Runs on whatever thread the callback uses, unlike the success toast, which is
                // posted to the main thread.
                ToastUtil.show(getActivity(), desc);
            }
        });
    }


    //处理各页面返回的结果
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code stands for one source screen. An exception in any branch is logged and
        // swallowed, so it never reaches the activity.
        try {
            if (requestCode == 110) {
                if (data == null)
                    return;
                // Messages the media screen added to IntentTempData are merged into the model. The
                // shared temp data is then cleared, so the next result does not push them again.
                if (IntentTempData.getInstance().getNewAddData() != null && !IntentTempData.getInstance().getNewAddData().isEmpty())
                    mModel.pushMessage(IntentTempData.getInstance().getNewAddData());
                IntentTempData.getInstance().clearMediaTmpData();
                // Result 120 carries the id of an image message, and the view scrolls to that
                // message.
                if (resultCode == 120) {
                    String msgId = data.getStringExtra("image_id");
                    IMMsg imMsg = mModel.getMsg(msgId);
                    mView.scrollForLocation(imMsg);
                }
            } else if (requestCode == 100) {//补发消息
                if (data != null){
                    String chatId = mModel.getCurSdkGroupId();
                    String msgId = data.getStringExtra("msgId");
                    int index = data.getIntExtra("position", -1);
                    // A resend needs both the current group id and the message id. With no result
                    // data at all, the whole list is redrawn instead.
                    if (!TextUtils.isEmpty(chatId) && !TextUtils.isEmpty(msgId)) {
                        resendMessage(msgId, index);
                    }
                }
                else {
                    //更新整个界面
                    mChatAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == 5203) {//图片
                if (data != null) {
                    boolean yuantuFlag = data.getBooleanExtra("return_select_yuan_tu", false);
                    ArrayList<String> listPath = data.getStringArrayListExtra("return_select_image_path");
                    final ArrayList<String> finalListPath = listPath;
                    final boolean finalYuantuFlag = yuantuFlag;
                    // Album images are handled on a pool thread, and null paths are skipped. When
                    // the original-image flag is set and ImageUtil reports a non-zero rotation,
                    // the file is decoded, rotated and saved over the same path before sending.
                    ThreadPoolManager.getInstance().runThread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < finalListPath.size(); i++) {
                                if (finalListPath.get(i) != null) {
                                    String path = finalListPath.get(i);
                                    try {
                                        if (finalYuantuFlag) {
                                            int degree = ImageUtil.getBitmapDegree(path);
                                            if (degree != 0) {
                                                BitmapFactory.Options options = new BitmapFactory.Options();
                                                Bitmap bmp = BitmapFactory.decodeFile(path, options);
                                                bmp = Utility.rotaingImage(degree, bmp);
                                                Utility.savePicture(getActivity(), bmp, path);
                                            }
                                        }
                                    } catch (Exception e1) {
                                    }
                                    // A failed rotation is ignored and the unrotated file is still
                                    // sent. isFormat is the inverse of the original flag, so
                                    // originals are sent with false.
                                    sendPicture(path, !finalYuantuFlag);
                                    ChatEvent.onSendImageFromAlbum(getChatType());
                                }
                            }
                        }
                    });
                }
            } else if (requestCode == 4) {//位置
                if (data != null) {
                    double lat = data.getDoubleExtra("latitude", 0);
                    double lon = data.getDoubleExtra("longitude", 0);
                    // Missing coordinates default to 0 and zoom to 10.0, and both span deltas are
                    // fixed at 12.0. An empty or missing address shows an error toast instead of
                    // sending.
                    double zoom = data.getDoubleExtra("zoom", 10.0);
                    String address = data.getStringExtra("address");
                    if (address != null && !address.equals("")) {
                        ChatEvent.onSendLocationMsg(getChatType());
                        sendLocationMsg(lat,lon ,address ,zoom , 12.0, 12.0);
                    } else {
                        String st = getActivity().getResources().getString(R.string.unable_to_get_loaction);
                        ToastUtil.show(getActivity(), st);
                    }
                }
            } else if (requestCode == 5201) {//图片
                if (data != null) {
                    ChatEvent.onSendImageFromCamera(getChatType());
                    String path = data.getStringExtra("return_picture_path");
                    // Camera pictures are always sent with isFormat false.
                    sendPicture(path, false);
                }

            } else if (requestCode == 5202) {//视频
                if (data != null) {
                    ChatEvent.onSendVideoFromCamera(getChatType());
                    String path = data.getStringExtra("return_picture_path");
                    // Goes through the same Wi-Fi check as other videos, with isFormat false.
                    sendVideo(path, "", 0, false);
                }
            } else if (requestCode == 5204) {//视频
                if (data != null) {
                    ChatEvent.onSendVideoFromAlbum(getChatType());
                    ArrayList<String> listPath = data.getStringArrayListExtra("return_select_video_path");
                    // Each album video is sent separately with isFormat true. Off Wi-Fi, each one
                    // opens its own confirm dialog.
                    for (int i = 0; i < listPath.size(); i++) {
                        sendVideo(listPath.get(i), "", 0, true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void toUserDetails(String imId, boolean isSender) {

        // Opens the profile of the group member whose IM account is imId. An empty id, a type 1
        // chat with no baby id yet, or no loaded members each show a "not loaded" toast. In the
        // baby-id case a reload starts for the next tap. If no member matches, nothing happens.
        if (TextUtils.isEmpty(imId)) {
            ToastUtil.show(getActivity(), R.string.no_load);
            return;
        }
        //检查会话状态
        boolean isMsgToStudent = getChatType() == 1;

        String babyId = mModel.getBabyId();

        if (isMsgToStudent && TextUtils.isEmpty(babyId)) {
            ToastUtil.show(getActivity(), R.string.no_load);
            mModel.loadBabyIdIfNeed();
            return;
        }
        //检查消息发送人是否是群成员
        ArrayList<GroupMember> members = mModel.getMember();

        if (members == null || members.isEmpty()) {
            ToastUtil.show(getActivity(), R.string.no_load);
            return;
        }
        for (GroupMember member : members) {
            //检查消息发送人是否是群成员
            if (imId.equals(member.getImaccount())) {
                // A parent's family page opens when the tapped message is the user's own or the
                // chat is type 1. In other chats it opens only for parents whose student id equals
                // the current baby's student id; other parents get a toast.
                if (member.isParent()) {
                    //如果是自己发的消息则直接跳转
                    if (isSender || getChatType() == 1) {
                        Intent intent = new Intent(getActivity(), UserFamilyDetailsActivity.class);
                        intent.putExtra("userId", member.getUserId());
                        getActivity().startActivity(intent);
                        ChatEvent.toParentPage(getChatType());
                        break;
                    }
                    if (member.getStudentId().equals(SBApplication.getUserManager().getBabyInfo().getStudentid())) {
                        Intent intent = new Intent(getActivity(), UserFamilyDetailsActivity.class);
                        intent.putExtra("userId", member.getUserId());
                        getActivity().startActivity(intent);
                        ChatEvent.toParentPage(getChatType());
                        break;
                    }
                    ToastUtil.show(getActivity(), "只能查看自己的家人哦");
                    break;
                } else if (member.isTeacher() || member.isLeader()) {
                    String strSchoolId = SBApplication.getUserManager().getSchoolInfo().getSchoolid();
                    ActMSG.where(getActivity(), TeacherActivity.class)
                            .put("userId", member.getUserId())
                            .put("schoolId", strSchoolId)
                            .put("userType", member.getRole() == 3 ? "leader" : "teacher")
                            .start();
                    ChatEvent.toTeacherPage(getChatType());
                    break;
                }
            }
        }
    }

    public void copyTextMessage(final String messageId) {
        // The text "-1" marks that there is nothing to copy. Type 4 face messages are converted
        // with ChatUtils.parseMsgData and type 3 text is copied as is. Other types copy nothing,
        // though the copy event is still logged.
        IMMsg bundle = mModel.getMsg(messageId);
        if (bundle != null) {
            String datastr = "-1";
            // The clipboard service is fetched once and kept for later copies.
            if (mClipboard == null)
                mClipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            if (bundle.getMsgType() == 4) {
                JSONArray msgData = ((IMFaceMsg) bundle).getFaceData();
                if (msgData != null)
                    datastr = ChatUtils.parseMsgData(msgData);
            } else if (bundle.getMsgType() == 3) {
                datastr = ((IMTextMsg) bundle).getText();
            }
            if (datastr != null && !datastr.equals("-1"))
                mClipboard.setPrimaryClip(ClipData.newPlainText("msgData", datastr));
            ChatEvent.onCopyTextMsg(getChatType());
        }
    }

    public void saveMessage(final IMMsg imMsg) {

        // The SD card check runs before the null check, so a null message still gets the
        // no-SD-card toast when no card is present.
        if (!Utility.hasSDCard()) {
            ToastUtil.show(getActivity(), R.string.home_without_sdcard);
            return;
        }
        if (imMsg == null)
            return;

        //图片另存为
        if (imMsg.getMsgType() == 1) {
            IMImageMsg imageMessage = ((IMImageMsg) imMsg);
            //保存大图
            if (Utility.existsFile(imageMessage.getLocalPath())) {
                FileUtil.saveImageToGallery(getActivity(), imageMessage.getLocalPath());
            }
        }
        //小视频另存为
        else if (imMsg.getMsgType() == 2) {
            final IMVideoMsg videoMessage = ((IMVideoMsg) imMsg);
            //判断本地是否已经下载
            if (Utility.existsFile(videoMessage.getLocalPath())) {
                //保存
                ThreadPoolManager.getInstance().runThread(new Runnable() {
                    @Override
                    public void run() {
                        FileUtil.saveVideoToGallery(getActivity(), videoMessage.getLocalPath(), videoMessage.getDuration());
                    }
                });

            }//未下载则下载.
            else {
                mChatAdapter.checkNetworkDownloadVideo(imMsg);
            }
        }
    }

    //删除消息
    public void deleteMessage(String msgId, int index) {
        // Deletes only messages addressed to the current SDK group: first through IMFactory, then
        // from the model, then the adapter row at index. Setting mIsSendedMsg makes onStop refresh
        // the conversation preview.
        IMMsg msg = mModel.getMsg(msgId);
        if (msg != null && matchCurGroup(msg.getMsgTo())) {
            mIsSendedMsg = true;
            IMFactory.getInstance().deleteMessage(msg);
            mModel.deleteMsg(msg);
            mChatAdapter.notifyItemRemoved(index);
            if (msg.getMsgType() == 7) {//删除语音
                // Stops whatever voice is playing, not only the deleted message.
                IMVoicePlayMrg.stopPlayIfPlaying();
            }
            ChatEvent.onDeleteMsg(getChatType());
        }
    }

    public void sendWithdrawMsg(String msgId, int index){
        // Withdraws only messages sent to the current SDK group. A message addressed to the
        // group's previous id (getBeforegroupid) gets a toast, and messages for any other group
        // are ignored. Exceptions are swallowed without logging.
        try {
            IMMsg msg = mModel.getMsg(msgId);
            if (msg != null) {
                //只能撤回发往当前群的消息
                if (msg.getMsgTo().equals(mModel.getCurSdkGroupId())) {
                    ChatEvent.onSendWithdraw(getChatType());
                    if (!IMFactory.getInstance().sendWithdrawCmd(msg)){
                        ToastUtil.show(getActivity(), "无法撤回消息");
                    } else {
                        // The following steps run only after IMFactory accepts the withdraw
                        // command. Image and video messages (types 1 and 2) are also removed from
                        // the model's media list before the row is redrawn.
                        mIsSendedMsg = true;
                        IMVoicePlayMrg.stopPlayIfPlaying();
                        if (msg.getMsgType() == 1 || msg.getMsgType() == 2) {
                            mModel.removeMsgFromMedia(msg);
                        }
                        mChatAdapter.notifyItemChanged(index);
                    }
                } else if (msg.getMsgTo().equals(mModel.getGroupRelation().getBeforegroupid())){
                    ToastUtil.show(getActivity(), "无法撤回消息");
                }
            }
        }catch (Exception e){}
    }

    public void registProximitySensor() {
        // The sensor helper is created on first use and reused afterwards.
        if (mProximitySensorUtil == null)
            mProximitySensorUtil = new VoiceSensorUtil(getActivity());
        mProximitySensorUtil.enableSensor();
    }

    public void removeProximitySensorUtil() {
        // Disables the sensor but keeps the helper, so registProximitySensor can enable it again.
        if (mProximitySensorUtil != null)
            mProximitySensorUtil.disableSensor();
    }

    public void showVoiceHint() {
        mView.showVoiceHint();
    }

    private void handleClassGroupState() {
        // Only class chats listen for class state events. The state check starts at once so a
        // class that is already closed is reported.
        if (getChatType() == 3) {
            ClassGroupEvent.getInstance().addObserver(this);
            ClassGroupMgr.getInstance().checkClassGroupState(mModel.getCurPhyGroupId());
        }
    }

    private void showClassClosedOnMainThread() {
        // Lets update, which may run on any thread, change the view safely.
        Utils.doOnMainThread(new Action0() {
            @Override
            public void call() {
                mView.showClassClosed();
            }
        });
    }

    @Override
    public void update(java.util.Observable o, Object arg) {
        try {
            if (arg instanceof EventBundle) {
                EventBundle eventBundle = (EventBundle) arg;
                switch (eventBundle.getEventType()) {
                    case 2:
                        Set<String> closeIds = eventBundle.getCloseGroup();
                        for (String groupId : closeIds) {
                            // Stops at the first match, so the view is told only once.
                            if (matchCurGroup(false, groupId)) {
                                showClassClosedOnMainThread();
                                break;
                            }
                        }
                        break;
                    case 3:
                        if (matchCurGroup(false, eventBundle.getGroupId())) {
                            showClassClosedOnMainThread();
                        }
                        break;
                    case 5:
                        if (matchCurGroup(eventBundle.getSdkGroupId())) {
                            showClassClosedOnMainThread();
                        }
                        break;
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
