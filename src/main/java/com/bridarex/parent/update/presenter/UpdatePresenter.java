/*
 * Fetches update information through an UpdateModel and decides whether the offered version is
 * newer than the installed app. checkServerTime logs the server time and then runs loadUpdateInfo,
 * which stores the returned UpdateInfo and reports the outcome to the optional IUpdateView.
 * checkCurrentVersion, applyUpgrade and getFileName all read that stored info, so it must be set
 * before they are called.
 */
package com.bridarex.parent.update.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.bridarex.base.SBApplication;
import com.bridarex.base.params.AppParams;
import com.bridarex.model.RetRecordStart;
import com.bridarex.model.UpdateInfo;
import com.bridarex.model.UpgradeModul;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.update.model.UpdateModel;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.ui.uibase.model.IBaseModel;

public class UpdatePresenter extends BaseParentPresenter {

    private final static String TAG = "UpdatePresenter";

    private IUpdateView view;
    private UpdateInfo updateInfo;

    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    /**
     * Each factory call builds a new UpdateModel; an override must still return one, because the
     * request methods cast getModel() to that type.
     */
    protected UpdateModel newModel() {
        return new UpdateModel();
    }

    public void setView(IUpdateView view) {
        this.view = view;
    }

    public void setUpdateInfo(UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    public UpdateInfo getUpdateInfo() {
        return this.updateInfo;
    }

    //获取服务器时间后再检查更新
    public void checkServerTime(){
        ((UpdateModel) getModel()).requestStartup(new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                RetRecordStart data = (RetRecordStart) o;
                onRecordStart(data);
            }

            // Any exception here is caught and also skips the update check; a failed startup
            // request never reaches loadUpdateInfo at all.
            public void onRecordStart(RetRecordStart data){
                try {
                    Log.d("UpdatePresenter", "serverTime:" + DateUtils.formatTime(data.getServertime(),12,11));
                    loadUpdateInfo(true,false);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    /**
     * force is not sent to the model; it is only echoed back to the view in both callbacks.
     */
    public void loadUpdateInfo(final boolean appstart, final boolean force) {
        ((UpdateModel) getModel()).checkUpdate(appstart, new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                UpdateInfo info = (UpdateInfo) o;
                onUpdateInfo(info);
            }

            public void onUpdateInfo(UpdateInfo info) {
                // The info is stored before the view is told, so the callback can already use
                // getUpdateInfo or checkCurrentVersion.
                setUpdateInfo(info);
                if (null != view) {
                    view.onCallUpdateInfo(true, "", force);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (null != view) {
                    view.onCallUpdateInfo(false, msg, force);
                }
            }
        });
    }

    /**
     * Rewrites the stored remark in place, turning each literal /n into the line separator; in a
     * replaceAll replacement the backslash escapes the next character, so only the separator is
     * inserted. A null info, version or remark ends in false.
     */
    public boolean checkCurrentVersion() {
        try {
            String strTemp = "/n";
            String strVer = updateInfo.getVersion();
            Log.d(TAG, "" + updateInfo.getRemark().indexOf(strTemp));
            String changeStr = updateInfo.getRemark().replaceAll(strTemp, "\\" + System.getProperty("line.separator"));
            updateInfo.setRemark(changeStr);
            return isNewerVersion(strVer);
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies the module's version, URL and converted remark into the stored info, then compares
     * versions; with no stored info it changes nothing and returns false.
     */
    public boolean applyUpgrade(UpgradeModul upgradeModul) {
        try {
            if (updateInfo != null) {
                updateInfo.setVersion(upgradeModul.getUpversion());
                updateInfo.setDownloadurl(upgradeModul.getUpurl());
                String strTemp = "/n";
                String changeStr = upgradeModul.getRemark().replaceAll(strTemp, "\\" + System.getProperty("line.separator"));
                updateInfo.setRemark(changeStr);
                return isNewerVersion(upgradeModul.getUpversion());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Compares numeric parts left to right, missing app parts counting as 0; the first differing
     * part decides. Server 2.0.1 against app 2.0 gives true at the third part, 1.9 against 2.0
     * stops at the first part with false, and equal versions give false. Non-numeric parts throw
     * and count as false; the result is also cached as new_version.
     */
    private boolean isNewerVersion(String strVer) {
        try {
            if (!TextUtils.isEmpty(strVer)) {
                String[] items = strVer.split("\\.");
                String appVer = AppUtils.getVersionName(SBApplication.getInstance());
                String[] appitems = appVer.split("\\.");
                LogUtil.info(TAG, "checkUpdateData():" + strVer + ";app:" + appVer);

                for (int i = 0; i < items.length; i++) {
                    int v = Integer.parseInt(items[i]);
                    int appv = 0;
                    if (i < appitems.length) {
                        appv = Integer.parseInt(appitems[i]);
                    }
                    if (v > appv) {
                        AppParams.getInstance().getParamsCache().putBoolean("new_version", true);
                        return true;
                    } else if (v < appv) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppParams.getInstance().getParamsCache().putBoolean("new_version", false);
        return false;
    }

    @NonNull
    public String getFileName() {
        String fileName = "";
        try {
            if(null == updateInfo || TextUtils.isEmpty(updateInfo.getDownloadurl())){
                return fileName;
            }
            int me = updateInfo.getDownloadurl().lastIndexOf("/");
            // lastIndexOf of an empty string returns the length, so the name runs from after the
            // last slash to the end: .../App-1.2.APK gives app-1.2.apk, and a trailing slash gives
            // an empty name.
            int mt = updateInfo.getDownloadurl().lastIndexOf("");
            if (me >= 0 && me + 1 < updateInfo.getDownloadurl().length() && mt > me && mt <= updateInfo.getDownloadurl().length()) {
                fileName = updateInfo.getDownloadurl().substring(me + 1, mt).toLowerCase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileName;
    }

    public interface IUpdateView{
        void onCallUpdateInfo(boolean isSuccess, String errInfo, boolean force);
    }
}
