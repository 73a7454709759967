package com.quatevex.common.message;

import android.util.Log;

import com.quatevex.common.eventbus.CommandBus;

import org.greenrobot.eventbus.EventBus;

/**
 * Static shortcuts over EventBus, plus deprecated command routing through CommandBus.
 */
public class MessageUtil {

	public static boolean isRegistered(Object subscriber) {
		return EventBus.a().b(subscriber);
	}
	
	public static void register(Object subscriber) {
		EventBus.a().a(subscriber);
	}
	
	public static void unregister(Object subscriber) {
		EventBus.a().c(subscriber);
	}
	
	public static void post(Object event) {
		EventBus.a().d(event);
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
}
