/*
 * Holds a flat list of header and item rows for a ListView and numbers each row with its list
 * index and the index of the section it belongs to. generateDataset works out these numbers in the
 * constructor and again on every notifyDataSetChanged, and the two position lookups read them
 * back.
 */
package com.bridarex.school.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class PinnedBaseAdapter<T extends PinnedSection> extends BaseAdapter {

    protected List<T> sections;

    public PinnedBaseAdapter(List<T> list) {
        // A null list becomes an empty one; a non-null list is kept by reference, so later edits
        // to it are renumbered on notifyDataSetChanged.
        sections = list == null ? new ArrayList<T>() : list;
        generateDataset();
    }

    public int getPositionForSection(int sectionPosition) {
        // Clamps against the row count, then returns the listPosition of the first row in that
        // section, or 0 if no row matches. With rows [S,I,I,S,I], section 1 gives 3, and section 7
        // is clamped to 4, matches nothing and gives 0.
        if (sectionPosition >= sections.size()) {
            sectionPosition = sections.size() - 1;
        }
        for (PinnedSection section : sections) {
            if (section.sectionPosition == sectionPosition)
                return section.listPosition;
        }
        return 0;
    }

    public int getSectionForPosition(int position) {
        if (position >= this.getCount()) {
            position = this.getCount() - 1;
        }
        // A position past the end is clamped to the last row before its section number is read.
        return this.getItem(position).sectionPosition;
    }

    @Override
    public T getItem(int position) {
        return this.sections.get(position);
    }

    @Override
    public void notifyDataSetChanged() {
        // The rows are renumbered before observers are told, so redrawn rows read current
        // positions.
        generateDataset();
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        // Only passes the call on; the rows are not renumbered here.
        super.notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        return this.sections.size();
    }

    @Override
    public int getViewTypeCount() {
        // The two types are ITEM (0) and SECTION (1), so every sectionType must be one of those
        // values.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return this.getItem(position).sectionType;
    }

    public void generateDataset() {
        int sectionPosition = 0;
        for (int position=0; position<this.sections.size(); position++) {
            PinnedSection section = this.sections.get(position);
            // The section counter goes up at each header except one at index 0. Rows [S,I,I,S,I]
            // get section numbers [0,0,0,1,1]; rows [I,S] get [0,1].
            if (section.sectionType == PinnedSection.SECTION) {
                if (position != 0)
                    sectionPosition++;
                section.listPosition = position;
                section.sectionPosition = sectionPosition;
            } else {
                section.sectionPosition = sectionPosition;
                section.listPosition = position;
            }
        }
    }
}
