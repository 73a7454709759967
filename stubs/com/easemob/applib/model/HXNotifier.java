// Stand-in for the Easemob demo's new-message notifier (com.easemob.applib.model.HXNotifier): no IM
// service is on board, so no message arrives and no notification is shown; reset() (called when a chat
// screen comes to the front) clears the count of unshown messages.
package com.easemob.applib.model;

public class HXNotifier {

    private int notificationCount;

    public synchronized void reset() {
        notificationCount = 0;
    }
}
