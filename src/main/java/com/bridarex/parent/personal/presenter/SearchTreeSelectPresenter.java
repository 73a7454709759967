/*
 * Loads SearchTreeSelectBean lists for a dictionary from either the server or a local file cache,
 * then shows them, an empty layout or an error toast on the attached view. getTreeData asks
 * ProfileDictModel for a DictVersionBean. When isUpdate is true, it fetches the data, shows it,
 * and stores both the JSON and the version under prefix plus the first array element; otherwise it
 * parses the stored JSON. updateTeacherInfo sends an edit through the same model and passes its
 * String result to the view.
 */
package com.bridarex.parent.personal.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bridarex.base.params.AppParams;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.personal.bean.DictVersionBean;
import com.bridarex.parent.personal.bean.SearchTreeSelectBean;
import com.bridarex.parent.personal.bean.TeacherInfoBean;
import com.bridarex.parent.personal.contract.SearchTreeSelectConstract;
import com.bridarex.parent.personal.model.ProfileDictModel;
import com.bridarex.parent.utils.FileCacheUtil;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.model.IBaseModel;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;

public class SearchTreeSelectPresenter extends BaseParentPresenter implements SearchTreeSelectConstract.Presenter {
    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    /**
     * ProfileDictModel backs both createParentModel and createModel, and each call makes a new instance.
     */
    protected SearchTreeSelectConstract.Model newModel() {
        return new ProfileDictModel();
    }


    /**
     * Call this only while the view is attached, because showProgressDialog runs without an
     * isViewDetached check. prefix is used only to build the cache key: the model's getTreeData
     * receives jsonArray alone, while getDictVersion gets both.
     */
    @Override
    public void getTreeData(final JSONArray jsonArray, final String prefix) {
        ((SearchTreeSelectConstract.View) getAttachedView()).showProgressDialog();

        // Reload from the server only when the dictionary version changed, otherwise use the cached file
        ((SearchTreeSelectConstract.Model) getModel()).getDictVersion(jsonArray, prefix, new DataCallBack() {

            @Override
            public void onSuccess(Object data) {
                handleVersion((DictVersionBean) data);
            }

            // versionBean is final because the nested tree callback captures it to store the
            // version after a successful fetch.
            public void handleVersion(final DictVersionBean versionBean) {
                try {
                    // The dictionary id is the first element of jsonArray. An empty array throws,
                    // and the catch shows the empty layout.
                    final String dictId = jsonArray.getString(0);
                    Log.d("HF", "onSuccess: " + jsonArray.getString(0));
                    if (versionBean.isUpdate()) {
                        Log.d("HF", "从服务器拉取数据并存在本地: ");

                        ((SearchTreeSelectConstract.Model) getModel()).getTreeData(jsonArray, new DataCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                handleList((List<SearchTreeSelectBean>) data);
                            }

                            public void handleList(List<SearchTreeSelectBean> beans) {
                                // Display and cache writes share this check, so data that arrives
                                // after detach is discarded, and neither the file nor the version
                                // entry is updated.
                                if (!isViewDetached()) {
                                    ((SearchTreeSelectConstract.View) getAttachedView()).hideProgressDialog();

                                    // A null list is not cached, so the stored version for prefix
                                    // plus dictId is left unchanged.
                                    if (beans != null) {
                                        ((SearchTreeSelectConstract.View) getAttachedView()).updateTreeData(beans);
                                        //写入本地文件
                                        FileCacheUtil.writeDictFile(prefix + dictId, new Gson().toJson(beans));
                                        // This runs only after writeDictFile returns without
                                        // throwing. If that write throws, the version entry keeps
                                        // its previous value.
                                        AppParams.getInstance().getParamsCache().put(prefix + dictId, versionBean.getVersion());

                                    } else
                                        ((SearchTreeSelectConstract.View) getAttachedView()).showEmptyLayout();

                                }
                            }

                            // The tree request failed: the tip is toasted, and the cache is
                            // neither read nor written.
                            @Override
                            public void onError(int code, String tip) {
                                if (!isViewDetached()) {
                                    ((SearchTreeSelectConstract.View) getAttachedView()).hideProgressDialog();
                                    ((SearchTreeSelectConstract.View) getAttachedView()).showToast(tip);
                                }
                            }
                        });

                    } else {
                        Log.d("HF", "从本地获取: ");
                        // A missing file yields null from Gson, and the empty layout is shown
                        // instead.
                        String data = FileCacheUtil.readDictFile(prefix + dictId);
                        Log.d("HF", "onSuccess: " + data);
                        // The anonymous TypeToken subclass keeps List<SearchTreeSelectBean> as the
                        // target type, so Gson builds SearchTreeSelectBean elements instead of
                        // generic maps.
                        Type listBeanType = new TypeToken<List<SearchTreeSelectBean>>() {
                        }.getType();
                        List<SearchTreeSelectBean> beans = new Gson().fromJson(data, listBeanType);
                        if (!isViewDetached()) {
                            ((SearchTreeSelectConstract.View) getAttachedView()).hideProgressDialog();
                            // Cached "[]" gives an empty, non-null list, which goes to
                            // updateTreeData and not to the empty layout.
                            if (beans != null)
                                ((SearchTreeSelectConstract.View) getAttachedView()).updateTreeData(beans);
                            else
                                ((SearchTreeSelectConstract.View) getAttachedView()).showEmptyLayout();
                        }
                    }
                } catch (Exception e) {
                    // Any failure in this block is logged, and the empty layout is shown.
                    e.printStackTrace();
                    if (!isViewDetached()) {
                        ((SearchTreeSelectConstract.View) getAttachedView()).hideProgressDialog();
                        ((SearchTreeSelectConstract.View) getAttachedView()).showEmptyLayout();
                    }
                }
            }

            // A failed version request does not fall back to the cached file, even if one exists;
            // the view only gets the tip as a toast.
            @Override
            public void onError(int code, String tip) {
                if (!isViewDetached()) {
                    ((SearchTreeSelectConstract.View) getAttachedView()).hideProgressDialog();
                    ((SearchTreeSelectConstract.View) getAttachedView()).showToast(tip);
                }
            }
        });
    }

    /**
     * Passes the four arguments to the model unchanged. Success data is cast to String for
     * updateTeacherInfoSucc, and errors toast the tip. The view must be attached when this is
     * called.
     */
    @Override
    public void updateTeacherInfo(String cmd, String value, TeacherInfoBean teacherInfoBean, String type) {
        ((SearchTreeSelectConstract.View) getAttachedView()).showProgressDialog();
        ((SearchTreeSelectConstract.Model) getModel()).updateTeacherInfo(cmd, value, teacherInfoBean, type, new DataCallBack() {
            @Override
            public void onSuccess(Object data) {
                handleUpdateResult((String) data);
            }

            public void handleUpdateResult(String result) {
                if (!isViewDetached()) {
                    ((SearchTreeSelectConstract.View) getAttachedView()).hideProgressDialog();
                    ((SearchTreeSelectConstract.View) getAttachedView()).updateTeacherInfoSucc(result);
                }
            }

            @Override
            public void onError(int code, String tip) {
                if (!isViewDetached()) {
                    ((SearchTreeSelectConstract.View) getAttachedView()).hideProgressDialog();
                    ((SearchTreeSelectConstract.View) getAttachedView()).showToast(tip);
                }
            }
        });
    }

}
