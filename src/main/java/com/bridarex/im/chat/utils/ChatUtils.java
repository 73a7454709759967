/*
 * Static helpers for the chat code: queue an action onto the Android main thread, ask
 * ModelInfoManager about two model codes, and check or size a collection while treating null as
 * empty.
 */
package com.bridarex.im.chat.utils;

import java.util.Collection;

import com.bridarex.parent.usersystem.ModelInfoManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 * 聊天工具类 - 提供公共工具方法
 */
public class ChatUtils {

    /**
     * 在主线程执行任务
     */
    public static void runOnMainThread(Action0 action) {
        // An empty Observable completes at once, so observeOn makes doOnCompleted run the action
        // on the main-thread scheduler instead of inside this call.
        Observable.empty()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(action)
                .subscribe();
    }

    /**
     * 检查是否拥有 jz0020001 权限
     */
    public static boolean isJz0020001Allowed() {
        return ModelInfoManager.getInstance().hasModel("jz0020001");
    }

    /**
     * 检查是否拥有 jz0020002 权限
     */
    public static boolean isJz0020002Allowed() {
        return ModelInfoManager.getInstance().hasModel("jz0020002");
    }

    /**
     * 判断集合是否为空
     */
    public static boolean isEmpty(Collection<?> collection) {
        // Null and empty both count as empty, so callers need no separate null check; sizeOf
        // returns 0 for both.
        return collection == null || collection.isEmpty();
    }

    /**
     * 获取集合大小
     */
    public static int sizeOf(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }
}
