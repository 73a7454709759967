// Stand-in for the flexbox tag library (zhouyou.flexbox): turns a list of items into tag views for a
// TagFlowLayout and keeps which tags are selected. Subclasses make the views and handle clicks.
package zhouyou.flexbox.adapter;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import zhouyou.flexbox.interfaces.OnFlexboxSubscribeListener;
import zhouyou.flexbox.widget.BaseTagView;
import zhouyou.flexbox.widget.TagFlowLayout;

public abstract class TagAdapter<V extends BaseTagView<T>, T> {

    /** 1: one tag at a time; anything else: several. */
    protected int mode;
    protected boolean isShowHighlight = true;
    /** The most tags that may be selected; 0 or less means no limit. */
    protected int maxSelection;
    protected int itemDefaultDrawable;
    protected int itemSelectDrawable;
    protected int itemDefaultTextColor;
    protected int itemSelectTextColor;
    protected OnFlexboxSubscribeListener<T> onSubscribeListener;

    private final Context context;
    private List<T> source;
    private List<T> selectItems = new ArrayList<>();
    private final List<V> views = new ArrayList<>();
    private TagFlowLayout layout;

    public TagAdapter(Context context, List<T> data) {
        this.context = context;
        this.source = data == null ? new ArrayList<T>() : data;
    }

    public Context getContext() {
        return context;
    }

    public void setOnSubscribeListener(OnFlexboxSubscribeListener<T> listener) {
        onSubscribeListener = listener;
    }

    public void setSource(List<T> source) {
        this.source = source == null ? new ArrayList<T>() : source;
    }

    /** The items to show selected the next time the tags are built. */
    public void setSelectItems(List<T> selectItems) {
        this.selectItems = selectItems == null ? new ArrayList<T>() : new ArrayList<>(selectItems);
    }

    /** The items whose tags are selected now, in tag order. */
    public List<T> getSelectedList() {
        List<T> selected = new ArrayList<>();
        for (V view : views) {
            if (view.isItemSelected()) {
                selected.add(view.getItem());
            }
        }
        return selected;
    }

    /** Selects the tag of this item and clears every other tag. */
    protected void singleSelectMode(T item) {
        for (V view : views) {
            view.setItemSelected(checkIsItemSame(view, item));
        }
    }

    /** Builds the tags again from the source into the bound layout. */
    public void notifyDataSetChanged() {
        views.clear();
        if (layout == null) {
            return;
        }
        layout.removeAllViews();
        for (final T item : source) {
            if (checkIsItemNull(item)) {
                continue;
            }
            final V view = addTag(item);
            for (T selected : selectItems) {
                if (!checkIsItemNull(selected) && checkIsItemSame(view, selected)) {
                    view.setItemSelected(true);
                    break;
                }
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(view, item);
                }
            });
            views.add(view);
            layout.addView(view);
        }
    }

    /** Called by the layout it is set on. */
    public void bindLayout(TagFlowLayout layout) {
        this.layout = layout;
        notifyDataSetChanged();
    }

    protected abstract void onItemClick(BaseTagView<T> view, T item);

    protected abstract boolean checkIsItemSame(V view, T item);

    protected abstract boolean checkIsItemNull(T item);

    protected abstract V addTag(T item);
}
