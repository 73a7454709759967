package com.ui.adapter;

import com.elraro.entity.ImageEntity;

/**
 * What ImageGridAdapter tells its screen: a picture ticked or unticked (position -1 when the tick is refused
 * because the most are ticked already), or a picture tapped to preview.
 */
public interface ImageSelectListener {

    void onItemChecked(int position, ImageEntity imageEntity);

    void openPreview(int index, ImageEntity entity);
}
