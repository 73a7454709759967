/*
 * Builds a leave-request detail card. init inflates the container, looks up the shared header
 * views and, when the subclass supplies a layout, inflates it into the bottom stub before handing
 * the root to initPrivateView. Callers then append rows to one vertical container, in call order,
 * through addDetailItem, addTimeView, addPicView and addLine, and fill the header through the
 * getters. Tapping a picture thumbnail opens a preview screen that carries every picture URL and
 * the tapped index.
 */
package com.bridarex.dayoff.detail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.dayoff.entity.DayOffBean;
import com.bridarex.school.model.PhotoModel;
import com.bridarex.school.ui.activity.PreviewAlbumImageActivity;
import com.bridarex.utils.DensityUtil;
import com.bridarex.utils.Utility;
import com.bridarex.widget.CircleImageView;
import com.calvorix.util.ActMSG;
import com.calvorix.util.DateUtil;
import com.calvorix.util.LocalDisplay;

import java.util.ArrayList;

public abstract class DayOffDetailView {

    private Activity mActivity;

    private View mRootView;//最外层整个布局
    private View mContentView;//请假单所在的布局区域（最外层边框）
    private ViewStub mBottomViewStub;//请假单包含之外的子布局
    private LinearLayout mItemContainer;//请假单
    /**
     * 底通用视图控件，可根据具体场景展示隐藏
     */
    private CircleImageView mUserHeadIv;//头像
    private ImageView mStatusIv;//状态
    private TextView mUserTv;//名字
    private TextView mClassTv;//班级
    private TextView mApplyTimeTv;//申请时间

    /**
     * init runs inside this constructor, so getViewStubLayoutId and initPrivateView execute before
     * any subclass constructor body; fields a subclass assigns there are still unset during those
     * calls.
     */
    public DayOffDetailView(Activity context) {
        mActivity = context;
        init();
    }

    public void init() {
        mRootView = LayoutInflater.from(mActivity).inflate(R.layout.dayoff_detail_container, null);
        mContentView = mRootView.findViewById(R.id.dayoff_detail_content);
        mItemContainer = (LinearLayout) mRootView.findViewById(R.id.dayoff_item_container_layout);
        mUserTv = (TextView) mRootView.findViewById(R.id.dayoff_detail_user_tv);
        mUserHeadIv = (CircleImageView) mRootView.findViewById(R.id.dayoff_detail_user_head_iv);
        mClassTv = (TextView) mRootView.findViewById(R.id.dayoff_detail_class_tv);
        mApplyTimeTv = (TextView) mRootView.findViewById(R.id.dayoff_detail_apply_time);
        mStatusIv = (ImageView) mRootView.findViewById(R.id.dayoff_detail_status_iv);
        mBottomViewStub = (ViewStub) mRootView.findViewById(R.id.dayoff_detail_bottom_view_stub);
        // -1 means there is no bottom section: the stub stays uninflated, and getBottomViewStub
        // still returns it.
        if (getViewStubLayoutId() != -1) {
            mBottomViewStub.setLayoutResource(getViewStubLayoutId());
            mBottomViewStub.inflate();
        }
        // Called last, after the stub's layout has been inflated, so subclasses can find those
        // views under rootView.
        initPrivateView(mRootView);
    }

    //具体展示差异化
    public abstract int getViewStubLayoutId();

    public abstract void initPrivateView(View rootView);

    public ViewStub getBottomViewStub() {
        return mBottomViewStub;
    }

    public CircleImageView getUserHeadIv() {
        return mUserHeadIv;
    }

    public TextView getUserTv() {
        return mUserTv;
    }

    public TextView getClassTv() {
        return mClassTv;
    }

    public TextView getApplyTimeTv() {
        return mApplyTimeTv;
    }

    /**
     * Besides returning the view, this makes the status icon visible, so the icon shows only for
     * callers that fetch it.
     */
    public ImageView getStatusIv() {
        mStatusIv.setVisibility(View.VISIBLE);
        return mStatusIv;
    }

    public View getRootView() {
        return mRootView;
    }

    public void addDetailItem(int labelRes, String text) {
        mItemContainer.addView(new DayOffDetailItem(mActivity, labelRes, text).getRootView());
    }

    public View getContentView() {
        return mContentView;
    }

    /**
     * Null or empty lists add nothing; otherwise each interval adds a start row and then an end
     * row, so two intervals yield four rows.
     */
    public void addTimeView(ArrayList<DayOffBean.DayOffTime> times) {
        if (times == null || times.size() <= 0) {
            return;
        }
        for (DayOffBean.DayOffTime time : times) {
            mItemContainer.addView(new DayOffDetailItem(mActivity, R.string.dayoff_detail_starttime_tip, DateUtil.getDateAMPM(time.getStartTime())).getRootView());
            mItemContainer.addView(new DayOffDetailItem(mActivity, R.string.dayoff_detail_endtime_tip, DateUtil.getDateAMPM(time.getEndTime())).getRootView());
        }
    }

    public void addPicView(ArrayList<DayOffBean.DayOffPic> pics){
        // Each thumbnail cell is an 80dp square with a left margin of 30 raw pixels, not dp.
        int nWH = DensityUtil.dip2px(mActivity,80);//80均为默认
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(nWH, nWH);
        lParams.setMargins(30, 0, 0, 0);
        // Returns before inflating anything, so an empty list adds neither the picture strip nor
        // the divider below it.
        if (pics == null || pics.size() <= 0){
            return;
        }
        final PhotoModel mPhotoModel = new PhotoModel();
        ArrayList<String> picUrls = new ArrayList<>();
        // After the loop, the model's big-picture list holds every URL in the order of pics, and
        // the preview indexes into that list.
        for (DayOffBean.DayOffPic pic : pics) {
            picUrls.add(pic.picUrl);
            mPhotoModel.setBigPics(picUrls);
        }
        HorizontalScrollView horizontalScrollView = (HorizontalScrollView) LayoutInflater.from(mActivity).inflate(R.layout.dayoff_detail_reason_pic_container, null);
        LinearLayout layout = (LinearLayout) horizontalScrollView.findViewById(R.id.dayoff_detail_reason_pic_container);
        for (int i=0; i<pics.size(); i++) {
            DayOffBean.DayOffPic pic = pics.get(i);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.dayoff_detail_reason_pic_item, null);
            layout.addView(view);
            view.setLayoutParams(lParams);
            // The tag stores the position i, which the click handler reads back to set the
            // preview's starting picture.
            view.setTag(i);
            ImageView mPicIv = (ImageView) view.findViewById(R.id.dayoff_iv_picture);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPhotoModel.setCurrentPos((int)v.getTag());
                    ActMSG.where(mActivity,PreviewAlbumImageActivity.class)
                            .put("previewiamges",mPhotoModel)
                            .start();
                }
            });

            // Remote images are requested at a 62dp square through getQiniuImageUrl; URLs that
            // don't start with http are loaded unchanged.
            int itemHeight = LocalDisplay.dp2px(62);
            String tempPic = pic.picUrl;
            if (tempPic.startsWith("http")) {
                tempPic = Utility.getQiniuImageUrl(tempPic, itemHeight, itemHeight);
            }
            Glide.with(mActivity)
                    .load(tempPic)
                    .dontAnimate()
                    .placeholder(R.drawable.bg_load_default)
                    .into(mPicIv);

        }
        // The strip is appended after any rows already added, followed by a divider line.
        mItemContainer.addView(horizontalScrollView);
        addLine();

    }

    public void addLine(){
        mItemContainer.addView(LayoutInflater.from(mActivity).inflate(R.layout.common_line, null));
    }


}
