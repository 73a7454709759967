/*
 * Adapts a list of image url strings for a grid: each cell is a plain ImageView of itemSize by
 * itemSize px, and Glide loads the cell's url into it, centre-cropped.
 */
package com.bridarex.shopping.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Grid of square pictures (the refund vouchers): one image url per cell, each cell itemSize px.
 */
public class SimpleImageGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> images;
    private final int itemSize;

    public SimpleImageGridAdapter(Context context, List<String> images, int itemSize) {
        this.context = context;
        this.images = images;
        this.itemSize = itemSize;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list never asks for its items.
        return images == null ? 0 : images.size();
    }

    @Override
    public String getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is one this adapter made, so it keeps its size and scale type and only
        // its image is loaded again.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Glide clears an earlier request on the same ImageView, so a recycled cell does not show
        // a late image from its old position.
        Glide.with(context).load(getItem(position)).centerCrop().into(imageView);
        return imageView;
    }
}
