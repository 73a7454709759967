/*
 * Builds the outgoing side of an Easemob (Hyphenate) group chat screen and routes user actions
 * into it. Typed text, stickers, voice recordings, picker results and picked locations each become
 * an EMMessage through createMessage, and send stores it in ChatRecordManager, which updates the
 * list adapter. Message-menu actions find their message by id in the adapter's map, so
 * initMessageList must run before them. Member data comes from GroupMemberCache, or from the
 * server when the cache is empty, and feeds both the title count and the sender pages. The
 * constructor registers a proximity listener that stays active until removeProximitySensorUtil,
 * and removeEventListener releases the adapter and map when the screen closes.
 */
package com.bridarex.chat.chat;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.bridarex.ArchivesActivity;
import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.bridarex.chat.adapter.MessageAdapter;
import com.bridarex.chat.model.Emojicon;
import com.bridarex.chat.util.ChatRecordManager;
import com.bridarex.chat.util.ChatUtils;
import com.bridarex.chat.util.IMFactory;
import com.bridarex.chat.util.listener.LoadMessageCallBack;
import com.bridarex.chat.util.model.message.IMBaseMessage;
import com.bridarex.chat.util.model.message.IMImageMessage;
import com.bridarex.chat.util.model.message.IMTextMessage;
import com.bridarex.chat.util.model.message.IMVideoMessage;
import com.bridarex.chat.util.model.message.IMVoiceMessage;
import com.bridarex.chat.widget.ChatExtendMenu;
import com.bridarex.chat.widget.ChatInputMenu;
import com.bridarex.chat.widget.ChatMessageList;
import com.bridarex.chat.widget.MediaDialogHelper;
import com.bridarex.family.FamilyDetailsActivity;
import com.bridarex.http.ObjResponse;
import com.bridarex.http.ResultHelper;
import com.bridarex.im.chat.model.network.ChatNetWork;
import com.bridarex.im.chat.voicerecord.VoiceRecorderView;
import com.bridarex.map.AMapChatActivity;
import com.bridarex.model.Task.TaskInfo;
import com.bridarex.pay.hybrid.util.ThreadPoolManager;
import com.bridarex.utils.FileUtil;
import com.bridarex.utils.Utility;
import com.bridarex.voice.ForegroundMonitor;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpResultModel;
import com.elraro.data.GroupMemberCache;
import com.elraro.entity.BabyInfo;
import com.elraro.entity.HxUserParent;
import com.elraro.entity.HxUserTeacher;
import com.elraro.entity.IntegralTaskInfo;
import com.elraro.entity.ret.RetGroupMember;
import com.elraro.imageselect.a.ImageSelectLauncher;
import com.elraro.util.EasemobUtil;
import com.elraro.util.KBBApplication;
import com.elraro.util.PreferenceHelper;
import com.elraro.util.ToastUtil;
import com.http.request.HttpRequestServer;
import com.http.request.IResponseHandle;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.ixdetec.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmsdk.sdk.BQMM;
import com.ixdetec.bqmmsdk.sdk.IBqmmSendMessageListener;
import com.ixdetec.bqmmsdk.task.BQMMPopupViewTask;
import com.ixdetec.bqmmsdk.ui.keyboard.IBQMMUnicodeEmojiProvider;
import com.ixdetec.bqmmsdk.widget.BQMMEditView;
import com.library.bqmm.UnicodeToEmoji;
import com.quatevex.chat.constant.MessageConstant;
import com.quatevex.common.utils.MediaUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The old (Easemob) group chat screen's presenter: the group's message list (first page, older
 * pages on pull-to-refresh), the input bar (text, stickers, voice, the extend menu), messages sent
 * from other screens' results, the long-press menu's actions, the member count and the points task
 * of a sent message. Messages go through ChatRecordManager, the group's chat record.
 */
public class ChatPresenter implements IChatPresenter, SensorEventListener {

    /**
     * Count handed to ChatRecordManager.loadMessages for each older page a pull-to-refresh
     * requests.
     */
    private static final int PAGE_SIZE = 10;
    /** Extend menu item ids, as im.chat.widget.ChatInputHelper's. */
    private static final int ITEM_PHOTO = 1;
    private static final int ITEM_CAMERA = 2;
    private static final int ITEM_VIDEO = 3;
    /**
     * These ids only need to differ from each other: one listener receives every item's click and
     * switches on them.
     */
    private static final int ITEM_LOCATION = 4;
    /** Msg.Mode.HX: the improvider of an Easemob group. */
    private static final int IM_PROVIDER_HX = 1;

