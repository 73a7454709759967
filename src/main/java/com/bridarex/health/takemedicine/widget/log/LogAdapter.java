/*
 * Feeds log strings to a RecyclerView, one row per string. Each row's view type comes from
 * TimelineView, based on its position and the total count, and each holder's timeline is set up
 * from that type. setData replaces the contents and refreshes every row.
 */
package com.bridarex.health.takemedicine.widget.log;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bridarex.R;
import com.bridarex.health.takemedicine.widget.timeline.TimelineView;
import com.bridarex.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class LogAdapter extends RecyclerView.Adapter<LogHolder> {

    private List<String> list;

    public LogAdapter() {
        this.list = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // Because the type depends on the item count, a row's type can change after setData, and
        // the full refresh lets RecyclerView recompute it.
        return TimelineView.getTimeLineViewType(position, getItemCount());
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(list) ? 0 : list.size();
    }

    @Override
    public LogHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row root's layout_* attributes are not applied
        // from a parent.
        View view = View.inflate(parent.getContext(), R.layout.item_timer_line, null);
        return new LogHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(LogHolder holder, int position) {
        // Null or empty entries are shown as empty text so a reused holder does not keep an
        // earlier row's text.
        String item = list.get(position);
        if(!TextUtils.isEmpty(item)){
            holder.tvLog.setText(item);
        }else{
            holder.tvLog.setText("");
        }
    }

    /**
     * Clears first so repeated calls replace rather than append; the entries are copied into the
     * adapter's own list, so later changes to the caller's list do not reach the rows.
     */
    public void setData(List<String> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

}
