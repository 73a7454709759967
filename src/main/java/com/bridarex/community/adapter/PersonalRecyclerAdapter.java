/*
 * Binds FeedInfo entries into a recycler list for a personal page, picking a link-style item view
 * for dynamic type 12 and a default image-text view for every other type. An item whose objId is
 * "-1" is a placeholder kept at index 0. clearData preserves it, getAllRuleData copies the list
 * without it, and setPublishData swaps it for the newly published item. The like and comment
 * counters are stored as strings on each FeedInfo and are adjusted in place, followed by a full
 * refresh.
 */
package com.bridarex.community.adapter;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.bridarex.R;
import com.bridarex.community.adapter.viewholder.ItemImageText;
import com.bridarex.community.adapter.viewholder.ItemImageUrlText;
import com.bridarex.modelex.FeedInfo;
import com.bridarex.school.adapter.viewholder.BaseItemView;
import com.calvorix.base.BasePresenter;
import com.calvorix.baseadapter.RecyclerAdapter;
import com.calvorix.baseadapter.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页
 **/
public class PersonalRecyclerAdapter extends RecyclerAdapter<FeedInfo> {
    /**
     * Passed to every item view as its activity context; its context also seeds the base adapter
     * in the constructor.
     */
    private final Fragment context;
    private BasePresenter mPresenter;
    /**
     * Insertion index for published non-placeholder items; nothing shown changes it, so it stays
     * 0.
     */
    private int topSize = 0;

    public PersonalRecyclerAdapter(Fragment context, BasePresenter mPresenter) {
        super(context.getContext(), new int[]{R.layout.item_community_default, R.layout.item_community_imageurl});
        this.context = context;
        this.mPresenter = mPresenter;
    }

    /**
     * Dynamic type 4 maps to 0 and type 12 to 1. A null item, any other type or an empty list
     * yields 0, in line with the two layouts given to the constructor.
     */
    @Override
    public int getItemViewType(int position) {
        int result = 0;
        if (data != null && !data.isEmpty()) {
            FeedInfo detailInfo = data.get(position);
            if (detailInfo != null) {
                if (4 == detailInfo.getDynamicType()) {
                    result = 0;
                } else if (12 == detailInfo.getDynamicType()) {
                    result = 1;
                }
            }
        }
        return result;
    }

    @Override
    protected void convert(RecyclerViewHolder viewHolder, FeedInfo item) {
        {
            View view = viewHolder.getConvertView();
            int position = viewHolder.getItemPosition();
            BaseItemView<FeedInfo> viewHelper = null;
            // Only type 12 uses the link-style view, which agrees with getItemViewType returning 1
            // only for type 12.
            if (12 == item.getDynamicType()) {
                viewHelper = new ItemImageUrlText(true);
            } else {
                viewHelper = new ItemImageText(true);
            }
            viewHelper.setPresenter(mPresenter);
            viewHelper.setActivityContext(context);
            viewHelper.onFindView(view);
            // The dynamic type is passed alongside the item, so the view can branch on it again.
            viewHelper.onBindData(position, view, item, item.getDynamicType());
        }
    }

    /**
     * For example, [placeholder, a, b] becomes [placeholder] and [a, b] becomes []; only index 0
     * is inspected.
     */
    public void clearData() {
        if (data == null || data.isEmpty()) {
            return;
        }
        FeedInfo info = data.get(0);
        boolean bIsPlaceholder = "-1".equals(info.getObjId());
        data.clear();
        if (bIsPlaceholder) {
            data.add(info);//加回去
        }
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list; a null or empty page returns without refreshing.
     */
    public void setData(List<FeedInfo> feedInfoLists) {
        if (feedInfoLists == null || feedInfoLists.isEmpty())
            return;
        data.addAll(feedInfoLists);
        notifyDataSetChanged();
    }

    /**
     * An action of 1 adds a like and any other value removes one, never going below 0. For
     * example, "3" with action 0 becomes "2", and an empty count with action 0 goes "0", then -1,
     * then is clamped to "0". A non-numeric count makes Integer.parseInt throw
     * NumberFormatException.
     */
    public void changeZanNum(int action, FeedInfo item) {
        if (item != null) {
            String count = item.getLikeNum();
            int i = Integer.parseInt(TextUtils.isEmpty(count) ? "0" : count);
            if (action == 1) { //赞
                i++;
            } else {
                i--;
                if (i < 0) {
                    i = 0;
                }
            }
            item.setLikeNum(String.valueOf(i));
            notifyDataSetChanged();
        }
    }

    /**
     * Same arithmetic as changeZanNum, applied to the comment count.
     */
    public void changeCommentNum(int action, FeedInfo item) {
        if (item != null) {
            String count = item.getCommentNum();
            int i = Integer.parseInt(TextUtils.isEmpty(count) ? "0" : count);
            if (action == 1) {
                i++;
            } else {
                i--;
                if (i < 0) {
                    i = 0;
                }
            }
            item.setCommentNum(String.valueOf(i));
            notifyDataSetChanged();
        }
    }

    public List<FeedInfo> getAllData() {
        return data;
    }

    /**
     * Returns a new list, so dropping the head placeholder does not touch the adapter's data.
     */
    public List<FeedInfo> getAllRuleData() {
        List<FeedInfo> list = new ArrayList<FeedInfo>();
        list.addAll(data);
        if (list != null && !list.isEmpty()) {
            FeedInfo item = list.get(0);
            if ("-1".equals(item.getObjId()))
                list.remove(item);
        }
        return list;
    }

    /**
     * For example, [placeholder, a] plus a real item x gives [x, a]; plus a new placeholder p
     * gives [p, a].
     */
    public void setPublishData(FeedInfo item) {
        if (data != null && !data.isEmpty()) {
            FeedInfo info = data.get(0);
            if ("-1".equals(info.getObjId()))//删除模拟数据
                data.remove(info);
        }
        if ("-1".equals(item.getObjId())) //模拟发表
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
