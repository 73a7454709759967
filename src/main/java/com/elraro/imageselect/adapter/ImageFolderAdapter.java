/*
 * Backs a list of image folders with one extra leading row, so every row position maps to folder
 * index position - 1, and the count, the item lookup and the view binding all apply that offset.
 * setData replaces the folders and setSelectIndex moves the check mark; both redraw the list
 * through notifyDataSetChanged. Rows reuse inflated views through a holder kept in the view's tag,
 * and covers load from their file paths with a fallback drawable.
 */
package com.elraro.imageselect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elraro.customcamera.R;
import com.elraro.imageselect.a.ImageLoader;
import com.elraro.imageselect.model.Image;
import com.elraro.imageselect.model.ImageFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The folder list of the image picker's pop-up: row 0 is "all images" (every folder's images, the
 * first folder's cover), then one row per folder with its cover, name and image count. The selected
 * row shows a check mark. getItem(0) is null; getItem(i) is folder i - 1.
 */
public class ImageFolderAdapter extends BaseAdapter {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private List<ImageFolder> mFolders = new ArrayList<>();
    /**
     * A row position (0 is the all-images row), not a folder index; starts on row 0.
     */
    private int mSelectIndex = 0;

    public ImageFolderAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<ImageFolder> folders) {
        // A null list becomes empty, so getCount stays at 1 and row 0 still shows, with a count of
        // 0 and the fallback cover.
        mFolders = folders != null ? folders : new ArrayList<ImageFolder>();
        notifyDataSetChanged();
    }

    public int getSelectIndex() {
        return mSelectIndex;
    }

    public void setSelectIndex(int index) {
        // Skips the redraw when that row is already marked.
        if (mSelectIndex == index) {
            return;
        }
        mSelectIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One more than the folder count for the leading row: 3 folders give 4 rows.
        return mFolders.size() + 1;
    }

    @Override
    public ImageFolder getItem(int position) {
        // Shifted by one, so position 2 returns folder 1; callers must check for null at position
        // 0 before using the folder.
        return position == 0 ? null : mFolders.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder rides in the view's tag so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_image_folder, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (position == 0) {
            holder.name.setText(R.string.folder_all);
            holder.size.setText(mContext.getString(R.string.folder_image_count, getTotalImageSize()));
            // With no folders there is no cover to take, so null goes to bindCover, which shows
            // the fallback drawable.
            bindCover(holder.cover, mFolders.isEmpty() ? null : mFolders.get(0).cover);
        } else {
            ImageFolder folder = getItem(position);
            holder.name.setText(folder.name);
            holder.size.setText(mContext.getString(R.string.folder_image_count,
                    folder.images == null ? 0 : folder.images.size()));
            bindCover(holder.cover, folder.cover);
        }
        // Set on every bind so a recycled row doesn't keep the mark of the row it showed before.
        holder.indicator.setVisibility(mSelectIndex == position ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    /**
     * Folders whose image list is null count as zero: folders of 5, null and 2 images give 7.
     */
    private int getTotalImageSize() {
        int total = 0;
        for (ImageFolder folder : mFolders) {
            if (folder.images != null) {
                total += folder.images.size();
            }
        }
        return total;
    }

    private void bindCover(ImageView view, Image cover) {
        // A missing cover or path shows the fallback drawable without starting a load.
        if (cover == null || cover.path == null) {
            view.setImageResource(R.drawable.default_error);
            return;
        }
        ImageLoader.loadFile(mContext, view, new File(cover.path), R.drawable.default_error, 0.1f, false);
    }

    private static class ViewHolder {
        final ImageView cover;
        final TextView name;
        final TextView size;
        final ImageView indicator;

        ViewHolder(View view) {
            cover = (ImageView) view.findViewById(R.id.cover);
            name = (TextView) view.findViewById(R.id.name);
            size = (TextView) view.findViewById(R.id.size);
            indicator = (ImageView) view.findViewById(R.id.indicator);
        }
    }
}
