/*
 * Keeps the course-audio play list and drives a bound PlaybackService from a single shared
 * instance. To play a bean it asks FloatAudioPresenter for play info, writes the returned
 * addresses into the matching list entry, then hands the list to the service. Service callbacks
 * are passed on only for beans whose audio source is course; they become history saves,
 * float-window state, EventBus posts and AudioCountListener calls. Album pages loaded by
 * MediaListPresenter come back as AudioVideoListEvent and replace the list when they belong to
 * currentAlbumId. Until onPlaybackServiceBound runs, play, pause and seek calls do nothing and
 * getPlayList returns a local list.
 */
package com.bridarex.parent.media.manager;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bridarex.R;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.media.bean.AudioPlayList;
import com.bridarex.parent.media.bean.AudioSource;
import com.bridarex.parent.media.bean.AudioVideoBean;
import com.bridarex.parent.media.bean.AudioVideoListBean;
import com.bridarex.parent.media.bean.MediaBean;
import com.bridarex.parent.media.bean.PlayMode;
import com.bridarex.parent.media.contract.AudioPlayerContract;
import com.bridarex.parent.media.event.AudioAlbumPageBean;
import com.bridarex.parent.media.event.AudioVideoListEvent;
import com.bridarex.parent.media.event.NetWorkStateEvent;
import com.bridarex.parent.media.inter.AudioCountListener;
import com.bridarex.parent.media.inter.IAudioPlayback;
import com.bridarex.parent.media.inter.PlayStateListener;
import com.bridarex.parent.media.presenter.MediaListPresenter;
import com.bridarex.parent.media.receiver.NetworkConnectChangedReceiver;
import com.bridarex.parent.media.util.AudioVideoUtils;
import com.bridarex.parent.media.util.MediaWifiPolicy;
import com.bridarex.parent.media.view.AudioFloatView;
import com.bridarex.parent.web.bean.DSParamBean;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;
import com.bridarex.utils.CommonHttpFailHelper;
import com.calvorix.wideget.BaseCommonDialog;
import com.quatevex.common.integral.IntegralManager;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.model.IDataCallBack;
import com.quatevex.ui.uibase.utils.ResourceUtils;
import com.quatevex.ui.uibase.utils.ToastUtils;
import com.quatevex.ui.uibase.utils.UIBaseConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts at once as the controller's view, the service callback, the phone-state listener and the
 * float click listener, so every playback event reaches this one object.
 */
public class AudioPlayManager implements AudioPlayerContract.View, IAudioPlayback.Callback, PlayStateListener,FloatManager.FloatClickListener {

    private static String TAG = "";
    /**
     * Created lazily by getInstance; the outer null check skips the lock once the instance exists.
     */
    private static AudioPlayManager instance;
    /**
     * Every notify method null-checks this, so events raised before setCountListener or after
     * release are dropped rather than queued.
     */
    private AudioCountListener countListener;
    private Activity activity;
    /**
     * Local fallback only; whenever a service is bound, getPlayList overwrites it with the
     * service's own list.
     */
    private AudioPlayList playList;
    /**
     * Non-null only between onPlaybackServiceBound and onPlaybackServiceUnbound; each control
     * method checks it and does nothing while it is null.
     */
    private PlaybackService playbackService;
    /**
     * Album the list was last filled for. It decides whether album page events and purchase
     * updates are applied, while getAlbumId reads the playing bean instead.
     */
    private String currentAlbumId;
    private NetworkConnectChangedReceiver networkReceiver;//网络监听广播
    /**
     * Starts at 0 and is read only in onNetWorkStateEvent, to spot a change from state 0 to state
     * 1.
     */
    private int networkState;//网络状态
    /**
     * Guards both the broadcast receiver and the EventBus subscription, so a repeated bind or
     * unbind neither registers twice nor unregisters an absent receiver.
     */
    private boolean receiverRegistered = false;//网络广播注册标志
    /**
     * Serves two roles: it fetches play info for address requests and it saves, reads and releases
     * play history.
     */
    private FloatAudioPresenter playHistoryRepo = new FloatAudioPresenter();//浮窗历史播放记录repo
    private AudioVideoBean historyBean;//历史浮窗播放音频数据
    /**
     * Holds paging state (canLoadMore, sort order) and loads album pages, whose results arrive
     * later through onAudioVideoListEvent.
     */
    private MediaListPresenter mediaListPresenter=new MediaListPresenter(null);

    private AudioPlayManager() {

    }

    public static AudioPlayManager getInstance() {
        if (instance == null) {
            synchronized (AudioPlayManager.class) {
                if (instance == null) {
                    instance = new AudioPlayManager();
                }
            }
        }
        return instance;
    }

    /**
     * Registers this manager as a view with PlaybackController; the activity reference is kept
     * until release.
     */
    public void attachActivity(Activity activity) {
        this.activity = activity;
        PlaybackController.getInstance().addView(this);
    }

    /**
     * Clears only the activity, Wi-Fi play counts, controller views and the listener; the service
     * binding and the network receiver stay as they are.
     */
    public void release() {
        activity = null;
        MediaWifiPolicy.resetPlayTimes();
        PlaybackController.getInstance().clearViews();
        countListener = null;
    }

    public AudioCountListener getCountListener() {
        return countListener;
    }

    public void setCountListener(AudioCountListener countListener) {
        this.countListener = countListener;
    }

    /********************************************************
     * 播放列表
     ***********************************************************/
    public AudioPlayList<MediaBean> getPlayList() {
        // While bound, the service's list is fetched on each call, so callers that edit the
        // returned songs edit the player's list directly. Unbound, a local empty list is created
        // on first use.
        if (playbackService != null) {
            playList = playbackService.getPlayList();
            return playList;
        }
        if (playList == null) {
            playList = new AudioPlayList<>();
        }
        return playList;
    }

    public PlayMode getPlayMode() {
        return getPlayList() != null ? getPlayList().getPlayMode() : PlayMode.getDefault();
    }

    public void setPlayMode(PlayMode playMode) {
        // Ignored while unbound, so getPlayMode keeps reporting the previous mode.
        if (playbackService != null) {
            playbackService.setPlayMode(playMode);
        }
    }

