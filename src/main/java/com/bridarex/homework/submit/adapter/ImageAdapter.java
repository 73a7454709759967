/*
 * Displays the submission's images in a RecyclerView, reading each item and the count straight
 * from an ISubmitModel instead of holding a copy. It forwards taps on an item's close button or
 * image to an OnRemoveListener along with the row position. Because rows come from the model,
 * changes to it appear only after the adapter is notified.
 */
package com.bridarex.homework.submit.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.homework.submit.ISubmitModel;
import com.bridarex.homework.submit.OnRemoveListener;
import com.bridarex.homework.submit.bean.ImageItem;
import com.quatevex.common.utils.ClickUtils;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    private ISubmitModel submitModel;
    private OnRemoveListener removeListener;

    public ImageAdapter(ISubmitModel submitModel, OnRemoveListener removeListener) {
        this.submitModel = submitModel;
        this.removeListener = removeListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hw_item_sect_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageItem imageItem = submitModel.getImageItem(position);
        // Glide ties the load to the view's context and replaces any pending load on this recycled
        // ImageView.
        Glide.with(holder.itemView.getContext()).load(imageItem.getDisplayImage()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return submitModel.getImageCount();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            // The close button and the image share one listener, and onClick tells them apart by
            // view id.
            itemView.findViewById(R.id.close).setOnClickListener(this);
            image.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {
                // Nothing happens when there is no listener or on a fast repeat tap; the position
                // may be RecyclerView.NO_POSITION while the row is being removed.
                if (removeListener != null && !ClickUtils.isFastClick())
                    switch (v.getId()) {
                        case R.id.close:
                            removeListener.removeImage(getAdapterPosition());
                            break;
                        case R.id.image:
                            removeListener.onClickImage(getAdapterPosition());
                            break;
                    }
            } catch (Exception ex) {
                // Exceptions from the listener are printed and not rethrown.
                ex.printStackTrace();
            }
        }

    }
}
