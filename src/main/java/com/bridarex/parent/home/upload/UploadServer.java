/*
 * IntentService whose onCreate builds a QiniuUploader from the download URL and upload token in
 * the user system config. Each start adds up the sizes of the listed files and rebuilds the
 * uploader if it is missing. Intents queued by super.onStart reach onHandleIntent, which logs each
 * non-empty path.
 */
package com.bridarex.parent.home.upload;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.bridarex.base.SBApplication;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * onStart sums the file sizes before super.onStart queues the intent, and onHandleIntent reads the
 * paths from each queued intent on the worker thread.
 */
public class UploadServer extends IntentService {

    private final String TAG = "UploadServer";

    private boolean mRequestingToken = false;
    private QiniuUploader mQiniuUpload;
    /**
     * Total in bytes, added to on every start and never reset, so it grows across intents for the
     * service's lifetime; logged divided by 1024 as KB.
     */
    private double allFileSize;
    private HashMap<String,Long> fileSizeMap = new HashMap<>();
    private HashMap<String,Double> fileUploadPercentMap = new HashMap<>();
    private String mQiniuUrl;
    private String mQiniuUptoken;

    public UploadServer() {
        super("UploadServer");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.info(TAG, "onCreate()");
        initQiniu();
    }

    @Override
    public void onStart(@Nullable Intent intent, int startId) {
        LogUtil.info(TAG,"onStart()");
        // A null intent returns before super.onStart, so it is never queued and onHandleIntent
        // never sees it.
        if(intent!=null){
            ArrayList<String> uploadFilePaths =intent.getStringArrayListExtra("upload_file_path");
            for(String filePath:uploadFilePaths){
                allFileSize += getFileLength(filePath);
            }
            LogUtil.info(TAG,"onStart()  filesSize="+allFileSize/1024+"kb");
            if(mQiniuUpload ==null){
                initQiniu();
            }
        }else{
            return;
        }

        super.onStart(intent, startId);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.info(TAG, "onDestroy()");
    }


    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        LogUtil.info(TAG, "onHandleIntent()");
        if (intent != null) {
            ArrayList<String> uploadFilePaths = intent.getStringArrayListExtra("upload_file_path");
            // Null or empty path lists are skipped; blank entries inside a list are skipped one by
            // one.
            if (uploadFilePaths != null && uploadFilePaths.size()!=0){
                for (String path : uploadFilePaths) {
                    if (!TextUtils.isEmpty(path)) {
                        LogUtil.info(TAG, "onHandleIntent() path=" + path);
                    }

                }
            }
        }
    }


    /**
     * URL and token are fetched only while still empty, so later calls keep the first values. The
     * uploader is built only with a non-empty URL and a non-null token. Any exception from the
     * config lookup is caught and printed, leaving mQiniuUpload null so the next onStart tries
     * again.
     */
    public void initQiniu() {

        try{
            if (TextUtils.isEmpty(mQiniuUrl)) {
                mQiniuUrl = UserManager.getInstance().getSystemConfig().getDownurl();
            }
            if (TextUtils.isEmpty(mQiniuUptoken)) {
                mQiniuUptoken = UserManager.getInstance().getSystemConfig().getUploadtoken();
            }
            LogUtil.error(TAG,"initQiniu()  mQiniuUrl="+mQiniuUrl+"   hasUptoken="+(mQiniuUptoken != null));
            if(!TextUtils.isEmpty(mQiniuUrl) && mQiniuUptoken !=null){
                mQiniuUpload = new QiniuUploader(SBApplication.getInstance(), mQiniuUrl);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }




    /**
     * Null or empty path counts as 0 bytes.
     */
    private long getFileLength(String filePath){
        if(TextUtils.isEmpty(filePath)){
            return 0;
        }
        File file =new File(filePath);
        return getFileLength(file);
    }

    private long getFileLength(File file){
        // Missing paths and directories count as 0 bytes, so they add nothing to the total.
        if(file !=null && file.exists() && file.isFile()){
            return file.length();
        }

        return 0;
    }



    private int getUplaodProcess(String key, double percent){

        Log.d(TAG, "getUplaodProcess() key=" + key + "    percent=" + percent);
        return 0;
    }


}
