package com.bridarex.im.chat.value;

/**
 * Asks an open chat page to close (ChatPresenter finishes its activity on it).
 */
public class ChatFinishEvent {
}
