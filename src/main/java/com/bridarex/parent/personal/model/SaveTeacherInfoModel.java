/*
 * Saves one edited field of a student profile. It builds a small JSON object from the field's
 * primary-id pair and its new value, then sends it with the section key, operType and the school
 * and student ids. The reply string or the error goes to the callback, and the task reports itself
 * cancelled once the model is destroyed.
 */
package com.bridarex.parent.personal.model;

import android.util.Log;

import com.bridarex.http.XMNewRequestParam;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.personal.bean.TeacherInfoBean;
import com.bridarex.parent.personal.contract.SaveTeacherInfoConstract;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.bridarex.video.utils.UserInfoUtils;

import org.json.JSONObject;

public class SaveTeacherInfoModel extends BaseParentModel implements SaveTeacherInfoConstract.Model {
    @Override
    public void updateTeacherInfo(String key, String operType, TeacherInfoBean data, String value, final DataCallBack<String> callback) {
        try {
            JSONObject saveData = new JSONObject();
            // The primary id is added only when both its key and value are non-null. Primary key
            // "rid" with "7", field id "phone" and value "123" give {"rid":"7","phone":"123"};
            // without the pair the result is {"phone":"123"}.
            if (data.getPrimaryIdKey()!=null && data.getPrimaryIdValue()!=null){
                saveData.put(data.getPrimaryIdKey(), data.getPrimaryIdValue());
            }


            saveData.put(data.getId(), value);

            Log.e("HF","updateTeacherInfo: "+key);
            Log.e("HF","updateTeacherInfo: "+operType);
            Log.e("HF","updateTeacherInfo: "+saveData.toString());

            XMNewRequestParam request = new XMNewRequestParam("/parent/self/saveStudentProfile/v1.0", 0);
            request.put("key", key);
            // operType is sent here; the matching save in SearchSelectModel leaves it out.
            request.put("operType", operType);
            request.put("data", saveData.toString());
            request.put("schoolId", UserInfoUtils.getSchoolId());
            request.put("studentId",UserInfoUtils.getStudentId());

            HttpManager.requestOnUiThread(request, new IntegralRequestTask<String>(String.class) {
                @Override
                public void onTaskFailed(ResultBean2 result) {
                    if (callback != null) {
                        callback.onError(result.getCode(), result.getMsg());
                    }
                }

                @Override
                public void onResult(String t) {
                    if (callback != null) {
                        callback.onSuccess(t);
                    }
                }


                @Override
                public boolean hasCanceled() {
                    return isDestroyed();
                }
            });
        } catch (Exception e) {
            // Any exception while building the request, including one from a null data bean, is
            // only printed. Nothing is sent, and the callback gets neither success nor error.
            e.printStackTrace();
        }
    }

}
