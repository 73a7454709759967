/*
 * Fixed Chinese hint texts for chat: sentences for a recalled message, updated group info, and
 * members joining or leaving, plus bracketed labels such as [图片] that stand in for emoji, image,
 * video, voice, location and file messages.
 */
package com.bridarex.im;

public class ChatHintText {

    public static String getRecalledMsgHint() {
        return "撤回了一条消息";
    }

    public static String getGroupInfoUpdatedHint() {
        return "群组信息有更新";
    }
    public static String getMemberJoinedHint() {
        return "有新成员加入聊天群";
    }
    public static String getMemberLeftHint() {
        return "有成员离开聊天群";
    }

    public static String getEmojiHint() {
        return "[表情]";
    }

    public static String getImageHint() {
        return "[图片]";
    }

    public static String getVideoHint() {
        return "[视频]";
    }

    public static String getVoiceHint() {
        return "[语音]";
    }
    public static String getLocationHint() {
        return "[位置]";
    }

    public static String getFileHint() {
        return "[文件]";
    }

}
