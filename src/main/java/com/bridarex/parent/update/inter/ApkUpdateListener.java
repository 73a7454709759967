/*
 * Receives the result of an APK update: downloaded, cancelled or failed.
 */
package com.bridarex.parent.update.inter;

import com.bridarex.model.UpdateInfo;

public interface ApkUpdateListener {
    void onDownloadSuccess();

    void onUpdateCancel(UpdateInfo updateInfo);

    void onDownloadFailed(UpdateInfo updateInfo);
}
