/*
 * Shows a list as ListView rows. The Builder gathers the list, presenter and type-to-item-view
 * map, and the adapter takes them without copying. For each new row, getView creates the item view
 * class by reflection, inflates its layout, finds its views once and keeps the item view in the
 * row's tag. Recycled rows reuse that tag, and every call binds the current item. Unless a
 * subclass overrides getItemViewType, BaseAdapter gives type 0 to every row, so type 0 must then
 * be registered.
 */
package com.bridarex.school.adapter;

import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridarex.school.adapter.viewholder.BaseItemView;
import com.calvorix.base.BasePresenter;

import java.util.List;

/**
 * A list adapter for school news and activities whose rows are drawn by item views chosen by view
 * type (registered on the Builder). The adapter shows the Builder's list itself, so a change of
 * that list shows after notifyDataSetChanged.
 */
public class SchoolNewsBaseAdapter<T> extends BaseAdapter {

    private final Fragment context;
    private final List<T> list;
    private final Object presenter;
    private final SparseArray<Class<? extends BaseItemView>> itemTypes;

    public SchoolNewsBaseAdapter(Fragment context, Builder<T> builder) {
        this.context = context;
        this.list = builder.list;
        this.presenter = builder.presenter;
        this.itemTypes = builder.itemTypes;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * View types are the registered keys, so the count covers the largest one.
     */
    @Override
    public int getViewTypeCount() {
        // ListView needs each type to be below the count, hence the largest key plus one. Keys 1
        // and 3 give 4, and no keys give 1.
        int max = 0;
        for (int i = 0; i < itemTypes.size(); i++) {
            max = Math.max(max, itemTypes.keyAt(i));
        }
        return max + 1;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        BaseItemView itemView;
        // A recycled row whose tag is not an item view is rebuilt rather than cast.
        if (convertView == null || !(convertView.getTag() instanceof BaseItemView)) {
            try {
                // The class needs an accessible no-argument constructor. An unregistered type
                // makes get return null, and the resulting exception is rethrown here as
                // IllegalStateException.
                itemView = itemTypes.get(type).newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("no item view for type " + type, e);
            }
            itemView.setActivityContext(context);
            // A presenter of any other type is not passed on, and the item view keeps none.
            if (presenter instanceof BasePresenter) {
                itemView.setPresenter((BasePresenter) presenter);
            }
            // The row is not attached here because the ListView attaches the returned view itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(itemView.getViewRes(), parent, false);
            itemView.onFindView(convertView);
            convertView.setTag(itemView);
        } else {
            itemView = (BaseItemView) convertView.getTag();
        }
        // The type is passed along so that one item view class can serve several registered types.
        itemView.onBindData(position, convertView, getItem(position), type);
        return convertView;
    }

    public static class Builder<T> {
        private final List<T> list;
        private Object presenter;
        private final SparseArray<Class<? extends BaseItemView>> itemTypes = new SparseArray<>();

        public Builder(List<T> list) {
            this.list = list;
        }

        public Builder<T> setPresenter(Object presenter) {
            this.presenter = presenter;
            return this;
        }

        public Builder<T> addItemType(int type, Class<? extends BaseItemView> itemView) {
            // Registering a type again replaces its earlier class.
            itemTypes.put(type, itemView);
            return this;
        }

        public Builder<T> addType(int type, Class<? extends BaseItemView> itemView) {
            return addItemType(type, itemView);
        }

        public Builder<T> build() {
            return this;
        }
    }
}
