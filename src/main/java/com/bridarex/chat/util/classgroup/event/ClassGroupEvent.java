/*
 * Broadcasts class-group closures and fetches to `Observable` subscribers. Each close path first
 * drops the matching entries from `GroupRelationMgr`, then notifies observers with an
 * `EventBundle` saying which groups went away, so observers see relations already removed.
 */
package com.bridarex.chat.util.classgroup.event;

import com.bridarex.chat.util.classgroup.bean.ClassGroup;
import com.bridarex.chat.util.classgroup.bean.RetClassGroup;
import com.bridarex.chat.util.groupmgr.GroupRelationMgr;

import java.util.Observable;
import java.util.Set;

public class ClassGroupEvent extends Observable {
    private static ClassGroupEvent self = null;

    /**
     * Lazily creates the one shared instance; the second null check inside the lock stops two
     * threads that both saw null from each building one.
     */
    public static ClassGroupEvent getInstance() {
        if (self == null) {
            synchronized (ClassGroupEvent.class) {
                if (self == null) {
                    self = new ClassGroupEvent();
                }
            }
        }
        return self;
    }

    public void onCloseClassGroup(Set<String> closeGroup) {
        // A null or empty set returns at once, with no removal and no notification.
        if (closeGroup != null && !closeGroup.isEmpty()) {
            GroupRelationMgr.getInstance().removeByGroupId(closeGroup);
            // `Observable.notifyObservers` does nothing unless `setChanged()` was called first, so
            // every notify here is preceded by it.
            setChanged();
            notifyObservers(EventBundle.createCloseEvent(closeGroup));
        }
    }

    public void closeByCheck(String groupId) {
        GroupRelationMgr.getInstance().removeByGroupId(groupId);
        setChanged();
        notifyObservers(EventBundle.createCloseByCheckEvent(groupId));
    }

    public void closeBySystem(String sdkGroupId) {
        GroupRelationMgr.getInstance().removeBySdkGroupId(sdkGroupId);
        setChanged();
        notifyObservers(EventBundle.createCloseBySystemEvent(sdkGroupId));
    }

    public void onGetClassGroup(RetClassGroup retClassGroup) {
        if (retClassGroup != null) {
            setChanged();
            // Called with no argument, so observers receive a null event object here, unlike the
            // close paths.
            notifyObservers();
        }
    }


    public void onAddClassGroup(Set<ClassGroup> addGroup) {
        if (addGroup != null && addGroup.isEmpty()) {

        }
    }
}
