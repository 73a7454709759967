/*
 * Shows a paged, pull-to-refresh list of cloud pictures or videos, either all of them or one
 * month's, as chosen by the intent extras "videoType", "all" and "requestMonth". At start it shows
 * any cached items from PicCloudCache and begins a refresh. Pull-down requests page 1 and replaces
 * the list; pull-up requests the next page unless the last reply came back short. Replies for
 * request ids 1127 and 1128 are applied on the UI thread and saved to the cache together with the
 * page index. Tapping an item plays a video or opens RecordPicScanActivity, and a broadcast from
 * that screen writes edited pictures back into the row and the cache.
 */
package com.bridarex.liferecord;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.http.request.HttpRequestServer;
import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.bridarex.picture.RecordPicScanActivity;
import com.calvorix.events.EventTracker;
import com.elraro.cache.PicCloudCache;
import com.elraro.entity.PicCloud;
import com.elraro.entity.ret.RetPicCloud;
import com.elraro.util.KBBApplication;
import com.elraro.util.ToastUtil;
import com.ui.adapter.AlbumsDetailListAdapter;
import com.widget.pulltorefresh.PullToRefreshBase;
import com.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

public class AlbumsDetailActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener2<ListView>{

    private PullToRefreshListView mListView;
    private AlbumsDetailListAdapter mAdapter;
    private HttpRequestServer mHttpRequestServer;

    /**
     * Page size for both request kinds; a reply with fewer items than this marks the end of the
     * list.
     */
    private static int PAGE_SIZE = 60;
    /**
     * Set by the last refresh gesture, so onResponse knows whether to replace the list (true) or
     * append to it (false).
     */
    private boolean mPullDown = false;
    /**
     * Becomes true once a reply holds fewer than PAGE_SIZE items; after that, pull-up shows a "no
     * more" toast instead of sending a request.
     */
    private boolean mFrushBottom = false;
    //当前请求时的页码索引
    private int mCurPageIndex = 0;
    /**
     * Id of the tapped row, kept so the picscan broadcast can replace that row's pictures.
     */
    private int mPos;
    /**
     * Month string of the tapped row's first item, used as the key when that row's cache entry is
     * updated.
     */
    private String mDateFlag;

