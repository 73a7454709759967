/*
 * Plays short feed and task audio clips through a shared PlaybackService and reports playback
 * events back to the screens that show them. A caller builds a MediaBean with buildMediaFromNote
 * or buildMediaFromChildTask, registers a listener under its media id, and then calls play, which
 * toggles, resumes or starts the clip in a one-song loop playlist. The service reference arrives
 * through onPlaybackServiceBound; until then pause and resume do nothing, and play only loads the
 * playlist. Service callbacks are filtered by audio source and sent to the listener registered for
 * that media id. On pause or end, the position is also written back into the feed lists set
 * through the three setters.
 */
package com.bridarex.parent.article.audio;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bridarex.parent.bean.AudioNoteBean;
import com.bridarex.parent.bean.ContentAudioBean;
import com.bridarex.parent.childtask.bean.details.ChildTaskAudioBean;
import com.bridarex.parent.inter.AudioPlayListener;
import com.bridarex.parent.media.bean.AudioPlayList;
import com.bridarex.parent.media.bean.AudioSource;
import com.bridarex.parent.media.bean.MediaBean;
import com.bridarex.parent.media.bean.PlayMode;
import com.bridarex.parent.media.contract.AudioPlayerContract;
import com.bridarex.parent.media.inter.IAudioPlayback;
import com.bridarex.parent.media.inter.PlayStateListener;
import com.bridarex.parent.media.manager.PlaybackService;
import com.bridarex.parent.media.manager.PlaybackController;
import com.bridarex.parent.stat.AnalyticsReporter;
import com.bridarex.parent.utils.FeedDisplayUtils;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 校园小记、首页资讯、分类标签及宝贝任务音频的播放控制（单例）
 **/
