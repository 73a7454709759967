/*
 * Backs a looping, paged RecyclerView of cameras in which each Camera carries its own view type,
 * and that type picks the holder class that draws it. Adapter positions can run past the list
 * size, so lookups first fold them with getInnerPosition. The switchTo methods replace the camera
 * in a slot, or the whole list with one placeholder, store the new type and refresh, then notify
 * the VideoLiveListener 100 ms later. setCurHolder records the position, holder and ids of the
 * item currently playing for later queries.
 */
package com.bridarex.video.live.videolist;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;

import com.bridarex.utils.CollectionUtils;
import com.bridarex.video.live.bean.Camera;
import com.bridarex.video.live.bean.RetCameras;
import com.bridarex.video.live.listener.VideoLiveListener;
import com.bridarex.video.live.videolist.holder.BaseViewHolder;
import com.bridarex.video.live.videolist.holder.EmptyVideoViewHolder;
import com.bridarex.video.live.videolist.holder.ErrorAllViewHolder;
import com.bridarex.video.live.videolist.holder.ErrorViewHolder;
import com.bridarex.video.live.videolist.holder.ExpiredViewHolder;
import com.bridarex.video.live.videolist.holder.NoOnTermViewHolder;
import com.bridarex.video.live.videolist.holder.NoTrialAndAdvertViewHolder;
import com.bridarex.video.live.videolist.holder.OffLiveViewHolder;
import com.bridarex.video.live.videolist.holder.ReloadViewHolder;
import com.bridarex.video.live.videolist.holder.VideoViewHolder;
import com.bridarex.video.live.videolist.loopwidge.PageLoopRecyclerView;
import com.bridarex.widget.mypicker.PickerConfig;

import java.util.ArrayList;

/**
 * 视频直播列表
 */

public class VideoLiveAdapter extends PageLoopRecyclerView.LoopAdapter<BaseViewHolder> {

    public static final String TAG = "VideoLiveAdapter";

    /**
     * Holds the caller's list itself (see showVideo), so changes made here are visible to whoever
     * passed it in, and the reverse.
     */
    private ArrayList<Camera> mCameras;
    private Activity mActivity;

    /**
     * 屏幕信息
     */
    public PickerConfig mScreenInfo;

    public boolean isAllPlayAd = false;
    public boolean isAllPlayingAd = false;
    /**
     * 尝试播放下一段视频，如果播放当前视频过程中，成功获取到下一段==如过可播放的
     */
    private int nextposition = -1;

    /**
     * 是否可以播放视频
     */
    public boolean allowPlayFromUser = false;

    /**
     * Set together with curRecordId, curCameraId and curPosition by setCurHolder; it may be null
     * or a holder for a non-video state.
     */
    private BaseViewHolder curHolder = null;
    private String curRecordId = null;
    private String curCameraId = "";
    private int curPosition;//滑动并播视频的时候视频对应的position  用来处理视频对应的position和holder的position不一致的情况

    public int getNextposition() {
        return nextposition;
    }

    public void setNextposition(int nextposition) {
        this.nextposition = nextposition;
    }

    public ArrayList<Camera> getcameras() {
        return mCameras;
    }

    public VideoLiveAdapter(Activity activity) {
        this.mActivity = activity;
        mScreenInfo = new PickerConfig(mActivity);
    }

    /*切换播放视频*/
    public void switchToVideoView(int position, Camera camera) {
        // Fold first so the replacement lands on the real list index rather than the looped
        // adapter position.
        position = getInnerPosition(position);
        if (!CollectionUtils.isEmpty(mCameras)) {
            mCameras.set(position, camera);
        }
        // A camera whose own type is 1 (Video_Empty) keeps that type; every other value, for
        // example 3, becomes Video.
        setStatus(position, camera.getViewType() != 1 ? ViewType.Video : ViewType.Video_Empty);
    }

    /**
     * 切换购买视图
     */
    public void switchToBuyView(int position, Camera camera) {
        // Same sequence as switchToVideoView, but the type is fixed to Expired whatever the camera
        // carried.
        position = getInnerPosition(position);
        if (!CollectionUtils.isEmpty(mCameras)) {
            mCameras.set(position, camera);
        }
        setStatus(position, ViewType.Expired);
    }

    /**
     * 切换到试看已结束
     */
    public void switchToUseUpTry(int position, Camera camera) {
        position = getInnerPosition(position);
        if (!CollectionUtils.isEmpty(mCameras)) {
            mCameras.set(position, camera);
        }
        setStatus(position, ViewType.UseUpTry);
    }

    /**
     * 切换到下课了
     */
    public void switchToNoOnTermView(int position, Camera camera) {
        position = getInnerPosition(position);
        if (!CollectionUtils.isEmpty(mCameras)) {
            mCameras.set(position, camera);
        }
        setStatus(position, ViewType.NoOnTerm);
    }

