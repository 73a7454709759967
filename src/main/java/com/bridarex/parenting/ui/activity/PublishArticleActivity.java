/*
 * Drives an article-posting screen built around a rich-text editor fragment. Images picked from a
 * gallery are compressed on a worker thread and inserted into the editor under locally generated
 * media ids. They are then uploaded one at a time: mCurrentImageIndex points into both the
 * compressed-path list and the media list, and each upload completion or failure advances it and
 * starts the next upload. Topics are fetched through ParentingPresenter, and the user must pick
 * one before the send button publishes. Publishing passes title, content and topic id to the
 * presenter, whose callback either opens the topic detail screen or broadcasts the new article,
 * depending on dataSource.
 */
package com.bridarex.parenting.ui.activity;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.common.imagepicker.ImagePicker;
import cn.quatevex.image.picker.bean.ImageItem;
import com.common.imagepicker.ui.ImageGridActivity;
import com.bridarex.R;
import com.bridarex.base.ui.BaseActivityNew;
import com.bridarex.modelex.TopicBeforePostList;
import com.bridarex.modelex.TopicInfo;
import com.bridarex.parenting.adapter.PostTopicAdapter;
import com.bridarex.parenting.model.PublishArticleInfo;
import com.bridarex.raisingchild.model.ParentingArticleBean;
import com.bridarex.raisingchild.presenter.ParentingContract;
import com.bridarex.raisingchild.presenter.ParentingPresenter;
import com.bridarex.raisingchild.ui.activity.TopicDetailActivity;
import com.bridarex.utils.Upload.UploadArticleTask;
import com.bridarex.utils.Upload.UploadManager;
import com.bridarex.utils.Upload.UploadTask;
import com.bridarex.utils.Upload.UploadTaskListener;
import com.bridarex.utils.Upload.UploadFileInfo;
import com.calvorix.message.Message2;
import com.calvorix.message.MessageCenter;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.colorbar.ColorBarConfig;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.LogUtil2;
import com.quatevex.common.utils.ToastUtils;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.wordpress.android.editor.EditorFragment;
import org.wordpress.android.editor.EditorFragmentAbstract;
import org.wordpress.android.editor.EditorMediaUploadListener;
import org.wordpress.android.editor.EditorWebViewAbstract;
import org.wordpress.android.util.helpers.MediaFile;

/**
 * Serves as the presenter's topic and article view, as the listener for each image upload task,
 * and as the editor fragment's listener, so most of its flow is driven by callbacks from those
 * three sources rather than by direct calls.
 */
