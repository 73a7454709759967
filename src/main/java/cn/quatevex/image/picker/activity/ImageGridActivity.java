/*
 * Shows local media grouped by folder in a grid, lets the user pick one or several items, and
 * hands the choice back to the caller through setResult with result code 1004. initData copies the
 * intent's input list into the shared ImagePicker selection and keeps a snapshot so a cancel can
 * restore it. It then starts a data source whose onDataLoaded callback fills the grid and folder
 * adapters. Selection changes come back through onImageSelected, which refreshes the toolbar,
 * preview button and original-size label. onActivityResult relays what preview, camera and crop
 * screens return, and page views are reported on entry and on destroy with the time spent between
 * onResume and onPause.
 */
package cn.quatevex.image.picker.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ListPopupWindow;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.quatevex.image.picker.R;
import cn.quatevex.image.picker.report.PvTracker;
import cn.quatevex.image.picker.adapter.ImageFolderAdapter;
import cn.quatevex.image.picker.adapter.ImageVideoGridAdapter;
import cn.quatevex.image.picker.bean.ImageFolder;
import cn.quatevex.image.picker.bean.ImageItem;
import cn.quatevex.image.picker.bean.ImagePvParam;
import cn.quatevex.image.picker.controller.ImageDataSource;
import cn.quatevex.image.picker.controller.ImageVideoDataSource;
import cn.quatevex.image.picker.controller.OnDataLoadedListener;
import cn.quatevex.image.picker.inter.PreviewFinishListener;
import cn.quatevex.image.picker.util.BitmapUtils;
import cn.quatevex.image.picker.util.ExternalStorage;
import cn.quatevex.image.picker.util.FileSizeFormatter;
import cn.quatevex.image.picker.util.ImagePicker;
import cn.quatevex.image.picker.util.ImagePickerHolder;
import cn.quatevex.image.picker.view.HeaderGridView;
import com.quatevex.common.imagepicker.view.SuperCheckBox;

import com.quatevex.common.thread.ThreadPoolManager2;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.StayTimeCounter;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.ui.uibase.base.BaseActivity;
import com.quatevex.ui.uibase.presenter.BasePresenter2;
import com.quatevex.ui.uibase.utils.DisplayUtils;
import com.quatevex.ui.uibase.utils.LogUtil;
import com.quatevex.ui.uibase.widget.ToolBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Serves as the listener for its own buttons, the original checkbox, grid item clicks, data
 * loading and picker selection events; the picker registration made in initData is removed in
 * onDestroy.
 */
public class ImageGridActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        ImageVideoGridAdapter.OnImageItemClickListener, OnDataLoadedListener, ImagePicker.OnImageSelectedListener {

    /**
     * Shown only when the picker's isShowHint is true.
     */
    private TextView tvHint;

    private HeaderGridView mGridView;
    private Button mBtnDir;
    private Button mBtnPre;
    /**
     * Created lazily on the first folder-button click after loading, so its height is sized from
     * the folder count known at that moment.
     */
    private ListPopupWindow mFolderPopupWindow;

    private ImageVideoGridAdapter mImageGridAdapter;
    private ImageFolderAdapter mImageFolderAdapter;

    /**
     * Null until onDataLoaded runs; while null the folder button only logs and returns.
     */
    private List<ImageFolder> mImageFolders;

    private SuperCheckBox mCbOrigin;
    /**
     * Mirrors the original checkbox, is sent to the preview screen and back with the result, and
     * is overwritten by a preview return carrying result code 1005.
     */
    private boolean isOrigin = false;//是否选中原图

    private ImagePicker imagePicker;
    /**
     * Snapshot of the selection passed in by the caller; cancelImagePicker writes it back into the
     * picker and then sets it to null, so the restore happens at most once.
     */
    private ArrayList<ImageItem> mCacheSelectedImages;

    /**
     * Anchor view for the folder popup.
     */
    private View mFooterBar;

    /**
     * Created at the end of initData; getStayTime returns 0 while it is still null.
     */
    private StayTimeCounter stayTimeCount;

    /**
     * Read from the intent; when absent, reportPv sends nothing.
     */
    private ImagePvParam imagePvParam;