    /**
     * 切换到异常
     */
    public void switchToErrorView(int position, Camera camera) {
        position = getInnerPosition(position);
        if (!CollectionUtils.isEmpty(mCameras)) {
            mCameras.set(position, camera);
        }
        setStatus(position, ViewType.Error);
    }

    /**
     * 切换到全部异常
     */
    public void switchToErrorView() {
        if (mCameras != null) {
            // Clearing reuses the list object, which also empties the list that was handed to
            // showVideo.
            mCameras.clear();
        } else {
            mCameras = new ArrayList<>();
        }
        // A single blank Camera becomes the only item, so the real count is 1 and every looped
        // position folds to 0.
        mCameras.add(new Camera());
        setStatus(0, ViewType.ErrorALL);
    }

    /**
     * 切换到 直播离线
     */
    public void switchToOffliveView(int position, Camera camera) {
        position = getInnerPosition(position);
        if (!CollectionUtils.isEmpty(mCameras)) {
            mCameras.set(position, camera);
        }
        setStatus(position, ViewType.offlive);
    }

    /**
     * 切换空视频视图
     */
    public void switchToEmptyView() {
        if (mCameras != null) {
            mCameras.clear();
        } else {
            mCameras = new ArrayList<>();
        }
        mCameras.add(new Camera());
        // Same one-placeholder layout as the no-argument switchToErrorView, drawn by
        // EmptyVideoViewHolder.
        setStatus(0, ViewType.Empty);
    }

    public void showVideo(ArrayList<Camera> cameras) {
        // Only stores the reference; no refresh is triggered here.
        this.mCameras = cameras;
    }

