/*
 * Keeps a process-wide registry that maps JavaScript-facing plugin names to a class name and an
 * optional class loader, plus an alias table that points a name/method pair at a registered
 * plugin's name/method. Callers register plugins first (initPlugins adds the built-in set), and
 * only then add aliases, because an alias requires its original plugin to be registered already.
 * createPlugin looks up a name, loads the class, builds an instance through its no-argument
 * constructor and initializes it with the context and web view. getOriginalPlugin splits an alias
 * entry back into a name and a method.
 */
package android.szy.windvane.jsbridge;

import android.content.Context;
import android.szy.windvane.jsbridge.api.WVBase;
import android.szy.windvane.jsbridge.api.WVCamera;
import android.szy.windvane.jsbridge.api.WVContacts;
import android.szy.windvane.jsbridge.api.WVCookie;
import android.szy.windvane.jsbridge.api.WVDevelopTool;
import android.szy.windvane.jsbridge.api.WVLocation;
import android.szy.windvane.jsbridge.api.WVMotion;
import android.szy.windvane.jsbridge.api.WVNetwork;
import android.szy.windvane.jsbridge.api.WVNotification;
import android.szy.windvane.jsbridge.api.WVReporter;
import android.szy.windvane.jsbridge.api.WVUI;
import android.szy.windvane.jsbridge.api.WVUIActionSheet;
import android.szy.windvane.jsbridge.api.WVUIDialog;
import android.szy.windvane.jsbridge.api.WVUIToast;
import android.szy.windvane.util.TaoLog;
import android.szy.windvane.webview.HybridWebView;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 插件管理
 * 
 */
public class WVPluginManager {
    /**
     * Keys of the map that getOriginalPlugin returns.
     */
    public static final String  KEY_NAME                = "name";
    public static final String  KEY_METHOD              = "method";

    private static final String TAG                     = "WVPluginManager";
    /**
     * Joins plugin name and method into one alias key or value; for example, alias "A" with method
     * "m" becomes "A::m". getOriginalPlugin splits a stored value at the first occurrence of this
     * separator.
     */
    private static final String SEPARATOR               = "::";

    // 插件列表，格式 <pluginName, WVPluginInfo>
    private static final Map<String, WVPluginInfo> plugins          = new HashMap<String, WVPluginInfo>();
    // 插件别名列表，格式: <aliasPluginName::aliasMethod, originalPlugin::originalMethod>
    private static final Map<String, String>       aliasPlugins     = new HashMap<String, String>();

    /**
     * 注册插件
     * @param name 插件名
     * @param clazz 插件类
     */
    public static void registerPlugin(String name, Class<? extends WVApiPlugin> clazz) {
        // Defaults to a null loader, so createPlugin later resolves the class with Class.forName.
        registerPlugin(name, clazz, false);
    }

    /**
     * 注册插件
     * @param name 插件名
     * @param clazz 插件类
     * @param sameClassLoader 是否使用插件类的classloader
     */
    public static void registerPlugin(String name, Class<? extends WVApiPlugin> clazz, boolean sameClassLoader) {
        // An empty name or a null class is ignored without a log, and a name that is already
        // registered is replaced. Only the class name is kept, so createPlugin looks the class up
        // by name again on every call.
        if (!TextUtils.isEmpty(name) && clazz != null) {
            ClassLoader classLoader = null;
            if (sameClassLoader) {
                // Keeping the class's own loader lets createPlugin find classes that the default
                // loader cannot see.
                classLoader = clazz.getClassLoader();
            }

            WVPluginInfo pluginInfo = new WVPluginInfo(clazz.getName(), classLoader);
            plugins.put(name, pluginInfo);
        }
    }

    /**
     * 注册插件
     * @param name 插件名
     * @param className 插件类名
     */
    public static void registerPlugin(String name, String className) {
        registerPlugin(name, className, null);
    }