public class PublishArticleActivity extends BaseActivityNew implements View.OnClickListener, ParentingContract.AllTopicView,
        ParentingContract.ArticleView, UploadTaskListener, EditorFragmentAbstract.EditorDragAndDropListener, EditorFragmentAbstract.EditorFragmentListener {

    private static final String TAG = PublishArticleActivity.class.getSimpleName();
    private ParentingPresenter parentingPresenter;
    private EditorFragmentAbstract mEditorFragment;
    public static final String TITLE_PARAM = "TITLE_PARAM";
    public static final String CONTENT_PARAM = "CONTENT_PARAM";
    public static final String DRAFT_PARAM = "DRAFT_PARAM";
    private TextView mTitleTv;//标题view
    // 最终put到HTML中的图片信息
    private List<MediaFile> mMediaIds;
    /**
     * Both the 20-image cap and the pre-publish upload check count against its size, and
     * onMediaUploadCancelClicked removes entries from it by position.
     */
    private ArrayList<ImageItem> mListPicInfos = new ArrayList<ImageItem>();//选择的图片列表信息
    /**
     * Holds only images that compressed successfully, appended in pick order. addPicTask reads it
     * by mCurrentImageIndex, so it must stay in the same order as mMediaIds.
     */
    private ArrayList<String> mImagePaths = new ArrayList<String>();//待上传的图片地址
    private List<String> mUploadImagesIds;//上传的所有图片ids
    /**
     * Maps each inserted media id to its compressed path. onCompleted removes an id once the
     * editor has its remote URL, so the entries left here are images with no recorded success.
     */
    private Map<String, String> mFailedUploads;
    /**
     * Never reset or decremented: onCompleted and onFailed each add one, so after three finished
     * uploads it is 3 whether they succeeded or failed.
     */
    private int mCurrentImageIndex;//当前上传图片的下标
    /**
     * Read from actMSG in onCreate with a default of 0. With 0, topics are fetched on start and a
     * successful post opens TopicDetailActivity; with any other value the fetch is skipped and an
     * add_article_info message is posted instead.
     */
    private int dataSource;//数据来源
    private List<TopicInfo> mLIstTopicInfos;//所有话题列表

    private GridView mGridView;
    private PostTopicAdapter mPostTopicAdapter ;
    private Dialog mDialog;
    private String mSelectTopicIds;//选中的话题id
    private String mSelectTopicTitle;

    private BaseDialog mBaseDialog;//编辑器弹框

    /**
     * The activity is constructed on the main thread, so everything posted through this handler
     * runs on the UI thread. handleMessage adds nothing; the handler is used only for post and
     * postDelayed.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_publish_article);
            Log.e(TAG, "onCreate is Run.");
            mFailedUploads = new HashMap<String, String>();
            //状态栏颜色
            if (ColorBarConfig.isSupportDarkFont()) {
                ColorBarConfig.with(this).statusBarView(R.id.top_view).fitsSystemWindows(true).statusBarDarkFont(true).navigationBarColor(R.color.black).init();
            } else {
                ColorBarConfig.with(this).statusBarView(R.id.top_view).fitsSystemWindows(true).statusBarColor(R.color.black_gray_color).navigationBarColor(R.color.black).init();
            }

            // actMSG comes from the base class. A preselected topic id here lets sendArticleDatas
            // skip the topic dialog.
            mSelectTopicIds = actMSG.getString("topicId");
            mSelectTopicTitle = actMSG.getString("topicTitle");
            dataSource = actMSG.getInt("dataSource",0);
            // Writes the resolved value back into the launching intent, so the intent carries it
            // explicitly, with 0 filled in when it was absent.
            getIntent().putExtra("dataSource",dataSource);

            initHeaderView();
            initPresent();

            // mEditorFragment is set only by onAttachFragment. If the editor has not attached by
            // this point, the field is null, the instanceof test fails, and no JavaScript error
            // listener is installed.
            if( mEditorFragment instanceof EditorFragment ){
                ((EditorFragment) mEditorFragment).setWebViewErrorListener(new EditorWebViewAbstract.ErrorListener() {
                    @Override
                    public void onJavaScriptAlert(String sourceFile, String message) {
                        toastor.showToast(message);
                        Log.e(TAG,"ErrorListener is onJavaScriptAlert. url =" + sourceFile + " message=" +message);
                    }

                    @Override
                    public void onJavaScriptError(String sourceFile, int lineNumber, String message) {
                        toastor.showToast(message);
                        Log.e(TAG,"ErrorListener is onJavaScriptError. sourceFile =" + sourceFile + " message=" +message);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    private void initHeaderView() {
        try {
            mTitleTv = (TextView) findViewById(R.id.tv_title_bar_title);
            findViewById(R.id.iv_title_bar_left).setOnClickListener(this);
            findViewById(R.id.tv_title_bar_right).setOnClickListener(this);
            mTitleTv.setText(getString(R.string.post_title_top));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPresent() {
        try {
            parentingPresenter = new ParentingPresenter(this);
            parentingPresenter.setAllTopicView((ParentingContract.AllTopicView) this);
            parentingPresenter.setArticleView((ParentingContract.ArticleView) this);

            // Topics are loaded only for dataSource 0. The loading indicator stays visible until
            // onGetTopicBeforePost hides it.
            if( dataSource == 0){
                showLoading();
                // This runs from onCreate before any callback can fill the list, so in practice it
                // requests topics; the delayed branch covers a list that is already present.
                if( mLIstTopicInfos == null || mLIstTopicInfos.isEmpty() ){
                    parentingPresenter.getTopicBeforePost();
                }else {
                    // Half a second later the spinner is dropped and the keyboard toggled,
                    // matching what the fetch callback does.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            openKeyBoard();
                        }
                    },500);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  发送内容到后台
     */
    private void sendArticleDatas(){
        try {
            String title = mEditorFragment.getTitle().toString().trim();
            String content = mEditorFragment.getContent().toString().trim();

            // Checks run in a fixed order: empty title, empty content, no topic, unfinished
            // uploads. The first check that fails ends the call with a toast or the topic dialog.
            if (TextUtils.isEmpty(title)) {
                toastor.showToast("");
                return;
            }
            if (TextUtils.isEmpty(content) || "".equals(content)) {
                toastor.showToast("请输入正文哦");
                return;
            }
            //未选择话题时先选择话题
            if( TextUtils.isEmpty(mSelectTopicIds)){
                // The send is not queued behind the dialog. Choosing a topic only records it, so
                // the user has to tap send again afterwards.
                hideKeyboard();
                showPostTopicList();
            }else {
                //判断图片是否上传成功；
                if( mListPicInfos !=null && mListPicInfos.size() > 0 && mCurrentImageIndex < mListPicInfos.size()){
                    // Uploads count as done once mCurrentImageIndex reaches the picked-image
                    // count. With 3 images picked and the index at 2, sending is refused; at 3 it
                    // proceeds. Failures also advance the index, so a failed image does not block
                    // publishing.
                    toastor.showToast("有图片未上传成功,请稍候重试");
                }else {
                    Log.e("WebView","length = "+ content.length() +"发送的原始内容 = "+content);
                    toastor.showToast("");
                    // The loading indicator stays up until onPublishArticle hides it.
                    showLoading();
                    PublishArticleInfo info = new PublishArticleInfo();
                    info.setPostTitle(title);
                    info.setPostText(content);
                    info.setTopicIds(mSelectTopicIds);
                    parentingPresenter.publishArticle(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This is the only place mEditorFragment is assigned. Any attached fragment that is not an
     * EditorFragmentAbstract is ignored.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        Log.e(TAG,"onAttachFragment is Run.");
        if (fragment instanceof EditorFragmentAbstract) {
            mEditorFragment = (EditorFragmentAbstract) fragment;
        }
    }


    @Override
    public void onBackPressed() {
        try{
            // 如果title、高级编辑内容为空则让他直接结束
            String title = mEditorFragment.getTitle().toString();
            String mEditorText = mEditorFragment.getContent().toString();

            // The screen closes at once only when title and body are both empty. Otherwise a
            // discard dialog is shown, unless one from an earlier press is still open.
            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(mEditorText)) {
                hideKeyboard();
                super.onBackPressed();
            } else if (mBaseDialog == null || !mBaseDialog.isShowing()) {
                // 如果不为空则提示是否放弃编辑
                BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(this);
                builder.setPositiveButton(R.string.give_up, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reference is cleared before finishing, so the isShowing check in
                        // onBackPressed never sees a dismissed dialog.
                        if(  mBaseDialog != null ){
                            mBaseDialog.dismiss();
                            mBaseDialog = null;
                        }
                        finish();
                    }
                });
                builder.setNegativeButton(R.string.cancel, null);
                builder.setMessage(R.string.post_content_back);
                // The dialog is shown and stored only while the activity is not finishing.
                if (!isFinishing()) {
                    mBaseDialog = builder.show();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 打开相册
     */
    private void filterRemoveImages() {
        try {
            //判断是否有上限
            if (mListPicInfos != null && mListPicInfos.size() < 20) {
                // The cap is 20 images in total across all picks. With 20 already chosen, the
                // picker is not opened and only a toast appears.
                startPickImage();
            } else {
                toastor.showToast("最多只能加20张图片哦");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startPickImage(){
        try {
            ImagePicker imagePicker = ImagePicker.getInstance();
            imagePicker.setMultiMode(true);
            imagePicker.setCrop(false);
            imagePicker.setShowCamera(true);
            // The picker limit is the remaining room: with 15 images already chosen, at most 5
            // more can be selected.
            imagePicker.setSelectLimit(20 - mListPicInfos.size());
            imagePicker.setOutPutX(1000);
            imagePicker.setOutPutY(1000);
            IntentBuilder builder = IntentBuilder.create(PublishArticleActivity.this, ImageGridActivity.class);
            // Request code 1000 is matched in onActivityResult together with result code 1004.
            builder.startForResult(1000);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code, including a cancelled pick, is ignored.
        if (requestCode == 1000 && resultCode == 1004) {
            try {
                final ArrayList<ImageItem> selectedImages = ImagePicker.getInstance().getSelectedImages();
                if( selectedImages != null && selectedImages.size() > 0 ){
                    // New picks are appended after existing ones, so positions keep following
                    // insertion order.
                    mListPicInfos.addAll( mListPicInfos.size(), selectedImages);
                    // Both lists are created together on the first successful pick.
                    // showUploadImages and the upload callbacks rely on them being non-null from
                    // then on.
                    if( mMediaIds == null ){
                        mMediaIds = new ArrayList<MediaFile>();
                        mUploadImagesIds = new ArrayList<String>();
                    }
                    // Compression starts from a posted runnable, after onActivityResult has
                    // returned.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onCompreePhoto(selectedImages);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 压缩 对选中图片压缩
     * @param image 图片
     * @return 压缩图片
     */
    public File compressImage(File image){
        File thumbnail = null;
        if( image == null ){
            return null;
        }
        // Output goes into a compress_disk_cache folder under the external cache dir, which
        // deleteLubanCache removes when the activity is destroyed.
        String compress_disk_cache_path = getExternalCacheDir().getAbsolutePath() + "/compress_disk_cache";
        // Scales the image to fit within 720 by 1280, re-encodes it as JPEG at quality 70 into
        // that folder, and returns the written file.
        thumbnail = new Compressor.Builder2(this)
                .setMaxWidth(720f)
                .setMaxHeight(1280f)
                .setQuality(70)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(compress_disk_cache_path)
                .build()
                .compressToFile(image);
        return thumbnail;
    }

    private void onCompreePhoto(final ArrayList<ImageItem> images){
        try {
            // setOnTouchListener(true) here is paired with setOnTouchListener(false) in
            // showUploadImages, bracketing the time images are being compressed and inserted.
            if( mEditorFragment instanceof  EditorFragment ){
                EditorFragment editorFragment =(EditorFragment) mEditorFragment;
                editorFragment.setOnTouchListener(true);
            }
            showLoading();
            // Compression runs on a plain worker thread so the UI thread is not blocked; results
            // are handed back through mHandler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final ArrayList<String> paths = new ArrayList<String>();
                        for( ImageItem item : images){
                            // Items with no path are skipped, and so is any image whose
                            // compression returns null, so paths can end up shorter than images.
                            if( item != null &&  !TextUtils.isEmpty(item.getPath())){
                                File file = new File(item.getPath());
                                File compress_file =  compressImage(file);
                                if (compress_file == null) {
                                    continue;
                                }
                                // mImagePaths collects every compressed path across all picks,
                                // while paths holds only this batch for insertion into the editor.
                                mImagePaths.add(compress_file.getPath());
                                paths.add(compress_file.getPath());
                            }
                        }
                        //压缩成功
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // This runs on the main thread even when paths is empty. In that
                                // case nothing is inserted, but the delayed upload start and
                                // unlock still run.
                                showUploadImages(paths);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 显示上传图片
     * @param paths
     */
    private void showUploadImages( ArrayList<String> paths){
        try {
            ArrayList<MediaFile> mediaList = new ArrayList<MediaFile>();
            int i = 0;
            for( String path : paths ){
                MediaFile mediaFile = new MediaFile();
                // Each id is the current millisecond plus the loop index, so one batch taken at
                // time t gets t, t+1 and t+2, which are distinct within the batch.
                String imageMediaId = String.valueOf(System.currentTimeMillis() + i );
                mediaFile.setMediaId(imageMediaId);
                mediaFile.setFilePath(path);
                // mMediaIds is appended in the same order as mImagePaths, which is what lets one
                // mCurrentImageIndex address both lists.
                mMediaIds.add(mediaFile);//放入所有图片数组
                mUploadImagesIds.add(imageMediaId);//ids数组
                mFailedUploads.put(imageMediaId, path);
                i++;
                Log.e("Editor","upload --- MediaId = "+imageMediaId +" mediaUrl = "+path);
                mediaList.add(mediaFile);
            }

            // 将压缩后的图片全部插入编辑器，稍后依次上传
            mEditorFragment.appendMediaFile(mediaList, null);
            // After 600 ms the upload chain starts at mCurrentImageIndex. Each completion or
            // failure then starts the next upload, so only this first call is timed.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                  addPicTask();
                }
            },600);
            // At 1000 ms, after the upload start, the spinner is hidden and the editor touch flag
            // is cleared.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    if( mEditorFragment instanceof  EditorFragment ){
                        EditorFragment editorFragment =(EditorFragment) mEditorFragment;
                        editorFragment.setOnTouchListener(false);
                    }
                }
            },1000);


        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void deleteLubanCache( ){
        try {
            File cacheDir = getExternalCacheDir();
            if( cacheDir != null ){
                // This is the same path compressImage writes to. Only this folder is removed, not
                // the whole cache dir.
                String compress_disk_cache_path = cacheDir.getAbsolutePath() + "/compress_disk_cache";
                deleteFolder(new File(compress_disk_cache_path));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 删除文件
     * @param filePath
     */
    public void deleteFolder(File filePath) {
        try {
            // Deletes depth-first: a directory's children are removed before the directory itself,
            // because File.delete does not remove a non-empty directory.
            if (filePath.exists()) {
                if (filePath.isDirectory()) {
                    File files[] = filePath.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        deleteFolder(files[i]);
                    }
                }
                filePath.delete();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 上传当前下标对应的图片到服务器
     */
    private void addPicTask(){
        try {
            // This guard ends the chain. Once the index passes the last path there is nothing left
            // to upload; with 2 paths, the call at index 2 returns.
            if( mImagePaths == null || mImagePaths.size() == 0 || mImagePaths.size() <= mCurrentImageIndex ){
                return;
            }
            String picUrl = mImagePaths.get(mCurrentImageIndex);
            // Each image gets its own task. The activity registers as listener before the start,
            // so onStart, onProcess, onCompleted and onFailed all report on that task.
            UploadTask uploadTask = UploadManager.getUploadManager().addArticleTask(picUrl);
            uploadTask.addListener(PublishArticleActivity.this);
            UploadManager.getUploadManager().start(uploadTask.getTaskId());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 发帖选择话题
     */
    private void showPostTopicList() {
        try {
            // With no topic list loaded there is nothing to show, so the call does nothing.
            if( mLIstTopicInfos == null ){
                return;
            }
            // A second request while the dialog is open is ignored.
            if( mDialog == null || !mDialog.isShowing() ){
                View dlgContent = getLayoutInflater().inflate(R.layout.dlg_post_topic,null);
                mGridView = (GridView)dlgContent.findViewById(R.id.gv_topic_grid_view);
                // The adapter instance is kept across dialogs and only given fresh data.
                if( mPostTopicAdapter == null ){
                    mPostTopicAdapter = new PostTopicAdapter(this, mLIstTopicInfos);
                }else {
                    mPostTopicAdapter.setData(mLIstTopicInfos);
                }
                mGridView.setAdapter(mPostTopicAdapter);
                mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            TopicInfo selectTopicInfo = mPostTopicAdapter.getItem(position);
                            if( selectTopicInfo != null ){
                                // Title, id and highlighted selection are updated together, then
                                // the dialog closes. The send itself is not retried here.
                                setPostTopicContent(selectTopicInfo.getTopicTitle());
                                mSelectTopicIds = selectTopicInfo.getTopicId();
                                mPostTopicAdapter.setSelector(mSelectTopicIds);
                                mPostTopicAdapter.notifyDataSetChanged();
                            }
                            if( mDialog != null && mDialog.isShowing() ){
                                mDialog.dismiss();
                                mDialog = null;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

                if( !isFinishing() ){
                    mDialog = new Dialog(this, R.style.Theme_dialog);
                    mDialog.setContentView(dlgContent);

                    // The dialog is anchored to the bottom and stretched to the full screen width
                    // in pixels.
                    WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
                    params.gravity = Gravity.BOTTOM;
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    params.width = dm.widthPixels;
                    mDialog.getWindow().setAttributes(params);
                    mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
                    mDialog.show();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setPostTopicContent(final String topicTitle){
        // The title is kept so a successful post can pass both topic id and name to
        // TopicDetailActivity.
        mSelectTopicTitle = topicTitle;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mEditorFragment.setPostTopic(topicTitle);
            }
        });
    }


    @Override
    public void onSettingsClicked() {
        Log.e(TAG,"onSettingsClicked() --------- ");
    }

    @Override
    public void onAddMediaClicked() {
        Log.e(TAG,"onAddMediaClicked() --------- ");

        // The call is deferred through mHandler, so the picker is opened from the main thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                filterRemoveImages();
            }
        });
    }

    @Override
    public void onMediaRetryClicked(String mediaId) {
        Log.e(TAG,"onMediaRetryClicked() --------- mediaId = "+ mediaId);

        try{
            // Clears the failed mark on every media after the current index (the current one
            // itself is skipped), then restarts the chain at mCurrentImageIndex. The mediaId
            // argument is only logged.
            if( mMediaIds != null && mMediaIds.size() > mCurrentImageIndex ){
                for( int i = mCurrentImageIndex; i < mMediaIds.size(); i++ ){
                    if( i != mCurrentImageIndex ){
                        MediaFile item = mMediaIds.get(i);
                        if (item != null) {
                            String itemId = item.getMediaId();
                            if( mEditorFragment instanceof  EditorFragment ){
                                EditorFragment editorFragment = (EditorFragment) mEditorFragment;
                                editorFragment.unmarkImageUploadFailed(itemId);
                            }
                        }
                    }
                }
            }
            addPicTask();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onMediaUploadCancelClicked(String mediaId, boolean isItemLoaded) {
        Log.e(TAG,"onMediaUploadCancelClicked() --------- mediaId = "+ mediaId);
        try {
            // Acts only when the editor reports the item as loaded. The id is matched
            // case-insensitively and removed together with the picked image at the same position;
            // cancelling the second of three ids drops index 1 from both lists. mMediaIds,
            // mImagePaths and mCurrentImageIndex are left unchanged.
            if( mUploadImagesIds != null && mUploadImagesIds.size() > 0 && isItemLoaded  ){
                for( int i = 0; i < mUploadImagesIds.size(); i++ ){
                    //移除upload 数组
                    if( mUploadImagesIds.get(i).equalsIgnoreCase(mediaId) ){
                        mUploadImagesIds.remove(i);
                        if( mListPicInfos.size() > i ){
                            mListPicInfos.remove(i);
                        }
                        break;
                    }
                }
            }
        }catch (Exception e){
            LogUtil2.logException("LogUtil",e);
        }
    }


    @Override
    public void onFeaturedImageChanged(long mediaId) {
        Log.e(TAG,"onFeaturedImageChanged() --------- mediaId = "+ mediaId);
    }

    @Override
    public void onVideoPressInfoRequested(String videoId) {
        Log.e(TAG,"onVideoPressInfoRequested() --------- videoId = "+ videoId);
    }

    @Override
    public String onAuthHeaderRequested(String url) {
        Log.e(TAG,"onAuthHeaderRequested() --------- url = "+ url);
        // An empty header is returned for every URL the editor asks about.
        return "";
    }

    @Override
    public void onEditorFragmentInitialized() {
        Log.e(TAG,"onEditorFragmentInitialized() ---------");
        // Editor settings, title, content and placeholders are applied when the editor reports it
        // is ready, not in onCreate.
        mEditorFragment.setFeaturedImageSupported(true);
        mEditorFragment.setBlogSettingMaxImageWidth("600");
        mEditorFragment.setDebugModeEnabled(true);
        // Title and content come from the TITLE_PARAM and CONTENT_PARAM extras. DRAFT_PARAM
        // defaults to true and is passed to setLocalDraft.
        String title = getIntent().getStringExtra(TITLE_PARAM);
        String content = getIntent().getStringExtra(CONTENT_PARAM);
        boolean isNewPost = getIntent().getBooleanExtra(DRAFT_PARAM, true);
        mEditorFragment.setTitle(title);
        mEditorFragment.setContent(content);
        mEditorFragment.setTitlePlaceholder(getString(R.string.post_title_placeholder));
        mEditorFragment.setContentPlaceholder(getString(R.string.post_content_placeholder));
        mEditorFragment.setLocalDraft(isNewPost);
    }


    @Override
    public void saveMediaFile(MediaFile mediaFile) {
        Log.e(TAG,"saveMediaFile() ---------mediaFile ="+mediaFile);
    }
    @Override
    public void onTrackableEvent(EditorFragmentAbstract.TrackableEvent event) {
        Log.e(TAG,"onTrackableEvent() ---------event ="+event);

    }

    @Override
    public void onSelectTopic() {
        // The editor's topic control opens the same dialog the send button uses.
        showPostTopicList();
    }

    @Override
    public void onMediaDropped(ArrayList<Uri> mediaUri) {
        Log.e(TAG,"onMediaDropped() ---------mediaUri ="+mediaUri);
    }

    @Override
    public void onRequestDragAndDropPermissions(DragEvent dragEvent) {
        Log.e(TAG,"onRequestDragAndDropPermissions() ---------dragEvent ="+dragEvent);

    }

    @Override
    public void onStart(UploadTask task) {
        Log.e(TAG,"UploadTask onStart ()--");
    }

    @Override
    public void onUploading(UploadTask task) {
    }

    @Override
    public void onCancel(UploadTask task) {
        Log.e(TAG,"UploadTask onCancel() --");
    }


    @Override
    public void onCompleted(final UploadTask task) {
        // Switches to the main thread before touching the editor and the shared index.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if( task != null && task instanceof UploadArticleTask){
                        UploadArticleTask imageUploadTask = (UploadArticleTask)task;
                        // The remote URL is the task's download base joined to the queue entry's
                        // url with a slash, so base and x.jpg give base/x.jpg. It is applied to
                        // the media at mCurrentImageIndex rather than matched by path, relying on
                        // uploads finishing in order, and the loop stops after the first entry it
                        // can use.
                        String url = task.getDownloadUrl();
                        List<UploadFileInfo> list =  imageUploadTask.mUploadQueue;
                        if( list != null && list.size() > 0 ){
                            for(int i = 0; i < list.size(); i++ ){
                                UploadFileInfo item = list.get(i);
                                if( mMediaIds != null && mMediaIds.size() > mCurrentImageIndex ){
                                    MediaFile mediaItem = mMediaIds.get(mCurrentImageIndex);
                                    if( mediaItem != null ){
                                        String mediaId = mediaItem.getMediaId();
                                        final MediaFile mediaFile = new MediaFile();
                                        mediaFile.setMediaId(mediaId);
                                        String mediaUrl = url + "/" + item.url;
                                        mediaFile.setFileURL(mediaUrl);
                                        Log.e("Upload onCompleted","MediaId = "+ mediaId +" mediaUrl = "+mediaUrl);
                                        ((EditorMediaUploadListener) mEditorFragment).onMediaUploadSucceeded(mediaId, mediaFile);
                                        // An id leaves mFailedUploads only on success.
                                        if( mFailedUploads.containsKey(mediaId) ){
                                            mFailedUploads.remove(mediaId);
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // The index advances even when the task is not an UploadArticleTask, so the
                    // chain moves on whatever task type arrives.
                    mCurrentImageIndex++;
                    addPicTask();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onFailed(UploadTask task, int errorCode, String errorMsg) {
        Log.e(TAG,"UploadTask onFailed() -- errorCode ="+errorCode+"  errorMsg ="+errorMsg);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // A failure moves on to the next image without reporting to the editor. The
                    // failed image still counts as done for sendArticleDatas.
                    mCurrentImageIndex ++;
                    addPicTask();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onProcess(UploadTask task, double percent) {
        Log.e("Editor","onProcess()    percent  ="+percent);
        // Unlike the other upload callbacks, this one is not posted through mHandler. It forwards
        // the percent, cast to float, for the media at mCurrentImageIndex.
        try{
            if( mEditorFragment instanceof EditorMediaUploadListener ){
                if( mMediaIds != null && mMediaIds.size() > mCurrentImageIndex ){
                    MediaFile item = mMediaIds.get(mCurrentImageIndex);
                    if (item != null) {
                        String mediaId = item.getMediaId();
                        ((EditorMediaUploadListener) mEditorFragment).onMediaUploadProgress(mediaId, (float) percent);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPublishArticle(String code, String message, ParentingArticleBean parentingArticleBean) {
        try{
            // Code 10000 means success here, as in the topic callbacks. Any other code shows the
            // server message and keeps the screen open.
            if( "10000".equals(code) ){
                if( parentingArticleBean != null ){
                    ToastUtils.show(this,"");
                    // With dataSource 0, a successful post opens the topic detail on tab 1, but
                    // only if both topic id and title are known. Otherwise the new article is
                    // broadcast as add_article_info with the bean in a bundle.
                    if( dataSource == 0 ){//发文章成功跳转话题详情
                        if( !TextUtils.isEmpty(mSelectTopicIds) && !TextUtils.isEmpty(mSelectTopicTitle)) {
                            IntentBuilder.create(this, TopicDetailActivity.class)
                                    .putString("topicId", mSelectTopicIds)
                                    .putString("topicName", mSelectTopicTitle)
                                    .putInt("tabId",1)//跳转到话题文章tab
                                    .start();
                        }
                    }else{//发布成功后发送消息给话题详情发布页
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("articleInfo",parentingArticleBean);
                        MessageCenter.post(new Message2("add_article_info", null, bundle));
                    }
                }
                // The activity finishes on code 10000 even when the bean is null.
                hideLoading();
                finish();
            }else {
                ToastUtils.show(this,message);
            }
            hideLoading();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onGetTopicBeforePost(String code, String message, TopicBeforePostList topicBeforePostList) {
        try {
            hideLoading();
            // A non-null list from the server is used first. Otherwise the presenter's stored list
            // is read through getAllTopics, which is also the source on any error code.
            if( "10000".equals(code)){
                if( topicBeforePostList != null ){
                    mLIstTopicInfos = topicBeforePostList.getList();
                }else {
                    getAllTopics(); //取本地缓存数据
                }
            }else {
                ToastUtils.show(this,message);
                getAllTopics();//取数据库最后一次请求的缓存数据
            }
            // The keyboard is toggled once the list is settled, whichever path was taken.
            openKeyBoard();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void getAllTopics(){
        try {
            TopicBeforePostList topicList = parentingPresenter.getAllTopics();
            if( topicList != null ){
                mLIstTopicInfos = topicList.getTopicList();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            int id = view.getId();
            // A send is dropped when ClickUtils.isFastClick() returns true.
            if( id == R.id.tv_title_bar_right ){
                //发送内容
                if( !ClickUtils.isFastClick())
                   sendArticleDatas();
            }else if( id == R.id.iv_title_bar_left ){
                // The back icon follows the same discard check as the system back key.
                onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAllTopicList(String code, String message, TopicBeforePostList topicBeforePostList) {
        //获取话题列表
        try{
            hideLoading();
            // Unlike onGetTopicBeforePost, there is no fallback to stored topics on failure.
            if( "10000".equals(code)){
                if( topicBeforePostList != null ){
                    mLIstTopicInfos = topicBeforePostList.getTopicList();
                }
            }else {
                ToastUtils.show(this,message);
            }
            openKeyBoard();
        }catch (Exception e ){
            e.printStackTrace();
        }
    }

    private void openKeyBoard( ){
        // Waits 100 ms, then calls toggleSoftInput with SHOW_FORCED. Because it is a toggle, it
        // hides the keyboard instead if the keyboard is already showing at that moment.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
            }
        },100);
    }

    private void hideKeyboard() {
        // A focused view is needed for its window token; with nothing focused, the method does
        // nothing.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        // After the base class runs, this deletes the compression folder, tears down the editor's
        // web view and drops the fragment reference, in that order.
        super.onDestroy();
        deleteLubanCache();
        if( mEditorFragment instanceof  EditorFragment ){
            EditorFragment editorFragment =(EditorFragment) mEditorFragment;
            editorFragment.onWebViewDestroy();
        }
        mEditorFragment = null;
    }
}
