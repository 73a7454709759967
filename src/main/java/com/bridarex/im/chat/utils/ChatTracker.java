/*
 * Reports chat actions to EventTracker. Each method maps pop value 1 or 3 to a fixed event name,
 * and any other value reports nothing because no switch has a default. Pop 1 names start with
 * "01_02" and pop 3 names with "02_24".
 */
package com.bridarex.im.chat.utils;

import com.calvorix.events.EventTracker;

/**
 * Description: 行为分析
 */
public class ChatTracker {

    /**
     * 发送文本
     */
    public static void trackSendText(int pop) {
        // Other pop values fall through with no event.
        switch (pop) {
            case 1:
                EventTracker.onEvent("01_02_03_sendTextMessage");
                break;
            case 3:
                EventTracker.onEvent("02_24_02_sendTextMessage");
                break;
        }
    }

    /**
     * 发送语音
     */
    public static void trackSendVoice(int pop) {
        // Same two-branch mapping for voice sends.
        switch (pop) {
            case 1:
                EventTracker.onEvent("01_02_06_sendVoiceMessage");
                break;
            case 3:
                EventTracker.onEvent("02_24_03_sendVoiceMessage");
                break;
        }
    }

    /**
     * 撤回
     */
    public static void trackRecallMessage(int pop) {
        // Recall uses its own pair of names, distinct from delete below.
        switch (pop) {
            case 1:
                EventTracker.onEvent("01_02_31_clickRecallMessage");
                break;
            case 3:
                EventTracker.onEvent("02_24_20_clickRecallMessage");
                break;
        }
    }

    /**
     * 删除
     */
    public static void trackDeleteMessage(int pop) {
        // Only pop 1 and 3 are reported.
        switch (pop) {
            case 1:
                EventTracker.onEvent("01_02_34_clickDeleteMessage");
                break;
            case 3:
                EventTracker.onEvent("02_24_21_clickDeleteMessage");
                break;
        }
    }

    /**
     * 复制
     */
    public static void trackCopyMessage(int pop) {
        // Copy events follow the same 1/3 mapping.
        switch (pop) {
            case 1:
                EventTracker.onEvent("01_02_30_clickCopyMessage");
                break;
            case 3:
                EventTracker.onEvent("02_24_19_clickCopyMessage");
                break;
        }
    }

    /**
     * 发送照片
     */
    public static void trackSendPicture(int pop) {
        // Picking a picture and taking a photo (next method) report different names.
        switch (pop) {
            case 1:
                EventTracker.onEvent("01_02_09_sendPictureMessage");
                break;
            case 3:
                EventTracker.onEvent("02_24_04_sendPictureMessage");
                break;
        }
    }

    /**
     * 发送拍照
     */
    public static void trackSendPhoto(int pop) {
        // Reported separately from trackSendPicture.
        switch (pop) {
            case 1:
                EventTracker.onEvent("01_02_12_sendPhotoMessage");
                break;
            case 3:
                EventTracker.onEvent("02_24_05_sendPhotoMessage");
                break;
        }
    }

    /**
     * 发送视频
     */
    public static void trackSendVideo(int pop) {
        switch (pop) {
            case 1:
                EventTracker.onEvent("01_02_15_sendVideoMessage");
                break;
            case 3:
                EventTracker.onEvent("02_24_06_sendVideoMessage");
                break;
        }
    }

    /**
     * Sends exactly the same names as trackSendVideo(), so resends cannot be told apart from first
     * sends in the data.
     */
    public static void trackSendVideoAgain(int pop) {
        switch (pop) {
            case 1:
                EventTracker.onEvent("01_02_15_sendVideoMessage");
                break;
            case 3:
                EventTracker.onEvent("02_24_06_sendVideoMessage");
                break;
        }
    }

