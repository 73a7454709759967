/*
 * Callbacks from the image list: tapping an image or removing one, each identified by its
 * position.
 */
package com.bridarex.homework.submit;

public interface OnRemoveListener {
    void onClickImage(int position);

    void removeImage(int position);
}
