/*
 * Checks a web app for a newer version and either reports it or downloads and installs it.
 * checkUpdate starts a background download of the app's config with token 6. callback parses the
 * reply, compares versions against the installed container and posts a message to the main-thread
 * Handler. handleMessage then either notifies the UpdateListener or calls update, whose download
 * comes back to callback with token 7 and is written to a cache zip, installed and deleted. The
 * app, listener and onlyCheck fields are set by checkUpdate and read later from these callbacks,
 * so one instance holds the state of one check at a time.
 */
package android.szy.windvane.app.update;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.szy.windvane.app.AppContainer;
import android.szy.windvane.app.ContainerManager;
import android.szy.windvane.app.WebAppInfo;
import android.szy.windvane.connect.WebListener;
import android.szy.windvane.connect.api.ApiResponse;
import android.szy.windvane.connect.api.ApiUrlManager;
import android.szy.windvane.file.FileManager;
import android.szy.windvane.thread.WVThreadPool;
import android.szy.windvane.util.CommonUtils;
import android.szy.windvane.util.TaoLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新管理器
 *
 */
public class UpdateManager implements Handler.Callback, WebListener {

    private static final String TAG = "UpdateManager";
    private WebAppInfo app = null;
    private UpdateListener mListener;
    private Application mContext;
    private Handler mHandler;
    /**
     * When true, a newer version is only reported to the listener. When false, it is downloaded
     * and installed and the listener is not called.
     */
    private boolean onlyCheck = false;
    private static final int WHAT_CALL_LISTENER = 1;
    private static final int WHAT_DO_UPDAYE = 2;

    public UpdateManager(Context context) {
        mContext = (Application ) context.getApplicationContext();
        // Bound to the main looper so listener calls and the start of an update run on the main
        // thread rather than on the pool thread that delivers callback.
        mHandler = new Handler(Looper.getMainLooper(), this);
    }

    /**
     * 检查更新， 检查到新版本会回调
     */
    public void checkUpdate(WebAppInfo app, boolean onlyCheck, UpdateListener listener) {
        // A null app starts nothing and leaves the earlier app, listener and flag in place.
        if (app == null) {
            return;
        }
        this.app = app;
        this.mListener = listener;
        this.onlyCheck = onlyCheck;
        // token 6: 检查更新
        ConfigDownloader downloader = new ConfigDownloader(ApiUrlManager.getAppUrl(app), this, 6);
        WVThreadPool.getInstance().execute(downloader);
    }


    public void update(String updateUrl) {
        if (TaoLog.getLogStatus()) {
            TaoLog.d(TAG, "update: updateUrl="+updateUrl);
        }
        // token 7: 执行更新
        ConfigDownloader downloader = new ConfigDownloader(updateUrl, this, 7);
        WVThreadPool.getInstance().execute(downloader);
    }


    @Override
    public void callback(byte[] data, Map<String, String> headers, int token) {

        // A failed HTTP response, which ConfigDownloader reports as null data, and an empty body
        // both stop here, so the listener is never told about a failed check.
        if (data == null || data.length == 0 ) {
            TaoLog.w(TAG, "callback: update fail data is null. ");
            return;
        }
        if (token == 6) {

            String content = null;
            try {
                content = new String(data, "utf-8");
                if (TaoLog.getLogStatus()) {
                    TaoLog.d(TAG, "callback: update check. content="+content+";token="+token);
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            WebAppInfo newApp = null;
            try {
                // If decoding failed, content is null and parse returns null, so nothing is
                // posted.
                newApp = parse(content);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (newApp != null) {
                Map<String, ?> installed = ContainerManager.getInstance().getApps();
                AppContainer curr = (AppContainer) installed.get(newApp.getHost());
                // An app that is not installed yet counts as an update. Otherwise only a negative
                // compareVer(installed, new) result triggers one, and an equal or higher installed
                // version does nothing.
                if (curr == null || CommonUtils.compareVer(curr.getVersion(), newApp.getVersion()) < 0) {
                    Message msg = Message.obtain();
                    if (onlyCheck) {
                        msg.what = WHAT_CALL_LISTENER;
                        msg.obj = newApp;
                    } else {
                        msg.what = WHAT_DO_UPDAYE;
                        msg.obj = newApp.getDownloadUrl();
                    }
                    mHandler.sendMessage(msg);
                }
            }
        } else if (token == 7) {
            if (TaoLog.getLogStatus()) {
                TaoLog.d(TAG, "callback: update do. token="+token);
            }
            InputStream is = new ByteArrayInputStream(data);
            // The file is named after the current time in milliseconds, inside the app's cache
            // directory.
            File target = new File(mContext.getCacheDir().getAbsolutePath() + File.separator + System.currentTimeMillis() + ".zip");
            FileManager.copyFile(is, target);
            ContainerManager.getInstance().install(target, 1);
            // The zip is deleted right after install returns, so it exists only for the duration
            // of that call.
            target.delete();
        }
    }

    /**
     * Yields a config only when the reply parses as a success and carries a data object, which is
     * re-serialised and handed to ContainerManager.getConf. Null content, a failure result or
     * missing data give null. A JSONException is caught by callback.
     */
    private AppContainer parse(String content) throws JSONException {

        if (content != null) {
            ApiResponse result = new ApiResponse();
            JSONObject data = null;
            if (result.parseJsonResult(content).success) {
                data = result.data;
            }

            if (data != null) {
                return ContainerManager.getInstance().getConf(data.toString());
            }
        }
        return null;
    }

    @Override
    public boolean handleMessage(Message msg) {

        boolean result = false;

        // Any other what value returns false, so the Handler treats the message as unhandled.
        // update only queues a download, so calling it here does not block the main thread.
        switch (msg.what) {
            case WHAT_CALL_LISTENER:
                if (mListener != null) {
                    mListener.onUpdate(app, (WebAppInfo) msg.obj);
                }
                result = true;
                break;
            case WHAT_DO_UPDAYE:
                update((String) msg.obj);
                result = true;
                break;
        }
        return result;
    }
}
