/*
 * Feeds a list of search keywords whose last entry, once setData has run, is a synthetic item of
 * type 1 that is drawn differently. setData keeps the caller's list, appends that item when it is
 * missing, and triggers a redraw. getView then styles each row by whether it sits at the final
 * position. clearData empties that same list object, so the caller's list is emptied as well.
 */
package com.bridarex.raisingchild.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.modelex.KeywordsInfo;
import com.calvorix.view.FontTextView;
import com.quatevex.common.utils.DensityUtils3;

import java.util.ArrayList;

public class SearchKeywordAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<KeywordsInfo> keywordsList;
    /**
     * Text colour for the final entry; normalFontColor is used for every other row.
     */
    private final int fontColor;
    private final int normalFontColor;

    public SearchKeywordAdapter(Activity activity) {
        this.inflater = LayoutInflater.from(activity);
        this.fontColor = activity.getResources().getColor(R.color.color_9292af);
        this.normalFontColor = activity.getResources().getColor(R.color.color_454553);
    }

    @Override
    public int getCount() {
        // Zero until the first non-empty setData, so the adapter can be attached before any data
        // exists.
        return keywordsList == null ? 0 : keywordsList.size();
    }

    @Override
    public KeywordsInfo getItem(int position) {
        return keywordsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_keywords, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        KeywordsInfo info = getItem(position);
        holder.keywordName.setText(info.getKeyword());
        // The last position is the appended entry: centred text, no divider and a 50dp row instead
        // of 45dp. Both branches set every property because rows are recycled, and a view last
        // used for the final entry can come back for an ordinary one.
        if (position == keywordsList.size() - 1) {
            holder.keywordName.setGravity(Gravity.CENTER);
            holder.keywordName.setTextColor(fontColor);
            holder.lineView.setVisibility(View.GONE);
            // Writes straight into the row's existing layout params, which come from inflating
            // against the parent; the height is dp converted to pixels.
            convertView.getLayoutParams().height = DensityUtils3.dip2px(50f);
        } else {
            holder.keywordName.setGravity(Gravity.CENTER_VERTICAL);
            holder.keywordName.setTextColor(normalFontColor);
            holder.lineView.setVisibility(View.VISIBLE);
            convertView.getLayoutParams().height = DensityUtils3.dip2px(45f);
        }
        return convertView;
    }

    public void setData(ArrayList<KeywordsInfo> keywordsList) {
        // A null or empty list is ignored, and the previous data stays on screen.
        if (keywordsList != null && !keywordsList.isEmpty()) {
            KeywordsInfo info;
            // type 1 marks the trailing "clear history" entry
            if (keywordsList.get(keywordsList.size() - 1).getType() != 1) {
                // Because the item is added only when missing, calling setData again with the same
                // list does not stack a second entry.
                info = new KeywordsInfo();
                info.setKeyword("清空历史");
                info.setType(1);
                keywordsList.add(info);
            }
            this.keywordsList = keywordsList;
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the list that setData stored, which is the caller's own object; getCount then
     * returns 0.
     */
    public void clearData() {
        if (keywordsList != null) {
            keywordsList.clear();
            notifyDataSetChanged();
        }
    }

    class ViewHolder {
        @Bind(R.id.view_keyword_name)
        FontTextView keywordName;
        @Bind(R.id.item_bottom_line)
        View lineView;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
