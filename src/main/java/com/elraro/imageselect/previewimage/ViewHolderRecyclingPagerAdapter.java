/*
 * Uses ViewHolder objects as the pager's page keys: instantiateItem returns a holder,
 * isViewFromObject matches a holder by its itemView, and destroyItem parks the holder in a queue.
 * The next instantiateItem takes from that queue before asking the subclass for a new holder. The
 * data list is kept as the reference passed in, so getCount reflects later changes to it.
 */
package com.elraro.imageselect.previewimage;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A PagerAdapter over a list of items whose pages are view holders: a page that leaves the pager
 * keeps its holder for the next page to come in, so only a few views are ever inflated.
 * Subclasses create holders (onCreateViewHolder) and fill them (onBindViewHolder).
 */
public abstract class ViewHolderRecyclingPagerAdapter<VH extends ViewHolderRecyclingPagerAdapter.ViewHolder, T>
        extends PagerAdapter {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final List<T> mDatas;
    /**
     * Holders of pages taken out of the pager; poll hands back the oldest first.
     */
    private final LinkedList<VH> mRecycled = new LinkedList<>();

    public ViewHolderRecyclingPagerAdapter(Context context, List<T> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // A null list gives a pager with no pages.
        mDatas = datas != null ? datas : new ArrayList<T>();
    }

    public abstract VH onCreateViewHolder(ViewGroup container, int position);

    public abstract void onBindViewHolder(VH holder, int position);

    public Context getContext() {
        return mContext;
    }

    public LayoutInflater getLayoutInflater() {
        return mInflater;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A reused holder still shows its last page, so onBindViewHolder must set every view it
        // uses.
        VH holder = mRecycled.poll();
        if (holder == null) {
            holder = onCreateViewHolder(container, position);
        }
        // Updated before binding so getPosition inside onBindViewHolder already gives the new
        // page.
        holder.position = position;
        container.addView(holder.itemView);
        onBindViewHolder(holder, position);
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        VH holder = (VH) object;
        container.removeView(holder.itemView);
        // The view has just been detached, so the holder can be added to a container again later.
        mRecycled.add(holder);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The pager tests its child views against the objects instantiateItem returned, which here
        // are holders.
        return object instanceof ViewHolder && ((ViewHolder) object).itemView == view;
    }

    public static class ViewHolder {
        public final View itemView;
        /**
         * Package-private: only the adapter writes it.
         */
        int position;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public int getPosition() {
            return position;
        }
    }
}
