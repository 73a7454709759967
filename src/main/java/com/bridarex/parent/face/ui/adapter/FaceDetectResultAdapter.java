/*
 * Creates the row views for a face detection result list that mixes tip rows and image rows. The
 * view type picks the holder: 1 builds a tips holder, 2 builds an image holder, and any other
 * value is handed to the base adapter's own creation.
 */
package com.bridarex.parent.face.ui.adapter;

import android.view.ViewGroup;

import com.quatevex.ui.uibase.adapter.BaseMultiRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class FaceDetectResultAdapter extends BaseMultiRecyclerAdapter {

    public static final int VIEW_TYPE_TIPS = 1;
    public static final int VIEW_TYPE_IMAGE = 2;

    @Override
    protected BaseViewHolder onCreateMultiViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseView;
        switch (viewType) {
            case VIEW_TYPE_TIPS:
                baseView = new FaceResultTipsViewHolder(parent);
                break;
            case VIEW_TYPE_IMAGE:
                baseView = new FaceResultImageViewHolder(parent);
                break;
            default:
                baseView = super.onCreateMultiViewHolder(parent, viewType);
                break;
        }
        return baseView;
    }
}
