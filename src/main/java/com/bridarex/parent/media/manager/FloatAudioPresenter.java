/*
 * Handles the floating audio player's non-UI work: it fetches a play address, keeps local and
 * server play history, and sends playback statistics. fetchPlayInfo turns a play-path response
 * into a plain map for its caller. saveToDb and toAudioVideoBean convert between AudioVideoBean
 * and the stored VideoAudioHistoryBean, so getHistory can rebuild a playable item. Every
 * statistics method reads the source, sourceId and viewMode fields, so setStatInfo has to be
 * called before them or the defaults are reported.
 */
package com.bridarex.parent.media.manager;

import android.text.TextUtils;

import com.bridarex.base.SBApplication;
import com.bridarex.parent.media.bean.AVPlayPathBean;
import com.bridarex.parent.media.bean.AVSourceFileBean;
import com.bridarex.parent.media.bean.AudioVideoBean;
import com.bridarex.parent.media.bean.MediaBean;
import com.bridarex.parent.media.bean.VideoAudioHistoryBean;
import com.bridarex.parent.media.history.VideoAudioHistoryManager;
import com.bridarex.parent.media.model.PlayPathModel;
import com.bridarex.parent.media.model.PlayRecordModel;
import com.bridarex.parent.media.stats.AudioVvStatistics;
import com.bridarex.parent.media.util.AudioVideoUtils;
import com.bridarex.parent.media.util.MediaWifiPolicy;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.model.IDataCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 音频播放器逻辑
 */
public class FloatAudioPresenter {
    private static final String TAG = "FloatAudioPresenter";

    /**
     * Statistics context shared by every report method; it stays "", "" and "mini" until
     * setStatInfo replaces it.
     */
    private String source ="";
    private String sourceId="";
    private String viewMode = "mini";

    PlayRecordModel historyModel = new PlayRecordModel();
    private PlayPathModel playPathModel = new PlayPathModel();

