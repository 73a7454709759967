package com.bridarex.school.adapter;

import android.support.v4.app.Fragment;

import com.bridarex.school.adapter.viewholder.BaseItemView;

import java.util.List;

/**
 * The life-record feed adapter: rows are drawn, like school news, by the item view registered for
 * the row's view type (subclasses give the type of each row). The Builder collects the list, the
 * presenter and the item views into an ItemSource.
 */
public class RecordGrowthBaseAdapter<T> extends SchoolNewsBaseAdapter<T> {

    public RecordGrowthBaseAdapter(Fragment context, ItemSource<T> source) {
        super(context, source);
    }

    public static class ItemSource<T> extends SchoolNewsBaseAdapter.Builder<T> {
        ItemSource(List<T> list) {
            super(list);
        }
    }

    public static class Builder<T> {
        private final ItemSource<T> source;

        public Builder(List<T> list) {
            source = new ItemSource<>(list);
        }

        public Builder<T> setPresenter(Object presenter) {
            source.setPresenter(presenter);
            return this;
        }

        public Builder<T> addType(int type, Class<? extends BaseItemView> itemView) {
            source.addItemType(type, itemView);
            return this;
        }

        public ItemSource<T> build() {
            return source;
        }
    }
}
