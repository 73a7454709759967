/*
 * Shows reviewer names from a list of DayOffReviewerBean in a single wheel and reports the
 * selected position. The names are collected at construction. The wheel is looked up and given its
 * adapter only by init or setRange, which must run before setCurrentItem or getSelectedAuditName.
 */
package com.bridarex.widget.mypicker;

import android.content.Context;
import android.view.View;

import com.bridarex.R;
import com.bridarex.dayoff.entity.DayOffReviewerBean;

import java.util.ArrayList;

public class WheelMainDayOffAuditteacher {


    private View view;
    private WheelView wv;



    public int screenheight;
    private ArrayList<String> list = new ArrayList<>();
    private Context mContext;


    public WheelMainDayOffAuditteacher(Context context, View view, int numStr, ArrayList<DayOffReviewerBean> reviewerBeans) {
        for (DayOffReviewerBean bean : reviewerBeans) {
            // Names keep the order of reviewerBeans, so a wheel position indexes that same list.
            list.add(bean.getReviewerUserName());
        }
        this.mContext = context;
        this.view = view;
        setView(view);
    }

    public void onResume() {
        if (wv != null)
            wv.onResume();
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setRange() {

        init();
    }

    public void init() {
        try {
            // Exceptions while binding the wheel are printed and swallowed, not passed to the
            // caller.
            initDlgView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 审核老师列表的内容
     */
    private void initDlgView() {
        wv = (WheelView) view.findViewById(R.id.select_gc);
        wv.setViewAdapter(new WheelArrayAdapter(mContext, list));

    }

    public void setCurrentItem(int currentItem){
        wv.setCurrentItem(currentItem);
    }



    public int getSelectedAuditName() {
        // Returns a position in the reviewer list, not the name itself.
        return wv.getCurrentItem();
    }
}
