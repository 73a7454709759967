package com.bridarex.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridarex.R;

import java.util.List;

/**
 * Binds one grid cell. createItemView builds the view, initItemView prepares it, and bindItem
 * fills it with one element.
 */
public abstract class GridItemBinder<T> {

    /**
     * 初始化item管理器接口
     * @param itemView 当前视图
     */
    public abstract void initItemView(View itemView);

    /**
     * 绑定数据到视图
     *
     * @param context context
     * @param itemView 视图
     * @param t 数据
     */
    public abstract void bindItem(Context context, View itemView, T t);

    /**
     * 创建新的视图
     * @param context context
     * @param parent 父视图
     */
    public View createItemView(Context context, ViewGroup parent){
        // attachToRoot is false: the parent only supplies layout params, and the caller adds the
        // view itself.
        return LayoutInflater.from(context).inflate(
                R.layout.item_album_grid, parent, false);

    }

    /**
     * 网格数据准备好时，调用次方法
     *
     * @param context context
     * @param count 数量
     * @param datas 数据
     */
    public void onDataPrepared(Context context, int count, List<T> datas) {
    }
}
