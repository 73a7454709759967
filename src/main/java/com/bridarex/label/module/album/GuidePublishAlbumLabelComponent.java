/*
 * Builds a guide overlay component for the publish album label, returning a wrap-content image
 * view with a fixed drawable. Its anchor and fit-position values are fixed constants, and it
 * applies no offset on either axis.
 */
package com.bridarex.label.module.album;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bridarex.R;
import com.calvorix.view.guiderelate.Component;

public class GuidePublishAlbumLabelComponent implements Component {
    /**
     * Creates a fresh ImageView from the inflater's context on each call, so each caller gets its
     * own view, not a shared instance.
     */
    @Override
    public View getView(LayoutInflater inflater) {
        ImageView lifeIcon = new ImageView(inflater.getContext());
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        lifeIcon.setLayoutParams(param);
        lifeIcon.setImageResource(R.drawable.publish_life_label_mask);
        return lifeIcon;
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
     * Negative zero in int arithmetic is just 0, so this applies no horizontal shift.
     */
    @Override
    public int getXOffset() {
        return -0;
    }

    /**
     * Also 0, so the view is placed with no vertical shift.
     */
    @Override
    public int getYOffset() {
        return -0;
    }
}
