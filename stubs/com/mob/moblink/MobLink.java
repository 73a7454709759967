// Stand-in for the MobTech MobLink SDK: link ids are issued by the MobLink service, which is not here: getMobID answers onError.
package com.mob.moblink;

public class MobLink {
    public static void getMobID(Scene scene, ActionListener listener) {
        if (listener != null) {
            listener.onError(new IllegalStateException("MobLink service not available"));
        }
    }
}
