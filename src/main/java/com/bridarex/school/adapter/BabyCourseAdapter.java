/*
 * Renders a course timetable as one list that mixes day header rows (sectionType 1), which show a
 * tab title and a date, with content rows, which show morning and afternoon course text. Rows come
 * from the sections list held by PinnedBaseAdapter. Each bind switches between the header and
 * content parts of one shared item layout, so a recycled view can serve either kind. View type 1
 * is reported to PinnedSectionListView as pinned. Empty course text is replaced by a hint in a
 * lighter color.
 */
package com.bridarex.school.adapter;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.model.BabyCourseInfo;
import com.bridarex.school.ui.views.PinnedSectionListView;

import java.util.List;

public class BabyCourseAdapter extends PinnedBaseAdapter<BabyCourseInfo> implements PinnedSectionListView.PinnedSectionListAdapter {

    private Fragment context;
    private LayoutInflater inflater;
    private int colorBgc;
    private int colorFont2;
    public BabyCourseAdapter(Fragment activity, List<BabyCourseInfo> sections) {
        super(sections);
        this.context = activity;
        this.inflater = LayoutInflater.from(activity.getContext());
        // Colors are resolved once here: bg_c for hint text and font_2 for real course text.
        this.colorBgc = context.getResources().getColor(R.color.bg_c);
        this.colorFont2 = context.getResources().getColor(R.color.font_2);
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only view type 1 is pinned. Each row's view type comes from the inherited
        // getItemViewType.
        return viewType == 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        CourseHolder holder;
        // One layout holds both the header and content parts, so the same recycled view serves
        // either row kind, and visibility is set on every bind.
        if(convertView == null){
            holder = new CourseHolder();
            convertView = inflater.inflate(R.layout.item_babycourse_info, null);
            holder.topLayout = (LinearLayout) convertView.findViewById(R.id.ll_top);
            holder.tabView = (TextView)convertView.findViewById(R.id.tv_tab);
            holder.dateView = (TextView)convertView.findViewById(R.id.tv_date);
            holder.titleView = (TextView)convertView.findViewById(R.id.tv_title);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.ll_content_info);
            holder.amContentView = (TextView)convertView.findViewById(R.id.tv_amcontent);
            holder.pmContentView = (TextView)convertView.findViewById(R.id.tv_pmcontent);
            convertView.setTag(holder);
        }else{
            holder = (CourseHolder) convertView.getTag();
        }

        BabyCourseInfo info = sections.get(position);
        // Header rows set only the tab and date text. The content views keep what an earlier bind
        // left, but they are hidden.
        if(info.sectionType == 1){
            holder.tabView.setText(info.getTitle());
            // The date is wrapped in full-width parentheses, so a date string X shows as （X）.
            holder.dateView.setText(String.format("（%s）",info.getDate()));
            holder.contentLayout.setVisibility(View.GONE);
            holder.topLayout.setVisibility(View.VISIBLE);
        }else{
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.topLayout.setVisibility(View.GONE);
            String amcontent = info.getAmcontent();
            // An empty or null morning entry shows the manage-course hint in bg_c. The color is
            // set in both branches so a recycled view never keeps the wrong one.
            if(TextUtils.isEmpty(amcontent)){
                holder.amContentView.setText(R.string.manage_course_hint);
                holder.amContentView.setTextColor(colorBgc);
            }else{
                holder.amContentView.setText(amcontent);
                holder.amContentView.setTextColor(colorFont2);
            }
            String pmcontent = info.getPmcontent();
            // Same rule for the afternoon text.
            if(TextUtils.isEmpty(pmcontent)){
                holder.pmContentView.setText(R.string.manage_course_hint);
                holder.pmContentView.setTextColor(colorBgc);
            }else{
                holder.pmContentView.setText(pmcontent);
                holder.pmContentView.setTextColor(colorFont2);
            }
        }
        // Tab and date colors are set on every row, including content rows whose tab is hidden. A
        // title equal to "今天" gets the bg_ff7e56 color, and any other title gets font_2.
        if("今天".equals(info.getTitle())){
            holder.tabView.setTextColor(context.getResources().getColor(R.color.bg_ff7e56));
            holder.dateView.setTextColor(context.getResources().getColor(R.color.bg_ff7e56));
        }else{
            holder.tabView.setTextColor(context.getResources().getColor(R.color.font_2));
            holder.dateView.setTextColor(context.getResources().getColor(R.color.font_2));
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public BabyCourseInfo getItem(int position) {
        return super.getItem(position);
    }

    /**
     * The views of one row, cached on the row's tag.
     */
    class CourseHolder{

        LinearLayout topLayout;

        TextView tabView;

        TextView dateView;

        LinearLayout contentLayout;

        TextView titleView;

        TextView amContentView;

        TextView pmContentView;
    }
}
