/*
 * Saves one edited profile field for the current student and reports the result through a
 * DataCallBack. updateTeacherInfo builds the same request as ProfileDictModel.updateTeacherInfo: a
 * data JSON object sent with a key, the school id and the student id. Its task reports itself
 * cancelled once this model is destroyed.
 */
package com.bridarex.parent.personal.model;

import com.bridarex.http.XMNewRequestParam;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.personal.bean.TeacherInfoBean;
import com.bridarex.parent.personal.contract.TextEditConstract;
import com.bridarex.video.utils.UserInfoUtils;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;

import org.json.JSONObject;

/**
 * @类名：TextEditModel
 */

public class TextEditModel extends BaseParentModel implements TextEditConstract.Model {
    /**
     * The primary id pair is added only when both parts are non-null, and requestValue is then
     * stored under item.getId(). Exceptions while building the data or the request are printed and
     * swallowed, so the callback then hears nothing.
     */
    @Override
    public  void updateTeacherInfo(String requestKey, String url, TeacherInfoBean item, String requestValue,
                                   final DataCallBack<String> callback) {
        try {
            JSONObject jsonObject = new JSONObject();
            if (item.getPrimaryIdKey() != null && item.getPrimaryIdValue() != null) {
                jsonObject.put(item.getPrimaryIdKey(), item.getPrimaryIdValue());
            }
            jsonObject.put(item.getId(), requestValue);
            XMNewRequestParam param = new XMNewRequestParam("/parent/self/saveStudentProfile/v1.0", 0);
            param.put("key", requestKey);
            param.put("schoolId",  UserInfoUtils.getSchoolId());
            param.put("data", jsonObject.toString());
            param.put("studentId", UserInfoUtils.getStudentId());

            HttpManager.requestOnUiThread(param, new IntegralRequestTask<String>(String.class) {
                @Override
                public void onResult(String result) {
                    notifySuccess(result);
                }

                @Override
                public void onTaskFailed(ResultBean2 errorResult) {
                    // Error code and message come straight from the failed result; when the
                    // callback is null, they are dropped.
                    if (callback != null) {
                        callback.onError(errorResult.getCode(), errorResult.getMsg());
                    }
                }

                public void notifySuccess(String result) {
                    // notifySuccess is not an override, so this call goes straight to
                    // IntegralRequestTask's onResult, not to the onResult above. It runs before
                    // the callback is told.
                    super.onResult(result);
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }

                @Override
                public boolean hasCanceled() {
                    return TextEditModel.this.isDestroyed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
