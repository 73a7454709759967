package com.bridarex.dayoff.detail;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.dayoff.entity.DayOffBean;
import com.bridarex.widget.CircleImageView;

import java.util.ArrayList;

/**
 * The leave detail page with an action bar at the bottom (getLayoutId, bound in bindViews), over
 * DayOffDetailView under the names the detail fragments use. Rows are added to the page as they
 * come; notifyDataChanged lays the page out again.
 */
public abstract class DayOffDetailBaseView extends DayOffDetailView {

    private View mActionLayout;

    public DayOffDetailBaseView(Activity activity) {
        super(activity);
    }

    public abstract int getLayoutId();

    public abstract void bindViews(View view);

    @Override
    public int getViewStubLayoutId() {
        return getLayoutId();
    }

    @Override
    public void initPrivateView(View rootView) {
        // Both action bars hold the edit button: the bar is its parent.
        View editButton = rootView.findViewById(R.id.dayoff_detail_edit_btn);
        mActionLayout = editButton == null ? null : (View) editButton.getParent();
        bindViews(rootView);
    }

    /**
     * The whole page (the fragment shows it as its view).
     */
    @Override
    public View getContentView() {
        return getRootView();
    }

    public View getActionLayout() {
        return mActionLayout;
    }

    public CircleImageView getAvatarView() {
        return getUserHeadIv();
    }

    public TextView getUserTextView() {
        return getUserTv();
    }

    public TextView getClassNameView() {
        return getClassTv();
    }

    public TextView getApplyTimeView() {
        return getApplyTimeTv();
    }

    public ImageView getStatusImageView() {
        return getStatusIv();
    }

    public void addItem(int labelRes, String text) {
        addDetailItem(labelRes, text);
    }

    public void addDayOffTimes(ArrayList<DayOffBean.DayOffTime> times) {
        addTimeView(times);
    }

    public void addReasonPics(ArrayList<DayOffBean.DayOffPic> pics) {
        addPicView(pics);
    }

    public void notifyDataChanged() {
        getRootView().requestLayout();
    }
}
