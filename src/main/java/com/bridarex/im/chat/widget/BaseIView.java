package com.bridarex.im.chat.widget;

/**
 * The common view side of the chat screens' presenters; it names no members of its own
 * (IInviateView extends it).
 */
public interface BaseIView {
}
