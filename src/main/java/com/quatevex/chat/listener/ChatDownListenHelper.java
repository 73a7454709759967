/*
 * Forwards chat download callbacks to a set of registered listeners. Because it implements the
 * listener interface itself, it can be handed over wherever a single listener is expected. Null
 * listeners are ignored, and a listener already present by equals and hashCode is not added twice.
 * Each callback goes to every registered listener, and an exception from one is printed without
 * stopping the rest.
 */
package com.quatevex.chat.listener;

import java.util.HashSet;
import java.util.Set;

public class ChatDownListenHelper implements IChatDownListener {

    /**
     * HashSet gives no delivery order and no synchronisation. Registering or unregistering from
     * inside a callback changes the set during iteration, and the resulting
     * ConcurrentModificationException comes from the iterator, outside the per-listener try.
     */
    private Set<IChatDownListener> mListeners = new HashSet();

    public void registerDownloadListener(IChatDownListener listener) {
        if (listener != null) {
            try {
                mListeners.add(listener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void unregisterDownloadListener(IChatDownListener listener) {
        if (listener != null) {
            try {
                mListeners.remove(listener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSuccess(String groupId, String msgId, String filePath) {
        // Each listener has its own try, so one failing listener does not keep later ones from
        // being notified.
        for (IChatDownListener listener : mListeners) {
            try {
                listener.onSuccess(groupId, msgId, filePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onProgress(String groupId, String msgId, int progress) {
        for (IChatDownListener listener : mListeners) {
            try {
                listener.onProgress(groupId, msgId, progress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFail(String groupId, String msgId, int errCode) {
        for (IChatDownListener listener : mListeners) {
            try {
                listener.onFail(groupId, msgId, errCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
