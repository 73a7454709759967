/*
 * Image feed bean whose view type depends on how many images its content holds.
 */
package com.bridarex.parent.bean;

import com.quatevex.common.utils.CollectionUtils;

public class ImageNoteBean extends BaseMultiTypeBean {

    public static final int VIEW_TYPE = 15;
    public static final int VIEW_TYPE_GRID = 18;
    public static final int VIEW_TYPE_GRID2x2 = 22;

    /**
     * Expanded state is stored per item on the bean rather than on a view.
     */
    private boolean hasExpand;

    @Override
    public int getViewType() {
        // When there is no content, or the image list is null or empty, the type falls back to 15.
        if(getContent() == null || CollectionUtils.isEmpty(getContent().getImages())){
            return VIEW_TYPE;
        }
        int imagesize = getContent().getImages().size();
        // Exactly 1 image gives 18 and exactly 4 gives 22. Any other count, such as 2 or 9, gives
        // 15.
        switch (imagesize){
            case 1:
                return VIEW_TYPE_GRID;
            case 4:
                return VIEW_TYPE_GRID2x2;
        }
        return VIEW_TYPE;
    }

    public boolean isHasExpand() {
        return hasExpand;
    }

    public void setHasExpand(boolean hasExpand) {
        this.hasExpand = hasExpand;
    }
}
