package com.bridarex.base;

import android.app.Activity;
import android.content.Context;

import com.bridarex.model.UpdateInfo;
import com.bridarex.model.UpgradeModul;
import com.bridarex.parent.update.manager.AppUpdateManager;
import com.bridarex.parent.update.presenter.UpdatePresenter;

/**
 * The update front of the settings page and CommonJump's module check. It holds the update answer
 * the caller hands in (in an UpdatePresenter, which compares versions) and leaves the dialog, the
 * download and the listener to AppUpdateManager, the app's one update job.
 */
public class UpdateManager {

    /** The download and cancel callbacks AppUpdateManager calls. */
    public interface ApkUpdateListener extends com.bridarex.parent.update.inter.ApkUpdateListener {
    }

    private static UpdateManager instance;

    private Context context;
    private final UpdatePresenter presenter = new UpdatePresenter();

    public static synchronized UpdateManager getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateManager();
        }
        instance.context = context;
        return instance;
    }

    public void setApkUpdateListener(ApkUpdateListener listener) {
        AppUpdateManager.getInstance().setUpdateListener(listener);
    }

    public void setUpdateInfo(UpdateInfo updateInfo) {
        presenter.setUpdateInfo(updateInfo);
    }

    public UpdateInfo getUpdateInfo() {
        return presenter.getUpdateInfo();
    }

    /**
     * Shows the update dialog when the answer says there is a new build and its version is newer
     * than the installed one.
     *
     * @return false when there is no newer build
     */
    public boolean checkUpdate(boolean isHasNew) {
        if (!isHasNew || getUpdateInfo() == null || !presenter.checkCurrentVersion()) {
            return false;
        }
        showDialog(false);
        return true;
    }

    /** A module's own upgrade: its version and url stand in the update info, as AppUpdateManager.checkModule. */
    public void checkUpdateModul(UpgradeModul modul) {
        if (presenter.applyUpgrade(modul)) {
            showDialog(true);
        }
    }

    private void showDialog(boolean isShowLater) {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            AppUpdateManager.getInstance().buildUpdateDialog((Activity) context, isShowLater, false, getUpdateInfo(), null);
        }
    }
}
