package com.bridarex.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridarex.R;

import java.util.List;

/**
 * T is the per-image data type passed to onDisplayImage and onItemImageClick.
 */
public abstract class NineGridImageViewAdapter<T> {

    /**
     * 绑定加载数据
     */
    public abstract void bindData(View baseAdapterHelper);

    /**
     * 切换加载显示的图片
     *
     * @param destView
     * @param t
     */
    public abstract void onDisplayImage(Context context, View destView, T t);

    /**
     * 图片item点击事件
     *
     * @param context
     * @param index             索引
     * @param list              数据源
     */
    public void onItemImageClick(Context context, int index, List<T> list) {
    }

    /**
     * 生成九宫格内部显示的IamgeView
     *
     * @param context
     * @return
     */
    public View generateImageView(
            Context context, ViewGroup viewGroup) {
        // attachToRoot is false, so the view takes the parent's layout params but the caller must
        // add it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_album_grid, viewGroup, false);
        return view;
    }

}