    /**
     * Derived from the playing course bean, not from currentAlbumId; empty when no course audio is
     * playing.
     */
    public String getAlbumId() {
        AudioVideoBean bean = getPlayingAudio();
        return bean != null ? bean.getAlbumId() : "";
    }

    public void setAlbumId(String albumId) {
        currentAlbumId = albumId;
    }

    /**
     * 是否是同一个专辑的音频
     */
    public boolean isCurrentAlbum(String albumId) {
        // TextUtils.equals treats two nulls as equal, so a null albumId matches a never-set
        // currentAlbumId.
        return TextUtils.equals(currentAlbumId, albumId);
    }

    public String getMediaId() {
        AudioVideoBean bean = getPlayingAudio();
        return bean != null ? bean.getMediaId() : "";
    }

    /**
     * If the bean's mediaId is already in the list, that entry keeps its identity and takes the
     * new title, position, duration and track fields, and becomes the playing index. Otherwise a
     * bean from another album clears the list first, and the bean is handed to setSong after the
     * playing index is set to 0. Example: with list [a,b,c], passing b updates entry 1 and plays
     * index 1; passing d from another album empties the list before d is set.
     */
    public void setPlayBean(AudioVideoBean audioVideoBean) {
        if (audioVideoBean != null) {
            List<MediaBean> medias = getPlayList().getSongs();
            // An empty mediaId yields -1, so such a bean always takes the not-found branch.
            int index = indexOfMedia(medias, audioVideoBean.getMediaId());
            LogUtil.info(TAG, "setPlayBean()" + index);
            if (index != -1) {
                AudioVideoBean bean = (AudioVideoBean) getPlayList().getSongs().get(index);
                bean.setTitle(audioVideoBean.getTitle());
                // Album title, large image and history flag are copied only for single audios;
                // album entries keep their own values.
                if (bean.isSingleAudio()) {
                    bean.setAlbumTitle(audioVideoBean.getAlbumTitle());
                    bean.setLargeImage(audioVideoBean.getLargeImage());
                    bean.setPlayHistory(audioVideoBean.isPlayHistory());
                }
                bean.setPlayingSecond(audioVideoBean.getPlayingSecond());
                // Address index goes back to 0 so the next play starts from the first address in
                // the list.
                bean.setPlayAddressIndex(0);
                bean.setDuration(audioVideoBean.getDuration());
                bean.setXiMaLaYa(audioVideoBean.isXiMaLaYa());
                bean.setTrackId(audioVideoBean.getTrackId());
                getPlayList().setPlayingIndex(index);
            } else {
                if (!isCurrentAlbum(audioVideoBean.getAlbumId())) {
                    setAlbumId(audioVideoBean.getAlbumId());
                    // medias is the live list returned by getPlayList, so this empties the
                    // player's list itself and not a copy.
                    medias.clear();
                }
                //非当前正在播放的bean
                getPlayList().setPlayingIndex(0);
                getPlayList().setSong(audioVideoBean);
                MediaBean mediaBean = getPlayList().getCurrentSong();
                LogUtil.info(TAG, "setPlayBean:" + mediaBean);
            }
        }
    }

    /**
     * Copies channel, address, album, duration and position fields from mediaBean onto every entry
     * whose mediaId matches it ignoring case. Every entry must be an AudioVideoBean, because the
     * loop casts each one.
     */
    private void syncSongInfo(List<MediaBean> songs, MediaBean mediaBean) {
        if (CollectionUtils.isEmpty(songs)
                || !(mediaBean instanceof AudioVideoBean)) {
            return;
        }
        AudioVideoBean audioVideoBean = (AudioVideoBean) mediaBean;
        String mediaId = audioVideoBean.getMediaId();
        if (StringUtils2.isBlank(mediaId)) {
            return;
        }

        for (int i = 0; i < songs.size(); i++) {
            AudioVideoBean bean = (AudioVideoBean) songs.get(i);
            if (mediaId.equalsIgnoreCase(bean.getMediaId())) {
                bean.setChannel(audioVideoBean.getChannel());
                bean.setPlayAddressIndex(audioVideoBean.getPlayAddressIndex());
                bean.setAlbumTitle(audioVideoBean.getAlbumTitle());
                bean.setAlbumId(audioVideoBean.getAlbumId());
                bean.setDuration(audioVideoBean.getDuration());
                bean.setTrackId(audioVideoBean.getTrackId());
                bean.setXiMaLaYa(audioVideoBean.isXiMaLaYa());
                bean.setPlayAddressList(audioVideoBean.getPlayAddressList());
                bean.setContentAlbumType(audioVideoBean.getContentAlbumType());
                bean.setPlayingSecond(audioVideoBean.getPlayingSecond());
                bean.setPlayHistory(audioVideoBean.isPlayHistory());
            }
        }
    }

    /**
     * Exact, case-sensitive match that returns the first hit; -1 both for no match and for an
     * empty id. findSongByMediaId, by contrast, ignores case.
     */
    private int indexOfMedia(List<? extends MediaBean> songs, String mediaId) {
        if (!TextUtils.isEmpty(mediaId)) {
            for (int i = 0; i < songs.size(); i++) {
                String songId = songs.get(i).getMediaId();
                if (mediaId.equals(songId)) {
                    return i;
                }
            }
            return -1;
        }
        return -1;
    }

    /**
     * 给列表中mediaId对应的音频设置播放地址，找不到时返回null
     */
    public AudioVideoBean updatePlayAddress(List<String> addressList, boolean isXiMaLaYa, String trackId, float duration,
            String mediaId, AudioVideoBean sourceBean) {
        if (CollectionUtils.isEmpty(addressList)) {
            return null;
        }
        List<MediaBean> songs = getPlayList().getSongs();
        if (CollectionUtils.isEmpty(songs)) {
            return null;
        }
        for (MediaBean song : songs) {
            if (song != null && song.getMediaId().equals(mediaId)) {
                return applyPlayAddress((AudioVideoBean) song, addressList, isXiMaLaYa, trackId, duration, sourceBean);
            }
        }
        return null;
    }

