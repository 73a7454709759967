package com.bridarex.main.school;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of SchoolAlbumView: no url leaves the album reset (MODE_NONE), one url fills the big
 * slot alone (MODE_SINGLE), more show the small slots too (MODE_MULTI) and roll: every interval
 * each slot moves on to the next url. Rolling runs only while the view is attached and the screen
 * is not paused.
 */
public class SchoolAlbumPresenter implements ISchoolAlbumPresenter {

    private static final long DEFAULT_INTERVAL_MS = 5000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> albumUrls = new ArrayList<>();
    private ISchoolAlbumView albumView;
    private View.OnClickListener onAlbumClickListener;
    private long intervalMs = DEFAULT_INTERVAL_MS;
    private int mode = MODE_NONE;
    private int offset;
    private boolean rolling;
    private boolean paused;
    private boolean attached = true;

    private final Runnable rollTask = new Runnable() {
        @Override
        public void run() {
            if (!canRoll()) {
                return;
            }
            offset = (offset + 1) % albumUrls.size();
            showAlbums();
            handler.postDelayed(this, intervalMs);
        }
    };

    @Override
    public void setView(ISchoolAlbumView albumView) {
        this.albumView = albumView;
    }

    @Override
    public void setAlbumUrls(List<String> urls) {
        albumUrls.clear();
        if (urls != null) {
            for (String url : urls) {
                if (url != null && url.length() > 0) {
                    albumUrls.add(url);
                }
            }
        }
        offset = 0;
        mode = albumUrls.isEmpty() ? MODE_NONE : (albumUrls.size() == 1 ? MODE_SINGLE : MODE_MULTI);
        showAlbums();
        schedule();
    }

    private void showAlbums() {
        if (albumView == null) {
            return;
        }
        if (mode == MODE_NONE) {
            albumView.resetAll();
            return;
        }
        if (mode == MODE_SINGLE) {
            albumView.hideSmallView();
            albumView.setAlbumUrl(0, albumUrls.get(0), 0);
            return;
        }
        albumView.showSmallView();
        int slots = albumView.getMaxAlbumViewCount();
        int size = albumUrls.size();
        for (int i = 0; i < slots; i++) {
            albumView.setAlbumUrl(i, albumUrls.get((offset + i) % size), 0);
        }
    }

    @Override
    public void setOnAlbumClickListener(View.OnClickListener onAlbumClickListener) {
        this.onAlbumClickListener = onAlbumClickListener;
    }

    @Override
    public void startRollingPlay() {
        rolling = true;
        schedule();
    }

    @Override
    public void stopRollingPlay() {
        rolling = false;
        handler.removeCallbacks(rollTask);
    }

    private boolean canRoll() {
        return rolling && !paused && attached && mode == MODE_MULTI;
    }

    private void schedule() {
        handler.removeCallbacks(rollTask);
        if (canRoll()) {
            handler.postDelayed(rollTask, intervalMs);
        }
    }

    @Override
    public void onPause() {
        paused = true;
        handler.removeCallbacks(rollTask);
    }

    @Override
    public void onResume() {
        paused = false;
        schedule();
    }

    @Override
    public void onDetachedFromWindow() {
        attached = false;
        handler.removeCallbacks(rollTask);
        if (albumView != null) {
            albumView.cancelImageLoads();
        }
    }

    @Override
    public void onAttachedToWindow() {
        attached = true;
        schedule();
    }

    @Override
    public void onAlbumClick(View v, int tag) {
        if (onAlbumClickListener != null) {
            onAlbumClickListener.onClick(v);
        }
    }

    @Override
    public void setRollingIntervalTime(long intervalMs) {
        if (intervalMs > 0) {
            this.intervalMs = intervalMs;
            schedule();
        }
    }
}
