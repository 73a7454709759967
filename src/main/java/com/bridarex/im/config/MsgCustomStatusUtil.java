/*
 * Reads and edits Msg.CustomStatus bit flags stored in a TIMMessage's custom int: each is* helper
 * tests one flag through hasStatus, and addStatus goes through updateStatus, which rewrites the
 * whole int.
 */
package com.bridarex.im.config;

import com.tencent.TIMMessage;

/**
 * TIM消息自定义状态
 */

public class MsgCustomStatusUtil {

    /**
     * 视频是否过期
     */
    public static boolean isExpiredMedia(TIMMessage imMsg) {
        return hasStatus(imMsg, Msg.CustomStatus.ExpiredMedia);
    }

    /**
     * 语音是否已读
     */
    public static boolean isVoiceListened(TIMMessage imMsg) {
        return hasStatus(imMsg, Msg.CustomStatus.VoiceListened);
    }

    /**
     * 是否包含敏感词
     */
    public static boolean isSensitiveWord(TIMMessage imMsg) {
        return hasStatus(imMsg, Msg.CustomStatus.SensitiveWord);
    }

    /**
     * 本地数据是否已经导入
     */
    public static boolean isImported(TIMMessage imMsg) {
        return hasStatus(imMsg, Msg.CustomStatus.ImportedFlag);
    }

    /**
     * IMMsg 是否已撤回
     */
    public static boolean isWithdrawn(TIMMessage imMsg) {
        return hasStatus(imMsg, Msg.CustomStatus.WithDraw);
    }

    /**
     * @param imMsg 消息
     * @param checkStatus 检查的状态
     */
    public static boolean hasStatus(TIMMessage imMsg, @Msg.CustomStatus int checkStatus) {
        // True only when every bit of checkStatus is set; with a custom value of 0x6
        // (VoiceListened and ExpiredMedia), checking 0x4 gives 0x4 and true, while checking 0x1
        // gives 0 and false.
        return (imMsg.getCustomInt() & checkStatus) == checkStatus;
    }

    /**
     * @param imMsg 消息
     * @param newStatus 添加的状态
     */
    public static void addStatus(TIMMessage imMsg, @Msg.CustomStatus int newStatus) {
        updateStatus(imMsg, newStatus, true);
    }

    /**
     * @param imMsg 消息
     * @param updateStatus 更新的状态
     * @param addWhenTrue true 添加，false 删除
     */
    public static void updateStatus(TIMMessage imMsg,
                                           @Msg.CustomStatus int updateStatus,
                                           boolean addWhenTrue) {
        try {
            int customExt = imMsg.getCustomInt();
            // OR sets the bit and AND with the complement clears it, so repeating either leaves
            // the value unchanged; clearing 0x2 from 0x6 leaves 0x4.
            customExt = addWhenTrue ?
                    (customExt | updateStatus) :
                    (customExt & (~updateStatus));
            imMsg.setCustomInt(customExt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
