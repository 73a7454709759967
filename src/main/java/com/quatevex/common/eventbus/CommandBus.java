/*
 * Keeps one process-wide map from command to handler and delivers each HandlerMessage to the
 * handler found for its command when it is sent. registerHandler and unregisterHandler may change
 * the map from any thread. sendMessage looks the handler up, then calls onMessage with the
 * message's parameters and extra bundle on the main thread. A category is stored beside each
 * command and removed with it.
 */
package com.quatevex.common.eventbus;

import android.os.Handler;
import android.os.Looper;

import com.quatevex.common.message.HandlerInterface;
import com.quatevex.common.message.HandlerMessage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Routes a command message to the handler registered for its command, on the main thread. One
 * handler a command: a later registration replaces the earlier one. A command without a handler
 * is dropped.
 */
public class CommandBus {

    /**
     * Volatile, so the double-checked lock in getInstance cannot hand out a partly built instance.
     */
    private static volatile CommandBus instance;

    /**
     * ConcurrentHashMap refuses null keys and values, which is why registerHandler returns early
     * on a null command or handler and stores a null category as an empty string.
     */
    private final Map<String, HandlerInterface> handlers = new ConcurrentHashMap<>();
    private final Map<String, String> categories = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private CommandBus() {
    }

    public static CommandBus getInstance() {
        if (instance == null) {
            synchronized (CommandBus.class) {
                if (instance == null) {
                    instance = new CommandBus();
                }
            }
        }
        return instance;
    }

    public void registerHandler(String command, String category, HandlerInterface handler) {
        if (command == null || handler == null) {
            return;
        }
        handlers.put(command, handler);
        categories.put(command, category == null ? "" : category);
    }

    public void unregisterHandler(String command) {
        if (command != null) {
            handlers.remove(command);
            categories.remove(command);
        }
    }

    public void clearHandlers() {
        handlers.clear();
        categories.clear();
    }

    public static void sendMessage(final HandlerMessage message) {
        if (message == null || message.getCommand() == null) {
            return;
        }
        // The handler is fixed here, so if it is unregistered before a posted delivery runs, it
        // still gets this message.
        final HandlerInterface handler = getInstance().handlers.get(message.getCommand());
        if (handler == null) {
            return;
        }
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                handler.onMessage(message.getParameters(), message.getExtraBundle());
            }
        };
        // On the main thread delivery happens before sendMessage returns; from any other thread it
        // is queued and sendMessage returns at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            getInstance().mainHandler.post(deliver);
        }
    }
}
