package com.bridarex.utils;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.model.growupguide.GrowupRecommandItem;

/**
 * Texts of the recommended photo groups (the rows of RecommendUploadPhotoGroupActivity and
 * PhotoGroupAdapter).
 */
public class PhotoGroupUtils {

    /**
     * The description line under a recommended group's title. The group carries no text of its
     * own for it, so every group shows the same line.
     */
    public static String getDesc(GrowupRecommandItem item) {
        return SBApplication.getInstance().getString(R.string.school_photo_group_desc);
    }
}
