/*
 * Drives the live-camera screen: it wires a VideoPlayListener to the view at construction and
 * loads cameras through VideoLiveModel in onPrepare. It then pushes the play flags, the camera
 * list and the bottom tip text into the view. The bottom tips are stored in the model, so onUseTry
 * can later lower the try count and redraw the tip. In the tip, the first $adhighlight$ is colored
 * #ff2c2d. Switching and destroy are passed to the listener, and picture upload goes to a lazily
 * created UploadVideoPicHelper.
 */
package com.bridarex.video.live;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.bridarex.chat.util.listener.ValuePostCallback;
import com.calvorix.util.ToastUtil;
import com.bridarex.video.live.bean.BottomTips;
import com.bridarex.video.live.bean.RetCameras;
import com.bridarex.video.live.listener.VideoPlayListener;
import com.bridarex.video.live.upload.UploadVideoPicHelper;

public class VideoLivePresenter  {

    private static final String TAG = "videoLiving";

    private IVideoLiveView mVideoLiveView;
    private IVideoLiveModel mVideoLiveModel;

    private VideoPlayListener mVideoplayListener;
    private UploadVideoPicHelper mUploadVideoPicHelper;

    public VideoLivePresenter(IVideoLiveView videoLiveView) {
        mVideoLiveView = videoLiveView;
        mVideoLiveModel = new VideoLiveModel();
        // The listener needs the view's adapter, so the view must be able to return it before this
        // presenter is built.
        mVideoplayListener = new VideoPlayListener(this,videoLiveView, videoLiveView.getVideoLiveAdapter());
        mVideoLiveView.setListener(mVideoplayListener);
    }

    public void onPrepare(){
        mVideoLiveView.showLoadingView();

        mVideoLiveModel.loadVideoList(new ValuePostCallback<RetCameras>() {
            @Override
            public void onError(int code , String desc) {
                // Error output is skipped once the activity is finishing, so no view or toast work
                // runs on a closing screen.
                if(!mVideoLiveView.getActivity().isFinishing()) {
                    mVideoLiveView.showErrorView();
                    ToastUtil.show(desc);
                }
            }

            @Override
            public void onSuccess(RetCameras retCameras) {
                try {
                    // Playback is marked expired only when the server says expired and no tries
                    // remain; with expired true and 2 tries left, it is not expired.
                    mVideoplayListener.setExpired(retCameras.isExpired() && (0 == retCameras.getTryTimes()));
                    mVideoplayListener.setAutoPlay(retCameras.isAutoPlay());
                    mVideoplayListener.setServerCtrol(retCameras.isControlGuideAutoPlay());
                    mVideoLiveView.setCameras(retCameras.getCameras());

                    BottomTips bottomTips = retCameras.getBottomTips();
                    // Stored so onUseTry can later update the try count and rebuild the tip.
                    mVideoLiveModel.setBottomTips(bottomTips);
                    // If the server sent no bottom tips, the exception is caught below; the flags
                    // and camera list set above stay in place.
                    String strTips = bottomTips.getBottomTips();
                    if(!TextUtils.isEmpty(strTips)){
                        String bottomReplaceTips = bottomTips.getBottomReplaceTips();
                        if(!TextUtils.isEmpty(bottomReplaceTips) && strTips.contains("$adhighlight$")){
                            // The index is taken before replacing: for "Only $adhighlight$ left"
                            // and "3 days", index is 5 and the span covers 5 to 11, exactly the
                            // inserted text. replace swaps every placeholder, but only the first
                            // is colored.
                            int index = strTips.indexOf("$adhighlight$");
                            strTips = strTips.replace("$adhighlight$",bottomReplaceTips);
                            SpannableString spannableString = new SpannableString(strTips);
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff2c2d")),index,index + bottomReplaceTips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mVideoLiveView.setBottomExpiredTips(spannableString, bottomTips.getBottomPicUrl());
                        }else{
                            // Without replacement text or a placeholder, the tip is shown as plain
                            // text.
                            mVideoLiveView.setBottomExpiredTips(strTips, bottomTips.getBottomPicUrl());
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    public void onDestroy(){
        mVideoplayListener.onDestroy();
    }


    public void onSwitchVideo(int index){
        mVideoplayListener.onSwitchVideo(index);
    }

    public void onUseTry(){
        try {
            BottomTips bottomTips = mVideoLiveModel.getBottomTips();
            // Nothing changes unless tips exist, they ask for try counting, and at least one try
            // remains.
            if(null != bottomTips && bottomTips.needCountTryTimes()){
                if(bottomTips.getTryTimes() > 0){
                    // The value returned by minusTryTimes becomes the text put in place of the
                    // placeholder.
                    String strChange = "" + bottomTips.minusTryTimes();
                    // The text comes from the stored BottomTips, not from the view, so each call
                    // starts from the stored text.
                    String strTips = bottomTips.getBottomTips();
                    if(!TextUtils.isEmpty(strTips)){
                        if(!TextUtils.isEmpty(strChange) && strTips.contains("$adhighlight$")){
                            int index = strTips.indexOf("$adhighlight$");
                            strTips = strTips.replace("$adhighlight$",strChange);
                            SpannableString spannableString = new SpannableString(strTips);
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff2c2d")),index,index + strChange.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // Same highlighting as in onPrepare, but the colored part is the new
                            // try count.
                            mVideoLiveView.setBottomExpiredTips(spannableString, bottomTips.getBottomPicUrl());
                        }else{
                            mVideoLiveView.setBottomExpiredTips(strTips, bottomTips.getBottomPicUrl());
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private UploadVideoPicHelper getUploadVideoPicHelper(){
        // Created on the first upload and reused after that.
        if(mUploadVideoPicHelper == null){
            mUploadVideoPicHelper = new UploadVideoPicHelper();
        }
        return mUploadVideoPicHelper;
    }
    /**
     * Returns true once an upload has been started without an exception, not when it has finished.
     * An empty camera id or a null bitmap returns false without uploading.
     */
    public boolean uploadVideoPicture(String cameraId, final Bitmap videoBitmap){
        boolean bUpload = false;
        try {
            if(!TextUtils.isEmpty(cameraId) && null != videoBitmap){
                // The bitmap returned by createBitmap is what gets uploaded, not the caller's
                // bitmap object itself.
                Bitmap copyBitmap = Bitmap.createBitmap(videoBitmap);
                if(null != copyBitmap){
                    getUploadVideoPicHelper().upload(cameraId,copyBitmap);
                    bUpload = true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return bUpload;
    }
}
