package org.wordpress.android.editor;

import org.wordpress.android.util.helpers.MediaFile;

public interface EditorMediaUploadListener {
    /**
     * @param id    Entry in the post content corresponding to the uploading item.
     * @param media The uploaded media.
     */
    void onMediaUploadSucceeded(String id, MediaFile media);
    void onMediaUploadFailed(String id, String type);
    void onMediaUploadProgress(String id, float progress);
    /**
     * Takes a gallery id rather than a post-content entry id, unlike the other three callbacks.
     */
    void onGalleryMediaUploadSucceeded(long galleryId, String remoteMediaId, int imagesRemaining);
}
