/*
 * Image note whose view type is chosen from the number of images in its content.
 */
package com.bridarex.parent.bean;

import com.quatevex.common.utils.CollectionUtils;

public class TaskImageBean extends ImageNoteBean {


    @Override
    public int getViewType() {
        // Starts at 47, so a null content or an empty image list keeps 47.
        int viewType = 47;
        if(getContent()!=null&&!CollectionUtils.isEmpty(getContent().getImages())){
            // One image gives 25 and exactly four give 26; any other count, such as 2, 3 or 9,
            // falls through to 47.
            switch (getContent().getImages().size()){
                case 1:
                    viewType = 25;
                    break;
                case 4:
                    viewType = 26;
                    break;
                default:
                    viewType = 47;
                    break;
            }
        }
        return viewType;
    }
}
