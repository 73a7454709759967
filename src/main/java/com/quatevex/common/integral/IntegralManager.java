package com.quatevex.common.integral;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.integral.bean.IntegralRequestParam;
import com.quatevex.common.integral.bean.IntegralTaskBean;
import com.quatevex.common.integral.bean.IntegralTaskParam;
import com.quatevex.common.integral.inter.IntegralCustomListener;
import com.quatevex.common.integral.inter.IntegralTaskUiListener;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.HttpTaskAdapter;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;

/**
 * Reports points tasks and shows what they won. A report POSTs the task parameters set at start
 * (user, child, app type) with the task's type and number to hostUrl + path. Any answer that
 * carries a finished task in its body ("task" with rewards) goes to the registered UI listeners
 * on the main thread.
 */
public class IntegralManager {

    private static final String TAG = "IntegralManager";
    public static final String KEY_TASK_TYPE = "taskType";
    public static final String KEY_TASK_NUMBER = "taskNumber";

    private static volatile IntegralManager instance;

    private IntegralTaskParam taskParam;
    private final List<IntegralTaskUiListener> uiListeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private IntegralManager() {
    }

    public static IntegralManager getInstance() {
        if (instance == null) {
            synchronized (IntegralManager.class) {
                if (instance == null) {
                    instance = new IntegralManager();
                }
            }
        }
        return instance;
    }

    public void setTaskParam(IntegralTaskParam taskParam) {
        this.taskParam = taskParam;
    }

    public void init(IntegralTaskParam taskParam) {
        setTaskParam(taskParam);
    }

    public boolean isInitialized() {
        return taskParam != null;
    }

    public void registerListener(IntegralTaskUiListener listener) {
        if (listener != null && !uiListeners.contains(listener)) {
            uiListeners.add(listener);
        }
    }

    // ---------- reporting ----------

    /** Reports the task; nothing is sent before the task parameters are set. */
    public void reportTask(int taskType, String taskNumber) {
        reportWithListener(taskType, taskNumber, null);
    }

    public void report(int taskType, String taskNumber) {
        reportTask(taskType, taskNumber);
    }

    public void reportIntegral(int taskType, String taskNumber) {
        reportTask(taskType, taskNumber);
    }

    public void reportBehavior(int taskType, String taskNumber) {
        reportTask(taskType, taskNumber);
    }

    public void recordTask(int taskType, String taskNumber) {
        reportTask(taskType, taskNumber);
    }

    public void finishTask(int taskType, String taskNumber) {
        reportTask(taskType, taskNumber);
    }

    public void addIntegral(int taskType, String taskNumber) {
        reportTask(taskType, taskNumber);
    }

    /** As reportTask; the listener hears of a report the server accepted. */
    public void reportWithListener(int taskType, String taskNumber, final IntegralCustomListener listener) {
        IntegralTaskParam param = buildParam(taskType, taskNumber);
        if (param == null) {
            LogUtil.error(TAG, "report before init, task " + taskNumber);
            return;
        }
        HttpManager.requestOnUiThread(new IntegralRequestParam(param), new HttpTaskAdapter<Object>() {
            @Override
            public ResponseBean<Object> onLoadFinish(Response response) throws Exception {
                String json = response.body().string();
                handleIntegral(json);
                return DataParserUtil.parseResponse(json);
            }

            @Override
            public void onResult(Object o) {
                if (listener != null) {
                    listener.onReportSuccess();
                }
            }

            @Override
            public void onTaskError(ResultBean2<Object> ex) {
                LogUtil.error(TAG, "report failed, code " + (ex == null ? 3 : ex.getCode()));
            }
        });
    }

    /** A copy of the task parameters with the task added, or null before they are set. */
    IntegralTaskParam buildParam(int taskType, String taskNumber) {
        IntegralTaskParam base = taskParam;
        if (base == null) {
            return null;
        }
        IntegralTaskParam param = new IntegralTaskParam();
        param.setHostUrl(base.getHostUrl());
        param.setPath(base.getPath());
        Map<String, String> map = new HashMap<>();
        if (base.getParamMap() != null) {
            map.putAll(base.getParamMap());
        }
        map.put(KEY_TASK_TYPE, String.valueOf(taskType));
        map.put(KEY_TASK_NUMBER, taskNumber == null ? "" : taskNumber);
        param.setParamMap(map);
        return param;
    }

    // ---------- answers ----------

    /**
     * Looks for a finished task in the answer's body and hands it to the UI listeners. An answer
     * without one, or that is not JSON, is ignored.
     */
    public void handleIntegral(String json) {
        if (TextUtils.isEmpty(json) || uiListeners.isEmpty()) {
            return;
        }
        JSONObject root = DataParserUtil.parseObject(json);
        JSONObject body = DataParserUtil.getJSONObject(root, "body");
        if (body == null || DataParserUtil.getJSONObject(body, "task") == null) {
            return;
        }
        final IntegralTaskBean bean = DataParserUtil.parseObject(body, IntegralTaskBean.class);
        if (bean == null || bean.getTask() == null || bean.getTask().getRewards() == null
                || bean.getTask().getRewards().isEmpty()) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IntegralTaskUiListener listener : uiListeners) {
                    listener.reportIntegralSuccess(bean);
                }
            }
        });
    }
}
