package com.bridarex.chat.bean;

/**
 * Posted on the EventBus when a chat page closes itself, so the pages opened from it close too.
 */
public class FinishEvent {
}
