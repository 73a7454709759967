/*
 * Serves a list of strings to a picker wheel, one row per entry, passing the wheel_selected_item
 * layout and wheelcity_country_name text view ids to the base adapter.
 */
package com.bridarex.widget.mypicker;

import android.content.Context;

import com.bridarex.R;

import java.util.List;

/**
 * Wheel adapter over a list of texts, one row each.
 */
public class WheelArrayAdapter extends AbstractWheelAdapter {

    private final List<String> items;

    public WheelArrayAdapter(Context context, List<String> items) {
        super(context, R.layout.wheel_selected_item, R.id.wheelcity_country_name);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        return items.get(index);
    }
}
