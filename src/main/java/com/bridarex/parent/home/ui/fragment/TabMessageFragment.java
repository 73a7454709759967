/*
 * Keeps a filtered copy of the chat manager's conversations and shows it in a ListView through an
 * inner adapter. The list is reloaded from ConversationManager on four paths: the static on* hooks
 * through self, EventBus refresh and change events, pull to refresh, and the first view setup.
 * Pull to refresh asks the manager to refresh and ends when the refresh event arrives. Each reload
 * also sums the unread counts of conversations that aren't muted and hands the total to the host
 * activity's message tip when it is a MsgTabView. The notification banner is checked again on each
 * resume against the system setting and the user's close.
 */
package com.bridarex.parent.home.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.chat.util.conversation.ConversationChangedEvent;
import com.bridarex.chat.util.conversation.ConversationManager;
import com.bridarex.chat.util.conversation.ConversationRefreshEvent;
import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.im.chat.ui.activity.ChatLauncher;
import com.bridarex.im.conversation.ConversationBean;
import com.bridarex.im.groupmgr.GroupBean;
import com.bridarex.im.groupmgr.GroupManager;
import com.bridarex.msg.MsgContract;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bumptech.glide.Glide;
import com.lorreza.ptr.PtrDefaultHandler;
import com.lorreza.ptr.PtrFrameLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Message tab of the parent main screen: the current baby's chat conversations (parent group and
 * other groups), pull to refresh, and a banner that asks to turn on notifications. The chat layer
 * reports new messages through the static on* methods; they reload the list while the tab exists.
 */
public class TabMessageFragment extends BaseParentFragment {

    /** The live tab, or null when none is created (TabHomeFragmentNew then counts messages itself). */
    public static TabMessageFragment self;

    @Bind(R.id.img_close)
    ImageView imgClose;
    @Bind(R.id.rtv_open)
    TextView rtvOpen;
    @Bind(R.id.linear_notification)
    LinearLayout linearNotification;
    @Bind(R.id.tv_notification_content)
    TextView tvNotificationContent;
    @Bind(R.id.swipe_layout)
    PtrFrameLayout mPtrFrameLayout;
    @Bind(R.id.ptr_list_view)
    ListView mListView;

    private final List<ConversationBean> conversations = new ArrayList<>();
    private ConversationAdapter adapter;
    /** Closed by the user: the banner stays hidden until the tab is created again. */
    private boolean notificationTipClosed;

    /**
     * Every hook, whatever its argument, reloads the whole list through reload().
     */
    public static void onNewMsg(String groupId) {
        reload();
    }

    public static void onNewClassMsg(String groupId) {
        reload();
    }

    public static void onNewGroupMsg(List<String> groupIds) {
        reload();
    }

    public static void onRemoveClassGroup() {
        reload();
    }

