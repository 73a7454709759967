/*
 * Generic list bubble: createContentView inflates a height-capped layout, wires a RecyclerView
 * with the subclass's layout manager and adapter plus a 6dp corner decoration, and keeps the
 * adapter so setItems can refresh it. Subclasses supply the layout manager, adapter and maximum
 * height, and may hook in through onContentViewCreated.
 */
package com.bridarex.common.BubbleDialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.bridarex.R;
import com.quatevex.common.utils.DisplayUtils;

import java.util.List;

/**
 * 列表型的气泡弹窗基类，支持点击选中状态
 */
public abstract class BaseListBubbleDialog<T extends BaseListBubbleDialog.ListBubbleItem> extends ArrowBubbleDialog {

    private List<T> items;
    private RecyclerView.Adapter adapter;
    protected RecyclerView recyclerView;

    private OnItemSelectedListener<T> itemSelectedListener;

    /**
     * Before the first showAt the adapter is still null, so the list is only stored; afterwards
     * the adapter is told the whole data set changed.
     */
    public void setItems(List<T> items) {
        this.items = items;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    public BaseListBubbleDialog(Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        MaxHeightLinearLayout2 layout = (MaxHeightLinearLayout2) LayoutInflater.from(context).inflate(R.layout.layout_list_bubble, null);
        // The double from getMaxHeight is truncated, so 300.7 becomes a 300px cap.
        layout.setMaxHeight((int) getMaxHeight());
        recyclerView = layout.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(createLayoutManager());
        RecyclerViewCornerRadius formListDecoration = new RecyclerViewCornerRadius(recyclerView);
        formListDecoration.setCornerRadius(DisplayUtils.dpToPx(context, 6.0F));
        // Runs after the layout manager is set but before the corner decoration and adapter are
        // attached, so an override sees recyclerView without an adapter.
        onContentViewCreated();
        recyclerView.addItemDecoration(formListDecoration);
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        return layout;
    }

    protected void onContentViewCreated() {

    }



    private void clearSelection() {
        for (T n : items) {
            n.setSeleted(false);
        }
    }


    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        itemSelectedListener = listener;
    }

    protected abstract RecyclerView.LayoutManager createLayoutManager();

    protected abstract RecyclerView.Adapter createAdapter();


    protected abstract double getMaxHeight();


    /**
     * 表示列表中的 Item
     */
    public interface ListBubbleItem {
        String getTitle(); // item 的标题

        boolean isSeleted(); // item的点击状态

        void setSeleted(boolean isSeleted); // 设置点击状态
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(T item);
    }
}
