/*
 * Lays out album image URLs as square cells in a three-column list, loading each one as a
 * thumbnail and falling back to a cell-sized variant if that load fails. initItemSize must be
 * called with the grid width before any cells are created, because ImageHolder applies itemWidth
 * and itemHeight as a cell's layout size when the view is inflated. Query strings are removed from
 * each URL before a size is added. Cell taps are reported by position through an optional
 * listener.
 */
package com.bridarex.school.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.bumptech.glide.request.target.Target;
import com.bridarex.R;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.dialog.BaseListViewAdapter;
import com.calvorix.view.NormalImageView;
import com.quatevex.common.Core;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.SimpleRequestListener;
import com.quatevex.common.utils.image.ValueHolder;

import java.util.List;

public class AlbumAllAdapter extends BaseListViewAdapter<String> {

    /**
     * Thumbnail edges: 85dp for multi-image albums and 320dp when the album holds only one image.
     * Both are resolved once from the application context when the class loads.
     */
    private static final int IMAGE_WIDTH = DisplayUtils.dpToPx(Core.getContext(), 85.0F);
    private static final int SIMGLE_IMAGE_WIDTH = DisplayUtils.dpToPx(Core.getContext(), 320.0F);
    private int itemWidth;
    private int itemHeight;
    private OnItemClickListener onItemClickListener;
    private Context context;

    public AlbumAllAdapter(Context context) {
        this.context = context;
    }

    public void initItemSize(int gridWidth) {
        // Subtracts three 2dp gaps from the grid width and divides by three. For a 1080px grid at
        // 3x density, 1080 - 18 = 1062, which gives 354px cells; the height equals the width.
        itemWidth = (gridWidth - DisplayUtils.dpToPx(context, 2.0F) * 3) / 3;
        itemHeight = (int)(itemWidth * 1.0F);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    /**
     * 连接拼装
     */
    private String getThumbPic(List<String> pics,String url){
        int thumbnailpx = IMAGE_WIDTH;
        // The size depends on the whole data list, not on the position, so a single-image album
        // gets the larger 320dp thumbnail.
        if(pics.size() == 1){
            thumbnailpx = SIMGLE_IMAGE_WIDTH;
        }
        // buildImageUrlDefault receives the chosen size as both width and height, giving a square
        // request.
        return ImageUrlUtils.emptyIfBlank(CommonUtils.buildImageUrlDefault(url,thumbnailpx, thumbnailpx));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.album_list_item, null);
            holder = new ImageHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ImageHolder) convertView.getTag();
        }

        // image is captured as a final local so the error callback loads into this cell's view.
        final NormalImageView image = holder.image;
        // The first attempt uses the thumbnail URL with placeholder and error drawables. On error,
        // the listener makes one retry with the plain URL sized to the cell and no listener of its
        // own.
        ImageLoader.load(new ValueHolder(context), holder.image, getThumbPic(getDatas(),getUrlWithoutWater(getItem(position))),
                        R.drawable.bg_load_default,
                R.drawable.default_error, new SimpleRequestListener() {
                    @Override
                    public void onLoadError(Exception e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        ImageLoader.load(new ValueHolder(context), image,ImageUrlUtils.emptyIfBlank(CommonUtils.buildImageUrlDefault(
                                getUrlWithoutWater(getItem(position)), itemWidth, itemHeight)));
                    }
                });
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null){
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        return convertView;
    }

    public String getUrlWithoutWater(String url){
        // Keeps the part before the first '?', so "a.jpg?x=1" becomes "a.jpg". Blank input gives
        // an empty string.
        if(!StringUtils2.isBlank(url)){
            String[] urls = url.split("\\?");
            if(urls != null && urls.length > 0){
                return urls[0];
            }
        }
        return "";
    }

    /**
     * Built only when a new row view is inflated, so the layout size is read from itemWidth and
     * itemHeight at that moment.
     */
    public class ImageHolder{

        public NormalImageView image;
        public ImageHolder(View contentView) {
            image = (NormalImageView) contentView.findViewById(R.id.album_item_image_iv);
            contentView.setLayoutParams(new AbsListView.LayoutParams(itemWidth,itemHeight));
        }
    }
}
