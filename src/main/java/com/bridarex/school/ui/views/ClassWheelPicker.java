/*
 * Shows the class names from a list of ClassListBean entries on a wheel inside a view the caller
 * supplies, and reads back the chosen position. The constructor collects the names, init or
 * safeInit binds them to the WheelView found in that view, and only after that binding can the
 * selected index be set or read.
 */
package com.bridarex.school.ui.views;

import android.content.Context;
import android.view.View;

import com.bridarex.R;
import com.bridarex.school.model.ClassListBean;
import com.bridarex.widget.mypicker.WheelArrayAdapter;
import com.bridarex.widget.mypicker.WheelView;

import java.util.ArrayList;
import java.util.List;

public class ClassWheelPicker {

    public int pickerHeight;

    private View view;
    private Context context;
    private ArrayList<String> items = new ArrayList<String>();
    private WheelView wheelView;

    /**
     * Names are added in list order, so a wheel position is also the index of the matching entry
     * in classList.
     */
    public ClassWheelPicker(Context context, View view, int pos, List<ClassListBean> classList) {
        for (ClassListBean item : classList) {
            items.add(item.getClassname());
        }
        this.context = context;
        this.view = view;
        setView(view);
    }


    /**
     * The null check lets resume be called before init without failing.
     */
    public void resume() {
        if (wheelView != null) {
            wheelView.onResume();
        }
    }

    public void setView(View view) {
        this.view = view;
    }

    public void init() {
        safeInit();
    }

    /**
     * Any exception from setupWheel is only printed, so wheelView can stay null and later calls to
     * setSelectedIndex or getSelectedIndex would then fail.
     */
    public void safeInit() {
        try {
            setupWheel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupWheel() {
        // The wheel is looked up by R.id.select_grade inside the stored view, so that layout must
        // contain this id.
        wheelView = (WheelView) view.findViewById(R.id.select_grade);
        WheelArrayAdapter adapter = new WheelArrayAdapter(context, items);
        wheelView.setViewAdapter(adapter);
    }

    /**
     * Set last select item
     *
     * @param pos
     */
    public void setSelectedIndex(int pos) {
        wheelView.setCurrentItem(pos);
    }

    /**
     * Get select index
     */
    public int getSelectedIndex() {
        return wheelView.getCurrentItem();
    }
}
