/*
 * Performs the work behind adding a baby: uploading an avatar image to Qiniu storage and saving
 * the baby's details through AddBabyNetWork. Both methods report back through BaseCallbackObject's
 * postUISuccess and postUIFail.
 */
package com.bridarex.baby;

import android.text.TextUtils;

import com.bridarex.base.SBApplication;
import com.bridarex.http.ObjResponse;
import com.bridarex.http.ResultHelper;
import com.bridarex.pay.hybrid.util.ThreadPoolManager;
import com.bridarex.utils.QiniuUpload;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpResultModel;

import szy.poppay.impl.BaseCallbackObject;

public class AddBabyModel implements AddBabyInterface.IModel {

    private AddBabyInterface.INetWork iNetWork;
    public AddBabyModel(){
        iNetWork = new AddBabyNetWork();
    }

    @Override
    public void getUpLoadImage(final String path, final BaseCallbackObject callbackObject) {
        // The bucket and token are read on the calling thread; only the upload runs on the request
        // thread.
        final String bucketName = SBApplication.getUserManager().getSystemConfig().getDownurl();
        final String uptoken = SBApplication.getUserManager().getSystemConfig().getUploadtoken();
        ThreadPoolManager.getInstance().runRequestThread(new Runnable() {
            @Override
            public void run() {
                // Without both a bucket and an upload token the upload is not attempted and the
                // caller gets a failure.
                if (TextUtils.isEmpty(bucketName) || TextUtils.isEmpty(uptoken)) {//未分配七牛bucket或token
                    callbackObject.postUIFail("上传头像失败");
                    return;
                }
                QiniuUpload qiniuUpload = new QiniuUpload(bucketName);
                qiniuUpload.uploadPath(path, uptoken);
                qiniuUpload.setListener(new QiniuUpload.QiniuUploadListener() {
                    @Override
                    public void onProcess(String key, double percent) {

                    }

                    @Override
                    public void onSuccess(String key, String url) {
                        // The URL returned by the upload becomes the success value that the
                        // presenter passes to the view as the avatar.
                        callbackObject.postUISuccess(url);
                    }

                    @Override
                    public void onFailure(int httpCode) {
                        callbackObject.postUIFail("上传头像失败");
                    }

                    @Override
                    public void onCancelled() {

                    }
                });
            }
        });
    }

    @Override
    public void saveBaby(final BabyBean babyBean, final BaseCallbackObject callbackObject) {

        iNetWork.saveBaby(babyBean, new HttpBack(new ObjResponse<>(BabyBean.class)) {
            @Override
            public void onResponse(HttpResultModel result) {
                ResultHelper helper = new ResultHelper(result);
                // On "10000" the server's babyuid is copied into the caller's own bean, and that
                // bean, not the one parsed from the response, is posted as the result.
                if(helper.getRequestCode().equals("10000")){
                    BabyBean mBabyBean = (BabyBean)helper.getObj();
                    babyBean.setBabyuid(mBabyBean.getBabyuid());
                    callbackObject.postUISuccess(babyBean);
                }else{
                    // Passing the server code lets the presenter's two-argument onFail treat
                    // specific codes differently.
                    callbackObject.postUIFail(helper.getOkResponse().mCode,helper.getOkResponse().msg);
                }
            }
        });
    }
}
