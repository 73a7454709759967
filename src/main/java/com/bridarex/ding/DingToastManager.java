/*
 * Holds one static DingToast built from the application context and shows, hides or feeds it
 * messages. Showing is skipped for five screens, matched by simple class name, and whenever no
 * user is logged in. Any call that finds no toast creates it from the given context first, and
 * later calls reuse that same instance.
 */
package com.bridarex.ding;

import android.content.Context;

import com.bridarex.parent.usersystem.UserManager;

/**
 * Toast 管理者.
 */
public class DingToastManager {

    private static DingToast toast;
    private static DingHomeKeyReceiver homeKeyReceiver = null;
    public static boolean isEnabled = false;
    public static boolean isPaused = false;

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialisation makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static final DingToastManager INSTANCE = new DingToastManager();
    }

    public static DingToastManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private DingToastManager() {

    }

    /**
     * Double-checked creation under the class lock, so concurrent first calls build only one
     * toast; the application context keeps the toast from holding a single activity.
     */
    public void initToast(Context context){
        if(toast == null) {
            synchronized (DingToastManager.class) {
                if (toast == null)
                    toast = new DingToast(context.getApplicationContext());
            }
        }
    }

    public void showToast(Context context) {
        try {
            // Screens are matched by simple class name only, so another class with one of these
            // names is skipped too.
            if(!context.getClass().getSimpleName().equals("WelcomActivity")
                    && !context.getClass().getSimpleName().equals("TransferActivity")
                    && !context.getClass().getSimpleName().equals("LoginActivity")
                    && !context.getClass().getSimpleName().equals("SyncDataActivity")
                    && !context.getClass().getSimpleName().equals("RegistStep1Activity")
                    && UserManager.getInstance().isLoggedIn()) {
                if (toast == null) {
                    initToast(context);
                }
                // The toast is pointed at the current screen's context on every show, before the
                // showing check.
                toast.setAdapterContext(context);
                // Showing again while already visible is skipped.
                if (!toast.isShowing())
                    toast.showToast();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideToast(Context context) {
        try {
            if(toast == null) {
                initToast(context);
            }
            // The context reference is cleared before hiding, so the toast keeps no screen after
            // hide.
            toast.setAdapterContext(null);
            toast.hide();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until initToast or showToast has created the toast, so earlier messages are
     * dropped.
     */
    public synchronized void addMessage(DingMessage message){
        if(toast != null)
            toast.addBean(message);
    }

    /**
     * Hands the message to the toast's addUnreadBean when the toast exists.
     */
    public synchronized void removeMessage(DingMessage message){
        if(toast != null)
            toast.addUnreadBean(message);
    }


}
