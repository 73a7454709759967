/*
 * Generic adapter that creates a PictureListHolder for each view holder and gives every holder the
 * same listener, which the holders use to turn items into image URLs.
 */
package com.bridarex.health.takemedicine.widget.picture.list;

import android.view.ViewGroup;

import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;

public class PictureListAdapter<T> extends BaseRecyclerAdapter<T, PictureListHolder<T>> {

    private PictureListListener<T> listener;

    public PictureListAdapter(PictureListListener<T> imageListener) {
        listener = imageListener;
    }

    @Override
    protected PictureListHolder<T> createBaseViewHolder(ViewGroup parent) {
        return new PictureListHolder<T>(parent,listener);
    }
}
