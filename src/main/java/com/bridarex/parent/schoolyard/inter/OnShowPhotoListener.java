/*
 * Callback that receives photo strings, image beans, a URL list, a position, an untyped extra
 * value and an integer type.
 */
package com.bridarex.parent.schoolyard.inter;

import com.bridarex.parent.bean.ContentImagesBean;

import java.util.List;

public interface OnShowPhotoListener {
    void showPhoto(List<String> photoList, List<ContentImagesBean> imagesBeans, List<String> urlList, int position, Object extra, int type);
}
