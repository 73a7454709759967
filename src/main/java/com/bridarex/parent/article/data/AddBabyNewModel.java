/*
 * Model behind adding a baby. It uploads a head image to Qiniu on a pooled thread, and it posts
 * the new baby's fields to the family-group service on the UI-thread request path. Results go back
 * through the caller's DataCallBack. On a successful add, the same BabyBean passed in comes back
 * with its babyuid filled from the response. The image upload reports every failure as error code
 * 5 with an empty message.
 */
package com.bridarex.parent.article.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bridarex.baby.BabyBean;
import com.bridarex.http.XMNewRequestParam;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.parent.article.contract.AddBabyNewContract;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.thread.ThreadPoolManager2;
import com.bridarex.utils.QiniuUpload;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;

public class AddBabyNewModel extends BaseParentModel implements AddBabyNewContract.IModel {

    @Override
    public void uploadHeadImgData(final String imagePath, final DataCallBack callback) {
        // The download URL and upload token are read from the system config on the calling thread,
        // before the task is queued.
        final String downUrl = UserManager.getInstance().getSystemConfig().getDownurl();
        final String uploadToken = UserManager.getInstance().getSystemConfig().getUploadtoken();
        ThreadPoolManager2.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // If either config value is missing, the error callback runs on the pool thread
                // and no upload is attempted.
                if (TextUtils.isEmpty(downUrl) || TextUtils.isEmpty(uploadToken)) {
                    callback.onError(5, "");
                    return;
                }
                QiniuUpload mQiniuUpload = new QiniuUpload(downUrl);
                mQiniuUpload.uploadPath(imagePath, uploadToken);
                // Only onSuccess gives a result; progress updates are ignored.
                mQiniuUpload.setListener(new QiniuUpload.QiniuUploadListener() {
                    @Override
                    public void onProcess(String fileName, double percent) {
                    }

                    @Override
                    public void onSuccess(String fileName, String url) {
                        callback.onSuccess(url);
                    }

                    // Cancellation and failure both give the same code 5, so the caller cannot
                    // tell them apart.
                    @Override
                    public void onCancelled() {
                        callback.onError(5, "");
                    }

                    @Override
                    public void onFailure(int type) {
                        callback.onError(5, "");

                    }
                });
            }
        });
    }

    @Override
    public void loadAddBabyData(final BabyBean baby, final DataCallBack callBack) {

        // The request targets /family/group with code 10803 and version v1.0; the fields below
        // come from the bean.
        XMNewRequestParam param = new XMNewRequestParam("/family/group", 10803, "v1.0");
        param.put("username", baby.getUsername());
        param.put("userpic", baby.getUserpic());
        // The nickname is always sent as an empty string, whatever the bean holds.
        param.put("nickname", "");
        param.put("sex", baby.getSex());
        param.put("birthday", baby.getBirthday());
        param.put("relationcode", baby.getRelationcode());
        param.put("relationname", baby.getRelationname());

        HttpManager.requestOnUiThread(param, new IntegralRequestTask(String.class) {
            @Override
            public void onResult(Object data) {
                handleResult((String) data);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskFailed(ResultBean2 failedResult) {
                callBack.onError(failedResult.getCode(), failedResult.getMsg());
            }

            // Reads babyuid from the JSON response. If the response is blank, babyuid stays an
            // empty string. The passed-in bean is changed in place and then returned, so callers
            // holding it see the new id.
            public void handleResult(String data) {
                LogUtil.error("gjl", "获取数据 - " + data);
                String babyUid = "";
                if (!StringUtils2.isBlank(data)) {
                    JSONObject jsonObject = JSON.parseObject(data);
                    babyUid = DataParserUtil.getString(jsonObject, "babyuid");
                }
                baby.setBabyuid(babyUid);
                callBack.onSuccess(baby);
            }
        });
    }
}
