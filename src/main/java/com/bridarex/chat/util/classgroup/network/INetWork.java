package com.bridarex.chat.util.classgroup.network;

import com.bridarex.chat.util.classgroup.bean.ClassGroup;
import com.bridarex.chat.util.listener.ValueCallback;
import com.calvorix.http.HttpBack;

import java.util.ArrayList;

/**
 * The class-group requests (/im/classgroup): one group by its SDK id, the state of a group, and
 * all class groups of the user.
 */
public interface INetWork {

    void getSingleClassGroup(String sdkGroupId, ValueCallback<ArrayList<ClassGroup>> callback);

    void getSingleClassGroup(String sdkGroupId, HttpBack httpBack);

    void checkClassGroupState(String groupId, HttpBack httpBack);

    void getClassGroup(HttpBack httpBack);
}
