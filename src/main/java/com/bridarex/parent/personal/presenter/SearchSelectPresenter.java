/*
 * Loads a dictionary's option list from either the server or a local file cache, then shows the
 * items, an empty layout or an error toast on the attached view. getSelectList asks the model for
 * a DictVersionBean. When isUpdate is true, it fetches the list, shows it, and saves both the JSON
 * and the version under prefix plus the first array element; otherwise it parses the saved JSON.
 * updateTeacherInfo sends an edit through the model and passes its String result to the view.
 * markSelectedItems sets selection flags that findSelectedIndex later reads.
 */
package com.bridarex.parent.personal.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bridarex.base.params.AppParams;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.personal.bean.DictItemBean;
import com.bridarex.parent.personal.bean.DictVersionBean;
import com.bridarex.parent.personal.bean.TeacherInfoBean;
import com.bridarex.parent.personal.contract.SearchSelectConstract;
import com.bridarex.parent.personal.model.SearchSelectModel;
import com.bridarex.parent.utils.FileCacheUtil;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.model.IBaseModel;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;

public class SearchSelectPresenter extends BaseParentPresenter implements SearchSelectConstract.Presenter {
    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    /**
     * createParentModel and createModel both call this, so each call builds a new SearchSelectModel.
     * Override it to supply another model.
     */
    protected SearchSelectConstract.Model newModel() {
        return new SearchSelectModel();
    }

