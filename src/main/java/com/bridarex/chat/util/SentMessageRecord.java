package com.bridarex.chat.util;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Ids of the messages handed to the chat SDK for sending since the app started. An outgoing
 * message still in progress whose id is not here was left over from an earlier run and counts as
 * failed (IMBaseMessage.checkStatus). The old chat screen stores what it sends as not sent
 * (ChatRecordManager.addSendMessage: the chat SDK in this build has no transport), so nothing is
 * in progress and it stays empty.
 */
public class SentMessageRecord {

    private static final SentMessageRecord INSTANCE = new SentMessageRecord();

    private final Set<String> msgIds = Collections.synchronizedSet(new HashSet<String>());

    public static SentMessageRecord getInstance() {
        return INSTANCE;
    }

    public boolean contains(String msgId) {
        return msgId != null && msgIds.contains(msgId);
    }
}
