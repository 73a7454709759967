/*
 * Abstract callback that receives a clicked view and its DayData, with one shared static slot for
 * an instance.
 */
package com.bridarex.school.listeners;

import android.view.View;

import com.bridarex.school.model.DayData;

public abstract class OnDateClickListener {

    public static OnDateClickListener instance;

    public abstract void onDateClick(View v, DayData dayData);
}
