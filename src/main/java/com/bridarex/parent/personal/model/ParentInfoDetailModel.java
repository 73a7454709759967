/*
 * Serves the student profile detail screen. It saves one profile section, fetches the display
 * format for multi-field sections, and loads selection dictionaries or checks their versions.
 * Requests use XMNewRequestParam with relative paths and go through HttpManager with
 * IntegralRequestTask callbacks whose hasCanceled returns isDestroyed(), which ties each result to
 * the model's lifetime. getDictVersion compares the server's version with a cached one and sets an
 * update flag on the bean it returns; getDictData returns the first dictionary as a tree of wheel
 * items.
 */
package com.bridarex.parent.personal.model;

import android.util.Log;

import com.google.gson.Gson;
import com.bridarex.http.XMNewRequestParam;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.personal.bean.DictVersionBean;
import com.bridarex.parent.personal.bean.RetDictBean;
import com.bridarex.parent.personal.bean.RetDictVersionBean;
import com.bridarex.parent.personal.bean.TeacherExperienceBean;
import com.bridarex.parent.personal.bean.WheelDialogItem;
import com.bridarex.parent.personal.contract.ParentInfoDetailConstract;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.utils.StringUtils2;
import com.bridarex.base.params.AppParams;
import com.bridarex.video.utils.UserInfoUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParentInfoDetailModel extends BaseParentModel implements ParentInfoDetailConstract.Model {

    /**
     * The JSON data is serialized and sent as the single "data" field, with key selecting the
     * section and the school and student ids taken from UserInfoUtils. data must be non-null,
     * because it is logged and serialized before the request is built.
     */
    @Override
    public void operateTeacherExperience(String key, String operType, JSONObject data, final DataCallBack<String> callback) {
        Log.e("HF","updateTeacherInfo: "+data.toString());
        Log.e("HF","updateTeacherInfo: "+operType);
        Log.e("HF","updateTeacherInfo: "+key);
        XMNewRequestParam request = new XMNewRequestParam("/parent/self/saveStudentProfile/v1.0", 0);
        request.put("key", key);
        request.put("schoolId", UserInfoUtils.getSchoolId());
        request.put("data", data.toString());
        request.put("studentId",UserInfoUtils.getStudentId());
        HttpManager.requestOnUiThread(request, new IntegralRequestTask<String>(String.class) {
            @Override
            public void onTaskFailed(ResultBean2 result) {
                // Results are forwarded only when a callback was given. With a null callback the
                // save still runs, but no one hears the outcome.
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
                // Cancellation follows the base model's isDestroyed(), so this request stops
                // counting once the model is destroyed.
                return isDestroyed();
            }
        });
    }

    /**
     * 获取多字段的格式样式
     */
    @Override
    public void getTeacherFormatStyle(String key, final DataCallBack callback) {
        // Only the section key and the student id are sent. The response is parsed as a
        // TeacherExperienceBean and passed through unchanged.
        XMNewRequestParam request = new XMNewRequestParam("/school/self/getMultiFieldFormatStyle/v1.0", 0);
        request.put("key", key);
        request.put("studentId", UserInfoUtils.getStudentId());
        HttpManager.requestOnUiThread(request, new IntegralRequestTask<TeacherExperienceBean>(TeacherExperienceBean.class) {
            @Override
            public void onTaskFailed(ResultBean2 result) {
                if (callback != null) {
                    callback.onError(result.getCode(), result.getMsg());
                }
            }

            @Override
            public void onResult(TeacherExperienceBean t) {
                if (callback != null) {
                    callback.onSuccess(t);
                }
            }


            @Override
            public boolean hasCanceled() {
                return isDestroyed();
            }
        });
    }

    /**
     * 获取选择列表的数据
     * @param cacheKey  缓存的key
     */
    @Override
    public void getDictData(JSONArray typeCodes, String cacheKey, final DataCallBack callback) {
        XMNewRequestParam xMRequestParam = new XMNewRequestParam("/config/dict/list/v1.0", 0);
        // typeCodes goes into a JSON body rather than into form fields: ["a","b"] becomes
        // {"typeCodes":["a","b"]}. If building that body throws JSONException, the exception is
        // printed, no request is sent, and the callback is never called.
        try {
            JSONObject params = new JSONObject();
            params.put("typeCodes", typeCodes);
            xMRequestParam.setBodyJson(params.toString());
            HttpManager.requestOnUiThread(xMRequestParam, new IntegralRequestTask<RetDictBean>(RetDictBean.class) {
                @Override
                public void onTaskFailed(ResultBean2 result) {

                    if (callback != null) {
                        callback.onError(result.getCode(), result.getMsg());
                    }
                }

                @Override
                public void onResult(RetDictBean t) {
                    // Only the first dictionary in the response is used, turned into a tree of
                    // wheel items. With a null bean or empty data, the callback gets null.
                    if (t != null) {
                        if (t.getData() != null && t.getData().size() != 0) {
                            // Only the first DictBean is converted; dictionaries for any further
                            // type codes in the response are ignored.
                            List<WheelDialogItem> wheelDialogItemList = (t.getData().get(0)).changeToWheelDialogItemTree();
                            Gson gson = new Gson();
                            callback.onSuccess(wheelDialogItemList);
                            return;
                        }
                    }
                    // Both onSuccess calls in this method use callback without a null check,
                    // unlike onTaskFailed, so callers must pass one.
                    callback.onSuccess(null);
                }


                @Override
                public boolean hasCanceled() {
                    return isDestroyed();
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getDictVersion(JSONArray typeCodes, String cacheKey, final DataCallBack callback) {
        // Sends the same typeCodes body as getDictData, but to the version endpoint.
        XMNewRequestParam xMRequestParam = new XMNewRequestParam("/config/dict/getVersion/v1.0", 0);
        try {
            JSONObject params = new JSONObject();
            params.put("typeCodes", typeCodes);
            xMRequestParam.setBodyJson(params.toString());
            HttpManager.requestOnUiThread(xMRequestParam, new IntegralRequestTask<RetDictVersionBean>(RetDictVersionBean.class) {
                @Override
                public void onTaskFailed(ResultBean2 result) {
                    if (callback != null) {
                        callback.onError(result.getCode(), result.getMsg());
                    }
                }

                @Override
                public void onResult(RetDictVersionBean t) {
                    // If the response is null or its data is empty, neither onSuccess nor onError
                    // is called.
                    if (t != null) {
                        if (t.getData() != null && t.getData().size() != 0) {
                            String version = "";
                            try {
                                // The cached version is keyed by cacheKey followed by the first
                                // type code: cacheKey "profile_" with typeCodes ["edu"] reads
                                // "profile_edu". An empty typeCodes array makes getString(0)
                                // throw, which lands in the catch below.
                                String oldVersion = AppParams.getInstance().getParamsCache().getCachedValue(cacheKey + typeCodes.getString(0).toString(), String.class, "");
                                version = t.getData().get(0).getVersion();
                                DictVersionBean dictVersionBean = t.getData().get(0);

                                // The update flag is false only when a non-blank cached version
                                // equals the server's. Cached "5" against server "5" gives false;
                                // cached "5" against "6", or a blank cache, gives true. Nothing in
                                // this method writes the new version back.
                                if (!StringUtils2.isBlank(oldVersion) && oldVersion.equals(version)) {
                                    dictVersionBean.setUpdate(false);
                                    callback.onSuccess(dictVersionBean);
                                } else {
                                    dictVersionBean.setUpdate(true);
                                    callback.onSuccess(dictVersionBean);
                                }


                            } catch (Exception exception) {
                                // A failure reading the cache or the version is printed and
                                // treated as an update, so the list is fetched again.
                                exception.printStackTrace();
                                DictVersionBean fallbackBean = t.getData().get(0);
                                fallbackBean.setUpdate(true);
                                callback.onSuccess(fallbackBean);
                            }
                        }
                    }
                }

                @Override
                public boolean hasCanceled() {
                    return isDestroyed();
                }
            });

        } catch (JSONException e) {
            // A body that cannot be built is only printed; no request goes out and the callback is
            // never reached.
            e.printStackTrace();
        }
    }


}
