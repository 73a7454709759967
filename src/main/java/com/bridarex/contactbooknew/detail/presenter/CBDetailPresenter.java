/*
 * Coordinates saving a performance record from the detail screen, loading the icon info and
 * clearing a red-dot flag. To submit, any selected pictures are uploaded first, their URLs are
 * stored on the rating bean, and then the save goes through CBDetailModel. After the save
 * succeeds, the same bean is updated locally before the view hears about it. Callbacks for the
 * save and the icon load check whether the view has detached before touching the bean or the view.
 */
package com.bridarex.contactbooknew.detail.presenter;

import android.text.TextUtils;

import com.bridarex.contactbooknew.detail.contract.CBDetailContract;
import com.bridarex.contactbooknew.detail.model.CBDetailModel;
import com.bridarex.contactbooknew.detail.util.AddPicInfo;
import com.bridarex.contactbooknew.detail.util.CBUploadPicUtil;
import com.bridarex.contactbooknew.main.bean.CBDetailBean;
import com.bridarex.contactbooknew.main.bean.CBDetailIconInfo;
import com.bridarex.im.chat.utils.ChatUtils;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.pay.mtop.MainThreadCallback;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.ui.uibase.model.IBaseModel;

import java.util.ArrayList;

public class CBDetailPresenter extends BaseParentPresenter {
    /**
     * createParentModel and createModel each return their own new CBDetailModel, so the two hooks
     * never share one instance.
     */
    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    protected CBDetailModel newModel() {
        return new CBDetailModel();
    }

    /**
     * The upload step runs only when the picture list is non-empty. An empty list goes straight to
     * savePerformance, and the bean's existing picture array is used.
     */
    public void submitPerformance(final long infoid, final int status, final CBDetailBean.HomePerform ratebean, final String parentsay, ArrayList<String> selectImgPathList, boolean iscompress) {
        if (!ChatUtils.isEmpty(selectImgPathList)) {
            CBUploadPicUtil.getInstance().upload(getActivity(), selectImgPathList, iscompress, new CBUploadPicUtil.UploadProcessListener() {
                @Override
                public void onProgress() {
                }

                @Override
                public void onComplete(ArrayList<AddPicInfo> picInfos) {
                    // Collects the zero-based indexes of the pictures that came back without a
                    // URL. If pictures 1 and 3 fail, the text is " 1  3 ", and it goes into the
                    // toast.
                    StringBuffer failPos = new StringBuffer();
                    ArrayList<String> sUrls = new ArrayList<String>();
                    boolean uploadFailed = false;
                    for (int i = 0; i < picInfos.size(); i++) {
                        AddPicInfo info = picInfos.get(i);
                        if (TextUtils.isEmpty(info.getsUrl())) {
                            uploadFailed = true;
                            failPos.append(" " + i + " ");
                            //upload picture failed!
                        } else {
                            sUrls.add(info.getsUrl());
                        }

                    }

                    // A single failed picture cancels the whole save, so nothing is sent with only
                    // part of the pictures.
                    if (uploadFailed) {
                        ((CBDetailContract.View) getAttachedView()).hideProgressDialog();
                        ToastUtils.showGlobalToast("图片上传失败：第" + failPos.toString() + "张图片上传失败");
                    } else {
                        if (ratebean != null) {
                            // The new URLs, kept in upload order, replace the bean's picture list
                            // before saving, so getPicArray in savePerformance reads them.
                            ratebean.setParentpic(sUrls);
                            savePerformance(infoid, status, ratebean, parentsay);
                        } else {
                            ToastUtils.showGlobalToast("保存失败");
                        }
                    }
                }

                @Override
                public void onFail() {
                    ((CBDetailContract.View) getAttachedView()).hideProgressDialog();
                    ToastUtils.showGlobalToast("图片上传失败");
                }
            });

        } else {
            savePerformance(infoid, status, ratebean, parentsay);
        }
    }


    /**
     * Sends the note, picture array, rating array and status to the model. On success, it writes
     * the saved note onto the bean, sets the status to 2 and fills in the family nickname as the
     * relation if none was set. It then hides the progress dialog and tells the view the edit
     * succeeded.
     */
    private void savePerformance(final long infoid, final int status, final CBDetailBean.HomePerform ratebean, final String parentsay) {

        ((CBDetailModel) getModel()).savePerformance(infoid, parentsay, ratebean.getPicArray(), ratebean.getRatingArray(), status, new MainThreadCallback() {
            @Override
            public void onSuccess(Object result) {
                handleSaveSuccess((String) result);
            }

            public void handleSaveSuccess(String result) {
                // If the view has detached, it returns before touching the bean, so the local copy
                // stays unchanged when nothing is shown.
                if (isViewDetached()) {
                    return;
                } else {
                    ratebean.setParentsay(parentsay);
                    ratebean.setStatus(2);
                    if (TextUtils.isEmpty(ratebean.getParentrelation())) {
                        ratebean.setParentrelation(UserManager.getInstance().getFamilyNick());
                    }

                }
                ((CBDetailContract.View) getAttachedView()).hideProgressDialog();
                ((CBDetailContract.View) getAttachedView()).onEditSuccess();
            }

            @Override
            public void onFail(String errStr) {
                // On failure the bean is left as it was, and the server's error text is shown as a
                // toast.
                if (!isViewDetached()) {
                    ((CBDetailContract.View) getAttachedView()).hideProgressDialog();
                    ToastUtils.showGlobalToast(errStr);
                }
            }
        });
    }

    /**
     * Asks the model to clear the red-dot mark for this info id. Success and failure both end
     * without any update to the view.
     */
    public void deleteRedDot(long infoid) {
        ((CBDetailModel) getModel()).deleteRedDot(infoid, new MainThreadCallback() {
            @Override
            public void onSuccess(Object result) {
                handleDeleteSuccess((String) result);
            }

            public void handleDeleteSuccess(String result) {
                if (isViewDetached()) {
                    return;
                }
            }

            @Override
            public void onFail(String errStr) {
                if (isViewDetached()) {
                    return;
                }
            }
        });
    }

    /**
     * Shows the progress dialog before making the request. Both outcomes hide it again, but only
     * while the view is still attached. On success, the icon info is passed to onInitData. On
     * failure, the error text goes to the view's own toast.
     */
    public void loadIconInfo() {
        ((CBDetailContract.View) getAttachedView()).showProgressDialog();
        ((CBDetailModel) getModel()).getCBDetailIconInfo(new MainThreadCallback() {
            @Override
            public void onSuccess(Object result) {
                handleIconInfo((CBDetailIconInfo) result);
            }

            public void handleIconInfo(CBDetailIconInfo result) {
                if (isViewDetached()) {
                    return;
                }
                ((CBDetailContract.View) getAttachedView()).hideProgressDialog();
                ((CBDetailContract.View) getAttachedView()).onInitData(result);
            }

            @Override
            public void onFail(String errStr) {
                if (isViewDetached()) {
                    return;
                }
                ((CBDetailContract.View) getAttachedView()).hideProgressDialog();
                ((CBDetailContract.View) getAttachedView()).showToast(errStr);
            }
        });
    }

}
