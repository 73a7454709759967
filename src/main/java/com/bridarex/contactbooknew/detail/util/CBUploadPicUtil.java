/*
 * Uploads a list of images one at a time through QiniuUpload and hands the finished entry list to
 * a listener. upload turns each input string into an AddPicInfo, then uploadNext sends the first
 * local entry that still lacks a URL. PicUploadCallback stores the returned key at currentIndex
 * and calls uploadNext again until no entry remains, and then onComplete fires. When no rule or
 * token is cached, fetchUploadToken requests them and re-enters uploadNext. All progress lives in
 * the shared instance's fields, so each call to upload replaces the lists of the run before it.
 */
package com.bridarex.contactbooknew.detail.util;

import android.content.Context;
import android.text.TextUtils;

import com.quatevex.common.utils.StringUtils;
import com.bridarex.http.XMRequestParam;
import com.bridarex.im.chat.utils.ChatUtils;
import com.bridarex.utils.QiniuUpload;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.GuardedParseTaskListener;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

import rx.functions.Action0;

public class CBUploadPicUtil {
    /**
     * Lazily created shared instance; its fields carry state from one upload call to the next.
     */
    private static CBUploadPicUtil instance = null;
    private ArrayList<String> picSources;
    /**
     * One entry per source string, in the same order. URLs are filled in as uploads succeed, and
     * this same list object is handed to onComplete.
     */
    private ArrayList<AddPicInfo> picInfos;
    private UploadProcessListener listener;
    private Context context;
    /**
     * Rule and token from the /app/qiniu request stay cached across upload calls until a new fetch
     * replaces them, so later runs skip the request.
     */
    private String qiniuRule;
    private String uploadToken;
    private boolean autoUpload = false;
    /**
     * Index in picInfos of the file now uploading; onSuccess writes the key there, which works
     * because uploadNext starts one upload at a time.
     */
    private int currentIndex = 0;

    public static CBUploadPicUtil getInstance() {
        if (instance == null) {
            synchronized (CBUploadPicUtil.class) {
                instance = new CBUploadPicUtil();
            }
        }
        return instance;
    }

    /**
     * Strings beginning with "http" go into the first AddPicInfo argument and all others into the
     * second. For one remote and one local string, only the local entry gets a non-empty path;
     * with no local path, onComplete fires at once.
     */
    public void upload(Context context,ArrayList<String> pathList,boolean autoUpload, UploadProcessListener listener) {
        this.context=context;
        this.listener = listener;
        this.autoUpload=autoUpload;
        if (picSources != null) {
            picSources.clear();
        } else {
            picSources = new ArrayList<>();
        }
        if (picInfos != null) {
            picInfos.clear();
        } else {
            picInfos = new ArrayList<>();
        }
        picSources.addAll(pathList);
        for (int i = 0; i < picSources.size(); i++) {
            if (picSources.get(i).startsWith("http")) {
                picInfos.add(new AddPicInfo(picSources.get(i), ""));
            } else {
                picInfos.add(new AddPicInfo("", picSources.get(i)));
            }
        }
        if (hasLocalFile()) {
            uploadNext();
        } else {
            notifyComplete();
        }
    }

    private void notifyComplete(){
        if(listener!=null){
            listener.onComplete(picInfos);
        }
    }

