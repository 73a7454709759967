/*
 * Turns incoming chat messages into system notifications, a launcher badge count and a sound and
 * vibration alert. onNewMessages walks the batch from the last element to the first, skips groups
 * that are unknown, currently open or muted, and shows at most one notification per group. It
 * reuses one notification id per group so later messages replace the earlier one. The badge total
 * is kept in preferences and grows by the number of groups notified. reset clears the per-group
 * ids and cancels notifications, and playAlert fires at most once per two seconds.
 */
package com.bridarex.chat.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;

import com.bridarex.Push.NotificationTransferService;
import com.bridarex.Push.PushCounter;
import com.bridarex.base.SBApplication;
import com.bridarex.base.params.AppParams;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.conversation.ConversationPrefs;
import com.bridarex.im.groupmgr.GroupBean;
import com.bridarex.im.groupmgr.GroupManager;
import com.bridarex.utils.NotificationHelper;
import com.bridarex.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

public class IMNotifier {
    private static final String TAG = "IMNotifier";

    /**
     * Static counter for notification ids; each new group takes the next value, so the first group
     * gets 342, and resetState sets it back to 341.
     */
    protected static int notificationId = 341;

    private static IMNotifier instance = null;

    protected long lastRingTime;
    private Ringtone ringtone  = null;
    protected HashSet<String> pendingIds = new HashSet<>();
    protected int badgeCount = 0;
    /**
     * Maps group id to its notification id so repeated messages of a group update one notification
     * instead of stacking.
     */
    protected Map<String,Integer> notificationIds = new HashMap<>();
    protected NotificationManager notificationManager = null;
    protected AudioManager audioManager;
    protected Vibrator vibrator;

    /**
     * The notification manager comes from the given context; the audio and vibrator services come
     * from the application instance.
     */
    public IMNotifier(Context context){
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        audioManager = (AudioManager) SBApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator) SBApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static IMNotifier getInstance(){
        if(instance == null) {
            synchronized (IMNotifier.class) {
                if(instance == null) {
                    instance = new IMNotifier(SBApplication.getInstance());
                }
            }
        }
        return instance;
    }

    private boolean isPushEnabled(){
    	// Defaults to enabled when the "im_chat_push" parameter is not set.
    	return AppParams.getInstance().getParamsCache().get("im_chat_push", Boolean.class, true);
    }
    public void reset() {
        resetState();
        // State is reset first; cancelAll then removes every notification this app has posted, not
        // only chat ones.
        cancelNotifications();
    }

    void resetState() {
        badgeCount=0;
        pendingIds.clear();
        notificationIds.clear();
        notificationId = 341;
    }

    void cancelNotifications() {
        if(notificationManager != null)
            notificationManager.cancelAll();
    }

    /**
     * 有新消息通知
     */
    public synchronized void onNewMessages(ArrayList<IMMsg> messageList){
        if(messageList == null || messageList.isEmpty()) {
            return;
        }
        // Alerts only when at least one notification was shown; the method is synchronized so
        // concurrent batches don't interleave their id and badge updates.
        if(notifyMessages(messageList)) {
            playAlert();
        }
    }

