// Stand-in for the Easemob demo's contact model (com.easemob.applib.model.HXSDKModel): keeps the chat
// users the app hands it (by user name and school) and the blacklist, in memory; clear() drops both.
package com.easemob.applib.model;

import com.easemob.chatuidemo.domain.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HXSDKModel {

    private final Map<String, User> users = new HashMap<>();

    private List<String> blackList;

    /** A copy of the blacklist, or null when none was saved. */
    public synchronized List<String> getBlackList() {
        return blackList == null ? null : new ArrayList<>(blackList);
    }

    public synchronized void saveBlackList(List<String> names) {
        blackList = names == null ? null : new ArrayList<>(names);
    }

    public synchronized void saveContactList(List<User> contacts) {
        for (User user : contacts) {
            users.put(user.getUsername() + user.getSchoolId(), user);
        }
    }

    public synchronized User getUser(String userName, String schoolId) {
        return users.get(userName + schoolId);
    }

    public synchronized void clear() {
        users.clear();
        blackList = null;
    }
}
