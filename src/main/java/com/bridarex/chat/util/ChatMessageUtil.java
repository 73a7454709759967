package com.bridarex.chat.util;

import com.hyphenate.chat.EMMessage;

/**
 * Readers of an Easemob message for the old chat list (IMBaseMessage.parseBase).
 */
public class ChatMessageUtil {

    /**
     * 是否自己发出的消息
     */
    public static boolean isOutgoing(EMMessage msg) {
        return msg != null && msg.direct() == EMMessage.Direct.SEND;
    }

    /**
     * 附件上传/下载进度 (0-100), 0 for a null message
     */
    public static int getProgress(EMMessage msg) {
        return msg == null ? 0 : msg.progress();
    }
}
