/*
 * Builds a GIF from frames pulled from a PlayView and uploads saved GIFs for a camera. createGif
 * works on a pool thread: it clears the GIF folder, asks the view for a frame size, encodes frames
 * and reports the file path through the listener. uploadGif sends a camera's GIF file through a
 * lazily created uploader. On success it removes the local file and calls a server endpoint with
 * the camera id and the returned URL. The static file helpers create folders and files and delete
 * them recursively.
 */
package com.bridarex.video.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.bridarex.base.SBApplication;
import com.bridarex.http.XMRequestParam;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.utils.QiniuUpload;
import com.bridarex.video.live.bean.Camera;
import com.elraro.sdk.PlayView;
import com.quatevex.common.thread.ThreadPoolManager2;
import com.quatevex.common.Core;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.net.http.HttpManager;
import com.waynejo.androidndkgif.GifEncoder;

import java.io.File;

public class VideoGifUtils {
    private QiniuUpload qiniuUpload;

    /**
     * One listener is shared by GIF creation and upload callbacks. A callback made after
     * clearListener reaches no one.
     */
    public OnVideoGifListener listener;

    public void setListener(OnVideoGifListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }

    /**
     * 生成Gif动画
     */
    public void createGif(final int totalFrame, final PlayView playView){
        // The outer catch covers only handing the task to the pool. Errors inside the task are
        // caught and logged in run.
        try{
            ThreadPoolManager2.getInstance().execute(new Runnable() {
                public void run() {
                    Log.d("yxw","开始生成");
                    String gifPath = android.os.Environment.getExternalStorageDirectory() + File.separator + "szyDownload" + File.separator + "gif"+File.separator;
                    String fileName = System.currentTimeMillis()+".gif";
                    // Deletes the whole gif folder and then recreates it, so each new GIF removes
                    // every GIF saved there before.
                    deletePath(gifPath);
                    createFile(gifPath,fileName);
                    try{
                        int videoWidth = 320;//期望实际的宽度
                        // The view returns the real width and height to encode. Anything other
                        // than two positive values skips encoding, and the listener is not called.
                        int[] factSize = playView.startAddGifData(totalFrame,videoWidth);
                        if(factSize!=null&&factSize.length==2&&factSize[0]>0&&factSize[1]>0){
                            GifEncoder gifEncoder = new GifEncoder();
                            gifEncoder.init(factSize[0],factSize[1],gifPath+fileName, GifEncoder.EncodingType.ENCODING_TYPE_SIMPLE_FAST);
                            //将输出的RGB数据转换为bitmap
                            Bitmap gifBmp = Bitmap.createBitmap(factSize[0], factSize[1], Bitmap.Config.ARGB_8888);
                            int frame = 0;
                            // Stops early on the first null frame, so the GIF may hold fewer than
                            // totalFrame frames.
                            while (frame <  totalFrame){
                                byte[] gifRgb = playView.getGifData();
                                if (gifRgb != null) {
                                    gifBmp.copyPixelsFromBuffer(java.nio.ByteBuffer.wrap(gifRgb));
                                    gifEncoder.encodeFrame(gifBmp, 90);
                                } else {
                                    break;
                                }
                                frame++;
                            }
                            gifEncoder.close();
                            if (gifBmp != null) {
                                gifBmp.recycle();
                            }
                            if(listener != null){
                                // Runs on the pool thread, not the thread that called createGif.
                                listener.createGifFinish(gifPath+fileName);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){

        }
    }

    /**
     * 上传gif
     */
    public void uploadGif(Camera camera){
        // Does nothing unless the camera has an id and a GIF path and isSaveGif is false. It also
        // returns quietly when the file is gone.
        if(camera != null && camera.getCameraId()!=null && camera.getPathGif()!=null && !camera.isSaveGif()){
            String fileName = camera.getPathGif();
            File file = new File(fileName);
            if(!file.exists()){
                return;
            }
            GifUploadListener listener = new GifUploadListener();
            // The uploader is built once, using the download URL from the system config at that
            // moment, and reused later. Each call gives it a new listener.
            if(qiniuUpload == null){
                SBApplication.getInstance();
                Context context = Core.getContext();
                String downUrl = UserManager.getInstance().getSystemConfig().getDownurl();
                qiniuUpload = new QiniuUpload(context,downUrl);
            }
            listener.setUploadInfo(camera.getPathGif(),camera.getCameraId());
            qiniuUpload.setListener(listener);
            qiniuUpload.uploadPath(camera.getPathGif(), UserManager.getInstance().getSystemConfig().getUploadtoken());
        }
    }  public static void makeDir(String f_path){
        try {
            File file = new File(f_path);
            if (!file.exists()) {
                file.mkdirs();
            }
        }catch (Exception e){
            Log.i("error:", e+"");
        }
    }
    /**
     * Creates the parent folders first. The returned File may still not exist if creation failed,
     * and it is null only if building the File object itself threw.
     */
    public File createFile(String gifPath,String fileName){
        makeDir(gifPath);
        File f=null;
        try {
            f=new File(gifPath+fileName);
            if(!f.exists()){
                f.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f;
    }
    /**
     * Holds the file path and camera id for one upload. Every outcome removes the local file
     * except onProcess.
     */
    public class GifUploadListener implements QiniuUpload.QiniuUploadListener {
        public void setUploadInfo(String gifPath, String cameraId) {
            this.gifPath = gifPath;
            this.cameraId = cameraId;
        }

        String gifPath;
        String cameraId;

        public void onSuccess(String md5, String url) {
            Log.d("yxw:","gif上传成功"+url);
            // Deletes the local GIF before the server call starts, so a failed server call cannot
            // be retried from the same file.
            XMRequestParam param = new XMRequestParam("/video", 10631);
            param.put("cameraId",cameraId);
            param.put("picUrl",url);
            deletePath(gifPath);
            HttpManager.requestOnUiThread(param, new IntegralRequestTask(String.class) {
                @Override
                public void onResult(Object data) {
                    handleResult((String) data);
                }
                // Runs the base result handling first, then tells the shared listener that the
                // upload is done. Failures only go to the base handler, and the listener is not
                // told.
                public void handleResult(String data) {
                    super.onResult(data);
                    if (listener != null) {
                        listener.uploadGifFinish();
                    }
                }

                @Override
                public void onTaskFailed(ResultBean2 errorResult) {
                    super.onTaskFailed(errorResult);
                }

                @Override
                public boolean hasCanceled() {
                    return false;
                }
            });

        }

        public void onProcess(String md5, double loadedBytes) {
            Log.d("yxw:", Double.toString(loadedBytes));
        }

        public void onCancelled() {
            deletePath(gifPath);
        }

        public void onFailure(int error) {
            Log.d("yxw:","gif上传失败"+error);
            deletePath(gifPath);
        }
    }

    /**
     * Accepts a file or a folder path. A null or empty path does nothing, and any error is logged,
     * not thrown.
     */
    public static void deletePath(String gifPath){
        try {
            if (gifPath != null && gifPath.length() != 0) {
                File file = new File(gifPath);
                if(file.exists()){
                    deleteRecursively(file);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Children are removed before their folder because a folder must be empty to delete. A null
     * listing is treated like an empty folder, and only the folder delete is tried.
     */
    private static void deleteRecursively(File file) {
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                file.delete();
                return;
            }
            for (File f : files) {
                deleteRecursively(f);
            }
            file.delete();
        }
    }

    /**
     * createGifFinish gets the full path of the new GIF file.
     */
    public interface OnVideoGifListener{
        void createGifFinish(String gifPath);
        void uploadGifFinish();
    }

}
