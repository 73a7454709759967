/*
 * Shows cloud photos grouped into one row per month, each row holding a nine-grid of that month's
 * thumbnails. addDatas appends photos into month buckets, keeping months in order of first
 * appearance and skipping photo ids already seen. mListMonths, mMapDatas and mMapPicIds form the
 * shared state, and clearDatas resets all three. Each row reuses a MonthPhotoAdapter that binds
 * grid cells and passes grid callbacks to the OnItemClickListener with the row index, the items
 * and the header width. Video albums use a different thumbnail URL form and show a video footer on
 * each cell.
 */
package com.bridarex.school.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.model.PicCloud;
import com.bridarex.school.ui.views.NineGridImageView;
import com.bridarex.utils.ImageUrlUtils;
import com.quatevex.common.Core;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumListAdapter extends BaseAdapter{

    /**
     * A 50dp thumbnail edge, resolved once from the application context. It is also passed to the
     * click listener as the width.
     */
    private static final int HEADER_WIDTH;

    static {
        HEADER_WIDTH = DisplayUtils.dpToPx(Core.getContext(),50.0F);
    }

    private LayoutInflater mInflater;
    private Fragment mActivity;
    private OnItemClickListener mListener;
    /**
     * Row order: months in the order they first appeared in added data. Each entry is a key into
     * mMapDatas.
     */
    private ArrayList<String> mListMonths = new ArrayList<>();
    private Map<String,ArrayList<PicCloud>> mMapDatas = new HashMap<>();
    private boolean mVideoType;

    /**
     * Only the keys matter; it is the set of photo ids already added and is used to drop repeats
     * across calls.
     */
    private Map<String,Object> mMapPicIds = new HashMap<>();

    public AlbumListAdapter(Fragment activity, OnItemClickListener listener,boolean videotype) {
        this.mInflater = LayoutInflater.from(activity.getContext());
        this.mListener = listener;
        this.mVideoType = videotype;
        this.mActivity = activity;
    }

    public void clearDatas() {
        mListMonths.clear();
        mMapDatas.clear();
        mMapPicIds.clear();
        notifyDataSetChanged();
    }

    /**
     * 按月份分组添加图片，已存在的图片会从传入列表中移除
     */
    public void addDatas(List<PicCloud> data) {
        if (data == null)
            return;
        try {
            for (int i = 0; i < data.size(); i++) {
                PicCloud item = data.get(i);
                // Removing a duplicate shrinks the list, so the index is stepped back to examine
                // the element that moved into slot i.
                if (mMapPicIds.containsKey(item.getPhotoid())) {
                    data.remove(i);
                    i--;
                } else {
                    String month = item.getMonthstr();
                    ArrayList<PicCloud> list = null;
                    // A new month is appended to the end of mListMonths. For example, items from
                    // March, February, March give the rows March then February, with two photos
                    // under March.
                    if (mListMonths.contains(month)) {
                        list = mMapDatas.get(month);
                        list.add(item);
                    } else {
                        list = new ArrayList<>();
                        list.add(item);
                        mMapDatas.put(month, list);
                        mListMonths.add(month);
                    }
                    mMapPicIds.put(item.getPhotoid(), null);
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据下标获取当前Month的图片集合
     */
    public ArrayList<PicCloud> getUrls(int position) {
        try {
            // An out-of-range position is caught and yields null instead of throwing.
            String month = mListMonths.get(position);
            return mMapDatas.get(month);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 替换指定下标月份的图片，列表为空时移除该月份
     */
    public void replace(int position, ArrayList<PicCloud> list) {
        try {
            String month = mListMonths.get(position);
            // The old bucket is always dropped. A null or empty replacement also removes the row,
            // shifting the later rows up by one.
            mMapDatas.remove(month);
            if (list == null || list.size()<1) {
                mListMonths.remove(position);
            } else {
                mMapDatas.put(month, list);
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除当前下标的月份数据
     */
    public void removeMonth(int position) {
        // Unlike replace, this throws on a bad position and does not call notifyDataSetChanged, so
        // the caller must refresh the list.
        String monthStr = mListMonths.get(position);
        mMapDatas.remove(monthStr);
        mListMonths.remove(position);
    }

    @Override
    public int getCount() {
        return mListMonths == null ? 0 : mListMonths.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row reports itself as disabled to the list view.
        return false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MonthHolder holder = null;
        if (convertView != null) {
            holder = (MonthHolder) convertView.getTag();
        } else {
            holder = new MonthHolder();
            convertView = mInflater.inflate(R.layout.item_album_list, parent,false);

            holder.monthView = (TextView) convertView.findViewById(R.id.tv_month);
            holder.gridView = (NineGridImageView) convertView.findViewById(R.id.gv_photos);
            // The grid adapter is created once per inflated row, so the position passed here is
            // only the first row it serves.
            holder.gridAdapter = new MonthPhotoAdapter(mActivity,position,mVideoType,R.layout.item_photo_grid);
            holder.gridView.setAdapter(holder.gridAdapter);
            convertView.setTag(holder);
        }
        // Reset on every bind because a recycled row may have shown another month. onDataPrepared
        // reports this value as the row index.
        holder.gridAdapter.position = position;
        String month = mListMonths.get(position);
        //填入数据
        holder.monthView.setText(month);
        holder.gridView.setImagesData(mMapDatas.get(month));
        return convertView;
    }

    /**
     * Binds the photo cells of one month row and forwards grid callbacks with the row index it was
     * last bound to.
     */
    class MonthPhotoAdapter extends GridItemBinder<PicCloud>{

        private boolean isVideo;
        private int position;

        public MonthPhotoAdapter(Fragment fragment,int position,boolean isVideo,@NonNull int... templateIds) {
            this.isVideo = isVideo;
            this.position = position;
        }

        @Override
        public void bindItem(Context context, View itemView, PicCloud itemData) {
            // A null cell view is skipped without loading anything.
            if(itemView != null){
                ImageView image = (ImageView) itemView.findViewById(R.id.iv_photo);
                loadImage(itemData.getPhotourl(),isVideo,image);
            }
        }

        @Override
        public void initItemView(View itemView) {
            LinearLayout videoLayout = (LinearLayout) itemView.findViewById(R.id.ll_video_bottom);
            TextView moreView = (TextView) itemView.findViewById(R.id.tv_more);
            // On every cell view the more label is hidden, and the video footer is shown only for
            // video albums.
            moreView.setVisibility(View.GONE);
            if(isVideo){
                videoLayout.setVisibility(View.VISIBLE);
            }else{
                videoLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public View createItemView(Context context, ViewGroup parent) {
            return super.createItemView(context, parent);
        }

        @Override
        public void onDataPrepared(Context context, int position, List<PicCloud> items) {
            // Forwards the position given by the grid binder, this row's index, the item list and
            // HEADER_WIDTH to the listener, if one is set.
            if (mListener!=null) {
                mListener.onItemClick(position,this.position, items,HEADER_WIDTH);
            }
        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position, int rowPosition, List<PicCloud> urls,int width);
    }

    class MonthHolder {

        TextView monthView;

        NineGridImageView gridView;

        MonthPhotoAdapter gridAdapter;
    }

    public static ArrayList<String> getThumbPicList(ArrayList<String> urls){
        ArrayList<String> results = new ArrayList<>();
        // Appends the width suffix to each URL, joined with '|' when the URL already contains '?'
        // and with '?' otherwise. With a HEADER_WIDTH of 150, "a.jpg" becomes
        // "a.jpg?imageView2/2/w/150".
        for(String url : urls){
            if(!TextUtils.isEmpty(url) && url.contains("?")){
                url = url + "|imageView2/2/w/" + HEADER_WIDTH;
            }else{
                url = url + "?imageView2/2/w/" + HEADER_WIDTH;
            }
            results.add(ImageUrlUtils.emptyIfBlank(url));
        }
        return results;
    }

    private void loadImage(String url,boolean videotype,ImageView imageView){
        // Video thumbnails get their size from appendThumbnailParams with width HEADER_WIDTH and
        // height 0. Photo URLs get the same suffix rule as getThumbPicList.
        if(videotype){//视频专辑
            url = ImageUrlUtils.appendThumbnailParams(url,HEADER_WIDTH,0);
        }else {
            if(!TextUtils.isEmpty(url) && url.contains("?")){
                url = url + "|imageView2/2/w/" + HEADER_WIDTH;
            }else{
                url = url + "?imageView2/2/w/" + HEADER_WIDTH;
            }
        }
        url = ImageUrlUtils.emptyIfBlank(url);
        // HEADER_WIDTH is passed for both size arguments, with default_image as the fallback
        // drawable.
        ImageLoader.load(new ValueHolder(mActivity), imageView, url, R.drawable.default_image,HEADER_WIDTH,HEADER_WIDTH);
    }

}
