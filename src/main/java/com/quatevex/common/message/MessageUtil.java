/*
 * Static front for two messaging paths. The non-deprecated methods wrap EventBus.getDefault() to
 * register, unregister and post objects. The deprecated ones route HandlerMessage commands and
 * handler registrations through CommandBus.
 */
package com.quatevex.common.message;

import android.util.Log;

import com.quatevex.common.eventbus.CommandBus;

import org.greenrobot.eventbus.EventBus;

public class MessageUtil {

	public static boolean isRegistered(Object subscriber) {
		return EventBus.getDefault().isRegistered(subscriber);
	}
	
	public static void register(Object subscriber) {
		EventBus.getDefault().register(subscriber);
	}
	
	public static void unregister(Object subscriber) {
		EventBus.getDefault().unregister(subscriber);
	}
	
	public static void post(Object event) {
		EventBus.getDefault().post(event);
	}
	
	@Deprecated
	public static void sendMessage(String command) {
		sendMessage(new HandlerMessage(command));
	}
	
	@Deprecated
	public static void sendMessage(HandlerMessage commandMessage) {
		Log.e("MessageUtil", "lqm sendMessage() commandMessage=" + commandMessage.getCommand());
		CommandBus.sendMessage(commandMessage);
	}
	
	@Deprecated
	public static void registerHandler(String command, HandlerInterface handler) {
		// The category is taken from the handler itself, so a null handler throws before
		// CommandBus is reached.
		CommandBus.getInstance().registerHandler(command, handler.getCategory(), handler);
	}
	
	@Deprecated
	public static void unregisterHandler(String command) {
		CommandBus.getInstance().unregisterHandler(command);
	}
	
	@Deprecated
	public static void clearHandlers() {
		CommandBus.getInstance().clearHandlers();
	}

	/**
	 * This method and the next two only forward to sendMessage and add no behavior of their own.
	 */
	@Deprecated
	public static void sendMessage4(HandlerMessage commandMessage) {
		sendMessage(commandMessage);
	}

	@Deprecated
	public static void sendMessage3(String command) {
		sendMessage(command);
	}

	@Deprecated
	public static void sendCommand(String command) {
		sendMessage(command);
	}

	public static void postEvent(Object event) {
		post(event);
	}
}
