/*
 * Binds a video record into an embedded JCVideoPlayerStandard. It sizes the player, loads a
 * thumbnail and picks the playback source in order. The first choice is an existing local file on
 * the record, then the finished download task for the same archive id, then an HTTP caching proxy
 * URL for the remote video. The footer shows either the group time or an unread marker. When
 * playback is about to start, the presenter is told through onVideoClick.
 */
package com.bridarex.school.adapter.viewholder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.model.LifeRecord;
import com.bridarex.model.RecordVideoInfo;
import com.ui.base.RoundProgressBarMicroVideo;
import com.bridarex.utils.Download.DownloadManager;
import com.bridarex.utils.Download.DownloadTask;
import com.bridarex.utils.Utility;
import com.bridarex.utils.WebpUtil;
import com.calvorix.util.LocalDisplay;
import com.calvorix.view.tab.utils.UnreadMsgUtils;
import com.calvorix.view.tab.widget.MsgView;
import com.videocache.HttpProxyCacheServer;

import java.io.File;

import videoplayer_lib.JCVideoPlayer;
import videoplayer_lib.JCVideoPlayerStandard;

public class ItemWithVideo extends BaseItemDelegate{
    private ImageView mSuperImageView;
    private ImageView webThumb;
    private TextView webTitle;
    private JCVideoPlayerStandard vv_video;
    private RoundProgressBarMicroVideo mBarMicroVideo;
    private TextView tv_time_stamp;
    private MsgView mMsgView;

    /**
     * Returns the player found in onFindView, or null before that has run.
     */
    public JCVideoPlayerStandard getInnerVideoPlayer() {
        return vv_video;
    }

    @Override
    public int getViewRes() {
        return R.layout.include_dynamic_item_video;
    }



    @Override
    public void onFindView(@NonNull View v) {
        vv_video = (JCVideoPlayerStandard) v.findViewById(R.id.custom_videoplayer_standard);
        // The timestamp view is looked up only once; later calls keep the first view found.
        if (tv_time_stamp == null)
            tv_time_stamp = (TextView) v.findViewById(R.id.tv_time_stamp);
        mMsgView = (MsgView) v.findViewById(R.id.msg);
    }

    @Override
    protected void bindData(int position, @NonNull View mView,
                            @NonNull LifeRecord data, int dynamicType) {
        LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) vv_video.getLayoutParams();
        // On every bind, the width is set to the screen width minus 60dp and the height to a fixed
        // 240dp.
        mLayoutParams.width = LocalDisplay.SCREEN_WIDTH_PIXELS - LocalDisplay.dp2px(60);
        mLayoutParams.height = LocalDisplay.dp2px(240);
        vv_video.setLayoutParams(mLayoutParams);

        // Each bind replaces the previous listener with one that calls onVideoClick.
        vv_video.setGoingToPlayListener(new JCVideoPlayer.GoingToPlayListener() {
            @Override
            public void onGoingToPlay() {
                mPresenter.onVideoClick();
            }
        });
        if (bgmusic != null) {
            if(!TextUtils.isEmpty(data.getMusicurl())){
                bgmusic.setVisibility(View.VISIBLE);
            }else{
                bgmusic.setVisibility(View.GONE);
            }
        }

        if(TextUtils.isEmpty(data.getGroupTime())) {
            tv_time_stamp.setVisibility(View.GONE);
            UnreadMsgUtils.show(mMsgView, 0);
            UnreadMsgUtils.setSize(mMsgView, LocalDisplay.dp2px(7.5f));
            mMsgView.setVisibility(View.VISIBLE);
        }else {
            tv_time_stamp.setText(data.getGroupTime());
            tv_time_stamp.setVisibility(View.VISIBLE);
            mMsgView.setVisibility(View.GONE);
        }

        String url;
        // getVideourl must be non-null here. HTTP URLs get a vframe query (jpg, offset 1,
        // auto-rotate) and then the WebP suffix. Other values, such as local paths, are used as
        // the thumbnail source unchanged.
        if (data.getVideourl().startsWith("http")) {
            url = WebpUtil.appendWebPUrl(new StringBuffer(data.getVideourl()).append("?vframe/jpg/offset/1/rotate/auto").toString());
        }else {
            url = data.getVideourl();
        }


        Glide.with(context).load(url).centerCrop().into(vv_video.thumbImageView);
        RecordVideoInfo mRecordVideoInfo = data.getRecordVideoInfo();
        String datetime = "";
        if (mRecordVideoInfo!= null && mRecordVideoInfo.getFormat() != null) {
            try {
                // The duration string is parsed as a float, truncated to whole seconds and
                // formatted as m:ss. For example, "125.7" becomes 125, giving 2 minutes and 5
                // seconds, so "2:05". Any parse failure leaves datetime empty.
                int secondinfo = (int) Float.parseFloat(mRecordVideoInfo.getFormat().getDuration());
                int minu = secondinfo / 60;
                int second = secondinfo % 60;
                datetime = String.format("%d:%02d", minu, second);
            } catch (Exception e) {
                datetime = "";
            }
        }

        // The download task is looked up by archivesid, the same id used when a download task is
        // created below. It can be null.
        DownloadTask mlocalTask = DownloadManager.getInstance(context.getContext()).getTask(data.getArchivesid());

        // The prefix is stripped from the record's local path for both the existence check and
        // setUp.
        if(!TextUtils.isEmpty(data.getLocalVideoPath()) && new File(stripLocalPrefix(data.getLocalVideoPath())).exists()){
            vv_video.setUp(new File(stripLocalPrefix(data.getLocalVideoPath())).getAbsolutePath(), 1, "");
        }else if (mlocalTask != null && new File(mlocalTask.getSaveDirPath(),mlocalTask.getFileName()).exists() && mlocalTask.getDownloadStatus() == 5 ) {
            vv_video.setUp(new File(mlocalTask.getSaveDirPath(),mlocalTask.getFileName()).getAbsolutePath(), 1, "");
        }else {
            // Otherwise playback goes through HttpProxyCacheServer, which returns a local proxy
            // URL so the remote file is cached while it plays.
            HttpProxyCacheServer proxy = SBApplication.getProxy();
            String proxyUrl = proxy.getProxyUrl(data.getVideourl());
            vv_video.setUp(proxyUrl, 1, "");
        }
    }

    /**
     * Removes a leading "ob_v_c" once: "ob_v_c/sdcard/a.mp4" becomes "/sdcard/a.mp4", and other
     * paths pass through unchanged.
     */
    private static String stripLocalPrefix(String path) {
        return path.startsWith("ob_v_c") ? path.substring("ob_v_c".length()) : path;
    }

    /**
     * Queues a download of the record's video URL, with archivesid as the task id, so the getTask
     * lookup in bindData can find it later. The file is saved as szy_<archivesid>.mp4 in the local
     * directory. Nothing happens when Utility.getLocalDir returns null.
     */
    private void slientDown(LifeRecord mLifeRecord,String mUrl) {
        File mLocalDir = Utility.getLocalDir();
        if (mLocalDir != null) {
            String mFileName = "szy_" + mLifeRecord.getArchivesid() + ".mp4";
            DownloadTask mDownloadTask = new DownloadTask();
            mDownloadTask.setDownloadId(mLifeRecord.getArchivesid());
            mDownloadTask.setUrl(mLifeRecord.getVideourl());
            mDownloadTask.setFileName(mFileName);
            mDownloadTask.setSaveDirPath(mLocalDir.getAbsolutePath() + File.separator);
            DownloadManager.getInstance(context.getContext()).addTask(mDownloadTask, null);
        }
    }

}
