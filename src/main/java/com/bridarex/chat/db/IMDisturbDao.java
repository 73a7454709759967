/*
 * Static facade over IMDataStore for per-group do-not-disturb flags: a stored row for a group id
 * and type marks that group as muted.
 */
package com.bridarex.chat.db;

import com.bridarex.chat.db.dao.IMDataStore;

/**
 * 类说明：消息免打扰管理
 */

public class IMDisturbDao {

    public interface Column {
        String SDK_GROUPID = "sdkGroupId";
        String SDK_TYPE = "sdkType";
    }

    public static final String TABLE_NAME = "groupdisturb";

    public static boolean isDisturbed(String sdkGroupId, int sdkType) {
        return IMDataStore.getInstance().isDisturbed(sdkGroupId, sdkType);
    }

    public static void setDisturbed(String sdkGroupId, int sdkType, boolean disable) {
        IMDataStore.getInstance().setDisturbed(sdkGroupId, sdkType, disable);
    }
}
