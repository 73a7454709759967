/*
 * Holds the picker options and the selection state that the picker's code shares. Builder2
 * collects options with defaults, and build() creates an ImagePicker whose constructor copies them
 * and stores itself in the static instance. The most recently built picker is therefore what
 * getInstance returns, and when none was built getInstance creates a bare one with field defaults.
 * Callers keep the folder list and current folder index here and change the selection through
 * selectImage, which updates selectedImages and then notifies each registered listener in order.
 * takePicture starts either ZTHCameraActivity or the system camera and records where the photo
 * goes in takePictureDir, while reset clears per-session state but keeps the options.
 */
package cn.quatevex.image.picker.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;

import cn.quatevex.image.picker.bean.ImageFolder;
import cn.quatevex.image.picker.bean.ImageItem;
import cn.quatevex.image.picker.view.photoview.CropImageView;

import com.quatevex.common.Core;
import com.quatevex.zth_camera.ZTHCameraActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ImagePicker {

    public static final String TAG = ImagePicker.class.getSimpleName();
    /**
     * Request codes for startActivityForResult; the multi-shot branch of takePicture always uses
     * REQUEST_CODE_CAMERA_MULTIPLE, whatever requestCode it is given.
     */
    public static final int REQUEST_CODE_PREVIEW = 1001;    //大图浏览的请求码
    public static final int REQUEST_CODE_CROP = 1002;       //裁剪的请求码
    public static final int REQUEST_CODE_TAKE_PICTURE = 1003; //拍照的请求码
    public static final int REQUEST_CODE_SELECT_IMAGE = 1004; //选择图片的请求码
    public static final int REQUEST_CODE_SELECT_VIDEO = 1005; //选择视频的请求码
    public static final int REQUEST_CODE_CAMERA_MULTIPLE = 1006; //多选拍照的请求码

    /**
     * Intent extra keys; the string values are what travels inside the Intent, so changing one
     * breaks the match between whoever writes and reads that extra.
     */
    public static final String EXTRA_IMAGE_SOURCE = "extra_image_source";
    public static final String EXTRA_PV_PARAM = "extra_pv_param";
    public static final String EXTRA_IMAGE_INPUT = "extra_image_input";
    public static final String EXTRA_IMAGE_ORIGIN = "extra_image_origin";
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final String SELECTED_IMAGE_POSITION = "selected_image_position";
    public static final String EXTRA_IMAGE_TACK = "extra_image_tack";



    public static final int MODE_SINGLE = 0;                 //单选图片
    public static final int MODE_MULTIPLE = 1;               //多选图片

    public enum TakePictureMode {SINGLE, MULTIPLE}

    public enum SelectMode {SINGLE, MULTIPLE}
    /**
     * Holds the last ImagePicker built; each build() replaces it along with all of its selection,
     * folders and listeners.
     */
    private static ImagePicker instance;               // 因为该类是单例类,所以设置instance
    private boolean showCamera = true;                        // 是否显示照相机
    private boolean multiSelect = false;
    private boolean saveRectangle = false; // 是否保存原裁剪框的矩形图片
    private boolean freeCrop = false;
    private boolean circleCrop = false;
    private boolean outputRaw = false;     //是否输出处理后的原始数据

    /**
     * Overwritten by the Builder2 value, which is also 280 by default; the initializer only
     * matters for an instance from the private constructor.
     */
    private int cropWidth = 280;  //裁剪框的宽度。单位像素(px)
    private int cropHeight = 280;  //裁剪框的高度。单位像素(px)
    private SelectMode selectMode;
    private TakePictureMode takePictureMode;         //拍照模式
    private int outputWidth;                               //输出图片到SD卡的最大宽度，单位像素
    private int outputHeight;                              //输出图片到SD卡的最大高度,单位像素
    private int maxSelectCount;                            //图片选择的最大数

    private List<ImageFolder> imageFolders;           //所有的图片文件夹
    /**
     * Live list handed out by getSelectedImages; changes made through that reference bypass
     * selectImage and so notify no listener.
     */
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();//当前选中的图片集合
    /**
     * Index into imageFolders; getCurrentImages treats an index at or past the end as no folder.
     */
    private int currentFolderIndex = 0;     //当前文件夹索引
    private ImageLoader imageLoader;                //图片加载器
    private CropImageView.Style cropStyle;

    /**
     * Created lazily by addOnImageSelectedListener and set back to null by reset.
     */
    private List<OnImageSelectedListener> imageSelectedListeners;   // 图片选中的监听回调

    private boolean fullScreen = false;
    private boolean showHint = false;   // the grid screen shows its hint line (tv_imagepicker_hint)
    private CameraClickListener cameraClickListener = null;         //自定义拍照
    /**
     * Copied from Builder2, where it defaults to true; an instance made by the private constructor
     * keeps false.
     */
    private boolean crop;   // 是否剪裁,默认为:true
    /**
     * After a single-shot takePicture this holds the photo file itself (from createImageFile),
     * while the multi-shot branch leaves it pointing at the directory.
     */
    private File takePictureDir;                               //拍照保存的文件路径

    private String inputTag; //相关联的其他数据
    private File cropTempDir;

    public interface OnVideoSelectListener {
        void onVideoSelected(String item);
    }

    public interface OnImageSelectedListener {
        void onImageSelected(int position, ImageItem item, boolean isAdd);
    }

    public interface CameraClickListener {
        void onCameraClick();
    }

    private OnVideoSelectListener videoSelectListener;

    public OnVideoSelectListener getVideoSelectListener() {
        return videoSelectListener;
    }

    public SelectMode getSelectMode() {
        return selectMode;
    }

    public int getMaxSelectCount() {
        return maxSelectCount;
    }

    public boolean getCrop() {
        return crop;
    }

    public boolean getShowCamera() {
        return showCamera;
    }

    public boolean getMultiSelect() {
        return multiSelect;
    }

    public boolean getSaveRectangle() {
        return saveRectangle;
    }

    public boolean getCircleCrop() {
        return circleCrop;
    }

    public boolean isShowHint() {
        return showHint;
    }

    public boolean getFullScreen() {
        return fullScreen;
    }

    public boolean getFreeCrop() {
        return freeCrop;
    }

    public String getInputTag() {
        return inputTag;
    }

    public boolean getOutputRaw() {
        return outputRaw;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public File getTakePictureDir() {
        return takePictureDir;
    }

    /**
     * Built from the first context passed and then cached, so later contexts are ignored; the File
     * is only described and not created on disk.
     */
    public File getCropTempDir(Context context) {
        if (null == cropTempDir) {
            cropTempDir = new File(context.getCacheDir() + "/ImagePicker/cropTemp/");
        }

        return cropTempDir;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public CropImageView.Style getCropStyle() {
        return cropStyle;
    }

    public void setCropStyle(CropImageView.Style cropStyle) {
        this.cropStyle = cropStyle;
    }

    public List<ImageFolder> getImageFolders() {
        return imageFolders;
    }

    public void setImageFolders(List<ImageFolder> imageFolders) {
        this.imageFolders = imageFolders;
    }

    public int getCurrentFolderIndex() {
        return currentFolderIndex;
    }

    public void setCurrentFolderIndex(int currentFolderIndex) {
        this.currentFolderIndex = currentFolderIndex;
    }

    public ArrayList<ImageItem> getCurrentImages() {
        // Every link of the chain is checked, so a null list, an index past the end, a null folder
        // or null images all give an empty list. That list is new, so adding to it changes nothing
        // stored here.
        if (imageFolders != null && currentFolderIndex < imageFolders.size() && imageFolders.get(currentFolderIndex) != null && imageFolders.get(currentFolderIndex).images != null) {
            return imageFolders.get(currentFolderIndex).images;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * 判断当前图片是否选中
     *
     * @param item
     * @return
     */
    public boolean isSelected(ImageItem item) {
        // Membership goes through ArrayList.contains and so through ImageItem.equals.
        return selectedImages.contains(item);
    }

    /**
     * 获取当前已选中的图片个数
     *
     * @return
     */
    public int getSelectedCount() {
        return selectedImages == null ? 0 : selectedImages.size();
    }

    //---------------------------public---------------------------

    public ArrayList<ImageItem> getSelectedImages() {
        return selectedImages;
    }

    //清空已选中的图片
    public void clearSelectedImages() {
        if (selectedImages != null) {
            selectedImages.clear();
        }
    }

    /**
     * Drops the listeners and clears the folder list in place, which also empties any list a
     * caller passed to setImageFolders. It then empties the selection and rewinds the folder
     * index. Options such as selectMode, imageLoader and the camera listener are kept.
     */
    public void reset() {
        if (imageSelectedListeners != null) {
            imageSelectedListeners.clear();
            imageSelectedListeners = null;
        }

        if (imageFolders != null) {
            imageFolders.clear();
            imageFolders = null;
        }

        if (selectedImages != null) {
            selectedImages.clear();
        }

        currentFolderIndex = 0;
    }

    /**
     * 拍照的方法
     *
     * @param activity
     * @param
     */
    public void takePicture(Activity activity, int requestCode) {
        try {
            // Multi-shot mode passes ZTHCameraActivity the photo directory, the number of images
            // already selected and maxSelectCount.
            if (takePictureMode == TakePictureMode.MULTIPLE) {
                if (ExternalStorage.isAvailable()) {
                    // When ExternalStorage.isAvailable() reports true, photos go under DCIM/camera
                    // on external storage; otherwise the system data directory is used.
                    takePictureDir = new File(Environment.getExternalStorageDirectory(), "/DCIM/camera/");
                } else {
                    takePictureDir = Environment.getDataDirectory();
                }


                ZTHCameraActivity.show(activity, REQUEST_CODE_CAMERA_MULTIPLE, takePictureDir.getAbsolutePath(), getSelectedImages().size(), getMaxSelectCount());
            } else {
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                takePictureIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // resolveActivity returns null when no app handles ACTION_IMAGE_CAPTURE. In that
                // case no output file is set, yet the listener and startActivityForResult still
                // run, and the resulting ActivityNotFoundException lands in the catch below.
                if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {

                    if (ExternalStorage.isAvailable()) {
                        takePictureDir = new File(Environment.getExternalStorageDirectory(), "/DCIM/camera/");
                    } else {
                        takePictureDir = Environment.getDataDirectory();
                    }

                    // From here takePictureDir names the target file rather than a folder, and its
                    // name carries a timestamp with one-second resolution.
                    takePictureDir = createImageFile(takePictureDir, "IMG_", ".jpg");

                    // The authority built below must match a FileProvider declared in the app
                    // manifest; otherwise getUriForFile throws IllegalArgumentException and the
                    // catch ends the call before the camera starts.
                    if (takePictureDir != null) {
                        // From Android 7 a file:// URI may not leave the app; the camera gets the file through the provider.
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= 24
                                ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", takePictureDir)
                                : Uri.fromFile(takePictureDir));
                    }
                }

                // The custom camera listener is notified just before the camera activity is
                // launched, not in place of it.
                if (null != cameraClickListener) {
                    cameraClickListener.onCameraClick();
                }

                activity.startActivityForResult(takePictureIntent, requestCode);
            }
        } catch (Exception e) {
            // Any failure in either mode is only printed, so the caller gets neither a result nor
            // an error.
            e.printStackTrace();
        }
    }

    /**
     * The result of mkdirs is ignored and no file is created; only a File named prefix +
     * yyyyMMdd_HHmmss + suffix is returned, so two calls within the same second return the same
     * path.
     */
    public static File createImageFile(File targetDirectory, String prefix, String suffix) {
        if (!targetDirectory.exists() || !targetDirectory.isDirectory()) {
            targetDirectory.mkdirs();
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date(System.currentTimeMillis()));
        String imageFileName = prefix + timeStamp + suffix;
        return new File(targetDirectory, imageFileName);
    }

    /**
     * 扫描图片
     *
     * @param context
     * @param photoFile
     */
    public static void notifyMediaScan(Context context, File photoFile) {
        if (photoFile != null && photoFile.exists()) {
            Intent scanMedia = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(photoFile);
            scanMedia.setData(contentUri);
            context.sendBroadcast(scanMedia);
        }
    }

    /**
     * 图片选中的监听
     *
     * @param listener：图片选中的监听
     */
    public void addOnImageSelectedListener(OnImageSelectedListener listener) {
        // Duplicates are not filtered, so a listener added twice gets two callbacks per change,
        // and one remove call takes out only one occurrence.
        if (imageSelectedListeners == null) imageSelectedListeners = new ArrayList<>();
        imageSelectedListeners.add(listener);
    }

    /**
     * 移除图片选中的监听
     */
    public void removeOnImageSelectedListener(OnImageSelectedListener listener) {
        if (imageSelectedListeners != null) {
            imageSelectedListeners.remove(listener);
        }
    }

    public void clearVideoSelectListener() {
        if (videoSelectListener != null) {
            videoSelectListener = null;
        }
    }
    public void clearCameraClickListener() {
        if (cameraClickListener != null) {
            cameraClickListener = null;
        }
    }

    /**
     * 图片选中规则
     *
     * @param position 图片的位置：动画加载
     * @param item     图片
     * @param isAdd    是否选中
     */
    public void selectImage(int position, ImageItem item, boolean isAdd) {
        // Nothing here checks maxSelectCount or whether the item is already selected, so the
        // caller enforces limits; removal takes out only the first equal item. Listeners hear
        // about the change after the list has been updated.
        if (isAdd) selectedImages.add(item);
        else selectedImages.remove(item);

        notifySelected(position, item, isAdd);
    }

    /**
     * 通知监听
     */
    private void notifySelected(int position, ImageItem item, boolean isAdd) {
        if (imageSelectedListeners != null) {
            // Iterates the live list, so a listener that adds or removes listeners during its
            // callback causes ConcurrentModificationException.
            for (OnImageSelectedListener l : imageSelectedListeners) {
                l.onImageSelected(position, item, isAdd);
            }
        }
    }

    /**
     * 判断是否有可以处理拍照的应用.
     *
     * @return 有可以处理拍照Intent的应用时返回true
     */
    public boolean hasCameraApp() {
        // Uses the application context from Core, so no Activity is needed; MATCH_DEFAULT_ONLY
        // limits the query to activities that accept implicit intents of the kind takePicture
        // sends.
        PackageManager packageManager = Core.getInstance().getApplicationContext().getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 图像的旋转方法
     *
     * @param bitmap ：源图片资源
     * @param degree ：旋转角度
     * @return
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The input is recycled after the rotated copy is made, so the caller must not use it
        // afterwards.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return newBitmap;
    }

    /**
     * Copies every builder option except closeAfterSelect; showHint and takePictureDir keep their
     * field values.
     */
    public ImagePicker(Builder2 builder) {
        this.selectMode = builder.selectMode;
        this.takePictureMode = builder.takePictureMode;
        this.outputWidth = builder.outputWidth;
        this.outputHeight = builder.outputHeight;
        this.maxSelectCount = builder.maxSelectCount;
        this.showCamera = builder.showCamera;
        this.imageLoader = builder.imageLoader;
        this.cameraClickListener = builder.cameraClickListener;
        this.videoSelectListener = builder.videoSelectListener;
        this.cropStyle = builder.cropStyle;
        this.outputRaw = builder.outputRaw;
        this.cropWidth = builder.cropWidth;
        this.cropHeight = builder.cropHeight;
        this.crop = builder.crop;
        this.multiSelect = builder.multiSelect;
        this.saveRectangle = builder.saveRectangle;
        this.freeCrop = builder.freeCrop;
        this.inputTag = builder.inputTag;
        this.circleCrop = builder.circleCrop;
        this.fullScreen = builder.fullScreen;
        // Registers this picker as the shared instance, replacing any earlier one together with
        // its selection, folders and listeners.
        instance = this;

    }

    /**
     * Defaults are multiple selection, single-shot camera, camera shown, up to 50 images, 800x800
     * output, a 280x280 crop box, RECTANGLE style and cropping on. Each setter returns the builder
     * so calls can be chained.
     */
    public static class Builder2 {
        private SelectMode selectMode = SelectMode.MULTIPLE;
        private TakePictureMode takePictureMode = TakePictureMode.SINGLE;
        private boolean showCamera = true;
        private int maxSelectCount = 50;
        private ImageLoader imageLoader;
        private CropImageView.Style cropStyle = CropImageView.Style.RECTANGLE;
        private boolean crop = true;
        private int outputWidth = 800;
        private int outputHeight = 800;
        private int cropWidth = 280;
        private int cropHeight = 280;
        private boolean outputRaw = false;
        private CameraClickListener cameraClickListener;
        private OnVideoSelectListener videoSelectListener;
        private boolean multiSelect;
        private boolean saveRectangle;
        private boolean circleCrop;
        private boolean freeCrop;
        private String inputTag;
        private boolean fullScreen;
        private boolean closeAfterSelect = true;

        /**
         * 拍照模式的设置
         *
         * @param takePictureMode ：拍照模式：单张拍摄和多张拍摄
         * @return
         */
        public Builder2 setTakePictureMode(TakePictureMode takePictureMode) {
            this.takePictureMode = takePictureMode;
            return this;
        }


        /**
         * 图片选择的模式
         *
         * @param selectMode：图片选择的模式：单选和多选
         * @return
         */
        public Builder2 setSelectMode(ImagePicker.SelectMode selectMode) {
            this.selectMode = selectMode;
            return this;
        }

        /**
         * 输出图片到SD卡的最大宽度，单位像素
         *
         * @param outputWidth
         * @return
         */
        public Builder2 setOutputWidth(int outputWidth) {
            this.outputWidth = outputWidth;
            return this;
        }

        /**
         * 输出图片到SD卡的最大高度,单位像素
         *
         * @param outputHeight
         * @return
         */
        public Builder2 setOutputHeight(int outputHeight) {
            this.outputHeight = outputHeight;
            return this;
        }

        /**
         * 图片选择的最大数
         *
         * @param maxSelectCount
         * @return
         */
        public Builder2 setMaxSelectCount(int maxSelectCount) {
            this.maxSelectCount = maxSelectCount;
            return this;
        }

        /**
         * 是否显示照相机
         *
         * @param showCamera
         * @return
         */
        public Builder2 setShowCamera(boolean showCamera) {
            this.showCamera = showCamera;
            return this;
        }

        /**
         * 图片加载器
         *
         * @param imageLoader
         * @return
         */
        public Builder2 setImageLoader(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

        /**
         * 自定义拍照
         *
         * @param cameraClickListener ：自定义拍照
         * @return
         */
        public Builder2 setCameraClickListener(CameraClickListener cameraClickListener) {
            this.cameraClickListener = cameraClickListener;
            return this;
        }

        public Builder2 setCropStyle(CropImageView.Style cropStyle) {
            this.cropStyle = cropStyle;
            return this;
        }

        public Builder2 setOutputRaw(boolean outputRaw) {
            this.outputRaw = outputRaw;
            return this;
        }

        public Builder2 setCropWidth(int cropWidth) {
            this.cropWidth = cropWidth;
            return this;
        }

        public Builder2 setCropHeight(int cropHeight) {
            this.cropHeight = cropHeight;
            return this;
        }

        public Builder2 setCrop(boolean crop) {
            this.crop = crop;
            return this;
        }

        /**
         * Close the picker once the pick is made (PickUpSettingActivity's avatar). The grid does
         * so for a single pick (after its crop) in any case, so the value is only kept here.
         */
        public Builder2 setCloseAfterSelect(boolean closeAfterSelect) {
            this.closeAfterSelect = closeAfterSelect;
            return this;
        }

        public Builder2 setVideoSelectListener(OnVideoSelectListener videoSelectListener) {
            this.videoSelectListener = videoSelectListener;
            return this;
        }

        public Builder2 setMultiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder2 setSaveRectangle(boolean saveRectangle) {
            this.saveRectangle = saveRectangle;
            return this;
        }


        public Builder2 setCircleCrop(boolean circleCrop) {
            this.circleCrop = circleCrop;
            return this;
        }

        public Builder2 setFreeCrop(boolean freeCrop) {
            this.freeCrop = freeCrop;
            return this;
        }

        public Builder2 setInputTag(String inputTag) {
            this.inputTag = inputTag;
            return this;
        }

        public Builder2 setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        /**
         * Besides returning the picker, constructing it makes it the shared instance.
         */
        public ImagePicker build() {
            return new ImagePicker(this);
        }
    }


    /**
     * Used only by the fallback in getInstance. Fields keep their initializers, so selectMode,
     * takePictureMode, imageLoader and cropStyle are null, maxSelectCount and the output size are
     * 0, and crop is false.
     */
    private ImagePicker() {
    }


    /**
     * Protected, so only this package and subclasses reach the shared picker. Without a prior
     * build it logs an error and creates the bare instance from the private constructor, with no
     * synchronization.
     */
    protected static ImagePicker getInstance() {
        if (instance == null) {
            Log.e("zqr", "业务层请创建imagepick, 我给你生成了一个默认的,只是为了避免奔溃，不一定符合你需求");
            instance = new ImagePicker();
        }
        return instance;
    }

}