    /**
     * Order matters here: the picker selection is seeded and both adapters are created before the
     * direct onImageSelected call, because that call reads the selected count and calls into the
     * grid adapter.
     */
    @Override
    public void initData() {

        super.initData();

        //初始化控制类
        imagePicker = ImagePickerHolder.getInstance();
        // Kept registered on the shared picker until onDestroy removes it.
        imagePicker.addOnImageSelectedListener(this);

        isOrigin = getIntent().getBooleanExtra("extra_image_origin", false);
        imagePvParam = (ImagePvParam) getIntent().getSerializableExtra("extra_pv_param");

        // Created once and reused; cleared before refilling so earlier entries never linger.
        if (mCacheSelectedImages == null) {
            mCacheSelectedImages = new ArrayList<>();
        }

        // When the extra is missing the selection simply starts empty.
        ArrayList<ImageItem> inputImages = (ArrayList<ImageItem>) getIntent().getSerializableExtra("extra_image_input");
        mCacheSelectedImages.clear();
        if (inputImages != null && inputImages.size() > 0) {
            mCacheSelectedImages.addAll(inputImages);
        }

        // The picker comes from ImagePickerHolder and is shared, so any selection left from an
        // earlier use is dropped and replaced with the caller's input list.
        imagePicker.getSelectedImages().clear();
        imagePicker.getSelectedImages().addAll(mCacheSelectedImages);

        //初始化控件
        mBtnDir = (Button) findViewById(R.id.btn_dir);
        mBtnDir.setOnClickListener(this);
        mBtnPre = (Button) findViewById(R.id.btn_preview);
        mBtnPre.setOnClickListener(this);
        mGridView = (HeaderGridView) findViewById(R.id.gridview);
        mCbOrigin = (SuperCheckBox) findViewById(R.id.cb_origin);
        mFooterBar = findViewById(R.id.footer_bar);

        // TextUtils.isEmpty treats null and "" alike, so either falls back to the default title
        // resource.
        setToolBarTitle(TextUtils.isEmpty(imagePicker.getInputTag()) ? getResources().getString(R.string.select_image_title) : imagePicker.getInputTag());
        setToolBarViewVisible(true, ToolBarView.ViewType.LEFT_IMAGE);

        tvHint = (TextView) findViewById(R.id.tv_imagepicker_hint);
        tvHint.setVisibility(imagePicker.isShowHint() ? View.VISIBLE : View.GONE);

        // Only MULTIPLE mode shows the complete text, the preview button and the original
        // checkbox.
        if (imagePicker.getSelectMode() == ImagePicker.SelectMode.MULTIPLE) {
            setToolBarViewVisible(true, ToolBarView.ViewType.RIGHT_TEXT);
            mBtnPre.setVisibility(View.VISIBLE);
            mCbOrigin.setVisibility(View.VISIBLE);
        } else {
            setToolBarViewVisible(false, ToolBarView.ViewType.RIGHT_TEXT);
            mBtnPre.setVisibility(View.GONE);
            mCbOrigin.setVisibility(View.GONE);
        }
        // Both adapters start without data; onDataLoaded supplies it.
        mImageGridAdapter = new ImageVideoGridAdapter(this, null);
        mImageFolderAdapter = new ImageFolderAdapter(this, null);
        mCbOrigin.setText(getString(R.string.origin));
        mCbOrigin.setOnCheckedChangeListener(this);
        // If this changes the checked state, onCheckedChanged fires and, when true, fills in the
        // size label.
        mCbOrigin.setChecked(isOrigin);
        // Calls the selection callback directly with placeholder arguments only to set the toolbar
        // text, preview label and video-selectable flag from the seeded selection.
        onImageSelected(0, null, false);

        //初始化数据源
        showProgressDialog();
        // getMultiSelect decides what is loaded (images and videos, or images only); the data
        // source objects are not kept and report back through onDataLoaded, which also hides the
        // progress dialog shown here.
        if (imagePicker.getMultiSelect()) {
            //是否多选模式
            new ImageVideoDataSource(this, null, imagePicker.getSaveRectangle(), this);//加载所有图片和视频
        } else {
            new ImageDataSource(this, null, this);
        }

        // The counter must exist before any pause, resume or exit report touches it.
        stayTimeCount = new StayTimeCounter();
        reportPv(true);
    }


