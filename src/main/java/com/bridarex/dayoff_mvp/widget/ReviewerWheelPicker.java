/*
 * Fills a WheelView from a layout with reviewer names, in the same order as the given list, and
 * reads or sets the selected index. The constructor only collects the names and stores the views.
 * The wheel is looked up and given its adapter when setup or initWheelSafely runs, and
 * setCurrentPosition and getCurrentPosition need that to have happened first.
 */
package com.bridarex.dayoff_mvp.widget;

import android.content.Context;
import android.view.View;

import com.bridarex.R;
import com.bridarex.dayoff_mvp.bean.DayOffReviewerBean;
import com.bridarex.widget.mypicker.WheelArrayAdapter;
import com.bridarex.widget.mypicker.WheelView;

import java.util.ArrayList;

public class ReviewerWheelPicker {
    private Context context;
    private View rootView;
    private WheelView wheelView;
    public int initialPosition;
    private ArrayList<String> names = new ArrayList<>();

    public ReviewerWheelPicker(Context context, View rootView, int initialPos, ArrayList<DayOffReviewerBean> reviewers) {
        for (DayOffReviewerBean reviewer : reviewers) {
            names.add(reviewer.getReviewerUserName());
        }

        this.context = context;
        this.rootView = rootView;
        setRootView(rootView);
    }

    public void resume() {
        if (wheelView != null) wheelView.onResume();
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public void setup() {
        initWheelSafely();
    }

    public void initWheelSafely() {
        try {
            // Errors during binding, such as a missing wheel id in the root view, are printed and
            // leave wheelView unset.
            bindWheel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindWheel() {
        wheelView = (WheelView) rootView.findViewById(R.id.select_gc);
        wheelView.setViewAdapter(new WheelArrayAdapter(context, names));
    }

    public void setCurrentPosition(int pos) {
        wheelView.setCurrentItem(pos);
    }

    public int getCurrentPosition() {
        return wheelView.getCurrentItem();
    }

}