    /**
     * Handles two actions: the picture list sent back by the picture viewer, and a request to
     * reload the list from the top.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if ("com.bridarex.record.picscan".equals(intent.getAction())) {
                    ArrayList<PicCloud> clouds = (ArrayList<PicCloud>) intent
                            .getSerializableExtra("pic_clouds");
                    // Replaces the row tapped in onItemClick with the returned list, then updates
                    // the cache under the same month, type and date flag.
                    mAdapter.replace(mPos, clouds);

                    PicCloudCache.updateCache(getIntent().getStringExtra("requestMonth"),
                                              isVideoType(), mDateFlag, clouds);
                } else if ("com.bridarex.update.liferecord".equals(intent.getAction())) {

                    // Scrolls to the top and forces pull-from-start mode before setRefreshing, so
                    // the reload runs as a pull-down for page 1.
                    mListView.getRefreshableView().setSelection(0);
                    mListView.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    mListView.setRefreshing();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Posted with a one-second delay once the end of the list is reached; it closes the pull-up
     * indicator and shows the no-more-messages toast.
     */
    protected Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                mListView.onRefreshComplete();
                ToastUtil.show(AlbumsDetailActivity.this, R.string.messagedetail_nomoremsg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void initAfterLogin() {

    }

    @Override
    protected void initLayout() {
        // Records one of four tracking events, chosen by all versus by-month and video versus
        // picture.
        if(isAll()) {
            if(isVideoType()){
                EventTracker.track("02_06_01_intoAllVideo");
            }else {
                EventTracker.track("02_05_01_intoAllPicture");
            }
        }else{
            if(isVideoType()){
                EventTracker.track("02_08_01_intoVideoByMonth");
            }else {
                EventTracker.track("02_07_01_intoPictureByMonth");
            }
        }
        setContentView(R.layout.activity_albums_detail);
        mHttpRequestServer = new HttpRequestServer();
        mHttpRequestServer.setResponseListener(this);
        initController();
        // From Android 13 (TIRAMISU) the picscan receiver is registered with
        // RECEIVER_NOT_EXPORTED.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReceiver, new IntentFilter("com.bridarex.record.picscan"),
                             Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, new IntentFilter("com.bridarex.record.picscan"));
        }
        registerReceiver(mReceiver, new IntentFilter("com.bridarex.update.liferecord"));
        // 不用手动下拉刷新
        mListView.setRefreshing();
    }

    private void initController(){
        ((TextView) findViewById(R.id.topbarTv)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.iv_back).setOnClickListener(this);
        mListView = (PullToRefreshListView)findViewById(R.id.list);
        // BOTH turns on pull-down (reload page 1) and pull-up (next page).
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(this);
        mAdapter = new AlbumsDetailListAdapter(this, R.layout.item_albums_detail,this,isVideoType());
        mListView.setAdapter(mAdapter);
        try {
            // Cached items for this month and type appear at once, and the cached page index lets
            // paging resume where the cache left off; if the cache throws, the list stays empty
            // and the index stays 0.
            ArrayList<PicCloud> clouds = PicCloudCache.getPicClouds(
                    getIntent().getStringExtra("requestMonth"),isVideoType());
            if(clouds != null && !clouds.isEmpty()) {
                mAdapter.addDatas(clouds);
            }
            mCurPageIndex = PicCloudCache.getPageIndex(getIntent().getStringExtra("requestMonth"),isVideoType());
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void customFinishActivity(Intent data) {
        finish();
    }

    @Override
    protected void userTickoff() {

    }

    @Override
    public void onBackPressed() {
        // Clears the application's record-start flag before leaving; the back button and opening
        // the picture viewer do the same.
        KBBApplication.getInstance().setIsRecordStart(false);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        try {
            // A single call removes the receiver for both filters; an exception is only logged, so
            // onDestroy still reaches super.
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private int getFileType(){
        // File type sent to the server: 2 for video, 1 for pictures.
        return isVideoType()?2:1;
    }

    private boolean isVideoType() {
        return getIntent().getBooleanExtra("videoType", false);
    }

    private boolean isAll() {
        // Defaults to true, so without the "all" extra the activity lists everything.
        return getIntent().getBooleanExtra("all", true);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPullDown = true;
        if(isAll()) {
            // Pull-down always asks for page 1; onResponse then clears the list and sets the index
            // to 1.
            mHttpRequestServer.requestAllPicCloud("", PAGE_SIZE, 1,getFileType());
        }else{
            mHttpRequestServer.requestPicCloudByMonth("", PAGE_SIZE, 1,
                    getIntent().getStringExtra("requestMonth"), getFileType());
        }
    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPullDown = false;
        // For example, if page 3 returned 40 of 60 items, pull-up only shows the toast after one
        // second. Otherwise it asks for mCurPageIndex+1, such as page 4 after page 3; the index
        // moves only when onResponse gets a successful reply.
        if(mFrushBottom) {
            mListView.postDelayed(mRunnable, 1000);
        }else{
            if(isAll()) {
                mHttpRequestServer.requestAllPicCloud("", PAGE_SIZE, mCurPageIndex+1,getFileType());
            }else{
                mHttpRequestServer.requestPicCloudByMonth("", PAGE_SIZE, mCurPageIndex+1,
                        getIntent().getStringExtra("requestMonth"), getFileType());
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try{
            // The row id and the month of its first item are kept, so the broadcast from the
            // viewer can update this row and its cache entry.
            mPos = (int)id;
            ArrayList<PicCloud> urls = mAdapter.getUrls(mPos);
            // An empty or null list gives a null date flag.
            mDateFlag = (urls==null||urls.isEmpty())?null:urls.get(0).getMonthstr();
            Log.d("444","date flag :" + mDateFlag);
            if(isVideoType()){
                // Video items open the player directly with the item's URL and its photo id, which
                // must parse as an int.
                MicroVideoPlayActivity.startAct(this,urls.get(position).getPhotourl(),Integer.parseInt(urls.get(position).getPhotoid()),true);
                return;
            }
            Intent intent = new Intent(this,RecordPicScanActivity.class);
            // The picture viewer receives the tapped index, the row's list, and an event code: 1
            // for all, 2 for by-month.
            intent.putExtra("picture_index",position);
            intent.putExtra("pic_clouds", urls);
            intent.putExtra("zth_event",isAll()?1:2);
            KBBApplication.getInstance().setIsRecordStart(false);
            startActivity(intent);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(int nRequestId, String returnCode, Object result) {
        // List and adapter changes are posted to the UI thread, while super.onResponse runs at
        // once, before the posted work.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (nRequestId == 1127||
                        nRequestId == 1128) {
                        // The refresh indicator is closed for either request id, whatever the
                        // outcome.
                        mListView.onRefreshComplete();
                        // Only returnCode "-30000" carries a parsed RetPicCloud; inside it,
                        // "10000" means success, and any other code shows the server message.
                        if ("-30000".equals(returnCode)) {
                            RetPicCloud ret = (RetPicCloud) result;
                            if ("10000".equals(ret.getReturncode())) {
                                // For example, after pages 1 and 2 the index is 2; a pull-down
                                // resets it to 1 with a fresh list, while a successful pull-up
                                // makes it 3.
                                if (mPullDown) {
                                    mAdapter.clearDatas();
                                    mCurPageIndex = 1;
                                } else {
                                    mCurPageIndex++;
                                }
                                mFrushBottom = ret.getPhotolist().size() < PAGE_SIZE ? true : false;
                                mAdapter.addDatas(ret.getPhotolist());
                                // The cache stores this page's items with the new index, so a
                                // reopened screen resumes from it.
                                PicCloudCache.saveCache(getIntent().getStringExtra("requestMonth"),
                                                        isVideoType(), ret.getPhotolist(), mCurPageIndex);
                            } else {
                                ToastUtil.show(AlbumsDetailActivity.this, ret.getMessage());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        super.onResponse(nRequestId, returnCode, result);
    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled: it clears the record-start flag and closes the screen.
        switch(view.getId()){
            case R.id.iv_back:
                KBBApplication.getInstance().setIsRecordStart(false);
                finish();
                break;
        }
    }
}
