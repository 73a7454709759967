/*
 * Holds one log row's timeline and text views. The constructor sets the line type once, so a
 * holder keeps the type it was created with, and reuse relies on RecyclerView matching view types.
 */
package com.bridarex.health.takemedicine.widget.log;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.health.takemedicine.widget.timeline.TimelineView;

public class LogHolder extends RecyclerView.ViewHolder {

    TimelineView timelineView;
    TextView tvLog;

    public LogHolder(View itemView, int lineType) {
        super(itemView);
        timelineView = (TimelineView) itemView.findViewById(R.id.timelineView);
        tvLog= (TextView) itemView.findViewById(R.id.tv_log);
        timelineView.initLine(lineType);
    }
}
