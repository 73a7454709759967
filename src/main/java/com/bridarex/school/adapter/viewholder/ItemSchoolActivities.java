/*
 * Binds a school activity row from an ActivityInfo: title with an unread badge, dates, body text,
 * registration count, a status label and a banner image fetched at a fixed pixel size. Views are
 * found inside onBindData on every bind, since onFindView does nothing. The fragment set through
 * setActivityContext must be in place first because both the badge and Glide use it.
 */
package com.bridarex.school.adapter.viewholder;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.model.ActivityInfo;
import com.bridarex.school.presenter.RecordLifePresenter;
import com.bridarex.utils.DensityUtil;
import com.bridarex.utils.NotificationHelper;
import com.calvorix.app.Core;
import com.calvorix.base.BasePresenter;

public class ItemSchoolActivities implements BaseItemView<ActivityInfo> {

    Fragment context;
    /**
     * Banner sizes are converted once, at class load, from 313 x 155 dp using the application
     * context from Core; at 3 pixels per dp that gives 939 x 465.
     */
    private static final int IMAGE_WIDTH = DensityUtil.dip2px(Core.getInstance().getContext(), 313);
    private static final int IMAGE_HEIGHT = DensityUtil.dip2px(Core.getInstance().getContext(), 155);

    @Override
    public int getViewRes() {
        return R.layout.item_school_activities;
    }

    @Override
    public void onFindView(@NonNull View parent) {

    }

    @Override
    public void onBindData(int position, @NonNull View v, @NonNull ActivityInfo data, int dynamicType) {
        if (data != null) {
            TextView mTitle = (TextView) v.findViewById(R.id.tv_list_item_title);
            TextView mCreatetime = (TextView) v.findViewById(R.id.tv_list_item_createtime);
            TextView mContent = (TextView) v.findViewById(R.id.tv_list_item_content);
            TextView mStartTime = (TextView) v.findViewById(R.id.tv_list_item_starttime);
            TextView mEndTime = (TextView) v.findViewById(R.id.tv_list_item_endtime);
            TextView mNum = (TextView) v.findViewById(R.id.tv_list_item_num);
            TextView mReadyStatus = (TextView) v.findViewById(R.id.tv_list_item_ready);
            ImageView mImg = (ImageView) v.findViewById(R.id.iv_list_item_img);

            String title = data.getMsgtitle();
            // Status 0 marks an unread activity, so NotificationHelper builds the title with a new
            // badge in front; other statuses show the plain title.
            if (data.getStatus() == 0) {
                NotificationHelper.prependNewBadge(context.getContext(), mTitle, title);
            } else {
                mTitle.setText(title);
            }
            mCreatetime.setText(data.getCreatetime());
            mContent.setText(data.getMsgtext());
            mStartTime.setText(data.getStarttime());
            mEndTime.setText(data.getEndtime());
            mNum.setText(String.valueOf(data.getRegsize()));
            // Body text containing 通知 (notice) may wrap to three lines; all other text is cut at
            // two.
            if (data.getMsgtext().contains("通知")) {
                mContent.setMaxLines(3);
            } else {
                mContent.setMaxLines(2);
            }
            // Msgstate -1 shows 未开始 (not started), 2 shows 已结束 (ended), and every other value
            // shows 已报名 (registered).
            if (data.getMsgstate() == -1) {
                mReadyStatus.setText("未开始");
            } else if (data.getMsgstate() == 2) {
                mReadyStatus.setText("已结束");
            } else {
                mReadyStatus.setText("已报名");
            }
            mImg.setVisibility(TextUtils.isEmpty(data.getMsgpics()) ? View.GONE : View.VISIBLE);
            String t = data.getMsgpics();
            // The resize suffix is joined with | when the URL already has a query and with ?
            // otherwise, so "a.jpg" becomes "a.jpg?imageView2/2/w/939/h/465" at 3 pixels per dp; a
            // null URL stays null.
            if (!TextUtils.isEmpty(t) && t.contains("?")) {
                t = new StringBuffer(t).append("|imageView2/2/w/").append(IMAGE_WIDTH).append("/h/").append(IMAGE_HEIGHT).toString();
            } else if (t != null) {
                t = new StringBuffer(t).append("?imageView2/2/w/").append(IMAGE_WIDTH).append("/h/").append(IMAGE_HEIGHT).toString();
            }
            // override fixes the decode size to the banner size and centerCrop fills it, cropping
            // the overflow.
            Glide.with(context)
                    .load(t)
                    .override(IMAGE_WIDTH, IMAGE_HEIGHT)
                    .crossFade()
                    .centerCrop()
                    .into(mImg);
        }
    }

    @Override
    public Fragment getActivityContext() {
        return context;
    }

    @Override
    public void setActivityContext(Fragment context) {
        this.context = context;
    }

    /**
     * Presenters are ignored, and getPresenter always returns null.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    @Override
    public RecordLifePresenter getPresenter() {
        return null;
    }
}
