/*
 * Adapter for a sticky-header grid of chat media items, grouped by each item's time group under a
 * formatted month header. It keeps a set of selected items alongside each item's checked flag.
 * selectAll and the per-cell select button change both together and report each change through
 * onChangeSelectListener, so the presenter can refresh the count. Tapping a cell's image opens
 * MediaBrowserActivity with the whole list and the tapped position. After deletions the presenter
 * calls removeItem, then updateSelectedDatas to rebuild the set, then notifyDataSetChanged.
 */
package com.bridarex.chat.clean;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.chat.clean.browse.MediaBrowserActivity;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class CleanIMAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

    /**
     * Gap between cells in pixels. It is always applied as bottom padding, and as right padding
     * only when the item's position is not a multiple of four.
     */
    private final static int DRIVER_WIDTH = DisplayUtils2.dpToPx(2.0F);
    /**
     * Alpha, out of 255, used to dim a checked item's image to 60% opacity.
     */
    private final static int SELECTED_ALPHA = 153;

    private LayoutInflater mInflater;
    private ArrayList<ItemCleanIM> mListData;
    private Context mContext;
    private onChangeSelectListener mListener;
    /**
     * ItemCleanIM does not override equals, so membership is by identity and the set holds the
     * same objects that are in mListData.
     */
    private Set<ItemCleanIM> mSelected = new HashSet<ItemCleanIM>();

    public CleanIMAdapter(Context context, ArrayList<ItemCleanIM> listData, onChangeSelectListener listener) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mListData = listData;
        this.mListener = listener;
    }

    public Set<ItemCleanIM> getSelectedData() {
        return mSelected;
    }

    /**
     * Acts as a toggle. While the set size differs from the list size, every item is checked and
     * added; once the sizes are equal, every item is unchecked and removed. For example, 2 of 5
     * selected becomes 5 of 5, and 5 of 5 becomes 0.
     */
    public void selectAll() {
        try {
            if(mListData!=null){
                if(mListData.size()!=mSelected.size()){
                    for (ItemCleanIM item : mListData) {
                        item.setChecked(true);
                        mSelected.add(item);
                    }
                }else{
                    for (ItemCleanIM item : mListData) {
                        item.setChecked(false);
                        mSelected.remove(item);
                    }
                }
                notifyDataSetChanged();

                // The listener refreshes the count label and the header color.
                if(mListener!=null)
                    mListener.onChangeCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the item from the list only; the selected set still holds it until
     * updateSelectedDatas rebuilds the set.
     */
    public void removeItem(ItemCleanIM item){
        mListData.remove(item);
    }

    /**
     * Rebuilds the selected set from each remaining item's checked flag, so items removed from the
     * list stop being counted.
     */
    public void updateSelectedDatas(){
        mSelected.clear();
        if(mListData!=null)
        for (ItemCleanIM item : mListData) {
            if (item.isChecked()){
                mSelected.add(item);
            }
        }
    }

    public int getSelectedCount() {
        return mSelected.size();
    }

    @Override
    public long getHeaderId(int position) {
        // Items with the same time group share one sticky header, whose text comes from the item
        // at the given position.
        return getItem(position).getTimeGroup();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_clean_im_header, parent, false);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        ItemCleanIM item = getItem(position);
        holder.timeText.setText(item.formatTime());
        return convertView;
    }


    @Override
    public int getCount() {
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public ItemCleanIM getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected class HeaderViewHolder {
        public TextView timeText;

        public HeaderViewHolder(View convertView) {
            timeText = (TextView) convertView.findViewById(R.id.txt);
        }
    }

    protected class ItemViewHolder {
        ImageView image;
        ImageView select;
        View tagVideo;

        public ItemViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.image);
            select = (ImageView) view.findViewById(R.id.select);
            tagVideo = view.findViewById(R.id.tag_video);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_clean_im, parent, false);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        final ItemCleanIM item = getItem(position);
        // Loads the image from the item's local file and shows the placeholder drawable until it
        // is ready.
        ImageLoader.displayImage(new ValueHolder(mContext), holder.image,
                item.getLocalPath(), R.drawable.chat_loading_frame1);

        holder.select.setImageResource(item.isChecked()?R.drawable.selected:R.drawable.unselected);
        holder.tagVideo.setVisibility(item.isVideo()?View.VISIBLE:View.GONE);

        // Bottom gap on every cell; right gap only where showRightDriver is true.
        convertView.setPadding(0,0,item.showRightDriver()?DRIVER_WIDTH:0,DRIVER_WIDTH);
        setImageAlpha(holder.image,item.isChecked()?SELECTED_ALPHA:255);
        // Listeners are set again on every bind because recycled views keep their old listeners;
        // the final captures tie each tap to this item and holder.
        final ItemViewHolder finalHolder = holder;
        holder.select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickSelectBtn(item, finalHolder);
            }
        });

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickMediaItem(position);
            }
        });

        return convertView;
    }

    /**
     * The intent carries the full item list, which is a Serializable ArrayList, together with the
     * starting position.
     */
    private void onClickMediaItem(int position) {
        try {
            Intent intent = new Intent(mContext, MediaBrowserActivity.class)
                    .putExtra("mediaData", mListData)
                    .putExtra("sectPos",position);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flips the checked state and updates the icon and dimming in place, without
     * notifyDataSetChanged. The listener is still called if the toggle throws.
     */
    private void onClickSelectBtn(ItemCleanIM item, final ItemViewHolder holder) {
        try {
            if (item.isChecked()) {
                item.setChecked(false);
                holder.select.setImageResource(R.drawable.unselected);
                setImageAlpha(holder.image, 255);
                mSelected.remove(item);
            } else {
                item.setChecked(true);
                holder.select.setImageResource(R.drawable.selected);
                setImageAlpha(holder.image, SELECTED_ALPHA);
                mSelected.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mListener != null) mListener.onChangeCount();
    }

    /**
     * ImageView.setImageAlpha exists from API 16; older versions fall back to setAlpha(int), which
     * takes the same 0 to 255 range.
     */
    private void setImageAlpha(ImageView image, int value) {
        if (Build.VERSION.SDK_INT >= 16)
            image.setImageAlpha(value);
        else image.setAlpha(value);
    }


    /**
     * Called by the adapter after selectAll or a select-button tap; CleanIMPresenter implements
     * it.
     */
    public interface onChangeSelectListener {
        void onChangeCount();
    }
}