    public HeaderGridView getGridView() {
        return mGridView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The folder button toggles the popup, refreshing its list with the current folders each
        // time it is pressed.
        if (id == R.id.btn_dir) {
            if (mImageFolders == null) {
                LogUtil.w("ImageGridActivity", "您的手机没有图片");
                return;
            }
            if (mFolderPopupWindow == null) {
                // Width comes from the screen's short side; the long side is the reference for the
                // height cap.
                createPopupFolderList(DisplayUtils.shortSide, DisplayUtils.longSide);
            }
            mImageFolderAdapter.refreshData(mImageFolders);
            if (mFolderPopupWindow.isShowing()) {
                mFolderPopupWindow.dismiss();
            } else {
                mFolderPopupWindow.show();
                int index = mImageFolderAdapter.getSelectIndex();
                // Scrolls to the row before the selected folder so the chosen one is not flush at
                // the top, e.g. selected index 3 gives setSelection(2), while 0 stays 0.
                index = index == 0 ? index : index - 1;
                mFolderPopupWindow.getListView().setSelection(index);
            }
        } else if (id == R.id.btn_preview) {
            //跳转到预览界面
            Intent intent = new Intent(ImageGridActivity.this, ImagePreviewActivity.class);
            intent.putExtra("selected_image_position", 0);
            intent.putExtra("extra_image_source", 0);
            intent.putExtra("extra_image_origin", isOrigin);
            startActivityForResult(intent, 1003);
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking recomputes the total-size label; unchecking restores the plain label text.
        if (buttonView.getId() == R.id.cb_origin) { //点击原图
            if (isChecked) {
                isOrigin = true;
                caculateTotalSize();
            } else {
                isOrigin = false;
                mCbOrigin.setText(getString(R.string.origin));
            }
        }
    }

    @Override
    public void onDataLoaded(final List<ImageFolder> folders) {
        hideProgressDialog();

        mImageFolders = folders;
        imagePicker.setImageFolders(folders);
        if (folders.size() == 0) {
            mImageGridAdapter.refreshData(null);
        } else {
            mImageGridAdapter.refreshData(folders.get(0).images);
        }
        mImageGridAdapter.setOnImageItemClickListener(this);
        // Videos become unselectable as soon as any item is selected; the same rule is applied in
        // onImageSelected and on folder switches.
        if (imagePicker.getSelectedCount() > 0) {
            mImageGridAdapter.setCanVideoSelect(false);
        } else {
            mImageGridAdapter.setCanVideoSelect(true);
        }
        mGridView.setAdapter(mImageGridAdapter);
        mImageFolderAdapter.refreshData(folders);

        // In multi-select mode a pool thread reads each video's duration with
        // MediaMetadataRetriever, writes it onto the ImageItem objects the grid already shows,
        // then asks the adapter to redraw; only the first folder's items are processed.
        if (imagePicker.getMultiSelect()) {//如果可以多选就添加视频时长
            ThreadPoolManager2.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    if (folders.size() == 0) {
                        return;
                    }
                    final ArrayList<ImageItem> images = folders.get(0).images;
                    if (images == null) {
                        return;
                    }
                    for (ImageItem imageItem : images) {
                        if (imageItem.isVideo) {//视频添加时长
                            MediaMetadataRetriever media = new MediaMetadataRetriever();
                            try {
                                media.setDataSource(ImageGridActivity.this, Uri.fromFile(new File(imageItem.getPath())));// 本地视频的路径
                                // The duration key yields milliseconds as text, e.g. "15320"
                                // becomes 15320; a blank or unparsable value leaves the item's
                                // duration untouched.
                                String duration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);    //时长
                                if (!StringUtils2.isBlank(duration)){
                                    try {
                                        imageItem.duration = Integer.valueOf(duration);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                try {
                                    // Released in finally so the retriever is freed even when
                                    // reading the file fails.
                                    media.release();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // The adapter backs a view, so the redraw is posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mImageGridAdapter.notifyDataSetChanged();
                        }
                    });
                }
            });

        }
    }

    @Override
    public void onImageSelected(int position, ImageItem item, boolean isAdd) {
        caculateTotalSize();

        if (imagePicker.getSelectedCount() > 0) {
            mImageGridAdapter.setCanVideoSelect(false);
            // Shows count against the maximum, e.g. 2 selected of 9 allowed; with nothing selected
            // the complete button is enabled only when free crop is on.
            getCommonToolBarView().setRightText(getString(R.string.select_complete, String.valueOf(imagePicker.getSelectedCount()),
                    String.valueOf(imagePicker.getMaxSelectCount())));
            getCommonToolBarView().getRightText().setEnabled(true);
            mBtnPre.setEnabled(true);
        } else {
            mImageGridAdapter.setCanVideoSelect(true);
            getCommonToolBarView().setRightText(getString(R.string.complete));
            getCommonToolBarView().getRightText().setEnabled(imagePicker.getFreeCrop());
            mBtnPre.setEnabled(false);
        }
        // The preview label shows the count in both branches, including 0.
        mBtnPre.setText(getResources().getString(R.string.preview_count, String.valueOf(imagePicker.getSelectedCount())));
        mImageGridAdapter.notifyDataSetChanged();

    }

