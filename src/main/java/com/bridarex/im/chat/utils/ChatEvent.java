/*
 * Maps chat UI actions to statistics events sent through ZTHStatistics.onEvent. Each method takes
 * the chat type and picks one event name for type 1 and another for type 3, the value
 * ClassGroupModel returns. No switch has a default branch, so any other chat type records nothing.
 */
package com.bridarex.im.chat.utils;

import com.calvorix.statistcs.ZTHStatistics;

public class ChatEvent {

    /**发送消息事件，按聊天类型触发**/
    public static void onSendTextMsg(int chatType) {
        // Every type 1 name in this class starts with 01_02_ and every type 3 name with 02_24_, so
        // a new event should follow the same pattern for its chat type.
        switch (chatType) {
            case 1:
                ZTHStatistics.onEvent("01_02_03_sendTextMessage");
                break;
            // Type 3 is the class group chat; the events below use the same case split.
            case 3:
                ZTHStatistics.onEvent("02_24_02_sendTextMessage");
                break;
        }
    }

    public static void onSendVoiceMsg(int chatType) {
        switch (chatType) {
            case 1:
                ZTHStatistics.onEvent("01_02_06_sendVoiceMessage");
                break;
            case 3:
                ZTHStatistics.onEvent("02_24_03_sendVoiceMessage");
                break;
        }
    }

    public static void onSendWithdraw(int chatType) {
        switch (chatType) {
            case 1:
                ZTHStatistics.onEvent("01_02_31_clickRecallMessage");
                break;
            case 3:
                ZTHStatistics.onEvent("02_24_20_clickRecallMessage");
                break;
        }
    }

    public static void onDeleteMsg(int chatType) {
        switch (chatType) {
            case 1:
                ZTHStatistics.onEvent("01_02_34_clickDeleteMessage");
                break;
            case 3:
                ZTHStatistics.onEvent("02_24_21_clickDeleteMessage");
                break;
        }
    }

    public static void onCopyTextMsg(int chatType) {
        switch (chatType) {
            case 1:
                ZTHStatistics.onEvent("01_02_30_clickCopyMessage");
                break;
            case 3:
                ZTHStatistics.onEvent("02_24_19_clickCopyMessage");
                break;
        }
    }

    public static void onSendImageFromAlbum(int chatType) {
        switch (chatType) {
            case 1:
                ZTHStatistics.onEvent("01_02_09_sendPictureMessage");
                break;
            case 3:
                ZTHStatistics.onEvent("02_24_04_sendPictureMessage");
                break;
        }
    }

    public static void onSendImageFromCamera(int chatType) {
        switch (chatType) {
            case 1:
                ZTHStatistics.onEvent("01_02_12_sendPhotoMessage");
                break;
            case 3:
                ZTHStatistics.onEvent("02_24_05_sendPhotoMessage");
                break;
        }
    }


    public static void onSendVideoFromAlbum(int chatType) {
        switch (chatType) {
            case 1:
                ZTHStatistics.onEvent("01_02_15_sendVideoMessage");
                break;
            case 3:
                ZTHStatistics.onEvent("02_24_06_sendVideoMessage");
                break;
        }
    }

    /**
     * Sends the same names as onSendVideoFromAlbum, so the statistics record album and camera
     * videos under one event per chat type.
     */
    public static void onSendVideoFromCamera(int chatType) {
        switch (chatType) {
            case 1:
                ZTHStatistics.onEvent("01_02_15_sendVideoMessage");
                break;
            case 3:
                ZTHStatistics.onEvent("02_24_06_sendVideoMessage");
                break;
        }
    }


    public static void onSendLocationMsg(int chatType) {
        switch (chatType) {
            case 1:
                ZTHStatistics.onEvent("01_02_18_sendPositionMessage");
                break;
            case 3:
                ZTHStatistics.onEvent("02_24_07_sendPositionMessage");
                break;
        }
    }

    /**聊天信息设置事件**/
    public static void onClickChatInfo(int chatType) {
        switch (chatType) {
            case 1:
                ZTHStatistics.onEvent("01_02_21_clickChatSettings");
                break;
            case 3:
                ZTHStatistics.onEvent("02_24_08_clickChatSettings");
                break;
        }
    }

    /**
     * toParentPage and toTeacherPage record detail clicks from the chat page itself; the
     * OnChatInfo variants below record the same kind of click from the settings page under
     * separate names.
     */
    public static void toParentPage(int chatType) {
        switch (chatType) {
            case 1:
                ZTHStatistics.onEvent("01_02_28_clickChat_ParentDetail");
                break;
            case 3:
                ZTHStatistics.onEvent("02_24_17_clickChat_ParentDetail");
                break;
        }
    }

    public static void toTeacherPage(int chatType) {
        switch (chatType) {
            case 1:
                ZTHStatistics.onEvent("01_02_29_clickChat_TeacherDetail");
                break;
            case 3:
                ZTHStatistics.onEvent("02_24_18_clickChat_TeacherDetail");
                break;
        }
    }

    /**
     * Opening and closing do-not-disturb are separate events, so callers pick the method by the
     * new state rather than passing it.
     */
    public static void openNotDisturb(int chatType) {
        switch (chatType) {
            case 1:
                ZTHStatistics.onEvent("01_02_22_clickChatSetting_MessageNodisturbOpen");
                break;
            case 3:
                ZTHStatistics.onEvent("02_24_09_clickChatSetting_MessageNodisturbOpen");
                break;
        }
    }

    public static void closeNotDisturb(int chatType) {
        switch (chatType) {
            case 1:
                ZTHStatistics.onEvent("01_02_23_clickChatSetting_MessageNodisturbClose");
                break;
            case 3:
                ZTHStatistics.onEvent("02_24_10_clickChatSetting_MessageNodisturbClose");
                break;
        }
    }

    public static void toParentInfoPageOnChatInfo(int chatType) {
        switch (chatType) {
            case 1:
                ZTHStatistics.onEvent("01_02_24_clickChatSetting_ParentDetail");
                break;
            case 3:
                ZTHStatistics.onEvent("02_24_11_clickChatSetting_ParentDetail");
                break;
        }
    }

    public static void toTeacherInfoPageOnChatInfo(int chatType) {
        switch (chatType) {
            case 1:
                ZTHStatistics.onEvent("01_02_25_clickChatSetting_TeacherDetail");
                break;
            case 3:
                ZTHStatistics.onEvent("02_24_12_clickChatSetting_TeacherDetail");
                break;
        }
    }

    /**
     * For type 1 the name says members list; for type 3 it says teachers list.
     */
    public static void toAllMemberPage(int chatType) {
        switch (chatType) {
            case 1:
                ZTHStatistics.onEvent("01_02_26_clickChatSetting_MembersList");
                break;
            case 3:
                ZTHStatistics.onEvent("02_24_14_clickChatSetting_TeachersList");
                break;
        }
    }

    /**
     * Records only the click on clearing the chat history; clearing the messages happens
     * elsewhere.
     */
    public static void clearRecordOnChatInfo(int chatType) {
        switch (chatType) {
            case 1:
                ZTHStatistics.onEvent("01_02_27_clickChatSetting_EmptyMessageRecord");
                break;
            case 3:
                ZTHStatistics.onEvent("02_24_15_clickChatSetting_EmptyMessageRecord");
                break;
        }
    }
}
