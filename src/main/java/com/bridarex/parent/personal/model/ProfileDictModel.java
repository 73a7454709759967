/*
 * Fetches dictionary data and saves profile fields over HTTP, reporting each outcome through a
 * DataCallBack. getTreeData posts type codes, takes the first returned DictBean and converts it
 * into a SearchTreeSelectBean tree. getDictVersion posts type codes with the student id, then
 * flags whether an update is needed by comparing the first returned version with a cached one.
 * updateTeacherInfo posts one field value for the current student. Every request goes through
 * HttpManager.requestOnUiThread with an IntegralRequestTask whose hasCanceled follows this model's
 * isDestroyed state.
 */
package com.bridarex.parent.personal.model;

import android.util.Log;

import com.google.gson.Gson;
import com.bridarex.base.params.AppParams;
import com.bridarex.http.XMNewRequestParam;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.personal.bean.DictBean;
import com.bridarex.parent.personal.bean.DictVersionBean;
import com.bridarex.parent.personal.bean.RetDictBean;
import com.bridarex.parent.personal.bean.RetDictVersionBean;
import com.bridarex.parent.personal.bean.SearchTreeSelectBean;
import com.bridarex.parent.personal.bean.TeacherInfoBean;
import com.bridarex.parent.personal.contract.SearchTreeSelectConstract;
import com.bridarex.video.utils.UserInfoUtils;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.utils.StringUtils2;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类名：ProfileDictModel
 */
public class ProfileDictModel extends BaseParentModel implements SearchTreeSelectConstract.Model {

    @Override
    public  void getTreeData(JSONArray typeCodes, final DataCallBack<List<SearchTreeSelectBean>> callback) {

        final XMNewRequestParam param = new XMNewRequestParam("/config/dict/list/v1.0", 0);

        // The body is a JSON object holding the typeCodes array under one key. A JSONException
        // while building it is caught below, in which case no request is sent and the callback is
        // never called.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("typeCodes", typeCodes);
            param.setBodyJson(jsonObject.toString());

            HttpManager.requestOnUiThread(param, new IntegralRequestTask<RetDictBean>(RetDictBean.class) {
                @Override
                public void onTaskFailed(ResultBean2 errorResult) {
                    if (callback != null) {
                        callback.onError(errorResult.getCode(), errorResult.getMsg());
                    }
                }

                @Override
                public void onResult(RetDictBean result) {
                    // Missing or empty data reports null, as no list, to the callback.
                    if(result == null || result.getData() == null || result.getData().size() ==0 ){
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                        return;
                    }
                    // Only the first dictionary in the reply is converted; any other entries in
                    // data are ignored.
                    List<SearchTreeSelectBean> s =result.getData().get(0).changeToSearchTreeSelectTree();
                    Log.d("HF", "onTaskSucc: " + new Gson().toJson(s));
                    callback.onSuccess(s);
                }

                @Override
                public boolean hasCanceled() {
                    // Ties cancellation to this model's lifetime: it reports true once
                    // isDestroyed() does.
                    return ProfileDictModel.this.isDestroyed();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a data JSON object and sends it with requestKey, the school id and the student id.
     * The object holds the item's primary id pair when both parts are non-null, plus requestValue
     * under item.getId(). Example: primary id key "expId", value "7", id "title" and value "Math"
     * give data holding expId 7 and title Math. Any exception while building, including from a
     * null item, is caught, so no request is sent and the callback hears nothing.
     */
    @Override
    public  void updateTeacherInfo(String requestKey, String url, TeacherInfoBean item, String requestValue,
                                   final DataCallBack<String> callback) {
        try {
            JSONObject jsonObject = new JSONObject();
            if (item.getPrimaryIdKey() != null && item.getPrimaryIdValue() != null) {
                jsonObject.put(item.getPrimaryIdKey(), item.getPrimaryIdValue());
            }
            // Written after the primary id pair, so if item.getId() equals the primary id key,
            // this value replaces the id.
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
                    if (callback != null) {
                        callback.onError(errorResult.getCode(), errorResult.getMsg());
                    }
                }

                // Only forwards to the callback; unlike TextEditModel's version, it does not call
                // the task's onResult first.
                public void notifySuccess(String result) {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }

                @Override
                public boolean hasCanceled() {
                    return ProfileDictModel.this.isDestroyed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得数据字典版本
     *
     * @param typeCodes 字典类型编码，类型：array(#string:字典类型编码)
     */
    @Override
    public void getDictVersion( JSONArray typeCodes,  final String version, final DataCallBack callback) {
        // The body carries typeCodes and the current student id. The version argument is not sent;
        // it is only the prefix of the cache key below.
        final XMNewRequestParam param = new XMNewRequestParam("/config/dict/getVersion/v1.0", 0);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("typeCodes", typeCodes);
            jsonObject.put("studentId", UserInfoUtils.getStudentId());
            param.setBodyJson(jsonObject.toString());
            HttpManager.requestOnUiThread(param, new IntegralRequestTask<RetDictVersionBean>(RetDictVersionBean.class) {
                @Override
                public void onTaskFailed(ResultBean2 errorResult) {
                    if (callback != null) {
                        callback.onError(errorResult.getCode(), errorResult.getMsg());
                    }
                }

                @Override
                public void  onResult(RetDictVersionBean result) {
                    // A null or empty reply returns without calling the callback, so the caller
                    // gets neither onSuccess nor onError.
                    if(result == null || result.getData() == null || result.getData().size() ==0 ){
                        return;
                    }
                    try {
                        // The cache key is the version argument followed by the first type code,
                        // e.g. "profile_" and "edu" give "profile_edu". An empty typeCodes array
                        // throws here and is caught below, where it counts as an update.
                        String localSavedVersion = AppParams.getInstance().getParamsCache().get(version + typeCodes.getString(0).toString(), String.class, "");
                        // Only the first returned entry's version is compared, against the value
                        // cached under the key built above, with "" passed as the fallback.
                        String netVersion = result.getData().get(0).getVersion();
                        DictVersionBean b = result.getData().get(0);
                        // No update is flagged only when the cached value is non-blank and equals
                        // the server's. Cached "3" with server "3" sets update to false; cached
                        // "3" with server "4", or a blank cached value, sets it to true.
                        if(!StringUtils2.isBlank(localSavedVersion) && localSavedVersion.equals(netVersion)){
                            b.setUpdate(false);
                            callback.onSuccess(b);
                        } else {
                            b.setUpdate(true);
                            callback.onSuccess(b);
                        }
                    } catch (Exception e) {
                        // Any failure in the lookup or the comparison still reports the first
                        // entry, marked as needing an update.
                        e.printStackTrace();
                        DictVersionBean fallbackBean = result.getData().get(0);
                        fallbackBean.setUpdate(true);
                        callback.onSuccess(fallbackBean);
                    }
                }

                @Override
                public boolean hasCanceled() {
                    return ProfileDictModel.this.isDestroyed();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