    @Override
    protected BasePresenter2 initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_image_grid;
    }

    @Override
    public ToolBarView.ToolBarBg initCommonToolBarBg() {
        return ToolBarView.ToolBarBg.WHITE;
    }

    @Override
    protected void onDestroy() {
        imagePicker.removeOnImageSelectedListener(this);
        imagePicker.clearVideoSelectListener();
        imagePicker.clearCameraClickListener();
        reportPv(false);
        super.onDestroy();
    }

    /**
     * 选中原图时将图片标记为原图
     */
    private void filterPic(List<ImageItem> images, boolean isSoicalSize) {
        if (isSoicalSize) {//限制压缩
            if (images != null && images.size() != 0) {
                for (ImageItem imageItem : images) {
                    imageItem.isOrigin = true;//限制压缩
                }
            }
        }
    }


    /**
     * 创建弹出的ListView
     */
    private void createPopupFolderList(int width, int screenHeight) {
        mFolderPopupWindow = new ListPopupWindow(this);
        mFolderPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mFolderPopupWindow.setAdapter(mImageFolderAdapter);
        mFolderPopupWindow.setContentWidth(width);
        mFolderPopupWindow.setWidth(width);

        int htight = screenHeight * 5 / 8;
        int contentHeight = mImageFolderAdapter.getItemViewHeight() * mImageFolderAdapter.getCount();
        contentHeight = contentHeight <= htight ? contentHeight : htight;

        mFolderPopupWindow.setHeight(contentHeight);
        mFolderPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mFolderPopupWindow.setAnchorView(mFooterBar);
        mFolderPopupWindow.setModal(true);
        mFolderPopupWindow.setAnimationStyle(R.style.popupwindow_anim_style);
        // Picking a folder records its index in both the adapter and the picker, swaps the grid
        // data, relabels the button, reapplies the video rule and scrolls back to the top.
        mFolderPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mImageFolderAdapter.setSelectIndex(position);
                imagePicker.setCurrentFolderIndex(position);
                mFolderPopupWindow.dismiss();
                ImageFolder folder = (ImageFolder) parent.getAdapter().getItem(position);
                if (null != folder) {
                    mImageGridAdapter.refreshData(folder.images);
                    mBtnDir.setText(folder.name);
                }

                // 选择图片
                if (imagePicker.getSelectedCount() > 0) {
                    mImageGridAdapter.setCanVideoSelect(false);
                } else {
                    mImageGridAdapter.setCanVideoSelect(true);
                }
                mGridView.smoothScrollToPosition(0);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(AppCompatActivity.RESULT_CANCELED);
        cancelImagePicker();
        finish();
    }

    private void cancelImagePicker() {
        if (mCacheSelectedImages != null) {
            imagePicker.getSelectedImages().clear();
            imagePicker.getSelectedImages().addAll(mCacheSelectedImages);
            mCacheSelectedImages = null;
        }
    }

    @Override
    public void onImageItemClick(View view, ImageItem imageItem, int position) {
        //根据是否有相机按钮确定位置
        try {
            position = imagePicker.getShowCamera() ? position - 1 : position;
            if (imagePicker.getSelectMode() == ImagePicker.SelectMode.MULTIPLE) {//如果是多选模式
                Intent intent = new Intent(ImageGridActivity.this, ImagePreviewActivity.class);
                ArrayList<ImageItem> images = new ArrayList<>();
                // Preview receives only images, so videos are dropped and the clicked item is
                // found again by reference, e.g. [video, A, B] with B clicked gives [A, B] and
                // position 1; if no match is found the camera-adjusted position is kept.
                images.addAll(mImageGridAdapter.getImages());

                for (Iterator<ImageItem> iterator = images.iterator(); iterator.hasNext(); ) {
                    ImageItem iI = iterator.next();
                    if (iI.isVideo) {//去除视频
                        iterator.remove();
                    }
                }
                for (int i = 0; i < images.size(); i++) {//找到位置
                    if (imageItem == images.get(i)) {
                        position = i;
                    }
                }
                intent.putExtra("selected_image_position", position);
                intent.putExtra("extra_image_source", 1);
                intent.putExtra("extra_image_origin", isOrigin);
                startActivityForResult(intent, 1003);
            } else { //如果是单选，不需要显示按钮的状态了，也不需要刷新Adapter，也不需要对已选择的文件夹集合操作，也不需要在预览界面显示选中按钮
                // Single mode replaces the selection with the clicked item taken from the picker's
                // current images, then either opens the crop screen or returns at once.
                imagePicker.clearSelectedImages();
                imagePicker.selectImage(position, imagePicker.getCurrentImages().get(position), true);
                if (imagePicker.getCrop()) {//裁剪
                    startActivityForResult(new Intent(this, ImageCropActivity.class), ImagePicker.REQUEST_CODE_CROP);//裁剪弹框
                } else {
                    Intent intent2 = new Intent();
                    // Items are marked original before being put into the result intent.
                    filterPic(imagePicker.getSelectedImages(), isOrigin);
                    intent2.putExtra("extra_result_items", imagePicker.getSelectedImages());
                    intent2.putExtra("extra_image_origin", isOrigin);
                    setResult(1004, intent2);
                    finish();
                }
            }
        } catch (Exception e) {//调试
            e.printStackTrace();
        }
    }

    /**
     * Only updates the label while the checkbox is checked; sizes are read from the file on first
     * use and cached on each item, and File.length gives 0 for a missing file, so such an item
     * adds 0 and is read again next time.
     */
    private void caculateTotalSize() {
        if (mCbOrigin.isChecked()) {
            long size = 0;
            ArrayList<ImageItem> images = imagePicker.getSelectedImages();
            for (ImageItem i : images) {
                if (i.size == 0) {
                    try {
                        i.size = new File(i.getPath()).length();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                size += i.size;
            }
            String fileSize = FileSizeFormatter.formatSize(this, size);
            mCbOrigin.setText(getString(R.string.origin_size, fileSize));
        }
    }

    /**
     * 点照相旋转的问题
     */
    private void editePath(ImageItem imageItem) {
        try {
            File file = new File(imageItem.getPath());
            if (!file.exists()) {
                return;
            }
            int degree = BitmapUtils.getExifDegrees(imageItem.getPath());
            if (degree != 0) {
                Bitmap bm = BitmapUtils.decodeScaledBitmap(imageItem.getPath(), false, DisplayUtils.shortSide, DisplayUtils.longSide);
                Bitmap bitmap = BitmapUtils.rotateBitmapSafe(bm, degree, true);
                File rootFile;
                if (ExternalStorage.isMounted()) {
                    rootFile = new File(Environment.getExternalStorageDirectory(), "/DCIM/camera/");
                } else {
                    rootFile = Environment.getDataDirectory();
                }

                File file1 = ImagePicker.createImageFile(rootFile, "IMG_", ".jpg");
                BitmapUtils.saveBitmap(bitmap, file1);
                imageItem.setPath(file1.getPath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加照片到被选中的照片
     */
    private void addPic(ArrayList<String> paths) {
        // Each path becomes a new item with only its path set, appended to the picker's selection.
        for (String s : paths) {
            ImageItem imageItem = new ImageItem();
            imageItem.path = s;
            imagePicker.getSelectedImages().add(imageItem);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (data != null) {//有操作
                if (resultCode == 1005) {//预览的返回
                    isOrigin = data.getBooleanExtra("extra_image_origin", false);
                    mCbOrigin.setChecked(isOrigin);
                } else if (resultCode == Activity.RESULT_OK && requestCode == 1001) {//去照相
                    //发送广播通知图片增加了
                    ImagePicker.notifyMediaScan(this, imagePicker.getTakePictureDir());
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = imagePicker.getTakePictureDir().getAbsolutePath();
                    // Rotation is corrected before the photo becomes the sole selected item.
                    editePath(imageItem);//编辑路径
                    imagePicker.clearSelectedImages();
                    imagePicker.selectImage(0, imageItem, true);
                    if (imagePicker.getCrop()) {//裁剪
                        startActivityForResult(new Intent(this, ImageCropActivity.class), ImagePicker.REQUEST_CODE_CROP);
                    } else {
                        Intent intent1 = new Intent();
                        intent1.putExtra("extra_result_items", imagePicker.getSelectedImages());
                        intent1.putExtra("extra_image_tack", true);//拍照
                        setResult(1004, intent1);  //单选不需要裁剪，返回数据
                        finish();
                    }
                } else if (requestCode == 1006) {//预览返回
                    addPic(data.getStringArrayListExtra("DATA_KEY_PHOTO_PATHS")); //添加照片到被选中的照片
                    setResult(1004, data);
                    finish();
                } else {
                    // Without result items, a true "1003" flag goes to the preview listener when
                    // one is set, otherwise the data is relayed; with result items present,
                    // extra_image_tack is set before relaying.
                    if (data.getSerializableExtra("extra_result_items") == null) {//返回预览数据
                        if (data.getBooleanExtra("1003", false)) {//预览编辑的时候
                            if (listener != null) {
                                listener.onPreViewFinishCallBack(data);
                            } else {
                                setResult(1004, data);
                                finish();
                            }
                        } else {//普通预览数据
                            setResult(1004, data);
                            finish();
                        }
                    } else {
                        data.putExtra("extra_image_tack", true);
                        setResult(1004, data);
                        finish();
                    }
                }
            } else {
                // With no data intent only the camera request is handled; the photo comes from the
                // picker's take-picture file, which must exist, and it is not passed through
                // editePath.
                if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
                    //发送广播通知图片增加了
                    if (imagePicker != null && imagePicker.getTakePictureDir() != null && imagePicker.getTakePictureDir().exists()) {
                        ImagePicker.notifyMediaScan(this, imagePicker.getTakePictureDir());
                        ImageItem imageItem = new ImageItem();
                        imageItem.path = imagePicker.getTakePictureDir().getAbsolutePath();
                        imagePicker.clearSelectedImages();
                        imagePicker.selectImage(0, imageItem, true);
                        if (imagePicker.getCrop()) {//裁剪
                            startActivityForResult(new Intent(this, ImageCropActivity.class), ImagePicker.REQUEST_CODE_CROP);
                        } else {
                            Intent intent1 = new Intent();
                            intent1.putExtra("extra_result_items", imagePicker.getSelectedImages());
                            intent1.putExtra("extra_image_tack", true);//拍照
                            setResult(1004, intent1);  //单选不需要裁剪，返回数据
                            finish();
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickToolBarView(View view, ToolBarView.ViewType viewType) {
        super.onClickToolBarView(view, viewType);
        if (viewType == ToolBarView.ViewType.LEFT_IMAGE) {
            setResult(AppCompatActivity.RESULT_CANCELED);
            cancelImagePicker();
            finish();
        } else if (viewType == ToolBarView.ViewType.RIGHT_TEXT) {
            ArrayList<ImageItem> selImageList = imagePicker.getSelectedImages();
            final int selectedNum = CollectionUtils.isEmpty(selImageList) ? 0 : selImageList.size();
            if (!imagePicker.getFreeCrop() || selectedNum >= 1) {
                Intent intent = new Intent();
                intent.putExtra("extra_image_origin", isOrigin);
                filterPic(imagePicker.getSelectedImages(), isOrigin);
                intent.putExtra("extra_result_items", imagePicker.getSelectedImages());
                setResult(1004, intent);
                finish();
            } else {
                ToastUtils.showGlobalToast(getResources().getString(R.string.imagpicker_least_toast));
            }
        }
    }

    /**
     * Set from outside through onPreViewCallBack and consulted only in the "1003" preview branch
     * of onActivityResult.
     */
    private PreviewFinishListener listener;

    public void onPreViewCallBack(PreviewFinishListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Counting pauses here and resumes in onResume, so the stay time leaves out time in the
        // background.
        stayTimeCount.pauseCounting();
    }

    @Override
    protected void onResume() {
        super.onResume();
        stayTimeCount.resumeCounting();
    }

    /**
     * 获取停留时间
     */
    public long getStayTime() {
        return stayTimeCount == null ? 0 : stayTimeCount.getStayTime();
    }


    /**
     * 上报和获取pv,进入时候isEnter传入true
     */
    public void reportPv(boolean isEnter) {
        if (imagePvParam != null) {
            if (isEnter) {
                PvTracker.trackPv(imagePvParam.getCategory(), imagePvParam.getPage(), imagePvParam.getFpage(), 1,
                        imagePvParam.getF_page_location(), imagePvParam.getParam(), 0.0f, imagePicker.getFullScreen());
            } else {
                PvTracker.trackPv(imagePvParam.getCategory(), imagePvParam.getPage(), imagePvParam.getFpage(), 0,
                        imagePvParam.getF_page_location(), imagePvParam.getParam(), getStayTime(), imagePicker.getFullScreen());
            }
        }
    }
}
