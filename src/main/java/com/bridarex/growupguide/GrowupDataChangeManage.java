/*
 * Process-wide hub through which screens share one list of recommended items and broadcast
 * deletions to each other by position. The single instance is created eagerly.
 */
package com.bridarex.growupguide;

import com.bridarex.model.growupguide.GrowupRecommandItem;

import java.util.ArrayList;
import java.util.List;

public class GrowupDataChangeManage {

    public interface OnChangeListener {
        void onDelete(int filterPosition);
    }

    private static GrowupDataChangeManage instance = new GrowupDataChangeManage();

    private ArrayList<OnChangeListener> listeners = new ArrayList<>();

    private List<GrowupRecommandItem> items = new ArrayList<>();

    public void addListener(OnChangeListener listener) {
        // A listener that is already registered is not added again, so it hears each deletion
        // once.
        if(!listeners.contains(listener))
            listeners.add(listener);
    }

    public void removeListener(OnChangeListener listener) {
        listeners.remove(listener);
    }

    public List<GrowupRecommandItem> getItems() {
        return items;
    }

    public void notifyDelete(int filterPosition) {
        // Listeners are called in registration order. None may register or unregister during this
        // loop, because changing an ArrayList while iterating it throws
        // ConcurrentModificationException.
        for (OnChangeListener changeListener : listeners) {
            changeListener.onDelete(filterPosition);
        }
    }

    public static GrowupDataChangeManage getInstance() {
        return instance;
    }
}
