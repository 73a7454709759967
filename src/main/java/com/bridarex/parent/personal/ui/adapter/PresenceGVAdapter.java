/*
 * Grid view adapter for a list of image URLs, where the entry "add" is drawn as an add-picture
 * tile instead of a loaded image. initItemSize sets a square cell size from the screen width, and
 * getView sizes and rounds each cell from that size. A click on any cell, including the add tile,
 * is passed to OnItemListener with the URL and position.
 */
package com.bridarex.parent.personal.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.bridarex.widget.makeramen.RoundedImageView;

import com.bridarex.R;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

import java.util.List;

public class PresenceGVAdapter extends BaseAdapter {
    private List<String> listUrls;
    private Context context;
    private OnItemListener mListener;
    /**
     * Both stay 0 until initItemSize is called, so it must run before the grid lays out its cells.
     */
    private int itemHeight = 0, itemWidth = 0;

    public PresenceGVAdapter(Context context, List<String> listUrls) {
        super();
        this.context = context;
        this.listUrls = listUrls;
    }

    public void setOnItemListener(OnItemListener listener) {
        this.mListener = listener;
    }

    public interface OnItemListener {
        void onClick(String url, int position);
    }

    /**
     * The grid is four columns wide after taking off 8dp and 18dp of spacing; e.g. at 3 px per dp
     * on a 1080 px screen, (1080 − 24 − 54) / 4 = 250 px square cells.
     */
    public void initItemSize(int screenWidth) {
        int dip1 = DisplayUtils.dpToPx(context, 1.0F);
        int columnSpace = dip1 * 8;
        int itemSpace = dip1 * 18;
        itemWidth = (screenWidth - columnSpace - itemSpace) / 4;
        itemHeight = itemWidth;
    }

    @Override
    public int getCount() {
        return listUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return listUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new item view is inflated on every call, and convertView is not used.
        View mView = LayoutInflater.from(context).inflate(R.layout.presence_gridview_item, null);
        final LinearLayout linGvItem = (LinearLayout) mView.findViewById(R.id.ll_gvitem);
        linGvItem.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
        final RoundedImageView imgPresence = (RoundedImageView) mView.findViewById(R.id.riv_presence);
        // The corner radius is a tenth of the cell height, e.g. 25 px for a 250 px cell.
        imgPresence.setCornerRadius(itemHeight / 10.0f);
        final String url = listUrls.get(position);
        // The literal "add" marks the add-picture tile; its image bitmap is cleared so only the
        // background drawable shows.
        if ("add".equals(url)) {
            imgPresence.setBackgroundResource(R.drawable.common_add_pic);
            imgPresence.setImageBitmap(null);
        } else {
            // The cell width in pixels is appended to the URL as a query, and bg_load_default is
            // the placeholder while loading.
            ImageLoader.loadImage(new ValueHolder(context), imgPresence, url + "?imageView/2/w/" + itemWidth,R.drawable.bg_load_default);
        }
        linGvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mListener != null) {
                    mListener.onClick(url, position);
                }
            }
        });
        // The tag joins the URL, the width query and the position into one string.
        mView.setTag(url + "?imageView/2/w/" + itemWidth + position);
        return mView;
    }
}