    private boolean hasLocalFile(){
        if(picInfos!=null&&picInfos.size()>0){
            for(AddPicInfo addPicInfo:picInfos){
                if(!StringUtils.isEmpty(addPicInfo.getsPath())){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A null path starts no upload; a missing file is reported to the listener through onFail.
     */
    private void uploadFile(String fileUri) {
        if (fileUri != null) {
            File fileToUpload = new File(fileUri);
            if (fileToUpload.exists()) {
                QiniuUpload upload = new QiniuUpload(context, qiniuRule);
                upload.setListener(new PicUploadCallback());
                upload.uploadFile(fileToUpload, uploadToken);
            } else if (listener != null) {
                listener.onFail();
            }
        }
    }

    /**
     * Records and starts the first entry with an empty URL and a non-empty path, and ends the scan
     * there; if no entry qualifies, the run is complete. A missing rule or token diverts to
     * fetchUploadToken, whose success calls back here.
     */
    private void uploadNext(){
        if (!TextUtils.isEmpty(qiniuRule) && !TextUtils.isEmpty(uploadToken)) {
            boolean finish = true;
            for(int i=0;i<picInfos.size();i++){
                AddPicInfo addPicInfo=picInfos.get(i);
                if(StringUtils.isEmpty(addPicInfo.getsUrl())){
                    if(!StringUtils.isEmpty(addPicInfo.getsPath())){
                        finish = false;
                        currentIndex=i;
                        uploadFile(addPicInfo.getsPath());
                        break;
                    }
                }
            }
            if(finish){
                notifyComplete();
            }
        }else{
            fetchUploadToken();
        }
    }

    /**
     * Empties the URL of every local entry, so the next uploadNext restarts from the first local
     * entry and re-sends files that had already succeeded; remote entries keep their URL.
     */
    private void clearUrls() {
        for (AddPicInfo addPicInfo : picInfos) {
            if (!StringUtils.isEmpty(addPicInfo.getsPath())) {
                addPicInfo.setsUrl("");
            }
        }
    }

    /**
     * A null response or a failed request shows a toast and reports onFail to the listener.
     */
    private void fetchUploadToken() {
        XMRequestParam param = new XMRequestParam("/app/qiniu", 1013);
        param.setRequestMediaType(0);
        // Both outcomes are moved to the main thread again through ChatUtils before they touch
        // fields or the listener.
        HttpManager.requestPostingToMainThread(param, new GuardedParseTaskListener<QiniuInfo>(QiniuInfo.class) {

            @Override
            public void onResult(final QiniuInfo info) {
                ChatUtils.runOnMainThread(new Action0() {
                    @Override
                    public void call() {
                        if (info != null) {
                            qiniuRule = info.getQiniurule();
                            uploadToken = info.getUploadtoken();
                            uploadNext();
                        } else {
                            ToastUtils.showGlobalToast("获取图片token失败");
                            if (listener != null) {
                                listener.onFail();
                            }
                        }
                    }
                });

            }

            @Override
            public void onTaskFailed(final ResultBean2 resultBean) {
                super.onTaskFailed(resultBean);
                ChatUtils.runOnMainThread(new Action0() {
                    @Override
                    public void call() {
                        ToastUtils.showGlobalToast(resultBean.getMsg());
                        if (listener != null) {
                            listener.onFail();
                        }
                    }
                });
            }
        });
    }


    private class PicUploadCallback implements QiniuUpload.QiniuUploadListener {
        @Override
        public void onProcess(String taskId, double percent) {
            LogUtil.debug("uploadLog", "上传图片中...:" + percent);
        }

        @Override
        public void onSuccess(String taskId, String urlKey) {
            LogUtil.debug("uploadLog", "上传图片成功,地址:" + urlKey);
            picInfos.get(currentIndex).setsUrl(urlKey);
            uploadNext();
        }

        /**
         * Cancellation only logs, so the listener gets neither onComplete nor onFail.
         */
        @Override
        public void onCancelled() {
            LogUtil.error("uploadLog", "上传图片onCancelled");
        }

        /**
         * Any failure first clears the local URLs. After a 401, the new token's success restarts
         * uploading from the first local entry; other codes end the run with onFail.
         */
        @Override
        public void onFailure(final int code) {
            LogUtil.error("uploadLog", "上传图片失败");
            clearUrls();
            ChatUtils.runOnMainThread(new Action0() {
                @Override
                public void call() {
                    // 401: token expired, fetch a new one and retry
                    if (401 == code) {
                        fetchUploadToken();
                    }else{
                        if(listener != null){
                            listener.onFail();
                        }
                    }
                }
            });
        }
    }

    /**
     * onComplete receives the utility's own picInfos list, which the next upload call clears.
     */
    public interface UploadProcessListener {
        void onProgress();
        void onComplete(ArrayList<AddPicInfo> picInfos);
        void onFail();
    }
}