    private final IChatView mView;
    private final Activity mActivity;
    /**
     * Recipient of every outgoing message and key for the chat record, member cache and voice
     * folder. When the intent has no groupId it is null, and initMemberData then skips the server
     * fetch.
     */
    private final String mGroupId;
    /**
     * Passed on only as FamilyDetailsActivity's BabyId; getScoreTaskInfo builds its key from the
     * stored Key_Babyid preference instead.
     */
    private final String mBabyId;
    /**
     * Null until initMessageList runs. Until then findMessage returns null, so the copy, delete
     * and withdraw actions return early.
     */
    private MessageAdapter mAdapter;
    /**
     * Fetched lazily on the first copy and reused afterwards.
     */
    private ClipboardManager mClipboard;
    private SensorManager mSensorManager;
    /**
     * Null on devices without a proximity sensor; no listener is then registered, and voices stay
     * on the speaker.
     */
    private Sensor mProximitySensor;
    /** Voice is routed to the earpiece by the proximity sensor. */
    private boolean mEarpiece;
    /**
     * Set by initMap. While it is null, mapScreenShot sends the location without taking a map
     * shot.
     */
    private AMap mAMap;
    private MapView mMapView;
    /**
     * Created only when the member cache misses, and its callback is set before the request is
     * made.
     */
    private HttpRequestServer mHttpRequestServer;
    private final PreferenceHelper mSp;
    /**
     * Family entries plus teacher entries. It stays 0 until the cache or a server answer fills it,
     * and getListSize returns it.
     */
    private int mMemberCount;

    /**
     * The view's context must be an Activity or the cast fails. The proximity listener is
     * registered here, so it is live from construction until removeProximitySensorUtil.
     */
    public ChatPresenter(Intent intent, IChatView view) {
        mView = view;
        mActivity = (Activity) view.getContext();
        mGroupId = intent.getStringExtra("groupId");
        // SchoolFragment opens the chat with the baby's BabyInfo instead of a "babyId".
        String babyId = intent.getStringExtra("babyId");
        // instanceof also rejects a missing extra, so with neither babyId nor BabyInfo in the
        // intent mBabyId stays empty or null.
        if (TextUtils.isEmpty(babyId) && intent.getSerializableExtra("BabyInfo") instanceof BabyInfo) {
            babyId = ((BabyInfo) intent.getSerializableExtra("BabyInfo")).getBabyid();
        }
        mBabyId = babyId;
        mSp = new PreferenceHelper(mActivity);
        registProximitySensor();
    }

    // ------------------------------------------------------------------ message list

    @Override
    public void initMessageList(ChatMessageList messageList) {
        // The adapter loads the group's latest page itself and listens to the chat record.
        mAdapter = new MessageAdapter(mActivity, mGroupId);
        // ChatMessageList keeps its own reference to the same adapter instance that the ListView
        // shows.
        messageList.mMessageAdapter = mAdapter;
        messageList.getListView().setAdapter(mAdapter);
    }

