/*
 * Adapts groups to an ExpandableListView. The groups are held here, but children are asked of the
 * subclass anew on every count and lookup. Each row view carries its ViewHelper as a tag keyed by
 * its layout id, and each get*View call reuses or inflates one, records the position and hands the
 * row to the subclass's bind method.
 */
package com.calvorix.baseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * An expandable list adapter over groups of type G, each with children of type C that the
 * subclass hands out (getChildren). Group rows inflate groupLayoutId and child rows
 * childLayoutId; the subclass binds them in convertGroupView (with whether the group is open)
 * and convertChildView (with whether the child is its group's last).
 */
public abstract class ExpandableAdapter<G, C> extends BaseExpandableListAdapter {

    protected Context context;
    /**
     * Starts empty and is only ever refilled, never replaced, so the group count never meets null.
     */
    protected List<G> data = new ArrayList<>();
    private final int groupLayoutId;
    private final int childLayoutId;

    public ExpandableAdapter(Context context, int groupLayoutId, int childLayoutId) {
        this.context = context;
        this.groupLayoutId = groupLayoutId;
        this.childLayoutId = childLayoutId;
    }

    protected abstract List<C> getChildren(int groupPosition);

    protected abstract void convertGroupView(boolean isExpand, ViewHelper helper, G data);

    protected abstract void convertChildView(boolean isLast, ViewHelper helper, C data);

    /** Shows the given groups instead of the current ones. */
    public void replaceAll(List<G> groups) {
        // When the list passed in is the adapter's own list, clearing it first would also empty
        // the source, so only a refresh happens.
        if (groups != data) {
            data.clear();
            if (groups != null) {
                data.addAll(groups);
            }
        }
        notifyDataSetChanged();
    }

    public List<G> getAll() {
        return data;
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<C> children = getChildren(groupPosition);
        // A group whose children are null counts as having none, so expanding it shows nothing.
        return children == null ? 0 : children.size();
    }

    @Override
    public G getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public C getChild(int groupPosition, int childPosition) {
        return getChildren(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, in keeping with hasStableIds returning false, so rows are
        // re-bound by position after every change.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHelper helper = helper(convertView, groupLayoutId, parent);
        helper.position = groupPosition;
        convertGroupView(isExpanded, helper, getGroup(groupPosition));
        return helper.getView();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ViewHelper helper = helper(convertView, childLayoutId, parent);
        helper.position = childPosition;
        convertChildView(isLastChild, helper, getChild(groupPosition, childPosition));
        return helper.getView();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private ViewHelper helper(View convertView, int layoutId, ViewGroup parent) {
        // Because the tag is keyed by layout id, a recycled group row offered for a child (or the
        // reverse) has no helper under that key, and a fresh view of the right layout is inflated
        // instead.
        if (convertView != null && convertView.getTag(layoutId) instanceof ViewHelper) {
            return (ViewHelper) convertView.getTag(layoutId);
        }
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        ViewHelper helper = new ViewHelper(view);
        view.setTag(layoutId, helper);
        return helper;
    }
}
