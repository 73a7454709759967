/*
 * Backs a grid of media thumbnails: an optional camera tile comes first, followed by image and
 * video cells sized to a quarter of the screen's short side. getItem maps each grid position to
 * the backing list, shifting by one when the camera tile is shown. getItemViewType picks one of
 * three layouts, so each recycled view keeps a holder that matches it. Selection state lives in
 * the shared ImagePicker from ImagePickerHolder: image check boxes call its selectImage, and
 * getSelectedImageItem matches grid items to its selected list by path. refreshData replaces the
 * data, disables every video while any image is selected, and then redraws.
 */
package cn.quatevex.image.picker.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.quatevex.image.picker.R;
import cn.quatevex.image.picker.bean.ImageItem;
import cn.quatevex.image.picker.util.ImagePicker;
import cn.quatevex.image.picker.util.ImagePickerHolder;
import cn.quatevex.image.picker.util.TimeFormatter;
import com.quatevex.common.imagepicker.view.SuperTextCheckBox;

import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class ImageVideoGridAdapter extends BaseAdapter {
    /**
     * if show camera
     */
    private boolean isShowCamera;
    /**
     * show image type
     */
    private static final int ITEM_TYPE_CAMERA = 0;
    /**
     * The type values 0, 1 and 2 must stay below getViewTypeCount, because the grid keeps a
     * separate pool of recycled views for each type index.
     */
    private static final int ITEM_TYPE_IMAGE = 1;
    private static final int ITEM_TYPE_VIDEO = 2;
    /**
     * image grid item size
     */
    private int mImageSize;

    /**
     * Never null, because both the constructor and refreshData replace a null or empty argument
     * with a fresh list.
     */
    private ArrayList<ImageItem> images = new ArrayList<>(); //当前需要显示的所有的图片数据
    private Activity mActivity;
    private ImagePicker imagePicker = null;
    /**
     * Read once from the picker in the constructor. The check box handler uses its size for the
     * limit check and its order for the number shown on a checked box.
     */
    private ArrayList<ImageItem> mSelectedImages;

    public ImageVideoGridAdapter(Activity activity, ArrayList<ImageItem> images) {
        this.mActivity = activity;

        // A non-empty list is kept by reference rather than copied, so later changes the caller
        // makes to it appear here once the grid redraws.
        if (images == null || images.size() == 0)
            this.images = new ArrayList<>();
        else
            this.images = images;

        // Gives four square cells across the short side; for example, a short side of 1080 gives
        // 270-pixel cells.
        mImageSize = DisplayUtils.shortSide / 4;

        // The picker must already be set in ImagePickerHolder when the adapter is built. The
        // camera flag read here stays fixed for the adapter's life, and getCount and getItem both
        // rely on it.
        imagePicker = ImagePickerHolder.getInstance();
        isShowCamera = imagePicker.getShowCamera();
        mSelectedImages = imagePicker.getSelectedImages();
    }

    public ArrayList<ImageItem> getImages() {
        return images;
    }

    /**
     * refresh data
     */

    public void refreshData(ArrayList<ImageItem> images) {
        if (images == null || images.size() == 0)
            this.images = new ArrayList<>();
        else
            this.images = images;

        // The flags are written onto the new list before notifyDataSetChanged, so the redraw
        // already sees which videos to mask.
        if (imagePicker != null && imagePicker.getSelectedCount() > 0) {
            //一旦选中图片是不能选中视频
            setCanVideoSelect(false);
        } else {
            setCanVideoSelect(true);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns (0, 1 and 2), so that each type gets its
        // own recycling pool.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // When the camera tile is shown, position 0 has no item. Every other position resolves
        // through getItem, which subtracts one.
        if (isShowCamera) {
            if (position == 0)
                return ITEM_TYPE_CAMERA;
            else {
                ImageItem item = getItem(position);
                if (item.isVideo)
                    return ITEM_TYPE_VIDEO;
                else
                    return ITEM_TYPE_IMAGE;
            }
        } else {
            ImageItem item = getItem(position);
            if (item.isVideo)
                return ITEM_TYPE_VIDEO;
            else
                return ITEM_TYPE_IMAGE;
        }
    }

    @Override
    public int getCount() {
        // Reserves one extra slot for the camera tile; for example, 10 items give a count of 11.
        return isShowCamera ? images.size() + 1 : images.size();
    }

    @Override
    public ImageItem getItem(int i) {
        if (isShowCamera) {
            // Null marks the camera tile, so callers must check the view type before reading
            // fields.
            if (i == 0) return null;
            return images.get(i - 1);
        } else {
            return images.get(i);
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Starts as the recycled view, so a failure during binding still returns something. Each
        // branch that inflates a view updates it.
        View returnView = convertView;
        try {
            VideoViewHolder2 videoHolder;
            int itemType = getItemViewType(position);
            if (itemType == ITEM_TYPE_CAMERA) {
                // The camera cell is inflated fresh on every call instead of being reused. Its tag
                // is cleared because it has no holder.
                returnView = convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_camera, parent, false);
                // The cast works because the view is inflated with the grid as parent, which
                // yields list layout params. Width and height are then forced to the square cell
                // size.
                AbsListView.LayoutParams ll = (AbsListView.LayoutParams) convertView.getLayoutParams();
                ll.height = mImageSize;
                ll.width = mImageSize;
                convertView.setTag(null);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (imagePicker.hasCameraApp()) {
                            imagePicker.takePicture(mActivity, 1001);
                        } else {
                            com.quatevex.ui.uibase.utils.ToastUtils.showShort("没有可用的摄像头，相机无法使用!");
                        }
                    }
                });
            } else {
                if (itemType == ITEM_TYPE_VIDEO) {
                    final ImageItem item = getItem(position);
                    // A recycled view of this type already carries a VideoViewHolder2 tag, because
                    // getItemViewType keeps video and image cells in separate pools.
                    if (convertView == null) {
                        returnView = convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_video, parent, false);
                        AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();
                        params.height = mImageSize;
                        params.width = mImageSize;

                        videoHolder = new VideoViewHolder2(convertView);
                        convertView.setTag(videoHolder);
                    } else {
                        videoHolder = (VideoViewHolder2) convertView.getTag();
                    }

                    //时长
                    if (item.duration == 0) {
                        videoHolder.videoTime.setVisibility(View.INVISIBLE);
                    } else {
                        videoHolder.videoTime.setVisibility(View.VISIBLE);
                        videoHolder.videoTime.setText(TimeFormatter.formatDuration(item.duration / 1000));
                    }

                    // The mask covers videos that setCanVideoSelect has disabled.
                    if (item.canVideoSelect) {
                        videoHolder.mask.setVisibility(View.GONE);
                    } else
                        videoHolder.mask.setVisibility(View.VISIBLE);

                    //缩略图
                    if (imagePicker != null && imagePicker.getImageLoader() != null) {
                        imagePicker.getImageLoader().displayImagePath(mActivity, item.path, videoHolder.thumb, R.drawable.def_image, mImageSize, mImageSize);
                    } else {
                        ImageLoader.loadImage(new ValueHolder(mActivity), item.path, R.drawable.def_image, videoHolder.thumb, mImageSize, mImageSize);
                    }

                    // The listener is set again on every bind so it captures this position's item.
                    // A tap on a disabled video is ignored, and an enabled one reports only its
                    // path.
                    videoHolder.thumb.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (item.canVideoSelect) {
                                if (ImagePickerHolder.getInstance() != null && ImagePickerHolder.getInstance().getVideoSelectListener() != null) {
                                    ImagePickerHolder.getInstance().getVideoSelectListener().onVideoSelected(item.getPath());
                                }
                            }

                        }
                    });
                } else {
                    final ImageViewHolder2 holder;
                    if (convertView == null) {
                        // Only a fresh inflate gets the square size and a new holder; a recycled
                        // image cell keeps both from its first bind.
                        convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_image, parent, false);
                        returnView = convertView;
                        AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();
                        params.height = mImageSize;
                        params.width = mImageSize;

                        holder = new ImageViewHolder2(convertView);
                        convertView.setTag(holder);
                    } else {
                        holder = (ImageViewHolder2) convertView.getTag();
                    }

                    // getSelectedImageItem returns the picker's own selected object with this
                    // path, or null. The selection call and the order number both use that
                    // instance rather than the grid's copy.
                    final ImageItem item = getItem(position);
                    final ImageItem selectedImageItem = getSelectedImageItem(item);
                    holder.thumb.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            //点击整个图片区域
                            if (listener != null) listener.onImageItemClick(holder.itemView, item, position);
                        }
                    });
                    holder.checkBox.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            int maxCount = imagePicker.getMaxSelectCount();
                            // The handler reverts the check when isChecked is true, so isChecked
                            // is read as the box's new state. If that means adding one more while
                            // the selected count already reaches the limit, the check is undone.
                            // For example, with a limit of 9 and 9 selected, a tenth is refused
                            // and a toast shows, while unchecking still goes through.
                            if (holder.checkBox.isChecked() && mSelectedImages.size() >= maxCount) {
                                String strFormat = "最多选择" + maxCount + "张图片";
                                Toast.makeText(mActivity, strFormat, Toast.LENGTH_SHORT).show();
                                holder.checkBox.setChecked(false);
                                holder.mask.setVisibility(View.GONE);
                            } else {
                                // When the picker already holds an object with this path, that
                                // object is passed, so a deselect acts on the instance already in
                                // its list.
                                if (selectedImageItem != null) {
                                    imagePicker.selectImage(position, selectedImageItem, holder.checkBox.isChecked());
                                } else {
                                    imagePicker.selectImage(position, item, holder.checkBox.isChecked());
                                }
                                holder.mask.setVisibility(holder.checkBox.isChecked() ? View.VISIBLE : View.GONE);
                            }
                        }
                    });

                    // Widens the tap target. The surrounding layout forwards taps to the check
                    // box, so the same limit check runs.
                    holder.checkBoxLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 点击CheckBox布局区域，模拟CheckBox点击事件
                            holder.checkBox.performClick();
                        }
                    });

                    ImagePicker.SelectMode mode = imagePicker.getSelectMode();
                    // Check boxes appear only in multiple mode. A checked box shows its 1-based
                    // place in the selected list; for example, index 2 shows "3".
                    if (mode == ImagePicker.SelectMode.MULTIPLE) {
                        holder.checkBox.setVisibility(View.VISIBLE);
                        boolean checked = selectedImageItem != null;
                        if (checked) {
                            holder.mask.setVisibility(View.VISIBLE);
                            holder.checkBox.setChecked(true);
                            holder.checkBox.setText(String.valueOf(mSelectedImages.indexOf(selectedImageItem) + 1));
                        } else {
                            holder.mask.setVisibility(View.GONE);
                            holder.checkBox.setChecked(false);
                            holder.checkBox.setText("");
                        }
                    } else {
                        holder.checkBox.setVisibility(View.GONE);
                    }
                    //显示图片
                    if (imagePicker != null && imagePicker.getImageLoader() != null) {
                        imagePicker.getImageLoader().displayImagePath(mActivity, item.path, holder.thumb, R.drawable.def_image, mImageSize, mImageSize);
                    } else {
                        ImageLoader.loadImage(new ValueHolder(mActivity), item.path, R.drawable.def_image, holder.thumb, mImageSize, mImageSize);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
            // errors are swallowed; the current view is returned as is
        }

        // Returns the newly inflated view, or the recycled one unchanged if binding threw.
        return returnView;
    }

    /**
     * 用于标识当前已经选中的图片
     */
    private ImageItem getSelectedImageItem(ImageItem item) {
        // Null input, as for the camera tile, and an empty path both give null.
        if (item == null)
            return null;
        String path = item.getPath();

        if (!TextUtils.isEmpty(path)) {
            ArrayList<ImageItem> selectedImages = imagePicker.getSelectedImages();

            for (ImageItem selectedImage : selectedImages) {
                // Matches on exact, case-sensitive path, unlike ImageItem.equals. The loop stops
                // at the first match, after copying the grid item's metadata onto the selected
                // object so that object stays current.
                if (path.equals(selectedImage.getPath())) {

                    selectedImage.size = item.size;
                    selectedImage.addTime = item.addTime;
                    selectedImage.name = item.name;
                    selectedImage.width = item.width;
                    selectedImage.height = item.height;
                    selectedImage.isOrigin = item.isOrigin;
                    selectedImage.mimeType = item.mimeType;

                    return selectedImage;
                }
            }
        }

        return null;
    }

    /**
     * Caches an image cell's child views in its tag. itemView is the view handed to the click
     * listener.
     */
    private class ImageViewHolder2 {
        public View itemView;
        public ImageView thumb;
        public View mask;
        public SuperTextCheckBox checkBox;
        public FrameLayout checkBoxLayout;

        ImageViewHolder2(View itemView) {
            this.itemView = itemView;
            thumb = (ImageView) itemView.findViewById(R.id.iv_thumb);
            mask = itemView.findViewById(R.id.mask);
            checkBox = (SuperTextCheckBox) itemView.findViewById(R.id.cb_check);
            checkBoxLayout = (FrameLayout) itemView.findViewById(R.id.layout_cb_check);
        }
    }

    /**
     * Caches a video cell's child views so recycled cells skip the lookups.
     */
    private class VideoViewHolder2 {

        RelativeLayout itemLayout;
        ImageView checkmark;
        ImageView thumb;
        View mask;
        TextView videoTime;

        VideoViewHolder2(View view) {
            thumb = (ImageView) view.findViewById(R.id.image);
            checkmark = (ImageView) view.findViewById(R.id.checkmark);
            itemLayout = (RelativeLayout) view.findViewById(R.id.rl_gvitem);
            mask = view.findViewById(R.id.mask);
            videoTime = (TextView) view.findViewById(R.id.tv_video_time);
        }
    }

    /**
     * Only items flagged isVideo are changed. The method does not notify the grid, so the new
     * flags show on the next redraw.
     */
    public void setCanVideoSelect(boolean canSelect) {
        if (images != null) {
            for (ImageItem item : images) {
                if (item.isVideo)
                    item.canVideoSelect = canSelect;
            }
        }
    }


    /**
     * 图片点击事件监听
     */
    private OnImageItemClickListener listener;

    /**
     * Holds at most one listener, and each call replaces the previous one. After
     * removeImageItemClickListener, image taps do nothing.
     */
    public void setOnImageItemClickListener(OnImageItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * position is the grid position, which counts the camera tile when it is shown.
     */
    public interface OnImageItemClickListener {
        void onImageItemClick(View view, ImageItem imageItem, int position);
    }

    public void removeImageItemClickListener() {
        listener = null;
    }
}
