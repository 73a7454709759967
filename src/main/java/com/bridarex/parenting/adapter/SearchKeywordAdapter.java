/*
 * Lists search keywords in a ListView, with one text view per row that is kept in the view tag for
 * reuse. setData swaps in a new list only when it has entries, so the keywords shown before stay
 * shown.
 */
package com.bridarex.parenting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridarex.R;
import com.bridarex.modelex.KeywordsInfo;
import com.bridarex.parenting.ui.fragment.SearchParentingFragment;
import com.calvorix.view.FontTextView;

import java.util.ArrayList;

public class SearchKeywordAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private ArrayList<KeywordsInfo> keywordsList;

    /**
     * Only the fragment's context is used, to build the inflater, and the fragment itself is not
     * kept.
     */
    public SearchKeywordAdapter(SearchParentingFragment searchParentingActivity) {
        inflater = LayoutInflater.from(searchParentingActivity.getContext());
    }

    @Override
    public int getCount() {
        // Before any accepted setData the list is null, and the adapter reports zero rows.
        return keywordsList == null ? 0 : keywordsList.size();
    }

    @Override
    public KeywordsInfo getItem(int position) {
        return keywordsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FontTextView tv = null;
        // The tag stores the text view itself, so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_keywords, parent, false);
            tv = (FontTextView) convertView.findViewById(R.id.view_keyword_name);
            convertView.setTag(tv);
        } else {
            tv = (FontTextView) convertView.getTag();
        }
        tv.setText(getItem(position).getKeyword());
        return convertView;
    }

    /**
     * set data
     *
     * @param keywordsList
     */
    public void setData(ArrayList<KeywordsInfo> keywordsList) {
        // A null or empty list is ignored without a refresh, so it cannot clear the current
        // keywords.
        if (keywordsList == null || keywordsList.isEmpty()) {
            return;
        }
        this.keywordsList = keywordsList;
        notifyDataSetChanged();
    }
}
