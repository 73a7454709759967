/*
 * Supplies a guide overlay component whose view is an ImageView showing the label mask drawable at
 * its natural size, with fixed anchor and fit position codes.
 */
package com.bridarex.label.module.album;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bridarex.R;
import com.calvorix.view.guiderelate.Component;

/**
 * 遮罩component
 * 
 */
public class LabelMaskComponent implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        ImageView view = new ImageView(inflater.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setImageResource(R.drawable.publish_life_label_mask);
        return view;
    }

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    /**
     * Both offsets are zero, so the image sits where the anchor and fit codes place it, without
     * any shift.
     */
    @Override
    public int getYOffset() {
        return 0;
    }

    @Override
    public int getXOffset() {
        return 0;
    }
}