    /**
     * The view must be attached when this is called, because showProgressDialog runs without an
     * isViewDetached check. Each later path that reaches the view hides the dialog before showing
     * items, the empty layout or a toast.
     */
    @Override
    public void getSelectList(final JSONArray jsonArray, final String prefix) {

        ((SearchSelectConstract.View) getAttachedView()).showProgressDialog();

        // Reload from the server only when the dictionary version changed, otherwise use the cached file
        ((SearchSelectConstract.Model) getModel()).getDictVersion(jsonArray, prefix, new DataCallBack() {

            @Override
            public void onSuccess(Object data) {
                handleVersion((DictVersionBean) data);
            }

            public void handleVersion(final DictVersionBean versionBean) {
                try {
                    // The first array element is the dictionary id. With prefix "p_" and id "12",
                    // the cache key is "p_12". An empty array throws here, and the catch below
                    // shows the empty layout.
                    final String dictId = jsonArray.getString(0);
                    Log.d("HF", "onSuccess: " + jsonArray.getString(0));
                    if (versionBean.isUpdate()) {
                        Log.d("HF", "从服务器拉取数据并存在本地: ");

                        ((SearchSelectConstract.Model) getModel()).getSelectList(jsonArray, prefix, new DataCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                handleList((List<DictItemBean>) data);
                            }

                            public void handleList(List<DictItemBean> beans) {
                                // Showing and caching both sit inside this check, so a list that
                                // arrives after the view detaches is dropped, and neither the file
                                // nor the version entry is written.
                                if (!isViewDetached()) {
                                    ((SearchSelectConstract.View) getAttachedView()).hideProgressDialog();

                                    // A null list writes nothing, so the version stored for this
                                    // key stays as it was.
                                    if (beans != null) {
                                        ((SearchSelectConstract.View) getAttachedView()).updateSelectList(beans);
                                        //写入本地文件
                                        FileCacheUtil.writeDictFile(prefix + dictId, new Gson().toJson(beans));
                                        // The version uses the file's key and is put only after
                                        // writeDictFile returns without throwing. If that write
                                        // throws, the old version entry stays in place.
                                        AppParams.getInstance().getParamsCache().put(prefix + dictId, versionBean.getVersion());

                                    } else
                                        ((SearchSelectConstract.View) getAttachedView()).showEmptyLayout();

                                }
                            }

                            @Override
                            public void onError(int code, String tip) {
                                if (!isViewDetached()) {
                                    ((SearchSelectConstract.View) getAttachedView()).hideProgressDialog();
                                    ((SearchSelectConstract.View) getAttachedView()).showToast(tip);
                                }
                            }
                        });

                    } else {
                        Log.d("HF", "从本地获取: ");
                        // This path trusts the file. If the file is missing, Gson returns null for
                        // null input, and the view gets the empty layout, as on the server path.
                        String data = FileCacheUtil.readDictFile(prefix + dictId);
                        Log.d("HF", "onSuccess: " + data);
                        // The anonymous TypeToken subclass keeps the generic type
                        // List<DictItemBean>, so Gson builds DictItemBean elements instead of
                        // generic maps.
                        Type listBeanType = new TypeToken<List<DictItemBean>>() {
                        }.getType();
                        List<DictItemBean> beans = new Gson().fromJson(data, listBeanType);
                        if (!isViewDetached()) {
                            ((SearchSelectConstract.View) getAttachedView()).hideProgressDialog();
                            // Cached text "[]" parses to an empty, non-null list, so
                            // updateSelectList receives zero items and the empty layout is not
                            // shown.
                            if (beans != null)
                                ((SearchSelectConstract.View) getAttachedView()).updateSelectList(beans);
                            else
                                ((SearchSelectConstract.View) getAttachedView()).showEmptyLayout();
                        }
                    }
                } catch (Exception e) {
                    // Exceptions from parsing or the cache are logged, and the empty layout is
                    // shown.
                    e.printStackTrace();
                    if (!isViewDetached()) {
                        ((SearchSelectConstract.View) getAttachedView()).hideProgressDialog();
                        ((SearchSelectConstract.View) getAttachedView()).showEmptyLayout();
                    }
                }
            }

            // A failed version request does not fall back to the cached file, even if one exists;
            // the view only gets the tip as a toast.
            @Override
            public void onError(int code, String tip) {
                if (!isViewDetached()) {
                    ((SearchSelectConstract.View) getAttachedView()).hideProgressDialog();
                    ((SearchSelectConstract.View) getAttachedView()).showToast(tip);
                }
            }
        });

    }

    /**
     * Passes cmd, value, teacherInfoBean and type to the model unchanged. On success the data is
     * cast to String for updateTeacherInfoSucc; on error the tip is toasted. As in getSelectList,
     * the view must be attached when this is called.
     */
    @Override
    public void updateTeacherInfo(String cmd, String value, TeacherInfoBean teacherInfoBean, String type) {
        ((SearchSelectConstract.View) getAttachedView()).showProgressDialog();
        ((SearchSelectConstract.Model) getModel()).updateTeacherInfo(cmd, value, teacherInfoBean, type, new DataCallBack() {
            @Override
            public void onSuccess(Object data) {
                handleUpdateResult((String) data);
            }

            public void handleUpdateResult(String result) {
                if (!isViewDetached()) {
                    ((SearchSelectConstract.View) getAttachedView()).hideProgressDialog();
                    ((SearchSelectConstract.View) getAttachedView()).updateTeacherInfoSucc(result);
                }
            }

            @Override
            public void onError(int code, String tip) {
                if (!isViewDetached()) {
                    ((SearchSelectConstract.View) getAttachedView()).hideProgressDialog();
                    ((SearchSelectConstract.View) getAttachedView()).showToast(tip);
                }
            }
        });
    }

    /**
     * Sets selected on every item whose code equals any string in select, changing the beans in
     * place; flags that are already true are never cleared. Example: with codes "01", "02", "03"
     * and select ["03"], only index 2 is marked, and duplicate codes are all marked. Null or empty
     * lists do nothing. A null entry in select throws at equals; the catch logs it, and the
     * remaining entries are skipped.
     */
    public void markSelectedItems(List<DictItemBean> data, List<String> select) {
        try {
            if (data != null && data.size() != 0) {
                int size = data.size();
                if (select != null && select.size() != 0) {
                    for (int i = 0; i < select.size(); i++) {
                        for (int j = 0; j < size; j++) {
                            if (select.get(i).equals(data.get(j).getCode())) {
                                data.get(j).setSelected(true);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the index of the first item whose selected flag is true, so after the
     * markSelectedItems example it returns 2. Null, empty or unmarked lists return 0, the same
     * value as a selected first item, so a caller can't tell the two cases apart.
     */
    public int findSelectedIndex(List<DictItemBean> data) {
        try {
            if (data != null && data.size() != 0) {
                int size = data.size();
                for (int i = 0; i < size; i++) {
                    if (data.get(i).isSelected()) {
                        return i;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

}
