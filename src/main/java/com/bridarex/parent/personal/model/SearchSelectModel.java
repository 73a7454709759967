/*
 * Supports a searchable selection screen. It loads a dictionary's items, checks whether a cached
 * dictionary version is out of date, and saves the chosen value to the student profile. The
 * dictionary requests send {"typeCodes":[...]} as a JSON body to the config endpoints, and the
 * save posts the section key, the field JSON and the school and student ids. Every task returns
 * isDestroyed() from hasCanceled, which ties its result to the model's lifetime.
 */
package com.bridarex.parent.personal.model;

import com.bridarex.http.XMNewRequestParam;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.personal.bean.DictItemBean;
import com.bridarex.parent.personal.bean.DictVersionBean;
import com.bridarex.parent.personal.bean.RetDictBean;
import com.bridarex.parent.personal.bean.RetDictVersionBean;
import com.bridarex.parent.personal.bean.TeacherInfoBean;
import com.bridarex.parent.personal.contract.SearchSelectConstract;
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

public class SearchSelectModel extends BaseParentModel implements SearchSelectConstract.Model {


    @Override
    public void getSelectList(JSONArray typeCodes, String cacheKey, final DataCallBack<List<DictItemBean>> callback) {
        // Sends the same request as ParentInfoDetailModel.getDictData, but returns the first
        // dictionary's flat item list instead of a wheel tree. Items from any later dictionaries
        // are dropped.
        XMNewRequestParam xMRequestParam = new XMNewRequestParam("/config/dict/list/v1.0", 0);
        // If building the JSON body throws, the exception is printed, no request is sent, and the
        // callback is never called.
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
                    // With a null bean or empty data, onSuccess is called with null, as no list.
                    if (t != null) {
                        if (t.getData() != null && t.getData().size() != 0) {
                            // onSuccess is called here without a null check, unlike onTaskFailed,
                            // so callback must be non-null.
                            List<DictItemBean> dictItemBeanList = (t.getData().get(0)).getDictItems();
                            callback.onSuccess(dictItemBeanList);
                            return;
                        }
                    }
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
    public void updateTeacherInfo(String key, String operType, TeacherInfoBean data, String value, final DataCallBack<String> callback) {
        // Builds the same field JSON as SaveTeacherInfoModel: the primary-id pair when both parts
        // are non-null, then the field id mapped to value. Unlike that version, this one does not
        // send operType. Exceptions, such as one from a null data bean, are printed and abandon
        // the save without any callback.
        try {
            JSONObject saveData = new JSONObject();
            if (data.getPrimaryIdKey()!=null && data.getPrimaryIdValue()!=null){
                saveData.put(data.getPrimaryIdKey(), data.getPrimaryIdValue());
            }
            saveData.put(data.getId(), value);

            XMNewRequestParam request = new XMNewRequestParam("/parent/self/saveStudentProfile/v1.0", 0);
            request.put("key", key);
            request.put("schoolId", UserInfoUtils.getSchoolId());
            request.put("data", saveData.toString());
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
            e.printStackTrace();
        }
    }


    @Override
    public void getDictVersion(JSONArray typeCodes, String cacheKey, final DataCallBack callback) {
        // Works exactly like ParentInfoDetailModel.getDictVersion. The response's first entry gets
        // update=false only when it matches a non-blank version cached under cacheKey plus the
        // first type code.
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
                    // A null response or empty data sends no callback at all.
                    if (t != null) {
                        if (t.getData() != null && t.getData().size() != 0) {
                            String version = "";
                            try {
                                // cacheKey "sel_" with typeCodes ["city"] reads "sel_city". An
                                // empty typeCodes array makes getString(0) throw, which sends
                                // control to the catch below.
                                String oldVersion = AppParams.getInstance().getParamsCache().getCachedValue(cacheKey + typeCodes.getString(0).toString(), String.class, "");
                                version = t.getData().get(0).getVersion();
                                DictVersionBean dictVersionBean = t.getData().get(0);

                                // Cached "2" against server "2" gives update false. Cached "2"
                                // against "3", or a blank cache, gives true. Nothing here writes
                                // the new version back to the cache.
                                if (!StringUtils2.isBlank(oldVersion) && oldVersion.equals(version)) {
                                    dictVersionBean.setUpdate(false);
                                    callback.onSuccess(dictVersionBean);
                                } else {
                                    dictVersionBean.setUpdate(true);
                                    callback.onSuccess(dictVersionBean);
                                }


                            } catch (Exception exception) {
                                // A cache read or version failure is printed and treated as an
                                // update, so the list is fetched again.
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
            // When the body cannot be built, the exception is only printed and the callback is
            // never reached.
            e.printStackTrace();
        }
    }
}
