/*
 * Builds a leave-request detail screen as one inflated view tree: a shared header (user name,
 * avatar, class, apply time, status icon), a vertical list of label/value rows, and an optional
 * bottom action area. The constructor inflates everything at once and then asks the subclass,
 * through getLayoutId and onBindBottomView, which bottom layout to put in the stub and how to wire
 * it. Callers then fill the header through the getters and add rows with addItem, addTimeItems,
 * addPicItems and addDividerLine. Every row goes to the end of the same container, so rows appear
 * in the order those calls are made.
 */
package com.bridarex.dayoff_mvp.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.dayoff_mvp.bean.DayOffBean;
import com.bridarex.school.model.PhotoModel;
import com.bridarex.school.ui.activity.PreviewAlbumImageActivity;
import com.bridarex.utils.CommonUtils;
import com.bridarex.widget.CircleImageView;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

import java.util.ArrayList;

public abstract class DayOffDetailBaseView {

    /**
     * Context used for every inflation and for starting the photo preview screen.
     */
    private Activity activity;

    private ViewStub bottomViewStub;

    /**
     * Receives rows in the order the add methods are called; nothing here ever removes a row.
     */
    private LinearLayout itemContainer;

    private TextView userNameView;
    private CircleImageView userHeadView;
    private TextView classNameView;
    private TextView applyTimeView;

    private ImageView statusIcon;

    private View rootView;

    private View contentView;

    /**
     * initViews runs during construction, so subclass overrides of getLayoutId and
     * onBindBottomView execute before the subclass's own field initializers and constructor body.
     */
    public DayOffDetailBaseView(Activity activity) {
        this.activity = activity;
        initViews();
    }

    public void initViews() {
        // Inflated with no parent; the caller gets it through getRootView and attaches it.
        rootView = LayoutInflater.from(activity).inflate(R.layout.dayoff_detail_container, null);
        contentView = rootView.findViewById(R.id.dayoff_detail_content);
        itemContainer = (LinearLayout) rootView.findViewById(R.id.dayoff_item_container_layout);
        userNameView = (TextView) rootView.findViewById(R.id.dayoff_detail_user_tv);
        userHeadView = (CircleImageView) rootView.findViewById(R.id.dayoff_detail_user_head_iv);
        classNameView = (TextView) rootView.findViewById(R.id.dayoff_detail_class_tv);
        applyTimeView = (TextView) rootView.findViewById(R.id.dayoff_detail_apply_time);
        statusIcon = (ImageView) rootView.findViewById(R.id.dayoff_detail_status_iv);
        bottomViewStub = (ViewStub) rootView.findViewById(R.id.dayoff_detail_bottom_view_stub);
        // A return value of -1 leaves the stub uninflated, so no bottom area appears;
        // onBindBottomView is still called and then must not expect any bottom views.
        if (getLayoutId() != -1) {
            bottomViewStub.setLayoutResource(getLayoutId());
            bottomViewStub.inflate();
        }
        onBindBottomView(rootView);
    }

    public abstract int getLayoutId();

    public abstract void onBindBottomView(View rootView);

    public ViewStub getBottomViewStub() {
        return bottomViewStub;
    }

    public CircleImageView getUserHeadView() {
        return userHeadView;
    }

    public TextView getUserNameView() {
        return userNameView;
    }

    public TextView getClassNameView() {
        return classNameView;
    }

    public TextView getApplyTimeView() {
        return applyTimeView;
    }

    /**
     * Reveals the status icon and returns it so the caller can set its image; the icon stays
     * hidden unless this is called.
     */
    public ImageView showStatusIcon() {
        statusIcon.setVisibility(View.VISIBLE);
        return statusIcon;
    }

    public View getRootView() {
        return rootView;
    }

