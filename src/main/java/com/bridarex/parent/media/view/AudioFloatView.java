/*
 * A floating mini-player bar that shows the current audio or video item's cover, title and
 * description and passes taps on to an AudioFloatListener. Construction inflates the layout into
 * this view and registers one click handler for the cover, the close area, both play controls and
 * the whole bar. onClick sends each tap to a listener callback, except the cover, which restores
 * the bar from its zoomed state. updateAudioView fills the bar from an AudioVideoBean and uses
 * isAudio to choose the audio or video layout. zoomView shrinks the bar to a small spinning cover
 * and back, and isZoomSmall tracks which state it is in.
 */
package com.bridarex.parent.media.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.media.bean.AudioVideoBean;
import com.bridarex.parent.media.util.AudioVideoUtils;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.utils.DisplayUtils;
import com.quatevex.ui.uibase.utils.ToastUtils;

public class AudioFloatView extends LinearLayout implements View.OnClickListener{
    private static final String TAG = "AudioFloatView";

    /**
     * Each callback fires only when a listener has been set: a tap on the bar opens the album,
     * either play control plays or stops, and the close area closes.
     */
    public interface AudioFloatListener{
        void onClickOpenAlbum();
        void onClickPlayOrStop();
        void onClickCloseOrZoom();
    }

    /**
     * This is the same object as this view, because inflating with attachToRoot true returns the
     * root; the rootView branch of onClick therefore catches taps on the bar itself.
     */
    View rootView;
    ImageView ivAvatar;					//封面
    TextView tvTitle;					//标题
    TextView tvDes;						//专辑名称
    ImageView ivPlay;					//播放暂停按钮
    LinearLayout llClose;				//关闭或缩放按钮
    ImageView ivCloseOrZoom;			//关闭或缩放按钮
    RelativeLayout rlAudioContent;		//整个内容布局
    RelativeLayout rlPlayBtn;			//播放按钮
    TextView tvVideoPlayBtn;			//视频播放按钮

    private boolean isZoomSmall = false;			//是否是缩放状态

    private Animation mAnimation;					//动画

    private AudioFloatListener mAudioFloatListener;

    public AudioFloatView(Context context) {
        this(context,null);
    }

