/*
 * Full-screen swipe pager that previews image and video messages from a chat, starting from the
 * list and message that ChatDataCache already holds and the position passed in the intent. Each
 * page selection updates a shared overlay (play icon or progress ring) and, when the viewer nears
 * the start of the list, loads older history in pages and prepends its media messages.
 * mIChatDownListener receives progress, completion and failure for messages by id and updates the
 * matching page. Long-press and the menu key open MediaDialogHelper's dialog, and an EventBus
 * event drives the two-step save of a message's original file to the cloud album. On exit, every
 * older message loaded here is handed back through ChatDataCache with RESULT_OK.
 */
package com.bridarex.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bridarex.R;
import com.bridarex.chat.adapter.PreviewChatMediaAdapter;
import com.bridarex.chat.bean.IMSave2CloudAlbumEvent;
import com.bridarex.chat.bean.MakeFileForeverBean;
import com.bridarex.chat.util.ImManager;
import com.bridarex.chat.util.listener.ValueCallback;
import com.bridarex.chat.widget.MediaDialogHelper;
import com.bridarex.http.XMNewRequestParam;
import com.bridarex.http.XMRequestParam;
import com.bridarex.http.callback.JsonRequestTask;
import com.bridarex.im.bean.IMImageMsg;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.bean.IMVideoMsg;
import com.bridarex.im.chat.utils.ChatUtils;
import com.bridarex.im.chat.widget.ChatDataCache;
import com.bridarex.im.groupmgr.GroupBean;
import com.bridarex.school.ui.activity.MicroVideoPlayActivity;
import com.bridarex.utils.CollectionUtils;
import com.bridarex.widget.RoundProgressBar;
import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;
import com.quatevex.chat.listener.IChatDownListener;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.HttpTaskAdapter;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action0;

