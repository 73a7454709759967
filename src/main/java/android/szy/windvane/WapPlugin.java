/*
 * Opens a web module page from a module name or URL. gotoModule stores the target activity class,
 * context and launch params in the singleton, then asks WapModule to resolve the real URL and
 * report back through callback. On success, callback starts the activity with an Intent carrying
 * the URL, the DATA bytes and optional PARAMS. When the module is missing it shows an error toast
 * instead. Because the fields are shared, callback acts on the values from the latest gotoModule
 * call and then clears the context.
 */
package android.szy.windvane;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.szy.windvane.activity.SimpleHybridActivity;
import android.szy.windvane.module.WapModule;
import android.szy.windvane.module.WapModuleListener;
import android.szy.windvane.util.TaoLog;
import android.szy.windvane.webview.ParamsParcelable;
import android.widget.Toast;

/**
 * WAP模块入口
 */
public class WapPlugin implements WapModuleListener {

    private static WapPlugin wapPlugin;
    private Class<?> cls;
    private Context context;
    private ParamsParcelable params;
    private WapModule wapModule;

    /**
     * 单例
     *
     * @return
     */
    public synchronized static WapPlugin getInstance() {
        if (null == wapPlugin) {
            wapPlugin = new WapPlugin();
        }
        return wapPlugin;
    }

    private WapPlugin() {

    }

    /**
     * 跳转到模块页面，使用默认的模块页面（SimpleHybridActivity）
     *
     * @param context
     * @param moduleUrl 模块url
     */
    public void gotoModule(Context context, String moduleUrl) {
        gotoModule(context, moduleUrl, SimpleHybridActivity.class);
    }

    /**
     * 跳转到模块页面，使用默认的模块页面（SimpleHybridActivity）
     *
     * @param context
     * @param moduleUrl 模块url
     * @param params 启动参数
     */
    public void gotoModule(Context context, String moduleUrl, ParamsParcelable params) {
        gotoModule(context, moduleUrl, SimpleHybridActivity.class, params);
    }

    /**
     * 跳转到模块页面
     *
     * @param context
     * @param moduleName 模块名称
     * @param cls 模块页面
     */
    public void gotoModule(Context context, String moduleName, Class<?> cls) {
        gotoModule(context, moduleName, cls, null);
    }

    /**
     * 跳转到模块页面
     *
     * @param context
     * @param moduleName 模块名称
     * @param cls 模块页面
     * @param params 启动参数
     */
    public void gotoModule(Context context, String moduleName, Class<?> cls, ParamsParcelable params) {
        // Kept in fields because callback only receives the module name, URL, data and result
        // code, not the target page or params.
        this.cls = cls;
        this.context = context;
        this.params = params;
        if(wapModule == null) {
            // Created on the first call with that call's application context, then reused for
            // every later request.
            wapModule = new WapModule((Application)context.getApplicationContext());
        }
        wapModule.getRealUrl(moduleName, this);
    }

    private void jumpTo(String url, byte[] data) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        intent.putExtra("URL", url);
        intent.putExtra("DATA", data);
        if(params != null) {
            intent.putExtra("PARAMS", params);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            TaoLog.e("WapPlugin", "ActivityNotFoundException, jumpTo module fail. cls: " + cls.getName() + ";url: " + url);
        }
    }

    @Override
    public void callback(String moduleName, String url, byte[] data, int resCode, String errorDiscription) {
        // A null context means no request is pending, for example when a result arrives after the
        // context was already cleared, so the result is dropped.
        if (context == null) {
            return;
        }
        // Result code 1 with a non-null URL opens the page. Code 1 with a null URL does nothing
        // except clear the context.
        if (resCode == 1 && url != null) {
            if(TaoLog.getLogStatus()) {
                TaoLog.d("WapPlugin", "gotoModule module success. moduleName: " + moduleName + ";url: " + url);
            }
            jumpTo(url, data);

        }
        if (resCode == 0) {
            if(TaoLog.getLogStatus()) {
                TaoLog.w("WapPlugin", "gotoModule module not exist. moduleName: " + moduleName + ";url: " + url + ";resCode: " + resCode + ";errorDiscription: " + errorDiscription);
            }
            Toast.makeText(context, "对不起，系统出现异常", Toast.LENGTH_SHORT).show();
        }
        // Cleared after every result so the caller's context is not held once the request has
        // finished.
        context = null;
    }

}
