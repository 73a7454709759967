/*
 * A RecyclerView adapter whose rows take their view type from each bean, with two ways of filling
 * its data list mData. State rows (loading, empty, load error, net error and a small tail state)
 * are beans appended to or removed from the data, and onCreateMultiViewHolder maps their fixed
 * negative types to dedicated holders. Blocks are typed BlockData kept in ascending type order in
 * mBlocks; every block change flattens them into a fresh mData, which drops state rows and
 * anything added by addData. All removals go through the overridden remove, which also clears
 * expanded children and detaches the item from its parent.
 */
package com.quatevex.ui.uibase.adapter;

import android.support.annotation.DrawableRes;
import android.support.annotation.IntRange;
import android.view.ViewGroup;

import com.quatevex.ui.uibase.adapter.holder.EmptyHolder;
import com.quatevex.ui.uibase.adapter.holder.LoadErrorHolder;
import com.quatevex.ui.uibase.adapter.holder.LoadingHolder;
import com.quatevex.ui.uibase.adapter.holder.MiniStateHolder;
import com.quatevex.ui.uibase.adapter.holder.NetErrorHolder;
import com.quatevex.ui.uibase.adapter.holder.StateHolderListener;
import com.quatevex.ui.uibase.adapter.holder.bean.BaseHolderStateBean;
import com.quatevex.ui.uibase.adapter.holder.bean.HolderEmptyBean;
import com.quatevex.ui.uibase.adapter.holder.bean.HolderErrorBean;
import com.quatevex.ui.uibase.adapter.holder.bean.HolderLoadingBean;
import com.quatevex.ui.uibase.adapter.holder.bean.HolderNetErrorBean;
import com.quatevex.ui.uibase.adapter.holder.bean.MiniStateBean;
import com.quatevex.ui.uibase.adapter.recycler.bean.BlockData;
import com.quatevex.ui.uibase.adapter.recycler.bean.IExpandable;
import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 多条目类型适配器
 */
public class BaseMultiRecyclerAdapter<T extends IMultiItemBean, K extends BaseViewHolder> extends BaseRecyclerAdapter<T, K> {
    public static final int TYPE_NOT_FOUND = -404;
    // 默认条目类型
    private final static int DEFAULT_VIEW_TYPE = -0xFF;
    private StateHolderListener mStateHolderListener;

    /**
     * Created on the first addItemType call; in this class it is only ever appended to.
     */
    private List<Integer> layouts;