    /**
     * Requests the play path with a fixed 2 as the third argument. On success the caller's
     * callback gets a map; on failure it gets the error code and message unchanged.
     */
    public void fetchPlayInfo(String albumId, String mediaId, int type, IDataCallBack iDataCallBack) {
        playPathModel.requestPlayUrl(albumId,mediaId,2, type, new IDataCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The model must deliver an AVPlayPathBean here, since any other type fails the
                // cast.
                onPlayPathLoaded((AVPlayPathBean) data);
            }


            // Builds the map the caller reads: "address" is the URL list from buildPlayUrls,
            // "isXiMaLaYa" and "originUrl" come from the origin check, and "duration" is a float.
            public void onPlayPathLoaded(AVPlayPathBean aLPlayPathBean) {
                ArrayList<String> urlInfo = playPathModel.buildPlayUrls(aLPlayPathBean);

                Map<String, Object> map = new HashMap<>(3);
                boolean isXiMaLaYa = false;
                String originUrl = "";
                String origin = aLPlayPathBean.getOrigin();
                // The origin is compared case-insensitively, so "XIMALAYA" also matches; for any
                // other or blank origin, originUrl stays "".
                if (!StringUtils2.isBlank(origin) && "ximalaya".equalsIgnoreCase(origin)) {
                    isXiMaLaYa = true;
                    originUrl = aLPlayPathBean.getOriginUrl();
                }
                // Stays 0 when the response carries no source file.
                float duration = 0;
                AVSourceFileBean sourceFile = aLPlayPathBean.getSourceFile();
                if (sourceFile != null) {
                    duration = sourceFile.getDuration();
                }
                map.put("address", urlInfo);
                map.put("isXiMaLaYa", isXiMaLaYa);
                map.put("originUrl", originUrl);
                map.put("duration", duration);
                iDataCallBack.onSuccess(map);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                iDataCallBack.onFail(errCode, errMsg);
            }
        });
    }

    public void saveMediaRecord(MediaBean mediaBean) {
        saveToDb(mediaBean);
    }

    /**
     * Saves the current playing second to the server play record under album type 13, using the
     * media id as the content id. Both callbacks are empty, so neither success nor failure is
     * acted on.
     */
    public void reportPlayingSecond(AudioVideoBean audioVideoBean) {
        if (audioVideoBean != null) {
            final String albumId = audioVideoBean.getAlbumId();
            final String contentId = audioVideoBean.getMediaId();
            historyModel.savePlayRecord(albumId, contentId, 13,audioVideoBean.getPlayingSecond(),new IDataCallBack() {
                @Override
                public void onSuccess(Object data) {

                }

                @Override
                public void onFail(int errCode, String errMsg) {

                }
            });
        }
    }

    /**
     * 上报喜马拉雅播放位置
     */
    public void reportXimalayaPosition(AudioVideoBean playingSound, int playerErrPosition, long startPlayTime) {
        // Only items marked isXiMaLaYa are reported. The player error position goes into the
        // duration argument and the current playing second into the position argument.
        if (playingSound != null
                && playingSound.isXiMaLaYa()) {
            reportPlayPosition(playingSound.getTrackId(), playerErrPosition,playingSound.getPlayingSecond(),startPlayTime);
        }
    }

    public void reportPlayPosition(String audioId, int duration, int playPosition,long startPlayTime){
        // startPlayTime is passed through as given.
        historyModel.sendPlayDataToCollaborator(audioId, duration,playPosition, startPlayTime);
    }

    /**
     * Writes a local history entry only for an AudioVideoBean that is not a single audio and has a
     * non-empty title; anything else, including null, is skipped without notice.
     */
    public void saveToDb(MediaBean mediaBean) {
        if (mediaBean != null && mediaBean instanceof AudioVideoBean) {
            AudioVideoBean audioVideoBean = (AudioVideoBean) mediaBean;
            LogUtil.info(TAG, "saveToDb:" + audioVideoBean);
            if (!audioVideoBean.isSingleAudio()) {
                String albumId = audioVideoBean.getAlbumId();
                int channel = audioVideoBean.getChannel();
                String albumTitle = audioVideoBean.getAlbumTitle();
                String albumLogo = audioVideoBean.getLargeImage();
                String contentId = audioVideoBean.getContentId();
                float duration = audioVideoBean.getDuration();
                String title = audioVideoBean.getTitle();
                int playingSecond = audioVideoBean.getPlayingSecond();
                boolean xiMaLaYa = audioVideoBean.isXiMaLaYa();
                if(!TextUtils.isEmpty(title)){
                    // The album type is stored as 13, and the playing second becomes the resume
                    // point that toAudioVideoBean later reads back as lastPlayTime.
                    VideoAudioHistoryBean videoAudioHistoryBean = new VideoAudioHistoryBean(albumId, 13, albumTitle, albumLogo, contentId, duration, title, playingSecond, channel);
                    if (xiMaLaYa) {
                        // toAudioVideoBean compares against this origin marker to restore the
                        // isXiMaLaYa flag.
                        videoAudioHistoryBean.setOrigin(AudioVideoUtils.ximalayaOrigin);
                    }
                    VideoAudioHistoryManager.getInstance(SBApplication.getInstance()).save(videoAudioHistoryBean);
                }
            }
        }
    }

    public AudioVideoBean getHistory(int type) {
        VideoAudioHistoryBean history = null;
        // Type 0 asks for the newest entry of any type; any other value asks for the newest entry
        // of that album type. When no entry exists, toAudioVideoBean returns null.
        if (type == 0) {
            history = VideoAudioHistoryManager.getInstance(SBApplication.getInstance()).getLatestHistory();
        } else {
            history = VideoAudioHistoryManager.getInstance(SBApplication.getInstance()).getLatestByType(type);
        }
        return toAudioVideoBean(history);
    }

    /**
     * Returns null for null input; otherwise it builds a new bean marked as play history.
     */
    public AudioVideoBean toAudioVideoBean(VideoAudioHistoryBean videoAudioHistoryBean) {
        AudioVideoBean audioVideoBean = null;
        if (videoAudioHistoryBean != null) {
            String albumId = videoAudioHistoryBean.getAlbumId();
            String albumTitle = videoAudioHistoryBean.getAlbumTitle();
            int albumType = videoAudioHistoryBean.getAlbumType();
            String audioId = videoAudioHistoryBean.getAudioId();
            float duration = videoAudioHistoryBean.getDuration();
            String image = videoAudioHistoryBean.getImage();
            String lastPlayTitle = videoAudioHistoryBean.getLastPlayTitle();
            int lastPlayTime = videoAudioHistoryBean.getLastPlayTime();
            int channel = videoAudioHistoryBean.getChannel();
            // The flag is true only when the stored origin equals the marker that saveToDb writes.
            boolean xiMaLaYa = AudioVideoUtils.ximalayaOrigin.equals(videoAudioHistoryBean.getOrigin());
            audioVideoBean = new AudioVideoBean();
            audioVideoBean.setAlbumId(albumId);
            audioVideoBean.setAlbumTitle(albumTitle);
            audioVideoBean.setContentAlbumType(albumType);
            // Album type 13 maps to content type 2 and 14 maps to 3, the same mapping
            // fillAlbumInfo uses; any other type leaves the content type at the bean's default.
            if (albumType == 13) {
                audioVideoBean.setContentType(2);
            } else if (albumType == 14) {
                audioVideoBean.setContentType(3);
            }
            audioVideoBean.setContentId(audioId);
            audioVideoBean.setDuration(duration);
            audioVideoBean.setTitle(lastPlayTitle);
            audioVideoBean.setLargeImage(image);
            audioVideoBean.setChannel(channel);
            audioVideoBean.setPlayingSecond(lastPlayTime);
            audioVideoBean.setPlayHistory(true);
            audioVideoBean.setXiMaLaYa(xiMaLaYa);
        }
        return audioVideoBean;
    }

    public void setStatInfo(String source,String sourceId,String viewMode){
        this.source      = source;
        this.sourceId    = sourceId;
        this.viewMode    = viewMode;
    }

    /**
     *  尝试播放事件
     * @param audioVideoBean
     */
    public void reportClick(AudioVideoBean audioVideoBean) {
        if(audioVideoBean != null){
            String paidState = getPaidState(audioVideoBean);
            String mediaId = audioVideoBean.getMediaId();
            String albumId = audioVideoBean.getAlbumId();
            AudioVvStatistics.trackPlayTry(source,sourceId,viewMode,paidState,mediaId,albumId);
        }
    }

    /**
     * Returns "" for an album that is not paid (isPaidAlbum other than 1). For a paid album it
     * returns "0" when alreadyBuy is 1 and "1" otherwise.
     */
    private String getPaidState(AudioVideoBean audioVideoBean) {
        int isPaidAlbum = audioVideoBean.getIsPaidAlbum();
        String paidState ="";
        if(isPaidAlbum == 1){
            int alreadyBuy = audioVideoBean.getAlreadyBuy();
            paidState = alreadyBuy == 1 ? "0" : "1";
        }
        return paidState;
    }

    /**
     * 播放成功事件，附带从点击起的耗时
     * @param audioVideoBean
     */
    public void reportPlaySuccess(AudioVideoBean audioVideoBean,long timeClick) {
        if(audioVideoBean != null){
            String paidState = getPaidState(audioVideoBean);
            String mediaId = audioVideoBean.getMediaId();
            // Elapsed milliseconds since the click; for example, a click at 1000 and a current
            // time of 1850 give 850.
            long timeSuccess = System.currentTimeMillis() - timeClick;
            LogUtil.debug("hd","vvPlaySuccess:" + timeSuccess);
            String albumId = audioVideoBean.getAlbumId();
            AudioVvStatistics.trackPlaySuccess(source,sourceId,viewMode,paidState,mediaId,albumId,timeSuccess);
        }
    }

    public void reportPlayStart(AudioVideoBean audioVideoBean,long timeClick){
        if(audioVideoBean != null){
            // Start, end and error events all go through trackPlayEnd and are told apart by event
            // types 2, 1 and 3. Only reportPlayEvent passes a non-zero error state.
            reportPlayDetail(audioVideoBean,2,0,timeClick);
        }
    }

    public void reportPlayEnd(AudioVideoBean audioVideoBean,long timeClick){
        if(audioVideoBean != null){
            reportPlayDetail(audioVideoBean,1,0,timeClick);
        }
    }

    public void reportPlayEvent(AudioVideoBean audioVideoBean,int errorState,long timeClick){
        if(audioVideoBean != null){
            reportPlayDetail(audioVideoBean, 3, errorState, timeClick);
        }
    }

    private void reportPlayDetail(AudioVideoBean audioVideoBean,int eventType,int errorState,long timeClick) {
        String paidState = getPaidState(audioVideoBean);
        String mediaId = audioVideoBean.getMediaId();
        String albumId = audioVideoBean.getAlbumId();
        // Unlike reportPlaySuccess, this passes the raw click timestamp rather than an elapsed
        // time.
        AudioVvStatistics.trackPlayEnd(source,sourceId,viewMode,paidState,mediaId,albumId,timeClick,eventType,errorState);
    }

    public void release() {
        // Release only records non-Wi-Fi play time through MediaWifiPolicy and clears none of the
        // fields here.
        MediaWifiPolicy.recordNonWifiPlayTimeIfDisabled();
    }
}
