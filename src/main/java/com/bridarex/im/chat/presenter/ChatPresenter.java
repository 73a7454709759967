/*
 * Runs one chat screen. It builds a chat model chosen by the ChatActivity intent's "flag" extra
 * and binds a ChatAdapter to it. It turns user actions and picker results into model changes, each
 * paired with the matching adapter notification: new messages go in at position 0, and older
 * history is appended after the existing items. EventBus events and GroupChangeNotifier updates
 * rename the group, change its member count or notify mode, or close the screen when their id
 * matches the model's current SDK or physical group id. Changes made during a visit set
 * groupDirty, which onStop turns into a conversation refresh.
 */
package com.bridarex.im.chat.presenter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.text.TextUtils;

import cn.quatevex.file.picker.models.Document;

import com.ralrenia.VideoUtil;
import com.ixdetec.bqmmsdk.sdk.BQMM;
import com.bridarex.R;
import com.bridarex.addressbook.stats.AddressBookStatistics;
import com.bridarex.baby.invite.InvitedFamilyShareInfo;
import com.bridarex.chat.bean.FinishEvent;
import com.bridarex.chat.bean.GroupMember;
import com.bridarex.chat.bean.IntBox;
import com.bridarex.chat.bean.IntHolder;
import com.bridarex.chat.bean.ReplyDocument;
import com.bridarex.chat.bean.StringBox;
import com.bridarex.chat.chatinfo.ui.ChatInfoActivity;
import com.bridarex.chat.util.ImManager;
import com.bridarex.chat.util.classgroup.ClassGroupManager;
import com.bridarex.chat.util.classgroup.b.GroupChangeEvent;
import com.bridarex.chat.util.classgroup.b.GroupChangeNotifier;
import com.bridarex.chat.util.conversation.ConversationChangedEvent;
import com.bridarex.chat.util.conversation.ConversationManager;
import com.bridarex.chat.util.listener.ValueCallback;
import com.bridarex.chat.widget.QuickReplyEvent;
import com.bridarex.im.bean.IMDocumentMsg;
import com.bridarex.im.bean.IMFaceMsg;
import com.bridarex.im.bean.IMImageMsg;
import com.bridarex.im.bean.IMLocalMsg;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.bean.IMTextMsg;
import com.bridarex.im.bean.IMVideoMsg;
import com.bridarex.im.chat.bean.GroupInfoBean;
import com.bridarex.im.chat.contract.ChatContract;
import com.bridarex.im.chat.handler.ChatDownloadListener;
import com.bridarex.im.chat.handler.ChatMessageListener;
import com.bridarex.im.chat.handler.MsgClickHandler;
import com.bridarex.im.chat.sync.SyncTaskManager;
import com.bridarex.im.chat.model.BaseChatModel;
import com.bridarex.im.chat.model.ClassChatModel;
import com.bridarex.im.chat.model.OfficialChatModel;
import com.bridarex.im.chat.model.ParentChatModel;
import com.bridarex.im.chat.model.PublicChatModel;
import com.bridarex.im.chat.ui.activity.ChatActivity;
import com.bridarex.im.chat.ui.adapter.ChatAdapter;
import com.bridarex.im.chat.utils.ChatPrefs;
import com.bridarex.im.chat.utils.ChatSeqCounter;
import com.bridarex.im.chat.utils.ChatTracker;
import com.bridarex.im.chat.utils.ChatUtils;
import com.bridarex.im.chat.utils.MessageMenuHelper;
import com.bridarex.im.chat.utils.ProximitySensorHelper;
import com.bridarex.im.chat.utils.VoicePlayManager;
import com.bridarex.im.chat.value.ChatFinishEvent;
import com.bridarex.im.chat.value.ChatIdentity;
import com.bridarex.im.chat.value.ChatPosition;
import com.bridarex.im.chat.value.ChatText;
import com.bridarex.im.chat.value.ClassGroupUpdateEvent;
import com.bridarex.im.chat.widget.ChatDataCache;
import com.bridarex.im.conversation.ConversationPrefs;
import com.bridarex.im.events.EmptyEvent;
import com.bridarex.im.events.NotifyModeEvent;
import com.bridarex.im.events.StringHolder;
import com.bridarex.im.events.StringSetHolder;
import com.bridarex.model.Task.TaskInfo;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.invitefamily.channel.ShareChannelTable;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.IdentityType;
import com.bridarex.pay.common.util.LogUtil;
import com.bridarex.pay.common.util.TaskExecutor;
import com.bridarex.pay.mtop.MainThreadCallback;
import com.bridarex.school.ui.activity.TeacherActivity;
import com.bridarex.school.ui.activity.UserFamilyDetailsActivity;
import com.bridarex.utils.H5UrlBuilder;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.MediaFileUtils;
import com.bridarex.utils.dialog.ConfirmDialog;
import com.bridarex.utils.dialog.SingleBtnDialog;
import com.calvorix.events.EventTracker;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.ImageUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.ui.uibase.model.IBaseModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Observer;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Implements java.util.Observer so GroupChangeNotifier can push changes into update.
 * registerClassObserver adds it only for chat type 3, and onDestroy removes it under the same
 * condition.
 */
public class ChatPresenter extends BaseParentPresenter implements ChatContract.Presenter, Observer {
    /**
     * Stays null until onPrepared creates it. Handlers that notify it before then throw inside
     * their try blocks. Position 0 always receives the newest pushed message.
     */
    private ChatAdapter adapter;
    /**
     * Fetched from the activity on the first copyMessage call and reused after that.
     */
    private ClipboardManager clipboard;
    /**
     * Keeps the invite tip from onInviteTipEvent to at most one insertion per presenter.
     */
    private boolean inviteTipShown;
    /**
     * Starts as the intent's "title" extra in loadMemberCount. It is then replaced by the server
     * group name in loadGroupInfo or by a StringBox rename, and it is always passed together with
     * memberCount to updateTitle.
     */
    private String title;
    /**
     * Copied from the group info permission block when that block is present, and false otherwise.
     * openChatSettings forwards them unchanged to ChatInfoActivity.
     */
    private boolean canAddMembers, canDeleteMembers;
    /**
     * Set from the loadMember result, then adjusted up and down by the IntHolder and IntBox
     * events. No lower bound is applied.
     */
    private int memberCount;
    /**
     * Created lazily by startVoiceRecord. stopVoiceRecord does nothing while it is still null.
     */
    private ProximitySensorHelper voiceHelper;
    /**
     * Created in onPrepared. onResume activates it and onPause deactivates it. onDestroy detaches
     * it only while this presenter's sequence number is still current.
     */
    private ChatMessageListener foregroundTracker;
    /**
     * Created in onPrepared and detached in onDestroy with no condition.
     */
    private ChatDownloadListener chatStatsHelper;
    /**
     * Sequence number taken from ChatSeqCounter in onPrepared. onDestroy tears down the BQMM
     * instance and foregroundTracker only when isCurrentSeq still accepts this number.
     */
    private int sdkMode;
    /**
     * Parsed in onPrepared from the school's stored token, and only for group-type models. When it
     * stays null, sendTextMessage skips its keyword check.
     */
    private ReplyDocument replyConfig;
    /**
     * Set by sends, deletes, recalls and renames, and by loadGroupInfo when the server name
     * differs. onStop reads it, and clearGroupUnread resets it after notifying
     * ConversationManager.
     */
    private boolean groupDirty = false;//标记当前会话是否有变化，退出页面时据此刷新会话

    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    /**
     * Every call builds a fresh model from the attached ChatActivity's intent; createParentModel and
     * createModel both go through here.
     */
    protected BaseChatModel newModel() {
        return createChatModel(((ChatActivity) getAttachedView()).getIntent());
    }

