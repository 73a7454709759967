/*
 * Generic RecyclerView adapter base that keeps its rows in mViewModels and, after any non-empty
 * load, ends the list with one extra entry that repeats the last item's reference. Subclasses draw
 * that last position as a load-more footer. The constructor and setData replace the rows, addData
 * appends a page, and footerStatus is a plain int the subclass reads when it binds the footer;
 * setting it redraws every row.
 */
package com.bridarex.constantbook;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * Description:通用的RecyclerView.Adapter<br>
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected List<T> mViewModels;//列表每条数据的ViewModel
    protected OnItemClickListener mListener;
    private int footerStatus = 0;


    public BaseAdapter(List<T> viewModels) {
        sortList(null, viewModels);

    }

    public void setData(List<T> viewModels) {
        sortList(null, viewModels);

    }

    public void addData(List<T> viewModels) {
        sortList(mViewModels, viewModels);
    }

    public int getFooterStatus() {
        return footerStatus;
    }

    public void setFooterStatus(int footer) {
        footerStatus = footer;
        notifyDataSetChanged();
    }

    // 列表末尾多放一条占位数据，用作底部加载栏
    private synchronized void sortList(List<T> mViewModels, List<T> viewModels) {

        // The mViewModels parameter hides the field: null means replace, and the field means
        // append. Null or empty input returns early, so the current rows and placeholder stay
        // unchanged.
        if (viewModels == null || viewModels.size() < 1) {
            return;
        }
        // The replace path changes the caller's own list: 3 items become 4, and the last two are
        // the same object.
        if (mViewModels == null || mViewModels.size() < 1) {
            viewModels.add(viewModels.get(viewModels.size()-1));
            mViewModels = viewModels;
        } else {

            // The append path drops the old placeholder first: 4 rows (3 + placeholder) become 3,
            // then 5 after adding 2 new items, then 6 with the new placeholder.
            mViewModels.remove(mViewModels.size()-1);

            mViewModels.addAll(viewModels);

            mViewModels.add(mViewModels.get(mViewModels.size()-1));
        }

        this.mViewModels = mViewModels;
        this.notifyDataSetChanged();
    }

    public int getItemCount() {
        // The count includes the placeholder, so n loaded items report n + 1; it is 0 before any
        // non-empty load.
        return mViewModels == null ? 0 : mViewModels.size();

    }

    public void addOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T viewModel, int pos);
    }
}
