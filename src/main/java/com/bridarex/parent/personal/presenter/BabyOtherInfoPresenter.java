/*
 * Serves the extra-baby-info screen with three flows: loading teacher style data, updating teacher
 * info, and loading dictionary lists for a wheel dialog. Each flow calls showProgressDialog() on
 * the attached view before calling the model. Each handler hides the dialog only when the view is
 * still attached. The callbacks are raw DataCallBack instances, so onSuccess casts the Object it
 * receives to the expected type. Dictionary lists use a version check. When the model reports an
 * update, the list is fetched, shown, written to a file and its version recorded. Otherwise the
 * cached file is read and parsed with Gson.
 */
package com.bridarex.parent.personal.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bridarex.base.params.AppParams;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.personal.bean.DictVersionBean;
import com.bridarex.parent.personal.bean.TeacherInfoBean;
import com.bridarex.parent.personal.bean.WheelDialogItem;
import com.bridarex.parent.personal.contract.BabyOtherInfoContract;
import com.bridarex.parent.personal.model.BabyOtherInfoModel;
import com.bridarex.parent.utils.FileCacheUtil;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.model.IBaseModel;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;

public class BabyOtherInfoPresenter extends BaseParentPresenter implements BabyOtherInfoContract.Presenter {


    /**
     * Both factory methods return createBabyOtherInfoModel(), so the getModel() casts to
     * BabyOtherInfoModel hold as long as that method returns one.
     */
    @Override
    protected IBaseParentModel createParentModel() {
        return createBabyOtherInfoModel();
    }

    @Override
    protected IBaseModel createModel() {
        return createBabyOtherInfoModel();
    }

