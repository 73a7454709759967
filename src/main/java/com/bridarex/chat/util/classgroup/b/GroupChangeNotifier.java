/*
 * A lazily created singleton Observable that broadcasts group changes. Each change method first
 * calls into GroupManager, then marks itself changed and pushes a GroupChangeEvent synchronously
 * to every registered observer on the calling thread. setChanged must come before notifyObservers,
 * because Observable skips notification while its changed flag is clear and clears the flag again
 * afterwards.
 */
package com.bridarex.chat.util.classgroup.b;

import com.bridarex.chat.util.classgroup.bean.ClassGroup;
import com.bridarex.chat.util.classgroup.bean.ClassGroupList;
import com.bridarex.im.groupmgr.GroupManager;
import com.bridarex.parent.usersystem.UserManager;

import java.util.Observable;
import java.util.Set;

public class GroupChangeNotifier extends Observable {

    private static volatile GroupChangeNotifier instance = null;

    /**
     * Uses double-checked locking on the volatile field, so only one instance is built even when
     * threads race on the first call.
     */
    public static GroupChangeNotifier getInstance() {
        if (instance == null) {
            synchronized (GroupChangeNotifier.class) {
                if (instance == null) {
                    instance = new GroupChangeNotifier();
                }
            }
        }
        return instance;
    }

    public void addGroups(Set<String> groupIds){
        // A null or empty set skips both the GroupManager call and the event.
        if(groupIds != null && !groupIds.isEmpty()){
            GroupManager.getInstance().deleteByClassIds(UserManager.getInstance().getUserInfo().getUserid(), groupIds);
            setChanged();
            notifyObservers(GroupChangeEvent.createAddGroups(groupIds));
        }

    }

    public void addGroup(String groupId){
        GroupManager.getInstance().deleteByGroupId(groupId);
        setChanged();
        notifyObservers(GroupChangeEvent.createAddGroup(groupId));
    }

    public void removeGroup(String sdkGroupId) {
        GroupManager.getInstance().deleteByClassId(sdkGroupId);
        setChanged();
        notifyObservers(GroupChangeEvent.createRemoveGroup(sdkGroupId));
    }


    /**
     * Sends no argument, so observers receive null as the arg and must reload what they need
     * themselves. The list is only checked for null and is never passed on.
     */
    public void onClassGroupChanged(ClassGroupList classGroupList) {
        if (classGroupList != null) {
            setChanged();
            notifyObservers();
        }
    }

    public void refreshGroups(Set<ClassGroup> classGroupSet) {
        if(classGroupSet == null || classGroupSet.isEmpty()) {
        }else {
        }


    }
}
