/*
 * Shows a short toast when a share succeeds or fails, and does nothing on cancel. ShareTools'
 * doShare subclasses it to forward the same events to its own listener.
 */
package onekeyshare;

import android.content.Context;
import android.widget.Toast;

import com.quatevex.common.utils.ToastUtils;
import com.quatevex.sharesdk.OnShareListener;
import com.quatevex.sharesdk.ShareData;
import com.quatevex.sharesdk.ShareError;
import com.quatevex.sharesdk.SharePlatform;

/**
 * 以 Toast 提示分享结果
 *
 */
public class ToastShareListener extends OnShareListener.OnShareListenerAdapter {
    private static final String TAG = ToastShareListener.class.getSimpleName();
    private Context appContext;
    private String shareUrl;
    private int platformScene;

    public ToastShareListener(Context context, String url, int platformScene) {
        // Only the application context is kept, so the listener does not hold the Activity after
        // the share.
        appContext = context.getApplicationContext();
        this.shareUrl = url;
        this.platformScene = platformScene;
    }

    @Override
    public void onComplete(SharePlatform platform, ShareData data) {
        Toast.makeText(appContext, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SharePlatform platform, ShareData data, ShareError error) {
        // A missing app shows 没有安装 followed by platform.getApp(). Too old a version shows the
        // error's own message. Any other reason shows 分享失败- with the reason's ordinal, for example
        // 分享失败-3 for the fourth constant.
        switch (error.getReason()) {
            /** 应用没安装 */
            case APP_NOT_READY:
                Toast.makeText(appContext, "没有安装" + platform.getApp(), Toast.LENGTH_SHORT).show();
                break;
            /** 版本太低不支持分享 */
            case VERSION_NOT_SUPPORT: {
                ToastUtils.showToast(appContext, error.getErrorMessage());
                break;
            }
            default:
                Toast.makeText(appContext, "分享失败-" + (error.getReason().ordinal()), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Cancel shows no toast; ShareTools adds its callback in its own override.
     */
    @Override
    public void onCancel(SharePlatform platform, ShareData data) {
    }
}
