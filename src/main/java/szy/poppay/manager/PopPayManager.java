/*
 * Keeps one process-wide instance, created lazily under the class lock in getInstance. It holds
 * the pay flow's activities in the order they were added; finishAll closes them and empties the
 * list, so a later flow starts from nothing.
 */
package szy.poppay.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import szy.poppay.http.IPayProvider;
import szy.poppay.utils.PaySingleInstance;

/**
 * 支付流程的页面栈与配置：流程中的页面登记在此，流程结束时 finishAll 一并关闭；
 * getPayConfig 给出宿主提供的版本号与会话。
 */
public class PopPayManager {

    private static PopPayManager instance;
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized PopPayManager getInstance() {
        if (instance == null) {
            instance = new PopPayManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Null and a second add of the same activity are ignored, so finishAll finishes each
        // activity once.
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    public IPayProvider getPayConfig() {
        return PaySingleInstance.getInstance().getmIPayProvider();
    }
}
