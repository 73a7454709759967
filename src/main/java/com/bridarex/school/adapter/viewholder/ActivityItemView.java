/*
 * Binds one campus-life activity record to a row of R.layout.item_school_activities. The adapter
 * side is expected to call setActivityContext first and then onBindData, which casts the item to
 * ActivityInfo and hands it to bindActivity. bindActivity looks up each view in the row, fills the
 * text fields, picks the status label and line limit, and requests the picture at a fixed resized
 * size. The stored fragment is the only per-instance state; it supplies the context for the
 * new-item badge. No presenter is provided.
 */
package com.bridarex.school.adapter.viewholder;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.model.ActivityInfo;
import com.bridarex.school.presenter.RecordLifePresenter;
import com.bridarex.utils.NotificationHelper;
import com.calvorix.base.BasePresenter;
import com.quatevex.common.Core;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

/**
 * 校园生活中活动条目
 */
public class ActivityItemView implements BaseItemView {

    /**
     * Set through setActivityContext; bindActivity calls fragment.getContext() for unread items,
     * so it must be set before any item with status 0 is bound.
     */
    Fragment fragment;
    /**
     * 活动图片大小
     */
    private static final int
            imageWidth = DeviceUtil.dp2px(Core.getContext(), 313),
            imageHeight = DeviceUtil.dp2px(Core.getContext(), 155);

    @Override
    public BasePresenter getPresenter() {
        // createPresenter here returns null, so callers get no presenter.
        return createPresenter();
    }

    /**
     * Views are not cached here; bindActivity looks each one up again on every bind.
     */
    @Override
    public void onFindView(@NonNull View itemView) {

    }

    @Override
    public void onBindData(int position, @NonNull View itemView, @NonNull Object object, int type) {
        // The object must be an ActivityInfo, or the cast throws ClassCastException.
        bindActivity(position, itemView, (ActivityInfo) object, type);
    }

    @Override
    public int getViewRes() {

        return R.layout.item_school_activities;
    }

    public void bindActivity(
            int position,
            @NonNull View convertView,
            @NonNull ActivityInfo activityInfo,
            int msgType
    ) {
        if (activityInfo != null) {
            TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_list_item_title);
            TextView tvCreateTime = (TextView) convertView.findViewById(R.id.tv_list_item_createtime);
            TextView tvContent = (TextView) convertView.findViewById(R.id.tv_list_item_content);
            TextView tvStartTime = (TextView) convertView.findViewById(R.id.tv_list_item_starttime);
            TextView tvEndTime = (TextView) convertView.findViewById(R.id.tv_list_item_endtime);
            TextView tvNum = (TextView) convertView.findViewById(R.id.tv_list_item_num);
            TextView tvIsReady = (TextView) convertView.findViewById(R.id.tv_list_item_ready);
            ImageView imgIcon = (ImageView) convertView.findViewById(R.id.iv_list_item_img);
            String title = activityInfo.getMsgtitle();

            // Status 0 marks an unread item, and its title gets a new badge through
            // NotificationHelper, which is handed the title text to show; any other status shows
            // the plain title.
            if (activityInfo.getStatus() == 0) {
                NotificationHelper.prependNewBadge(fragment.getContext(), tvTitle, title);
            } else {
                tvTitle.setText(title);

            }
            tvCreateTime.setText(activityInfo.getCreatetime());
            tvContent.setText(activityInfo.getMsgtext());
            tvStartTime.setText(activityInfo.getStarttime());
            tvEndTime.setText(activityInfo.getEndtime());
            tvNum.setText(String.valueOf(activityInfo.getRegsize()));

            // Text that contains the word for notice gets three lines, and everything else gets
            // two.
            if (activityInfo.getMsgtext().contains("通知")) {
                tvContent.setMaxLines(3);
            } else {
                tvContent.setMaxLines(2);
            }

            // msgstate -1 shows not started and 2 shows ended; every other value, including 0 and
            // 1, shows registered.
            if (activityInfo.getMsgstate() == -1) {
                tvIsReady.setText("未开始");
            } else if (activityInfo.getMsgstate() == 2) {
                tvIsReady.setText("已结束");
            } else {
                tvIsReady.setText("已报名");
            }

            // The picture is hidden when msgpics is null or empty, but the loader below is still
            // called, with a URL that is only the suffix.
            imgIcon.setVisibility(TextUtils.isEmpty(activityInfo.getMsgpics()) ? View.GONE : View.VISIBLE);
            String path = activityInfo.getMsgpics() == null ? "" : activityInfo.getMsgpics();
            StringBuffer buffer;
            // A URL that already has a query gets the resize rule joined with '|', and any other
            // URL opens a query with '?'. For example, 'a.jpg' becomes
            // 'a.jpg?imageView2/2/w/W/h/H' and 'a.jpg?x=1' becomes
            // 'a.jpg?x=1|imageView2/2/w/W/h/H', where W and H are the static pixel sizes.
            if (!TextUtils.isEmpty(path) && path.contains("?")) {
                buffer = new StringBuffer(path).append("|imageView2/2")
                        .append("/w/").append(imageWidth)
                        .append("/h/").append(imageHeight);
            } else {
                buffer = new StringBuffer(path).append("?imageView2/2")
                        .append("/w/").append(imageWidth)
                        .append("/h/").append(imageHeight);
            }
            // The loader gets the same width and height as the URL, with default_image as the
            // placeholder resource.
            ImageLoader.displayResized(new ValueHolder<>(imgIcon.getContext()), imgIcon, buffer.toString(), R.drawable.default_image, imageWidth, imageHeight);
        }
    }

    @Override
    public Fragment getActivityContext() {
        return fragment;
    }

    @Override
    public void setActivityContext(Fragment context) {
        this.fragment = context;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    public RecordLifePresenter createPresenter() {
        return null;
    }
}
