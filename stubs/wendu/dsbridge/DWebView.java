// Stand-in for DSBridge (wendu.dsbridge, X5 flavour): a web view with a JavaScript bridge. Pages
// call native methods of the objects added with addJavascriptObject (by "namespace.method") through
// the "_dsbridge" interface; methods that take a CompletionHandler answer later through the page's
// callback function. callHandler calls a function that the page registered.
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {

    /** Asked when the page calls window.close(); true lets the page close. */
    public interface JavascriptCloseWindowListener {
        boolean onClose();
    }

    private static final String BRIDGE_NAME = "_dsbridge";

    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private JavascriptCloseWindowListener javascriptCloseWindowListener;
    private int callId;

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String argStr) {
                return callNative(methodName, argStr);
            }
        }, BRIDGE_NAME);
        addInternalObject();
    }

    private void addInternalObject() {
        // Only closePage is offered under the internal namespace. The library's internal object
        // also answers hasNativeMethod, returnValue, dsinit and disableJavascriptDialogBlock, so
        // page calls to those get code -1 here.
        javaScriptNamespaceInterfaces.put("_dsb", new Object() {
            @JavascriptInterface
            public void closePage(Object args) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (javascriptCloseWindowListener == null || javascriptCloseWindowListener.onClose()) {
                            Context context = getContext();
                            if (context instanceof android.app.Activity) {
                                ((android.app.Activity) context).onBackPressed();
                            }
                        }
                    }
                });
            }
        });
    }

    /** Adds a native object whose @JavascriptInterface methods the page may call as "namespace.method". */
    public void addJavascriptObject(Object object, String namespace) {
        if (namespace == null) {
            namespace = "";
        }
        if (object != null) {
            javaScriptNamespaceInterfaces.put(namespace, object);
        }
    }

    public void setJavascriptCloseWindowListener(JavascriptCloseWindowListener listener) {
        javascriptCloseWindowListener = listener;
    }

    /** The stand-in never blocks the page's JavaScript dialogs, so there is nothing to turn off. */
    public void disableJavascriptDialogBlock(boolean disable) {
    }

    /** Calls the page's registered handler with the given arguments. */
    public void callHandler(String method, Object[] args) {
        JSONArray array = new JSONArray();
        if (args != null) {
            for (Object arg : args) {
                array.put(arg);
            }
        }
        JSONObject message = new JSONObject();
        try {
            message.put("method", method);
            message.put("callbackId", ++callId);
            message.put("data", array.toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        // The script is evaluated at once, even before the page has set up its bridge, and any
        // value the page's handler returns is dropped. The library queues calls made before the
        // page is ready and hands return values to an optional callback.
        evaluate("window._handleMessageFromNative(" + message.toString() + ")");
    }

    private String callNative(String methodName, String argStr) {
        String namespace = "";
        int dot = methodName.lastIndexOf('.');
        if (dot >= 0) {
            namespace = methodName.substring(0, dot);
            methodName = methodName.substring(dot + 1);
        }
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", -1);
            Object target = javaScriptNamespaceInterfaces.get(namespace);
            if (target == null) {
                return ret.toString();
            }
            JSONObject args = new JSONObject(argStr == null || argStr.isEmpty() ? "{}" : argStr);
            Object data = args.opt("data");
            final String callback = args.optString("_dscbstub", null);
            Method asyncMethod = findMethod(target.getClass(), methodName, true);
            if (asyncMethod != null) {
                CompletionHandler<Object> handler = new CompletionHandler<Object>() {
                    @Override
                    public void complete(Object retValue) {
                        if (callback == null) {
                            return;
                        }
                        JSONObject result = new JSONObject();
                        try {
                            result.put("code", 0);
                            result.put("data", retValue);
                        } catch (JSONException e) {
                            throw new IllegalArgumentException(e);
                        }
                        evaluate("try{" + callback + "(" + result.toString() + ".data);delete window."
                                + callback + ";}catch(e){};");
                    }

                    @Override
                    public void complete() {
                        complete(null);
                    }
                };
                asyncMethod.invoke(target, data, handler);
                ret.put("code", 0);
                return ret.toString();
            }
            Method syncMethod = findMethod(target.getClass(), methodName, false);
            if (syncMethod == null) {
                return ret.toString();
            }
            Object value = syncMethod.getParameterTypes().length == 0
                    ? syncMethod.invoke(target) : syncMethod.invoke(target, data);
            ret.put("code", 0);
            ret.put("data", value);
            return ret.toString();
        } catch (Exception e) {
            return ret.toString();
        }
    }

    private static Method findMethod(Class<?> type, String name, boolean async) {
        for (Method method : type.getMethods()) {
            if (!method.getName().equals(name) || method.getAnnotation(JavascriptInterface.class) == null) {
                continue;
            }
            Class<?>[] params = method.getParameterTypes();
            if (async && params.length == 2 && params[1] == CompletionHandler.class) {
                method.setAccessible(true);
                return method;
            }
            if (!async && params.length <= 1) {
                method.setAccessible(true);
                return method;
            }
        }
        return null;
    }

    private void evaluate(final String script) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            mainHandler.post(run);
        }
    }
}