    public AudioFloatView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Every constructor ends here, so the child views and the rotation animation exist before any
     * other method runs.
     */
    public AudioFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_audio_play_float,this,true);
        ivAvatar = (ImageView) rootView.findViewById(R.id.iv_avatar);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        tvDes = (TextView) rootView.findViewById(R.id.tv_des);
        ivPlay = (ImageView) rootView.findViewById(R.id.iv_play);
        llClose = (LinearLayout) rootView.findViewById(R.id.ll_close);
        ivCloseOrZoom = (ImageView) rootView.findViewById(R.id.iv_close_or_zoom);
        rlAudioContent = (RelativeLayout) rootView.findViewById(R.id.rl_audio_content);
        rlPlayBtn = (RelativeLayout) rootView.findViewById(R.id.rl_player);
        tvVideoPlayBtn = (TextView) rootView.findViewById(R.id.tv_video_play_btn);

        ivAvatar.setOnClickListener(this);
        llClose.setOnClickListener(this);
        rlPlayBtn.setOnClickListener(this);
        rootView.setOnClickListener(this);
        ivPlay.setOnClickListener(this);

        mAnimation = android.view.animation.AnimationUtils.loadAnimation(context,R.anim.music_roate_360);
        // Each cycle of the loaded animation lasts 120 * 60 = 7200 ms at a linear pace and repeats
        // until it is cleared.
        mAnimation.setDuration(120 * 60);
        LinearInterpolator lin = new LinearInterpolator();
        mAnimation.setInterpolator(lin);
        mAnimation.setRepeatMode(Animation.RESTART);
        mAnimation.setRepeatCount(Animation.INFINITE);
    }

    public void setProgress(int progress){
        ToastUtils.showShort("progress:"+progress);
    }

    public void startAvatarAnimation(View view) {
        view.startAnimation(mAnimation);
    }

    public void clearAvatarAnimation(View view) {
        // Clears only when an animation is attached, so calling this on an idle view does nothing.
        if(view.getAnimation() != null){
            view.clearAnimation();
        }
    }

    public void onClickAvatar() {
        // A tap on the cover does nothing unless the bar is zoomed; in that case it restores the
        // full bar.
        if(isZoomSmall){//缩放状态恢复为原状态
            zoomView(false);
        }
    }

    public void close() {
        if(mAudioFloatListener != null){
            mAudioFloatListener.onClickCloseOrZoom();
        }
    }

    public void onContentView() {
        if(mAudioFloatListener != null){
            mAudioFloatListener.onClickOpenAlbum();
        }
    }

    public void zoomViewFloatWindow(boolean isZoom){
        // Unlike zoomView, this leaves the close area INVISIBLE, so it still takes space, and it
        // does not change the bar's size, its text views or the cover animation.
        isZoomSmall = isZoom;
        llClose.setVisibility(isZoom ? View.INVISIBLE : View.VISIBLE);
        rlAudioContent.setVisibility(isZoom ? View.INVISIBLE : View.VISIBLE);
        rootView.setBackgroundResource(isZoom ? R.color.transparent : R.drawable.bg_audio_play_float);
        if(isZoom){
            int p = DisplayUtils.getScreenWidth(getContext());
            int ret = DisplayUtils.scaleDesignPx(70f);
            ret = -p + ret;
        }else{
            int ret = DisplayUtils.scaleDesignPx(10f);
        }

    }

    public void zoomView(boolean isZoom) {
        isZoomSmall = isZoom;
        llClose.setVisibility(isZoom ? View.GONE : View.VISIBLE);
        rlAudioContent.setVisibility(isZoom ? View.INVISIBLE : View.VISIBLE);

        tvTitle.setVisibility(isZoom ? View.GONE : View.VISIBLE);
        tvDes.setVisibility(isZoom ? View.GONE : View.VISIBLE);
        ivPlay.setVisibility(isZoom ? View.GONE : View.VISIBLE);

        // rootView is this view, so its layout params come from its parent; this must run after
        // the bar has layout params, because they are null before that. When zoomed, the bar
        // becomes a square 50 design px on each side.
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        layoutParams.height = isZoom ? DisplayUtils.scaleDesignPx(50f) : LayoutParams.WRAP_CONTENT;
        layoutParams.width = isZoom ? DisplayUtils.scaleDesignPx(50f) : LayoutParams.MATCH_PARENT;
        rootView.setLayoutParams(layoutParams);
        rootView.setBackgroundResource(isZoom ? R.color.transparent : R.drawable.bg_audio_play_float);

        // The cover spins only while the bar is zoomed; restoring the bar clears the animation.
        if(isZoom){
            startAvatarAnimation(ivAvatar);
        }else{
            clearAvatarAnimation(ivAvatar);
        }
    }

    public void play() {
        if(mAudioFloatListener != null){
            mAudioFloatListener.onClickPlayOrStop();
        }
    }

    /**
     * 更新播放按钮状态
     * @param isPlay
     */
    public void setPlay(boolean isPlay){
        // While playing, the close area is hidden, so the bar can be closed only when paused;
        // pausing also resets the close icon.
        ivPlay.setImageResource(isPlay ? R.drawable.ff_fc_yp_zt : R.drawable.ff_fc_yp_play);
        if(isPlay){
            llClose.setVisibility(View.GONE);
        }else{
            llClose.setVisibility(View.VISIBLE);
            ivCloseOrZoom.setImageResource(R.drawable.ff_fc_gb);
        }
    }

    /**
     * 更新头像布局
     * @param isAudio
     */
    public void updateAvatarView(boolean isAudio) {
        ViewGroup.LayoutParams lp = ivAvatar.getLayoutParams();
        // Audio covers are square at 40 by 40 dp; video covers are 60 dp wide and 40 dp high.
        int h = DisplayUtils.dpToPx(40);
        if(isAudio){
            int w = h;
            lp.width = w;
            lp.height = h;
            ivAvatar.setLayoutParams(lp);
        }else{
            int w = DisplayUtils.dpToPx(60);
            lp.width = w;
            lp.height = h;
            ivAvatar.setLayoutParams(lp);
        }
    }

    public void updateAudioView(AudioVideoBean bean, boolean isPlay){
        // Any exception is caught and printed, so a failure partway through leaves the bar partly
        // updated; a null bean changes nothing.
        try {
            if(bean != null){
                boolean isAudio =  isAudio(bean);
                LogUtil.info(TAG,"updateAudioView()isAudio:"+isAudio+";bean:"+bean.toString());
                // Stores the bean on the cover under the cover's own id as the key, so the item
                // shown can be read back from the view.
                ivAvatar.setTag(ivAvatar.getId(),bean);
                updateTitle(bean.getTitle());
                updateImage(bean.getLargeImage(),isAudio);
                // For beans whose isXiMaLaYa() is true, the description shows
                // AudioVideoUtils.providerNotice instead of the album title.
                if(bean.isXiMaLaYa()){
                    updateDes(AudioVideoUtils.providerNotice);
                }else{
                    updateDes(bean.getAlbumTitle());
                }

                setPlay(isPlay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否是音频item
     * @param bean
     * @return
     */
    private boolean isAudio(AudioVideoBean bean) {
        // An item counts as audio when its album type is 13 or its content type is 2; every other
        // item gets the video layout.
        int albumType = bean.getContentAlbumType();
        int contentType = bean.getContentType();

        //声音专辑的标准
        if(13 == albumType || 2 == contentType){
            return true;
        }
        return false;
    }

    @SuppressLint("ResourceType")
    public void updateImage(String imageUrl,boolean isAudio){
        // The cover size and play control are set for the item type first. With no URL a local
        // default image is shown; an audio URL loads plainly with a music placeholder, and a video
        // URL loads with corners rounded at radius 15.
        updateAvatarView(isAudio);
        updatePlayBtn(isAudio);
        if(TextUtils.isEmpty(imageUrl)){
            int res = ( ! isAudio ) ? R.drawable.bg_default_pic_10 : R.drawable.ic_music_bg;
            ivAvatar.setImageResource(res);
        }else{
            if(isAudio){
                ImageLoader.loadImage(new ValueHolder<>(getContext()), ivAvatar, imageUrl, R.drawable.ic_music_bg);
            }else{
                ImageLoader.loadRoundedImage(new ValueHolder(getContext()), ivAvatar, imageUrl, R.drawable.bg_default_pic_10,15);
            }
        }
    }

    public void updatePlayBtn(boolean isAudio) {
        // Audio items show ivPlay and video items show tvVideoPlayBtn, so exactly one of the two
        // is visible.
        tvVideoPlayBtn.setVisibility(isAudio ? View.GONE : View.VISIBLE);
        ivPlay.setVisibility(isAudio ? View.VISIBLE : View.GONE);
    }

    public void updateTitle(String title){
        if(StringUtils2.isBlank(title)){
            // INVISIBLE keeps the line's space, so the layout does not shift; the old text stays
            // set but is hidden.
            tvTitle.setVisibility(INVISIBLE);
        }else{
            tvTitle.setVisibility(VISIBLE);
            tvTitle.setText(title);
        }
    }

    public void updateDes(String des){
        if(StringUtils2.isBlank(des)){
            tvDes.setVisibility(INVISIBLE);
        }else{
            tvDes.setVisibility(VISIBLE);
            tvDes.setText(des);
        }
    }

    private void toast(String msg){
       ToastUtils.showShort(msg);
    }

    public void setAudioFloatListener(AudioFloatListener l) {
        this.mAudioFloatListener = l;
    }

    @Override
    public void onClick(View view) {
        // A tap that AppUtils.isDoubleClick() reports as a double click is dropped before any
        // routing.
        if(AppUtils.isDoubleClick()){
            return;
        }
        LogUtil.info(TAG,"onClick()"+view);
        if(view == ivAvatar){ //头像
            onClickAvatar();
        }else if(view == llClose){ //关闭状态
            close();
        }else if(view == rlPlayBtn){ //播放按钮
            play();
        }else if(view == ivPlay){ //播放按钮
            play();
        }else if(view == rootView){
            //整个布局
            if(mAudioFloatListener != null){
                mAudioFloatListener.onClickOpenAlbum();
            }
        }
    }
}
