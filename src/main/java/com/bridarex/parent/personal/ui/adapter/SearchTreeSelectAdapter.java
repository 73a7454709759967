/*
 * RecyclerView adapter that shows SearchTreeSelectBean entries either as an expandable tree or as
 * a flat list. setTreeList assigns node levels from 0 and expands the tree to a set depth or
 * fully; setList shows the list as it is. In tree mode the row count and each row's node come from
 * SearchTreeUtils walking the visible nodes, and in list mode from plain indexing. Every row
 * shares the current mode as its view type, and clicks go to OnItemClickListener through the
 * holders.
 */
package com.bridarex.parent.personal.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridarex.R;
import com.bridarex.parent.personal.bean.SearchTreeSelectBean;
import com.bridarex.parent.personal.ui.adapter.holder.SeachTreeSelectHolder;
import com.bridarex.parent.personal.ui.adapter.holder.SearchListSelectHolder;
import com.bridarex.parent.utils.SearchTreeUtils;

import java.util.List;

/**
 * RecyclerView实现树形控件
 */
public class SearchTreeSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_TREE = 1;
    public static final int VIEW_TYPE_LIST = 2;

    private OnItemClickListener mListener;
    private Context mContext;
    private List<SearchTreeSelectBean> mList;

    /**
     * One mode for the whole adapter; getItemViewType returns it for every position.
     */
    private int viewType = VIEW_TYPE_TREE;
    private int mExpandLevel;
    private boolean isAllExpand;

    public SearchTreeSelectAdapter(Context context, int expandLevel, boolean all) {
        this.mContext = context;
        // A negative expand level is clamped to 0.
        this.mExpandLevel = expandLevel < 0 ? 0 : expandLevel;
        this.isAllExpand = all;
    }

    public void setViewType(int visibility) {
        // Only switches the mode field and does not itself refresh the rows.
        this.viewType = visibility;
    }

    public void setTreeList(List<SearchTreeSelectBean> list) {
        if (list != null) {
            viewType = VIEW_TYPE_TREE;
            this.mList = list;
            // Levels are assigned starting at 0 for the top-level nodes before expanding, since
            // expanding to a level works from these level values.
            SearchTreeUtils.assignLevels(mList, 0);
            if (isAllExpand) {
                SearchTreeUtils.expandAll(mList);
            } else {
                // Nodes are opened from level 0 down to mExpandLevel; with mExpandLevel 0 the call
                // starts and ends at level 0.
                SearchTreeUtils.setExpandToLevel(mList, 0, mExpandLevel);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Flat mode uses the list as given: no levels are assigned and nothing is expanded.
     */
    public void setList(List<SearchTreeSelectBean> list) {
        if (list != null) {
            this.mList = list;
            viewType = VIEW_TYPE_LIST;
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Any type other than VIEW_TYPE_TREE gets the list holder.
        switch (viewType) {
            case VIEW_TYPE_TREE:
                Log.d("HF", "CreateSeachTreeSelectHolder: ");
                viewHolder = new SeachTreeSelectHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search_tree_select, parent, false));
                break;
            default:
                Log.d("HF", "CreateonBindViewHolder: " + getItemCount());
                viewHolder = new SearchListSelectHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search_select, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // In tree mode the adapter position counts visible nodes only, so findNodeAt walks the
        // tree from the root list to find the node shown at that row.
        if (holder instanceof SeachTreeSelectHolder) {
            Log.d("HF", "SeachTreeSelectHolder: ");
            ((SeachTreeSelectHolder) holder).updateView(this, (SearchTreeSelectBean) SearchTreeUtils.findNodeAt(mList, 0, position), position, mList, mListener);
        } else {
            Log.d("HF", "onBindViewHolder: " + getItemCount());
            ((SearchListSelectHolder) holder).updateView(this, mList.get(position), position, mList, mListener);
        }
    }

    @Override
    public int getItemCount() {
        int itemCount = 0;
        // Tree mode counts only the visible nodes, and list mode counts list entries; with no list
        // set, both give 0.
        switch (viewType) {
            case VIEW_TYPE_TREE:
                // 计算可见节点的数量
                if (mList != null) {
                    itemCount = SearchTreeUtils.countVisibleNodes(mList);
                }
                break;
            default:
                if (mList == null) {
                    itemCount = 0;
                    break;
                }
                itemCount = mList.size();
                break;
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    /**
     * Separate callbacks for a tap on the row and a tap on its select box, each with the row
     * position and its bean.
     */
    public interface OnItemClickListener {
        //条目点击
        void onItemClick(View view, int position, SearchTreeSelectBean bean);

        //选择框点击
        void onClickSelect(View view, int position, SearchTreeSelectBean bean);

    }
}
