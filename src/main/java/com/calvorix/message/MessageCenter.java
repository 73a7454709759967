package com.calvorix.message;

/**
 * The app's in-process message bus over local broadcasts: receivers register for a command,
 * senders send a command with its parameters and bundle.
 */
public class MessageCenter {

    public static void register(String command, MessageReceiver receiver) {
        HandlerFactory.getInstance().regist(command, receiver);
    }

    public static void addReceiver(String command, MessageReceiver receiver) {
        register(command, receiver);
    }

    /**
     * Removes every receiver registered under this category.
     */
    public static void unregister(String category) {
        HandlerFactory.getInstance().unregistByCategory(category);
    }

    public static void send(HandlerMessage message) {
        MessageUtil.sendMessage(null, message);
    }

    public static void send(String command) {
        send(new Message2(command));
    }

    public static void post(HandlerMessage message) {
        send(message);
    }

    public static void postMessage(HandlerMessage message) {
        send(message);
    }

    public static void sendMessage(HandlerMessage message) {
        send(message);
    }

    public static void sendMessage(String command) {
        send(command);
    }

    public static void postEvent(String command) {
        send(command);
    }

    public static void postTag(String command) {
        send(command);
    }

    public static void sendEmptyMessage(String command) {
        send(command);
    }
}
