/*
 * Adapts a list of education news items to list rows, filling title, two date labels, a summary
 * and an optional picture for each row. Rows are recycled through a ViewHolder kept in the row's
 * tag, so views are looked up only on first inflation. The items live in an internal list that the
 * constructor, addAll and clear change, and getCount, getItem and getView read. Pictures load
 * asynchronously into a placeholder, sized from the row's measured width.
 */
package com.bridarex.education.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.model.EducationNews;
import com.bridarex.utils.CommonUtils;
import com.elraro.util.DateUtil;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

import java.util.ArrayList;
import java.util.List;

public class EducationNewsAdapter extends BaseAdapter {
    /**
     * Owned by the adapter; addAll copies the given elements in, so the caller's list can change
     * later without affecting rows. A null list passed to addAll or the constructor throws.
     */
    private List<EducationNews> mItems = new ArrayList<EducationNews>();

    /**
     * 适配器使用的上下文
     */
    private Context mContext;
    private boolean isMore;

    /**
     * 构造函数
     *
     * @param ctx
     */
    public EducationNewsAdapter(Context ctx, List<EducationNews> newslist) {
        this.mContext = ctx;
        addAll(newslist);
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    /**
     * Neither clear nor addAll notifies observers, so callers must call notifyDataSetChanged
     * afterwards for the list to redraw.
     */
    public void clear() {
        mItems.clear();
    }

    public void addAll(List<EducationNews> items) {
        mItems.addAll(items);
    }

    @Override
    public boolean isEmpty() {
        return mItems.size() == 0;

    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are cleared or added in
        // front.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated with no parent, so the layout's root layout_* attributes are not applied.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_education_news, null);
            holder = new ViewHolder();
            holder.timeText = (TextView) convertView.findViewById(R.id.txt_time);
            holder.dayText = (TextView) convertView.findViewById(R.id.txt_day);
            holder.titleText = (TextView) convertView.findViewById(R.id.txt_title);
            holder.summaryText = (TextView) convertView.findViewById(R.id.txt_msg_summary);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_msg_img);
            holder.detailText = (TextView) convertView.findViewById(R.id.msg_detail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        EducationNews news = mItems.get(position);
        if (null != news) {
            holder.titleText.setText(news.getTitle());
            // The weekday, "今天 <weekday>" for today (the shared elraro reader takes the yyyy年MM月dd日 text).
            holder.dayText.setText(DateUtil.formatDate(DateUtils.formatDate("yyyy年MM月dd日", news.getDate()), "今天 %s"));
            // Passes a short month-day pattern and a full year-month-day pattern; which one is
            // shown is decided inside formatDateBetween.
            holder.timeText.setText(DateUtils.formatDateBetween(DateUtils.formatDate(news.getDate()), "MM月dd日", "yyyy年MM月dd日"));
            holder.summaryText.setText(news.getSummary());
            // Visibility is reset on every bind, so a recycled row that showed a picture hides it
            // when the new item has no image URL.
            holder.imageView.setVisibility(TextUtils.isEmpty(news.getImageurl()) ? View.GONE : View.VISIBLE);
            // The visibility just set is read back, so this branch runs only for a non-empty image
            // URL.
            if (holder.imageView.getVisibility() == View.VISIBLE) {
                try {
                    // The placeholder goes in first so a recycled row does not show the previous
                    // item's picture while the new one loads.
                    holder.imageView.setImageResource(R.drawable.default_image_dynamic);
                    // Requests half the measured width, never less than 300, with height 0: an
                    // unmeasured view (width 0) asks for 300, a width of 800 asks for 400.
                    ImageLoader.displayWithDefault(new ValueHolder(mContext),holder.imageView, CommonUtils.buildImageUrlDefault(news.getImageurl(),Math.max(holder.imageView.getMeasuredWidth() / 2, 300), 0),R.drawable.bg_load_default);
                } catch (Error error) {
                    System.out.print(error.getMessage());
                }
            }
        }
        return convertView;
    }

    /**
     * Cached in the row's tag on first inflation and fetched back for recycled rows.
     */
    public static class ViewHolder {
        TextView timeText;
        TextView dayText;
        TextView titleText;
        TextView summaryText;
        ImageView imageView;
        TextView detailText;
    }
}
