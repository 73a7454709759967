/*
 * Submits a medicine application, or a re-edit of an existing one, and uploads any local images
 * before the request goes out. submit splits the caller's image list into entries that are already
 * remote, kept in the remoteUrl field, and local paths, which become one upload task. When that
 * upload completes, UploadCallback passes the returned URLs to getData on the UI thread; with no
 * local images, submit calls getData directly. getData adds remoteUrl to the list and picks the
 * request from the view's medicine type: 1 applies and returns RESULT_OK, and 2 re-edits, then
 * reopens the description screen.
 */
package com.bridarex.health.takemedicine.presenter2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bridarex.health.takemedicine.bean.EditMedicineBean;
import com.bridarex.health.takemedicine.contract.ApplyMedicineContract;
import com.bridarex.health.takemedicine.model.ApplyMedicineModel;
import com.bridarex.health.takemedicine.presenter.TakeMedicinePresenter;
import com.bridarex.health.takemedicine.ui.activity.ApplyMedicineActivity;
import com.bridarex.health.takemedicine.ui.activity.TakeMedicineDescActivity;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.utils.CollectionUtils;
import com.bridarex.utils.Upload.UploadManager2;
import com.bridarex.utils.Upload.UploadTask;
import com.bridarex.utils.Upload.UploadTaskListener;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.ui.uibase.manager.AppActivityManager;
import com.quatevex.ui.uibase.model.IBaseModel;
import com.tencent.mm.opensdk.utils.Log;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

public class ApplyMedicinePresenter extends BaseParentPresenter<ApplyMedicineContract.View, ApplyMedicineContract.Model> implements ApplyMedicineContract.Presenter {
    /**
     * Shared by submit and getData: submit rebuilds it on each call, and getData appends its
     * entries to whatever list it receives, including the list built later by the upload callback.
     */
    private ArrayList<String> remoteUrl;

    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    /**
     * createParentModel and createModel both go through here, so each call builds a new
     * ApplyMedicineModel.
     */
    protected ApplyMedicineModel newModel() {
        return new ApplyMedicineModel();
    }

    /**
     * Changes the caller's mImages in place: remote entries are removed from it, so afterwards it
     * holds only local paths. Example: with a local path A and an https: entry B, remoteUrl
     * becomes [B], only A is uploaded, and getData later sends [uploaded A, B].
     */
    @Override
    public void submit(String treatMentType, final String param, ArrayList<String> mImages, boolean isOriginal, final String medicineId) {
        ((ApplyMedicineActivity) getAttachedView()).showProgressDialog();
        remoteUrl = new ArrayList<>();
        // Images that are already remote URLs are set aside; only local files get uploaded
        if (!CollectionUtils.isEmpty(mImages)) {
            // An explicit Iterator is used because removing through iterator.remove is the only
            // way to drop elements while looping without a ConcurrentModificationException.
            for (Iterator<String> iterator = mImages.iterator(); iterator.hasNext(); ) {
                String next = iterator.next();
                // Only the http: and https: prefixes count as remote; every other entry is treated
                // as a local file to upload.
                if (next.startsWith("http:") || next.startsWith("https:")) {
                    remoteUrl.add(next);
                    iterator.remove();
                }
            }
        }
        // Checked again because the loop above may have emptied the list, for example when every
        // image was already remote.
        if (!CollectionUtils.isEmpty(mImages)) {
            String[] imgs = new String[mImages.size()];
            // imgs keeps the plain local paths and is only read for its length; imgsUrl holds the
            // values that are joined and handed to the upload task.
            String[] imgsUrl = new String[mImages.size()];
            for (int i = 0; i < mImages.size(); i++) {
                imgs[i] = mImages.get(i);
                imgsUrl[i] = mImages.get(i);
                // When isOriginal is set, a fixed prefix is put in front of each path in imgsUrl
                // only, so the entries in imgs stay unchanged.
                if (isOriginal) {
                    imgsUrl[i] = "uoriginal_obu_mp" + imgsUrl[i];
                }
            }
            String imgsPath = "";
            // The list is non-empty at this point, so imgsPath becomes the entries joined by
            // commas; for example, paths p1 and p2 give "p1,p2".
            if (imgs.length > 0) {
                imgsPath = com.quatevex.common.utils.CollectionUtils.join(imgsUrl, ",");
            }
            // The task carries the request parameters along with the image paths, and the listener
            // is attached before startTask so that it is registered when the task begins
            // reporting.
            final UploadTask mUploadTask = UploadManager2.getInstance().createTaskDetailed(treatMentType, param, medicineId, imgsPath);
            mUploadTask.addListener(new UploadCallback(treatMentType, param, medicineId));
            UploadManager2.getInstance().startTask(mUploadTask.getTaskId());
        } else {
            // No local images are left, so the request is sent at once with the empty or null
            // list; getData then adds the remote URLs from remoteUrl.
            getData(treatMentType, param, mImages, medicineId, UserManager.getInstance().getCurrentBaby().getStudentid());
        }
    }