    /**
     * sourceBean is optional and carries only playback position and history flag. Setting content
     * album type 13 makes isHistoryCourse treat the bean as course history.
     */
    private AudioVideoBean applyPlayAddress(AudioVideoBean bean, List<String> addressList, boolean isXiMaLaYa,
            String trackId, float duration, AudioVideoBean sourceBean) {
        if (sourceBean != null) {
            bean.setPlayingSecond(sourceBean.getPlayingSecond());
            bean.setPlayHistory(sourceBean.isPlayHistory());
        }
        bean.setPlayAddressList(addressList);
        bean.setPlayAddressIndex(0);
        bean.setDuration(duration);
        bean.setXiMaLaYa(isXiMaLaYa);
        bean.setTrackId(trackId);
        bean.setContentAlbumType(13);
        return bean;
    }

    /********************************************************
     * PlaybackController
     ***********************************************************/

    /**
     * 请求播放地址
     */
    private void requestPlayAddress(boolean playCurrent, String albumId, boolean autoPlay, AudioVideoBean bean) {
        // Listeners see the try-play event before the network request, and on success they see
        // address-success before the map is parsed.
        notifyTryPlay(bean);
        final String contentId = bean.getContentId();
        playHistoryRepo.fetchPlayInfo(contentId, albumId, bean.getChannel(),new IDataCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Any missing key or wrong value type in the map throws a cast or unboxing
                // exception, which the catch below only prints; the list is then left unchanged
                // and playback does not start.
                handlePlayInfo((Map) data);
            }

            public void handlePlayInfo(Map map){
                try {
                    notifyGetAddressSuccess();
                    List<String> list = (List<String>) map.get("address");
                    boolean isAliYa = (boolean) map.get("");
                    String trackId = (String) map.get("originUrl");
                    float duration = (float) map.get("duration");
                    // Must run before startPlayback: it writes the addresses into the list entry
                    // and points the playing index at it, and the service then receives that list.
                    updateSongPlayInfo(bean, list, isAliYa, trackId, duration);
                    startPlayback(autoPlay);
                    LogUtil.info(TAG, "getPlayAddress()success:" + bean);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                try {
                    // On failure, the error dialog or toast is shown, listeners get error type -8,
                    // a pause event is posted for the list entry found by this content id, and the
                    // float is marked not playing.
                    onGetPlayAddressFail(errorCode, errorMessage);
                    notifyPlayError(bean, -8);
                    AudioVideoBean audioVideoBean = findSongByMediaId(contentId);
                    if (audioVideoBean != null) {
                        notifyPlayAction(false, audioVideoBean);
                    }
                    setFloatPlaying(false);
                    LogUtil.info(TAG, "getPlayAddress()fail:" + bean);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * 播放之前预处理数据
     */
    private void preparePlay(AudioVideoBean playBean, boolean isHistoryPlay) {
        try {
            String contentId = playBean.getContentId();
            int position = indexOfContent(contentId);
            loadNextPageIfNeeded(playBean, position, isHistoryPlay);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Compares each entry's mediaId against the content id. Returns 0 when nothing matches, unlike
     * indexOfMedia's -1, so an unknown bean counts as the first position.
     */
    private int indexOfContent(String contentId) {
        if (!TextUtils.isEmpty(contentId)) {
            List<MediaBean> songs = getPlayList().getSongs();
            if (!CollectionUtils.isEmpty(songs)) {
                for (int i = 0; i < songs.size(); i++) {
                    MediaBean mediaBean = songs.get(i);
                    if (TextUtils.equals(mediaBean.getMediaId(), contentId)) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * 必要时加载专辑列表的下一页数据
     */
    private void loadNextPageIfNeeded(AudioVideoBean bean, int position, boolean isHistoryPlay) {
        if (bean.isSingleAudio()) {
            return;
        }

        //是否付费
        int isPaid = bean.getIsPaid();
        //是否已购买
        int alreadyBuy = bean.getAlreadyBuy();
        //付费，没有购买的，不自动加载下一页面
        if (isPaid == 1 && alreadyBuy == 0) {
            LogUtil.info(TAG, "付费，没有购买的，不自动加载下一页面");
        } else {
            boolean bottom = isNearListEnd(position);
            LogUtil.info(TAG, "当前这条数据在列表中的位置：" + position + "" + getPlayList().getSongs().size() + ";是否是最后：" + bottom + "; 能否加载下一页:" + mediaListPresenter.canLoadMore()+";是否是历史播放："+isHistoryPlay);
            if (isHistoryPlay) {
                //如果是历史播放,此时index以及如果是0的情况，应该重置列表
                String albumId = bean.getAlbumId();
                int albumType = bean.getContentAlbumType();
                mediaListPresenter.loadMediaListByContentId(albumId, albumType,bean.getContentId());
            } else {
                if (bottom && mediaListPresenter.canLoadMore()) {
                    String albumId = bean.getAlbumId();
                    int albumType = bean.getContentAlbumType();
                    int sortType = mediaListPresenter.getSortBy();
                    boolean isAsc = sortType == 1;
                    boolean canLoadMore = sortType == 1 ? false : true;
                    mediaListPresenter.loadMediaListByPage(albumId, albumType, sortType, isAsc, canLoadMore);
                }
            }

        }
    }

    /**
     * 是否接近列表末尾
     */
    private boolean isNearListEnd(int index) {
        // True when three or fewer entries remain from index on. Example: size 10, index 7 gives
        // 3, so true; index 6 gives 4, so false; an empty list with index 0 gives true.
        return getPlayList().getSongs().size() - index <= 3;
    }

    /**
     * 修改地址之后，更新播放信息(通过contentId查找)
     */
    private int updateSongPlayInfo(AudioVideoBean bean, List<String> list, boolean isAliYa, String trackId, float duration) {
        //覆盖播放地址数据
        int index = 0;
        List<MediaBean> songs = getPlayList().getSongs();
        final String contentId = bean.getContentId();
        int playingSecond = bean.getPlayingSecond();
        for (int i = 0; i < songs.size(); i++) {
            MediaBean mediaBean = songs.get(i);
            if (mediaBean instanceof AudioVideoBean) {
                AudioVideoBean audioVideoBean = (AudioVideoBean) mediaBean;
                if (TextUtils.equals(audioVideoBean.getContentId(), contentId)) {
                    if (playingSecond > 0) {
                        audioVideoBean.setPlayHistory(true);
                        audioVideoBean.setPlayingSecond(playingSecond);
                    }
                    audioVideoBean.setPlayAddressList(list);
                    audioVideoBean.setXiMaLaYa(isAliYa);
                    audioVideoBean.setTrackId(trackId);
                    audioVideoBean.setDuration(duration);
                    index = i;
                    break;
                }
            }
        }

        LogUtil.info(TAG, "当前播放音频列表数量：[" + songs.size() + "];在列表中的位置 [" + index + "] audioId:" + contentId);
        getPlayList().setPlayingIndex(index);
        return index;
    }

    /**
     * Hands the current list to the service; does nothing while unbound.
     */
    public void syncPlayList() {
        if (playbackService != null) {
            LogUtil.info(TAG, "" + getPlayList().getSongs().size() + "】个音频到播放器！");
            playbackService.setPlayList(getPlayList());
        }
    }

    /**
     * 按mediaId查找列表中的音频
     */
    private AudioVideoBean findSongByMediaId(String mediaId) {
        if (StringUtils2.isBlank(mediaId)) {
            return null;
        }

        List<MediaBean> songs = getPlayList().getSongs();
        if (!CollectionUtils.isEmpty(songs)) {
            for (MediaBean mediaBean : songs) {
                if (mediaId.equalsIgnoreCase(mediaBean.getMediaId())
                        && mediaBean instanceof AudioVideoBean) {
                    return (AudioVideoBean) mediaBean;
                }
            }
        }
        return null;
    }

    /**
     * May return null when no activity is current; the dialog code below checks for that before
     * showing.
     */
    private Activity getTopActivity() {
        return UIBaseConfig.getManager().getCurrentActivity();
    }

    /**
     * 播放时，获取拨放地址失败
     */
    public void onGetPlayAddressFail(final int errorCode, String errorMessage) {
        final Activity activity = getTopActivity();
        LogUtil.info(TAG, "show onGetPlayAddressFail()" + activity + ";errorCode:" + errorCode + ";errorMessage:" + errorMessage);

        CommonHttpFailHelper.Builder2 builder = new CommonHttpFailHelper.Builder2(activity, errorCode, errorMessage);
        builder.dialogButtons("", errorMessage, "", "");
        builder.dialogCancelable(false, false);
        builder.dialogClickListener(new CommonHttpFailHelper.OnDialogClickListener() {
            @Override
            public void onClickLeft() {
            }

            @Override
            public void onClickRight() {
                String titleName = ResourceUtils.getString(R.string.feedback_title);
                String url = HostConfig.getInstance().getApiUrl() + "/feedback";
                DSParamBean dsParamBean = new DSParamBean(url, titleName, "", false);
                DSBridgeWebApiActivity.start(activity, dsParamBean);
            }
        });
        builder.toastCodes(new int[]{10001});
        builder.toastMessageForCode(3, "没有可以播放的资源");
        builder.toastMessageForCode(6, "");
        builder.toastMessageForCode(4, "");
        builder.build().dispatch();
    }


    /**********************************************************
     * 播放控制
     ***************************************************************/
    private void requestPlay(boolean playCurrent, boolean autoPlay, AudioVideoBean bean) {
        // A null bean is ignored. When not continuing the current audio, position and history flag
        // are cleared, so updateSongPlayInfo later copies no old position.
        if (bean != null) {
            if (!playCurrent) {
                bean.setPlayingSecond(0);
                bean.setPlayHistory(false);
            }
            //向服务器请求播放地址
            String albumId = bean.getAlbumId();
            requestPlayAddress(playCurrent, albumId, autoPlay, bean);
        }
    }

    /**
     * Checked in order: no network shows a toast; canPlayOnNonWifi false or a course already
     * playing requests at once; inside the play-time window with needNetworkTips set, only
     * forcePlay requests; anything else shows the Wi-Fi dialog, where the left button marks the
     * play time and the right one requests. The callers here pass false for every flag, so they
     * either request at once or show the dialog.
     */
    private void checkNetworkThenPlay(boolean forcePlay, boolean needNetworkTips, boolean playCurrent, boolean autoPlay, final AudioVideoBean bean) {
        if (MediaWifiPolicy.isNoNetwork()) {
            ToastUtils.showShort("网络连接不可用，请检查网络");
        } else {
            if (!MediaWifiPolicy.canPlayOnNonWifi() || isPlayingCourse()) {
                LogUtil.info(TAG, "getAddressCheckNonWifiTips()clickPlay()");
                requestPlay(playCurrent, autoPlay, bean);
            } else if (MediaWifiPolicy.isPlayTimeWithinWindow() && needNetworkTips) {
                if (forcePlay) {
                    LogUtil.info(TAG, "getAddressCheckNonWifiTips()isInNoPlayTime()clickPlay");
                    requestPlay(playCurrent, autoPlay, bean);
                } else {
                    LogUtil.info(TAG, "getAddressCheckNonWifiTips()isInNoPlayTime()noPlay");
                }
            } else {
                LogUtil.info(TAG, "getAddressCheckNonWifiTips()showWifiTipsDialog()");
                showWifiTipsDialog(new BaseCommonDialog.CommonDialogListener() {
                    @Override
                    public void onLeft() {
                        MediaWifiPolicy.markPlayTime();
                    }

                    @Override
                    public void onRight() {
                        requestPlay(playCurrent, autoPlay, bean);
                    }
                });
            }
        }
    }

    /********************************************************
     * 网络监听广播
     ***************************************************************/

    private void registerNetworkReceiver(Context context) {
        // Also subscribes this object to EventBus, so onNetWorkStateEvent and
        // onAudioVideoListEvent are received only while a service is bound.
        if (context != null && !receiverRegistered) {
            receiverRegistered = true;
            MessageUtil.register(this);
            final IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            networkReceiver = new NetworkConnectChangedReceiver();
            context.registerReceiver(networkReceiver, filter);
        }
    }

    private void unregisterNetworkReceiver(Context context) {
        // Must get the same application context used for registering; otherwise Android would not
        // find the receiver.
        if (context != null && receiverRegistered) {
            receiverRegistered = false;
            MessageUtil.unregister(this);
            context.unregisterReceiver(networkReceiver);
        }
    }

    /**
     * 监听网络事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkStateEvent(NetWorkStateEvent event) {
        // In state 2 a playing course is paused and reported as a stop error -1000, which saves
        // history and posts a pause event. A first state 1, or a state 1 following state 0, resets
        // the Wi-Fi play counts, because networkState starts at 0.
        if (event != null) {
            // 没有网络
            if (2 == event.getNetState()) {
                LogUtil.error("tag", "网络事件 - 没有网络");
                if (isPlayingCourse()) {
                    ToastUtils.showShort("网络断开，请稍后再试");
                    pausePlayback();
                    handlePlayStopError(getPlayingAudio(), -1000);
                }
            }
            else if (1 == event.getNetState()) {
                if (networkState == 0) {
                    MediaWifiPolicy.resetPlayTimes();
                }
                networkState = 1;
            }
            else if (event.getNetState() == 0) {
                networkState = 0;
            }
        }
    }

    /**
     * 专辑列表数据加载完毕
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioVideoListEvent(AudioVideoListEvent event) {
        // Pages for other albums are ignored. A null event bean throws, and the exception is
        // swallowed.
        try {
            AudioVideoListBean audioVideoListBean = event.getAudioVideoListBean();
            boolean isCurrentAlbum = isCurrentAlbum(audioVideoListBean.getAlbumId());
            LogUtil.info(TAG, "是否为同一个专辑：" + isCurrentAlbum);
            if (isCurrentAlbum) {
                mediaListPresenter.setAudioVideoListBean(audioVideoListBean);
                // Keeps the playing position by looking up the playing media id in the new page.
                updatePlayList(getMediaId(),audioVideoListBean);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Paid albums that were not bought keep only entries that AudioVideoUtils.isPlayable accepts.
     * The result is sorted, the playing media's new position is found, and the player's list is
     * replaced in place. Example: playing b, page [c,a,b] sorted to [a,b,c] gives playing index 1.
     * If b was filtered out or nothing is playing, the position is -1 and the old playing index
     * stays over the new contents.
     */
    public void updatePlayList(String mediaId, AudioVideoListBean audioVideoListBean) {
        List<AudioVideoBean> medias = audioVideoListBean.getMediaList();
        int position = 0;
        boolean paidNotBought = isPaidNotBought(audioVideoListBean);
        List<AudioVideoBean> tempmList = new ArrayList<>();
        if (paidNotBought) {
            //过滤 禁用/权限不足的资源
            for (AudioVideoBean bean : medias) {
                if (AudioVideoUtils.isPlayable(bean)) {
                    tempmList.add(bean);
                }
            }
        } else {
            tempmList.addAll(medias);
        }
        //升序排序
        AudioVideoUtils.sortById(tempmList);
        //重新计算位置
        position = indexOfMedia(tempmList, mediaId);
        LogUtil.info(TAG, paidNotBought ? "" : "" + medias.size() + "" + tempmList.size()
                + ":当前播放的音频位置：" + position + ";audioId:" + mediaId);

        List<MediaBean> songs = getPlayList().getSongs();
        songs.clear();
        songs.addAll(tempmList);
        if (position != -1) {
            getPlayList().setPlayingIndex(position);
        }
        syncPlayList();
    }

    /**
     * 是否是付费没有购买的
     */
    private boolean isPaidNotBought(AudioVideoListBean audioVideoListBean) {
        //是否付费
        int isPaid = audioVideoListBean.getIsPaid();
        //是否已购买
        int alreadyBuy = audioVideoListBean.getAlreadyBuy();
        // Only the exact values 1 and 0 count; any other combination is treated as playable
        // without purchase.
        return isPaid == 1 && alreadyBuy == 0;
    }

    /********************************************************
     * 播放器控制
     ***************************************************************/
    private void resumePlay() {
        if (playbackService != null) {
            // Raises the same try-play and address-success events as a fresh request, so listeners
            // see one sequence whether audio resumes or restarts.
            notifyTryPlay(getPlayingAudio());
            notifyGetAddressSuccess();
            playbackService.play(false);
        }
    }

    private void startPlayback(boolean autoPlay) {
        if (playbackService != null) {
            // The whole list is passed and the service plays from its playing index, which the
            // address step has already set.
            playbackService.play(getPlayList(), autoPlay);
        }
    }

    private void pausePlayback() {
        if (playbackService != null) {
            playbackService.pause();
        }
    }

    /**
     * The flag goes straight to the service's pause; pauseSilently passes false.
     */
    private void pauseWithFlag(boolean abandonFocus) {
        if (playbackService != null) {
            playbackService.pause(abandonFocus);
        }
    }

    /********************************************************
     * ServiceConnection
     ***************************************************************/
    @Override
    public void onPlaybackServiceBound(PlaybackService service) {
        // Registers callbacks and the phone-state listener, then starts network and EventBus
        // listening on the application context.
        playbackService = service;
        if (playbackService != null) {
            playbackService.registerCallback(this);
            playbackService.setPhoneStateListener(this);
            registerNetworkReceiver(playbackService.getApplicationContext());
        }
    }

    @Override
    public void onPlaybackServiceUnbound() {
        // Listening is stopped before the field is cleared, because unregistering needs the
        // service's application context.
        if (playbackService != null) {
            playbackService.unregisterCallback(this);
            unregisterNetworkReceiver(playbackService.getApplicationContext());
            playbackService.setPhoneStateListener(null);
            playbackService = null;
        }
    }

    /********************************************************
     * Callback
     ***************************************************************/
    @Override
    public void onSongUpdated(@Nullable MediaBean mediaBean) {
    }

    @Override
    public void updatePlayMode(PlayMode playMode) {
    }

    /**
     * 点击上一个
     *
     * @param song 上一条song
     */
    @Override
    public void onSwitchLast(@Nullable MediaBean song) {
        // Unlike onSwitchNext, no page loading is tried when moving back, and position is reset
        // because playCurrent is false.
        if (isCourseAudio(song)) {
            AudioVideoBean nextAudio = (AudioVideoBean) song;
            checkNetworkThenPlay(false, false, false, false, nextAudio);
        }
    }

    /**
     * 点击下一个
     *
     * @param song 下一条song
     */
    @Override
    public void onSwitchNext(@Nullable MediaBean song) {
        if (isCourseAudio(song)) {
            AudioVideoBean nextAudio = (AudioVideoBean) song;
            // Page loading starts before the address request, so a next page can arrive while this
            // entry is being prepared.
            preparePlay(nextAudio, false);
            checkNetworkThenPlay(false, false, false, false, nextAudio);
        }
    }

    /**
     * 播放完成
     *
     * @param doWhenComplete 单个音频：true/列表：false
     * @param finishSong     当前播放的song
     * @param nextSong       下一条song
     */
    @Override
    public void onComplete(boolean doWhenComplete, MediaBean finishSong, @Nullable MediaBean nextSong) {
        // Reports integral type 13 and tells listeners the audio ended by itself. A single audio
        // or doWhenComplete ends playback with its position saved as 0. Otherwise a course next
        // song is requested from the start with autoPlay on, and a non-course next song is
        // ignored.
        if (isCourseAudio(finishSong)) {
            IntegralManager.getInstance().reportIntegral(13,"");
            AudioVideoBean finishBean = (AudioVideoBean) finishSong;
            notifyPlayComplete(true, finishBean);
            if (doWhenComplete || finishBean.isSingleAudio()) {
                //循环播放 or 单个音频,播放停止处理
                handlePlayFinish(finishBean);
            } else {
                if (isCourseAudio(nextSong)) {
                    //没有播放完毕，直接播放下一首
                    AudioVideoBean nextBean = (AudioVideoBean) nextSong;
                    requestPlay(false, true, nextBean);
                }
            }
        }
    }

    /**
     * 播放状态改变
     */
    @Override
    public void onPlayStatusChanged(int state, boolean isPlaying, MediaBean mediaBean) {
        // State 0 is handled as start and 1 as stop, with isPlaying deciding whether a pause is
        // reported; other states are ignored.
        if (isCourseAudio(mediaBean)) {
            LogUtil.info(TAG, "onPlayStatusChanged:" + state);
            AudioVideoBean bean = (AudioVideoBean) mediaBean;
            if (state == 0) {
                handlePlayStart(bean);
            } else if (1 == state) {
                handlePlayStop(isPlaying, bean);
            }
        }
    }


    @Override
    public void onPlayCurrent(@Nullable MediaBean currentAudio) {
        if (isCourseAudio(currentAudio)) {
            // Puts the bean in the float window and marks it playing.
            updateFloatPlaying((AudioVideoBean) currentAudio, true);
        }
    }

    @Override
    public void onPlayingContinue(@Nullable MediaBean currentAudio) {
        if (isCourseAudio(currentAudio)) {
            LogUtil.info(TAG, "onPlayingContinue():" + currentAudio);
            // Reported to listeners as a completion with completeBySelf false.
            notifyPlayComplete(false, (AudioVideoBean) currentAudio);
        }
    }

    @Override
    public void onPlayError(@Nullable MediaBean song, int errorType) {
        if (isCourseAudio(song)) {
            notifyPlayError((AudioVideoBean) song, errorType);
        }
    }

    /**
     * 电话
     */
    @Override
    public void onPlaySuddenlyStop() {
        // Uses whatever song the service reports as playing at that moment and always reports a
        // pause.
        MediaBean mediaBean = getPlayingSong();
        if (isCourseAudio(mediaBean)) {
            AudioVideoBean playing = (AudioVideoBean) mediaBean;
            LogUtil.info(TAG, "onPlaySuddenlyStop():" + playing);
            handlePlayStop(true, playing);
        }
    }

    /********************************************************
     * 播放状态处理
     ***************************************************************/
    private void handlePlayStart(AudioVideoBean playing) {
        LogUtil.info(TAG, "doPlayStart() bean=" + playing);
        // Float state first, then the EventBus play event, then the listener.
        setFloatPlaying(true);
        notifyPlayAction(true, playing);
        notifyPlayStart(playing);
    }

    private void handlePlayStop(boolean notifyPause, AudioVideoBean audioVideoBean) {
        LogUtil.info(TAG, "doPlayStop() bean:" + audioVideoBean);
        setFloatPlaying(false);
        // History is saved before clearPlayState releases the repository, so the stop position is
        // kept.
        saveHistory(audioVideoBean);
        //抛出事件
        notifyPlayAction(false, audioVideoBean);
        if (notifyPause) {
            notifyPlayPause(audioVideoBean);
        }

        clearPlayState();
    }

    /**
     * 播放完成之后处理
     */
    private void handlePlayFinish(AudioVideoBean audioVideoBean) {
        LogUtil.info(TAG, "doPlayStopFinally() bean:" + audioVideoBean);
        setFloatPlaying(false);
        notifyPlayAction(false, audioVideoBean);
        // Position is zeroed before saving, so the saved history entry starts from the beginning.
        audioVideoBean.setPlayingSecond(0);
        saveHistory(audioVideoBean);
        clearPlayState();
    }

    private void handlePlayStopError(AudioVideoBean audioVideoBean, int errorType) {
        LogUtil.info(TAG, "doPlayStopError() bean:" + audioVideoBean);
        setFloatPlaying(false);
        notifyPlayAction(false, audioVideoBean);
        saveHistory(audioVideoBean);
        // Passes through onPlayError, which again ignores beans that are not course audio.
        onPlayError(audioVideoBean, errorType);
        clearPlayState();
    }

    private void clearPlayState() {
        // Runs last in each stop handler, after saveHistory.
        playHistoryRepo.release();
    }

    private void saveHistory(AudioVideoBean bean) {
        playHistoryRepo.saveMediaRecord(bean);
    }

    private AudioVideoBean getHistoryBean(int channel) {
        // showHistoryFloat always passes channel 0 here, whatever channel it shows the float for.
        return playHistoryRepo.getHistory(channel);
    }

    public void pause() {
        pausePlayback();
    }

    public void pauseSilently() {
        pauseWithFlag(false);
    }

    public void restartPlayList() {
        // Pushes the list first so the service plays the current contents, with autoPlay off.
        syncPlayList();
        startPlayback(false);
    }

    @Nullable
    public AudioVideoBean getPlayingAudio() {
        // Null while unbound or when the playing song is not course audio.
        MediaBean mediaBean = getPlayingSong();
        LogUtil.info(TAG, "getPlayingAudio():" + mediaBean);
        if (mediaBean != null && isCourseAudio(mediaBean)) {
            return (AudioVideoBean) mediaBean;
        }
        return null;
    }

    private MediaBean getPlayingSong() {
        return playbackService == null ? null : playbackService.getPlayingSong();
    }

    public boolean hasPlayAddress(AudioVideoBean bean) {
        // True only for a non-null bean with at least one address.
        if (bean != null && bean.getPlayAddressList() != null && bean.getPlayAddressList().size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isPlaying() {
        return playbackService == null ? false : playbackService.isPlaying();
    }

    public boolean hasLast() {
        return getPlayList().hasLast();
    }

    public boolean hasNext() {
        return getPlayList().hasNext();
    }

    public void playLast() {
        if (playbackService != null) {
            playbackService.playLast();
        }
    }

    public void playNext() {
        if (playbackService != null) {
            playbackService.playNext();
        }
    }

    public boolean isPlayingMedia(String mediaId) {
        boolean ret = false;
        // False for an empty id, while paused, or when the playing song is not course audio.
        if (!TextUtils.isEmpty(mediaId) && isPlaying()) {
            AudioVideoBean playing = getPlayingAudio();
            if (playing != null) {
                ret = TextUtils.equals(mediaId, playing.getMediaId());
            }
        }
        return ret;
    }

    public boolean isPlayingCourse() {
        return !isPlaying() ? false : isCourseAudio(getPlayingAudio());
    }

    /**
     * Gate applied to every service callback, so non-course media never reach listeners or
     * history.
     */
    private boolean isCourseAudio(MediaBean mediaBean) {
        return mediaBean != null && mediaBean.getAudioSource() == AudioSource.course;
    }

    /***********************************************************
     * 与外部交互
     **********************************************************/
    private void notifyPlayAction(boolean isPlaying, AudioVideoBean audioVideoBean) {
        // Both events carry 0 and the bean; the label alone tells play from pause.
        if (isPlaying) {
            MessageUtil.post(new AudioAlbumPageBean("act_play", 0, audioVideoBean));
        } else {
            MessageUtil.post(new AudioAlbumPageBean("act_pause", 0, audioVideoBean));
        }
    }

    private void notifyTryPlay(AudioVideoBean audioVideoBean) {
        if (countListener != null) {
            countListener.doTryPlay(audioVideoBean);
        }
    }

    private void notifyPlayStart(AudioVideoBean audioVideoBean) {
        if (countListener != null) {
            countListener.doPlayStart(audioVideoBean);
        }
    }

    private void notifyPlayPause(AudioVideoBean audioVideoBean) {
        if (countListener != null) {
            countListener.doPlayPause(audioVideoBean);
        }
    }

    private void notifyPlayComplete(boolean completeBySelf, AudioVideoBean audioVideoBean) {
        if (countListener != null) {
            countListener.onPlayComplete(completeBySelf, audioVideoBean);
        }
    }

    private void notifyPlayError(AudioVideoBean audioVideoBean, int errorType) {
        if (countListener != null) {
            countListener.onPlayError(audioVideoBean, errorType);
        }
    }

    private void notifyGetAddressSuccess() {
        if (countListener != null) {
            countListener.onGetPlayAddressSuccess();
        }
    }

    /**
     * The float click passes empty strings, which clears page info before a float-started play.
     */
    public void forwardPageInfo(String pageChannel, String fTitle, String fId) {
        if (countListener != null) {
            countListener.setFPage(pageChannel, fTitle, fId);
        }
    }

    public void updateAlreadyBuy(String albumId, int isBuy) {
        // Applies only to the current album and updates every AudioVideoBean entry; the list is
        // not filtered again until the next page event.
        if (TextUtils.equals(currentAlbumId, albumId)) {
            List<MediaBean> songs = getPlayList().getSongs();
            for (MediaBean bean : songs) {
                if (bean instanceof AudioVideoBean) {
                    AudioVideoBean audioVideoBean = (AudioVideoBean) bean;
                    audioVideoBean.setAlreadyBuy(isBuy);
                }
            }
        }
    }

    /**********************************************************
     * 历史浮窗
     **************************************************************/
    public void showFloat() {
        FloatManager.getInstance().hideFloat();
    }

    public void hideFloat() {
        FloatManager.getInstance().displayFloat();
    }

    public void toggleFloatView() {
        // With a course playing, the float gets the playing bean marked as playing and
        // FloatManager.displayFloat runs through hideFloat; otherwise FloatManager.hideFloat runs
        // through showFloat.
        if (isPlayingCourse()) {
            AudioVideoBean playingBean = getPlayingAudio();
            updateFloatPlaying(playingBean, true);
            hideFloat();
        } else {
            showFloat();
        }
    }

    public void showHistoryFloat(int channel, boolean isVisible) {
        LogUtil.info(TAG, "showHistoryFloat() channel=" + channel + ";isPlayingCourseAudio=" + isPlayingCourse() + ";isVisible=" + isVisible);
        // Cleared first, so an invisible or course-playing call leaves no stale history bean,
        // though it does not hide a float already shown.
        historyBean = null;
        if (!isPlayingCourse() && isVisible) {
            AudioVideoBean bean = getHistoryBean(0);
            LogUtil.info(TAG, "showHistoryFloat() history bean:" + bean);
            if (bean != null) {
                setAlbumId(bean.getAlbumId());
                historyBean = bean;
                //如果是课程数据,需要预加载，保证列表页的顺序
                if (isHistoryCourse(historyBean)) {
                    setPlayBean(bean);
                }
                FloatManager.getInstance().setAudioVideoBean(historyBean);
                FloatManager.getInstance().showFloatForChannel(channel);
            }
        }
    }

    private void setFloatPlaying(boolean isPlaying) {
        FloatManager.getInstance().setPlayState(isPlaying);
    }

    private void updateFloatPlaying(AudioVideoBean bean, boolean isPlaying) {
        LogUtil.info(TAG, "迷你播放器，正在播放：" + isPlaying + "" + bean);
        FloatManager.getInstance().setAudioVideoBean(bean);
        FloatManager.getInstance().updateFloat(isPlaying);
    }

    public void attachFloatView(AudioFloatView floatView, Activity activity) {
        FloatManager.getInstance().attach(floatView, activity);
        // Makes this manager receive onClickFloatPlayAudio; detachFloatView clears the listener
        // again.
        FloatManager.getInstance().setFloatClickListener(this);
    }

    public void detachFloatView(AudioFloatView floatView) {
        FloatManager.getInstance().detach(floatView);
        FloatManager.getInstance().setFloatClickListener(null);
    }

    private boolean isCurrentMedia(MediaBean mediaBean) {
        return mediaBean == null ? false : isSameMediaId(mediaBean.getMediaId());
    }

    private boolean isSameMediaId(String mediaId) {
        AudioVideoBean bean = getPlayingAudio();
        // False when no course audio is playing or the id is null.
        return bean != null && mediaId != null ? (TextUtils.equals(bean.getMediaId(), mediaId)) : false;
    }

    /**************************************************************
     * 悬浮窗点击事件
     ************************************************************/
    @Override
    public void onClickFloatPlayAudio() {
        // When nothing is playing and the current song is near the list end, the list is reloaded
        // around it as history play. Either way doClickPlay(true) follows, keeping the saved
        // position.
        if (!isPlayingCourse()) {
            forwardPageInfo("", "", "");
            MediaBean mediaBean = getPlayList().getCurrentSong();
            if (mediaBean != null && mediaBean instanceof AudioVideoBean) {
                int index = indexOfContent(((AudioVideoBean) mediaBean).getContentId());
                if (isNearListEnd(index)) {
                    preparePlay((AudioVideoBean) mediaBean, true);
                }
            }
        }
        doClickPlay(true);
    }

    /**
     * 是否是历史课程
     */
    private boolean isHistoryCourse(AudioVideoBean bean) {
        // Type 13 is what applyPlayAddress sets; content type 2 also counts.
        return bean != null && (bean.getContentAlbumType() == 13 ||
                bean.getContentType() == 2);
    }

    /**
     * 带入scroll暂停的标志
     */
    public void clickPlay(boolean playedBeforeScroll) {
        doClickPlay(playedBeforeScroll);
    }

    private void doClickPlay(boolean playedBeforeScroll) {
        MediaBean bean = getPlayList().getCurrentSong();
        LogUtil.info(TAG, "doClickPlayAudio :" + bean);
        // The list's current song counts as current audio when its mediaId equals the playing
        // course media id; the call forces play and skips the network-window tip.
        if (bean != null && bean instanceof AudioVideoBean) {//历史浮窗
            String playingMediaId = getInstance().getMediaId();
            playAudio(true, false, TextUtils.equals(playingMediaId, bean.getMediaId()), playedBeforeScroll, (AudioVideoBean) bean);
        }
    }

    public void playAudio(boolean forcePlay, boolean needNetworkTips, boolean isCurrentAudio, boolean playCurrent, final AudioVideoBean bean) {
        LogUtil.info(TAG, "onPlayAudio() isPlaying()=" + isPlaying() + ";isPlayingCourseAudio=" + isPlayingCourse());

        // Tapping the audio that is playing pauses it and stops here. Tapping another one pauses
        // the first and goes on to play the new bean.
        if (isPlaying()) {
            pausePlayback();
            if (isCurrentAudio) {
                return;
            }
        }

        if (MediaWifiPolicy.isNoNetwork()) {
            ToastUtils.showShort("网络连接不可用，请检查网络");
        } else {
            // Same decision order as checkNetworkThenPlay, but each branch ends in
            // handleResumeOrPlay; isPlayingCourse is evaluated after the pause call above.
            if (!MediaWifiPolicy.canPlayOnNonWifi() || isPlayingCourse()) {
                LogUtil.info(TAG, "getAddressCheckNonWifiTips()clickPlay()");
                handleResumeOrPlay(isCurrentAudio, playCurrent, bean);
            } else if (MediaWifiPolicy.isPlayTimeWithinWindow() && needNetworkTips) {
                if (forcePlay) {
                    LogUtil.info(TAG, "getAddressCheckNonWifiTips()isInNoPlayTime()clickPlay");
                    handleResumeOrPlay(isCurrentAudio, playCurrent, bean);
                } else {
                    LogUtil.info(TAG, "getAddressCheckNonWifiTips()isInNoPlayTime()noPlay");
                }
            } else {
                LogUtil.info(TAG, "getAddressCheckNonWifiTips()showWifiTipsDialog()");
                showWifiTipsDialog(new BaseCommonDialog.CommonDialogListener() {
                    @Override
                    public void onLeft() {
                        MediaWifiPolicy.markPlayTime();
                    }

                    @Override
                    public void onRight() {
                        handleResumeOrPlay(isCurrentAudio, playCurrent, bean);
                    }
                });
            }
        }
    }

    private void handleResumeOrPlay(boolean isCurrentAudio, boolean playCurrent, AudioVideoBean bean) {
        boolean hasPlayAddress = hasPlayAddress(bean);
        // Resumes only the same audio that already has addresses; anything else requests fresh
        // addresses with autoPlay off.
        if (isCurrentAudio && hasPlayAddress) {
            resumePlay();
        } else {
            if (bean != null) {
                requestPlay(playCurrent, false, bean);
            }
        }
    }

    private void showWifiTipsDialog(BaseCommonDialog.CommonDialogListener listener) {
        final Activity activity = getTopActivity();
        LogUtil.info(TAG, "onPlayAudio()showWifiTipsDialog()activity=" + activity);
        // With no current activity, or one that is finishing, no dialog is shown and neither
        // listener runs, so nothing plays.
        if (activity != null && !activity.isFinishing()) {
            BaseCommonDialog mNonWifiTipsDialog = new BaseCommonDialog(activity);
            mNonWifiTipsDialog.setCommonDialogListener(listener);
            LogUtil.info(TAG, "onPlayAudio()showWifiTipsDialog()mNonWifiTipsDialog=" + (mNonWifiTipsDialog.isShowing() || activity.isFinishing()));
            if (!mNonWifiTipsDialog.isShowing() && !activity.isFinishing()) {
                mNonWifiTipsDialog.show(ResourceUtils.getString(R.string.non_wifi_play_tips), "", ResourceUtils.getString(R.string.no_play), ResourceUtils.getString(R.string.play));
            }
        }
    }

    /********************************************************
     * 音频播放操作
     *********************************************************/
    public void seekTo(int progress) {
        // The value goes to the service unchanged; nothing happens while unbound.
        if (playbackService != null) {
            playbackService.seekTo(progress);
        }
    }
}
