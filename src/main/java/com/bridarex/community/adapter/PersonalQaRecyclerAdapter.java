/*
 * Binds ParentingRecommendItem entries into a recycler list, choosing for each item between two
 * item view helpers by its recommend type and handing each helper the shared presenter and
 * fragment. An item whose objId is "-1" is a placeholder that lives only at index 0. clearData
 * keeps it, getAllRuleData leaves it out of its copy, and setPublishData replaces it with the
 * newly published item. Pages of items arrive through setData, which appends them.
 */
package com.bridarex.community.adapter;

import android.support.v4.app.Fragment;
import android.view.View;

import com.bridarex.R;
import com.bridarex.modelex.ParentingRecommendItem;
import com.bridarex.parenting.adapter.viewholder.BaseItemViewHolder;
import com.bridarex.parenting.adapter.viewholder.RecommendMineQa;
import com.bridarex.parenting.adapter.viewholder.RecommendQuestions;
import com.bridarex.parenting.presenter.ParentingPresenter;
import com.calvorix.baseadapter.RecyclerAdapter;
import com.calvorix.baseadapter.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页- 育儿中的qa
 */
public class PersonalQaRecyclerAdapter extends RecyclerAdapter<ParentingRecommendItem> {
    /**
     * Given to every view helper in convert; its context also seeds the base adapter in the
     * constructor.
     */
    private final Fragment context;
    private ParentingPresenter mPresenter;
    /**
     * Index at which setPublishData inserts non-placeholder items; nothing shown changes it, so it
     * stays 0 and those items also land at the head.
     */
    private int topSize = 0;

    public PersonalQaRecyclerAdapter(Fragment context, ParentingPresenter mPresenter) {
        super(context.getContext(), new int[]{R.layout.item_parent_recommend_mine_qa, R.layout.item_parent_recommend_questions});
        this.context = context;
        this.mPresenter = mPresenter;
    }

    /**
     * Maps recommend type 14 to 0 and type 10 to 1. A null item, any other type or an empty list
     * all fall back to 0. The two values line up with the order of the two layouts passed to the
     * constructor.
     */
    @Override
    public int getItemViewType(int position) {
        int result = 0;
        if (data != null && !data.isEmpty()) {
            ParentingRecommendItem detailInfo = data.get(position);
            if (detailInfo != null && (14 == detailInfo.getRecommendType())) {
                result = 0;
            } else if (detailInfo != null && (10 == detailInfo.getRecommendType())) {
                result = 1;
            }
        }
        return result;
    }

    @Override
    protected void convert(RecyclerViewHolder viewHolder, ParentingRecommendItem detailInfo) {
        try {
            View view = viewHolder.getConvertView();
            int position = viewHolder.getItemPosition();
            BaseItemViewHolder viewHelper = null;
            // Type 10 gets the questions helper and every other type gets the mine-qa helper,
            // matching getItemViewType, where every type except 10 also yields 0.
            if (10 != detailInfo.getRecommendType()) {
                viewHelper = new RecommendMineQa();
            } else {
                viewHelper = new RecommendQuestions();
            }

            if (viewHelper instanceof RecommendMineQa) {
                ((RecommendMineQa) viewHelper).setItemClickEnabled(true); //设置是个人qa
            }
            if (viewHelper instanceof RecommendQuestions) {
                ((RecommendQuestions) viewHelper).setExpertMode(true); //设置是个人qa
            }
            // A new helper is built on each bind, so every setting is applied again before
            // onFindView locates the views and onBindData fills them.
            viewHelper.setSourceType(1);
            // With 5 items only position 4 gets true.
            viewHelper.setLastItem(position == getItemCount() - 1); //设置是否最后一个
            viewHelper.setPresenter(mPresenter);
            viewHelper.setFragment(context);
            viewHelper.onFindView(view);
            viewHelper.onBindData(position, view, detailInfo);


        } catch (Exception e) {

        }
    }

    /**
     * For example, [placeholder, a, b] becomes [placeholder] and [a, b] becomes []; only index 0
     * is checked for the placeholder.
     */
    public void clearData() {
        if (data == null || data.isEmpty()) {
            return;
        }
        ParentingRecommendItem info = data.get(0);
        boolean bIsPlaceholder = "-1".equals(info.getObjId());
        data.clear();
        if (bIsPlaceholder) {
            data.add(info);//加回去
        }
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces; a null or empty page returns without a refresh.
     */
    public void setData(List<ParentingRecommendItem> feedInfoLists) {
        if (feedInfoLists == null || feedInfoLists.isEmpty())
            return;
        data.addAll(feedInfoLists);
        notifyDataSetChanged();
    }

    public List<ParentingRecommendItem> getAllData() {
        return data;
    }

    /**
     * Works on a copy, so removing the head placeholder leaves the adapter's own list untouched.
     */
    public List<ParentingRecommendItem> getAllRuleData() {
        List<ParentingRecommendItem> list = new ArrayList<ParentingRecommendItem>();
        list.addAll(data);
        if (list != null && !list.isEmpty()) {
            ParentingRecommendItem item = list.get(0);
            if ("-1".equals(item.getObjId()))
                list.remove(item);
        }
        return list;
    }

    /**
     * For example, [placeholder, a] plus a real item x gives [x, a]; a new placeholder p gives [p,
     * a].
     */
    public void setPublishData(ParentingRecommendItem item) {
        if (data != null && !data.isEmpty()) {
            ParentingRecommendItem info = data.get(0);
            if ("-1".equals(info.getObjId()))//删除模拟数据
                data.remove(info);
        }
        if ("-1".equals(item.getObjId()))
            data.add(0, item);
        else
            data.add(topSize, item);
        notifyDataSetChanged();
    }


    public boolean isEmpty() {
        if (data == null || data.isEmpty())
            return true;
        return false;
    }
}
