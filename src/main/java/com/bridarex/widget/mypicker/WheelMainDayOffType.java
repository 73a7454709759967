/*
 * Shows day-off type names from DayOffTypeBean objects in a single wheel and returns the chosen
 * position. The names are gathered in the constructor. init or setRange binds them to the wheel
 * and must come before setCurrentItem or getSelectedType.
 */
package com.bridarex.widget.mypicker;

import android.content.Context;
import android.view.View;

import com.bridarex.R;
import com.bridarex.dayoff.entity.DayOffTypeBean;

import java.util.ArrayList;

public class WheelMainDayOffType {


    private View view;
    private WheelView wv;



    public int screenheight;
    private ArrayList<String> list = new ArrayList<>();
    private Context mContext;


    public WheelMainDayOffType(Context context, View view, int numStr, ArrayList<DayOffTypeBean> typeBeans) {
        for (DayOffTypeBean bean : typeBeans) {
            // Names keep the order of typeBeans, so a wheel position indexes that list directly.
            list.add(bean.getName());
        }
        this.mContext = context;
        this.view = view;
        this.setView(view);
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
            // Exceptions while binding are printed and swallowed, not passed to the caller.
            initDlgView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请假类型列表的内容
     */
    private void initDlgView() {
        wv = (WheelView) this.view.findViewById(R.id.select_gc);
        wv.setViewAdapter(new WheelArrayAdapter(mContext, list));

    }

    public void setCurrentItem(int currentItem){
        wv.setCurrentItem(currentItem);
    }



    public int getSelectedType() {
        // Returns a position in typeBeans order, not a name.
        return wv.getCurrentItem();
    }


}
