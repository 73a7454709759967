/*
 * Base class for the live-video list item holders. The constructor inflates the item layout, binds
 * annotated views through ButterKnife and makes any tap on the item toggle the tool view.
 * Subclasses store the item position through onBind, then read the matching Camera with getCamera,
 * which maps that position through the adapter into the listener's camera list. onBind has to run
 * before getCamera so the stored position is current.
 */
package com.bridarex.video.live.videolist.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.bridarex.video.live.bean.Camera;
import com.bridarex.video.live.listener.VideoLiveListener;
import com.bridarex.video.live.videolist.VideoLiveAdapter;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public VideoLiveAdapter  adapter;

    /**
     * Adapter position stored by onBind; getCamera converts it with adapter.getInnerPosition
     * before indexing the camera list.
     */
    int position;

    public BaseViewHolder(ViewGroup parent, @LayoutRes int layoutId, VideoLiveAdapter adapter) {
        // attachToRoot is false because the RecyclerView adds the item view to the parent itself.
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        ButterKnife.bind(this, itemView);
        this.adapter = adapter;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Any exception along this chain, such as a missing listener, is swallowed, so
                    // the tap simply does nothing.
                    adapter.getVideoLiveListener().switchToolView();
                } catch (Exception e) {

                }
            }
        });

    }

    @CallSuper
    public void onBind(int position) {
        this.position = position;
    }

    public Camera getCamera() {
        Camera camera = null;
        try {
            // A null listener, null list or out-of-range index throws here; the exception is
            // printed and null is returned, so callers must check for null.
            camera = adapter.getVideoLiveListener().getRetCameras().getCameraInfoList().get(adapter.getInnerPosition(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return camera;
    }

    public VideoLiveListener getVideoLiveListener() {
        return adapter.getVideoLiveListener();
    }

    public String getStatusText() {
        // Subclasses override this with a fixed status label; holders that do not override it
        // report an empty string.
        return "";
    }

}
