/*
 * Uploads a file for the page by two routes: "upload" names a path in its params, and "takePhoto"
 * parks the callback in pending until onActivityResult supplies the picked image's uri. Both
 * routes end in upload. That method creates a new instance of the statically registered service
 * class, initializes it with this plugin's context and web view, and runs doUpload on a new
 * thread. The service, not this class, sends the final answer on success.
 */
package android.szy.windvane.jsbridge.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.szy.windvane.jsbridge.WVApiPlugin;
import android.szy.windvane.jsbridge.WVCallBackContext;
import android.szy.windvane.jsbridge.WVResult;
import android.szy.windvane.util.TaoLog;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Camera / photos: "takePhoto" lets the user pick an image, "upload" {filePath} takes a file the page
 * names. Either file goes to the upload service the host registered (registerUploadService), which
 * answers the page.
 */
public class WVCamera extends WVApiPlugin {
    private static final String TAG = "WVCamera";
    /**
     * Lets onActivityResult ignore results of requests it did not start.
     */
    public static final int REQUEST_PICK_PHOTO = 0x3102;

    private static Class<? extends WVUploadService> uploadServiceClass;
    /**
     * Holds a single callback; a second takePhoto before the result arrives replaces the first.
     */
    private WVCallBackContext pending;

    /** What the upload service gets: the local file and how the page wants it sent. */
    public static class UploadParams {
        public String filePath;
        public String bizCode;
        public String identifier;
    }

    /**
     * Static, so the class applies to every WVCamera in the process; a later call replaces the
     * earlier one.
     */
    public static void registerUploadService(Class<? extends WVUploadService> cls) {
        uploadServiceClass = cls;
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if ("takePhoto".equals(action)) {
            // startActivityForResult needs an Activity. The call is answered at once with an
            // error, and the method returns true so the bridge adds no second error.
            if (!(mContext instanceof Activity)) {
                callback.error();
                return true;
            }
            pending = callback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            ((Activity) mContext).startActivityForResult(intent, REQUEST_PICK_PHOTO);
            return true;
        }
        if ("upload".equals(action)) {
            UploadParams uploadParams = new UploadParams();
            try {
                // Empty params parse as {}. optString returns "" for missing keys, so an absent
                // filePath is caught by the check below, and invalid JSON gives PARAM_ERR.
                JSONObject json = new JSONObject(TextUtils.isEmpty(params) ? "{}" : params);
                uploadParams.filePath = json.optString("filePath");
                uploadParams.bizCode = json.optString("bizCode");
                uploadParams.identifier = json.optString("identifier");
            } catch (Exception e) {
                callback.error(new WVResult(WVResult.PARAM_ERR));
                return true;
            }
            if (TextUtils.isEmpty(uploadParams.filePath)) {
                callback.error(new WVResult(WVResult.PARAM_ERR));
                return true;
            }
            upload(uploadParams, callback);
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results for other requests, or with no call waiting, are left alone.
        if (requestCode != REQUEST_PICK_PHOTO || pending == null) {
            return;
        }
        WVCallBackContext callback = pending;
        // Cleared before answering, so a repeated result cannot answer the same call twice.
        pending = null;
        Uri uri = intent == null ? null : intent.getData();
        if (resultCode != Activity.RESULT_OK || uri == null) {
            callback.error();
            return;
        }
        UploadParams uploadParams = new UploadParams();
        uploadParams.filePath = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
        upload(uploadParams, callback);
    }

    private void upload(final UploadParams uploadParams, final WVCallBackContext callback) {
        if (uploadServiceClass == null) {
            TaoLog.w(TAG, "no upload service registered");
            callback.error();
            return;
        }
        try {
            // A fresh service per upload. doUpload runs off the calling thread, so it must answer
            // through the callback. If the class cannot be instantiated, the page gets an error.
            final WVUploadService service = uploadServiceClass.newInstance();
            service.initialize(mContext, mWebView);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    service.doUpload(uploadParams, callback);
                }
            }).start();
        } catch (Exception e) {
            TaoLog.e(TAG, "create upload service failed: " + e.getMessage());
            callback.error();
        }
    }
}
