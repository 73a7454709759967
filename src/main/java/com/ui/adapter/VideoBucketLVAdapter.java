/*
 * Supplies rows for a ListView of video buckets, each showing a thumbnail, the bucket name and its
 * item count in parentheses. Rows are recycled through a holder kept in the view tag. The list
 * passed to the constructor is read directly on every call, without being copied.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.elraro.entity.BucketEntry;
import com.elraro.util.ImageLoaderUtil;

import java.util.ArrayList;

public class VideoBucketLVAdapter extends BaseAdapter {
    private ArrayList<BucketEntry> listVideo;
    private Context context;
    public VideoBucketLVAdapter(Context context, ArrayList<BucketEntry> listVideo){
        this.context = context;
        this.listVideo = listVideo;
    }

    @Override
    public int getCount() {
        return (listVideo != null)? listVideo.size(): 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list or for any position outside 0 to size - 1, instead of
        // throwing.
        if(listVideo == null || position < 0 || position >= listVideo.size()) return null;
        return listVideo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        VideoBucketViewHolder viewHolder;
        // If inflating the row or looking up its views fails, the convertView, possibly null, is
        // returned without binding.
        try {
            if(rowView != null){
                // Get the ViewHolder back to get fast access to the TextViews.
                viewHolder = (VideoBucketViewHolder) rowView.getTag();
            }
            else{
                viewHolder = new VideoBucketViewHolder();
                rowView = LayoutInflater.from(context).inflate(R.layout.videobucketselect_listview_item, null);
                viewHolder.picture = (ImageView)rowView.findViewById(R.id.iv_picture);
                viewHolder.bucketName = (TextView)rowView.findViewById(R.id.tv_bucketname);
                viewHolder.totalCount = (TextView)rowView.findViewById(R.id.tv_totalcount);
                rowView.setTag(viewHolder);
            }
        } catch (Exception e) {
            return rowView;
        }
        try {
            String bmpPath = listVideo.get(position).bitmapPath;

            // 设置默认背景图片
            viewHolder.picture.setBackgroundResource(R.drawable.bg_load_default);
            ImageLoaderUtil.getInstance().displayImageOrDefault(viewHolder.picture,bmpPath,0);

            viewHolder.bucketName.setText(listVideo.get(position).bucketName);
            // The count is wrapped in parentheses, so a bucketSize of 12 shows as (12).
            viewHolder.totalCount.setText("(" + listVideo.get(position).bucketSize + ")");
        } catch (Exception e) {
        }
        // Binding errors are ignored silently, so a row that fails to bind keeps whatever the
        // recycled view showed before.
        return rowView;
    }

    /**
     * Caches one row's three subviews; one instance exists per inflated row, stored in that row's
     * tag.
     */
    class VideoBucketViewHolder {
        ImageView picture;
        TextView bucketName;
        TextView totalCount;
    }
}
