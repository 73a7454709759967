/*
 * Lists recommendation items in a RecyclerAdapter with two row layouts, choosing the layout and
 * the view-holder helper from each item's recommend type. convert creates a fresh EncyclopediaImgs
 * or EncyclopediaImgtext helper on every bind and gives it the presenter and fragment. The helper
 * then finds the views and binds the item, and any exception is printed while the row is left as
 * it was. An item whose objId is "-1" is held at index 0 as a pinned entry: clearData keeps it,
 * getAllRuleData returns a copy without it, and setPublishData replaces it.
 */
package com.bridarex.community.adapter;

import android.support.v4.app.Fragment;
import android.view.View;

import com.bridarex.R;
import com.bridarex.modelex.ParentingRecommendItem;
import com.bridarex.parenting.adapter.viewholder.BaseItemViewHolder;
import com.bridarex.parenting.adapter.viewholder.EncyclopediaImgs;
import com.bridarex.parenting.adapter.viewholder.EncyclopediaImgtext;
import com.bridarex.parenting.presenter.ParentingPresenter;
import com.calvorix.baseadapter.AdapterHolder;
import com.calvorix.baseadapter.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PersonalArticleRecyclerAdapter extends RecyclerAdapter<ParentingRecommendItem> {

    private final Fragment context;
    private ParentingPresenter mPresenter;
    /**
     * Insert index for non-pinned items passed to setPublishData. It stays 0, so they go to the
     * front once any pinned entry has been removed.
     */
    private int topSize = 0;//设置顶部位数

    public PersonalArticleRecyclerAdapter(Fragment context , ParentingPresenter mPresenter) {
        // getItemViewType returns 0 or 1, in the same order as these two layouts: three images
        // first, single image second.
        super(context.getContext() , new int[]{R.layout.item_parent_third_image,R.layout.item_parent_single_image});
        this.context = context;
        this.mPresenter = mPresenter;
    }

    @Override
    public int getItemViewType(int position) {
        // Recommend type 3 maps to 0 and type 2 maps to 1. Any other type, a null item or empty
        // data also falls back to 0.
        int viewType = 0;

        if (data != null && !data.isEmpty()) {
            ParentingRecommendItem item = data.get(position);

            if (item != null && 3 == item.getRecommendType()) {
                viewType = 0;
            } else if (item != null && 2 == item.getRecommendType()) {
                viewType = 1;
            }
        }
        return viewType;
    }

    @Override
    protected void convert(AdapterHolder adapterHolder, ParentingRecommendItem parentingrecommenditem) {
        try {
            View view = adapterHolder.getView();
            int position = adapterHolder.getPosition();

            BaseItemViewHolder baseItemViewHolder = null;
            // The type is recomputed from the holder's position, so the helper class matches the
            // layout picked for that row.
            if (getItemViewType(adapterHolder.getPosition()) == 0) {
                baseItemViewHolder = new EncyclopediaImgs();
            } else {
                baseItemViewHolder = new EncyclopediaImgtext();
            }


            if (baseItemViewHolder instanceof EncyclopediaImgs) {
                ((EncyclopediaImgs) baseItemViewHolder).setItemClickable(true);
            }
            if (baseItemViewHolder instanceof EncyclopediaImgtext) {
                ((EncyclopediaImgtext) baseItemViewHolder).setItemClickable(true);
            }
            baseItemViewHolder.setColumnCount(1);
            // True only for the final adapter position; for example, position 9 of 10 items.
            baseItemViewHolder.setLastItem(position == getItemCount() - 1);
            baseItemViewHolder.setPresenter(mPresenter);
            baseItemViewHolder.setFragment(context);
            baseItemViewHolder.onFindView(view);
            baseItemViewHolder.onBindData(position, view, parentingrecommenditem);

        } catch (Exception expt) {
            expt.printStackTrace();
        }
    }

    public void clearData() {
        try {
            // Saves the first item if its objId is "-1", clears everything and then puts that item
            // back, so the pinned entry survives a refresh. An exception here is swallowed, and
            // notifyDataSetChanged is then skipped.
            if (data == null || data.isEmpty()) {
                return;
            }
            ParentingRecommendItem poppublishdata = null;
            ParentingRecommendItem item = data.get(0);
            boolean isrulereminder = item != null && "-1".equals(item.getObjId());
            if (isrulereminder) {
                poppublishdata = item;
            }
            data.clear();
            if (isrulereminder) {
                data.add(poppublishdata);
            }
            notifyDataSetChanged();
        } catch (Exception e) {

        }
    }

    /**
     * Appends rather than replaces. A null or empty list changes nothing and skips the refresh.
     */
    public void setData(List<ParentingRecommendItem> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        data.addAll(list);
        notifyDataSetChanged();

    }

    public List<ParentingRecommendItem> getAllData() {
        return data;
    }

    /**
     * Works on a copy, so removing the leading "-1" entry leaves data untouched. For example, data
     * [P, A, B] with P pinned returns [A, B]. Only index 0 is checked.
     */
    public List<ParentingRecommendItem> getAllRuleData() {
        List<ParentingRecommendItem> mockDataList = new ArrayList<ParentingRecommendItem>();

        try {
            mockDataList.addAll(data);
            if (mockDataList == null || mockDataList.isEmpty()) {
                return mockDataList;
            }

            ParentingRecommendItem item = mockDataList.get(0);

            if (item != null && "-1".equals(item.getObjId())) {
                mockDataList.remove(item);
            }

        } catch (Exception expt) {
            expt.printStackTrace();
        } catch (Throwable ignored) {

        }

        return mockDataList;
    }

    /**
     * Drops any pinned entry at index 0 first. A new "-1" item goes to index 0, and anything else,
     * including null, is inserted at topSize. For example, data [P, A] plus a new item X gives [X,
     * A].
     */
    public void setPublishData(ParentingRecommendItem parentingrecommenditem) {
        if (data != null && !data.isEmpty()) {
            ParentingRecommendItem item = data.get(0);
            boolean isrulereminder = item != null && "-1".equals(item.getObjId());
            if (isrulereminder) {
                data.remove(item);
            }
        }
        if (parentingrecommenditem != null && "-1".equals(parentingrecommenditem.getObjId())) {
            data.add(0,parentingrecommenditem);
        } else {
            data.add(topSize, parentingrecommenditem);
        }
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        if (data == null || data.isEmpty()) {
            return true;
        }
        return false;
    }



}
