/*
 * Grid RecyclerView showing items of any type as pictures. The constructors set nothing up, so
 * init must be called before anything appears. init sets the layout manager, 10 dp spacing,
 * adapter and click handling, and setData later swaps the items. Taps go to the listener with the
 * item and its adapter position.
 */
package com.bridarex.health.takemedicine.widget.picture.list;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.adapter.decoration.SpaceDecoration;
import com.quatevex.ui.uibase.widget.refreshlayout.util.RefreshLayoutUtil;

import java.util.List;

public class PictureListView<T> extends RecyclerView implements BaseRecyclerAdapter.OnItemHolderClickListener {

    private PictureListAdapter<T> adapter;
    private PictureListListener<T> listener;


    public PictureListView(Context context) {
        this(context, null);
    }

    public PictureListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public PictureListView(Context context,@Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    /**
     * Uses four columns.
     */
    public void init(Context context, List<T> datas,  PictureListListener<T> imageListener) {

        init(context,datas,imageListener,4);


    }

    /**
     * Each call adds another spacing decoration on top of any earlier ones and installs a fresh
     * adapter.
     */
    public void init(Context context,List<T> datas,PictureListListener<T> imageListener, int spanCount) {

        listener = imageListener;

        setLayoutManager(new GridLayoutManager(context, spanCount));

        SpaceDecoration mItemDecoration = new SpaceDecoration(RefreshLayoutUtil.dpToPx(10.0F));
        mItemDecoration.setPaddingEdgeSide(false); // 控制屏幕边界边沿有无间距
        mItemDecoration.setPaddingStart(false); // 添加第一个Item的顶部间隙
        mItemDecoration.setPaddingHeaderFooter(false); // 控制header footer的间距

        addItemDecoration(mItemDecoration);

        adapter = new PictureListAdapter<>(imageListener);
        setAdapter(adapter);
        adapter.setData(datas);
        adapter.setOnItemHolderClickListener(this);

    }

    /**
     * Does nothing before init, because the adapter is created there.
     */
    public void setData(List<T> datas){
        if(adapter != null){
            adapter.setData(datas);
        }
    }

    @Override
    public void onItemClick(BaseViewHolder baseViewHolder, Object o, View view, int i) {
        // Without a listener, taps are ignored; otherwise the item is looked up by adapter
        // position.
        if(listener != null){
            T info = adapter.getItem(i);
            listener.itemClick(info,i);
        }
    }
}
