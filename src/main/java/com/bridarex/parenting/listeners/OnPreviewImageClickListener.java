/*
 * Callback interface that passes a clicked PhotoModel to its listener.
 */
package com.bridarex.parenting.listeners;

import com.bridarex.school.model.PhotoModel;

public interface OnPreviewImageClickListener {
    void onPreviewImageClick(PhotoModel photo);
}