    @Override
    public void setRefreshLayoutListener(final SwipeRefreshLayout swipeRefreshLayout, ListView lv, ChatMessageList messageList) {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Every pull calls loadOlderPage, which ends the spinner from its callback.
                loadOlderPage(swipeRefreshLayout);
            }
        });
        // Touching the list closes the keyboard and the input panels.
        lv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN hides the keyboard, so a drag hides it once. Returning false
                // leaves the event unconsumed, so scrolling and row clicks still work.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mView.hideBQMMKeyboard();
                }
                return false;
            }
        });
    }

    /**
     * The page before the first message shown; the adapter puts it on top and keeps the rows that
     * were shown in place.
     */
    private void loadOlderPage(final SwipeRefreshLayout swipeRefreshLayout) {
        // The oldest shown row anchors the page. For example, with rows m5..m14 shown, m5 is
        // passed; with an empty list or no adapter, null is passed instead.
        String firstMsgId = null;
        if (mAdapter != null && mAdapter.getCount() > 0) {
            firstMsgId = mAdapter.getItem(0).getMsgId();
        }
        ChatRecordManager.getInstance().loadMessages(mGroupId, firstMsgId, PAGE_SIZE, new LoadMessageCallBack() {
            @Override
            public void onSuccess(ArrayList<IMBaseMessage> list) {
                // A null or empty page shows the no-more toast and adds nothing. With no adapter,
                // a non-empty page is dropped.
                if (list == null || list.isEmpty()) {
                    ToastUtil.show(mActivity, "没有更多消息了");
                } else if (mAdapter != null) {
                    mAdapter.addPageMessage(list);
                }
                // Runs on both paths; without it the refresh spinner would keep turning.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void markAllMessagesAsRead(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        // The false argument asks Hyphenate not to create a missing conversation, so null is
        // possible and is checked.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(groupId,
                EMConversation.EMConversationType.GroupChat, false);
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
        }
    }

    @Override
    public void removeEventListener() {
        // Call once when the screen is destroyed. It unhooks the adapter from the chat record and
        // forwards onDestroy to the MapView that initMap set up.
        if (mAdapter != null) {
            mAdapter.removeListeners();
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    // ------------------------------------------------------------------ members

    @Override
    public int getListSize() {
        return mMemberCount;
    }

    /**
     * The group's members from the cache (ChatSetActivity fills it), and a fresh list from the
     * server when the cache has none; the answer updates the cache and the title's count.
     */
    @Override
    public void initMemberData() {
        // A cache hit sets the count at once and no request is sent. A miss with a group id sends
        // a fetch, and the count stays 0 until the answer arrives.
        RetGroupMember member = GroupMemberCache.get(mGroupId);
        if (member != null) {
            mMemberCount = countMembers(member);
        }
        if (member == null && !TextUtils.isEmpty(mGroupId)) {
            mHttpRequestServer = new HttpRequestServer();
            mHttpRequestServer.setCallback(new IResponseHandle() {
                @Override
                public void onResponse(int status, String msg, final Object result) {
                    // Only this status and message pair with a RetGroupMember result is handled;
                    // any other answer is dropped without a toast. The update runs on the UI
                    // thread through runOnUiThread.
                    if (status == 1146 && "-30000".equals(msg) && result instanceof RetGroupMember) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onMembersLoaded((RetGroupMember) result);
                            }
                        });
                    }
                }
            });
            mHttpRequestServer.getGroupMembers("", mGroupId);
        }
    }

    private void onMembersLoaded(RetGroupMember member) {
        // Any other return code drops the answer without caching it, so the next initMemberData
        // call asks the server again.
        if (!"10000".equals(member.getReturncode())) {
            return;
        }
        // The order matters: users are cached for name lookups, then the member cache that
        // toUserDetails reads is filled, then the count, then the title. The title is refreshed
        // only for a ChatActivity that is not finishing.
        EasemobUtil.getInstance().cacheUsers(mGroupId, member.getFamilyinfo(), member.getTeachersinfo());
        GroupMemberCache.put(mGroupId, member);
        mMemberCount = countMembers(member);
        if (mActivity instanceof ChatActivity && !mActivity.isFinishing()) {
            ((ChatActivity) mActivity).setMenberSize();
        }
    }

    /**
     * Null lists count as zero, and duplicate accounts are not removed. For example, 3 family
     * entries and 2 teachers give 5.
     */
    private static int countMembers(RetGroupMember member) {
        int count = 0;
        if (member.getFamilyinfo() != null) {
            count += member.getFamilyinfo().size();
        }
        if (member.getTeachersinfo() != null) {
            count += member.getTeachersinfo().size();
        }
        return count;
    }

    /**
     * Opens the sender's page when the sender is a member of the group: a parent's family page, a
     * teacher's archive (as ChatSetActivity's member grid does).
     */
    @Override
    public void toUserDetails(String userId) {
        RetGroupMember member = GroupMemberCache.get(mGroupId);
        // Reads only the cache. While initMemberData's fetch is still pending, the toast is shown
        // even though members will arrive later.
        if (TextUtils.isEmpty(userId) || member == null) {
            ToastUtil.show(mActivity, R.string.no_load);
            return;
        }
        // Parents are searched before teachers, and the first imaccount match wins. A userId found
        // in neither list does nothing and shows no toast.
        if (member.getFamilyinfo() != null) {
            for (HxUserParent parent : member.getFamilyinfo()) {
                if (userId.equals(parent.getImaccount())) {
                    Intent intent = new Intent(mActivity, FamilyDetailsActivity.class);
                    intent.putExtra("ParentsId", parent.getParentid());
                    intent.putExtra("GroupId", mGroupId);
                    intent.putExtra("BabyId", mBabyId);
                    String parentsLabel = EasemobUtil.getInstance().getUserName(parent.getImaccount(), mGroupId);
                    // ParentsLabel is added only when a display name is found for the account in
                    // this group.
                    if (!TextUtils.isEmpty(parentsLabel)) {
                        intent.putExtra("ParentsLabel", parentsLabel);
                    }
                    // Set false in both branches right before the next screen starts.
                    KBBApplication.getInstance().setIsRecordStart(false);
                    mActivity.startActivity(intent);
                    return;
                }
            }
        }
        if (member.getTeachersinfo() != null) {
            for (HxUserTeacher teacher : member.getTeachersinfo()) {
                if (userId.equals(teacher.getImaccount())) {
                    Intent intent = new Intent(mActivity, ArchivesActivity.class);
                    intent.putExtra("teacher_userid", teacher.getUserid());
                    KBBApplication.getInstance().setIsRecordStart(false);
                    mActivity.startActivity(intent);
                    return;
                }
            }
        }
    }

    // ------------------------------------------------------------------ points task

    /**
     * The chat points task of the group (/im/task 1210, the newer chat's request). The day of the
     * last answer and the task's remaining times are kept where MessageAdapter.getScoreTaskInfo
     * reads them; a task that scores (return type 1) shows the points toast.
     */
    @Override
    public void getScoreTaskInfo(String babyId) {
        // Sends the group id and IM_PROVIDER_HX. ObjResponse parses the answer into a TaskInfo,
        // which ResultHelper returns from getObj.
        new ChatNetWork().getChatIntegralTaskInfo(mGroupId, IM_PROVIDER_HX, new HttpBack(new ObjResponse<TaskInfo>(TaskInfo.class)) {
            @Override
            public void onResponse(HttpResultModel result) {
                try {
                    ResultHelper helper = new ResultHelper(result);
                    if (!helper.isRequestSuccess()) {
                        return;
                    }
                    final TaskInfo info = helper.getObj();
                    // Copied on every successful answer, whatever the return type is.
                    mSp.putString("request_success_server_time", mSp.getString("server_time"));
                    // The key is user id, then baby id, then a suffix, read from preferences. For
                    // example, user u1 and baby b2 give u1b2chat_show_toast_count, so counts are
                    // kept per user and baby.
                    String key = mSp.getString("Key_Userid") + mSp.getString("Key_Babyid") + "chat_show_toast_count";
                    // Remaining times are stored only for return types "1" and "0". toInt turns a
                    // missing or malformed value into 0.
                    if ("1".equals(info.getReturntype()) || "0".equals(info.getReturntype())) {
                        mSp.putInt(key, toInt(info.getTimes()));
                    }
                    // Only type "1" shows the toast, only when the host extends BaseActivity, and
                    // it is posted to the UI thread.
                    if ("1".equals(info.getReturntype()) && mActivity instanceof BaseActivity) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((BaseActivity) mActivity).showIntegralToast(toIntegralTaskInfo(info));
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any failure while reading the answer is printed and ignored, so neither
                    // preferences nor toast change after it.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Converts TaskInfo's string fields into IntegralTaskInfo's numbers. Integers go through
     * toInt. A scorerate that fails to parse, including null, becomes 1.0: "1.5" gives 1.5, "abc"
     * gives 1.0.
     */
    private static IntegralTaskInfo toIntegralTaskInfo(TaskInfo info) {
        IntegralTaskInfo task = new IntegralTaskInfo();
        task.setTaskname(info.getTaskname());
        task.setTaskscore(toInt(info.getTaskscore()));
        task.setPlusorminus(toInt(info.getPlusorminus()));
        task.setRateremark(info.getRateremark());
        task.setTimes(toInt(info.getTimes()));
        task.setReturntype(toInt(info.getReturntype()));
        try {
            task.setScorerate(Double.valueOf(info.getScorerate()));
        } catch (Exception e) {
            task.setScorerate(1.0);
        }
        return task;
    }

    /**
     * Any exception gives 0: "12" gives 12, while null, "" and "3.0" all give 0.
     */
    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    // ------------------------------------------------------------------ message menu

    @Override
    public void copyTextMessage(String information) {
        // information is used as the message id into the adapter's map. Non-text messages and
        // unknown ids are ignored.
        IMBaseMessage message = findMessage(information);
        if (!(message instanceof IMTextMessage)) {
            return;
        }
        IMTextMessage textMessage = (IMTextMessage) message;
        String text = textMessage.getTextContent();
        // When face data is present, ChatUtils.parseMsgData builds the copied text from it instead
        // of the plain body. A null result copies nothing.
        if (textMessage.getFaceData() != null) {
            text = ChatUtils.parseMsgData(textMessage.getFaceData());
        }
        if (text == null) {
            return;
        }
        if (mClipboard == null) {
            mClipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        }
        mClipboard.setPrimaryClip(ClipData.newPlainText("msgData", text));
    }

    /**
     * Deletes the message from the group's record and the list; a deleted voice stops playing.
     */
    @Override
    public void deleteMessage(String msgId, int group) {
        // An id not in the adapter's map returns quietly: nothing is deleted and no toast is
        // shown.
        IMBaseMessage message = findMessage(msgId);
        if (message == null) {
            return;
        }
        // For a deleted voice, whatever voice ForegroundMonitor is currently playing is stopped.
        // The check does not compare it with this message.
        if (message instanceof IMVoiceMessage && ForegroundMonitor.currentPlayListener != null && ForegroundMonitor.isPlaying) {
            ForegroundMonitor.currentPlayListener.stopPlayVoice();
        }
        // The record is updated first, then the adapter row. mAdapter is non-null here because
        // findMessage found the message through it.
        ChatRecordManager.getInstance().deleteMessage(mGroupId, msgId);
        mAdapter.removeData(message, group);
    }

    /**
     * Saves a picture, or a downloaded video, to the phone's gallery; a video not downloaded yet
     * is downloaded first.
     */
    @Override
    public void saveMessage(int groupId, MessageAdapter.ViewHolder holder) {
        // Without an SD card a toast is shown and nothing is saved, whatever the message type.
        if (!Utility.hasSDCard()) {
            ToastUtil.show(mActivity, R.string.home_without_sdcard);
            return;
        }
        // The groupId parameter is used as the adapter position.
        final IMBaseMessage message = mAdapter == null ? null : mAdapter.getItem(groupId);
        if (message instanceof IMImageMessage) {
            String path = ((IMImageMessage) message).getLocalPath();
            // A picture whose local file is missing is skipped without a toast.
            if (Utility.existsFile(path)) {
                FileUtil.saveImageToGallery(mActivity, path);
            }
        } else if (message instanceof IMVideoMessage) {
            final IMVideoMessage video = (IMVideoMessage) message;
            if (Utility.existsFile(video.getLocalPath())) {
                // The video copy runs on the shared thread pool, while pictures are saved on the
                // calling thread.
                ThreadPoolManager.getInstance().runThread(new Runnable() {
                    @Override
                    public void run() {
                        FileUtil.saveVideoToGallery(mActivity, video.getLocalPath(), video.getDuration());
                    }
                });
            } else {
                // A video without a local file is handed to the adapter's download along with the
                // row's holder and position.
                mAdapter.downloadVideo(video, holder, groupId);
            }
        }
    }

    /**
     * Withdraws an own message: a withdraw command (msgInfo {type 6, body {msgId}}) is stored in
     * the group's record and applied by ChatRecordManager.handleCommand, which marks the message
     * withdrawn and tells the list. The chat SDK in this build has no transport, so the command
     * reaches no other member.
     */
    @Override
    public void sendWithdrawMsg(String msgId, int position) {
        IMBaseMessage message = findMessage(msgId);
        // Withdraw fails with a toast when the id is not in the adapter's map or the message was
        // not addressed to this group.
        if (message == null || !mGroupId.equals(message.getTo())) {
            ToastUtil.show(mActivity, R.string.withdraw_fail);
            return;
        }
        try {
            JSONObject body = new JSONObject();
            body.put("msgId", msgId);
            JSONObject info = new JSONObject();
            info.put("type", MessageConstant.MsgType.CMD_WITHDRAW.value());
            info.put("body", body);
            EMMessage cmd = createMessage(EMMessage.Type.TXT);
            cmd.addBody(new EMTextMessageBody(""));
            // createMessage addresses the command to this group from the current user. The
            // attribute and the msgInfo JSON are what handleCommand reads, for example {"type":
            // CMD_WITHDRAW, "body": {"msgId": "m1"}}.
            cmd.setAttribute("chat_msg_mt_t", 2);
            cmd.setAttribute(MessageConstant.Extra.MSG_INFO, info);
            // The command goes straight to ChatRecordManager, not through send, so the list does
            // not jump to its end and the creation toast cannot appear.
            ChatRecordManager.getInstance().handleCommand(cmd);
        } catch (Exception e) {
            // A JSON error, or an exception thrown while handling the command, shows the failure
            // toast.
            e.printStackTrace();
            ToastUtil.show(mActivity, R.string.withdraw_fail);
        }
    }

    /**
     * Forwarding is not offered: the message menu hides its item (as the newer chat's menu does),
     * and neither chat has a forward job.
     */
    @Override
    public void turnSendMessage(IMBaseMessage message, Context context, MessageAdapter.ViewHolder holder) {
    }

    private IMBaseMessage findMessage(String msgId) {
        if (mAdapter == null || msgId == null) {
            return null;
        }
        // Only messages loaded into the adapter can be found; older history that has not been
        // paged in returns null.
        return mAdapter.getMsgMap().get(msgId);
    }

    // ------------------------------------------------------------------ input bar

    @Override
    public void initBQMMSDK(final ChatInputMenu inputMenu, final VoiceRecorderView voiceRecorderView) {
        inputMenu.setChatInputMenuListener(new ChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(String content) {
                sendTextMessage(content);
            }

            // Big expressions and the day-off button take no action on this screen.
            @Override
            public void onBigExpressionClicked(Emojicon emojicon) {
            }

            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
                // The recorder is set up once, lazily on the first press, with this group's voice
                // path from IMFactory.
                if (!voiceRecorderView.isInitedVoiceRecorder()) {
                    voiceRecorderView.initVoiceRecorder(IMFactory.getInstance().getVoicePath(true, mGroupId));
                }
                // The recorder decides whether the touch is consumed. A finished recording's path
                // and length go to sendVoiceMessage.
                return voiceRecorderView.onPressToSpeakBtnTouch(v, event, new VoiceRecorderView.EaseVoiceRecorderCallback() {
                    @Override
                    public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
                        sendVoiceMessage(voiceFilePath, voiceTimeLength);
                    }
                });
            }

            @Override
            public void onSendDayoffClick() {
            }
        });
        final BQMMEditView editView = inputMenu.getPrimaryMenu().getEditText();
        editView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change, including deletions, creates a new BQMM popup task. It carries
                // the whole current text and is anchored to the keyboard toggle button.
                BQMMPopupViewTask task = BQMMPopupViewTask.create();
                task.setEmojiEmoText(s.toString());
                task.setPopupViewAnchor(inputMenu.getPrimaryMenu().getKeyboardToggleButton());
                BQMM.getInstance().startEmojiPopupView(task);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // BQMM gets the edit view, keyboard and send button, then the unicode emoji provider, and
        // only then load(). The send listener is set last.
        BQMM bqmm = BQMM.getInstance();
        bqmm.setEditView(editView);
        bqmm.setKeyboard(inputMenu.getEmojiconMenu());
        bqmm.setSendButton(inputMenu.getPrimaryMenu().getButtonSend());
        // UnicodeToEmoji is initialised before the provider that draws from it is installed.
        UnicodeToEmoji.initIfNeed(mActivity.getApplicationContext());
        bqmm.setUnicodeEmojiProvider(new IBQMMUnicodeEmojiProvider() {
            @Override
            public Drawable getDrawableFromCodePoint(int codePoint) {
                return UnicodeToEmoji.getEmojiDrawable(codePoint);
            }
        });
        bqmm.load();
        bqmm.setBqmmSendMsgListener(new IBqmmSendMessageListener() {
            @Override
            public void onSendFace(Emoji emoji) {
                // A single sticker is sent as a one-element content list tagged facetype, with the
                // emoji's text as the body.
                List<Object> content = new ArrayList<Object>();
                content.add(emoji);
                sendFaceMessage(emoji.getEmoText(), content, "facetype");
            }

            @Override
            public void onSendMixedMessage(List<Object> content, boolean isEmoji) {
                // Mixed content is flattened to text. With isEmoji it is sent with its codes as
                // emojitype; otherwise it is sent as plain text.
                String text = ChatUtils.getMixedMessageString(content);
                if (isEmoji) {
                    sendFaceMessage(text, content, "emojitype");
                } else {
                    sendTextMessage(text);
                }
            }
        });
    }

    /**
     * The extend menu: album, camera, video, location (the items whose results
     * handleActivityResult sends), then the menu is built.
     */
    @Override
    public void registerExtendMenuItem(final ChatInputMenu inputMenu) {
        ChatExtendMenu.EaseChatExtendMenuItemClickListener listener = new ChatExtendMenu.EaseChatExtendMenuItemClickListener() {
            @Override
            public void onClick(int itemId, View view) {
                switch (itemId) {
                    case ITEM_PHOTO:
                        ImageSelectLauncher.startSelector(mActivity, ImageSelectLauncher.REQUEST_LOCAL_IMAGE, "");
                        break;
                    case ITEM_CAMERA:
                        // The camera result is stored under MediaUtils' photo folder; the trailing
                        // separator is added here.
                        ImageSelectLauncher.startSelector(mActivity, ImageSelectLauncher.REQUEST_CAMERA_IMAGE,
                                MediaUtils.getPhotoDir() + File.separator);
                        break;
                    case ITEM_VIDEO:
                        MediaDialogHelper.showVideoPickerDialog(mActivity);
                        break;
                    case ITEM_LOCATION:
                        // Request code 4 is the one handleActivityResult matches to send the
                        // picked location.
                        mActivity.startActivityForResult(new Intent(mActivity, AMapChatActivity.class), 4);
                        break;
                    default:
                        break;
                }
            }
        };
        inputMenu.registerExtendMenuItem(R.string.attach_photo, R.drawable.chat_album, ITEM_PHOTO, listener);
        inputMenu.registerExtendMenuItem(R.string.attach_take_pic, R.drawable.chat_picture, ITEM_CAMERA, listener);
        inputMenu.registerExtendMenuItem(R.string.attach_video, R.drawable.chat_video, ITEM_VIDEO, listener);
        inputMenu.registerExtendMenuItem(R.string.attach_location, R.drawable.chat_location, ITEM_LOCATION, listener);
        // init builds the menu, so all four items must be registered before it runs.
        inputMenu.init(null);
    }

    // ------------------------------------------------------------------ results of other screens

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Codes 110 and 100 are checked before the null-data guard, so they run even without
            // result data. Every later branch needs data.
            if (requestCode == 110) {
                // Back from the media preview: 120 asks to show the returned picture's row.
                if (data != null && resultCode == 120 && mAdapter != null) {
                    // indexOf returns -1 for a message that is not in the list, including a null
                    // one, so the list does not move.
                    IMBaseMessage message = findMessage(data.getStringExtra("image_id"));
                    int position = mAdapter.getMsgList().indexOf(message);
                    if (position >= 0) {
                        mAdapter.refreshSeekToForPosition(position);
                    }
                }
            } else if (requestCode == 100) {
                // Resend: the record has no transport to send it again, the list is redrawn.
                mView.onRefreshList();
            } else if (data == null) {
                return;
            } else if (requestCode == ImageSelectLauncher.REQUEST_LOCAL_IMAGE) {
                // Each selected path becomes its own message, in the order returned. Missing files
                // are skipped inside sendImageMessage.
                ArrayList<String> paths = data.getStringArrayListExtra(ImageSelectLauncher.EXTRA_IMAGE_PATH);
                if (paths != null) {
                    for (String path : paths) {
                        sendImageMessage(path);
                    }
                }
            } else if (requestCode == ImageSelectLauncher.REQUEST_CAMERA_IMAGE) {
                sendImageMessage(data.getStringExtra(ImageSelectLauncher.EXTRA_PICTURE_PATH));
            } else if (requestCode == ImageSelectLauncher.REQUEST_CAMERA_VIDEO) {
                sendVideoMessage(data.getStringExtra(ImageSelectLauncher.EXTRA_PICTURE_PATH));
            } else if (requestCode == ImageSelectLauncher.REQUEST_LOCAL_VIDEO) {
                ArrayList<String> paths = data.getStringArrayListExtra(ImageSelectLauncher.EXTRA_VIDEO_PATH);
                if (paths != null) {
                    for (String path : paths) {
                        sendVideoMessage(path);
                    }
                }
            } else if (requestCode == 4) {
                // Without an address nothing is sent. Missing coordinates default to 0, and a
                // missing zoom defaults to 10.
                String address = data.getStringExtra("address");
                if (TextUtils.isEmpty(address)) {
                    ToastUtil.show(mActivity, R.string.unable_to_get_loaction);
                    return;
                }
                mapScreenShot(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0), address,
                        data.getFloatExtra("zoom", 10f));
            }
        } catch (Exception e) {
            // An exception in any branch is printed and swallowed, so a failed send shows no
            // toast.
            e.printStackTrace();
        }
    }

    // ------------------------------------------------------------------ map

    @Override
    public void initMap(MapView mapView) {
        mMapView = mapView;
        // onCreate(null) gives the MapView no saved state. The map kept here is used for shots,
        // and removeEventListener later calls onDestroy.
        mapView.onCreate(null);
        mAMap = mapView.getMap();
    }

    /**
     * Sends the location; with a map set up (initMap), the map is first moved there and its shot
     * is kept in the chat's map pictures folder (as AMapChatActivity keeps its own).
     */
    @Override
    public void mapScreenShot(final double latitude, final double longitude, final String address, final float zoom) {
        if (mAMap == null) {
            sendLocationMessage(latitude, longitude, address, zoom);
            return;
        }
        // The camera moves before the shot is requested. The message is sent only from the
        // callback, after the shot, whether or not a bitmap came back.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoom));
        mAMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {
                if (bitmap != null) {
                    saveMapShot(bitmap);
                }
                sendLocationMessage(latitude, longitude, address, zoom);
            }
        });
    }

    /**
     * The file is named map_ plus the time as yyyyMMddHHmmss, in the folder from
     * ChatUtils.getMapImgsPath, which is created if missing. PNG is lossless, so the quality value
     * of 100 has no effect.
     */
    private static void saveMapShot(Bitmap bitmap) {
        FileOutputStream out = null;
        try {
            File dir = new File(ChatUtils.getMapImgsPath());
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String name = "map_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".png";
            out = new FileOutputStream(new File(dir, name));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream even when compress or opening the file
            // throws.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // ------------------------------------------------------------------ proximity sensor

    /**
     * While a voice plays, the proximity sensor switches it to the earpiece when the phone is held
     * to the ear, and back to the speaker when it is taken away.
     */
    @Override
    public void registProximitySensor() {
        // The SensorManager is reused across calls. With no proximity sensor, nothing is
        // registered and onSensorChanged never fires.
        if (mSensorManager == null) {
            mSensorManager = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
        }
        if (mSensorManager == null) {
            return;
        }
        mProximitySensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        if (mProximitySensor != null) {
            mSensorManager.registerListener(this, mProximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void removeProximitySensorUtil() {
        // After unregistering, the speaker is restored only if the last switch left the earpiece
        // on.
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
        if (mEarpiece) {
            switchToEarpiece(false);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings are ignored unless ForegroundMonitor reports a voice playing, so holding the
        // phone near changes nothing otherwise.
        if (event.sensor.getType() != Sensor.TYPE_PROXIMITY || !ForegroundMonitor.isPlaying) {
            return;
        }
        // Near means the reading is below the sensor's maximum range. For example, with a 5 cm
        // maximum, 0 is near and 5 is far.
        boolean near = event.values[0] < event.sensor.getMaximumRange();
        // The speaker comes back only after a switch to the earpiece.
        if (near || mEarpiece) {
            // Being near switches to the earpiece. Being far switches back only if the earpiece is
            // on; otherwise the speaker is left as it was.
            switchToEarpiece(near);
        }
    }

    private void switchToEarpiece(boolean earpiece) {
        // Without an AudioManager, mEarpiece is left unchanged. Earpiece: speaker off, then
        // communication mode. Back: normal mode first, then speaker on.
        AudioManager audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        mEarpiece = earpiece;
        if (earpiece) {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    // ------------------------------------------------------------------ sending

    private EMMessage createMessage(EMMessage.Type type) {
        // Every outgoing message is marked SEND, addressed to mGroupId, and sent from the
        // logged-in Hyphenate user.
        EMMessage message = new EMMessage(type, EMMessage.Direct.SEND);
        message.setTo(mGroupId);
        message.setFrom(EMClient.getInstance().getCurrentUser());
        return message;
    }

    /**
     * Stores the message in the group's record (ChatRecordManager hands it to the list) and shows
     * the list's end.
     */
    private void send(EMMessage message) {
        // A null result means the record returned no message: a toast is shown and the list does
        // not scroll. Otherwise the list jumps to its last row.
        if (ChatRecordManager.getInstance().addSendMessage(message) == null) {
            ToastUtil.show(mActivity, "消息创建失败!");
            return;
        }
        mView.onRefreshListToLast();
    }

    private void sendTextMessage(String text) {
        // Empty or null text is dropped without a toast, so a blank send does nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        EMMessage message = createMessage(EMMessage.Type.TXT);
        message.addBody(new EMTextMessageBody(text));
        send(message);
    }

    private void sendFaceMessage(String text, List<Object> content, String faceType) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Text messages carry the sticker type in txt_msgType and the codes from the content list
        // in msg_data. Empty text drops the whole sticker.
        JSONArray codes = ChatUtils.getMixedMessageCodes(content);
        EMMessage message = createMessage(EMMessage.Type.TXT);
        message.addBody(new EMTextMessageBody(text));
        message.setAttribute("txt_msgType", faceType);
        message.setAttribute("msg_data", codes);
        send(message);
    }

    private void sendVoiceMessage(String path, int seconds) {
        // A missing path, or a length of 0 seconds or less, drops the recording.
        if (TextUtils.isEmpty(path) || seconds <= 0) {
            return;
        }
        EMVoiceMessageBody body = new EMVoiceMessageBody();
        body.setLocalUrl(path);
        body.setLength(seconds);
        EMMessage message = createMessage(EMMessage.Type.VOICE);
        message.addBody(body);
        // Own voice messages are marked as listened when created.
        message.setListened(true);
        send(message);
    }

    private void sendImageMessage(String path) {
        if (!Utility.existsFile(path)) {
            return;
        }
        // inJustDecodeBounds reads only the width and height without decoding pixels, so a large
        // photo uses no bitmap memory. An unreadable file leaves both sizes at -1.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        EMImageMessageBody body = new EMImageMessageBody();
        body.setLocalUrl(path);
        body.setSize(options.outWidth, options.outHeight);
        EMMessage message = createMessage(EMMessage.Type.IMAGE);
        message.addBody(body);
        // The keyboard is hidden before picture, video and location sends, but not before text or
        // voice.
        mView.hideBQMMKeyboard();
        send(message);
    }

    private void sendVideoMessage(String path) {
        if (!Utility.existsFile(path)) {
            return;
        }
        EMVideoMessageBody body = new EMVideoMessageBody();
        body.setLocalUrl(path);
        // The file length in bytes is taken before the duration is read.
        body.setVideoFileLength(new File(path).length());
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Metadata duration is in milliseconds, and integer division truncates: 65400 ms gives
            // 65 s. Missing metadata gives 0, and a retriever that throws leaves the duration
            // unset.
            body.setDuration(duration == null ? 0 : (int) (Long.parseLong(duration) / 1000));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Released in finally, and guarded itself, so a failing release never stops the
                // send.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        EMMessage message = createMessage(EMMessage.Type.VIDEO);
        message.addBody(body);
        mView.hideBQMMKeyboard();
        send(message);
    }

    private void sendLocationMessage(double latitude, double longitude, String address, float zoom) {
        EMMessage message = createMessage(EMMessage.Type.LOCATION);
        message.addBody(new EMLocationMessageBody(address, latitude, longitude));
        try {
            JSONObject zoomInfo = new JSONObject();
            // zoomInfo carries the zoom as a double plus fixed deltas of 12.0. A JSON failure
            // still sends the location without it.
            zoomInfo.put("zoomLevel", (double) zoom);
            zoomInfo.put("latitudeDelta", 12.0);
            zoomInfo.put("longitudeDelta", 12.0);
            message.setAttribute("zoomInfo", zoomInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mView.hideBQMMKeyboard();
        send(message);
    }
}