    /**
     * Posts a FinishEvent before closing the activity. Any exception, such as a missing view, is
     * printed and swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatFinishEvent(ChatFinishEvent event) {
        try {
            FinishEvent cancelEvent = new FinishEvent();
            EventBus.getDefault().post(cancelEvent);
            ((ChatActivity) getAttachedView()).finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyModeEvent(NotifyModeEvent event) {
        try {
            // Events for other groups are ignored. isCurrentSdkGroup returns false rather than
            // throwing when ids are missing.
            if (event != null && isCurrentSdkGroup(event.getGroupId())) {
                // Only chat types 3 and 4 react. The view's notify mode is updated, and the flag
                // is stored in ClassGroupManager under the physical group id.
                if ((3 == getChatType() || 4 == getChatType())) {
                    ((ChatActivity) getAttachedView()).notifyMode(event.isOpen());
                    ClassGroupManager.getInstance().setGroupNotify(((BaseChatModel) getModel()).getCurPhyGroupId(), event.isOpen());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered on an EventBus background thread, so it only updates the model's member data and
     * never touches the view.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onMemberUpdated(ClassGroupUpdateEvent event) {
        try {
            ((BaseChatModel) getModel()).updateMemberInfo(event.getMemberInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A ChatText whose value equals the current SDK group id closes this screen. A null current id
     * throws, and the exception is printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClassRefreshEvent(ChatText event) {
        try {
            if (((BaseChatModel) getModel()).getCurSdkGroupId().equals(event.getValue())) {
                ((ChatActivity) getAttachedView()).finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first field must equal the current SDK group id. A non-empty third field is shown as a
     * toast, and the screen closes only when the second field equals the fixed code checked below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuickReplyEvent(ChatIdentity event) {
        try {
            if (event.getFirst().equals(((BaseChatModel) getModel()).getCurSdkGroupId())) {
                if (!TextUtils.isEmpty(event.getThird())) {
                    ((ChatActivity) getAttachedView()).showToast(event.getThird());
                }
                if ("106801".equals(event.getSecond())) {
                    ((ChatActivity) getAttachedView()).finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A rename updates the title in memory, the activity header and the cached conversation name.
     * It also marks the group dirty so onStop refreshes the conversation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupNameChanged(StringBox event) {
        try {
            groupDirty = true;
            title = event.getValue();
            ((ChatActivity) getAttachedView()).updateTitle(event.getValue(), memberCount);
            ConversationPrefs.getInstance().setValue(((BaseChatModel) getModel()).getCurSdkGroupId(), event.getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMemberCountIncreased(IntHolder event) {
        try {
            // Example: with memberCount 10 and an event value of 2, the title shows 12 at once. A
            // sync for the group, its chat type and its class id is then queued so the member list
            // catches up.
            memberCount += event.getValue();
            ((ChatActivity) getAttachedView()).updateTitle(title, memberCount);

            SyncTaskManager.getInstance().enqueue(((BaseChatModel) getModel()).getCurSdkGroupId(), getChatType(), ((BaseChatModel) getModel()).getClassId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMemberCountDecreased(IntBox event) {
        try {
            // Mirrors onMemberCountIncreased. For example, 10 minus an event value of 3 shows 7,
            // and the same sync is queued.
            memberCount -= event.getValue();
            ((ChatActivity) getAttachedView()).updateTitle(title, memberCount);
            SyncTaskManager.getInstance().enqueue(((BaseChatModel) getModel()).getCurSdkGroupId(), getChatType(), ((BaseChatModel) getModel()).getClassId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInviteTipEvent(ChatPosition event) {
        try {
            // Four conditions must all hold: ModelInfoManager finds a model under the given key,
            // the chat type is 5, the event index is below 3 (0, 1 or 2), and no tip has been
            // inserted yet. The tip then goes in as the newest item at position 0.
            if (ModelInfoManager.getInstance().findModel("jz011000") != null &&
                    5 == getChatType() && event.getIndex() < 3
                    && !inviteTipShown) {
                ((BaseChatModel) getModel()).pushBottomMessage(IMLocalMsg.initInvite());
                adapter.notifyItemInserted(0);
                inviteTipShown = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupsDisbanded(StringSetHolder event) {
        try {
            // Every disbanded id is compared with the current SDK group. Each match opens a
            // one-button dialog whose OK button dismisses it and closes the screen, and the loop
            // keeps going after a match.
            for (String groupId : event.getValues()) {
                if (groupId.equals(((BaseChatModel) getModel()).getCurSdkGroupId())) {
                    SingleBtnDialog dialog = new SingleBtnDialog((Context) getAttachedView());
                    dialog.setTips("该群已被解散");
                    dialog.setOkText("知道了");
                    dialog.setListener(new SingleBtnDialog.Listener() {
                        @Override
                        public void onOkBtnClick() {
                            dialog.dismiss();
                            ((ChatActivity) getAttachedView()).finish();
                        }
                    });
                    dialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemovedFromGroup(StringHolder event) {
        try {
            // Same dialog flow as onGroupsDisbanded, for a single removed group id. A null value
            // throws and is only printed.
            if (event.getValue().equals(((BaseChatModel) getModel()).getCurSdkGroupId())) {
                SingleBtnDialog dialog = new SingleBtnDialog((Context) getAttachedView());
                dialog.setTips("您已被移除群聊");
                dialog.setOkText("知道了");
                dialog.setListener(new SingleBtnDialog.Listener() {
                    @Override
                    public void onOkBtnClick() {
                        dialog.dismiss();
                        ((ChatActivity) getAttachedView()).finish();
                    }
                });
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onSyncRequest(EmptyEvent event) {
        try {
            // Runs on an EventBus background thread. It queues a sync through the two-argument
            // enqueue with 5, while the member-count handlers pass the chat type and class id
            // instead.
            SyncTaskManager.getInstance().enqueue(((BaseChatModel) getModel()).getCurSdkGroupId(), 5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BaseChatModel createChatModel(Intent intent) {
        BaseChatModel model = null;
        try {
            // The "flag" extra picks the model: 4 gives PublicChatModel, 3 gives ClassChatModel
            // and 5 gives OfficialChatModel. Anything else, including a missing extra that
            // defaults to 1, gives ParentChatModel.
            switch (intent.getIntExtra("flag", 1)) {
                case 4:
                    model = new PublicChatModel(intent);
                    break;
                case 3:
                    model = new ClassChatModel(intent);
                    break;
                case 5:
                    model = new OfficialChatModel(intent);
                    break;
                default:
                    model = new ParentChatModel(intent);
                    break;
            }
        } catch (Exception e) {
            // If a model constructor throws, the stack trace is printed and null is returned to
            // the caller.
            e.printStackTrace();
        }
        return model;
    }

    public ChatAdapter getAdapter() {
        return adapter;
    }

    /**
     * SDK-id form of isCurrentGroup, used by the event handlers and update.
     */
    public boolean isCurrentSdkGroup(String sdkGroupId) {
        return isCurrentGroup(true, sdkGroupId);
    }