    /**
     * Does nothing when no tab instance exists, so messages that arrive before creation or after
     * destroy are not queued.
     */
    private static void reload() {
        if (self != null) {
            self.loadConversations();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the view exists; a reload that finishes before initView meets a null adapter,
        // which showConversations allows for.
        self = this;
        // Guarded because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tab_message;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        setToolBarTitle(R.string.bar_message);
        adapter = new ConversationAdapter();
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes conversations directly, which matches the rows because no
                // header views are added to this list.
                openConversation(conversations.get(position));
            }
        });
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Only starts the refresh; the pull indicator stops in onConversationRefresh.
                ConversationManager.getInstance().refreshConversations();
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag keeps onResume from showing the banner again.
                notificationTipClosed = true;
                linearNotification.setVisibility(View.GONE);
            }
        });
        rtvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNotificationSettings();
            }
        });
        // Loads once now; later updates come through events and the static hooks.
        loadConversations();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so coming back from system settings with notifications turned
        // on hides the banner.
        updateNotificationTip();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cleared only while it still points here, so a newer tab created before this one is
        // destroyed keeps its reference.
        if (self == this) {
            self = null;
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationRefresh(ConversationRefreshEvent event) {
        // Null check because the event can arrive while the views are not bound.
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.refreshComplete();
        }
        loadConversations();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationChanged(ConversationChangedEvent event) {
        loadConversations();
    }

    void loadConversations() {
        ConversationManager.getInstance().loadConversations(new MainThreadValueCallback<List<ConversationBean>>() {
            @Override
            public void onSuccess(List<ConversationBean> data) {
                showConversations(data);
            }

            // Errors keep the current list and do not end a pull refresh.
            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    void showConversations(List<ConversationBean> data) {
        // Cleared first, so each result replaces the shown list instead of merging into it.
        conversations.clear();
        int unread = 0;
        if (data != null) {
            for (ConversationBean bean : data) {
                // Only parent-group (4) and group (5) conversations are chats of this tab.
                if (ConversationManager.getInstance().fromConversation(bean) != null) {
                    conversations.add(bean);
                    // Muted conversations are listed but not counted: unread 3 and 5 with the 5
                    // muted gives a tip of 3.
                    if (!bean.isCloseNotify()) {
                        unread += bean.getUnreadCount();
                    }
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The activity gets the total even when it is 0, which lets it clear its tip.
        if (getActivity() instanceof MsgContract.MsgTabView) {
            ((MsgContract.MsgTabView) getActivity()).updateMessageTip(unread);
        }
    }

    private void openConversation(ConversationBean bean) {
        // A conversation whose group GroupManager does not know does nothing on tap.
        GroupBean group = GroupManager.getInstance().findByGroupId(bean.getConversationId());
        if (group == null) {
            return;
        }
        // Type 4 opens the parent-group chat; any other type opens the general group chat.
        if (bean.getConversationType() == 4) {
            ChatLauncher.startParentGroupChat(getContext(), group, bean.getName());
        } else {
            ChatLauncher.startGroupChat(getContext(), group, bean.getName());
        }
    }

    private void updateNotificationTip() {
        if (linearNotification == null || getContext() == null) {
            return;
        }
        boolean enabled = NotificationManagerCompat.from(getContext()).areNotificationsEnabled();
        // Shown only while notifications are off and the user has not closed it.
        linearNotification.setVisibility(enabled || notificationTipClosed ? View.GONE : View.VISIBLE);
    }

    private void openNotificationSettings() {
        Intent intent;
        // From Android O the per-app notification page takes the package as an extra. Older
        // versions open the app's details page by a package URI instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getContext().getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getContext().getPackageName(), null));
        }
        startActivity(intent);
    }

    private class ConversationAdapter extends BaseAdapter {
        /**
         * Built once per adapter; month-day hour:minute with no year, e.g. "03-07 14:05".
         */
        private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public ConversationBean getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids do not stay with a conversation across
            // reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled rows; every field below is set each time, so no value from an
            // earlier row stays.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab_message_conversation, parent, false);
            }
            ConversationBean bean = getItem(position);
            ImageView icon = (ImageView) convertView.findViewById(R.id.iv_conversation_icon);
            // A null or empty URL shows the default class avatar without loading anything.
            if (TextUtils.isEmpty(bean.getIconUrl())) {
                icon.setImageResource(R.drawable.common_avatar_class);
            } else {
                Glide.with(parent.getContext()).load(bean.getIconUrl()).placeholder(R.drawable.common_avatar_class).into(icon);
            }
            ((TextView) convertView.findViewById(R.id.tv_conversation_name)).setText(bean.getName());
            ((TextView) convertView.findViewById(R.id.tv_conversation_desc)).setText(bean.getDesc());
            // The stored timestamp is in seconds.
            ((TextView) convertView.findViewById(R.id.tv_conversation_time)).setText(
                    bean.getTimestamp() > 0 ? timeFormat.format(new Date(bean.getTimestamp() * 1000L)) : "");
            TextView unread = (TextView) convertView.findViewById(R.id.tv_conversation_unread);
            if (bean.getUnreadCount() > 0) {
                // Counts above 99 show as "99+", so 150 becomes "99+". Muted conversations still
                // show their count here.
                unread.setText(bean.getUnreadCount() > 99 ? "99+" : String.valueOf(bean.getUnreadCount()));
                unread.setVisibility(View.VISIBLE);
            } else {
                unread.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
