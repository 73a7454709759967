package android.szy.windvane.app.update;

import android.szy.windvane.app.WebAppInfo;

/**
 * 检查更新回调
 */
public interface UpdateListener {
    /**
     * 更新回调
     * @param curr 当前安装的客户端
     * @param newApp 最新版本
     */
    void onUpdate(WebAppInfo curr, WebAppInfo newApp);
}
