/*
 * Opens ChatActivity for a group once the IM login reports ready. The public start methods choose
 * the title and a flag (1 baby chat, 3 class group, 4 parent group, 5 group chat). openChat drops
 * a null group and swallows exceptions, and openChatWithRetry polls the login state in 500 ms
 * steps. launchChatActivity builds the Intent, stores the group id and flag in static fields and
 * starts the screen. All fields are static, so overlapping launches share one retry count.
 */
package com.bridarex.im.chat.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bridarex.R;
import com.bridarex.chat.util.ImManager;
import com.bridarex.im.groupmgr.GroupBean;
import com.calvorix.util.Remember;
import com.quatevex.common.Core;
import com.quatevex.common.utils.ToastUtils;

/**
 * 描述：跳转聊天界面
 */
public class ChatLauncher {


    /**
     * ChatActivity checks for this same value, 3, to apply class-group titles, tips and
     * statistics.
     */
    public static final int FLAG_CLASS_GROUP = 3;
    /**
     * Despite its name, launchChatActivity stores the group id here, not a display name.
     */
    public static String groupName;
    public static int chatFlag;
    /**
     * The counter is shared by all launches and is reset when a chat opens or the retries run out.
     */
    public static int retryCount = 0;

    public static void startChatWithBabyName(Activity activity, GroupBean groupBean,String babyId ,  String groupName) {
        // babyId becomes the screen title and groupName travels as the Intent's "arg2". Remember
        // stores babyId under "baby_name" as soon as openChat returns, which can be before a
        // delayed launch.
        openChat(activity,groupBean,babyId, 1,groupName);
        Remember.putString("baby_name", babyId);
    }

    public static void startClassGroupChat(Context context, GroupBean groupBean,String groupName) {
        // The title gets the class-group suffix, and "arg2" is null.
        openChat(context, groupBean, groupName + "班级群",FLAG_CLASS_GROUP,null);
    }


    public static void startGroupChat(Context context, GroupBean groupBean, String groupName) {
        openChat(context, groupBean, groupName, 5,null);
    }

    public static void startParentGroupChat(Context context, GroupBean groupBean,  String groupName) {
        openChat(context, groupBean, groupName, 4,null);
    }

    private static void openChat(final Context context, final GroupBean groupBean,
                                 final String groupName, int flag, String babyName) {

        if (groupBean != null) {
            try {
                openChatWithRetry(context, groupBean, groupName, flag,babyName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void openChatWithRetry(final Context context, final GroupBean groupBean,
                                          final String groupName, final int flag,final String attr) {
        // The check runs at 0, 500, 1000 and 1500 ms. The fourth failure shows a toast instead of
        // retrying. The count is reset after the toast, so a later call gets its full retries.
        if (!ImManager.getInstance().isTimLoggedIn()) {
            retryCount++;
            if(retryCount <= 3) {
                // Retries are posted on Core's message handler, and each one re-runs the login
                // check.
                Core.getInstance().getMessageHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openChatWithRetry(context, groupBean, groupName, flag,attr);
                    }
                }, 500);
            }else{
                retryCount = 0;
                ToastUtils.showToastById(context, R.string.home_error_rong);
            }
        } else {
            launchChatActivity(context, groupBean, groupName, flag,attr);
        }
    }

    /**
     * Launches the chat activity with the given parameters.
     */
    private static void launchChatActivity(Context context, GroupBean groupBean,
                                          String groupName, int flag,String attr) {
        // The reset keeps a later launch from inheriting retries used by an earlier one.
        retryCount = 0;
        // The screen reads "title" and "flag"; the group bean goes as "arg1", and "arg2" carries
        // the extra value, which is null except for baby chats.
        Intent intent = new Intent(context, ChatActivity.class)
                .putExtra("title", groupName)
                .putExtra("flag", flag)
                .putExtra("arg1", groupBean)
                .putExtra("arg2", attr);
        ChatLauncher.groupName = groupBean.getGroupId();
        chatFlag = flag;
        context.startActivity(intent);
    }

}
