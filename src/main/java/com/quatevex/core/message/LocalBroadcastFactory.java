/*
 * Sends command messages as app-local broadcasts and dispatches them to registered handlers.
 * Sending wraps a HandlerMessage into an Intent whose action is the command. Registering creates
 * one BroadcastReceiver per category and command, filtered on that command, which unpacks the
 * extras and calls the handler's onMessage. Receivers sit in a map keyed by category, then
 * command, so a whole category or every receiver can be unregistered at once.
 */
package com.quatevex.core.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.quatevex.core.app.Core;
import com.quatevex.core.log.JLog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * <p>
 * 使用方式如下: <br>
 * 初始化 :<br>
 * <code>MessageHandler.init(Looper looper)</code><br>
 * 
 * 发送消息: <br>
 * <code>MessageUtil.sendMessage(messageHandler, "command");</code>
 * <br>
 * 
 * 注册监听: <br>
 * <code>HandlerFactory.getInstance().regist("command", new HandlerAdapter("category") {<br>
 *        
 *        <code>@Override</code><br>
 *        public void onMessage(Map<String, Object> params, Bundle b) {<br>
 *        //命令响应<br>
 *       }<br>
 *       });</code>
 * </p>
 * 
 */
public class LocalBroadcastFactory {
    private static final String KEY_MAPS = "messageMaps";
    private static final String KEY_BUNDLE = "messageBundle";
    /**
     * Created eagerly, so the one receiver map lives for the whole process.
     */
    private static LocalBroadcastFactory sInstance = new LocalBroadcastFactory();

    /**
     * Category to (command to receiver); each receiver stored here has also been registered with
     * the broadcast manager.
     */
    private HashMap<String, HashMap<String, BroadcastReceiver>> mReceivers;
    private static final String TAG = LocalBroadcastFactory.class.getSimpleName();

    private LocalBroadcastFactory() {
        mReceivers = new HashMap<String, HashMap<String, BroadcastReceiver>>();
    }

    public static LocalBroadcastFactory getInstance() {
        return sInstance;
    }

    /**
     * 封装消息到Intent，方便序列化
     * 
     * @param commandMessage
     * @return
     */
    private static Intent wrapperHandlerMessage(HandlerMessage commandMessage) {
        Intent intent = new Intent(commandMessage.getCommand());
        Bundle bundle = commandMessage.getExtraBundle();
        intent.putExtra(KEY_BUNDLE, bundle);
        // The cast needs a Serializable parameter map (HashMap is one); a null map passes the cast
        // and is stored as a null extra.
        intent.putExtra(KEY_MAPS, (Serializable) commandMessage.getParameters());
        return intent;
    }

    private static LocalBroadcastManager getLocalBroadcastManager() {
        // Takes its context from Core, so Core must be set up before any send or registration.
        LocalBroadcastManager mgr = LocalBroadcastManager.getInstance(Core.getInstance().getContext());
        return mgr;
    }

    /**
     * 发送自定义消息
     * 
     * @param commandMessage 自定义消息
     */
    public static void sendLocalBrodcast(HandlerMessage commandMessage) {
        LocalBroadcastManager mgr = getLocalBroadcastManager();
        mgr.sendBroadcast(wrapperHandlerMessage(commandMessage));
    }

    private BroadcastReceiver getCategoryReceiver(String category, String command) {
        HashMap<String, BroadcastReceiver> map = mReceivers.get(category);
        // Returns null both for an unknown category and for a category with no receiver for this
        // command.
        return map != null && map.size() > 0 ? map.get(command) : null;
    }

    private HashMap<String, BroadcastReceiver> removeReceiverByCategory(String category) {
        return mReceivers.remove(category);
    }

    private void putReceiverByCategory(String category, String command, BroadcastReceiver receiver) {
        HashMap<String, BroadcastReceiver> map = mReceivers.get(category);
        if (map == null) {
            map = new HashMap<String, BroadcastReceiver>();
            mReceivers.put(category, map);
        }
        map.put(command, receiver);
    }

    /**
     * 注册命令消息监听
     * 
     * @param category 类目
     * @param command 命令
     * @param handler 命令响应处理
     * @return
     */
    public LocalBroadcastFactory regist(String category, String command, final HandlerInterface handler) {
        if (category != null && handler != null) {
            if (command != null) {
                // If this category already has a receiver for the command, the new handler is
                // ignored and the earlier one keeps receiving.
                BroadcastReceiver receiver = getCategoryReceiver(category, command);
                if (receiver == null) {
                    LocalBroadcastManager mgr = getLocalBroadcastManager();
                    if (mgr != null) {
                        receiver = new BroadcastReceiver() {

                            @Override
                            public void onReceive(Context context, Intent intent) {
                                String name = intent.getAction();
                                // The action is the command set by wrapperHandlerMessage; either
                                // extra may be null, for example a message sent with only a
                                // command gives null parameters.
                                if (!TextUtils.isEmpty(name)) {
                                    @SuppressWarnings("unchecked")
                                    Map<String, Object> parameters = (Map<String, Object>)intent.getSerializableExtra(KEY_MAPS);
                                    Bundle extraBundle = intent.getBundleExtra(KEY_BUNDLE);
                                    handler.onMessage(parameters, extraBundle);
                                }
                            }
                        };
                        // Recording the receiver in the map is what later lets unregistByCategory
                        // and unregistAll find it.
                        putReceiverByCategory(category, command, receiver);
                        IntentFilter filter = new IntentFilter();
                        filter.addAction(command);
                        mgr.registerReceiver(receiver, filter);
                    }
                }

            }
        }
        return this;
    }

    /**
     * 注销一类监听
     * 
     * @param mgr
     * @param receivers
     */
    private void unregist(LocalBroadcastManager mgr, HashMap<String, BroadcastReceiver> receivers) {
        // Each receiver is unregistered on its own and a failure is logged without ending the
        // loop, so the remaining receivers are still unregistered.
        if (receivers != null && receivers.size() > 0) {
            Iterator<BroadcastReceiver> its = receivers.values().iterator();
            while (its.hasNext()) {
                try {
                    BroadcastReceiver receiver = its.next();
                    mgr.unregisterReceiver(receiver);
                } catch (Throwable tr) {
                    tr.printStackTrace();
                    JLog.e(TAG, tr, "unregist--->>");
                }
            }
            // Empties the inner map; unregistByCategory has already taken it out of mReceivers,
            // and unregistAll clears the outer map afterwards.
            receivers.clear();
        }
    }

    /**
     * 清理类目下所有监听
     * 
     * @param category
     */
    public void unregistByCategory(String category) {
        // An unknown category gives null here, which unregist treats as nothing to do.
        HashMap<String, BroadcastReceiver> receivers = removeReceiverByCategory(category);
        unregist(getLocalBroadcastManager(), receivers);
    }
    /**
     * 清理所有监听
     */
    public void unregistAll() {
        if (mReceivers != null && mReceivers.size() > 0) {
            LocalBroadcastManager mgr = getLocalBroadcastManager();
            Iterator<HashMap<String, BroadcastReceiver>> its = mReceivers.values().iterator();
            while (its.hasNext()) {
                unregist(mgr, its.next());
            }
            // Cleared only after the loop, because removing from mReceivers while iterating its
            // values would throw ConcurrentModificationException.
            mReceivers.clear();
        }

    }

}