    private GroupBean getNotifiableGroup(IMMsg message) {
        try {
            GroupBean groupBean = GroupManager.getInstance().fetchGroupById(message.getMsgTo());
            // Null means no notification: the group is unknown, is the one currently shown, or is
            // muted; any exception also gives null.
            if(groupBean == null ||
                    ImManager.getInstance().isCurrentGroup(message.getMsgTo()) ||
                    ImManager.getInstance().isGroupMuted(message.getMsgTo())) {
                return null;
            }
            return groupBean;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private void showNotification(String groupId, String content, boolean requeue) {

        // Received is counted only when the system lets the app post notifications, while the show
        // count below is recorded every time.
        if(NotificationHelper.isNotificationEnabled(SBApplication.getInstance())){
            PushCounter.countReceived("im","");
        }

        PushCounter.countShow("im","");


        int refNotificationId;
        // Example: the first message for group "a" gets id 342, then group "b" gets 343, and a
        // later message for "a" reuses 342.
        if(notificationIds.containsKey(groupId)){
            refNotificationId = notificationIds.get(groupId);
        } else {
            refNotificationId = (++notificationId);
            notificationIds.put(groupId,refNotificationId);
        }
        Intent trunsferIntent = buildIntent(groupId);
        // The notification id doubles as the PendingIntent request code, so each group gets its
        // own intent and FLAG_UPDATE_CURRENT refreshes its extras.
        PendingIntent pendingIntent = PendingIntent.getService(SBApplication.getInstance(), refNotificationId, trunsferIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationHelper.showNotification(SBApplication.getInstance(), refNotificationId, SBApplication.getInstance().getApplicationInfo().icon, null, getTitle(groupId), content, pendingIntent, false);
    }

    private String getTitle(String groupId){
        // The title falls back from the stored conversation name to the app label, then to a fixed
        // string.
        String title = ConversationPrefs.getInstance().getValue(groupId);
        if(TextUtils.isEmpty(title)) {
            title = (String) SBApplication.getInstance().getPackageManager().getApplicationLabel(SBApplication.getInstance().getApplicationInfo());
        }
        return TextUtils.isEmpty(title) ? "示例应用" : title;
    }

    private boolean notifyMessages(ArrayList<IMMsg> messageList) {
        boolean notified = false;
        if(!isPushEnabled()) {
            return false;
        }

        int shortcutCount = 0;
        HashSet<String> notifiedGroupIds = new HashSet<>();
        // Iterating from the end means that, per group, the message at the highest index is shown
        // and earlier ones of that group are skipped through notifiedGroupIds.
        for (int i = messageList.size() - 1; i >= 0; i--) {
        	IMMsg message = messageList.get(i);
            String fromGroupId = message.getMsgTo();
            GroupBean groupBean = getNotifiableGroup(message);
            if (groupBean == null || notifiedGroupIds.contains(fromGroupId)) {
                continue;
            }
            buildMessageContent(groupBean.getGroupType(),message);
            notifiedGroupIds.add(fromGroupId);
            // Counts notified groups, not messages.
            shortcutCount++;
            notified = true;
        }
        //如果之前存在未读的消息，这里一块更新
        PreferenceHelper preferenceHelper = new PreferenceHelper();
        int shortcutBadge=preferenceHelper.getIntWithDefault("parent_shortcutbadger",0);
        // A stored value of zero or less is treated as none, so the badge is set to this batch's
        // count; otherwise the counts add, e.g. stored 3 plus 2 groups gives 5. The badge is
        // written even when the count is 0.
        if(shortcutBadge<=0){
            preferenceHelper.putInt("parent_shortcutbadger",shortcutCount);
            ShortcutBadger.applyCount(SBApplication.getInstance(),shortcutCount);
        }else{
        	preferenceHelper.putInt("parent_shortcutbadger",shortcutCount+shortcutBadge);
            ShortcutBadger.applyCount(SBApplication.getInstance(),shortcutCount+shortcutBadge);
        }
        return notified;
    }

    private void buildMessageContent(int groupType,final IMMsg message){
        // The message target (msgTo) serves as the group id here, both for the name lookup and for
        // the notification.
        String fromMemberId = message.getMsgTo();
        StringBuffer msgTips = new StringBuffer();
        String fromMemberName;
        if(groupType == 1){
            // Sender name is looked up with type 2 and the sender's id within this group.
            fromMemberName = GroupMemberCache.getInstance().getDisplayName(2, message.getMsgFrom(), fromMemberId, 1);
        } else {
            fromMemberName = GroupMemberCache.getInstance().getDisplayName(2, message.getMsgFrom(), fromMemberId, 2);
        }
        try {
            // Unread count from the Tencent conversation: 4 unread gives the prefix "[4条]", a
            // single unread adds none, and a failure here only drops the prefix.
            int count = (int) message.getTIMMessage().getConversation().getUnreadMessageNum();
            if (count > 1) {
                msgTips.append("[").append(count).append("条]");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(fromMemberName)) {
            msgTips.append(fromMemberName);
            // The colon after the name is left out for command type 2.
            if(2 != message.getCommandType()){
                msgTips.append(": ");
            }
        }
        msgTips.append(message.getSummary());
        showNotification(fromMemberId, msgTips.toString(), false);
    }

    /**
     * Targets NotificationTransferService with the group id and a "type_chat" marker.
     */
    public static Intent buildIntent(String groupId) {
        Intent trunsferIntent = new Intent(SBApplication.getInstance(), NotificationTransferService.class);
        trunsferIntent.putExtra("groupId", groupId);
        trunsferIntent.putExtra("tfType","type_chat");
        return trunsferIntent;
    }

    /**
     * 有新消息时的响铃及震动提示
     */
    public void playAlert() {
        // Skips when push is off or the last alert was under 2000 ms ago.
        if(!isPushEnabled() || System.currentTimeMillis() - lastRingTime < 2000) {
            return;
        }
        try {
            // Set before the silent-mode check, so even a suppressed alert starts a new two-second
            // window.
            lastRingTime = System.currentTimeMillis();
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                return;
            }
            // Waits 0 ms, vibrates 180 ms, pauses 80 ms, vibrates 120 ms; repeat index -1 plays
            // the pattern once.
            long[] pattern = new long[]{0, 180, 80, 120};
            vibrator.vibrate(pattern, -1);
            // The ringtone is created once and reused; if none is available the method returns
            // after vibrating and tries again on the next alert.
            if (ringtone == null) {
                Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                ringtone = RingtoneManager.getRingtone(SBApplication.getInstance(), notificationUri);
                if (ringtone == null) {
                    return;
                }
            }
            // A ringtone still playing is not restarted.
            if (!ringtone.isPlaying()) {
                ringtone.play();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
