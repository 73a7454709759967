/*
 * Keeps a two-level map from category to command to a single BroadcastReceiver, registers those
 * receivers with the app's LocalBroadcastManager, and turns each HandlerMessage into an Intent
 * whose action is the command. regist creates at most one receiver per category and command pair;
 * that receiver unpacks the parameter map and Bundle and calls the handler's onMessage. Sending
 * reaches every receiver whose filter matches the command, across all categories. Registrations
 * have to be undone through unregistByCategory or unregistAll so the map and the manager stay in
 * step.
 */
package com.calvorix.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.calvorix.app.Core;
import com.calvorix.log.JLog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

    /**
     * 抽象的broadcast消息组件
     *
     */
    public class LocalBroadcastFactory {
        private static final String TAG = LocalBroadcastFactory.class.getSimpleName();

        /**
         * These extra keys are shared by wrapperHandlerMessage and the receiver in regist;
         * renaming one without the other makes handlers receive null data.
         */
        private static final String KEY_MAPS = "messageMaps";
        private static final String KEY_BUNDLE = "messageBundle";

        /**
         * Category to (command to receiver). The map is not synchronized, so registration and
         * removal are expected to happen on one thread.
         */
        private HashMap<String, HashMap<String, BroadcastReceiver>> mReceivers =
                new HashMap<String, HashMap<String, BroadcastReceiver>>();

        private static LocalBroadcastFactory sInstance = new LocalBroadcastFactory();

        // 私有化构造方法
        private LocalBroadcastFactory() {
            super();
        }

        public static LocalBroadcastFactory getInstance() {
            return sInstance;
        }

        /**
         * The parameter map is cast to Serializable, so callers must pass a serializable map such
         * as a HashMap; a null map or Bundle is stored as a null extra and reaches onMessage as
         * null.
         */
        private static Intent wrapperHandlerMessage(HandlerMessage commandMessage) {
            Intent intent = new Intent(commandMessage.getCommand());
            Bundle bundle = commandMessage.getExtraBundle();
            intent.putExtra(KEY_BUNDLE, bundle);
            intent.putExtra(KEY_MAPS, (Serializable) commandMessage.getParameters());
            return intent;
        }

        private static LocalBroadcastManager getLocalBroadcastManager() {
            // Uses the context held by Core, so that context must be available before any message
            // is sent or any handler is registered.
            LocalBroadcastManager mgr = LocalBroadcastManager.getInstance(Core.getInstance().getContext());
            return mgr;
        }

        public static void sendLocalBrodcast(HandlerMessage commandMessage) {
            LocalBroadcastManager mgr = getLocalBroadcastManager();
            // LocalBroadcastManager delivers asynchronously on the main thread, so handlers run
            // after this call returns, not inside it.
            mgr.sendBroadcast(wrapperHandlerMessage(commandMessage));
        }

        /**
         * 根据category，获取已注册的receiver
         */
        private BroadcastReceiver getCategoryReceiver(String category, String command) {
            HashMap<String, BroadcastReceiver> map = mReceivers.get(category);
            // Yields null when the category is unknown, its map is empty, or the command is not
            // registered under it.
            return (map == null || map.size() <= 0) ? null : map.get(command);
        }

        private HashMap<String, BroadcastReceiver> removeReceiverByCategory(
                String category) {
            return mReceivers.remove(category);
        }

        /**
         * 根据category，维护command及对应的receiver关系：一个category下，command与receiver是一对一
         */
        private void putReceiverByCategory(String category, String command,
                                           BroadcastReceiver receiver) {
            // 维护map里的关系
            HashMap<String, BroadcastReceiver> map = mReceivers.get(category);
            if (map == null) {
                map = new HashMap<String, BroadcastReceiver>();
                mReceivers.put(category, map);
            }
            // regist calls this only after getCategoryReceiver found nothing, so an existing
            // receiver is never overwritten here.
            map.put(command, receiver);
        }

        /**
         * 根据指定的category、command和handler，实现注册命令
         */
        public LocalBroadcastFactory regist(final String category, final String command,
                                            final HandlerInterface handler) {
            // Any null argument is ignored silently and nothing is registered.
            if (category == null || handler == null || command == null) {
                return this;
            }

            //根据category与command获取已regist的 broadcast
            BroadcastReceiver receiver = getCategoryReceiver(category, command);
            // A repeated registration keeps the first handler: regist("A","x",h1) then
            // regist("A","x",h2) leaves only h1 receiving "x". The same command under category "B"
            // gets its own receiver, so both categories' handlers run on each "x" broadcast.
            if (receiver == null) { // receiver 未注册，进行新的注册
                // local broadcast manager
                LocalBroadcastManager mgr = getLocalBroadcastManager();
                if (mgr == null) {
                    return this;
                }

                // 新建一个broadcast receiver，接收不同action，返回不同的handler进行handle
                BroadcastReceiver messageReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        try {
                            String command = intent.getAction();
                            // Intents without an action are skipped.
                            if (!TextUtils.isEmpty(command)) {
                                // 获取map参数
                                Map<String, Object> parameters =
                                        (Map<String, Object>) intent.getSerializableExtra(
                                                KEY_MAPS);
                                // 获取bundle参数
                                Bundle extraBundle = intent.getBundleExtra(KEY_BUNDLE);
                                // Exceptions from the handler are caught and printed, so one
                                // failing handler does not escape into the broadcast dispatch.
                                handler.onMessage(parameters, extraBundle);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };

                // map
                putReceiverByCategory(category, command, messageReceiver);

                // register intent filter
                IntentFilter filter = new IntentFilter();
                // The filter matches only this one command, so the receiver sees no other actions.
                filter.addAction(command);
                // 注册
                mgr.registerReceiver(messageReceiver, filter);
            }

            return this;
        }

        /**
         * Each receiver is unregistered on its own, with failures logged and skipped so the rest
         * still get removed; the inner map is then cleared. A null or empty map does nothing.
         */
        private void unregist(LocalBroadcastManager mgr,
                              HashMap<String, BroadcastReceiver> receivers) {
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
                receivers.clear();
            }
        }

        /**
         * 根据指定的category，删除brodcast
         */
        public void unregistByCategory(String category) {
            // 从 mReceivers map 清除该category全部 broadcastReceiver引用
            HashMap<String, BroadcastReceiver> receivers =
                    removeReceiverByCategory(category);
            // The category's entry is taken out of the map first; an unknown category yields null,
            // and unregist then does nothing.
            unregist(getLocalBroadcastManager(), receivers);
        }

        /**
         * 从 factory 根据 category ，unregist 所有 category 下的 command 对应的 receivers
         *
         */
        public void unregistAll() {
            // Unregisters the receivers of every category and then empties the outer map; when
            // nothing is registered, the method does nothing.
            if (mReceivers != null && mReceivers.size() > 0) {
                LocalBroadcastManager mgr = getLocalBroadcastManager();
                // 遍历每一个category，然后经 mgr unregist
                Iterator<HashMap<String, BroadcastReceiver>> its =
                        mReceivers.values().iterator();
                while (its.hasNext()) {
                    HashMap<String, BroadcastReceiver> receivers = its.next();
                    unregist(mgr, receivers);
                }
                mReceivers.clear();
            }
        }
    }