    public void addItem(int labelRes, String content) {
        DayOffDetailItemView itemView = new DayOffDetailItemView(activity, labelRes, content);
        itemContainer.addView(itemView.getView());
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Each range produces two rows, start then end, both formatted with DateUtils.formatDate; two
     * ranges add four rows in the order start1, end1, start2, end2. A null or empty list adds
     * nothing.
     */
    public void addTimeItems(ArrayList<DayOffBean.DayOffTime> timeArrayList) {
        if (timeArrayList != null && timeArrayList.size() > 0) {
            for (DayOffBean.DayOffTime dayOffTime : timeArrayList) {
                DayOffDetailItemView itemStartTimeView = new DayOffDetailItemView(activity,
                        R.string.dayoff_detail_starttime_tip, DateUtils.formatDate(dayOffTime.getStartTime()));
                itemContainer.addView(itemStartTimeView.getView());
                DayOffDetailItemView itemEndTimeView = new DayOffDetailItemView(activity,
                        R.string.dayoff_detail_endtime_tip, DateUtils.formatDate(dayOffTime.getEndTime()));
                itemContainer.addView(itemEndTimeView.getView());
            }
        }
    }

    public void addPicItems(ArrayList<DayOffBean.DayOffPic> picArrayList) {
        // Each thumbnail cell is a fixed 80 dp square; the left margin of 30 is in raw pixels, not
        // dp.
        int width = DisplayUtils.dpToPx(activity, 80.0F);
        LinearLayout.LayoutParams prarams = new LinearLayout.LayoutParams(width, width);
        prarams.setMargins(30, 0, 0, 0);
        // A null or empty list adds neither the picture strip nor the divider below it.
        if (picArrayList != null && picArrayList.size() > 0) {
            // One shared model holds every picture URL; a click only changes its current position
            // before opening the preview, so the preview can page through all pictures.
            final PhotoModel photoModel = new PhotoModel();
            ArrayList<String> photolist = new ArrayList<>();
            for (DayOffBean.DayOffPic pic : picArrayList) {
                photolist.add(pic.picUrl);
                photoModel.setBigPics(photolist);
            }

            HorizontalScrollView picScrollView = (HorizontalScrollView) LayoutInflater.from(activity).inflate(R.layout.dayoff_detail_reason_pic_container, null);
            LinearLayout picContainer = (LinearLayout) picScrollView.findViewById(R.id.dayoff_detail_reason_pic_container);

            for (int i = 0; i < picArrayList.size(); i++) {
                DayOffBean.DayOffPic pic = picArrayList.get(i);
                View itemView = LayoutInflater.from(activity).inflate(R.layout.dayoff_detail_reason_pic_item, null);
                picContainer.addView(itemView);
                itemView.setLayoutParams(prarams);
                // The tag stores the picture's index for the click handler to read back; for the
                // third picture the tag is 2 and the preview opens at position 2.
                itemView.setTag(i);
                ImageView imageView = (ImageView) itemView.findViewById(R.id.dayoff_iv_picture);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = (Integer) view.getTag();
                        photoModel.setCurrentPos(position);
                        IntentBuilder.createFromActivity(activity, PreviewAlbumImageActivity.class).putSerializable("previewiamges", photoModel).start();
                    }
                });
                // Remote URLs are rewritten to request a 62 dp square image; values that do not
                // start with "http" reach the loader unchanged.
                int newWidth1 = DisplayUtils2.dpToPx(62.0F);
                String pic_rully_url = pic.picUrl;
                if (pic_rully_url.startsWith("http")) {
                    pic_rully_url = CommonUtils.buildImageUrlDefault(pic.picUrl, newWidth1, newWidth1);
                }
                ImageLoader.displayImage(new ValueHolder(activity), imageView, pic_rully_url, R.drawable.bg_load_default);
            }

            // The whole horizontally scrolling strip is added as a single row, followed by a
            // divider.
            itemContainer.addView(picScrollView);
            addDividerLine();
        }
    }

    public void addDividerLine() {
        View dividerView = LayoutInflater.from(activity).inflate(R.layout.common_line, null);
        itemContainer.addView(dividerView);
    }
}
