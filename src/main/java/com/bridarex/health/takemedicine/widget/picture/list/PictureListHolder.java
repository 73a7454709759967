/*
 * Shows one item of any type as an image. It asks the shared PictureListListener for the item's
 * URL and loads it with icon_default_bg as the placeholder.
 */
package com.bridarex.health.takemedicine.widget.picture.list;

import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.bridarex.R;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class PictureListHolder<T> extends BaseViewHolder<T> {

    private PictureListListener<T> listener;

    @Bind(R.id.img_pic)
    public ImageView imgPic;

    public PictureListHolder(ViewGroup parent,PictureListListener<T> imageListener) {
        super(parent, R.layout.item_picture_list);
        listener = imageListener;
    }

    @Override
    public void updateView(T info, int position) {
        try {

            // A null item leaves the image view untouched, so a recycled holder keeps showing its
            // previous picture.
            if(info != null){
                ImageLoader.display(new ValueHolder(mContext),imgPic,listener.getImageUrl(info),R.drawable.icon_default_bg);
            }
        }catch (Exception e){
            // Exceptions from the listener or the loader are printed and not rethrown.
            e.printStackTrace();
        }
    }
}