    /**
     * The view must be attached when this is called, because showProgressDialog() is invoked on
     * getAttachedView() with no detach check.
     */
    @Override
    public void getTeacherStyleAndData(final String babyId) {
        ((BabyOtherInfoContract.View) getAttachedView()).showProgressDialog();
        ((BabyOtherInfoModel) getModel()).getTeacherStyleAndData(babyId, new DataCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The raw callback hands over an Object. A value that is not a List throws
                // ClassCastException here. A List of other elements fails later, when an element
                // is read as TeacherInfoBean.
                handleTeacherList((List<TeacherInfoBean>) data);
            }

            public void handleTeacherList(List<TeacherInfoBean> infoBean) {
                if (isViewDetached()) {
                    return;
                }
                ((BabyOtherInfoContract.View) getAttachedView()).hideProgressDialog();
                // A null list and an empty list are treated alike and both show the empty layout.
                // Only a list with at least one item reaches updateTeacherStyleAndData().
                if (infoBean == null||infoBean.size()==0) {
                    ((BabyOtherInfoContract.View) getAttachedView()).showEmptyLayout();
                } else {
                    ((BabyOtherInfoContract.View) getAttachedView()).updateTeacherStyleAndData(infoBean);
                }
            }

            @Override
            public void onError(int failCode, String exc) {
                if (isViewDetached()) {
                    return;
                }
                ((BabyOtherInfoContract.View) getAttachedView()).hideProgressDialog();
                ((BabyOtherInfoContract.View) getAttachedView()).showToast(exc);
            }
        });
    }

    @Override
    public void updateTeacherInfo(String babyId, TeacherInfoBean teacherProfile, String type) {
        ((BabyOtherInfoContract.View) getAttachedView()).showProgressDialog();
        ((BabyOtherInfoModel) getModel()).updateTeacherInfo(babyId, "update", teacherProfile, type, new DataCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The "update" string is passed to the model as is. The result is cast to String
                // and forwarded unchanged to updateTeacherInfoSucc().
                handleUpdateResult((String) data);
            }

            public void handleUpdateResult(String data) {
                if (isViewDetached()) {
                    return;
                }
                ((BabyOtherInfoContract.View) getAttachedView()).hideProgressDialog();
                ((BabyOtherInfoContract.View) getAttachedView()).updateTeacherInfoSucc(data);
            }

            @Override
            public void onError(int failCode, String exc) {
                // An error hides the dialog and shows the error text as a toast, with no empty
                // layout.
                if (isViewDetached()) {
                    return;
                }
                ((BabyOtherInfoContract.View) getAttachedView()).hideProgressDialog();
                ((BabyOtherInfoContract.View) getAttachedView()).showToast(exc);
            }
        });
    }

    /**
     * The first element of array, joined to keyPrefix, forms the key for both the cached file and
     * the stored version. For example, keyPrefix "dict_" and a first element "edu" give the key
     * "dict_edu".
     */
    @Override
    public void getDictData(final  JSONArray array, final String keyPrefix) {
        ((BabyOtherInfoContract.View) getAttachedView()).showProgressDialog();
        ((BabyOtherInfoModel) getModel()).getDictVersion(array, keyPrefix, new DataCallBack() {
            @Override
            public void onSuccess(Object data) {
                handleDictVersion((DictVersionBean) data);
            }

            public void handleDictVersion(final DictVersionBean dictVersionBean) {
                // array.getString(0) throws JSONException on an empty array. That exception, and
                // any other thrown in this handler, is caught below, printed, and the empty
                // layout is shown.
                try {
                    // Read once, before the version branch, so the write path and the read path
                    // build the same key.
                    final String typeCode = array.getString(0);
                    Log.d("HF", "onSuccess: "+array.getString(0));
                    // The version check decides the source. When isUpdate() is true the list is
                    // fetched from the model and then cached. When it is false, the file stored
                    // earlier under the same key is used.
                    if (dictVersionBean.isUpdate()) {
                        //从服务器拉取数据
                        Log.d("HF", "从服务器拉取数据并存在本地: ");
                        ((BabyOtherInfoModel) getModel()).getDictData(array, keyPrefix, new DataCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                handleDictList((List<WheelDialogItem>) data);
                            }

                            public void handleDictList(List<WheelDialogItem> dictBeans) {
                                if (isViewDetached()) {
                                    return;
                                }
                                ((BabyOtherInfoContract.View) getAttachedView()).hideProgressDialog();
                                // Only null shows the empty layout. An empty list is still passed
                                // to showWheelDialog(), then written to the cache with its version
                                // recorded.
                                if (dictBeans == null) {
                                    ((BabyOtherInfoContract.View) getAttachedView()).showEmptyLayout();
                                } else {
                                    ((BabyOtherInfoContract.View) getAttachedView()).showWheelDialog(dictBeans);
                                    //存到本地
                                    FileCacheUtil.writeDictFile(keyPrefix+typeCode,new Gson().toJson(dictBeans));
                                    //存数据成功后更新本地版本号
                                    AppParams.getInstance().getParamsCache().put(keyPrefix+typeCode,dictVersionBean.getVersion());
                                }
                            }

                            @Override
                            public void onError(int failCode, String exc) {
                                if (isViewDetached()) {
                                    return;
                                }
                                ((BabyOtherInfoContract.View) getAttachedView()).hideProgressDialog();
                                ((BabyOtherInfoContract.View) getAttachedView()).showToast(exc);
                            }
                        });

                    } else {
                        Log.d("HF", "从本地获取: ");
                        //从本地
                        String cachedJson = FileCacheUtil.readDictFile(keyPrefix+typeCode);
                        Log.d("HF", "onSuccess: "+cachedJson);
                        // TypeToken keeps the generic List<WheelDialogItem> type, which a class
                        // literal cannot express, so Gson builds WheelDialogItem elements instead
                        // of generic maps.
                        Type type = new TypeToken<List<WheelDialogItem>>(){}.getType();
                        // Malformed cached JSON makes Gson throw. The catch below handles that and
                        // shows the empty layout.
                        List<WheelDialogItem> dictList1 = new Gson().fromJson(cachedJson,type);
                        // The detach check comes after the file read and parse. This way the parse
                        // error path and the success path both reach the view only while it is
                        // attached.
                        if (isViewDetached()) {
                            return;
                        }
                        ((BabyOtherInfoContract.View) getAttachedView()).hideProgressDialog();
                        ((BabyOtherInfoContract.View) getAttachedView()).showWheelDialog(dictList1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (isViewDetached()) {
                        return;
                    }
                    ((BabyOtherInfoContract.View) getAttachedView()).hideProgressDialog();
                    ((BabyOtherInfoContract.View) getAttachedView()).showEmptyLayout();
                }

            }

            @Override
            public void onError(int failCode, String exc) {
                // This handles failure of the version request itself. No file is read, so the
                // cached list is not used as a fallback.
                if (isViewDetached()) {
                    return;
                }
                ((BabyOtherInfoContract.View) getAttachedView()).hideProgressDialog();
                ((BabyOtherInfoContract.View) getAttachedView()).showToast(exc);
            }
        });
    }

    /**
     * Used by both createParentModel() and createModel().
     */
    protected BabyOtherInfoModel createBabyOtherInfoModel(){
        return new BabyOtherInfoModel();
    }
}
