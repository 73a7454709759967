package com.bridarex.school.adapter;

public abstract class PinnedSection {
    public static final int ITEM = 0;
    public static final int SECTION = 1;

    /**
     * New entries count as ITEM. Both position fields are assigned by
     * PinnedBaseAdapter.generateDataset.
     */
    public int sectionType = ITEM;
    public int listPosition;        // posição no listview
    public int sectionPosition;     // posição do item (REGIÃO) na lista
}
