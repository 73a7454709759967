/*
 * Supplies fixed Chinese display strings for chat summaries and group notices. getFaceSummary also
 * rewrites inline face codes.
 */
package com.bridarex.im;

public class StringUtils {
    public static String getCommandMsgWithdraw() {
        return "撤回了一条消息";
    }

    public static String getSystemMsgUpdate() {
        return "群组信息有更新";
    }

    public static String getSystemMsgJoin() {
        return "有新成员加入聊天群";
    }

    public static String getSystemMsgQuit() {
        return "有成员离开聊天群";
    }

    public static String getFaceSummary(String txt) {
        // Any two or three characters in square brackets become "[表情]"; for example, "hi[微笑]"
        // becomes "hi[表情]". The fixed trailing note is then removed. A null txt throws.
        return txt.replaceAll("\\[.{2,3}\\]", "[表情]").replace("（来自表情商城，可升级新版本掌通家园查看）", "");
    }

    public static String getImageSummary() {
        return "[图片]";
    }

    public static String getVideoSummary() {
        return "[视频]";
    }

    public static String getVoiceSummary() {
        return "[声音]";
    }

    public static String getLocationSummary() {
        return "[位置]";
    }
}
