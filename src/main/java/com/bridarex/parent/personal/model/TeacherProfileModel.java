/*
 * Saves one edited profile field by posting it as a JSON string to the student profile save
 * endpoint, with the key and operation type alongside. The reply is read as a String and given to
 * the callback, and the request counts as cancelled once the model is destroyed. Unlike
 * BabyOtherInfoModel.updateTeacherInfo, the field id is used whole, with no comma splitting, and
 * no school or student id is sent.
 */
package com.bridarex.parent.personal.model;

import android.util.Log;

import com.bridarex.http.XMNewRequestParam;
import com.bridarex.parent.personal.bean.TeacherInfoBean;
import com.bridarex.parent.personal.contract.ImageSelectConstract;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.parent.base.model.BaseParentModel;

import org.json.JSONObject;

public class TeacherProfileModel extends BaseParentModel implements ImageSelectConstract.Model {

    @Override
    public void updateTeacherInfo(String key, String operType, TeacherInfoBean bean, String value,
                                  final DataCallBack<String> callback) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The primary id pair is included only when both its key and its value are present.
            if ( bean.getPrimaryIdKey() != null && bean.getPrimaryIdValue() != null ) {
                jsonObject.put(bean.getPrimaryIdKey(), bean.getPrimaryIdValue());
            }
            // The whole value goes under the bean id; for example, id "a,b" with value "1,2" sends
            // {"a,b":"1,2"}. A null id throws, which the catch below only prints, so no callback
            // runs.
            jsonObject.put(bean.getId(), value);
            // Each call writes the payload, operType and key to the Android error log under the
            // tag "HF".
            Log.e("HF", "updateTeacherInfo: "+jsonObject.toString() );
            Log.e("HF", "updateTeacherInfo: "+operType );
            Log.e("HF", "updateTeacherInfo: "+key );
            final XMNewRequestParam xmNewRequestParam = new XMNewRequestParam(
                    "/parent/self/saveStudentProfile/v1.0", 0);
            xmNewRequestParam.put("key", key);
            xmNewRequestParam.put("operType", operType);
            xmNewRequestParam.put("data", jsonObject.toString());

            HttpManager.requestOnUiThread(xmNewRequestParam,
                    new IntegralRequestTask(String.class) {
                        @Override
                        public boolean hasCanceled() {
                            return isDestroyed();
                        }

                        @Override
                        public void onResult(Object jsonO) {
                            // The reply must be a String, as requested by String.class, or the
                            // cast fails.
                            handleResult((String)jsonO);
                        }

                        @Override
                        public void onTaskFailed(ResultBean2 errorResultBean2) {
                            if (callback != null) {
                                callback.onError(errorResultBean2.getCode(),
                                        errorResultBean2.getMsg());
                            }
                        }

                        public void handleResult(String json) {
                            if (callback != null) {
                                callback.onSuccess(json);
                            }
                        }
                    });
        } catch (Exception e){
            e.printStackTrace();
        }

    }


}
