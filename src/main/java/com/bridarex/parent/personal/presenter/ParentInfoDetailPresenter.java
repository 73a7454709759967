/*
 * Drives a teacher-profile detail screen. It loads the layout of a profile section, adds, deletes
 * and updates entries in that section, and fetches dictionary lists for wheel pickers. The add,
 * delete and update paths turn a TeacherExperienceBean and its fields into a JSONObject of
 * key-value pairs and send it with an action word through the model's operateTeacherExperience.
 * Each request shows the progress dialog first. If the view is still attached, the dialog is
 * hidden on success or error, and errors appear as a toast of the server message. Dictionary lists
 * are cached in a file per type and first key, and the cached version is kept in the app
 * parameters cache.
 */
package com.bridarex.parent.personal.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bridarex.base.params.AppParams;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.personal.bean.DictVersionBean;
import com.bridarex.parent.personal.bean.TeacherExperienceBean;
import com.bridarex.parent.personal.bean.TeacherInfoBean;
import com.bridarex.parent.personal.bean.WheelDialogItem;
import com.bridarex.parent.personal.contract.ParentInfoDetailConstract;
import com.bridarex.parent.personal.model.ParentInfoDetailModel;
import com.bridarex.parent.utils.FileCacheUtil;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.model.IBaseModel;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParentInfoDetailPresenter extends BaseParentPresenter<ParentInfoDetailConstract.View, IBaseParentModel> implements ParentInfoDetailConstract.Presenter {

    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    /**
     * Both factory methods call this, and every request casts getModel() back to
     * ParentInfoDetailConstract.Model.
     */
    protected ParentInfoDetailConstract.Model newModel() {
        return new ParentInfoDetailModel();
    }

    @Override
    public void getTeacherFormatStyle(String key) {
        // The dialog is shown before any detached check, so this needs a view that is attached
        // when the call is made.
        getAttachedView().showProgressDialog();
        ((ParentInfoDetailConstract.Model) getModel()).getTeacherFormatStyle(key, new DataCallBack<TeacherExperienceBean>() {
            @Override
            public void onSuccess(TeacherExperienceBean teacherExperienceBean) {
                onTeacherFormatLoaded(teacherExperienceBean);
            }

            public void onTeacherFormatLoaded(TeacherExperienceBean teacherExperienceBean) {
                if (!isViewDetached()) {
                    getAttachedView().hideProgressDialog();
                    // A null bean from the model shows the empty layout instead of an update.
                    if (teacherExperienceBean != null) {
                        getAttachedView().updateTeacherFormatStyle(teacherExperienceBean);
                    } else {
                        getAttachedView().showEmptyLayout();
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (!isViewDetached()) {
                    getAttachedView().hideProgressDialog();
                    getAttachedView().showToast(errorMessage);
                }
            }
        });
    }

    @Override
    public void operateTeacherExperience(String teacherId, String action, JSONObject changed) {
        getAttachedView().showProgressDialog();
        ((ParentInfoDetailConstract.Model) getModel()).operateTeacherExperience(teacherId, action, changed, new DataCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                onExperienceOperated(result);
            }

            public void onExperienceOperated(String result) {
                if (!isViewDetached()) {
                    getAttachedView().hideProgressDialog();
                    getAttachedView().addorDeleteTeacherExperienceSucc(result);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (!isViewDetached()) {
                    getAttachedView().hideProgressDialog();
                    getAttachedView().showToast(errorMessage);
                }
            }
        });
    }


    @Override
    public void addTeacherExperience(String teacherId, TeacherExperienceBean mExperienceBean) {

        try {
            JSONObject jsonObject = new JSONObject();
            // The primary id pair is put first, and the detail fields are added after it.
            jsonObject.put(mExperienceBean.getPrimaryIdKey(), mExperienceBean.getPrimaryIdValue());

            List<TeacherInfoBean> data = mExperienceBean.getDetailFields();
            if (data != null && data.size() != 0) {
                for (int i = 0; i < data.size(); i++) {
                    TeacherInfoBean item = data.get(i);
                    // Fields with a null id are skipped, so they add nothing to the JSON.
                    if (item.getId() != null) {
                        // An id containing commas names several keys. Each key takes the part at
                        // the same position in the comma-split value; keys with no matching part
                        // get an empty string, and surplus parts are dropped. For example, id
                        // "a,b,c" with value "1,2" puts a=1, b=2 and c="".
                        if (item.getId().contains(",")) {
                            String[] keys = item.getId().split(",");
                            String[] values = item.getValue().split(",");
                            for (int j = 0; j < keys.length; j++) {
                                if (j < values.length) {
                                    jsonObject.put(keys[j], values[j]);
                                } else {
                                    jsonObject.put(keys[j], "");
                                }

                            }
                        } else {
                            jsonObject.put(data.get(i).getId(), data.get(i).getValue());
                        }

                    }
                }

            }
            // The bean's key is passed as the first argument, together with the action add.
            operateTeacherExperience(mExperienceBean.getKey(), "add", jsonObject);
        } catch (Exception ex) {
            // Any exception while building, such as a null value on a multi-key id, is printed and
            // nothing is sent, so no progress dialog appears.
            ex.printStackTrace();
        }
    }

    @Override
    public void deleteTeacherExperience(String teacherId, TeacherExperienceBean deleteTeacherInfo) {
        try {
            JSONObject jsonObject = new JSONObject();
            // A delete sends only the primary id pair, with no detail fields.
            jsonObject.put(deleteTeacherInfo.getPrimaryIdKey(), deleteTeacherInfo.getPrimaryIdValue());
            operateTeacherExperience(deleteTeacherInfo.getKey(), "delete", jsonObject);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void modifyTeacherExperience(String teacherId, TeacherExperienceBean deleteTeacherInfo, TeacherInfoBean mMdifyInfo, String value) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The primary id pair is added only when its key is non-null.
            if (deleteTeacherInfo.getPrimaryIdKey() != null) {
                jsonObject.put(deleteTeacherInfo.getPrimaryIdKey(), deleteTeacherInfo.getPrimaryIdValue());
            }

            if (mMdifyInfo.getId() != null) {
                if (mMdifyInfo.getId().contains(",")) {
                    String[] keys = mMdifyInfo.getId().split(",");
                    // Uses the same comma-split rule as addTeacherExperience, but the parts come
                    // from the value argument, not from the field's stored value.
                    String[] values = value.split(",");
                    for (int j = 0; j < keys.length; j++) {
                        if (j < values.length) {
                            jsonObject.put(keys[j], values[j]);
                        } else {
                            jsonObject.put(keys[j], "");
                        }

                    }
                } else {
                    jsonObject.put(mMdifyInfo.getId(), value);
                }

            }
            // The dialog is shown only after the JSON has been built, so an exception above leaves
            // it hidden. This path calls the model directly with teacherId as given and its own
            // callback.
            getAttachedView().showProgressDialog();
            ((ParentInfoDetailConstract.Model) getModel()).operateTeacherExperience(teacherId, "update", jsonObject, new DataCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    onExperienceModified(result);
                }

                public void onExperienceModified(String result) {
                    if (!isViewDetached()) {
                        getAttachedView().hideProgressDialog();
                        // The submitted value is passed back together with the model's result.
                        getAttachedView().modifyTeacherExperienceSucc(result, value);
                    }
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    if (!isViewDetached()) {
                        getAttachedView().hideProgressDialog();
                        getAttachedView().showToast(errorMessage);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void getDictData(final JSONArray array, final String type) {
        // The request runs in two steps. The version check comes first, and then either a download
        // or a read of the local file.
        getAttachedView().showProgressDialog();
        ((ParentInfoDetailConstract.Model) getModel()).getDictVersion(array, type, new DataCallBack<DictVersionBean>() {
            @Override
            public void onSuccess(DictVersionBean dictVersionBean) {
                onDictVersionLoaded(dictVersionBean);
            }

            public void onDictVersionLoaded(final DictVersionBean dictVersionBean) {
                try {
                    // The first array element, joined with type, names the cache entry. For
                    // example, type "grade" and array ["7"] give the file name and version key
                    // "grade7".
                    final String key = array.getString(0);
                    Log.d("HF", "onSuccess: " + array.getString(0));
                    // isUpdate chooses between a fresh download from the server and the locally
                    // stored file.
                    if (dictVersionBean.isUpdate()) {
                        Log.d("HF", "从服务器拉取数据并存在本地: ");
                        ((ParentInfoDetailConstract.Model) getModel()).getDictData(array, type, new DataCallBack<List<WheelDialogItem>>() {
                            @Override
                            public void onSuccess(List<WheelDialogItem> wheelDialogItems) {
                                onDictDataLoaded(wheelDialogItems);
                            }

                            public void onDictDataLoaded(List<WheelDialogItem> wheelDialogItems) {
                                if (!isViewDetached()) {
                                    getAttachedView().hideProgressDialog();
                                    if (wheelDialogItems != null) {
                                        getAttachedView().showWheelDialog(wheelDialogItems);
                                        // The file and the version are written only after the list
                                        // has been shown to an attached view. A detached view or a
                                        // null list leaves both the file and the version
                                        // unchanged.
                                        FileCacheUtil.writeDictFile(type + key, new Gson().toJson(wheelDialogItems));
                                        AppParams.getInstance().getParamsCache().put(type + key, dictVersionBean.getVersion());
                                    } else {
                                        getAttachedView().showEmptyLayout();
                                    }


                                }
                            }

                            @Override
                            public void onError(int errorCode, String errorMessage) {
                                if (!isViewDetached()) {
                                    getAttachedView().hideProgressDialog();
                                    getAttachedView().showToast(errorMessage);
                                }
                            }
                        });
                    } else {
                        Log.d("HF", "从本地获取: ");
                        // Reads back the JSON that the download branch wrote under the same name.
                        String data = FileCacheUtil.readDictFile(type + key);
                        Log.d("HF", "onSuccess: " + data);
                        // A TypeToken is needed because Gson cannot be given a generic
                        // List<WheelDialogItem> as a plain class.
                        Type listType = new TypeToken<List<WheelDialogItem>>() {
                        }.getType();
                        List<WheelDialogItem> items = new Gson().fromJson(data, listType);
                        // The file is read and parsed before the detached check; only hiding the
                        // dialog and showing the list depend on it.
                        if (!isViewDetached()) {
                            getAttachedView().hideProgressDialog();
                            getAttachedView().showWheelDialog(items);
                        }
                    }
                } catch (Exception ex) {
                    // An empty array or a null version bean throws inside this block; the
                    // exception is printed and the empty layout is shown.
                    ex.printStackTrace();
                    if (!isViewDetached()) {
                        getAttachedView().hideProgressDialog();
                        getAttachedView().showEmptyLayout();
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // A failed version check ends the request here, and neither the download nor the
                // local file is tried.
                if (!isViewDetached()) {
                    getAttachedView().hideProgressDialog();
                    getAttachedView().showToast(errorMessage);
                }
            }
        });
    }

}
