package com.bridarex.chat.chat;

import android.content.Context;

import com.bridarex.chat.adapter.MessageAdapter;

/**
 * Callbacks through which the presenter reaches the chat screen: context, list refreshes, hiding
 * the keyboard and the message adapter.
 */
public interface IChatView {

    Context getContext();

    void onRefreshList();
    void hideBQMMKeyboard();

    void onRefreshListToLast();
    MessageAdapter getMessageAdapter();

    void onRefreshSeekTo(int position);

    void onRefreshScrollTo(int postion);
}
