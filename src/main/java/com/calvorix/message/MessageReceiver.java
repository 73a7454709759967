package com.calvorix.message;

/**
 * A receiver of MessageCenter commands; its category (usually the owner's toString()) is what
 * MessageCenter.unregister removes.
 */
public abstract class MessageReceiver extends HandlerAdapter {

    public MessageReceiver(String category) {
        super(category);
    }
}
