/*
 * Shows one month of cloud photos or videos in a pull-to-refresh list that loads more pages as the
 * user scrolls. onViewCreated runs setup in a set order: initView reads picCloudInfo, position and
 * fileType from the bundle; the presenter is created; message handlers are registered; then
 * initLocalData builds the adapter and asks for the first page. The presenter answers through
 * onGetPicCloud, which clears or appends to mPicCloudInfos and the adapter together. update_photo
 * and update_video messages remove deleted items by id. Item clicks open either the video player
 * or the image preview.
 */
package com.bridarex.school.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.model.PicCloud;
import com.bridarex.model.PicCloudInfo;
import com.bridarex.model.PicCloudList;
import com.bridarex.model.PicCloudMonth;
import com.bridarex.school.adapter.AlbumListAdapter;
import com.bridarex.school.model.PhotoModel;
import com.bridarex.school.presenter.RecordLifeContract;
import com.bridarex.school.presenter.RecordLifePresenter;
import com.bridarex.school.ui.activity.MicroVideoPlayActivity;
import com.bridarex.school.ui.activity.PreviewAlbumImageActivity;
import com.quatevex.common.message.CommandHandler;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.StringUtils2;
import com.lorreza.ptr.PtrDefaultHandler;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrHandler;
import com.lorreza.ptr.header.MaterialHeader;
import com.lorreza.ptr.loadmore.LoadMoreContainer;
import com.lorreza.ptr.loadmore.LoadMoreHandler;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class AlbumListFragment extends BaseFragment implements AlbumListAdapter.OnItemClickListener,RecordLifeContract.PicCloudView {

    @Bind(value = R.id.fl_schoolnews)
    PtrFrameLayout mFrameLayout;
    @Bind(value = R.id.lvc_schoolnews)
    LoadMoreListViewContainer mListViewContainer;
    @Bind(value = R.id.lv_listview_news)
    ListView mListView;


    private List<PicCloud> mPicCloudInfos ;
    //适配器
    private AlbumListAdapter mCloudAdapter;
    private RecordLifePresenter mRecordLifePresenter;
    private boolean isFirstLoad = false;

    private PicCloudInfo picCloudInfo;

    /**
     * Index of the month group, passed on to the preview and later returned as cloudphotoindex in
     * deletion messages.
     */
    private int mPostion;//所属哪个月分组

    /**
     * Type read from the bundle's "fileType" key (-1 when absent); the message handlers and
     * refresh requests use it.
     */
    private int mFileType;

    /**
     * Type parsed from picCloudInfo's filetype string; it picks the adapter's video mode, the
     * click behaviour and the type used when saving on destroy.
     */
    private int fileType;

    private int mPos;

    private String mDateFlag;

    /**
     * Guards load-more so that scrolling cannot start a second page request while one is pending;
     * onGetPicCloud clears it.
     */
    private boolean mIsLoading;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try{
            initView();
            initRecordLifePresenter();
            initHandlerMessage();
            // initLocalData must run after initView, because it reads picCloudInfo that initView
            // fills in. If any step throws, the steps after it are skipped.
            initLocalData();
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public String buildClassName() {
        // Any non-zero type adds it as a parameter, including -1 when the bundle had no fileType.
        return mFileType != 0 ? getClassNameWithParam(mFileType) : super.buildClassName();
    }

    private void initHandlerMessage() {
        MessageUtil.registerHandler("update_photo", new CommandHandler(toString()) {
            @Override
            public void onMessage(Map<String, Object> params, Bundle ext) {

                int fileType = (int) params.get("filetype");

                if (mFileType == fileType) {

                    try{

                        // The month group that the deletions belong to; -1 is not a valid group
                        // index, so it is skipped.
                        int postion = (int) params.get("cloudphotoindex");

                        List<String> delPics = (List<String>) params.get("deletedPics");
                        
                        if (postion != -1)//-1不能作为索引去做过滤
                            filter(delPics, postion);
                    }catch(Exception e){
                    }
                }
            }
        });

        MessageUtil.registerHandler("update_video", new CommandHandler(toString()) {
            @Override
            public void onMessage(Map<String, Object> params, Bundle ext) {

                int fileType = (int) params.get("filetype");

                try{

                    int postion = (int) params.get("cloudphotoindex");

                    List<String> delPics = (List<String>) params.get("deletedPics");

                    // Like update_photo, this handler compares filetype against mFileType
                    // before filtering.
                    if (postion != -1 && mFileType == fileType)//-1不能作为索引去做过滤
                        filter(delPics, postion);
                }catch(Exception e){
                }


            }
        });
    }

    /**
     * For each deleted id, scans that month's list from the adapter and removes the first item
     * whose photo id matches, ignoring case. The break right after remove stops the for-each loop
     * before its iterator is advanced past the change. If the month ends up empty or has no list,
     * the whole month group is removed. Example: deleting ids a and b from a month holding only a
     * and b removes the month.
     */
    private void filter(List<String> delPics, int postion) {


        if (delPics != null && delPics.size() > 0) {

            ArrayList<PicCloud> list = mCloudAdapter.getUrls(postion);

            //过滤
            for (String delid : delPics) {
                if (list != null && list.size() > 0) {
                    for (PicCloud ci : list) {
                        if (delid.equalsIgnoreCase(ci.getPhotoid())) {
                            list.remove(ci);
                            break;
                        }
                    }
                }
            }

            if (list == null || list.isEmpty()) {
                mCloudAdapter.removeMonth(postion);
            }

            mCloudAdapter.notifyDataSetChanged();

        }

    }

    private void initView() {

        try{
        //设置刷新
        MaterialHeader header = new MaterialHeader(getContext());
        header.setColorSchemeColors(getResources().getIntArray(R.array.refresh_colors));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header fills the width and wraps its
        // height.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, DisplayUtils2.dpToPx(15.0F), 0, DisplayUtils2.dpToPx(10.0F));
        header.setPtrFrameLayout(mFrameLayout);

        mFrameLayout.setLoadingMinTime(300);
        mFrameLayout.setEnabledNextPtrAtOnce(true);
        mFrameLayout.setDurationToCloseHeader(1000);
        mFrameLayout.setHeaderView(header);
        mFrameLayout.addPtrUIHandler(header);


        mFrameLayout.setPinContent(true);

        // Arguments come from mDataIn. A missing position or fileType falls back to -1, which
        // turns off the refresh and load-more setup below.
        if (mDataIn != null && mDataIn instanceof Bundle) {
            Bundle bundle = (Bundle) mDataIn;
            if (bundle != null) {
                picCloudInfo = (PicCloudInfo) bundle.getSerializable("picCloudInfo");
                mPostion = bundle.getInt("position", -1);
                mFileType = bundle.getInt("fileType", -1);
            }
        }

        if (picCloudInfo != null && mPostion != -1 && mFileType != -1) {
            //设置标题
            String title = getString(R.string.liferecord_yxc);
            // Uses the month string as the title, or the default string when it is blank.
            setHeaderTitle(picCloudInfo != null && !StringUtils2.isBlank(picCloudInfo.getMonthstr()) ? picCloudInfo.getMonthstr() : title);
            mTitleHeaderBar.getRightViewContainer().setVisibility(View.INVISIBLE);

            //黑色
            mTitleHeaderBar.getTitleTextView().setTextColor(Color.BLACK);


            mFrameLayout.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // Refresh is allowed only when the list itself cannot scroll further up.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    mRecordLifePresenter.refeshPicCloud(picCloudInfo.getMonthstr(), mFileType);
                }
            });

            mListViewContainer.useDefaultFooter();
            mListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
                @Override
                public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                    if(!mIsLoading){
                        mIsLoading=true;
                        // Asks for the next page of the same month; the reply arrives in
                        // onGetPicCloud.
                        mRecordLifePresenter.getPicCloud(picCloudInfo.getMonthstr(), mFileType);
                    }
                }
            });


            mListView.setDividerHeight(0);
        }

    }catch(Exception e){
        e.printStackTrace();
    }
    }


    @Override
    public void onDestroyView() {
        try{
            super.onDestroyView();

            if (mRecordLifePresenter != null) {
                if(picCloudInfo != null){
                    // Hands the current month to the presenter with the parsed fileType before the
                    // list and adapter are cleared below.
                    mRecordLifePresenter.savePicMonthAll(picCloudInfo.getMonthstr(), fileType);
                }

            }

            if (mPicCloudInfos != null)
                mPicCloudInfos.clear();
            mPicCloudInfos = null;

            if (mCloudAdapter != null) {
                mCloudAdapter.clearDatas();
                // With the adapter and list set to null, a presenter reply that comes in later
                // takes the early return in onGetPicCloud.
                mCloudAdapter = null;
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    private void initRecordLifePresenter() {
        mRecordLifePresenter = new RecordLifePresenter(null, this, mActivity);

    }

    private void initLocalData() {
        try{
            if (mPicCloudInfos == null)
                mPicCloudInfos = new ArrayList<PicCloud>();

            // Throws when picCloudInfo is null or its filetype is not numeric; the catch then
            // leaves the list without an adapter or a request.
            fileType = Integer.parseInt(picCloudInfo.getFiletype());

            mCloudAdapter = new AlbumListAdapter(this, this,fileType == 2);
            mListView.setAdapter(mCloudAdapter);

            // Marks the next successful reply as the first load, so that it replaces any old
            // contents instead of appending to them.
            isFirstLoad = true;
            showLoading();
            mRecordLifePresenter.refeshPicCloud(picCloudInfo.getMonthstr(), Integer.parseInt(picCloudInfo.getFiletype()));
        }catch(Exception e){
            e.printStackTrace();
        }


    }


    /**
     * Keeps the fragment's list and the adapter in step by appending the same page to both.
     * loadMoreFinish gets whether the list is still empty and whether more pages may follow.
     */
    private void notifyData(List<PicCloud> picCloudList, boolean hasMore) {
        mPicCloudInfos.addAll(picCloudList);

        mListViewContainer.loadMoreFinish(mPicCloudInfos.isEmpty(), hasMore);
        mCloudAdapter.addDatas(picCloudList);
    }

    private void showEmptyData() {
        // A reply with no photo list ends load-more with hasMore false.
        mListViewContainer.loadMoreFinish(mPicCloudInfos.isEmpty(), false);
        mCloudAdapter.notifyDataSetChanged();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onGetPicCloudMonthAll(int code, String errMsg, boolean isCache, PicCloudMonth pcMonth, String monthStr) {

    }

    @Override
    public List<PicCloudInfo> getPicCloudAllFromAdapter() {
        return null;
    }

    @Override
    public List<PicCloud> getPicMonthAllFromAdapter() {
        // Returns the list of every item loaded so far; it is null once the view has been
        // destroyed.
        return mPicCloudInfos;
    }

    @Override
    public void showError(String string) {
        hideLoading();
        // Stops the refresh spinner, which would otherwise stay open after a failed request.
        toastor.showToast(string);
        if(mFrameLayout!=null)
            mFrameLayout.refreshComplete();
    }

    @Override
    public void onGetPicCloud(int code, String msg, PicCloudList data) {
        hideLoading();
        // Covers replies that arrive after onDestroyView. mIsLoading is still reset so that a
        // later load-more is not blocked.
        if (mCloudAdapter == null || mPicCloudInfos == null || mFrameLayout == null) {
            mIsLoading = false;
            return;
        }
        if (code == 10000) {



            // The first load and a pull refresh both replace the current contents. Any other
            // successful reply is a load-more page and is appended.
            if (isFirstLoad) {
                mPicCloudInfos.clear();//首次加载需要清空
                isFirstLoad = false;
                mCloudAdapter.clearDatas();
            }

            if(mFrameLayout.isRefreshing()){
                mFrameLayout.refreshComplete();
                mPicCloudInfos.clear();//下拉刷新需要清空
                mCloudAdapter.clearDatas();
            }

            List<PicCloud> piclist = data.getPhotolist();
            if (piclist != null) {
                // A full batch of exactly 60 is taken to mean more may follow. Example: pages of
                // 60 and then 12 give hasMore true and then false, which ends load-more.
                notifyData(piclist, piclist.size() == 60);
            } else {
                showEmptyData();
            }


        }else{
            // On a non-10000 code nothing is shown or cleared; only the refresh header is closed.
            if(mFrameLayout.isRefreshing()){
                mFrameLayout.refreshComplete();
            }

        }
        mIsLoading = false;
    }



    @Override
    public void onItemClick(int pos, int index, List<PicCloud> urls,int thumbnailsize) {


        // Records the month of the clicked group from its first item, or null when the group is
        // empty.
        mDateFlag = urls !=null && !urls.isEmpty() ? urls.get(0).getMonthstr() : null;

        // Type 2 plays the clicked video from its URL and id; any other type opens the swipeable
        // image preview.
        if(fileType ==2){
            //视频播放
            PicCloud picCloud =  urls.get(pos);
            MicroVideoPlayActivity.startAct(mActivity,pos,picCloud.getPhotourl(),picCloud.getPhotoid(),true);
        }else{
            //图片查看
            PhotoModel photoModel = new PhotoModel();
            //获取网络图片url
            ArrayList<String> bigPics = new ArrayList<>();
            ArrayList<String> photoids = new ArrayList<>();
            // Builds two parallel lists so that the preview's URL at each index matches the photo
            // id at the same index.
            for (PicCloud picCloud : urls) {
                bigPics.add(picCloud.getPhotourl());
                photoids.add(picCloud.getPhotoid());
            }

            HashMap<String, Object> params = new HashMap<>();
            params.put("photoid", photoids);//照片id集合
            // Uses the same key name that the update_photo handler reads back to find the month
            // group for deletions.
            params.put("cloudphotoindex", mPostion);//从哪个列表进去

            photoModel.setParams(params);
            photoModel.setBigPics(bigPics);
            photoModel.setCurrentPos(pos);
            photoModel.setCanDelete(true);
            photoModel.setThumb(AlbumListAdapter.getThumbPicList(bigPics));

            IntentBuilder.createFromActivity(mActivity,PreviewAlbumImageActivity.class).putSerializable("previewiamges",photoModel).putInt("thumbsize",thumbnailsize).start();

        }

    }

}
