package com.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.calvorix.view.photoview.EasePhotoView;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * The full-screen picture of the image viewers (avatars, record photos): it zooms like a
 * PhotoView, and a single tap on it is handed to the CustomTouchListener (the screens close
 * the viewer then).
 */
public class MyShareImageView extends EasePhotoView {

    public interface CustomTouchListener {
        void onOnClick();
    }

    public MyShareImageView(Context context) {
        super(context);
    }

    public MyShareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyShareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCustomTouchListener(final CustomTouchListener listener) {
        setOnViewTapListener(listener == null ? null : new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                listener.onOnClick();
            }
        });
    }
}
