package com.bridarex.pay.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of a wheel's text adapter: each row is the item layout with the item's text; the current row's
 * text is drawn at maxsize, the others at minsize (sizes of 0 keep the layout's own size). The rows
 * made so far are kept for restyling.
 */
public abstract class AbstractWheelAdapter implements WheelViewAdapter {
    protected final Context context;
    private final int itemResource;
    private int itemTextResource;
    private final int currentItem;
    private final int maxsize;
    private final int minsize;
    private final ArrayList<View> textViews = new ArrayList<>();
    private final List<DataSetObserver> observers = new ArrayList<>();

    protected AbstractWheelAdapter(Context context, int itemResource, int itemTextResource, int currentItem,
                                   int maxsize, int minsize) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
        this.currentItem = currentItem;
        this.maxsize = maxsize;
        this.minsize = minsize;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    /** The text of row index. */
    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(itemResource, parent, false);
        TextView text = itemTextResource == 0 && view instanceof TextView ? (TextView) view
                : (TextView) view.findViewById(itemTextResource);
        if (text != null) {
            text.setText(getItemText(index));
            if (maxsize > 0 && minsize > 0) {
                text.setTextSize(index == currentItem ? maxsize : minsize);
            }
            if (!textViews.contains(text)) {
                textViews.add(text);
            }
        }
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // A row of the item layout with no text: as tall as a filled row, so the rows keep their places.
        return convertView != null ? convertView : LayoutInflater.from(context).inflate(itemResource, parent, false);
    }

    public ArrayList<View> getTextViews() {
        return textViews;
    }

    public ArrayList<View> getItemViews() {
        return textViews;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    protected void notifyDataChangedEvent() {
        for (DataSetObserver observer : observers) {
            observer.onChanged();
        }
    }
}
