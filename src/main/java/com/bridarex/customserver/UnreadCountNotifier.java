package com.bridarex.customserver;

import com.qiyukf.unicorn.api.UnreadCountChangeListener;

import java.util.Observable;

import cn.quatevex.service.YSFService;

/**
 * Tells its observers the customer-service unread count (an Integer) each time the service SDK
 * reports a change. It listens to the SDK from its creation on.
 */
public class UnreadCountNotifier extends Observable implements UnreadCountChangeListener {

    private static volatile UnreadCountNotifier instance;

    public static UnreadCountNotifier getInstance() {
        if (instance == null) {
            synchronized (UnreadCountNotifier.class) {
                if (instance == null) {
                    instance = new UnreadCountNotifier();
                    YSFService.getInstance().addUnreadCountChangeListener(instance);
                }
            }
        }
        return instance;
    }

    @Override
    public void onUnreadCountChange(int count) {
        setChanged();
        notifyObservers(count);
    }
}