    private void setStatus(final int position, final int viewType) {
        // The range check skips setting the type for a slot that does not exist, but the refresh
        // below runs anyway.
        if (mCameras.size() > position) {
            mCameras.get(position).setViewType(viewType);
        }
        // A full refresh is needed because the type lives on the Camera: RecyclerView re-reads
        // getItemViewType and may create a different holder class for the slot.
        notifyDataSetChanged();
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one; the listener is reached 100 ms later, after this method has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // videoLiveListener must already be set through setOnVideoLiveListener or this
                // throws when the task runs; it is passed the folded item position.
                videoLiveListener.setStatusText(position);
                // Every type except Video hides the loading indicator at this point.
                if (viewType != ViewType.Video)
                    getVideoLiveListener().hideLoading();
            }
        }, 100);
    }

    private VideoLiveListener videoLiveListener;

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public VideoLiveAdapter setOnVideoLiveListener(VideoLiveListener videoLiveListener) {
        this.videoLiveListener = videoLiveListener;
        return this;
    }


    public VideoLiveListener getVideoLiveListener() {
        return this.videoLiveListener;
    }

    /*获取当前正在播放的视频recordId，其他情况下获null*/
    public String getCurRecord() {
        return curRecordId;
    }

    public String getCurCameraId() {
        return curCameraId;
    }

    public BaseViewHolder getCurHolder() {
        return curHolder;
    }

    public VideoViewHolder getCurVideoViewHolder() {
        // Null when nothing is recorded or the current holder draws a non-video state.
        return curHolder instanceof VideoViewHolder ? (VideoViewHolder) curHolder : null;
    }

    /*获取当前播放视频的position*/
    public int getCurPosition() {
        // curPosition is kept as the raw adapter position and folded here, e.g. 7 with 3 cameras
        // gives 1.
        return getInnerPosition(curPosition);
    }

    /*设置当前播放视频的camera和holder*/
    public VideoLiveAdapter setCurHolder(int position, Camera camera, BaseViewHolder viewHolder) {
        // A null camera resets the record id to null and the camera id to an empty string,
        // matching the fields' initial values.
        curRecordId = camera == null ? null : camera.getRecordId();
        curHolder = viewHolder;
        curCameraId = camera == null ? "" : camera.getCameraId();
        curPosition = position;
        return this;
    }

    public int getInnerPosition(int position) {
        // Maps a looped adapter position to a list index by remainder, e.g. 8 with 3 cameras gives
        // 2; with zero cameras the remainder by zero throws ArithmeticException.
        return position % (getRealItemCount());
    }

    /*获取当前viewHolder对应的camera*/
    public Camera getCamera(int position) {
        Camera mCamera = null;
        // Any failure, such as an empty or null list, is printed and yields null instead of
        // propagating.
        try {
            position = getInnerPosition(position);
            mCamera = mCameras.get(position);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return mCamera;
    }

    @Override
    public int getItemViewType(int position) {
        // Falls back to Empty when there is no list or no item at the folded index.
        return (mCameras != null && mCameras.size() > getInnerPosition(position)) ? mCameras.get(getInnerPosition(position)).getViewType() : ViewType.Empty;
    }

    @Override
    public int getRealItemCount() {
        return mCameras == null ? 0 : mCameras.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        BaseViewHolder viewHolder;
        // Video and Video_Empty share VideoViewHolder, Expired and UseUpTry share
        // ExpiredViewHolder, and Reload or any unknown type gets ReloadViewHolder.
        switch (viewType) {
            case ViewType.Video:
            case ViewType.Video_Empty:
                viewHolder = new VideoViewHolder(viewGroup, this);
                break;
            case ViewType.Empty:
                viewHolder = new EmptyVideoViewHolder(viewGroup, this);
                break;
            case ViewType.Expired:
            case ViewType.UseUpTry:
                viewHolder = new ExpiredViewHolder(viewGroup, this);
                break;
            case ViewType.NoTrailAndAdvert:
                viewHolder = new NoTrialAndAdvertViewHolder(viewGroup, this);
                break;
            case ViewType.NoOnTerm:
                viewHolder = new NoOnTermViewHolder(viewGroup, this);
                break;
            case ViewType.Error:
                viewHolder = new ErrorViewHolder(viewGroup, this);
                break;
            case ViewType.ErrorALL:
                viewHolder = new ErrorAllViewHolder(viewGroup, this);
                break;
            case ViewType.offlive:
                viewHolder = new OffLiveViewHolder(viewGroup, this);
                break;
            default:
                viewHolder = new ReloadViewHolder(viewGroup, this);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        // A failed cast or bind is only printed.
        try {
            // Types not listed below, including unknown ones that received a ReloadViewHolder, are
            // left unbound.
            switch (baseViewHolder.getItemViewType()) {
                case ViewType.Video:
                case ViewType.Video_Empty:
                    baseViewHolder.onBind(position);
                    break;
                case ViewType.Empty:
                    baseViewHolder.onBind(position);
                    break;
                // Expired and UseUpTry share one holder class; this flag, set before onBind, is
                // what separates them.
                case ViewType.Expired:
                    ((ExpiredViewHolder) baseViewHolder).setFromTry(false);
                    baseViewHolder.onBind(position);
                    break;
                case ViewType.Reload:
                    baseViewHolder.onBind(position);
                    break;
                case ViewType.UseUpTry:
                    ((ExpiredViewHolder) baseViewHolder).setFromTry(true);
                    baseViewHolder.onBind(position);
                    break;
                // This holder and the ErrorALL one take the Activity as well as the position.
                case ViewType.NoTrailAndAdvert:
                    ((NoTrialAndAdvertViewHolder) baseViewHolder).onBind(position, mActivity);
                    break;
                case ViewType.NoOnTerm:
                    baseViewHolder.onBind(position);
                    break;
                case ViewType.Error:
                    baseViewHolder.onBind(position);
                    break;
                case ViewType.ErrorALL:
                    ((ErrorAllViewHolder) baseViewHolder).onBind(position, mActivity);
                    break;
                case ViewType.offlive:
                    baseViewHolder.onBind(position);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Host callbacks for screen keeping, loading and toolbar control, the same view switches this
     * adapter offers, cached camera data, error reports and reload requests; the adapter's own
     * listener field uses the imported VideoLiveListener type instead.
     */
    public interface OnVideoLiveListener {

        /**
         * 退出直播时保持屏幕
         */
        void keepScreen();

        /**
         * 退出直播时清空保存的屏幕
         */
        void clerKeepScreen();

        /**
         * 当视频结束或者进度是0时需要隐藏控制
         */
        void hideLoading();

        /**
         * 设置topBar的信息，添加横竖切换时，交替显示信息。
         */
        void setToolView(boolean isSwitch);

        void startVideoTime(String videoTime);

        void onChangePlayFlag(String string);

        /**
         * 横竖切换,点击控制层
         */
        void switchToolView();

        void setStatusText(int status);

        /**
         * 切换到过期
         */
        void switchToBuyView(int position, Camera camera);

        /**
         * 切换到试看已结束
         */
        void switchToUseUpTryView(int position, Camera camera);

        /**
         * 切换到无下课
         */
        void switchToNoOnTermView(int position, Camera camera);

        /**
         * 切换到异常
         */
        void switchToErrorView(int position, Camera camera);

        /**
         * 切换到全部异常
         */
        void switchToErrorView();

        /**
         * 切换到 直播离线
         */
        void switchToOffliveView(int position, Camera camera);

        /**
         * 切换空视频视图
         */
        void switchToEmptyView();

        RetCameras getRetCameras();

        /**
         * 获取缓存的播放记录
         */
        String getPlayHistory();

        /**
         * 向设备提交信息
         */
        void onSubmitErrorMsg(String title, String content, String problemurl);

        void onReloadVideo();

        void onReloadList();
    }
}
