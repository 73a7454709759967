// Stand-in for the MobTech MobLink SDK: result of a MobLink call.
package com.mob.moblink;

public interface ActionListener<T> {
    void onResult(T result);

    void onError(Throwable error);
}
