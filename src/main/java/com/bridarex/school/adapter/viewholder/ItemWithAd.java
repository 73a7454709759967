/*
 * Binds a video advertisement row from the LifeRecord's attached video ad: header icon,
 * description, main image, bottom text and a dot badge, with the row's time label hidden. Tapping
 * the row logs a statistics event, then either opens the video screen when the feature switch is
 * on or shows a toast. onFindView must run before bindData so the cached views are set.
 */
package com.bridarex.school.adapter.viewholder;

import android.support.annotation.NonNull;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.model.LifeRecord;
import com.bridarex.utils.DocumentUtil;
import com.calvorix.util.ToastUtil;
import com.bridarex.video.VideoActivity;
import com.calvorix.statistcs.ZTHStatistics;
import com.calvorix.util.LocalDisplay;
import com.calvorix.util.StringUtils;
import com.calvorix.view.FontTextView;
import com.calvorix.view.NormalImageView;
import com.calvorix.view.tab.utils.UnreadMsgUtils;
import com.calvorix.view.tab.widget.MsgView;

public class ItemWithAd extends BaseItemDelegate {

    private NormalImageView mAdHeadIv;
    private FontTextView mAdDesTv;
    private NormalImageView mAdImageView;
    private FontTextView mVideoAdBottomTv;
    private MsgView mMsgView;

    @Override
    public int getViewRes() {
        return R.layout.include_liferecord_videoad;
    }

    @Override
    public void onFindView(@NonNull View parent) {
        mAdHeadIv = (NormalImageView) parent.findViewById(R.id.ad_video_icon);
        mAdDesTv = (FontTextView) parent.findViewById(R.id.tv_ad_des);
        mAdImageView = (NormalImageView) parent.findViewById(R.id.ad_image);
        mVideoAdBottomTv = (FontTextView) parent.findViewById(R.id.videoad_bottom_tv);
        mMsgView = (MsgView) parent.findViewById(R.id.msg);
        // The time label is hidden once here, and this class never shows it again.
        parent.findViewById(R.id.tv_time_stamp).setVisibility(View.GONE);
    }

    @Override
    protected void bindData(int position, @NonNull View v, @NonNull LifeRecord data, int dynamicType) {
        // Without an attached video ad nothing is bound or wired, so the row keeps whatever an
        // earlier bind left.
        if (data != null && data.getVideoAd() != null) {
            // DiskCacheStrategy.SOURCE keeps the downloaded source data on disk rather than
            // resized results, and dontAnimate skips the fade.
            Glide.with(context)
                    .load(data.getVideoAd().getHeadIcon())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.icon_ad_video)
                    .dontAnimate()
                    .into(mAdHeadIv);
            mAdDesTv.setText(data.getVideoAd().getContent());
            Glide.with(context)
                    .load(data.getVideoAd().getImage())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.default_image)
                    .dontAnimate()
                    .into(mAdImageView);
            mVideoAdBottomTv.setText(data.getVideoAd().getBottomtext());
            mMsgView.setVisibility(View.VISIBLE);
            UnreadMsgUtils.show(mMsgView, 0);
            UnreadMsgUtils.setSize(mMsgView, LocalDisplay.dp2px(7.5f));
            // The click listener is set on every bind and replaces the previous one on the
            // recycled row view.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ZTHStatistics.onEvent("05_47_clickMarkingMonitor");



                    // The feature id decides the action. When it is on, the video activity opens
                    // from the fragment's activity. Otherwise a toast shows text from the document
                    // store, or a fixed message meaning "something went wrong, try again later"
                    // when that entry is empty.
                    if(SBApplication.getInstance().isOpenFun("jz009000")){
                        VideoActivity.startVideoActivity(context.getActivity());
                    }else{
                        String msg = DocumentUtil.getInstance().getDocumentById("SP-00014");
                        if(StringUtils.isEmpty(msg)){
                            msg = "出了点小问题，晚点再试试吧";
                        }
                        ToastUtil.show(msg);
                    }
                }
            });
        }
    }
}