    /**
     * Keeps the submit arguments so that onCompleted can forward them to getData; only onCompleted
     * and onFailed touch the view, and the other callbacks just log.
     */
    private class UploadCallback implements UploadTaskListener {
        private String treatMentType;
        private String param;
        private String medicineId;

        public UploadCallback(String treatMentType, String param, String medicineId) {
            this.treatMentType = treatMentType;
            this.param = param;
            this.medicineId = medicineId;
        }

        @Override
        public void onStart(UploadTask task) {
            Log.d("summer", "onStart");
        }

        @Override
        public void onUploading(UploadTask task) {
            Log.d("summer", "onUploading");
        }


        @Override
        public void onCancel(UploadTask task) {
            Log.d("summer", "onCancel");

        }

        @Override
        public void onCompleted(UploadTask task) {
            if (isViewDetached()) {
                return;
            }
            Log.d("summer", "onCompleted");
            String imgsUrl = task.getEntity().getImgsUrl();
            Log.d("summer", "imgsUrl" + imgsUrl);
            // The uploaded URLs come back as one comma-separated string; for example, "u1,u2"
            // becomes the list [u1, u2].
            String[] split = imgsUrl.split(",");
            final ArrayList<String> urls = new ArrayList<>();
            if (split.length > 0) {
                for (String s : split) {
                    urls.add(s);
                }
            }
            // getData shows dialogs and may finish the activity, so it is posted to the UI thread
            // instead of running on the listener's thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getData(treatMentType, param, urls, medicineId, UserManager.getInstance().getCurrentBaby().getStudentid());
                }
            });
        }

        @Override
        public void onFailed(UploadTask task, final int code, final String message) {
            if (isViewDetached()) {
                return;
            }
            Log.d("summer", "onFailed");
            // Hides the dialog and shows the upload's message, or a fixed fallback text when that
            // message is null or empty; the screen stays open so the user can retry.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((ApplyMedicineActivity) getAttachedView()).hideProgressDialog();
                    ((ApplyMedicineActivity) getAttachedView()).showToast(!TextUtils.isEmpty(message) ? message : "提交失败");
                }
            });
        }

        @Override
        public void onProcess(UploadTask task, double process_double) {
            Log.d("summer", "onProcess:" + process_double);

        }
    }

    /**
     * Adds remoteUrl to lists (created here if null) and converts the result to an array. Uploaded
     * URLs come first, so [u1] plus remoteUrl [r1] gives [u1, r1]. A medicine type other than 1 or
     * 2 sends nothing.
     */
    @Override
    public void getData(final String treatMentType, final String param, ArrayList<String> lists, final String medicineId, final String studentId) {
        if (lists == null) {
            lists = new ArrayList<>();
        }
        if (!CollectionUtils.isEmpty(remoteUrl)) {
            for (String url : remoteUrl) {
                lists.add(url);
            }
        }
        int medicineType = ((ApplyMedicineActivity) getAttachedView()).getMedicineType();
        String[] urls = lists.toArray(new String[lists.size()]);
        // Apply path: on success the activity returns RESULT_OK with an empty Intent and finishes;
        // on failure it stays open and shows the server message.
        if (1 == medicineType) {
            ((ApplyMedicineActivity) getAttachedView()).showProgressDialog();
            ((ApplyMedicineModel) getModel()).applyMedicine(treatMentType, param, urls, medicineId, studentId, new IntegralRequestTask(Object.class) {
                @Override
                public void onTaskFailed(ResultBean2 resultbean) {
                    if (isViewDetached()) {
                        return;
                    }
                    ((ApplyMedicineActivity) getAttachedView()).hideProgressDialog();
                    ((ApplyMedicineActivity) getAttachedView()).showToast(resultbean.getMsg());
                }

                // Reports the request as canceled once the view has detached, which matches the
                // early return in each callback.
                @Override
                public boolean hasCanceled() {
                    return isViewDetached();
                }

                @Override
                public void onResult(Object l) {
                    if (isViewDetached()) {
                        return;
                    }
                    ((ApplyMedicineActivity) getAttachedView()).hideProgressDialog();
                    Intent lIntent = new Intent();
                    ((ApplyMedicineActivity) getAttachedView()).setResult(Activity.RESULT_OK, lIntent);
                    ((ApplyMedicineActivity) getAttachedView()).finish();
                }
            });
        } else if (2 == medicineType) {
            ((ApplyMedicineActivity) getAttachedView()).showProgressDialog();
            // The id of the record being re-edited comes from the view, separately from the
            // medicineId argument, and it also names the description screen that is reopened
            // afterwards.
            final String medicineId1 = ((ApplyMedicineActivity) getAttachedView()).getMedicineReEditId();
            ((ApplyMedicineModel) getModel()).reEditMedicine(medicineId1, treatMentType, param, urls, medicineId, new IntegralRequestTask<EditMedicineBean>(EditMedicineBean.class) {
                @Override
                public void onTaskFailed(ResultBean2 resultbean) {
                    if (isViewDetached()) {
                        return;
                    }
                    ((ApplyMedicineActivity) getAttachedView()).hideProgressDialog();
                    ((ApplyMedicineActivity) getAttachedView()).showToast(resultbean.getMsg());
                    // For these two result codes, the failure is followed by the same navigation
                    // as a success after the toast: the description screen is reopened and this
                    // screen is closed.
                    if (resultbean.getCode() == 138006 || resultbean.getCode() == 138007) {
                        AppActivityManager.getInstance().finishActivity(TakeMedicineDescActivity.class);
                        TakeMedicineDescActivity.start((Context) getAttachedView(), medicineId1);
                        EventBus.getDefault().post(new TakeMedicinePresenter());
                        ((ApplyMedicineActivity) getAttachedView()).finish();
                    }
                }

                @Override
                public boolean hasCanceled() {
                    return isViewDetached();
                }

                @Override
                public void onResult(EditMedicineBean l) {
                    if (isViewDetached()) {
                        return;
                    }
                    ((ApplyMedicineActivity) getAttachedView()).hideProgressDialog();
                    // Finishes any open description activity before starting a new one for
                    // medicineId1, then posts a TakeMedicinePresenter object on EventBus for its
                    // subscribers.
                    AppActivityManager.getInstance().finishActivity(TakeMedicineDescActivity.class);
                    TakeMedicineDescActivity.start((Context) getAttachedView(), medicineId1);
                    EventBus.getDefault().post(new TakeMedicinePresenter());
                    ((ApplyMedicineActivity) getAttachedView()).finish();
                }
            });
        }
    }
}
