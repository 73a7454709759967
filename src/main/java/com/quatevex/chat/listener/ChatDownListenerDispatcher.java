/*
 * Fans download events out to every registered IChatDownListener. It implements the same
 * interface, so it can stand wherever one listener is expected. A HashSet keeps registrations
 * without duplicates, and each forwarded call runs in its own try, so one listener's exception is
 * printed and the rest are still called.
 */
package com.quatevex.chat.listener;

import java.util.HashSet;
import java.util.Set;

public class ChatDownListenerDispatcher implements IChatDownListener{

    /**
     * Iteration follows hash order, not registration order; null is never added.
     */
    private Set<IChatDownListener> listeners = new HashSet<>();

    public void addListener(IChatDownListener l) {
        if (l != null) {
            try {
                listeners.add(l);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void removeListener(IChatDownListener l) {
        if (l != null) {
            try {
                listeners.remove(l);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Arguments pass through unchanged and in the same order, whatever each side names them.
     */
    @Override
    public void onSuccess(String msgId, String url, String path) {
        for (IChatDownListener l : listeners) {
            try {
                l.onSuccess(msgId, url, path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onProgress(String msgId, String url, int progress) {
        for (IChatDownListener l : listeners) {
            try {
                l.onProgress(msgId, url, progress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFail(String msgId, String url, int erroCode) {
        for (IChatDownListener l : listeners) {
            try {
                l.onFail(msgId, url, erroCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
