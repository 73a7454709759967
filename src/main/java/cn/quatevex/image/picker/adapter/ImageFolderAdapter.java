/*
 * Supplies the rows of a folder list, built in code without a layout file, and keeps the chosen
 * row's index in lastSelected. The list comes in through the constructor or refreshData, and null
 * is replaced by an empty list, so getCount and getItem never meet a null list. Covers are drawn
 * through the picker's image loader. Rows are reused through a ViewHolder kept in the row's tag,
 * and setSelectIndex redraws only when the index actually changes.
 */
package cn.quatevex.image.picker.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.quatevex.image.picker.bean.ImageFolder;
import cn.quatevex.image.picker.util.ImageLoader;
import cn.quatevex.image.picker.util.ImagePicker;
import cn.quatevex.image.picker.util.ImagePickerHolder;

/**
 * Rows of the picker's folder list (ImageGridActivity's popup): cover, name and item count; the
 * selected folder's row is marked. Every row has the same height (getItemViewHeight), which the
 * popup's height is worked out from.
 */
public class ImageFolderAdapter extends BaseAdapter {

    private final Activity mActivity;
    private final ImagePicker imagePicker;
    /**
     * The cover side, 60dp in pixels, fixed at construction.
     */
    private final int mImageSize;
    /**
     * Kept as passed in and never null.
     */
    private List<ImageFolder> imageFolders;
    /**
     * The index of the marked row; it starts at 0, the first folder.
     */
    private int lastSelected = 0;

    public ImageFolderAdapter(Activity activity, List<ImageFolder> folders) {
        mActivity = activity;
        imagePicker = ImagePickerHolder.getInstance();
        imageFolders = folders != null ? folders : new ArrayList<ImageFolder>();
        mImageSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                activity.getResources().getDisplayMetrics());
    }

    public void refreshData(List<ImageFolder> folders) {
        imageFolders = folders != null ? folders : new ArrayList<ImageFolder>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imageFolders.size();
    }

    @Override
    public ImageFolder getItem(int position) {
        return imageFolders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The row height in pixels: the cover plus its padding.
     */
    public int getItemViewHeight() {
        // At density 2 this gives 120 + 2 * 16 = 152 px.
        return mImageSize + 2 * padding();
    }

    public int getSelectIndex() {
        return lastSelected;
    }

    public void setSelectIndex(int i) {
        // Setting the same index again skips the redraw.
        if (lastSelected == i) {
            return;
        }
        lastSelected = i;
        notifyDataSetChanged();
    }

    /**
     * 8dp in pixels, worked out again on each call; it pads the row and both sides of the name.
     */
    private int padding() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                mActivity.getResources().getDisplayMetrics());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is built only when none is recycled, and its children go into a ViewHolder in the
        // tag so that reused rows skip the lookup.
        if (convertView == null) {
            LinearLayout row = new LinearLayout(mActivity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setBackgroundColor(Color.WHITE);
            row.setPadding(padding(), padding(), padding(), padding());
            // This fixed height is the value getItemViewHeight reports, so a popup sized from it
            // fits the rows.
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getItemViewHeight()));
            holder = new ViewHolder();
            holder.cover = new ImageView(mActivity);
            holder.cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(holder.cover, new LinearLayout.LayoutParams(mImageSize, mImageSize));
            holder.name = new TextView(mActivity);
            holder.name.setTextColor(Color.BLACK);
            holder.name.setPadding(padding(), 0, padding(), 0);
            row.addView(holder.name);
            holder.count = new TextView(mActivity);
            holder.count.setTextColor(Color.GRAY);
            // Zero width with weight 1 lets the count fill the row, which pushes the mark to the
            // end.
            row.addView(holder.count, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            holder.check = new TextView(mActivity);
            holder.check.setText("\u2713");
            holder.check.setTextColor(0xFF1AAD19);
            row.addView(holder.check);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageFolder folder = getItem(position);
        holder.name.setText(folder.name);
        // A folder without an image list shows (0).
        holder.count.setText("(" + (folder.images == null ? 0 : folder.images.size()) + ")");
        ImageLoader loader = imagePicker.getImageLoader();
        // A cover is requested only when both a loader and a cover exist, at the 60dp cover size.
        if (loader != null && folder.cover != null) {
            loader.displayImagePath(mActivity, folder.cover.path, holder.cover, mImageSize, mImageSize, 0);
        }
        // INVISIBLE rather than GONE keeps the mark's space, so the text lines up the same in
        // every row.
        holder.check.setVisibility(lastSelected == position ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    private static class ViewHolder {
        ImageView cover;
        TextView name;
        TextView count;
        TextView check;
    }
}
