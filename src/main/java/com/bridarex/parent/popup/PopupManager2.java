/*
 * Exchanges popup data with the server in two directions. queryPopups posts a page id, the current
 * child's id, an ext bean built from that child's student id and a default-page flag, then passes
 * either the parsed popup list or the error code and message to the caller's DataCallBack.
 * updateStatus reports one popup code back to the server, but only for codes that are keys of
 * PopupConstant.POPUP_CODE_SET, and it ignores the reply. queryPopups and the one-argument
 * updateStatus read the current child from UserManager, so a child must be selected before they
 * are called.
 */
package com.bridarex.parent.popup;

import android.text.TextUtils;

import com.bridarex.http.HostConfig;
import com.bridarex.parent.bean.PopupBean;
import com.bridarex.parent.bean.PopupParamBean;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.HttpTaskAdapter;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.common.utils.LogUtil;

import java.util.ArrayList;

import okhttp3.Response;

/**
 * 从服务器查询页面应展示的弹窗列表，并上报弹窗状态
 */
public class PopupManager2 {
    /**
     * Results arrive asynchronously through the listener below. callback may be null; the request
     * still runs, but its outcome is then dropped.
     */
    public static void queryPopups(String pageId, boolean isDef, final DataCallBack callback) {
        LogUtil.info("PopupManager", "从服务器请求弹窗列表 " + pageId);

        String host = HostConfig.getInstance().getServerHost();
        CommonRequestParam param = new CommonRequestParam(host + "/parent/pop/query/v1.0", 1, false);
        param.put("pageId", pageId);
        param.put("childId", UserManager.getInstance().getCurrentBaby().getBabyuid());
        param.put("ext", new PopupParamBean(UserManager.getInstance().getCurrentBaby().getStudentid()));
        param.put("defaultPage", isDef);
        param.addCookie();
        HttpManager.request(param, new ParseTaskListener<ArrayList<PopupBean>>() {
            @Override
            public ResponseBean<ArrayList<PopupBean>> parseBody(String body) throws Exception {
                // Parsing is delegated to PopupResponseParser, which builds the ResponseBean that
                // holds the popup list passed to onResult.
                return PopupResponseParser.parseResponse(body);
            }

            @Override
            public void onResult(ArrayList<PopupBean> o) {
                if (callback != null) {
                    callback.onSuccess(o);
                }
            }

            @Override
            public boolean hasCanceled() {
                // The listener never reports itself as canceled, so nothing here stops the result
                // from reaching callback after the calling screen has closed.
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 resultBean) {
                // The superclass error handling runs first, then the code and message are
                // forwarded to the caller.
                super.onTaskError(resultBean);
                if (callback != null) {
                    callback.onError(resultBean.getCode(), resultBean.getMsg());
                }
            }
        });

    }

    /**
     * Shortcut that takes the child id and class id from the current child and sends an empty
     * status with a time of 0L.
     */
    public static void updateStatus(String popId) {
        updateStatus(popId, UserManager.getInstance().getCurrentBaby().getBabyuid()
                , UserManager.getInstance().getCurrentBaby().getStudentid(),
                "", 0L);
    }


    public static void updateStatus(String popId, String babyId, String classId, String status, long time) {
        // A null or empty code, a null code set, or a code that is not a key in the set sends
        // nothing, so unknown codes are dropped without any error.
        if (!TextUtils.isEmpty(popId) && PopupConstant.POPUP_CODE_SET != null && PopupConstant.POPUP_CODE_SET.containsKey(popId)) {
            String host = HostConfig.getInstance().getServerHost();
            CommonRequestParam param = new CommonRequestParam(host + "/parent/pop/status/update/v1.0", 1, false);
            // The server field popCodes takes a list, so the single code is wrapped in a
            // one-element list.
            ArrayList<String> popCodes = new ArrayList<>();
            popCodes.add(popId);
            param.put("popCodes", popCodes);
            param.put("childId", babyId);
            param.put("ext", new PopupParamBean(classId, status, time));
            param.addCookie();
            HttpManager.request(param, new HttpTaskAdapter() {
                @Override
                public ResponseBean<Object> onLoadFinish(Response response) throws Exception {
                    // The response body is never read and an empty ResponseBean is returned, so
                    // the status report is fire-and-forget.
                    return new ResponseBean<>();
                }
            });

        }
    }
}