    @Override
    protected int getMultiItemViewType(int position) {
        // Any Throwable from the bean is printed and swallowed, so a faulty bean renders with the
        // default type instead of crashing the layout pass.
        try {
            if (position >= 0 && position < mData.size()) {
                T bean = mData.get(position);
                if (bean != null)
                    return bean.getViewType();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return DEFAULT_VIEW_TYPE;
    }

    protected void setDefaultViewTypeLayout() {
        addItemType(DEFAULT_VIEW_TYPE);
    }

    @Override
    protected K onCreateMultiViewHolder(ViewGroup parent, int viewType) {
        // The state types are matched as literal values. Every other type, DEFAULT_VIEW_TYPE
        // included, falls through to createBaseViewHolder, which subclasses override to build
        // their own rows. MiniStateHolder is the only state holder built without the listener.
        BaseViewHolder holder;
        // 状态条目的类型值
        switch (viewType) {
            case -10007:
                holder = new LoadingHolder(parent, mStateHolderListener);
                break;
            case -10008:
                holder = new EmptyHolder(parent, mStateHolderListener);
                break;
            case -10006:
                holder = new LoadErrorHolder(parent, mStateHolderListener);
                break;
            case -10005:
                holder = new NetErrorHolder(parent, mStateHolderListener);
                break;
            case -10009:
                holder = new MiniStateHolder(parent);
                break;
            default:
                holder = createBaseViewHolder(parent);
                break;
        }
        return (K) holder;
    }

    @Override
    protected K createBaseViewHolder(ViewGroup parent) {
        return (K) new EmptyViewHolder(parent);
    }

    protected void addItemType(int type) {
        if (layouts == null) {
            layouts = new ArrayList<>();
        }
        layouts.add(type);
    }

    /**
     * 状态条目 监听
     */

    public void setExpStateHolderListener(StateHolderListener stateHolderListener) {
        mStateHolderListener = stateHolderListener;
    }

    /**
     * With height 0, addViewHolder stores -1 only when the data list is null. For example,
     * showLoading() on null data yields a one-row list with height -1, but on an existing list it
     * appends a row with height 0.
     */
    public void showLoading() {
        showLoading(0, 0, null);
    }

    public void showLoading(int height) {
        showLoading(height, 0, null);
    }

    public void showLoading(int height, @DrawableRes int resId, String pararm) {
        addViewHolder(new HolderLoadingBean(), height, resId, pararm);
    }

    /**
     * Only a null list counts as no data. An empty list is treated as present, so the show methods
     * append to it rather than replacing it.
     */
    private boolean isNullData() {
        List<T> datas = getData();
        return datas == null;
    }

    public void hideLoading() {
        if (!isNullData()) {
            List<T> datas = getData();
            // Walks backwards so that removing row i does not shift rows not yet visited. Every
            // loading row is removed, whereas hideEmpty, hideLoadError and hideNetError each
            // remove only the first match.
            for (int i = datas.size() - 1; i >= 0; i--) {
                Object obj = datas.get(i);
                if (obj instanceof HolderLoadingBean) {
                    remove(i);
                }
            }
        }
    }

    public boolean hasLoading() {
        boolean flag = false;
        if (!isNullData()) {
            List<T> datas = getData();
            for (int i = 0; i < datas.size(); i++) {
                Object obj = datas.get(i);
                if (obj instanceof HolderLoadingBean) {
                    return true;
                }
            }
        }
        return flag;
    }

    public void showEmpty() {
        showEmpty(0);
    }

    public void showEmpty(int height) {
        showEmpty(height, 0, null);
    }

    public void showEmpty(int height, @DrawableRes int resId, String pararm) {
        addViewHolder(new HolderEmptyBean(), height, resId, pararm);
    }

    /**
     * Any Throwable thrown while building or inserting the state row is printed and swallowed, so
     * the row can silently fail to appear.
     */
    private void addViewHolder(BaseHolderStateBean bean, int height, @DrawableRes int resId, String pararm) {

        try {
            bean.setStateImg(resId);
            bean.setStateTips(pararm);
            // On null data a new list is installed through setData; otherwise the bean is appended
            // with addData after the existing rows.
            if (isNullData()) {
                List<T> data = new ArrayList<>();
                if (height == 0)
                    bean.setHeight(-1);
                else
                    bean.setHeight(height);
                data.add((T) bean);
                setData(data);
            } else {
                bean.setHeight(height);
                addData((T) bean);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public void hideEmpty() {
        if (!isNullData()) {
            List<T> datas = getData();
            for (int i = 0; i < datas.size(); i++) {
                Object obj = datas.get(i);
                if (obj instanceof HolderEmptyBean) {
                    remove(i);
                    return;
                }
            }
        }
    }

    public boolean hasEmpty() {
        boolean flag = false;
        if (!isNullData()) {
            List<T> datas = getData();
            for (int i = 0; i < datas.size(); i++) {
                Object obj = datas.get(i);
                if (obj instanceof HolderEmptyBean) {
                    return true;
                }
            }
        }
        return flag;
    }

    public void showLoadError() {
        showLoadError(0);
    }

    public void showLoadError(int height) {
        showLoadError(height, 0, null);
    }

    public void showLoadError(int height, @DrawableRes int resId, String pararm) {
        addViewHolder(new HolderErrorBean(), height, resId, pararm);
    }

    public void hideLoadError() {
        if (!isNullData()) {
            List<T> datas = getData();
            for (int i = 0; i < datas.size(); i++) {
                Object obj = datas.get(i);
                if (obj instanceof HolderErrorBean) {
                    remove(i);
                    return;
                }
            }
        }
    }

    public boolean hasLoadError() {
        boolean flag = false;
        if (!isNullData()) {
            List<T> datas = getData();
            for (int i = 0; i < datas.size(); i++) {
                Object obj = datas.get(i);
                if (obj instanceof HolderErrorBean) {
                    return true;
                }
            }
        }
        return flag;
    }

    public void showNetError() {
        showNetError(0);
    }

    public void showNetError(int height) {
        showNetError(height, 0, null);
    }

    public void showNetError(int height, @DrawableRes int resId, String pararm) {
        addViewHolder(new HolderNetErrorBean(), height, resId, pararm);
    }

    public void hideNetError() {
        if (!isNullData()) {
            try {
                List<T> datas = getData();
                for (int i = 0; i < datas.size(); i++) {
                    Object obj = datas.get(i);
                    if (obj instanceof HolderNetErrorBean) {
                        remove(i);
                        return;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public boolean hasNetError() {
        boolean flag = false;
        if (!isNullData()) {
            List<T> datas = getData();
            for (int i = 0; i < datas.size(); i++) {
                Object obj = datas.get(i);
                if (obj instanceof HolderNetErrorBean) {
                    return true;
                }
            }
        }
        return flag;
    }

    public boolean hasExceptionHolder() {
        return hasLoading() || hasEmpty() || hasLoadError() || hasNetError();
    }

    /**
     * Each hide is guarded by its has check. Because only hideLoading clears duplicates, a second
     * empty or error row survives one call.
     */
    public void hideAllExceptionHolder() {
        if (hasLoading()) hideLoading();
        if (hasNetError()) hideNetError();
        if (hasLoadError()) hideLoadError();
        if (hasEmpty()) hideEmpty();
    }

    /**
     * If a MiniStateBean is already present, it is switched to state 4 in place and its row is
     * redrawn. Otherwise a new bean in state 4 is appended.
     */
    public void showNoDataEnd() {
        try {
            if (getMiniStateBean() != null) {

                getMiniStateBean().setState(4);
                // Data index plus header count gives the adapter position. For example, the bean
                // at data index 5 with one header redraws row 6.
                notifyItemChanged(getMiniTipsBeanPosition() + getHeaderLayoutCount());
            } else {
                MiniStateBean bean = new MiniStateBean();
                bean.setState(4);
                addData((T) bean);
            }
        } catch (Throwable e) {
            // 添加异常
            e.printStackTrace();
        }
    }

    /**
     * Returns the first MiniStateBean index or -1; showNoDataEnd calls it only after
     * getMiniStateBean found one, so it never passes -1 there.
     */
    private int getMiniTipsBeanPosition() {
        if (!isNullData()) {
            List<T> datas = getData();
            for (int i = 0; i < datas.size(); i++) {
                Object obj = datas.get(i);
                if (obj instanceof MiniStateBean) {
                    return i;
                }
            }
        }
        return -1;
    }

    private MiniStateBean getMiniStateBean() {
        if (!isNullData()) {
            List<T> datas = getData();
            for (int i = 0; i < datas.size(); i++) {
                T obj = datas.get(i);
                if (obj instanceof MiniStateBean) {
                    return (MiniStateBean) obj;
                }
            }
        }
        return null;
    }

    @Override
    public void remove(@IntRange(from = 0) int position) {
        // Null data or an out-of-range position does nothing. Children are removed before the item
        // itself, so position still points at the parent while its children are cleared from the
        // rows after it.
        try {
            if (mData != null && position >= 0 && position < mData.size()) {
                T item = mData.get(position);
                if (item instanceof IExpandable) {
                    removeAllChild((IExpandable) item, position);
                }
                removeDataFromParent(item);
                super.remove(position);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    protected void removeAllChild(IExpandable item, int position) {
        try {
            // Collapsed items have no child rows showing, so nothing beyond the item itself is
            // removed.
            if (item.isExpanded()) {
                List list = item.getSubItems();
                if (list == null || list.size() == 0) {
                    return;
                }
                // The size is read once because each child removal calls removeDataFromParent,
                // which shrinks this same sub-item list. For a parent at row 2 with 3 expanded
                // children, remove(3) runs three times. Nested expanded children are cleared too,
                // because remove recurses into them.
                int subItemSize = list.size();
                for (int i = 0; i < subItemSize; i++) {
                    remove(position + 1);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    protected void removeDataFromParent(T item) {
        try {
            // A negative parent position means the item has no parent; otherwise it is taken out
            // of the parent's sub-item list so the parent does not list it again.
            int parentPos = getParentPosition(item);
            if (parentPos >= 0) {
                IExpandable parentItem = (IExpandable) mData.get(parentPos);
                List<IMultiItemBean> subItems = parentItem.getSubItems();
                subItems.remove(item);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /* ------------------------------------------------ blocks ------------------------------------------------ */

    // Blocks in ascending type order; the rows are their data laid out one after another.
    private final List<BlockData> mBlocks = new ArrayList<>();

    /**
     * Linear scan that returns the first block with this type, or -1.
     */
    private int indexOfBlock(int type) {
        for (int i = 0; i < mBlocks.size(); i++) {
            if (mBlocks.get(i).getType() == type) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Counts rows exactly as notifyBlockDataRefresh lays them out: a list gives its size, null
     * gives 0, and any other object gives one row. Position math relies on this agreement.
     */
    private static int rowCountOf(BlockData block) {
        Object data = block.getData();
        if (data instanceof List) {
            return ((List) data).size();
        }
        return data == null ? 0 : 1;
    }

    /**
     * Lays the blocks out as rows again and redraws the list.
     */
    public void notifyBlockDataRefresh() {
        // Builds a new list and replaces mData outright, so state rows and rows added outside the
        // blocks are dropped. The redraw is a full notifyDataSetChanged with no item animation.
        List<T> rows = new ArrayList<>();
        for (BlockData block : mBlocks) {
            Object data = block.getData();
            if (data instanceof List) {
                for (Object row : (List) data) {
                    rows.add((T) row);
                }
            } else if (data != null) {
                rows.add((T) data);
            }
        }
        mData = rows;
        notifyDataSetChanged();
    }

    public void notifyBlockDataSortAndRefresh() {
        // Re-sorting restores the ascending-type order that the insertion search in
        // addOrReplaceBlockData and the position math depend on.
        java.util.Collections.sort(mBlocks, new java.util.Comparator<BlockData>() {
            @Override
            public int compare(BlockData a, BlockData b) {
                return a.getType() < b.getType() ? -1 : (a.getType() == b.getType() ? 0 : 1);
            }
        });
        notifyBlockDataRefresh();
    }

    /**
     * Puts the block in place of the one of the same type, or at its place in type order.
     */
    public void addOrReplaceBlockData(BlockData blockData) {
        if (blockData == null) {
            return;
        }
        // A block of the same type is replaced in place. Otherwise it is inserted before the first
        // block whose type is not lower: with types [1, 5, 9], adding type 6 stops at index 2,
        // giving [1, 5, 6, 9].
        int index = indexOfBlock(blockData.getType());
        if (index >= 0) {
            mBlocks.set(index, blockData);
        } else {
            int at = 0;
            while (at < mBlocks.size() && mBlocks.get(at).getType() < blockData.getType()) {
                at++;
            }
            mBlocks.add(at, blockData);
        }
        notifyBlockDataRefresh();
    }

    /**
     * Drops the block of oldType, then adds or replaces the given one.
     */
    public void addOrReplaceBlockData(int oldType, BlockData blockData) {
        // The old block is dropped first. When oldType equals the new type this acts as a plain
        // replace, and when oldType is absent it acts as a plain add.
        int index = indexOfBlock(oldType);
        if (index >= 0) {
            mBlocks.remove(index);
        }
        addOrReplaceBlockData(blockData);
    }

    /**
     * Appends the block's rows to the block of the same type (a new block if there is none).
     */
    public void addBlockData(BlockData blockData) {
        if (blockData == null) {
            return;
        }
        int index = indexOfBlock(blockData.getType());
        // Rows are merged only when both the stored data and the new data are lists; the new items
        // go into the stored block's own list and the new BlockData object is not kept. In every
        // other case the whole block is replaced, so a stored single row is lost.
        if (index >= 0 && mBlocks.get(index).getData() instanceof List && blockData.getData() instanceof List) {
            ((List) mBlocks.get(index).getData()).addAll((List) blockData.getData());
            notifyBlockDataRefresh();
        } else {
            addOrReplaceBlockData(blockData);
        }
    }

    /**
     * Puts one row first in the block of this type.
     */
    public void addDataToBlockHeader(Object data, int type) {
        // Does nothing when no block of this type exists.
        int index = indexOfBlock(type);
        if (index < 0) {
            return;
        }
        BlockData block = mBlocks.get(index);
        // A list block gets the row inserted at index 0 of its own list. A single-object block
        // becomes the list [data, old object], and a null block becomes [data].
        if (block.getData() instanceof List) {
            ((List) block.getData()).add(0, data);
        } else {
            List<Object> list = new ArrayList<>();
            list.add(data);
            if (block.getData() != null) {
                list.add(block.getData());
            }
            block.setData(list);
        }
        notifyBlockDataRefresh();
    }

    public void removeBlockData(int type) {
        removeBlockData(type, true);
    }

    /**
     * Drops the block of this type; with animate its rows leave with the remove animation.
     */
    public void removeBlockData(int type, boolean animate) {
        int index = indexOfBlock(type);
        if (index < 0) {
            return;
        }
        // The start is taken before the block is removed, because it sums the rows of the blocks
        // ahead of it. With one header and blocks [type 1 with 2 rows, type 3 with 4 rows],
        // removing type 3 gives start 3 and data index 2, and clears rows 2 to 5.
        int start = getBlockDataPositionWithHeader(type);
        int count = rowCountOf(mBlocks.get(index));
        mBlocks.remove(index);
        if (animate && count > 0) {
            List<T> rows = new ArrayList<>(mData);
            int from = start - getHeaderLayoutCount();
            // The animated path edits a copy of mData and notifies only the removed range. If the
            // block has no rows or its range does not fit the current mData, a full refresh is
            // done instead.
            if (from >= 0 && from + count <= rows.size()) {
                rows.subList(from, from + count).clear();
                mData = rows;
                notifyItemRangeRemoved(start, count);
                return;
            }
        }
        notifyBlockDataRefresh();
    }

    public boolean isBlockDataExist(int type) {
        return indexOfBlock(type) >= 0;
    }

    /**
     * The block of this type, or null.
     */
    public BlockData getBlockData(int type) {
        int index = indexOfBlock(type);
        return index < 0 ? null : mBlocks.get(index);
    }

    /**
     * The number of rows of the block of this type (0 when absent).
     */
    public int getBlockDataSize(int type) {
        int index = indexOfBlock(type);
        return index < 0 ? 0 : rowCountOf(mBlocks.get(index));
    }

    /**
     * The adapter position (header rows counted) of the first row of the block, or -1.
     */
    public int getBlockDataPositionWithHeader(int type) {
        // Sums the row counts of the blocks before the match. With one header and blocks of 2 and
        // 3 rows, the third block starts at 1 + 5 = 6.
        int position = 0;
        for (BlockData block : mBlocks) {
            if (block.getType() == type) {
                return getHeaderLayoutCount() + position;
            }
            position += rowCountOf(block);
        }
        return -1;
    }
}
