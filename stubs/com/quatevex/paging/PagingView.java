/*
 * Builds each page only when the pager asks for it. With 3 columns a page holds 6 items, and a new
 * row starts every 3, so 7 items give (7 + 5) / 6 = 2 pages. The second page has one row, and its
 * single cell takes a third of the width because the row's weight sum is the column count. Each
 * setColumns or setData call sets a new adapter and applies the stored default page again, which
 * moves the pager only when that page is within the page count.
 */
package com.quatevex.paging;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quatevex.paging.adapter.ViewHolder;
import com.quatevex.paging.impl.PagerChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the paging grid library (com.quatevex.paging): lays the data out in pages of
 * ROWS rows by the set number of columns, one cell per item inflated from the given layout and
 * filled by convertMethod; the pages swipe sideways and the listener hears the selected page.
 */
public abstract class PagingView<T> extends LinearLayout {
    public static final int ROWS = 2;

    private final int itemLayoutId;
    private final ViewPager viewPager;
    private final View dividerLine;
    private final List<T> data = new ArrayList<>();
    private int columns = 1;
    private int defaultPager;
    private PagerChangeListener pageListener;

    public PagingView(Context context, int itemLayoutId) {
        super(context);
        this.itemLayoutId = itemLayoutId;
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        dividerLine = new View(context);
        dividerLine.setBackgroundColor(Color.parseColor("#EEEEEE"));
        addView(dividerLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pageListener != null) {
                    pageListener.onPageSelected(position);
                }
            }
        });
    }

    /** Fills one cell with its item. */
    public abstract void convertMethod(ViewHolder holder, T item);

    public void setColumns(int columns) {
        this.columns = Math.max(1, columns);
        refresh();
    }

    public void setData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        refresh();
    }

    public void setDividerLineVisible(boolean visible) {
        dividerLine.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setDefaultPager(int pager) {
        defaultPager = pager;
        if (pager >= 0 && pager < getPagerCount()) {
            viewPager.setCurrentItem(pager, false);
        }
    }

    public void setPageChanleListener(PagerChangeListener listener) {
        this.pageListener = listener;
    }

    public int getPagerCount() {
        int pageSize = columns * ROWS;
        return (data.size() + pageSize - 1) / pageSize;
    }

    private void refresh() {
        viewPager.setAdapter(new PagesAdapter());
        setDefaultPager(defaultPager);
    }

    private View buildPage(int page) {
        LinearLayout pageLayout = new LinearLayout(getContext());
        pageLayout.setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int pageSize = columns * ROWS;
        int start = page * pageSize;
        int end = Math.min(data.size(), start + pageSize);
        LinearLayout row = null;
        for (int i = start; i < end; i++) {
            if ((i - start) % columns == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                row.setWeightSum(columns);
                pageLayout.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            View cell = inflater.inflate(itemLayoutId, row, false);
            convertMethod(new ViewHolder(cell, i), data.get(i));
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        return pageLayout;
    }

    private class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return getPagerCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = buildPage(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
