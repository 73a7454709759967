/*
 * Opens ChatActivity for a baby chat (flag 1) or a class group chat (flag 3). The title, flag,
 * GroupRelation and an optional group id go in as intent extras. Just before the activity starts,
 * the relation's current group id and provider type are recorded in static fields.
 */
package com.bridarex.im.chat;

import android.content.Context;
import android.content.Intent;

import com.bridarex.chat.util.groupmgr.bean.GroupRelation;
import com.bridarex.im.chat.ui.activity.ChatActivity;
import com.calvorix.util.Remember;

public class StartChat {

    /**
     * Set on each launch from the GroupRelation, not from the sdkGroupId argument, which only goes
     * into the intent; class chats pass null there.
     */
    public static String curSdkGroupID;
    public static int curSdkType;

    public static void startBabyChat(Context context, GroupRelation groupRelation, String babyName,
                                     String sdkGroupId) {
        start(context, groupRelation, babyName, 1, sdkGroupId);
        Remember.putString("baby_name", babyName);
    }


    /**
     * 班级群聊天
     */
    public static void startClassChat(Context context, GroupRelation groupRelation, String classIndentity) {
        start(context, groupRelation, classIndentity + "班级群", 3, null);
    }

    private static void start(Context context, GroupRelation groupRelation, String title,
                              int flag, String sdkGroupId) {
        Intent start = new Intent(context, ChatActivity.class)
                .putExtra("title", title)
                .putExtra("flag", flag)
                .putExtra("arg1", groupRelation)
                .putExtra("arg2", sdkGroupId);
        curSdkGroupID = groupRelation.getCurrentgroupid();
        curSdkType = groupRelation.getCurrentimprovider();
        context.startActivity(start);
    }
}
