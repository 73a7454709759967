/*
 * What the presenter needs from the submit screen: install the image adapter, refresh after image
 * changes, and set or read the text.
 */
package com.bridarex.homework.submit;

import com.bridarex.homework.submit.adapter.ImageAdapter;

public interface ISubmitView {
    void setImageAdapter(ImageAdapter imageAdapter);
    void onChangeImage();

    void showContent(String content);

    String getContent();
}