public class PreviewChatMediaActivity extends Activity
        implements
        ViewPager.OnPageChangeListener {


    /**
     * Pager backed by mAdapter, which is built over mMessageList itself, so adding to that list
     * and calling notifyDataSetChanged changes the pages.
     */
    private ViewPager mViewPager;

    private PreviewChatMediaAdapter mAdapter;

    /**
     * A single play icon and progress ring overlay the pager and are reused for whichever page is
     * current; showProgress and showPlayBtn each hide the other.
     */
    private ImageView mIvPlay;
    private RoundProgressBar progressbar;
    /**
     * Pages shown by the pager, oldest first; older history is inserted at index 0, which shifts
     * every existing position up.
     */
    private ArrayList<IMMsg> mMessageList;
    /**
     * Every message from loaded history pages, of any type, kept in chat order, passed to the
     * preview dialog and returned to the caller in goBack.
     */
    private ArrayList<IMMsg> mAddMessage; //保存加载更多的消息
    /**
     * Group read from the "arg1" extra; its group id scopes each history request.
     */
    private GroupBean mGroupRelation;
    /**
     * Anchor for the next history request: starts as the cache's current message and becomes the
     * first element of each batch that arrives.
     */
    private IMMsg mFirstMsg;

    /**
     * Number of messages asked for in each history request.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Cleared only when a history request returns no messages, which stops further page-triggered
     * loads.
     */
    private boolean mHadMore = true;

    private static final String TAG = "PreviewChatMedia";
    /**
     * Selecting a page whose index is below this (0, 1 or 2) triggers loading of older messages.
     */
    private static final int LOAD_MORE_INDEX = 3;
    /**
     * True from the moment a history request is sent until the chain of requests ends, so page
     * changes do not start a second chain.
     */
    private boolean mLoadingMessage = false;

    /**
     * Index of the page currently selected; download progress is shown only for this page.
     */
    private int mImageIndex;
    public static IChatDownListener mImageDownListener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The subscriber is registered here and unregistered in onDestroy; both steps are needed
        // so that event posts stop reaching a finished activity.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.preview_chat_media);

        // The pager gets its own list copied from the cache, so prepending loaded history does not
        // change the cache's list.
        mMessageList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(ChatDataCache.getInstance().getMessageList()))
            mMessageList.addAll(ChatDataCache.getInstance().getMessageList());

        // Must be paired with the removal in onDestroy, since the manager otherwise keeps a
        // reference to this listener and the activity behind it.
        ImManager.getInstance().addChatDownListener(mIChatDownListener);
        mGroupRelation = getIntent().getParcelableExtra("arg1");
        mFirstMsg = ChatDataCache.getInstance().getCurrentMessage();
        initView();
    }

    private void initView() {
        try {
            // With "close_share" set to true the right-hand icon gets no click listener, so it
            // does not open the dialog.
            boolean closeShare = getIntent().getBooleanExtra("close_share", false);
            if (!closeShare) {
                findViewById(R.id.iv_right).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Guards against a tap landing before the list has an item at the current
                        // index.
                        if (mMessageList == null || mImageIndex >= mMessageList.size()) return;
                        MediaDialogHelper.showPreviewMediaDialog(PreviewChatMediaActivity.this, mAdapter.getDatas().get(mImageIndex).getMsgId(),
                                mMessageList.get(mImageIndex), mAddMessage);
                    }
                });
            }
            mViewPager = (ViewPager) findViewById(R.id.view_pager);
            progressbar = (RoundProgressBar) findViewById(R.id.progressbar);
            mIvPlay = (ImageView) findViewById(R.id.iv_play);
            mAdapter = new PreviewChatMediaAdapter(this, mMessageList);
            mViewPager.setOnPageChangeListener(this);
            mViewPager.setAdapter(mAdapter);
            // An out-of-range "position" extra leaves the pager at its default first page and
            // skips the initial page setup below.
            mImageIndex = getIntent().getIntExtra("position", 0);
            if (mImageIndex < 0 || mImageIndex >= mMessageList.size()) return;
            mViewPager.setCurrentItem(mImageIndex,false);
            // Called directly so that the overlay, listeners and load-more check run for the
            // starting page; the pager does not report a selection when the current item is
            // unchanged, for example when starting at 0.
            onPageSelected(mImageIndex);
        } catch (Exception e) {

        }

    }


    @Override
    protected void onDestroy() {
        ImManager.getInstance().removeChatDownListener(mIChatDownListener);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void IMSave2CloudAlbumEvent(IMSave2CloudAlbumEvent event){
        try {
            if (event == null || event.getMessage() == null) {
                return;
            }
            final IMMsg message = event.getMessage();
            String url = "";
            // Message type 1 is an image and 2 is a video; any other type leaves the URL empty and
            // ends with the missing-resource toast.
            if (1 == message.getMsgType()) {
                url = ((IMImageMsg) message).getOriginal();
            } else if (2 == message.getMsgType()) {
                url = ((IMVideoMsg) message).getOriginal();
            }

            if(TextUtils.isEmpty(url)){
                ToastUtils.showGlobalToast("资源不存在");
                return;
            }

            makeFileForever(url, new JsonRequestTask<MakeFileForeverBean>(MakeFileForeverBean.class) {
                @Override
                public void onResult(MakeFileForeverBean makeFileForeverBean) {
                    // A null parsed body ends the flow silently, without any toast.
                    if(makeFileForeverBean == null){
                        return;
                    }
                    try {
                        // A result flag of false shows the server's message and skips the album
                        // save.
                        if(!makeFileForeverBean.isResult()){
                            ToastUtils.showGlobalToast(makeFileForeverBean.getMsg());
                            return;
                        }
                        saveToCloudAlbum(message, new JsonRequestTask<String>(String.class) {
                            @Override
                            public void onResult(String s) {
                                notifySaved(s);
                            }

                            private void notifySaved(String s) {
                                try {
                                    // Toasts are skipped once the activity is finishing; otherwise
                                    // they are posted to the main thread through ChatUtils.
                                    if (!PreviewChatMediaActivity.this.isFinishing()) {
                                        ChatUtils.runOnMainThread(new Action0() {
                                            @Override
                                            public void call() {
                                                ToastUtils.showGlobalToast("已保存，可在家园的云相册中查看");
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onTaskFailed(final ResultBean2 errorBean) {
                                try {
                                    if (!PreviewChatMediaActivity.this.isFinishing()) {
                                        ChatUtils.runOnMainThread(new Action0() {
                                            @Override
                                            public void call() {
                                                ToastUtils.showGlobalToast(errorBean.getMsg());
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

                @Override
                public void onTaskFailed(final ResultBean2 errorBean) {
                    try {
                        if (!PreviewChatMediaActivity.this.isFinishing()) {
                            ChatUtils.runOnMainThread(new Action0() {
                                @Override
                                public void call() {
                                    ToastUtils.showGlobalToast(errorBean.getMsg());
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Posts the file URL as the only parameter to the file service's resetLifecycle endpoint, with
     * method code 1, and delivers the outcome to taskAdapter on the main thread.
     */
    private void makeFileForever(String fileUrl, HttpTaskAdapter taskAdapter) {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("fileUrl", fileUrl);
            XMRequestParam requestParam = new XMRequestParam("/file/gw/com.quatevex.file.api.FileService.resetLifecycle/v1");
            requestParam.setParams(params);
            requestParam.setMethod(1);
            HttpManager.requestPostingToMainThread(requestParam, taskAdapter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the album request from the message's original URL, width and height, with urltype 1
     * for an image and 2 for a video.
     */
    public void saveToCloudAlbum(IMMsg file, HttpTaskAdapter taskAdapter) {
        try {
            String dnstr = "";
            int width =0 , height = 0;
            int urltype = 0;
            if (1 == file.getMsgType()) {
                IMImageMsg image = (IMImageMsg) file;
                dnstr = image.getOriginal();
                width = image.getWidth();
                height = image.getHeight();
                urltype = 1;
            } else if (2 == file.getMsgType()) {
                IMVideoMsg image = (IMVideoMsg) file;
                dnstr = image.getOriginal();
                width = image.getWidth();
                height = image.getHeight();
                urltype = 2;
            }
            // When there is no original URL no request is sent, so taskAdapter receives neither a
            // result nor a failure.
            if(!TextUtils.isEmpty(dnstr)){
                XMNewRequestParam xmRequestParam = new XMNewRequestParam("/growth/parent/favorite/v1.0", 0);
                xmRequestParam.put("width",width);
                xmRequestParam.put("height",height);
                xmRequestParam.put("urltype",urltype);
                xmRequestParam.put("url",dnstr);
                HttpManager.requestPostingToMainThread(xmRequestParam, taskAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A message counts as having its original only when the local path of an image or video is
     * non-empty; every other type returns false.
     */
    private boolean hasOriginal(IMMsg mediaMsg) {
        if (mediaMsg.getMsgType() == 1) {
            IMImageMsg imageMsg = (IMImageMsg) mediaMsg;
            return !TextUtils.isEmpty(imageMsg.getLocalPath());
        } else if (mediaMsg.getMsgType() == 2) {
            IMVideoMsg video = (IMVideoMsg) mediaMsg;
            return !TextUtils.isEmpty(video.getLocalPath());
        }
        return false;
    }


    /**
     * Linear search returning the first page whose message id equals msgId, or -1; msgId must not
     * be null.
     */
    private int getPositionByMsgId(String msgId) {
        for (int i = 0; i < mMessageList.size(); i++) {
            if (msgId.equals(mMessageList.get(i).getMsgId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of the menu key opens the preview dialog, not key repeats; the
        // event still goes on to the default handling afterwards.
        if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0) {
            if (mMessageList == null || mImageIndex >= mMessageList.size())
                return super.onKeyDown(keyCode, event);
            MediaDialogHelper.showPreviewMediaDialog(PreviewChatMediaActivity.this, mMessageList.get(mImageIndex).getMsgId(), mMessageList.get(mImageIndex),
                    mAddMessage);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This method will be invoked when a new page becomes selected. Animation is not
     * necessarily complete.
     *
     * @param position Position index of the new selected page.
     */
    @Override
    public void onPageSelected(int position) {
        try {
            LogUtil.debug("loadOriginalDebug","position:"+position);
            // Listeners are attached first, before mImageIndex and the overlay are updated.
            setOnChatMediaListener(position);
            mImageIndex = position;
            if(position < mMessageList.size()){
                // An expired message shows neither the play icon nor the progress ring, and the
                // download branch below is skipped for it.
                if(mMessageList.get(position).isExpiredMedia()){
                    hidePlayBtn();
                    hideProgress();
                    LogUtil.debug("previewMediaMoreDebug","isExpiredMedia:"+position);
                }
                if(mMessageList.get(position).getMsgType() == 1){
                    LogUtil.debug("handleDataDebug","select:"+position+((IMImageMsg)mMessageList.get(position)).getLocalPath());
                }else if(mMessageList.get(position).getMsgType() == 2){
                    LogUtil.debug("handleDataDebug","select:"+position+((IMVideoMsg)mMessageList.get(position)).getLocalPath());
                }
            }


            LogUtil.debug(TAG,"index:"+mImageIndex);
            LogUtil.debug(TAG,"position:"+position);
            // For example, swiping to page 2 with no load in progress and more history possible
            // starts loadMoreMedia; page 3 and beyond do not.
            if (!mLoadingMessage && mHadMore && mImageIndex < LOAD_MORE_INDEX && mImageIndex < mMessageList.size()) {
                loadMoreMedia();
            }

            if (position < mMessageList.size() && !mMessageList.get(position).isExpiredMedia()) {
                // When the file is already local the ring is hidden, and the play icon is shown
                // only for a video.
                if(hasOriginal(mMessageList.get(position))){
                    LogUtil.debug("loadOriginalDebug",position+"原图存在");
                    hideProgress();
                    addPlayBtn(position);

                }else {
                    LogUtil.debug("loadOriginalDebug",position+"原图不存在");
                    if(mMessageList != null && position < mMessageList.size()){
                        // Without a local file, a video still gets its play icon, whose click
                        // tries again; an image instead shows an empty ring and hands the message
                        // to ImManager.deleteMessage, and mIChatDownListener updates the ring when
                        // events for this message id arrive.
                        addPlayBtn(position);
                        IMMsg message = mMessageList.get(position);
                        if (message.getMsgType() == 1) {
                            showProgress(0);
                            ImManager.getInstance().deleteMessage(message);
                        }
                    }
                }
            }



        }catch (Exception e){

        }

    }

    /**
     * Synchronized check-and-set of mLoadingMessage so that only one history chain is started; the
     * flag is cleared later by handleLoadResult.
     */
    private synchronized void loadMoreMedia() {
        if (!mLoadingMessage) {
            mLoadingMessage = true;
            ImManager.getInstance().loadMessageHistory(mGroupRelation.getGroupId(), mFirstMsg, PAGE_SIZE, mCallBackLoadMessage);
        }
    }


    /**
     * Receives each history batch and moves its handling onto the UI thread, because it changes
     * the pager's list and views.
     */
    private ValueCallback<ArrayList<IMMsg>> mCallBackLoadMessage = new ValueCallback<ArrayList<IMMsg>>() {
        @Override
        public void onSuccess(ArrayList<IMMsg> data) {
            handleLoadResult(data);
        }

        @Override
        public void onError(int code, String msg) {
        }

        public void handleLoadResult(final ArrayList<IMMsg> data) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // After a non-empty batch another page is requested right away while
                        // handleMoreData reports that the current page is still below
                        // LOAD_MORE_INDEX; otherwise the chain ends and the loading flag is
                        // cleared.
                        if (data != null && !data.isEmpty()) {
                            boolean handleResult = handleMoreData(data);
                            mHadMore = data.size() < PAGE_SIZE || mHadMore;
                            // The first message of the batch becomes the anchor for the next
                            // history request.
                            mFirstMsg = data.get(0);
                            if (!isFinishing() && mHadMore && handleResult) {
                                ImManager.getInstance().loadMessageHistory(mGroupRelation.getGroupId(), mFirstMsg, PAGE_SIZE, mCallBackLoadMessage);
                            } else {
                                mLoadingMessage = false;
                            }

                        } else {
                            // A null or empty batch counts as the end of history, so page
                            // selections stop triggering loads.
                            mHadMore = false;
                            mLoadingMessage = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        }
    };

    /**
     * Sets the ring to the given percentage and shows it, hiding the play icon so only one of the
     * two overlays is visible.
     */
    private synchronized void showProgress(int down) {
        if (mIvPlay != null)
            mIvPlay.setVisibility(View.GONE);
        if (progressbar != null) {
            progressbar.setProgress(down);
            progressbar.setVisibility(View.VISIBLE);
        }
    }

    public synchronized void hideProgress() {
        if (progressbar != null)
            progressbar.setVisibility(View.GONE);
    }

    public void hidePlayBtn() {
        if (mIvPlay != null) {
            LogUtil.debug("previewMediaMoreDebug","hidePlayBtn:");
            mIvPlay.setVisibility(View.GONE);
        }

    }

    public synchronized void showPlayBtn() {
        if (progressbar != null)
            progressbar.setVisibility(View.GONE);
        if (mIvPlay != null)
            mIvPlay.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the play icon and binds its click only when the page at position is a video; every
     * other type hides the icon.
     */
    private void addPlayBtn(final int position) {
        if (mMessageList == null || mIvPlay == null || position >= mMessageList.size()) return;
        final IMMsg message = mMessageList.get(position);
        if (message.getMsgType() == 2) {
            showPlayBtn();
            mIvPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The local path is checked at click time, so a download that finished after
                    // the icon was shown starts playback with MicroVideoPlayActivity.
                    if (hasOriginal(mMessageList.get(position))) {
                        IMVideoMsg video = (IMVideoMsg) message;
                        Intent intent = new Intent(PreviewChatMediaActivity.this, MicroVideoPlayActivity.class);
                        intent.putExtra("filepath", video.getLocalPath());
                        intent.putExtra("fromChat", true);
                        startActivity(intent);
                    } else {
                        // Without a local file the click shows an empty ring and passes the
                        // message to ImManager.deleteMessage, the same as for an image on
                        // selection.
                        showProgress(0);
                        ImManager.getInstance().deleteMessage(message);
                    }
                }
            });
        }else{
            hidePlayBtn();
        }

    }

    /**
     * This method will be invoked when the current page is scrolled, either as part
     * of a programmatically initiated smooth scroll or a user initiated touch scroll.
     *
     * @param position             Position index of the first page currently being displayed.
     *                             Page position+1 will be visible if positionOffset is nonzero.
     * @param positionOffset       Value from [0, 1) indicating the offset from the page at position.
     * @param positionOffsetPixels Value in pixels indicating the offset from position.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Download callbacks can arrive off the UI thread, so each one moves to it with runOnUiThread
     * and finds its page by message id, because positions shift whenever older history is
     * prepended.
     */
    IChatDownListener mIChatDownListener = new IChatDownListener() {
        @Override
        public void onSuccess(String address, final String msgId, final String path) {
            LogUtil.debug("loadOriginalDebug","onSuccess");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int position = getPositionByMsgId(msgId);
                    if (position != -1 && mMessageList != null && position < mMessageList.size()) {
                        LogUtil.debug("loadOriginalDebug","position:"+position);
                        IMMsg msg = mMessageList.get(position);
                        if (msg.getMsgType() == 1) {
                            // Both media types store the downloaded path the same way, so
                            // hasOriginal becomes true for this page.
                            msg.setLocalPath(path);
                        } else if (msg.getMsgType() == 2) {
                            msg.setLocalPath(path);
                        }
                        if (msg.getMsgType() == 2) {
                            showPlayBtn();
                        }
                        // After the refresh the long-press and tap listeners are attached again to
                        // whatever view the adapter now holds for this position.
                        mAdapter.notifyDataSetChanged();
                        setOnChatMediaListener(position);
                    }
                    // The ring is hidden even when the message id matches no page.
                    hideProgress();
                }
            });

        }

        @Override
        public void onProgress(String address, final String msgId, final int progress) {
            LogUtil.debug("loadOriginalDebug","onProgress:"+progress);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int position = getPositionByMsgId(msgId);
                    // Progress is shown only for the page on screen; for example 45 sets the ring
                    // to 45, while 100 or more hides it.
                    if (position != -1 && mImageIndex == position) {
                        if (progress < 100) {
                            showProgress(progress);
                        } else
                            hideProgress();
                    }
                }
            });

        }

        @Override
        public void onFail(String address, final String msgId, final int errorCode) {
            LogUtil.debug("loadOriginalDebug","onFail:"+errorCode);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final int position = getPositionByMsgId(msgId);
                        if (position != -1 && mMessageList != null && position < mMessageList.size()) {
                            IMMsg msg = mMessageList.get(position);
                            hideProgress();

                            // A video first gets its play icon back so it can be tapped to try
                            // again; a 404 then hides it again.
                            if (msg.getMsgType() == 2) {
                                showPlayBtn();
                            }

                            // Code 404 marks the message as expired media, so later selections
                            // show neither overlay; 2002 shows the network-error text, and any
                            // other code shows the generic download-failure text.
                            if (errorCode == 404) { //原图已过期或删除
                                hidePlayBtn();
                                showOverdue(msgId);
                                mAdapter.notifyDataSetChanged();
                            } else if (errorCode == 2002) {
                                ToastUtils.showToast(PreviewChatMediaActivity.this, getResources().getString(R.string.internet_error));

                            } else {
                                ToastUtils.showToast(PreviewChatMediaActivity.this, getResources().getString(R.string.down_fail));
                            }
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    };

    /**
     * Called when the scroll state changes. Useful for discovering when the user
     * begins dragging, when the pager is automatically settling to the current page,
     * or when it is fully stopped/idle.
     *
     * @param state The new scroll state.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Sets the expired flag on the matching message and attaches the listeners for its page again;
     * an unknown id changes nothing.
     */
    private void showOverdue(String msgId) {
        LogUtil.debug("loadOriginalDebug","showOverdue:");
        int index = getPositionByMsgId(msgId);
        if (index != -1 && mMessageList != null && index < mMessageList.size()) {
            IMMsg msg = mMessageList.get(index);
            msg.setExpiredMedia(true);
            setOnChatMediaListener(index);
        }
    }


    /**
     * Returns the live list that backs the pager, not a copy.
     */
    public ArrayList<IMMsg> getmMessageList() {
        return mMessageList;
    }

    /**
     * Only acts when the adapter currently holds a view for position, which is cast to PhotoView;
     * pages without a view get no listeners and can be bound later by another call.
     */
    public void setOnChatMediaListener(final int position) {
        if (mAdapter.getCurrentView().containsKey(position)) {
            View rootView = mAdapter.getCurrentView().get(position);
            rootView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // Returning false leaves the long-press unconsumed after the dialog opens.
                    if (mAdapter.getDatas() == null || position >= mAdapter.getDatas().size()) return false;
                    if (position >= mMessageList.size()) return false;

                    MediaDialogHelper.showPreviewMediaDialog(PreviewChatMediaActivity.this, mAdapter.getDatas().get(position).getMsgId(),
                            mMessageList.get(position), mAddMessage);
                    return false;
                }
            });

            ((PhotoView) rootView).setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // A single tap on the photo leaves the preview through the same path as the
                    // back key.
                    goBack();
                }
            });
        }

    }

    /**
     * 添加拉取的更多消息
     */
    private boolean handleMoreData(ArrayList<IMMsg> messageList) {
        LogUtil.debug(TAG,"handleMoreData");
        // A null or empty list returns true, which lets the caller keep loading.
        if (messageList == null || messageList.isEmpty()) {
            return true;
        }
        if (mAddMessage == null) {
            mAddMessage = new ArrayList<IMMsg>();
        }
        // All messages are kept, whatever their type, and go in front of earlier ones so
        // mAddMessage stays in chat order.
        mAddMessage.addAll(0, messageList);
        int size = 0;
        // Walking backwards while inserting at 0 keeps the batch's order; for example [text, image
        // B, video C] puts C and then B at the front, giving [B, C, ...older pages], and size
        // becomes 2.
        for (int i = messageList.size() - 1; i >= 0; i--) {
            IMMsg msg = messageList.get(i);
            if (msg.getMsgType() == 1 || msg.getMsgType() == 2) {
                mMessageList.add(0, msg);
                size++;
            }
        }
        mAdapter.notifyDataSetChanged();

        if (size > 0) {
            // The current item moves forward by the number of pages inserted so the same message
            // stays on screen; for example page 1 plus 2 new pages becomes 3, which is not below
            // 3, so loading stops.
            int index = mViewPager.getCurrentItem() + size;
            mViewPager.setCurrentItem(index,false);
            return index < LOAD_MORE_INDEX;
        }
        // A batch with no images or videos returns true so the caller asks for the next page.
        return true;
    }

    /**
     * Returns the live list of loaded history, or null when no history has been loaded yet.
     */
    public ArrayList<IMMsg> getAddMessage() {
        return mAddMessage;
    }

    @Override
    public void onBackPressed() {
        // Sends the back key through goBack so that any loaded history is returned to the caller.
        goBack();
    }

    public void goBack() {
        // Loaded history is handed back through ChatDataCache with RESULT_OK; the result Intent
        // carries no extras, and when nothing was loaded no result is set.
        if (mAddMessage != null && !mAddMessage.isEmpty()) {
            Intent data = new Intent();
            //添加成功，设置result
            ChatDataCache.getInstance().setSecondMessageList(mAddMessage);
            setResult(Activity.RESULT_OK, data);
        }
        // Clears the full-screen state set in onCreate before the activity closes.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        finish();
    }


}
