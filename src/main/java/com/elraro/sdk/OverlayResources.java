package com.elraro.sdk;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bridarex.R;
import com.elraro.sdk.m.IThridHttpService;

/**
 * What the PlayView draws over the video (watermark, the background and the loading picture shown
 * before the first frame), the screen density it scales by, and the host app's request channel.
 * toString() gives the density as text ("0.0" before init), which PlayView.startPlay reads.
 */
public class OverlayResources {

    private static OverlayResources instance;

    private float density;
    private IThridHttpService httpService;
    private Bitmap watermarkBitmap;
    private Bitmap backgroundBitmap;
    private Bitmap progressBitmap;

    public static synchronized OverlayResources getInstance() {
        if (instance == null) {
            instance = new OverlayResources();
        }
        return instance;
    }

    public void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public boolean needsHttpService() {
        return httpService == null;
    }

    public void setHttpService(IThridHttpService httpService) {
        this.httpService = httpService;
    }


    public void initResources(Resources resources) {
        watermarkBitmap = BitmapFactory.decodeResource(resources, R.drawable.watermark);
        backgroundBitmap = BitmapFactory.decodeResource(resources, R.drawable.playview_background);
        progressBitmap = BitmapFactory.decodeResource(resources, R.drawable.video_loading);
    }

    /**
     * The two pictures shown before the first frame from files (VideoPlayActivity: the school's
     * own pictures): background and loading picture; a file that can't be read keeps the current one.
     */
    public void setImages(String backgroundPath, String progressPath) {
        Bitmap background = backgroundPath == null ? null : BitmapFactory.decodeFile(backgroundPath);
        Bitmap progress = progressPath == null ? null : BitmapFactory.decodeFile(progressPath);
        if (background != null) {
            backgroundBitmap = background;
        }
        if (progress != null) {
            progressBitmap = progress;
        }
    }

    /** The two pictures shown before the first frame from the app's resources. */
    public void setDefaultImages(Resources resources, int backgroundId, int progressId) {
        backgroundBitmap = BitmapFactory.decodeResource(resources, backgroundId);
        progressBitmap = BitmapFactory.decodeResource(resources, progressId);
    }

    /** The resources of the rest of the overlay: the watermark, and the screen density (the old player's only set-up). */
    public void setResources(Resources resources) {
        watermarkBitmap = BitmapFactory.decodeResource(resources, R.drawable.watermark);
        density = resources.getDisplayMetrics().density;
    }

    /** Drops the pictures when the player closes. */
    public void release() {
        watermarkBitmap = null;
        backgroundBitmap = null;
        progressBitmap = null;
    }

    public Bitmap getWatermarkBitmap() {
        return watermarkBitmap;
    }

    public Bitmap getBackgroundBitmap() {
        return backgroundBitmap;
    }

    public Bitmap getProgressBitmap() {
        return progressBitmap;
    }

    @Override
    public String toString() {
        return String.valueOf(density);
    }
}
