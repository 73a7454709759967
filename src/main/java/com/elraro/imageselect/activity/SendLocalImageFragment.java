/*
 * Shows the device's JPEG and PNG images from MediaStore in a grid, lets the user pick up to nine,
 * and passes the chosen file paths to the host activity through Callback. A cursor loader reads
 * the images once, sorts them into per-folder groups on the first non-empty load, and feeds both
 * the grid adapter and the folder popup adapter. Selection changes all go through
 * selectImageFromGrid, which keeps the path list, the Image list, the running byte total and the
 * bottom-bar buttons in step. Preview screens receive the selection and return result code 100
 * (replace the selection) or 101 (finish with it). Scroll and touch listeners share two state
 * fields that decide when a date badge appears over the grid and when it fades out.
 */
package com.elraro.imageselect.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.ListPopupWindow;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elraro.customcamera.R;
import com.elraro.imageselect.a.DisplayAndTimeUtil;
import com.elraro.imageselect.adapter.ImageFolderAdapter;
import com.elraro.imageselect.adapter.ImageGridAdapter;
import com.elraro.imageselect.model.Image;
import com.elraro.imageselect.model.ImageFolder;
import com.elraro.imageselect.model.PreviewDataHolder;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SendLocalImageFragment extends Fragment implements View.OnClickListener, View.OnTouchListener, AbsListView.OnScrollListener {
    /**
     * Argument key for an ArrayList<String> of already selected file paths, read in onViewCreated.
     */
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_result";
    /**
     * Argument key for a Serializable List<Image> that accompanies the preselected paths.
     */
    public static final String EXTRA_DEFAULT_SELECTED_LIST_IAMGE = "default_result_image";
    /**
     * Loader ids passed to onCreateLoader; LOADER_CATEGORY needs a non-null args Bundle with a
     * "path" entry.
     */
    private static final int LOADER_ALL = 0;
    private static final int LOADER_CATEGORY = 1;
    private RelativeLayout mPopupAnchorView;
    private GridView mGridView;
    private TextView mTvScan;
    private Button mBtnSend;
    private TextView mTvYuanTu;
    private TextView mTVSwitchFolder;
    private TextView tv_date;
    private RelativeLayout rl_date;
    private int currentShowPosition;
    private ImageView ivArrow;
    /**
     * date_added value (in seconds) of the image near the top of the grid, used as the badge time
     * while scrolling.
     */
    private long lastPicTime = 0L;

    private int mFirstVisibleItem = 0;
    /**
     * Holds the last AbsListView scroll state: 0 idle, 1 touch scroll, 2 fling.
     */
    private int currentState = 0;// 滑动停住状态
    /**
     * Set by onTouch: 0 after ACTION_DOWN, 2 while moving, 1 after ACTION_UP. It starts at 1,
     * meaning no finger is down.
     */
    private int currentTouchState = 1;// 触摸状态

    /**
     * result Image data
     */
    private ArrayList<String> resultList = new ArrayList<>();
    /**
     * Image objects kept alongside resultList; both lists are added to and removed from together
     * in selectImageFromGrid, and both are sent to the preview screen.
     */
    private List<Image> resultImageList = new ArrayList<>();

    /**
     * Folder groups are built only from the first load that returns rows. Later reloads, such as
     * choosing the all-images entry, skip grouping so no folder or image is added twice.
     */
    private boolean hasFolderGened = false;
    private ArrayList<ImageFolder> mResultImageFolderList = new ArrayList<>();


    private ImageGridAdapter mImageAdapter;
    private ImageFolderAdapter mImageFolderAdapter;

    private ListPopupWindow mFolderPopupWindow;

    private Drawable mDrawableUnselect;
    private Drawable mDrawableselect;

    private Callback mCallback;

    private ImageView ivOver;

    /**
     * Toggled by tv_yuantu and passed to the callback and to preview. It is reset to false
     * whenever the selection becomes empty.
     */
    private boolean mSelectYuanTu = false;

    /**
     * Sum in bytes of File.length() over the selected paths, kept by calcImageSize and shown by
     * updatePicSize.
     */
    private long mSectPicLength = 0;

    /**
     * The host activity must implement this; onAttach casts the activity to it and fails
     * otherwise.
     */
    public interface Callback {
        void onImageSelected(Image image);

        void onImageUnselected(Image image);

        /**
         * Called from the send button with resultList, or from a preview result 101 with the list
         * that preview returned.
         */
        void onFinishImageSelect(ArrayList<String> mCropResultImagePathList, boolean mSelectYuanTu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.select_image_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //找回之前选择好的图片
        ArrayList<String> defaultSelectedlist = getArguments().getStringArrayList(EXTRA_DEFAULT_SELECTED_LIST);
        // Preselected paths replace resultList, and the byte total is rebuilt from zero by adding
        // each path's file size.
        if (defaultSelectedlist != null && defaultSelectedlist.size() > 0) {
            resultList = defaultSelectedlist;
            mSectPicLength = 0;
            for (String path : resultList) {
                calcImageSize(path, true);
            }
        }
        List<Image> defaultSelectedlistImage = (List<Image>) getArguments().getSerializable(EXTRA_DEFAULT_SELECTED_LIST_IAMGE);
        if (defaultSelectedlist != null && defaultSelectedlist.size() > 0) {
            resultImageList = defaultSelectedlistImage;
        }
        mDrawableUnselect = getResources().getDrawable(R.drawable.icon_not_yuantu);
        mDrawableselect = getResources().getDrawable(R.drawable.icon_yuantu);
        // setCompoundDrawables draws a drawable only within its bounds, so both icons get their
        // intrinsic size before they are used at 166, 445, 625 and 666.
        mDrawableUnselect.setBounds(0, 0, mDrawableUnselect.getIntrinsicWidth(), mDrawableUnselect.getIntrinsicHeight());
        mDrawableselect.setBounds(0, 0, mDrawableselect.getIntrinsicWidth(), mDrawableselect.getIntrinsicHeight());
        mImageAdapter = new ImageGridAdapter(getActivity());
        // 初始化控件
        mPopupAnchorView = (RelativeLayout) view.findViewById(R.id.rl_headbar);
        mTVSwitchFolder = (TextView) mPopupAnchorView.findViewById(R.id.topbarTv);
        mTVSwitchFolder.setText(R.string.folder_all);
        ivOver = (ImageView) view.findViewById(R.id.overlay);
        ivArrow = (ImageView) view.findViewById(R.id.iv_arrow);
        mTvYuanTu = (TextView) view.findViewById(R.id.tv_yuantu);
        mTvScan = (TextView) view.findViewById(R.id.tv_scan);
        mBtnSend = (Button) view.findViewById(R.id.btn_send);
        mGridView = (GridView) view.findViewById(R.id.grid);
        rl_date = (RelativeLayout) view.findViewById(R.id.rl_date);
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        // 图片列表
        mImageAdapter.setmListener(mlistener);
        mGridView.setAdapter(mImageAdapter);
        mGridView.setOnScrollListener(this);
        mGridView.setOnTouchListener(this);
        // Tapping a cell opens preview at that position over everything the grid currently shows.
        // The whole list goes through the PreviewDataHolder singleton, and the current selection
        // goes in the extras. The result comes back to onActivityResult with request code 0.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), PreviewLocalImageActivity.class);
                PreviewDataHolder.getInstance().setData(mImageAdapter.getData());
                intent.putExtra("image_select_list_path", resultList);
                intent.putExtra("image_select_list", (Serializable) resultImageList);
                intent.putExtra("image_index", position);
                intent.putExtra("image_select_yuantu", mSelectYuanTu);
                startActivityForResult(intent, 0);
            }
        });

        mImageFolderAdapter = new ImageFolderAdapter(getActivity());
        mTvYuanTu.setCompoundDrawables(mSelectYuanTu ? mDrawableselect : mDrawableUnselect, null, null, null);
        // With nothing preselected, send, preview and the toggle start disabled, and the button
        // shows its label without a count.
        if (resultList == null || resultList.size() <= 0) {
            mBtnSend.setText(R.string.image_send_cnt);
            mBtnSend.setEnabled(false);
            mTvYuanTu.setEnabled(false);
            mTvScan.setEnabled(false);
        }

        // alphaAnimation fades from opaque to transparent over 1000 ms. Its end listener hides
        // rl_date, so the date badge disappears once a fade finishes. The field is set at
        // construction, so it exists by the time this runs.
        alphaAnimation.setDuration(1000);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rl_date.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // 点击事件
        mPopupAnchorView.findViewById(R.id.ll_select).setOnClickListener(this);
        view.findViewById(R.id.btn_back).setOnClickListener(this);
        ivOver.setOnClickListener(this);
        mTvScan.setOnClickListener(this);
        mTvYuanTu.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only LOADER_ALL is started here. The loader belongs to the activity's LoaderManager, and
        // results arrive in mLoaderCallback.onLoadFinished.
        getActivity().getSupportLoaderManager().initLoader(LOADER_ALL, null, mLoaderCallback);
    }


    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {
        // The selection strings and the cursor reads refer to columns by their index in this
        // array, so reordering it changes both the queries and the parsing.
        private final String[] IMAGE_PROJECTION = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media._ID};

        // IMAGE_PROJECTION[0],IMAGE_PROJECTION[1],IMAGE_PROJECTION[2],IMAGE_PROJECTION[3],IMAGE_PROJECTION[4]
        // 循环列出  _data,   _display_name, date_added,  mime_type    ,   _size

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            Log.d("444", "onCreateLoader:" + id);
            // Selects rows with a size above zero whose MIME type is image/jpeg or image/png,
            // newest date_added first. The two types bind to the two "?" placeholders.
            if (id == LOADER_ALL) {
                return new CursorLoader(getActivity(),
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        IMAGE_PROJECTION,
                        IMAGE_PROJECTION[4] + ">0 AND (" + IMAGE_PROJECTION[3] + "=? OR " + IMAGE_PROJECTION[3] + "=?) ",
                        new String[]{"image/jpeg", "image/png"},
                        IMAGE_PROJECTION[2] + " DESC");
            } else if (id == LOADER_CATEGORY) {
                // Matches any row whose file path contains the given "path" text anywhere, e.g.
                // "%/DCIM/Camera%". There is no MIME filter here, and rows are ordered newest
                // first.
                return new CursorLoader(getActivity(),
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        IMAGE_PROJECTION,
                        IMAGE_PROJECTION[4] + ">0 AND " + IMAGE_PROJECTION[0] + " like ?",
                        new String[]{"%" + args.getString("path") + "%"},
                        IMAGE_PROJECTION[2] + " DESC");
            }
            // Any other id gets no loader.
            return null;
        }

        // Returns false for a null or empty path, so MediaStore rows whose file no longer exists
        // on disk are dropped.
        private boolean fileExist(String path) {
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                return file.exists();
            }
            return false;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            Log.d("444", "onLoadFinished");
            try {
                // A null or empty cursor leaves the grid, the folders and hasFolderGened
                // unchanged.
                if (cursor != null && cursor.getCount() > 0) {
                    List<Image> imageList = new ArrayList<>();
                    // moveToFirst is sure to succeed because the count is above zero, and the
                    // do-while then visits every row once.
                    cursor.moveToFirst();
                    do {
                        String path = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                        String name = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                        long dateTime = cursor.getLong(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
                        Image image = null;
                        // When the file is missing, image stays null, so the row is skipped for
                        // both the grid and the folder grouping below.
                        if (fileExist(path)) {
                            image = new Image(path, name, dateTime);
                            imageList.add(image);
                        }
                        //如果mResultImageFolderList文件夹列表还没有创建那么就需要解析一边所有的图片，按文件夹分类存放
                        if (!hasFolderGened && image != null) {
                            // get all folder data
                            File folderFile = new File(path).getParentFile();
                            // Images are grouped by the absolute path of their parent directory.
                            // The first image found becomes the cover; the first load is
                            // LOADER_ALL sorted newest first, so that is the folder's newest
                            // image.
                            if (folderFile != null && folderFile.exists()) {//这个目录是用于获取image的父亲目录
                                String fp = folderFile.getAbsolutePath();
                                ImageFolder f = getFolderByPath(fp);
                                if (f == null) {
                                    ImageFolder imageFolder = new ImageFolder();
                                    imageFolder.name = folderFile.getName();
                                    imageFolder.path = fp;
                                    imageFolder.cover = image;//设置第一个扫描到目录里的第一个图片为封面
                                    List<Image> imageList2 = new ArrayList<>();
                                    imageList2.add(image);
                                    imageFolder.images = imageList2;
                                    mResultImageFolderList.add(imageFolder);
                                } else {
                                    f.images.add(image);
                                }
                            }
                        }
                    }
                    while (cursor.moveToNext());
                    //把扫描好的所有图片更新到grid中
                    mImageAdapter.setData(imageList);
                    if (resultList != null && resultList.size() > 0) {
                        // 将已选图片标记出来
                        mImageAdapter.setDefaultSelected(resultList);

                        //  也就是说本次加载获取的所有图片和上次获取并被用户勾选的图片需要继续重新标记起来
                    }
                    // The flag flips only after a load that produced rows, so an empty first load
                    // still allows grouping on a later one.
                    if (!hasFolderGened) {
                        // 所已经扫描好的目录数据更新到mImageFolderAdapter中！
                        mImageFolderAdapter.setData(mResultImageFolderList);
                        hasFolderGened = true;
                    }
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
        }
    };
    /**
     * Image clicks reported by the adapter toggle selection. This is separate from the grid's item
     * click, which opens preview.
     */
    private ImageGridAdapter.onImageClickListener mlistener = new ImageGridAdapter.onImageClickListener() {

        @Override
        public void onImageClick(Image image) {
            selectImageFromGrid(image);
        }
    };

    private Animation alphaAnimation = new AlphaAnimation(1, 0);

    /**
     * 滑动时设置
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Log.d("444", "scrollState:" + scrollState);
        currentState = scrollState;
        if (currentState == 0) {
            rl_date.setAnimation(alphaAnimation);
            alphaAnimation.startNow();
        }
        if (currentTouchState == 1 && currentState != 2) {
            rl_date.setAnimation(alphaAnimation);
            alphaAnimation.startNow();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mFirstVisibleItem = firstVisibleItem;
        if (firstVisibleItem > 0) {
            firstVisibleItem--;
        }
        if (lastPicTime != getImageTime(firstVisibleItem)) {
            lastPicTime = getImageTime(firstVisibleItem);
        }
        if (currentState == 1) {
            showTimeLine(lastPicTime);
        }
        if (currentTouchState == 1 && currentState == 2) {
            showTimeLine(lastPicTime);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentTouchState = 0;
                break;
            case MotionEvent.ACTION_UP:
                currentTouchState = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                currentTouchState = 2;
                break;

            default:
                break;
        }
        return false;
    }

    /**
     * An empty adapter yields System.currentTimeMillis(). Otherwise the result is the time field
     * of the image at index, which must lie inside the adapter's data.
     */
    private long getImageTime(int index) {
        if (mImageAdapter.getData().size() == 0) {
            return System.currentTimeMillis();
        } else {
            Image bean = mImageAdapter.getData().get(index);
            return bean.time;
        }
    }

    /**
     * Cancelling the fade first keeps the badge visible while updates keep coming. The stored
     * seconds are multiplied by 1000 to get the milliseconds passed to formatRelativeDate.
     */
    private void showTimeLine(long time) {
        alphaAnimation.cancel();
        rl_date.setVisibility(View.VISIBLE);
        String date = DisplayAndTimeUtil.formatRelativeDate(time * 1000);
        tv_date.setText(date);
    }

    /***
     * 文件夹展开和收起的动画
     */
    private void animForIvArrow() {
        ivArrow.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_for_arrow);
        ivArrow.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    if (mFolderPopupWindow.isShowing()) {
                        ivArrow.setImageResource(R.drawable.common_topbar_triangle_up_icon);
                    } else {
                        ivArrow.setImageResource(R.drawable.common_topbar_triangle_down_icon);
                    }
                    ivArrow.clearAnimation();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Toggles one image by its path. Removing subtracts its file size, drops it from both lists,
     * and resets the buttons and toggle flag when nothing is left. Adding first rejects unreadable
     * files and the tenth pick. Only a change that actually happens reaches mImageAdapter.select,
     * because rejections return early.
     */
    private void selectImageFromGrid(Image image) {
        if (image != null) {
            if (resultList.contains(image.path)) {
                calcImageSize(image.path, false);
                updatePicSize();
                resultImageList.remove(image);
                resultList.remove(image.path);
                if (resultList.size() != 0) {
                    mBtnSend.setEnabled(true);
                    mTvScan.setEnabled(true);
                    mTvYuanTu.setEnabled(true);
                    mBtnSend.setText(getResources().getString(R.string.image_send_cnt) + "(" + resultList.size() + ")");
                } else {
                    mBtnSend.setEnabled(false);
                    mTvScan.setEnabled(false);
                    mTvYuanTu.setEnabled(false);
                    mTvYuanTu.setCompoundDrawables(mDrawableUnselect, null, null, null);
                    mSelectYuanTu = false;
                    mBtnSend.setText(R.string.image_send_cnt);
                }
                if (mCallback != null) {
                    mCallback.onImageUnselected(image);
                }
            } else {
                // Unreadable images are refused with a toast before any size or list change.
                if (isBadPicture(image.path)) {
                    Toast.makeText(getActivity(), R.string.msg_bad_picture, Toast.LENGTH_SHORT).show();
                    return;
                }
                //限制最多选9张图片
                if (9 != resultList.size()) {
                    calcImageSize(image.path, true);
                    updatePicSize();
                    resultList.add(image.path);
                    resultImageList.add(image);
                    mBtnSend.setEnabled(true);
                    mTvScan.setEnabled(true);
                    mTvYuanTu.setEnabled(true);
                    mBtnSend.setText(getResources().getString(R.string.image_send_cnt) + "(" + resultList.size() + ")");
                    if (mCallback != null) {
                        mCallback.onImageSelected(image);
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.msg_amount_limit, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            mImageAdapter.select(image);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (Callback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("The Activity must implement MultiImageSelectorFragment.Callback interface...");
        }
    }

    /**
     * Linear search by exact path; returns null when there is no match or no list. It runs once
     * per image during the first load.
     */
    private ImageFolder getFolderByPath(String path) {
        if (mResultImageFolderList != null) {
            for (ImageFolder folder : mResultImageFolderList) {
                if (TextUtils.equals(folder.path, path)) {
                    return folder;
                }
            }
        }
        return null;
    }

    /**
     * Built lazily on the first header click. It is full screen width and 0.5625 of the screen
     * height, e.g. 1920 px tall gives 1080 px. Outside touches do not dismiss it; the overlay's
     * click handler dismisses it instead.
     */
    private void createPopupFolderList() {

        Point size = DisplayAndTimeUtil.getScreenSize(getActivity());
        int width = size.x;
        int height = (int) (size.y * 0.5625f);
        mFolderPopupWindow = new ListPopupWindow(getActivity());
        mFolderPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mFolderPopupWindow.setAdapter(mImageFolderAdapter);
        mFolderPopupWindow.setContentWidth(width);
        mFolderPopupWindow.setWidth(width);
        mFolderPopupWindow.setHeight(height);
        mFolderPopupWindow.setAnchorView(mPopupAnchorView);
        mFolderPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                animForIvArrow();
            }
        });
        // 设置弹窗出现的方式
        mFolderPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        mFolderPopupWindow.setModal(false);
        mFolderPopupWindow.setForceIgnoreOutsideTouch(true);
        mFolderPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // The overlay hides at once, while dismissing and switching wait 100 ms. Position
                // 0 is treated as the all-images entry and restarts LOADER_ALL. Any other position
                // shows that folder's stored images directly, with no new query.
                mImageFolderAdapter.setSelectIndex(position);
                ivOver.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mFolderPopupWindow.dismiss();
                        if (position == 0) {
                            getActivity().getSupportLoaderManager().restartLoader(LOADER_ALL, null, mLoaderCallback);
                            mTVSwitchFolder.setText(R.string.folder_all);
                        } else {
                            ImageFolder folder = (ImageFolder) parent.getAdapter().getItem(position);
                            if (null != folder) {
                                mImageAdapter.setData(folder.images);
                                mTVSwitchFolder.setText(folder.name);
                                if (resultList != null && resultList.size() > 0) {
                                    //如果访问了子目录，注意重新标记图片哦！
                                    mImageAdapter.setDefaultSelected(resultList);
                                }
                            }
                        }
                        // After either switch the grid returns to the top.
                        mGridView.smoothScrollToPosition(0);
                    }
                }, 100);
            }
        });
    }


    /**
     * 计算单张图片大小
     *
     * @param isAdd
     */
    public void calcImageSize(String path, boolean isAdd) {
        try {
            if (isAdd) {
                mSectPicLength += new File(path).length();
            } else {
                mSectPicLength -= new File(path).length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the image header is decoded. The picture is accepted when width times height is
     * positive, so a zero dimension such as 0x480 counts as bad.
     */
    private boolean isBadPicture(String filepath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;  //只读边,不读内容
        BitmapFactory.decodeFile(filepath, opts);
        int picWidth = opts.outWidth;
        int picHeight = opts.outHeight;
        if (picWidth * picHeight > 0) {
            return false;
        }
        return true;
    }

    /**
     * The size appears only when the flag is set and the total is above zero. Totals over 1048576
     * bytes show in MB and others in KB, both to two decimals: 2621440 bytes gives 2.50MB, 524288
     * gives 512.00KB, and exactly 1048576 gives 1024.00KB.
     */
    private void updatePicSize() {
        if (mSelectYuanTu && mSectPicLength > 0) {
            // 图片大小计算展示
            if (mSectPicLength > 1048576) {
                double sizeMb = (double) mSectPicLength / (1024 * 1024);
                mTvYuanTu.setText(getString(R.string.picturescan_original) + "(" + String.format("%.2fMB", sizeMb) + ")");
            } else {
                double sizeKb = (double) mSectPicLength / 1024;
                mTvYuanTu.setText(getString(R.string.picturescan_original) + "(" + String.format("%.2fKB", sizeKb) + ")");
            }
        } else {
            mTvYuanTu.setText(R.string.picturescan_original);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Header click toggles the folder popup and shows the overlay when it opens. The list then
        // scrolls to one row before the selected index: index 5 puts row 4 at the top, and 0 stays
        // 0.
        if (id == R.id.ll_select) {
            animForIvArrow();
            ivOver.setVisibility(View.GONE);
            if (mFolderPopupWindow == null) {
                createPopupFolderList();
            }
            if (mFolderPopupWindow.isShowing()) {
                mFolderPopupWindow.dismiss();
            } else {
                mFolderPopupWindow.show();
                ivOver.setVisibility(View.VISIBLE);
                int index = mImageFolderAdapter.getSelectIndex();
                index = index == 0 ? index : index - 1;

                mFolderPopupWindow.getListView().setSelection(index);
            }
        } else if (id == R.id.overlay) {
            ivOver.setVisibility(View.GONE);
            if (mFolderPopupWindow.isShowing()) {
                mFolderPopupWindow.dismiss();
            }
        } else if (id == R.id.tv_yuantu) {
            mSelectYuanTu = !mSelectYuanTu;
            mTvYuanTu.setCompoundDrawables(mSelectYuanTu ? mDrawableselect : mDrawableUnselect, null, null, null);
            updatePicSize();
        } else if (id == R.id.btn_send) {
            mCallback.onFinishImageSelect(resultList, mSelectYuanTu);
        } else if (id == R.id.tv_scan) {//预览
            Intent intent = new Intent(getActivity(), PreviewLocalImageActivity.class);
            PreviewDataHolder.getInstance().setData(resultImageList);
            intent.putExtra("image_select_list_path", resultList);
            intent.putExtra("image_select_list", (Serializable) resultImageList);
            intent.putExtra("image_select_yuantu", mSelectYuanTu);
            startActivityForResult(intent, 0);
        } else if (id == R.id.btn_back) {
            // Result code 0 is Activity.RESULT_CANCELED; the host activity closes without a
            // selection.
            getActivity().setResult(0);
            getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            ArrayList<String> intentResult = data.getStringArrayListExtra("image_select_list_path");
            List<Image> intentResultImage = (List<Image>) data.getSerializableExtra("image_select_list");
            Log.d("444", "onActivityResult:" + intentResultImage.size());
            if (resultCode == 100) {
                //先清空再重新初始化
                resultList.clear();
                resultImageList.clear();
                mSectPicLength = 0;
                // The adapter's own selection set is cleared too. Replaying each image through
                // selectImageFromGrid then recounts sizes, reapplies the nine-image limit and the
                // unreadable check, notifies the callback again, and marks each cell starting from
                // nothing.
                mImageAdapter.getSelectData().clear();
                mImageAdapter.notifyDataSetChanged();
                // An empty return puts the views and the toggle flag back to their no-selection
                // state, matching the branch in selectImageFromGrid where the last image is
                // removed.
                if (intentResultImage.size() > 0) {
                    for (Image image : intentResultImage) {
                        selectImageFromGrid(image);
                    }
                } else {
                    mBtnSend.setEnabled(false);
                    mTvScan.setEnabled(false);
                    mTvYuanTu.setEnabled(false);
                    mBtnSend.setText(R.string.image_send_cnt);
                    mTvYuanTu.setText(R.string.picturescan_original);
                    mSelectYuanTu = false;
                    mTvYuanTu.setCompoundDrawables(mDrawableUnselect, null, null, null);
                }
            } else if (resultCode == 101) {
                mCallback.onFinishImageSelect(intentResult, mSelectYuanTu);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
