package android.szy.windvane;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.szy.windvane.activity.AppHybridActivity;
import android.szy.windvane.app.ContainerManager;
import android.szy.windvane.app.WebAppInfo;
import android.szy.windvane.app.update.UpdateListener;
import android.szy.windvane.util.TaoLog;
import android.szy.windvane.webview.ParamsParcelable;

import java.io.File;

public class AppPlugin {

    /**
     * 初始化
     * @param context
     */
    public static void init(Context context) {
        ContainerManager.getInstance().init(context);
    }

    /**
     * 加载Hybrid模块
     * @param context
     * @param host
     * @return 是否加载成功(指能成功跳转页面)
     */
    public static boolean load(Context context, String host) {
        return load(context, host, null, null);
    }

    /**
     * 加载Hybrid模块，同时可以个性化设置Hybrid页面、传递启动参数
     * @param context
     * @param host
     * @param cls 自定义的Hybrid页面，为null时使用AppHybridActivity
     * @param params 启动参数
     * @return 是否加载成功(指能成功跳转页面)
     */
    public static boolean load(Context context, String host, Class<?> cls, ParamsParcelable params) {
        boolean ret = false;
        // Registration must succeed first; when register returns false, no intent is built and
        // load returns false.
        if(register(host)) {
            Intent intent = new Intent();
            if (cls == null) {
                // A null cls falls back to AppHybridActivity, so callers may pass null for the
                // default page.
                cls = AppHybridActivity.class;
            }
            intent.setClass(context, cls);
            if(params != null) {
                // PARAMS is only added when non-null, so the started page must handle its absence.
                intent.putExtra("PARAMS", params);
            }
            try {
                context.startActivity(intent);
                ret = true;
            } catch (ActivityNotFoundException e) {
                // Only ActivityNotFoundException is caught and reported as false; any other launch
                // exception propagates to the caller.
                TaoLog.d("AppPlugin", "ActivityNotFoundException, load plugin fail. cls: " + cls.getName() + ";host: " + host);
                ret = false;
            }
        }

        return ret;
    }

    /**
     * 安装应用
     * @param file 应用包
     * @return 是否安装成功
     */
    public static boolean install(File file) {
        // Always passes 0 as the second install argument.
        return ContainerManager.getInstance().install(file, 0);
    }

    /**
     * 应用卸载
     * @param packageName 应用的package
     * @return
     */
    public static boolean uninstall(String packageName) {
        ContainerManager.getInstance().uninstall(packageName);
        // Returns true on every call that completes normally, whatever uninstall did.
        return true;
    }

    /**
     * 注册应用
     * @param host 应用的host
     * @return 是否注册成功
     */
    public static boolean register(String host) {
        return ContainerManager.getInstance().register(host);
    }

    /**
     * 注销应用
     * @param packageName 应用的package
     * @return
     */
    public static boolean unregister(String packageName) {
        ContainerManager.getInstance().unregister(packageName);
        // Returns true on every call that completes normally, whatever unregister did.
        return true;
    }

    /**
     * 更新应用
     * @param info 应用信息
     * @param async 是否异步
     * @param listener 更新监听器
     */
    public static void update(WebAppInfo info, boolean async, UpdateListener listener) {
        ContainerManager.getInstance().update(info, async, listener);
    }
}