    /**
     * When bySdkId is true the SDK group id is compared, and when false the physical group id. The
     * current id is the receiver, so a null groupId gives false, and a null current id throws,
     * which is caught and gives false.
     */
    public boolean isCurrentGroup(boolean bySdkId, String groupId) {
        boolean result = false;
        try {
            result = bySdkId ? ((BaseChatModel) getModel()).getCurSdkGroupId().equals(groupId) : ((BaseChatModel) getModel()).getCurPhyGroupId().equals(groupId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void showVersionTip(int type) {
        // Types 7, 5 and 4 each pass their own stored flag as the visibility, together with a
        // string resource. Types 5 and 4 share the group-chat text but keep separate flags. Any
        // other type hides the tip and passes empty text.
        switch (type) {
            case 7:
                ((ChatActivity) getAttachedView()).visivleVersionTip(ChatPrefs.isSingleChatTipShown(), ((ChatActivity) getAttachedView()).getString(R.string.im_singlechat_version_tip));
                break;
            case 5:
                ((ChatActivity) getAttachedView()).visivleVersionTip(ChatPrefs.isFamilyChatTipShown(), ((ChatActivity) getAttachedView()).getString(R.string.im_groupchat_version_tip));
                break;
            case 4:
                ((ChatActivity) getAttachedView()).visivleVersionTip(ChatPrefs.isGroupChatTipShown(), ((ChatActivity) getAttachedView()).getString(R.string.im_groupchat_version_tip));
                break;
            default:
                ((ChatActivity) getAttachedView()).visivleVersionTip(false, "");
                break;
        }
    }

    /**
     * Clears the same flag that showVersionTip reads, so later showVersionTip calls for that type
     * pass false. Other types have no flag and are ignored.
     */
    public void hideVersionTip(int type) {
        switch (type) {
            case 7:
                ChatPrefs.setSingleChatTipShown(false);
                break;
            case 5:
                ChatPrefs.setFamilyChatTipShown(false);
                break;
            case 4:
                ChatPrefs.setGroupChatTipShown(false);
                break;
        }
    }

    private void loadMemberCount() {
        // Seeds title from the intent before the request, so updateTitle has a name even before
        // loadGroupInfo answers.
        title = ((ChatActivity) getAttachedView()).getIntent().getStringExtra("title");
        ((BaseChatModel) getModel()).loadMember(new MainThreadCallback() {
            @Override
            public void onSuccess(Object object) {
                // The result is cast to Integer. Any other type throws ClassCastException inside
                // the callback.
                onMemberCountLoaded((Integer) object);
            }

            public void onMemberCountLoaded(Integer count) {
                // Callbacks can arrive after the screen is detached, so each one checks
                // isViewDetached before it touches the view or the adapter.
                if (!isViewDetached()) {
                    memberCount = count;
                    ((ChatActivity) getAttachedView()).updateTitle(title, memberCount);
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String msg) {
                if (!isViewDetached())
                    ((ChatActivity) getAttachedView()).showToast(msg);
            }
        });
    }

    /**
     * Runs on every return to the screen. It shows the mute tag, activates the message listener,
     * makes this group ImManager's current one and clears ImManager's local data. onStop clears
     * the current group again.
     */
    @Override
    public void onResume() {
        ((ChatActivity) getAttachedView()).setNotifyTagVisibility(ImManager.getInstance().isGroupMuted(((BaseChatModel) getModel()).getCurSdkGroupId()));
        foregroundTracker.setActive(true);
        ImManager.getInstance().setCurrentGroup(((BaseChatModel) getModel()).getCurSdkGroupId());
        ImManager.getInstance().clearLocalData();
    }

    @Override
    public void onPause() {
        foregroundTracker.setActive(false);
    }

    @Override
    public void onStop() {
        // Flags are cleared only when something changed during this visit. Chat type 1 clears the
        // group-member flag and type 3 clears the contact flag, each keyed by user id and baby uid
        // and only if it is currently set.
        if (groupDirty) {
            if (getChatType() == 1) {
                if (ChatPrefs.isGroupMemberFlagSet(UserManager.getInstance().getUserInfo().getUserid(), UserManager.getInstance().getCurrentBaby().getBabyuid()))
                    ChatPrefs.setGroupMemberFlag(UserManager.getInstance().getUserInfo().getUserid(), UserManager.getInstance().getCurrentBaby().getBabyuid(), false);

            } else if (getChatType() == 3) {
                if (ChatPrefs.isContactFlagSet(UserManager.getInstance().getUserInfo().getUserid(), UserManager.getInstance().getCurrentBaby().getBabyuid()))
                    ChatPrefs.setContactFlag(UserManager.getInstance().getUserInfo().getUserid(), UserManager.getInstance().getCurrentBaby().getBabyuid(), false);
            }
        }
        // This cleanup runs on every stop, whether or not the group is dirty: the current group,
        // the message menu and any playing voice are released before the dirty state is flushed.
        ImManager.getInstance().clearCurrentGroup();
        MessageMenuHelper.getInstance().release();
        VoicePlayManager.stopCurrentVoice();
        clearGroupUnread();
    }

    private void clearGroupUnread() {
        try {
            if (groupDirty) {
                // The flag is reset before notifying, so a second stop with no new changes does
                // nothing. ConversationManager receives a one-element set holding the current SDK
                // group id, with false.
                groupDirty = false;
                Set<String> groups = new HashSet<>();
                groups.add(((BaseChatModel) getModel()).getCurSdkGroupId());
                ConversationManager.getInstance().handleNewMessages(groups, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus first, so no handler can run against the model that onDestory
        // then releases.
        EventBus.getDefault().unregister(this);
        // When isCurrentSeq rejects this presenter's number, the BQMM instance and
        // foregroundTracker are left untouched.
        if (ChatSeqCounter.isCurrentSeq(sdkMode)) {
            BQMM.getInstance().destory();
            foregroundTracker.detach();
        }
        chatStatsHelper.detach();
        // Mirrors registerClassObserver, which adds this observer only for chat type 3.
        if (getChatType() == 3) {
            GroupChangeNotifier.getInstance().deleteObserver(this);
        }
        ((BaseChatModel) getModel()).onDestory();
    }

    public void loadMoreHistory() {
        // With no more history, the "no more messages" toast and the end of refreshing come 600 ms
        // later on the main thread. Otherwise the model loads a page and historyCallback receives
        // it.
        if (!((BaseChatModel) getModel()).hasMoreMessage()) {
            Observable.timer(600L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            onDelayed((Long) o);
                        }

                        public void onDelayed(Long second) {
                            ToastUtils.showToast((Context) getAttachedView(), "没有更多消息了");
                            ((ChatActivity) getAttachedView()).setRefreshing(false);
                        }
                    });
        } else
            ((BaseChatModel) getModel()).loadMessage(historyCallback);
    }

    /**
     * True until the first history result or error arrives. appendHistory uses it to tell the
     * first load apart from later ones.
     */
    private boolean hasMoreHistory = true;
    /**
     * One callback serves all history loads. Both result paths post their view and adapter work
     * through ChatUtils.runOnMainThread.
     */
    private ValueCallback<ArrayList<IMMsg>> historyCallback = new ValueCallback() {
        @Override
        public void onSuccess(Object result) {
            appendHistory((ArrayList<IMMsg>) result);
        }

        @Override
        public void onError(int code, String msg) {
            // An error also ends the first load, so a later empty page shows the no-more toast.
            hasMoreHistory = false;
            ChatUtils.runOnMainThread(new Action0() {
                @Override
                public void call() {
                    ((ChatActivity) getAttachedView()).setRefreshing(false);
                    ToastUtils.showToast((Context) getAttachedView(), "加载失败");
                }
            });
        }

        public void appendHistory(final ArrayList<IMMsg> iters) {
            ChatUtils.runOnMainThread(new Action0() {
                @Override
                public void call() {
                    try {
                        if (iters == null || iters.isEmpty()) {
                            // An empty page ends paging. The toast appears only after the first
                            // load, so opening a chat that has no history shows no toast.
                            if (!hasMoreHistory)
                                ToastUtils.showToast((Context) getAttachedView(), "没有更多消息了");
                            ((BaseChatModel) getModel()).setHasMoreMessage(false);
                        } else {
                            int size = adapter.getItemCount();
                            // Only on the first load, and only when the adapter already has items:
                            // if the page's last element is already in the model, it is dropped so
                            // it is not shown twice.
                            if (hasMoreHistory && size > 0 && !ChatUtils.isEmpty(iters)) {
                                IMMsg iter = iters.get(iters.size() - 1);
                                if (((BaseChatModel) getModel()).getMsg(iter.getMsgId()) != null) {
                                    iters.remove(iters.size() - 1);
                                    // If the dropped element was the only one, paging stops here.
                                    // hasMoreHistory stays true because this return skips the line
                                    // that clears it.
                                    if (ChatUtils.isEmpty(iters)) {
                                        ((ChatActivity) getAttachedView()).setRefreshing(false);
                                        ((BaseChatModel) getModel()).setHasMoreMessage(false);
                                        return;
                                    }
                                }
                            }
                            ((BaseChatModel) getModel()).pushMessage(iters);
                            // History goes after the existing items, since newer messages sit at
                            // position 0. Example: with 2 items shown and 19 new ones, the range
                            // inserted starts at 2 with count 19, and scrollTo(2) moves to the
                            // first added item.
                            adapter.notifyItemRangeInserted(size, iters.size());
                            ((ChatActivity) getAttachedView()).scrollTo(size);
                        }
                        hasMoreHistory = false;
                        ((ChatActivity) getAttachedView()).setRefreshing(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    @Override
    public void scrollBottom() {
        ((ChatActivity) getAttachedView()).scrollBottom();
    }

    @Override
    public String getVoiceRecoredDir() {
        // Voice recordings go to a directory that ImManager derives from the current SDK group id.
        return ImManager.getInstance().getVoicePath(((BaseChatModel) getModel()).getCurSdkGroupId());
    }

    @Override
    public void inviteMore() {
        try {
            // Repeated taps are dropped by the double-click guard. Any exception, including a
            // non-numeric channel entry from shareInviteLink, is printed and swallowed here.
            if (!AppUtils.isDoubleClick()) {
                AddressBookStatistics.trackAddFamily("2");
                shareInviteLink(String.valueOf(70), "other");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareInviteLink(String channel, String identity) {
        String[] channelInfo = ShareChannelTable.getChannelInfo(channel, identity);
        // A missing or empty channel row ends the call silently. The row's first entry is parsed
        // as the request's integer channel, and the URL later parses the channel string itself.
        if (channelInfo == null || channelInfo.length == 0) {
            return;
        }
        ((BaseChatModel) getModel()).getInviteFamilyShareInfo(Integer.valueOf(channelInfo[0]), identity, "", "", new MainThreadCallback() {
            @Override
            public void onSuccess(Object object) {
                onShareInfoLoaded((InvitedFamilyShareInfo) object);
            }


            public void onShareInfoLoaded(InvitedFamilyShareInfo inviteShareInfo) {
                if (isViewDetached())
                    return;

                // Null info and a failed URL build show the same failure toast and return before
                // the activity receives anything.
                if (null == inviteShareInfo) {
                    ((ChatActivity) getAttachedView()).showToast("获取数据失败");
                    return;
                }

                String shareUrl = "";
                try {
                    shareUrl = H5UrlBuilder.getShareInviteUrl(inviteShareInfo.getShareRecordId(), "A1", Integer.valueOf(channel));
                } catch (Exception e) {
                    e.printStackTrace();
                    ((ChatActivity) getAttachedView()).showToast("获取数据失败");
                    return;
                }

                // Initialises the getSharewxinfo block when the server left it out, so the share
                // URL can be set on it.
                if (inviteShareInfo.getSharewxinfo() == null) {
                    inviteShareInfo.initShareInfo();
                }
                inviteShareInfo.getSharewxinfo().setShareUrl(shareUrl);
                // The activity receives the channel row, the info, the channel string and the
                // identity name from getIdentityName.
                String identityName = getIdentityName(identity);
                ((ChatActivity) getAttachedView()).successShareInfo(channelInfo, inviteShareInfo, channel, identityName);
            }

            @Override
            public void onFail(String msg) {

                try {
                    if (!isViewDetached()) {
                        ((ChatActivity) getAttachedView()).showToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private String getIdentityName(String type) {
        // Linear scan of the identity types in system config, where the first matching type id
        // wins. A blank type, a missing or empty list, or no match gives "".
        if (StringUtils2.isBlank(type)) {
            return "";
        }
        List<IdentityType> identitypelist = UserManager.getInstance().getSystemConfig().getIdentitypelist();
        if (identitypelist == null || CollectionUtils.isEmpty(identitypelist)) {
            return "";
        }
        for (int i = 0; i < identitypelist.size(); i++) {
            if (type.equals(identitypelist.get(i).getTypeid())) {
                return identitypelist.get(i).getTypename();
            }
        }
        return "";
    }

    public boolean isNotifyEnabled() {
        try {
            // True only for chat type 3 whose class group is open. If the model is not a
            // ClassChatModel, the cast throws and the method returns false.
            return 3 == ((BaseChatModel) getModel()).getChatType() && ((ClassChatModel) getModel()).isClassGroupOpen();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void openChatSettings() {
        // The settings tap is tracked before the double-click guard, so dropped taps are counted
        // too. The named event is tracked only for accepted taps.
        ChatTracker.trackChatSettings(getChatType());
        if (!AppUtils.isDoubleClick()) {
            EventTracker.track("01_02_21_clickChatSettings");
            // Types 5 and 4 also pass the title, and types 1 and 3 do not. Any other type opens
            // nothing.
            switch (getChatType()) {
                case 1:
                    ChatInfoActivity.startBabyGroup((Context) getAttachedView(),
                            ((BaseChatModel) getModel()).getGroupBean(),
                            ((BaseChatModel) getModel()).getBabyId(),
                            canAddMembers, canDeleteMembers);
                    break;
                case 3:
                    ChatInfoActivity.startClassGroup((Context) getAttachedView(),
                            ((BaseChatModel) getModel()).getGroupBean(),
                            ((BaseChatModel) getModel()).getBabyId(),
                            canAddMembers, canDeleteMembers);
                    break;
                case 5:
                    ChatInfoActivity.startFamilyChat((Context) getAttachedView(),
                            ((BaseChatModel) getModel()).getGroupBean(),
                            ((BaseChatModel) getModel()).getBabyId(),
                            title,
                            canAddMembers, canDeleteMembers);
                    break;
                case 4:
                    ChatInfoActivity.startGroupChat((Context) getAttachedView(),
                            ((BaseChatModel) getModel()).getGroupBean(),
                            ((BaseChatModel) getModel()).getBabyId(),
                            title,
                            canAddMembers, canDeleteMembers);
                    break;

            }
        }
    }

    /**
     * The order matters: the adapter must exist before loadMoreHistory and the EventBus handlers use it,
     * and the tracker must exist before onResume uses it. Everything shares one try, so an
     * exception stops all later steps without any notice.
     */
    @Override
    public void onPrepared(Point faceSize) {
        try {
            adapter = new ChatAdapter((ChatContract.Model) getModel(), new MsgClickHandler(this), faceSize);
            ((ChatActivity) getAttachedView()).showMessage(adapter);
            foregroundTracker = new ChatMessageListener(this);
            EventBus.getDefault().register(this);
            sdkMode = ChatSeqCounter.nextSeq();
            loadMoreHistory();
            loadMemberCount();
            loadGroupInfo();
            chatStatsHelper = new ChatDownloadListener(this);
            ImManager.getInstance().deleteConversation(((BaseChatModel) getModel()).getCurSdkGroupId());
            ((BaseChatModel) getModel()).loadBabyIdIfNeed();
            registerClassObserver();
            String token = ChatPrefs.getLocalToken(UserManager.getInstance().getSchoolInfo().getSchoolid());
            if (!TextUtils.isEmpty(token) && ((BaseChatModel) getModel()).isGroupType()) {
                replyConfig = ReplyDocument.parse(token);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadGroupInfo() {
        // The type and SDK id are read once and captured, so the callback stores the results under
        // the id that was actually requested.
        final int type = getChatType();
        final String groupId = ((BaseChatModel) getModel()).getCurSdkGroupId();
        ((BaseChatModel) getModel()).loadGroupInfo(groupId, type, new MainThreadCallback() {
            @Override
            public void onSuccess(Object object) {
                onGroupInfoLoaded((GroupInfoBean) object);
            }

            public void onGroupInfoLoaded(GroupInfoBean result) {
                if (!isViewDetached()) {
                    try {
                        // 记下旧群名，用于判断群名是否有变化
                        String oldTitle = title;
                        // The server name replaces the title and is cached together with the group
                        // picture under the requested id.
                        title = result.getGroupname();
                        ConversationPrefs.getInstance().setValuePair(groupId, result.getGroupname(), result.getGrouppic());
                        ((ChatActivity) getAttachedView()).updateTitle(title, memberCount);
                        GroupInfoBean.Permission permission = result.getPermission();
                        // Without a permission block, the earlier values are kept, which are false
                        // on the first load.
                        if (permission != null) {
                            canAddMembers = permission.isAddmembers();
                            canDeleteMembers = permission.isDeletemembers();
                        }
                        // Type 4 binds the group, stores its notify flag, updates the notify view
                        // and marks the group dirty on a name change. If the intent had no title,
                        // oldTitle is null and the name always counts as changed.
                        if (4 == type) {
                            boolean open = result.isNotify();
                            ClassGroupManager.getInstance().bindGroup(groupId, title);
                            ClassGroupManager.getInstance().setGroupNotify(groupId, open);
                            if (!result.getGroupname().equals(oldTitle)) {
                                groupDirty = true;
                            }
                            ((ChatActivity) getAttachedView()).notifyMode(open);
                        } else if (5 == type) {
                            // Type 5 binds the group as well. On a name change it marks the group
                            // dirty and also posts ConversationChangedEvent.
                            ClassGroupManager.getInstance().bindGroup(groupId, title);
                            if (!result.getGroupname().equals(oldTitle)) {
                                groupDirty = true;
                                EventBus.getDefault().post(new ConversationChangedEvent());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                if (!isViewDetached()) {
                    ((ChatActivity) getAttachedView()).showToast(msg);
                }
            }
        });
    }

    @Override
    public void sendTextMessage(final String text) {
        // Empty text sends nothing and tracks nothing.
        if (TextUtils.isEmpty(text))
            return;

        IMMsg msg = ImManager.getInstance().sendTextMessage(text, ((BaseChatModel) getModel()).getCurSdkGroupId());
        sendMessage(msg);
        ChatTracker.trackSendText(getChatType());
        // After sending, the list from getKeyword().getLeave() is checked in list order. The first
        // keyword contained in the text posts one QuickReplyEvent with 5 and that keyword.
        // Example: with keywords ["ab","cd"] and text "cd ab", "ab" matches first and is the only
        // one posted.
        if (replyConfig != null && replyConfig.getKeyword() != null) {
            ArrayList<String> keyword = replyConfig.getKeyword().getLeave();
            if (!ChatUtils.isEmpty(keyword)) {
                for (int i = 0; i < keyword.size(); i++) {
                    String key = keyword.get(i);
                    if (text.contains(key)) {
                        EventBus.getDefault().post(new QuickReplyEvent(5, key));
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void sendFaceMessage(String faceName, List<Object> objects, String height) {
        // The mixed message codes are built from objects before the name check, so they are
        // computed even when nothing is sent.
        JSONArray jsonArrays = com.bridarex.chat.util.ChatUtils.getMixedMessageCodes(objects);
        // An empty face name sends nothing. Face sends are tracked through the same text tracker.
        if (0 < faceName.length()) {
            IMMsg msg = ImManager.getInstance().sendFaceMessage(faceName, jsonArrays, height, ((BaseChatModel) getModel()).getCurSdkGroupId());
            sendMessage(msg);
            ChatTracker.trackSendText(getChatType());
        }
    }

    @Override
    public void sendVoiceMessage(final String fileName, final int duration) {
        // Needs a non-empty file name and a positive duration. A 0-second recording, for example,
        // is dropped without notice.
        if (!TextUtils.isEmpty(fileName) && 0 < duration) {
            IMMsg msg = ImManager.getInstance().sendVoiceMessage(fileName, duration, ((BaseChatModel) getModel()).getCurSdkGroupId());
            sendMessage(msg);
            ChatTracker.trackSendVoice(getChatType());
        }
    }

    private void sendPicture(String fileName, boolean original) {
        // An empty path is ignored. The original flag is passed straight to ImManager.
        if (!TextUtils.isEmpty(fileName)) {
            IMMsg msg = ImManager.getInstance().sendImageMessage(fileName, original, ((BaseChatModel) getModel()).getCurSdkGroupId());
            sendMessage(msg);
        }
    }

    public void appendIncomingMessage(IMMsg msg) {
        try {
            // Messages for other groups are ignored. Matching ones go in at position 0, and the
            // list follows them only when the user is near the bottom.
            if (isCurrentSdkGroup(msg.getMsgTo())) {
                ((BaseChatModel) getModel()).pushBottomMessage(msg);
                adapter.notifyItemInserted(0);
                scrollToBottomIfNear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void appendMessages(List<IMMsg> msgs) {
        // All messages are pushed first, then one range notification covers them: 3 messages give
        // notifyItemRangeInserted(0, 3). The conversation is then deleted in ImManager, as
        // onPrepared also does while the screen shows it.
        for (IMMsg msg : msgs) {
            ((BaseChatModel) getModel()).pushBottomMessage(msg);
        }
        try {
            adapter.notifyItemRangeInserted(0, msgs.size());
            scrollToBottomIfNear();
            ImManager.getInstance().deleteConversation(((BaseChatModel) getModel()).getCurSdkGroupId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scrollToBottomIfNear() {
        // Scrolls only when the bottom visible position is below 5. For example, position 3
        // scrolls and position 7 stays, so a user reading older messages is not pulled down.
        if (((ChatActivity) getAttachedView()).getBottomVisiblePosition() < 5)
            ((ChatActivity) getAttachedView()).scrollBottom();
    }

    private void sendMessage(IMMsg message) {
        // Callers include background tasks for documents, videos and picked images, so all view
        // and adapter work is posted to the main thread.
        ChatUtils.runOnMainThread(new Action0() {
            @Override
            public void call() {
                try {
                    // A null message only hides the BQMM keyboard and shows the creation-failure
                    // toast. Nothing is pushed and the dirty flag is left alone.
                    if (message != null) {
                        groupDirty = true;
                        // Types 3 and 4, which copyMessage treats as IMTextMsg and IMFaceMsg, keep
                        // the BQMM keyboard open. Every other type hides it.
                        if (message.getMsgType() != 3 && message.getMsgType() != 4) {
                            ((ChatActivity) getAttachedView()).hideBQMMKeyboard();
                        }
                        ((BaseChatModel) getModel()).pushBottomMessage(message);
                        adapter.notifyItemInserted(0);
                        ((ChatActivity) getAttachedView()).scrollBottom();
                    } else {
                        ((ChatActivity) getAttachedView()).hideBQMMKeyboard();
                        ToastUtils.showToast((Context) getAttachedView(), "消息创建失败!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void sendLocationMessage(double latitude, double longitude, String address, double zoom, double x, double y) {
        LogUtil.debug("mapDebug", "send zoom:" + zoom);
        // The zoom is logged before the message is built for the current SDK group. The scroll to
        // the bottom is requested right after handing the message to sendMessage.
        IMMsg msg = ImManager.getInstance().sendLocationMessage(((BaseChatModel) getModel()).getCurSdkGroupId(), latitude, longitude, address, zoom, x, y);
        sendMessage(msg);
        ((ChatActivity) getAttachedView()).scrollBottom();
    }

    public void sendDocumentMessage(final Document document) {
        // Each document gets its own TaskExecutor task. The message is flagged for upload before
        // sendMessage shows it. Any exception, such as a failed cast or a null result, is only
        // printed.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IMDocumentMsg msg = (IMDocumentMsg) ImManager.getInstance().sendDocumentMessage(((BaseChatModel) getModel()).getCurSdkGroupId(), document.getExtension(), document.getPath(), document.getName(), document.getSizeKb());
                    msg.setNeedUpload(true);
                    LogUtil.debug("DOC_TEST", "msgId===" + msg.getMsgId() + "===FileUrl===" + msg.getFileUrl());
                    sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void sendVideo(final String realPath, String s, int position, final boolean isCompress) {
        if (TextUtils.isEmpty(realPath))
            return;

        // On Wi-Fi the video is built straight away. Otherwise a confirm dialog asks first: the
        // left button passes false as fromAlbum, and the right button passes true, as the Wi-Fi
        // path does.
        if (CommonUtils.isWifiConnected((Context) getAttachedView())) {
            buildVideoMessage(realPath, isCompress, true);
        } else {
            ConfirmDialog dialog = new ConfirmDialog((Context) getAttachedView());
            dialog.setTips(R.string.chat_upload_tip);
            dialog.setCancelText(R.string.chat_tip_cancel);
            dialog.setOkText(R.string.chat_tip_sure);
            dialog.setListener(new ConfirmDialog.Listener() {
                @Override
                public void onLeftBtnClick() {
                    buildVideoMessage(realPath, isCompress, false);
                }

                @Override
                public void onRightBtnClick() {
                    buildVideoMessage(realPath, isCompress, true);
                }
            });
            dialog.show();
        }
    }

    private void buildVideoMessage(String realPath, final boolean isCompress, boolean fromAlbum) {
        TaskExecutor.getInstance().execute(
                new Runnable() {
                    public void run() {
                        VideoUtil videoUtil = new VideoUtil();
                        // VideoUtil probes the file. A result of 0 or less sends nothing and shows
                        // nothing.
                        int ret = videoUtil.initVideoFile(realPath);
                        if (ret > 0) {
                            // The duration is truncated to int, and the probe is released before
                            // the message is built.
                            int duration = (int) videoUtil.getDuration();
                            Integer width = new Integer(0);
                            Integer height = new Integer(0);
                            videoUtil.getVideoResolution(width, height);
                            videoUtil.release();

                            IMVideoMsg msg = (IMVideoMsg) ImManager.getInstance().sendVideoMessage(realPath, isCompress, ((BaseChatModel) getModel()).getCurSdkGroupId(), fromAlbum);
                            // If ImManager returns null, the metadata is skipped and sendMessage
                            // shows the failure toast.
                            if (msg != null) {
                                msg.setDuration(duration);
                                msg.setWidth(width);
                                msg.setHeight(height);
                            }
                            sendMessage(msg);
                        }
                    }
                });
    }

    private void resendMessage(String msgId, int position) {
        try {
            // Reuses the stored message object: its target becomes the current SDK group, its id
            // is reapplied, its status is set to 3 with true and its progress goes back to 0. It
            // is then handed to ImManager.isMessageValid and its row is refreshed. An unknown id
            // throws at the first setter and is only printed.
            IMMsg msg = ((BaseChatModel) getModel()).getMsg(msgId);
            msg.setMsgTo(((BaseChatModel) getModel()).getCurSdkGroupId());
            msg.setMsgId(msgId);
            msg.setMsgStatus(3, true);
            msg.setProgress(0);
            ImManager.getInstance().isMessageValid(msg);
            adapter.notifyItemChanged(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showIntegralToast(TaskInfo details) {
        // Ignored when no view is attached.
        if (getAttachedView() != null) {
            ((ChatActivity) getAttachedView()).showIntegralToast(details);
        }
    }

    public int getChatType() {
        // Before a model exists, the intent's flag is used with default 1, the same default that
        // makes createChatModel build a ParentChatModel.
        if (getModel() != null) {
            return ((BaseChatModel) getModel()).getChatType();
        } else {
            return ((ChatActivity) getAttachedView()).getIntent().getIntExtra("flag", 1);
        }
    }

    public int refreshMessage(IMMsg info) {
        try {
            // A found message refreshes only its row and returns its index. Otherwise the whole
            // list is redrawn and -1 is returned, which also happens after an exception.
            int idx = ((BaseChatModel) getModel()).indexOfMsg(info);
            if (idx >= 0) {
                adapter.notifyItemChanged(idx);
                return idx;
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public void handleActivityResult(int requestCode, int resultCode, final Intent data) {
        // Dispatches returned results by request code. Any exception in a branch is printed and
        // swallowed. Only request 110 reads resultCode, and the other codes act on data alone.
        try {
            if (requestCode == 110) {
                if (data == null)
                    return;

                // Messages cached by the returning screen are pushed into the model. The cache is
                // then cleared whether or not it held anything.
                if (ChatDataCache.getInstance().getSecondMessageList() != null && !ChatDataCache.getInstance().getSecondMessageList().isEmpty()) {
                    ((BaseChatModel) getModel()).pushMessage(ChatDataCache.getInstance().getSecondMessageList());
                }
                ChatDataCache.getInstance().clearAll();

                // Result 120 scrolls to the message whose id came back as "image_id". An unknown
                // id passes null to scrollForLocation.
                if (resultCode == 120) {
                    String msgId = data.getStringExtra("image_id");
                    IMMsg msg = ((BaseChatModel) getModel()).getMsg(msgId);
                    ((ChatActivity) getAttachedView()).scrollForLocation(msg);
                }
            } else {
                if (requestCode == 100) {
                    if (data != null) {
                        String groupId = ((BaseChatModel) getModel()).getCurSdkGroupId();
                        String msgId = data.getStringExtra("msgId");
                        int position = data.getIntExtra("position", -1);
                        // Resending needs both a current group id and a message id, and the
                        // position defaults to -1. Without data the list is only redrawn.
                        if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(msgId)) {
                            resendMessage(msgId, position);
                        }
                    } else {
                        this.adapter.notifyDataSetChanged();
                    }
                } else if (requestCode == 5203) {
                    if (data != null) {
                        final boolean original = data.getBooleanExtra("return_select_yuan_tu", false);
                        final ArrayList<String> paths = data.getStringArrayListExtra("return_select_image_path");
                        // Every non-null path is handled in order on a single background task, so
                        // pictures are sent one after another.
                        TaskExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < paths.size(); i++) {
                                    if (paths.get(i) != null) {
                                        String path = paths.get(i);
                                        // 根据原图标志对图片进行处理
                                        try {
                                            // Only when the original flag is set and the EXIF
                                            // rotation is non-zero, for example 90, is the file
                                            // decoded, rotated and written back over the same
                                            // path. Failures are swallowed, so the picture is
                                            // still sent unrotated.
                                            if (original) {
                                                int degree = ImageUtils.getExifRotation(path);
                                                if (degree != 0) {
                                                    Bitmap originalImage = CommonUtils.rotateBitmap(degree, BitmapFactory.decodeFile(path, new BitmapFactory.Options()));
                                                    CommonUtils.saveBitmap((Context) getAttachedView(), originalImage, path);
                                                }
                                            }
                                        } catch (Exception e) {

                                        }

                                        // sendPicture receives the negation of the picker's
                                        // original flag. Each picture is tracked separately.
                                        sendPicture(path, !original);
                                        ChatTracker.trackSendPicture(getChatType());
                                    }
                                }
                            }
                        });
                    }
                } else if (requestCode == 4) {
                    if (data != null) {
                        // Missing coordinates default to 0.0 and a missing zoom to 10. An empty or
                        // missing address shows the location toast and sends nothing. The last two
                        // arguments are fixed at 12.
                        double latitude = data.getDoubleExtra("latitude", 0.0f);
                        double longtitude = data.getDoubleExtra("longitude", 0.0f);
                        double zoom = data.getDoubleExtra("zoom", 10);
                        String address = data.getStringExtra("address");
                        if (address != null && !address.equals("")) {
                            ChatTracker.trackSendPosition(getChatType());
                            sendLocationMessage(latitude, longtitude, address, zoom, 12, 12);
                        } else {
                            ToastUtils.showToast((Context) getAttachedView(), ((ChatActivity) getAttachedView()).getResources().getString(R.string.unable_to_get_loaction));
                        }
                    }
                } else if (requestCode == 5201) {
                    if (data != null) {
                        ChatTracker.trackSendPhoto(getChatType());
                        // Request 5201 returns one picture path, which is sent with false.
                        sendPicture(data.getStringExtra("return_picture_path"), false);
                    }
                } else if (requestCode == 5202) {
                    if (data != null) {
                        ChatTracker.trackSendVideoAgain(getChatType());
                        // Request 5202 returns one video path, which is sent without compression.
                        // Request 5204 returns a list that is tracked once for the whole batch.
                        sendVideo(data.getStringExtra("return_picture_path"), "", 0, false);
                    }
                } else if (requestCode == 5204) {
                    if (data != null) {
                        ChatTracker.trackSendVideo(getChatType());
                        ArrayList<String> paths = data.getStringArrayListExtra("return_select_video_path");
                        // Each path goes through sendVideo separately, so without Wi-Fi a confirm
                        // dialog appears for every video.
                        for (int i = 0; i < paths.size(); i++) {
                            sendVideo(paths.get(i), "", 0, true);
                        }
                    }
                } else if (requestCode == 10) {
                    if (data != null) {
                        ArrayList<Document> paths = (ArrayList<Document>) data.getSerializableExtra("arg1");
                        // The documents arrive as the serializable "arg1" list. A null or empty
                        // list ends here.
                        if (paths == null || paths.size() == 0) {
                            return;
                        }
                        //逐个发送文件消息
                        for (int i = 0; i < paths.size(); i++) {
                            sendDocumentMessage(paths.get(i));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openMemberDetail(String imAccount, boolean showPBNumber) {
        // The guards run in order. An empty account, a missing baby id in chat type 1 (which also
        // starts loading it) and an empty member list each show the no_load toast and return.
        if (TextUtils.isEmpty(imAccount)) {
            ToastUtils.showToastById((Context) getAttachedView(), R.string.no_load);
            return;
        }
        boolean parent = getChatType() == 1;
        String babyId = ((BaseChatModel) getModel()).getBabyId();
        if (parent && TextUtils.isEmpty(babyId)) {
            ToastUtils.showToastById((Context) getAttachedView(), R.string.no_load);
            ((BaseChatModel) getModel()).loadBabyIdIfNeed();
            return;
        }

        ArrayList<GroupMember> members = ((BaseChatModel) getModel()).getMember();
        if (members == null || members.isEmpty()) {
            ToastUtils.showToastById((Context) getAttachedView(), R.string.no_load);
            return;
        }
        // Every member with the given account is checked, since the loop does not break after
        // opening a screen.
        for (GroupMember member : members) {
            if (imAccount.equals(member.getImaccount())) {
                // 是家长
                if (member.isParent()) {
                    // A parent opens UserFamilyDetailsActivity in chat type 1 or 5, or when their
                    // student id equals the current baby's. Otherwise a failure toast appears.
                    if (getChatType() == 1 || member.getStudentId().equals(UserManager.getInstance().getCurrentBaby().getStudentid()) || getChatType() == 5) {
                        IntentBuilder.createFromActivity((Activity) getAttachedView(), UserFamilyDetailsActivity.class)
                                .putString("userId", member.getUserId())
                                .putString("babayId", UserManager.getInstance().getCurrentBaby().getBabyuid())
                                .start();
                        ChatTracker.trackSettingParentDetail(getChatType());
                    } else {
                        ToastUtils.showToastById((Context) getAttachedView(), R.string.go_member_info_fail);
                        continue;
                    }
                } else {
                    // Teachers and leaders open TeacherActivity with the school id and a userType
                    // of "leader" for role 3, "teacher" otherwise. Any other member is skipped.
                    if (member.isTeacher() || member.isLeader()) {
                        IntentBuilder.createFromActivity((Activity) getAttachedView(), TeacherActivity.class)
                                .putString("userId", member.getUserId())
                                .putString("userType", member.getRole() == 3 ? "leader" : "teacher")
                                .putString("schoolId", UserManager.getInstance().getSchoolInfo().getSchoolid())
                                .start();
                        ChatTracker.trackSettingTeacherDetail(getChatType());
                    } else {
                        continue;
                    }
                }
            }
        }
    }

    public void copyMessage(String msgId) {
        // Unknown ids do nothing at all.
        IMMsg msg = ((BaseChatModel) getModel()).getMsg(msgId);
        if (msg != null) {
            if (clipboard == null) {
                clipboard = (ClipboardManager) ((ChatActivity) getAttachedView()).getSystemService(Context.CLIPBOARD_SERVICE);
            }
            // "-1" marks nothing to copy. Only type 4, whose face data is turned into text, and
            // type 3, plain text, replace it, and a null result is skipped too. The copy is
            // tracked even when the clipboard was not set.
            String data = "-1";
            if (msg.getMsgType() == 4) {
                JSONArray jsonArray = ((IMFaceMsg) msg).getFaceData();
                if (jsonArray != null) {
                    data = com.bridarex.chat.util.ChatUtils.parseMsgData(jsonArray);
                }
            } else if (msg.getMsgType() == 3) {
                data = ((IMTextMsg) msg).getText();
            }
            if (data != null && !data.equals("-1")) {
                clipboard.setPrimaryClip(ClipData.newPlainText("msgData", data));
            }
            ChatTracker.trackCopyMessage(getChatType());
        }
    }

    public void openMedia(final IMMsg msg) {
        try {
            // Without mounted external storage, only a toast appears.
            if (!CommonUtils.isExternalStorageMounted()) {
                ToastUtils.showToastById((Context) getAttachedView(), R.string.home_without_sdcard);
            } else {
                if (msg != null) {
                    // A type 1 image with an existing local file is saved to the album on the
                    // calling thread. A type 2 video is saved on a background task, or handed to
                    // the adapter to download when the file is missing. Null messages and other
                    // types do nothing.
                    if (msg.getMsgType() == 1) {
                        final IMImageMsg imageMsg = (IMImageMsg) msg;
                        if (CommonUtils.fileExists(imageMsg.getLocalPath())) {
                            MediaFileUtils.saveImageToAlbum((Context) getAttachedView(), imageMsg.getLocalPath());
                        }
                    } else if (msg.getMsgType() == 2) {
                        final IMVideoMsg videoMsg = (IMVideoMsg) msg;
                        if (CommonUtils.fileExists(videoMsg.getLocalPath())) {
                            TaskExecutor.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    MediaFileUtils.saveVideoToAlbum((Context) getAttachedView(), videoMsg.getLocalPath(), (long) videoMsg.getDuration());
                                }
                            });
                        } else {
                            adapter.checkNetworkDownloadVideo(msg);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void recallMessage(String msgId, int position) {
        try {
            IMMsg msg = ((BaseChatModel) getModel()).getMsg(msgId);
            // Only messages sent to the current SDK group are recalled. When withdrawMessage
            // returns false, a toast appears and nothing else changes.
            if (msg != null && msg.getMsgTo().equals(((BaseChatModel) getModel()).getCurSdkGroupId())) {
                ChatTracker.trackRecallMessage(getChatType());
                if (!ImManager.getInstance().withdrawMessage(msg)) {
                    ToastUtils.showToast((Context) getAttachedView(), "无法撤回消息");
                    return;
                }

                // After a successful recall: the group is marked dirty, voice playback stops, and
                // types 1 and 2 are removed from the model's media list. The row is refreshed in
                // place rather than removed.
                groupDirty = true;
                VoicePlayManager.stopCurrentVoice();
                if (msg.getMsgType() == 1 || msg.getMsgType() == 2) {
                    ((BaseChatModel) getModel()).removeMsgFromMedia(msg);
                }
                adapter.notifyItemChanged(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteMessage(String msgId, int position) {
        try {
            IMMsg msg = ((BaseChatModel) getModel()).getMsg(msgId);
            // Only messages of the current group are affected. The message goes to
            // ImManager.resendMessage, then the model deletes it and its row is removed. Type 7
            // also stops voice playback.
            if (msg != null && isCurrentSdkGroup(msg.getMsgTo())) {
                groupDirty = true;
                ImManager.getInstance().resendMessage(msg);
                ((BaseChatModel) getModel()).deleteMsg(msg);
                adapter.notifyItemRemoved(position);
                if (msg.getMsgType() == 7)
                    VoicePlayManager.stopCurrentVoice();

                ChatTracker.trackDeleteMessage(getChatType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startVoiceRecord() {
        // The helper is created once and registered on every call. stopVoiceRecord unregisters it.
        if (voiceHelper == null)
            voiceHelper = new ProximitySensorHelper((Context) getAttachedView());
        voiceHelper.registerSensor();
    }

    public void stopVoiceRecord() {
        if (voiceHelper != null)
            voiceHelper.unregisterSensor();
    }

    public void showVoiceHint() {
        ((ChatActivity) getAttachedView()).showVoiceHint();
    }

    private void registerClassObserver() {
        // Only chat type 3 observes GroupChangeNotifier and asks ClassGroupManager to sync the
        // physical group's state.
        if (getChatType() == 3) {
            GroupChangeNotifier.getInstance().addObserver(this);
            ClassGroupManager.getInstance().syncGroupState(((BaseChatModel) getModel()).getCurPhyGroupId());
        }
    }

    private void showClassClosed() {
        ChatUtils.runOnMainThread(new Action0() {
            @Override
            public void call() {
                ((ChatActivity) getAttachedView()).showClassClosed();
            }
        });
    }

    /**
     * GroupChangeNotifier may call this from any thread, so showClassClosed posts the view change
     * to the main thread. Type 2 checks a list of physical ids and stops at the first match. Type
     * 3 checks one physical id, type 5 checks the SDK id, and other types are ignored.
     */
    @Override
    public void update(java.util.Observable observable, Object data) {
        try {
            if (data instanceof GroupChangeEvent) {
                GroupChangeEvent change = (GroupChangeEvent) data;
                switch (change.getType()) {
                    case 2:
                        for (String key : change.getGroupIds()) {
                            if (isCurrentGroup(false, key)) {
                                showClassClosed();
                                break;
                            }
                        }
                        break;
                    case 3:
                        if (isCurrentGroup(false, change.getGroupId())) {
                            showClassClosed();
                        }
                        break;
                    case 5:
                        if (isCurrentSdkGroup(change.getSdkGroupId())) {
                            showClassClosed();
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reEditMessage(String msgId) {
        // Tracks the event, then leaves the re-edit of that message id to the activity.
        EventTracker.track("17_82_imWithdraw");
        ((ChatActivity) getAttachedView()).onReEditClick(msgId);
    }
}
