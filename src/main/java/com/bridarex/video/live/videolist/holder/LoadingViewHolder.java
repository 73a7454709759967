/*
 * Row holder for the loading state. It starts an animated GIF through Glide as soon as it is
 * created, and onBind is empty because the row holds no data.
 */
package com.bridarex.video.live.videolist.holder;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bridarex.R;

public class LoadingViewHolder extends BaseViewHolder {

    public LoadingViewHolder(View root) {
        super(root);
        // Any failure in the view lookup or Glide load is printed and swallowed, so the row shows
        // no image instead of crashing.
        try {
            ImageView img = (ImageView) root.findViewById(R.id.loadingGif);
            Glide.with(root.getContext()).load(Integer.valueOf(R.drawable.video_load_gif)).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void onBind() {

    }
}