    /**
     * 注册插件
     * @param name 插件名称
     * @param className 插件类名
     * @param classLoader 类加载器
     */
    public static void registerPlugin(String name, String className, ClassLoader classLoader) {
        // The same rules apply as for the Class overload: empty input is ignored, and an existing
        // name is overwritten.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(className)) {
            WVPluginInfo pluginInfo = new WVPluginInfo(className, classLoader);
            plugins.put(name, pluginInfo);
        }
    }

    /**
     * 注册插件别名
     * @param aliasPluginName 别名插件名
     * @param aliasMethod 别名方法
     * @param originalPluginName 原插件名
     * @param originalMethod 原方法
     */
    public static void registerAlias(String aliasPluginName, String aliasMethod, String originalPluginName,
                                     String originalMethod) {
        // The original plugin must already be registered, so aliases have to be added after
        // registerPlugin. If only originalMethod is empty, nothing is stored and no warning is
        // logged.
        if (plugins.containsKey(originalPluginName) && !TextUtils.isEmpty(aliasPluginName)
            && !TextUtils.isEmpty(aliasMethod)) {
            if (!TextUtils.isEmpty(originalPluginName) && !TextUtils.isEmpty(originalMethod)) {
                // For example, registerAlias("X", "a", "Base", "b") stores the key "X::a" with the
                // value "Base::b".
                aliasPlugins.put(aliasPluginName + SEPARATOR + aliasMethod, originalPluginName + SEPARATOR
                                                                            + originalMethod);
            }
        } else {
            TaoLog.w(TAG, "registerAlias quit, this is no original plugin or alias is invalid.");
        }
    }

    /**
     * 通过别名获取原始插件名称
     * @param aliasPlugin 别名插件
     * @param aliasMethod 别名方法
     * @return Map 包含原插件对应的 name 和 method 的 Map，不存在返回null
     */
    public static Map<String, String> getOriginalPlugin(String aliasPlugin, String aliasMethod) {
        Map<String, String> originalPluginMap = null;
        if (!TextUtils.isEmpty(aliasPlugin) && !TextUtils.isEmpty(aliasMethod)) {
            String originalPlugin = aliasPlugins.get(aliasPlugin + SEPARATOR + aliasMethod);

            // 如果存在原插件，则解析得到原插件名称和原方法
            if (!TextUtils.isEmpty(originalPlugin)) {
                int separatorIndex = originalPlugin.indexOf(SEPARATOR);
                // Tracing "Base::b": the index is 4, so the name is "Base" and the method (after
                // skipping two characters) is "b". A null return means the alias is unknown or its
                // value is malformed.
                if (separatorIndex > 0) {
                    String originalName = originalPlugin.substring(0, separatorIndex);
                    String originalMethod = originalPlugin.substring(separatorIndex + SEPARATOR.length());

                    originalPluginMap = new HashMap<String, String>();
                    originalPluginMap.put(KEY_NAME, originalName);
                    originalPluginMap.put(KEY_METHOD, originalMethod);
                }
            }

        } else {
            TaoLog.w(TAG, "getOriginalPlugin failed, alias is empty.");
        }

        return originalPluginMap;
    }

    /**
     * 取消注册插件
     * @param name 插件名
     */
    public static void unregisterPlugin(String name) {
        // Aliases that point at this name stay in place, so getOriginalPlugin can still resolve
        // them, but createPlugin then returns null for that name.
        plugins.remove(name);
    }

    /**
     * 取消注册插件别名
     * @param aliasPlugin 别名插件
     * @param aliasMethod 别名方法
     */
    public static void unregisterAlias(String aliasPlugin, String aliasMethod) {
        if (!TextUtils.isEmpty(aliasPlugin) && !TextUtils.isEmpty(aliasMethod)) {
            aliasPlugins.remove(aliasPlugin + SEPARATOR + aliasMethod);
        } else {
            TaoLog.w(TAG, "unregisterAlias quit, alias is invalid.");
        }
    }

    /**
     * @param apiName 插件名
     * @param context Context
     * @param webview WebView
     * @return WVApiPlugin 插件实例，不存在返回null
     */
    public static WVApiPlugin createPlugin(String apiName, Context context, HybridWebView webview) {
        WVApiPlugin plugin = null;

        // 通过插件名获取类名
        WVPluginInfo pluginInfo = plugins.get(apiName);
        // An unknown name, or an entry with an empty class name, takes the else branch and returns
        // null.
        if (pluginInfo != null && !TextUtils.isEmpty(pluginInfo.getClassName())) {
            String className = pluginInfo.getClassName();
            try {
                // 加载插件类
                Class<?> cls = null;

                ClassLoader classLoader = pluginInfo.getClassLoader();
                // A null loader means Class.forName, which uses the loader of this manager class.
                if (classLoader == null) {
                    cls = Class.forName(className);
                } else {
                    cls = classLoader.loadClass(className);
                }

                // Guards the cast, so a registered class that does not extend WVApiPlugin yields
                // null instead of a ClassCastException.
                if (cls != null && WVApiPlugin.class.isAssignableFrom(cls)) {
                    // Needs an accessible no-argument constructor. A new instance is built on
                    // every call, and initialize runs before the plugin is returned.
                    WVApiPlugin instance = (WVApiPlugin) cls.newInstance();
                    instance.initialize(context, webview);
                    plugin = instance;
                }
            } catch (Exception e) {
                // Any failure to load, access or construct the class, or an exception thrown by
                // initialize, is logged and yields null instead of propagating.
                TaoLog.e(TAG, "create plugin error: " + apiName + ". " + e.getMessage());
            }

            // This warning is logged only when TaoLog's log status is on; it follows the error
            // line above when an exception occurred.
            if (plugin == null && TaoLog.getLogStatus()) {
                TaoLog.w(TAG, "create plugin failed: " + apiName);
            }
        } else {
            if (TaoLog.getLogStatus()) {
                TaoLog.w(TAG, "create plugin failed, plugin not register or empty, " + apiName);
            }
        }

        return plugin;
    }

    /**
     * 初始化默认插件
     */
    public static void initPlugins() {
        // Registers the built-in plugins with the default loader. Calling this again only replaces
        // these entries, but it also overwrites any custom plugin registered earlier under one of
        // these names.
        registerPlugin(PluginName.API_BASE, WVBase.class);
        registerPlugin(PluginName.API_LOCATION, WVLocation.class);
        registerPlugin(PluginName.API_MOTION, WVMotion.class);
        registerPlugin(PluginName.API_COOKIE, WVCookie.class);
        registerPlugin(PluginName.API_CAMERA, WVCamera.class);
        registerPlugin(PluginName.API_UI, WVUI.class);
        registerPlugin(PluginName.API_Notification, WVNotification.class);
        registerPlugin(PluginName.API_Network, WVNetwork.class);
        registerPlugin(PluginName.API_UITOAST, WVUIToast.class);
        registerPlugin(PluginName.API_UIDIALOG, WVUIDialog.class);
        registerPlugin(PluginName.API_UIACTIONSHEET, WVUIActionSheet.class);
        registerPlugin(PluginName.API_CONTACTS, WVContacts.class);
        registerPlugin(PluginName.API_REPORTER, WVReporter.class);
        registerPlugin(PluginName.API_DEVELOPTOOL, WVDevelopTool.class);
    }

    /**
     * 插件信息
     *
     */
    static class WVPluginInfo {
        /**
         * Fully qualified name passed to Class.forName or loadClass.
         */
        private String      className;
        /**
         * A null value makes createPlugin use Class.forName instead of this loader.
         */
        private ClassLoader classLoader;

        WVPluginInfo(String className) {
            this.className = className;
        }

        WVPluginInfo(String className, ClassLoader classLoader) {
            this.className = className;
            this.classLoader = classLoader;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public ClassLoader getClassLoader() {
            return classLoader;
        }

        public void setClassLoader(ClassLoader classLoader) {
            this.classLoader = classLoader;
        }
    }

    /**
     * 内置插件名称
     *
     */
    public class PluginName {
        /**
         * initPlugins registers the built-in plugins under these strings, and createPlugin and
         * registerAlias look plugins up by the same strings.
         */
        public static final String API_BASE           = "Base";
        public static final String API_LOCATION       = "WVLocation";
        public static final String API_MOTION         = "WVMotion";
        public static final String API_COOKIE         = "WVCookie";
        public static final String API_CAMERA         = "WVCamera";
        public static final String API_UI             = "WVUI";
        public static final String API_Notification   = "WVNotification";
        public static final String API_Network        = "WVNetwork";
        public static final String API_UITOAST        = "WVUIToast";
        public static final String API_UIDIALOG       = "WVUIDialog";
        public static final String API_UIACTIONSHEET  = "WVUIActionSheet";
        public static final String API_CONTACTS       = "WVContacts";
        public static final String API_REPORTER       = "WVReporter";
        public static final String API_DEVELOPTOOL    = "WVDevelopTool";
    }
}
