package com.bridarex.school.adapter;

/**
 * Base class for an item in the pinned section list
 * This class wraps the list's original items to enhance functionality
 *
 */
public abstract class PinnedItem {

    /**
     * sectionType holds one of these: SECTION for a header row, ITEM for an ordinary entry.
     */
    public static final int SECTION = 1;
    public static final int ITEM = 0;

    /**
     * The position of this item in the original list
     */
    public int listPosition;

    /**
     * The position of this item in the section it's contained in
     */
    public int sectionPosition;

    /**
     * The type of this item
     */
    public int sectionType;
}
