/*
 * Shows article search results in a list, appending each batch given to addAllListData onto one
 * backing list. Each row shows a title, description, topic tag, time, and like and view counts.
 * The description gets one line when the title would wrap past one line, and two lines otherwise.
 * The title's line count comes from laying out a throwaway TextView built on the owning fragment's
 * context, so measuring depends on that fragment still having a context.
 */
package com.bridarex.raisingchild.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.raisingchild.model.ParentingArticleBean;
import com.bridarex.raisingchild.ui.fragment.SearchResultFragment;
import com.calvorix.view.FontTextView;
import com.quatevex.common.utils.DensityUtils;

import java.util.ArrayList;

public class SearchResultArticleAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private final SearchResultFragment mFragment;
    /**
     * Starts empty rather than null, so getCount is 0 until the first batch arrives.
     */
    private ArrayList<ParentingArticleBean> articleDataList = new ArrayList<>();

    public SearchResultArticleAdapter(SearchResultFragment fragment) {
        this.mFragment = fragment;
        this.mInflater = LayoutInflater.from(fragment.getContext());
    }

    @Override
    public int getCount() {
        return articleDataList == null ? 0 : articleDataList.size();
    }

    @Override
    public ParentingArticleBean getItem(int position) {
        return articleDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_search_result_article, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ParentingArticleBean item = getItem(position);
        holder.viewArticleTitle.setText(item.getContent().getTitle());
        // Keeps title and description to a combined height: a title measured at two lines leaves
        // the description one line, and a one-line title allows two. Both branches run because
        // recycled rows keep their old max-lines setting.
        if (getContentMsgLineCount(item.getContent().getTitle()) > 1) {
            holder.viewArticleDesc.setMaxLines(1);
        } else {
            holder.viewArticleDesc.setMaxLines(2);
        }
        holder.viewArticleDesc.setText(item.getContent().getDescribe());
        // Wraps the topic in hash marks; a topic of abc shows as #abc#.
        holder.viewTopicName.setText(String.format("#%s#", item.getTopicTitle()));
        holder.viewDateTime.setText(item.getFormatTime());
        holder.viewZanNum.setText(item.getLikeNum());
        holder.viewScanNum.setText(item.getViewNum());
        return convertView;
    }

    /**
     * Estimates the title's rendered line count. The width is the screen width minus two
     * dimen_15_dip margins, and the text size is text_size_14 in pixels. setWidth fixes both
     * minimum and maximum width, so measuring with UNSPECIFIED specs still wraps the text at that
     * width before getLineCount is read. Concatenating with the empty string turns a null title
     * into the text null.
     */
    private int getContentMsgLineCount(String content) {
        Context context = mFragment.getContext();
        int leftRightpadding = (int) (context.getResources().getDimension(R.dimen.dimen_15_dip) + context.getResources().getDimension(R.dimen.dimen_15_dip));
        TextView textView = new TextView(context);
        textView.setWidth(DensityUtils.getScreenWidth(context) - leftRightpadding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_14));
        textView.setText("" + content);
        int msgWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int msgHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(msgWidthMeasureSpec, msgHeightMeasureSpec);
        return textView.getLineCount();
    }

    public void clearAllData() {
        // Skips the redraw when the list is already empty.
        if (articleDataList != null && !articleDataList.isEmpty()) {
            articleDataList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Null or empty batches are ignored. Otherwise the batch's items are added after the current
     * ones, and the list redraws once.
     */
    public void addAllListData(ArrayList<ParentingArticleBean> articleDataList) {
        if (articleDataList != null && !articleDataList.isEmpty()) {
            if (this.articleDataList != null) {
                this.articleDataList.addAll(articleDataList);
            } else {
                this.articleDataList = articleDataList;
            }
            notifyDataSetChanged();
        }
    }

    static class ViewHolder {
        @Bind(R.id.view_article_title)
        FontTextView viewArticleTitle;
        @Bind(R.id.view_article_desc)
        FontTextView viewArticleDesc;
        @Bind(R.id.view_topic_name)
        FontTextView viewTopicName;
        @Bind(R.id.view_date_time)
        FontTextView viewDateTime;
        @Bind(R.id.layout_left_views)
        LinearLayout layoutLeftViews;
        @Bind(R.id.view_scan_num)
        FontTextView viewScanNum;
        @Bind(R.id.view_zan_num)
        FontTextView viewZanNum;
        @Bind(R.id.layout_right_views)
        LinearLayout layoutRightViews;
        @Bind(R.id.item_bottom_line)
        View itemBottomLine;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