    /**
     * 发送位置
     */
    public static void trackSendPosition(int pop) {
        // Position sends follow the same mapping.
        switch (pop) {
            case 1:
                EventTracker.onEvent("01_02_18_sendPositionMessage");
                break;
            case 3:
                EventTracker.onEvent("02_24_07_sendPositionMessage");
                break;
        }
    }

    /**
     * 查看聊天设置
     */
    public static void trackChatSettings(int pop) {
        // Opening chat settings; only pop 1 and 3 are reported.
        switch (pop) {
            case 1:
                EventTracker.onEvent("01_02_21_clickChatSettings");
                break;
            case 3:
                EventTracker.onEvent("02_24_08_clickChatSettings");
                break;
        }
    }

    /**
     * 点击头像查看家长详情
     */
    public static void trackParentDetail(int pop) {
        // Avatar taps for parents and teachers report different names.
        switch (pop) {
            case 1:
                EventTracker.onEvent("01_02_28_clickChat_ParentDetail");
                break;
            case 3:
                EventTracker.onEvent("02_24_17_clickChat_ParentDetail");
                break;
        }
    }

    /**
     * 点击头像查看老师详情
     */
    public static void trackTeacherDetail(int pop) {
        // Teacher variant of the avatar tap.
        switch (pop) {
            case 1:
                EventTracker.onEvent("01_02_29_clickChat_TeacherDetail");
                break;
            case 3:
                EventTracker.onEvent("02_24_18_clickChat_TeacherDetail");
                break;
        }
    }

    /**
     * 打开消息免打扰
     */
    public static void trackNoDisturbOpen(int pop) {
        // Opening and closing do-not-disturb report separate names.
        switch (pop) {
            case 1:
                EventTracker.onEvent("01_02_22_clickChatSetting_MessageNodisturbOpen");
                break;
            case 3:
                EventTracker.onEvent("02_24_09_clickChatSetting_MessageNodisturbOpen");
                break;
        }
    }

    /**
     * 关闭消息免打扰
     */
    public static void trackNoDisturbClose(int pop) {
        // Close counterpart of trackNoDisturbOpen().
        switch (pop) {
            case 1:
                EventTracker.onEvent("01_02_23_clickChatSetting_MessageNodisturbClose");
                break;
            case 3:
                EventTracker.onEvent("02_24_10_clickChatSetting_MessageNodisturbClose");
                break;
        }
    }

    /**
     * 查看家长详情
     */
    public static void trackSettingParentDetail(int pop) {
        // Settings-screen detail views are named apart from avatar-tap detail views.
        switch (pop) {
            case 1:
                EventTracker.onEvent("01_02_24_clickChatSetting_ParentDetail");
                break;
            case 3:
                EventTracker.onEvent("02_24_11_clickChatSetting_ParentDetail");
                break;
        }
    }

    /**
     * 查看老师详情
     */
    public static void trackSettingTeacherDetail(int pop) {
        // Teacher variant of the settings detail view.
        switch (pop) {
            case 1:
                EventTracker.onEvent("01_02_25_clickChatSetting_TeacherDetail");
                break;
            case 3:
                EventTracker.onEvent("02_24_12_clickChatSetting_TeacherDetail");
                break;
        }
    }

    /**
     * 查看群成员 群老师
     */
    public static void trackMembersList(int pop) {
        // The pop 1 name says MembersList while the pop 3 name says TeachersList.
        switch (pop) {
            case 1:
                EventTracker.onEvent("01_02_26_clickChatSetting_MembersList");
                break;
            case 3:
                EventTracker.onEvent("02_24_14_clickChatSetting_TeachersList");
                break;
        }
    }

    /**
     * 删除所有消息记录
     */
    public static void trackEmptyMessageRecord(int pop) {
        // Clearing all records; same 1/3 mapping.
        switch (pop) {
            case 1:
                EventTracker.onEvent("01_02_27_clickChatSetting_EmptyMessageRecord");
                break;
            case 3:
                EventTracker.onEvent("02_24_15_clickChatSetting_EmptyMessageRecord");
                break;
        }
    }
}
