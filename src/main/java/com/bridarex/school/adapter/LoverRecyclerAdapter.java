/*
 * Backs a list of album photos. changeDatas fills two index-aligned lists of original and
 * thumbnail URLs, and onBindViewHolder loads each thumbnail with Glide over a flat grey
 * placeholder. A tap opens PreviewAlbumImageActivity with both lists and the tapped position. Both
 * lists are refilled in place rather than reassigned, so click handlers made in earlier binds
 * still read the current contents.
 */
package com.bridarex.school.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calvorix.events.EventTracker;
import com.bridarex.R;
import com.bridarex.school.model.PhotoModel;
import com.bridarex.school.ui.activity.PreviewAlbumImageActivity;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.IntentBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：宝贝相册 适配器
 */
public class LoverRecyclerAdapter extends RecyclerView.Adapter<LoverRecyclerAdapter.ViewHolder> {

    private Fragment mFragment;
    /**
     * Original URLs as passed to changeDatas. Index i here and in thumbPics refers to the same
     * photo, since changeDatas appends to both in one loop.
     */
    private ArrayList<String> orignPics = new ArrayList<>();
    private ArrayList<String> thumbPics = new ArrayList<>();
    private final BitmapDrawable defaultDrawable;
    private final LayoutInflater mInflater;
    /**
     * Thumbnail side of 62dp in pixels, used both for the placeholder bitmap and for the resized
     * thumbnail URLs.
     */
    private int itemHeight = DensityUtils3.dp2px(62);

    public LoverRecyclerAdapter(Fragment fragment){
        mInflater = LayoutInflater.from(fragment.getContext());
        mFragment = fragment;
        // One square bitmap filled with #e0e0e0 is wrapped once, so every row shares the same
        // placeholder drawable.
        Bitmap bitmap = Bitmap.createBitmap(itemHeight, itemHeight,Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.parseColor("#e0e0e0"));
        defaultDrawable = new BitmapDrawable(bitmap);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_home_lover, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Takes the row's RecyclerView layout params, sets a 5dp right and 16dp bottom margin on
        // them, and applies that same params object to the image view.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.view.getLayoutParams();
        params.rightMargin = DensityUtils3.dp2px(5);
        params.bottomMargin = DensityUtils3.dp2px(16);
        holder.mRoundedImageView.setLayoutParams(params);
        holder.mRoundedImageView.setCornerRadius(mFragment.getResources().getDimension(R.dimen.dimen_2_dip));
        holder.mRoundedImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Thumbnail URL for this row. The click listener below also captures position and uses it
        // as the preview's starting index.
        String url = thumbPics.get(position);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.onEvent("02_01_37_clickPhotoCloudAlbums");
                PhotoModel model = new PhotoModel();
                model.setBigPics(orignPics);
                model.setThumb(thumbPics);
                model.setCurrentPos(position);
                IntentBuilder.from(mFragment.getActivity(), PreviewAlbumImageActivity.class)
                .putExtra("previewiamges", model)
                .putExtra("from",3)
                .start();
            }
        });

        // The placeholder shows until the thumbnail arrives, and dontAnimate stops Glide from
        // fading between the two.
        Glide.with(mFragment).load(url).placeholder(defaultDrawable).dontAnimate().into(holder.mRoundedImageView);
    }

    @Override
    public int getItemCount() {
        return thumbPics == null ? 0 : thumbPics.size();
    }

    /**
     * Both lists are cleared before the input is checked, so a null or empty list leaves the
     * adapter empty instead of keeping the old photos.
     */
    public void changeDatas(List<String> items){
            orignPics.clear();
            thumbPics.clear();
        if (items != null && !items.isEmpty()) {

            for (int i=0;i<items.size();i++){
                String origniamge = items.get(i);
                orignPics.add(origniamge);
                // Only http URLs are rewritten into an itemHeight-by-itemHeight resized URL. Any
                // other string is used unchanged as its own thumbnail.
                if (origniamge.startsWith("http")) {
                    origniamge = ImageUrlUtils.resizeImageUrlWithMode(origniamge, itemHeight, itemHeight);
                }
                thumbPics.add(origniamge);
            }
        }
            notifyDataSetChanged();
    }


    /**
     * Keeps the item root in view for click handling and layout params, and binds
     * mRoundedImageView through ButterKnife at construction.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.view_liver_img)
        RoundedImageView mRoundedImageView;
        private View view;
        public ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