public class NoteAudioPresenter implements AudioPlayerContract.View
        , IAudioPlayback.Callback, PlayStateListener {
    private static final String TAG = NoteAudioPresenter.class.getSimpleName();

    /**
     * Created lazily by getInstance and shared by every caller, so listeners and feed lists set by
     * one screen stay visible to the others.
     */
    private static NoteAudioPresenter instance;

    private Activity activity;//绑定的Activity
    private PlaybackService playbackService;
    /**
     * Holds at most one song at a time, because loadSongIntoPlaylist replaces it on each new play
     * and a resetting stop clears it.
     */
    private AudioPlayList<MediaBean> playList = new AudioPlayList<>();
    /**
     * Keyed by media id, with one listener per id; registering again for the same id replaces the
     * earlier listener.
     */
    private Map<String, AudioPlayListener> audioListeners = new HashMap<>();
    //首页资讯
    private List<BaseTypeBean> homeNoteList;
    //校园小记
    private List<BaseTypeBean> schoolNoteList;
    //分类标签
    private List<BaseTypeBean> labelNoteList;

    public static NoteAudioPresenter getInstance() {
        // Double-checked creation: the second null check inside the lock stops two threads that
        // both passed the first check from each creating an instance.
        if (null == instance) {
            synchronized (NoteAudioPresenter.class) {
                if (null == instance) {
                    instance = new NoteAudioPresenter();
                }
            }
        }
        return instance;
    }

    public void attachActivity(final Activity activity) {
        this.activity = activity;
        // Registers this presenter as a view of the controller.
        PlaybackController.getInstance().addView(this);
    }

    public void detachActivity() {
        activity = null;
        // Clears the controller's views.
        PlaybackController.getInstance().clearViews();
    }

    private void loadSongIntoPlaylist(MediaBean mediaBean) {
        AudioPlayList<MediaBean> playList = getPlayList();
        // Loop mode with index 0 and a single song means the playlist only ever refers to the song
        // just set.
        playList.setPlayMode(PlayMode.LOOP);
        playList.setPlayingIndex(0);
        playList.setSong(mediaBean);
    }

    private AudioPlayList<MediaBean> getPlayList() {
        return playList;
    }

    /**
     * 判断是否为当前播放资讯音频
     *
     * @see AudioSource#noteSchool 校园小记
     * @see AudioSource#noteHome 首页资讯
     **/
    public boolean isCurrentMediaId(String mediaId) {
        // Returns false for a paused clip even when it is the service's current song, so callers
        // can treat true as actively playing.
        if (isPlaying()) {
            return isPlayingMediaId(mediaId);//判断音频是否正在播放
        }
        return false;
    }

    private boolean isCurrentSong(MediaBean curSong) {
        if (curSong == null) {
            return false;
        }
        return isPlayingMediaId(curSong.getMediaId());

    }

    private boolean isPlayingMediaId(String songMediaId) {
        MediaBean playingSong = getCurrentSong();
        // A null id on either side never matches, even if both ids are null.
        return playingSong != null && songMediaId != null && TextUtils.equals(playingSong.getMediaId(), songMediaId);
    }

    private MediaBean getCurrentSong() {
        return playbackService == null ? null : playbackService.getPlayingSong();
    }

    public boolean isPlaying() {
        return playbackService == null ? false : playbackService.isPlaying();
    }

    /**
     * 正在播放时先暂停，若暂停的就是该音频则返回；否则继续播放该音频或播放新音频
     **/
    public void play(MediaBean curBean) {
        // Toggle trace: if clip A is playing, play(A) pauses and returns. play(B) pauses A and
        // then loads and starts B. play(A) while A is paused copies A's saved position and
        // resumes.
        if (isPlaying()) {
            pausePlayback();
            if (isCurrentSong(curBean)) {
                return;
            }
        }
        if (isCurrentSong(curBean)) {
            // Sync must run before resume so the service continues from the caller's saved
            // position. getCurrentSong is non-null here because isCurrentSong just matched it.
            syncPlaybackState(curBean);
            resumeCurrent();
        } else {
            loadSongIntoPlaylist(curBean);
            playNewPlaylist();
        }
    }

    /**
     * 同步已播放状态
     **/
    private void syncPlaybackState(MediaBean bean) {
        MediaBean currentSong = getCurrentSong();
        // Writes onto the service's current song object, so the caller's bean values replace
        // whatever the service had recorded.
        currentSong.setPlayingSecond(bean.getPlayingSecond());
        currentSong.setPlayHistory(bean.isPlayHistory());
    }

    /**
     * 暂停非课程类音频播放
     **/
    public void pauseIfNotCourse() {
        // Course audio is left playing; any other source, including the note sources, is paused.
        if (isPlaying()) {
            MediaBean playingSong = getCurrentSong();
            //非课程类型音频直接暂停
            if (playingSong != null && playingSong.getAudioSource() != AudioSource.course) {
                pausePlayback();
            }
        }
    }

    /**
     * 根据播放来源停止播放资讯，是否需要重置播放状态
     **/
    public void stopBySource(AudioSource audioSource, boolean isReset) {
        stopSourceAndReset(audioSource, isReset);
    }


    /**
     * 不区分来源停止播放，是否需要重置播放状态
     **/
    public void stopAll(boolean isReset) {
        stopSourceAndReset(null, isReset);
    }

    /**
     * A null source matches whatever is playing, which is how stopAll reuses this method. Nothing
     * happens when playback is already paused.
     */
    private void stopSourceAndReset(AudioSource audioSource, boolean isReset) {
        if (isPlaying()) {//正在播放
            MediaBean curPlay = getCurrentSong();//当前正在播放的媒体
            //播放来源一致，或未指定来源
            if (curPlay != null && (curPlay.getAudioSource() == audioSource || audioSource == null)) {
                pausePlayback();
                if (isReset) {
                    //更新播放状态为未播放
                    curPlay.setPlayingSecond(0);
                    curPlay.setPlayHistory(false);
                    getPlayList().clearSong();
                }
            }
        }
    }

    /**
     * 继续播放
     **/
    private void resumeCurrent() {
        if (playbackService != null) {
            playbackService.play(false);
        }
    }

    /**
     * 播放一首新的音频
     **/
    private void playNewPlaylist() {
        if (playbackService != null) {
            playbackService.play(getPlayList(), false);
        }
    }

    /**
     * 暂停播放
     **/
    private void pausePlayback() {
        if (playbackService != null) {
            playbackService.pause();
        }
    }

    private boolean isNoteAudio(MediaBean mediaBean) {
        boolean isBelongNote = false;
        if (mediaBean != null) {
            AudioSource audioSource = mediaBean.getAudioSource();
            // Only these four sources get listener notifications from onComplete,
            // onPlayStatusChanged and onPlayError; a null bean counts as not matching.
            isBelongNote = audioSource == AudioSource.noteSchool //校园小记
                    || audioSource == AudioSource.noteHome//资讯音频
                    || audioSource == AudioSource.noteLabel //分类标签
                    || audioSource == AudioSource.childTask; //宝贝任务
        }
        return isBelongNote;
    }

    @Override
    public void onPlaybackServiceBound(PlaybackService service) {
        // Stored even when null; the callbacks are registered only for a real service.
        this.playbackService = service;
        if (playbackService != null) {
            playbackService.registerCallback(this);
            playbackService.setPhoneStateListener(this);
        }
    }

    @Override
    public void onPlaybackServiceUnbound() {
        if (playbackService != null) {
            // Unregisters before dropping the reference so the old service stops calling back into
            // this singleton.
            playbackService.unregisterCallback(this);
            playbackService.setPhoneStateListener(null);
            playbackService = null;
        }
    }

    @Override
    public void onSongUpdated(@Nullable MediaBean bean) {

    }

    @Override
    public void updatePlayMode(PlayMode mode) {

    }

    @Override
    public void onSwitchLast(@Nullable MediaBean lastBean) {

    }

    @Override
    public void onSwitchNext(@Nullable MediaBean nextBean) {

    }

    @Override
    public void onComplete(boolean complete, MediaBean preBean, @Nullable MediaBean curBean) {
        // Filters on the new current bean, not preBean, and notifies that bean's listener.
        if (isNoteAudio(curBean)) {
            LogUtil.info(TAG, "onComplete()" + complete + ";bean:" + curBean);
            notifyAudioEnd(curBean);
        }
    }

    @Override
    public void onPlayStatusChanged(int status, boolean isPlaying, @Nullable MediaBean mediaBean) {
        if (isNoteAudio(mediaBean)) {//资讯音频
            // Status values other than 0 and 1 are ignored.
            if (status == 0) {//开始播放或者继续播放
                notifyAudioStart(mediaBean);
            } else if (status == 1) {
                notifyAudioPause(mediaBean);
            }
        }
    }

    @Override
    public void onPlayCurrent(@Nullable MediaBean mediaBean) {

    }

    @Override
    public void onPlayingContinue(@Nullable MediaBean mediaBean) {

    }

    @Override
    public void onPlaySuddenlyStop() {
        // This callback carries no bean, so it asks the service for the current song. Any
        // non-course source passes, not only note audio, and a null song is ignored inside
        // notifyAudioPause.
        MediaBean mediaBean = fetchPlayingSong();
        if (!isCourseAudio(mediaBean)) {//课程音频不在此处理
            notifyAudioPause(mediaBean);
        }
    }

    @Override
    public void onPlayError(@Nullable MediaBean mediaBean, int errorCode) {
        if (isNoteAudio(mediaBean)) {
            notifyAudioError(mediaBean);
            logPlayError(mediaBean, errorCode);
        }
    }

    private void logPlayError(MediaBean mediaBean, int errorCode) {
        try {
            if (mediaBean != null) {
                StringBuilder builder = new StringBuilder();
                builder.append("印记类型：").append(mediaBean.getAudioSource());
                builder.append("错误码：").append(errorCode);
                builder.append(",mediaId=").append(mediaBean.getMediaId());
                // Only the first play address is reported, or an empty string when the list is
                // empty or null. Any exception while building the message is caught so that
                // reporting cannot break error handling.
                builder.append(",url=").append(CollectionUtils.isEmpty(mediaBean.getPlayAddressList()) ? "" : mediaBean.getPlayAddressList().get(0));
                AnalyticsReporter.report("error_note", builder.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isCourseAudio(MediaBean mediaBean) {
        return mediaBean != null && mediaBean.getAudioSource() == AudioSource.course;
    }

    private MediaBean fetchPlayingSong() {
        return playbackService == null ? null : playbackService.getPlayingSong();
    }

    public void setAudioPlayListener(String mediaId, AudioPlayListener listener) {
        // A null id is ignored. A null listener is stored, which silences later notifications for
        // that id.
        if (mediaId != null) {
            audioListeners.put(mediaId, listener);
            LogUtil.info(TAG, "setAudioPlayListener()[" + audioListeners.size() + "]" + mediaId + ";listener:" + listener);
        }
    }

    private void notifyAudioStart(MediaBean mediaBean) {
        if (mediaBean != null) {
            AudioPlayListener listener = audioListeners.get(mediaBean.getMediaId());
            LogUtil.info(TAG, "notifyAudioStart()" + mediaBean + ";listener:" + listener);
            if (listener != null) {
                listener.audioStart(mediaBean);
            }
        }
    }

    private void notifyAudioPause(MediaBean mediaBean) {
        if (mediaBean != null) {
            // The feed data is updated before the listener runs, so a listener that redraws from
            // the lists sees the saved position.
            updateNoteAudioState(mediaBean, true);
            AudioPlayListener listener = audioListeners.get(mediaBean.getMediaId());
            LogUtil.info(TAG, "audioPause()" + mediaBean + ";listener:" + listener);
            if (listener != null) {
                listener.audioPause(mediaBean);
            }
        }
    }

    private void notifyAudioEnd(MediaBean mediaBean) {
        if (mediaBean != null) {
            updateNoteAudioState(mediaBean, false);
            AudioPlayListener listener = audioListeners.get(mediaBean.getMediaId());
            LogUtil.info(TAG, "notifyAudioEnd()" + mediaBean + ";listener:" + listener);
            if (listener != null) {
                listener.audioEnd(mediaBean);
            }
        }
    }

    /**
     * An error is reported to the listener as an end, but unlike notifyAudioEnd it leaves the feed
     * lists untouched.
     */
    private void notifyAudioError(MediaBean mediaBean) {
        if (mediaBean != null) {
            AudioPlayListener listener = audioListeners.get(mediaBean.getMediaId());
            LogUtil.info(TAG, "notifyAudioEnd()" + mediaBean + ";listener:" + listener);
            if (listener != null) {
                listener.audioEnd(mediaBean);//同end处理
            }
        }
    }


    /**
     * 校园小记、首页资讯、分类标签的资讯数据同步
     *
     * @param isSavePlayingSecond true 暂停时要存储当前播放位置，播放完毕后置0
     **/
    private void updateNoteAudioState(MediaBean mediaBean, boolean isSavePlayingSecond) {
        // The three branches are identical except for the list they search. Child task audio and
        // course audio update nothing. Each note whose audio id matches has its type-2 audio
        // marked not playing. Example: a pause at 42 s stores 42, while an end stores 0, so the
        // next buildMediaFromNote reports playHistory true or false to match.
        if (mediaBean != null) {
            AudioSource audioSource = mediaBean.getAudioSource();
            if (audioSource == AudioSource.noteSchool) {//校园小记资讯
                if (!CollectionUtils.isEmpty(schoolNoteList)) {
                    for (BaseTypeBean temp : schoolNoteList) {
                        if (temp != null && temp instanceof AudioNoteBean
                                && ((AudioNoteBean) temp).getContent() != null
                                && TextUtils.equals(((AudioNoteBean) temp).getAudioSignId(), mediaBean.getMediaId())) {
                            ContentAudioBean audioBean = FeedDisplayUtils.findAudioByType(((AudioNoteBean) temp).getContent().getAudios(), 2);
                            if (audioBean != null) {
                                audioBean.setPlaying(false);
                                audioBean.setPlayingSecond(isSavePlayingSecond ? mediaBean.getPlayingSecond() : 0);
                            }
                        }
                    }
                }
            } else if (audioSource == AudioSource.noteHome) {//首页资讯
                if (!CollectionUtils.isEmpty(homeNoteList)) {
                    for (BaseTypeBean temp : homeNoteList) {
                        if (temp != null && temp instanceof AudioNoteBean
                                && ((AudioNoteBean) temp).getContent() != null
                                && TextUtils.equals(((AudioNoteBean) temp).getAudioSignId(), mediaBean.getMediaId())) {
                            ContentAudioBean audioBean = FeedDisplayUtils.findAudioByType(((AudioNoteBean) temp).getContent().getAudios(), 2);
                            if (audioBean != null) {
                                audioBean.setPlaying(false);
                                audioBean.setPlayingSecond(isSavePlayingSecond ? mediaBean.getPlayingSecond() : 0);
                            }
                        }
                    }
                }
            } else if (audioSource == AudioSource.noteLabel) {//分类标签
                if (!CollectionUtils.isEmpty(labelNoteList)) {
                    for (BaseTypeBean temp : labelNoteList) {
                        if (temp != null && temp instanceof AudioNoteBean
                                && ((AudioNoteBean) temp).getContent() != null
                                && TextUtils.equals(((AudioNoteBean) temp).getAudioSignId(), mediaBean.getMediaId())) {
                            ContentAudioBean audioBean = FeedDisplayUtils.findAudioByType(((AudioNoteBean) temp).getContent().getAudios(), 2);
                            if (audioBean != null) {
                                audioBean.setPlaying(false);
                                audioBean.setPlayingSecond(isSavePlayingSecond ? mediaBean.getPlayingSecond() : 0);
                            }
                        }
                    }
                }
            }
        }
    }


    public void setHomeNoteList(List<BaseTypeBean> homeNoteList) {
        // Lists are kept by reference, so position updates change the elements of the caller's own
        // list.
        this.homeNoteList = homeNoteList;
    }

    public void setSchoolNoteList(List<BaseTypeBean> schoolNoteList) {
        this.schoolNoteList = schoolNoteList;
    }

    public void setLabelNoteList(List<BaseTypeBean> labelNoteList) {
        this.labelNoteList = labelNoteList;
    }

    public MediaBean buildMediaFromNote(AudioSource audioSource, AudioNoteBean bean) {
        // Returns null when the note has no type-2 audio, or when any step throws, for example
        // when getContent returns null.
        try {
            MediaBean mediaBean = new MediaBean();
            mediaBean.setMediaId(bean.getAudioSignId());
            mediaBean.setAudioSource(audioSource);
            //多个音频的情况下，取类型为2的作为播放音频
            ContentAudioBean audioBean = FeedDisplayUtils.findAudioByType(bean.getContent().getAudios(), 2);
            if (audioBean != null) {
                String audioPath = audioBean.getAudioUrl();
                ArrayList<String> playPathList = new ArrayList<>(1);
                playPathList.add(audioPath);
                mediaBean.setPlayAddressList(playPathList);
                mediaBean.setDuration(audioBean.getDuration());
                final int playingSecond = audioBean.getPlayingSecond();
                mediaBean.setPlayingSecond(playingSecond);
                // History is derived from the saved position: a saved 15 s gives playHistory true,
                // and 0 gives false.
                mediaBean.setPlayHistory(playingSecond > 0);
                mediaBean.setNoReqAddr(true);
                return mediaBean;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public MediaBean buildMediaFromChildTask(ChildTaskAudioBean bean) {
        // Unlike buildMediaFromNote, there is no catch here, so a null bean throws. A missing
        // content object or an empty audio list returns null.
        MediaBean mediaBean = new MediaBean();
        mediaBean.setMediaId(bean.getAudioSignId());
        mediaBean.setAudioSource(AudioSource.childTask);
        if (bean.getContent() != null && !CollectionUtils.isEmpty(bean.getContent().getAudios())) {
            //多个音频的情况下，取类型为2的作为播放音频
            ContentAudioBean audioBean = FeedDisplayUtils.findAudioByType(bean.getContent().getAudios(), 2);
            if (audioBean != null) {
                String audioPath = audioBean.getAudioUrl();
                LogUtil.info("audio","audioUrl"+audioPath);
                ArrayList<String> playPathList = new ArrayList<>(1);
                playPathList.add(audioPath);
                mediaBean.setPlayAddressList(playPathList);
                mediaBean.setDuration(audioBean.getDuration());
                final int playingSecond = audioBean.getPlayingSecond();
                mediaBean.setPlayingSecond(playingSecond);
                mediaBean.setPlayHistory(playingSecond > 0);
                mediaBean.setNoReqAddr(true);
                return mediaBean;
            }
        }
        return null;
    }


    public int getProgress() {
        // Returns 0 while no service is bound.
        return playbackService == null ? 0 : playbackService.getProgress();
    }


}
