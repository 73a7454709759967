package com.bridarex.school.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.common.imagepicker.bean.ImageItemWithGps;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.User.UserContract;
import com.bridarex.base.AppContext;
import com.bridarex.base.params.AppParams;
import com.bridarex.base.ui.BaseFragmentNew;
import com.bridarex.base.ui.MainActivity;
import com.bridarex.coupon.presenter.CouponContract;
import com.bridarex.growupguide.GrowupDataChangeManage;
import com.bridarex.model.AlbumCover;
import com.bridarex.model.LifeRecord;
import com.bridarex.model.RecordLifeList;
import com.bridarex.model.growupguide.GrowupRecommandItem;
import com.bridarex.model.growupguide.GrowupStayGuide;
import com.bridarex.msg.HomeMessageManager;
import com.bridarex.msg.MsgContract;
import com.bridarex.school.adapter.ParentRecyclerAdapter;
import com.bridarex.school.adapter.PhotoGroupAdapter;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.RecordLifeContract;
import com.bridarex.school.presenter.RecordLifePresenter;
import com.bridarex.school.ui.activity.PublishLifeRecordActivtiy;
import com.bridarex.school.ui.activity.RecommendUploadPhotoGroupActivity;
import com.bridarex.school.ui.views.PhotoCarouselView;
import com.bridarex.school.ui.views.loadmore.LifeGrowPtrListView;
import com.bridarex.school.ui.views.loadmore.PullMode;
import com.bridarex.school.util.GrowupRecommandGuideController;
import com.bridarex.school.util.GrowupStayGuideController;
import com.bridarex.utils.Command.ITaskContract;
import com.bridarex.utils.StatsUtils;
import com.bridarex.utils.Upload.UploadTaskListener;
import com.bridarex.video.IVideoAd;
import com.bridarex.video.VideoPresenter;
import com.calvorix.base.XActivity;
import com.calvorix.events.EventTracker;
import com.calvorix.message.MessageCenter;
import com.calvorix.message.MessageReceiver;
import com.calvorix.view.banner.BannerModel;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.DensityUtils;
import com.quatevex.common.utils.LogUtil2;
import com.quatevex.common.utils.StringUtils3;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.JsonUtils;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Home fragment.
 *
 */
public class HomeFragmentNew extends BaseFragmentNew implements View.OnClickListener,
        UserContract.BabyLatestJoinSchoolInfoView,
        UserContract.CloudAlbumNumView,
        UserContract.RecordLifeView,
        MainActivity.OnActivityForResultListner,
        CouponContract.HomeCouponView,
        GrowupDataChangeManage.OnChangeListener, MsgContract.MsgHomeView,
        ParentRecyclerAdapter.ParentItemClickListener,
        FunModelContract.FavoritesView,
        FunModelContract.JoinRemoveDialogView,
        RecordLifeContract.SchoolView,
        ITaskContract.View,
        UploadTaskListener,IVideoAd,IHandlerMessage,
        InputMethodUtils.OnSoftKeyboardChangeListener {

    private TextView mTvRecordFilter;

    @Bind(R.id.lv_listview)
    LifeGrowPtrListView mListView;
    FrameLayout flPhotoGuide;
    protected List<LifeRecord> mLifeRecords;
    private AlbumCover mAlbumCover;
    private RecordLifePresenter mRecordLifePresenter;
    private VideoPresenter mVideoPresenter;

    private CommonHandler mCommonHandler;
    private List<String> timeString = new ArrayList<>();
    private View mCommonGuideView;

    /**
     * Runs only while the fragment is attached, since detached fragments have no views to update.
     * Only NumberFormatException is caught, so any other exception from this body reaches the
     * caller.
     */
    @Override
    public void onRefresh(@NonNull RecordLifeList data, boolean pNeedNotify) {
        try {
            if (isAdded()) {
                StatsUtils.onEvent("02_01_44_RefreshHome");
                if (mListView != null) {
                    // The pull indicator is closed only when the refresh was started from the top;
                    // other modes leave it as is.
                    if (mListView.getCurMode() == PullMode.FROM_START) {
                        mListView.refreshComplete();
                    }
                }
                HomeMessageManager.getInstance().clearFlag(19);
                // Cached time labels are dropped so the new list does not reuse labels from the
                // previous data.
                timeString.clear();
                mAlbumCover = data.getAlbumcover();
                if (mRecordLifePresenter != null) {
                    mRecordLifePresenter.saveRecords(data);
                }
                initFirstData(data);
                refreshLifeRecordList(data.getGrowuplist());
                if (isNeedShowRecordFilter()) {
                    mTvRecordFilter.setVisibility(View.VISIBLE);
                } else {
                    mTvRecordFilter.setVisibility(View.GONE);
                }

                // Two exclusive paths: the cloud album guide list, or the resident guide with its
                // recommended groups.
                if(isNeedShowPhotoGroupList(data.getGrowuplist())){//云相册引导
                    if(!StringUtils3.isEmpty(data.getGrowthtips())){
                        tvGuideDoc.setText(data.getGrowthtips());
                    }
                    // Any resident or recommend guide view is removed first, so an old guide never
                    // stays above the album list.
                    flPhotoGuide.removeAllViews();
                    vVerticalLine.setVisibility(View.GONE);
                    LogUtil2.debug("guide_log","下拉刷新，获取为空引导");
                    configPhotoGroupList(data.getGrowuplist());
                }else{//常驻引导
                    tvGuideDoc.setVisibility(View.GONE);
                    vVerticalLine.setVisibility(View.VISIBLE);
                    setPageAdapter(0);
                    changeTopBar();
                    mListView.setDividerHeight(0);
                    hideLoading();
                    LogUtil2.debug("guide_log","下拉刷新，获取常驻引导");
                    getGrowupStayGuide();
                }

                mVideoPresenter.refresh();
                List<LifeRecord> lifeRecords = data.getGrowuplist();
                // "1" is sent only when the list is non-empty and its first record is not flagged
                // isdefault "1". An empty list or a default placeholder on top both report "0".
                if (lifeRecords!=null&&!lifeRecords.isEmpty()&&!"1".equalsIgnoreCase(lifeRecords.get(0).getIsdefault())) {
                    recordSizeState="1";
                } else {
                    recordSizeState="0";
                }
                HashMap<String ,String > params=new HashMap<String, String>();
                params.put("album",recordSizeState);
                EventTracker.onEvent("02_01_01_intoHomeSpace", JsonUtils.toJson(params));
            }
        } catch (NumberFormatException pE) {
            pE.printStackTrace();
        }
    }


    private String recordSizeState;
    private View vVerticalLine;
    private TextView tvGuideDoc;
    private GrowupStayGuideController mGrowupStayGuideController;
    private GrowupRecommandGuideController growupRecommandGuideController;

    /**
     * 获取引导
     */
    private void getGrowupStayGuide(){
        try{
            // A new controller is built on every refresh, and it replaces the previous reference.
            mGrowupStayGuideController = new GrowupStayGuideController((XActivity) getActivity(), new GrowupStayGuideController.OnGetGrowupStayListener() {
                @Override
                public void onGrowupStayGuideSuccess(GrowupStayGuide item) {
                    showCommonPhotoGuide(item);
                }

                @Override
                public void onGrowupRecommandGuideSuccess(ArrayList<GrowupRecommandItem> growupRecommandItems, String title, boolean hasPublish) {
                    // The shared list in GrowupDataChangeManage is cleared and refilled in place,
                    // so every holder of that list sees the new items.
                    GrowupDataChangeManage.getInstance().getRecommandItems().clear();
                    GrowupDataChangeManage.getInstance().getRecommandItems().addAll(growupRecommandItems);
                    mRecommandTitle = title;
                    HashMap<String, String> data = new HashMap<>();
                    data.put("guidetype", "6");
                    LogUtil2.debug("guide_log","常驻引导推荐类型:6 显示，统计显示次数");
                    EventTracker.onEvent("53_02_photoguide", JsonUtils.toJson(data));

                    showRecommandPhotoGuide(hasPublish);
                    // The fragment registers with GrowupDataChangeManage here, after the recommend
                    // guide has been drawn from the shared list.
                    GrowupDataChangeManage.getInstance().addOnChangeListener(HomeFragmentNew.this);//添加监听
                }
            });
            mGrowupStayGuideController.requestGuide();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 获取全量推荐引导
     */
    private void getGrowupRecommandGuide(){
        if(mGrowupStayGuideController != null){
            mGrowupStayGuideController.showRecommandPhotos();
        }
    }

    @Override
    public void onDelete(int position) {
        try {
            // Removes from the same shared list the guide was built from. An out-of-range position
            // throws and is swallowed by the catch. The redraw passes false, which hides the red
            // point. If fewer than three items remain, the guide is cleared.
            GrowupDataChangeManage.getInstance().getRecommandItems().remove(position);
            showRecommandPhotoGuide(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 常规引导显示
     */
    private void showCommonPhotoGuide(GrowupStayGuide item){
        try{
            HashMap<String, String> data = new HashMap<>();
            data.put("guidetype", String.valueOf(item.getType()));
            LogUtil2.debug("guide_log","常驻引导类型:" +item.getType() + "显示，统计显示次数");
            EventTracker.onEvent("53_02_photoguide", JsonUtils.toJson(data));
            flPhotoGuide.removeAllViews();
            // Inflated once and then reused. The removeAllViews above detaches it first, because
            // adding a view that still has a parent throws.
            if(mCommonGuideView == null){
                mCommonGuideView = LayoutInflater.from(getContext()).inflate(R.layout.inflate_liferecord_guide_common,flPhotoGuide,false);
            }
            mCommonGuideView.setVisibility(View.VISIBLE);
            flPhotoGuide.addView(mCommonGuideView);
            ImageView ivPhoto = (ImageView) mCommonGuideView.findViewById(R.id.iv_photo);
            // An empty path list throws here. The catch then leaves the title, the content and the
            // click listeners of this guide unset.
            Glide.with(HomeFragmentNew.this).load(item.getImagePaths().get(0)).asBitmap().placeholder(R.drawable.default_image).into(ivPhoto);
            ((TextView)mCommonGuideView.findViewById(R.id.tv_title)).setText(item.getTitledesc());
            ((TextView)mCommonGuideView.findViewById(R.id.tv_content)).setText(item.getContentdesc());
            mCommonGuideView.findViewById(R.id.iv_close).setOnClickListener(this);
            mCommonGuideView.findViewById(R.id.card_view_guide).setOnClickListener(this);
            mCommonGuideView.findViewById(R.id.card_view_guide).setTag(item);
            // Receivers are keyed by this fragment's toString(). When the message arrives, the
            // resident guide is hidden and the controller is asked for the full recommend guide.
            MessageCenter.register("close_album_stay_guide", new MessageReceiver(toString()) {
                @Override
                public void onMessage(Map<String, Object> pExtra, Bundle pData) {
                    LogUtil2.debug("guide_log","上传常驻引导, 显示推荐引导");
                    mCommonGuideView.setVisibility(View.GONE);
                    getGrowupRecommandGuide();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private PhotoCarouselView photoCarouselViewLeft;
    private PhotoCarouselView photoCarouselViewMiddle;
    private PhotoCarouselView photoCarouselViewRight;
    private PhotoGroupAdapter photoGroupAdapter;

    private View mRecommendGuideView;
    private Runnable randomPlayTask;
    private String mRecommandTitle;

    /**
     * 推荐引导显示
     */
    private void showRecommandPhotoGuide(boolean hasPublish){
        try{
            List<GrowupRecommandItem> growupRecommandItems = GrowupDataChangeManage.getInstance().getRecommandItems();
            // The layout shows exactly three groups, read at indexes 0 to 2, so fewer than three
            // items clears the container and stops the carousel task.
            if(growupRecommandItems != null && growupRecommandItems.size() >= 3){
                flPhotoGuide.removeAllViews();
                if(mRecommendGuideView == null){
                    mRecommendGuideView = LayoutInflater.from(SBApplication.getInstance().getApplicationContext()).inflate(R.layout.inflate_liferecord_guide_recommend,flPhotoGuide,false);
                }
                flPhotoGuide.addView(mRecommendGuideView);
                mRecommendGuideView.findViewById(R.id.card_view_recommend_guide).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mRecommendGuideView.findViewById(R.id.view_red_point).setVisibility(View.GONE);
                        IntentBuilder.with(getActivity(), RecommendUploadPhotoGroupActivity.class).start();
                    }
                });
                ((TextView)mRecommendGuideView.findViewById(R.id.tv_recommend_upload_title)).setText(!StringUtils3.isEmpty(mRecommandTitle) ? mRecommandTitle : "");
                ((TextView)mRecommendGuideView.findViewById(R.id.tv_groups)).setText(growupRecommandItems.size() + "组");
                mRecommendGuideView.findViewById(R.id.view_red_point).setVisibility(hasPublish ? View.VISIBLE : View.GONE);
                final CardView cardViewLeft = ((CardView)mRecommendGuideView.findViewById(R.id.card_view_left));
                ViewTreeObserver vtobleft = cardViewLeft.getViewTreeObserver();
                vtobleft.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on the first layout pass, so the height is
                        // set only once. A width of 0 means the card is not measured yet, and the
                        // height is left alone. Example: a width of 300 px gives 300 * 57 / 100 =
                        // 171 px.
                        cardViewLeft.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        int width = cardViewLeft.getWidth();
                        if(width != 0){
                            int height = (width * 57) / 100;
                            LogUtil2.debug("guide_log", "h=" + height);
                            // The cast assumes the card sits directly in a LinearLayout.
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cardViewLeft.getLayoutParams();
                            params.height = height;
                            cardViewLeft.setLayoutParams(params);
                        }
                    }
                });
                cardViewLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startPublishLifeFromRecommand(0);
                    }
                });
                final CardView middleLeft = ((CardView)mRecommendGuideView.findViewById(R.id.card_view_middle));
                ViewTreeObserver vtobmiddle = middleLeft.getViewTreeObserver();
                vtobmiddle.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Same one-shot sizing as the left card: the height is 57% of the measured
                        // width.
                        middleLeft.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        int width = middleLeft.getWidth();
                        if(width != 0){
                            int height = (width * 57) / 100;
                            LogUtil2.debug("guide_log", "h=" + height);
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) middleLeft.getLayoutParams();
                            params.height = height;
                            middleLeft.setLayoutParams(params);
                        }
                    }
                });
                middleLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startPublishLifeFromRecommand(1);
                    }
                });
                final CardView rightLeft = ((CardView)mRecommendGuideView.findViewById(R.id.card_view_right));
                ViewTreeObserver vtobright = rightLeft.getViewTreeObserver();
                vtobright.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Same one-shot sizing as the left card: the height is 57% of the measured
                        // width.
                        rightLeft.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        int width = rightLeft.getWidth();
                        if(width != 0){
                            int height = (width * 57) / 100;
                            LogUtil2.debug("guide_log", "h=" + height);
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rightLeft.getLayoutParams();
                            params.height = height;
                            rightLeft.setLayoutParams(params);
                        }
                    }
                });
                rightLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startPublishLifeFromRecommand(2);
                    }
                });
                List<ImageItemWithGps> imageItemWithGpseft = growupRecommandItems.get(0).getImageItems();
                List<BannerModel> eftModels = new ArrayList<>();
                for (ImageItemWithGps item : imageItemWithGpseft) {
                    eftModels.add(new BannerModel(null, item.getPath()));
                }
                photoCarouselViewLeft = ((PhotoCarouselView)mRecommendGuideView.findViewById(R.id.photo_book_left));
                ((TextView)mRecommendGuideView.findViewById(R.id.photo_book_left_name)).setText(growupRecommandItems.get(0).getName());
                photoCarouselViewLeft.setUp(eftModels);

                List<ImageItemWithGps> imageItemWithGpsmiddle = growupRecommandItems.get(1).getImageItems();
                List<BannerModel> middles = new ArrayList<>();
                for (ImageItemWithGps item : imageItemWithGpsmiddle) {
                    middles.add(new BannerModel(null, item.getPath()));
                }
                photoCarouselViewMiddle = ((PhotoCarouselView)mRecommendGuideView.findViewById(R.id.photo_book_middle));
                photoCarouselViewMiddle.setOnClickListener(this);
                ((TextView)mRecommendGuideView.findViewById(R.id.photo_book_middle_name)).setText(growupRecommandItems.get(1).getName());
                photoCarouselViewMiddle.setUp(middles);
                // Only the middle carousel starts at once. The random task below takes over after
                // 10 s.
                photoCarouselViewMiddle.beginPlay();

                List<ImageItemWithGps> imageItemWithGpsright = growupRecommandItems.get(2).getImageItems();
                List<BannerModel> rights = new ArrayList<>();
                for (ImageItemWithGps item : imageItemWithGpsright) {
                    rights.add(new BannerModel(null, item.getPath()));
                }
                photoCarouselViewRight = ((PhotoCarouselView)mRecommendGuideView.findViewById(R.id.photo_book_right));
                photoCarouselViewRight.setOnClickListener(this);
                ((TextView)mRecommendGuideView.findViewById(R.id.photo_book_right_name)).setText(growupRecommandItems.get(2).getName());
                photoCarouselViewRight.setUp(rights);

                // Any earlier task is removed before a new one is created, so only one
                // self-reposting chain runs on mCommonHandler.
                if (randomPlayTask != null) {
                    mCommonHandler.removeCallbacks(randomPlayTask);
                }
                randomPlayTask = new Runnable() {
                    @Override
                    public void run() {
                        try{
                            Random rand = new Random();
                            // Every 10 s one of the three carousels is chosen at random and the
                            // other two are stopped. The same carousel can be chosen again.
                            int i = rand.nextInt(3);
                            if(i == 0){
                                photoCarouselViewMiddle.stopPlay();
                                photoCarouselViewRight.stopPlay();
                                photoCarouselViewLeft.beginPlay();
                            }else if(i == 1){
                                photoCarouselViewLeft.stopPlay();
                                photoCarouselViewRight.stopPlay();
                                photoCarouselViewMiddle.beginPlay();
                            }else if(i == 2){
                                photoCarouselViewLeft.stopPlay();
                                photoCarouselViewMiddle.stopPlay();
                                photoCarouselViewRight.beginPlay();
                            }
                            // The task reposts itself, so it repeats until removeCallbacks is
                            // called with this instance.
                            mCommonHandler.postDelayed(this,10000);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                };
                mCommonHandler.postDelayed(randomPlayTask, 10000);

            }else{
                flPhotoGuide.removeAllViews();
                if (randomPlayTask != null) {
                    mCommonHandler.removeCallbacks(randomPlayTask);
                    randomPlayTask = null;
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private void startPublishLifeFromRecommand(int position){
        HashMap<String, String> data = new HashMap<>();
        data.put("guidetype", "6");
        EventTracker.onEvent("53_03_photoguide", JsonUtils.toJson(data));
        // The position indexes the shared recommend list, so it must still match the card order
        // drawn in showRecommandPhotoGuide.
        IntentBuilder.with(getActivity(), PublishLifeRecordActivtiy.class).put("publishtype",5).put("photo_group",((Serializable) GrowupDataChangeManage.getInstance().getRecommandItems().get(position))).put("from", 4).start();
    }


    /**
     * 是否关闭全量云相册列表
     */
    private boolean isNotPhotoSwitchOn(){
        // The key is per user id. A missing entry reads as false, which lets the album list be
        // requested.
        return  AppParams.getInstance().getStore().get("photo_group_switch" + AppContext.getInstance().getUser().getUserid(), Boolean.class,false);
    }

    /**
     * 配置全量照片列表
     */
    private void configPhotoGroupList(final List<LifeRecord> records) {
        try {
            // When the stored flag is true, the recommend request is skipped and the plain record
            // adapter is shown.
            if (isNotPhotoSwitchOn()) {
                tvGuideDoc.setVisibility(View.GONE);
                setPageAdapter(0);
                hideLoading();
            } else {
                // The controller and its listener are created once and reused on later refreshes.
                // Only requestGuide is repeated.
                if (growupRecommandGuideController == null) {
                    growupRecommandGuideController = new GrowupRecommandGuideController((XActivity) getActivity(), new GrowupRecommandGuideController.OnGrowupRecommandGuideListener() {
                        @Override
                        public void onRecommandItemSuccess(String title, ArrayList<GrowupRecommandItem> growupRecommandItems, boolean hasPublish) {
                            try {
                                // The album list replaces the records only when items arrived and
                                // isRecordEmpty accepts the current records.
                                if (growupRecommandItems != null && growupRecommandItems.size() > 0 && isRecordEmpty(mLifeRecords)) {
                                    setPageAdapter(1);
                                    photoGroupAdapter.setDatas(growupRecommandItems);
                                    // changePhotoPlay runs 800 ms later on mCommonHandler, after
                                    // the adapter has been switched and filled.
                                    mCommonHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            photoGroupAdapter.changePhotoPlay();
                                        }
                                    }, 800);
                                    tvGuideDoc.setVisibility(View.VISIBLE);
                                    mListView.getInnerListView().setDivider(new ColorDrawable(Color.WHITE));
                                    mListView.setDividerHeight(DensityUtils.dip2px(getContext(), 12.6f));
                                    mListView.setHasMore(true);
                                    mListView.setHasMore(false);
                                } else {
                                    // With no recommend items and no records, the records are
                                    // replaced by a single item from createDefaultItem, so the
                                    // record adapter has a row to show.
                                    if (isRecordEmpty(mLifeRecords)) {
                                        mLifeRecords.clear();
                                        mLifeRecords.add(createDefaultItem());
                                    }
                                    setPageAdapter(0);
                                    tvGuideDoc.setVisibility(View.GONE);
                                }
                                //隐藏框
                                hideLoading();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                growupRecommandGuideController.requestGuide();
            }
        } catch (Exception e) {
            // The loading indicator is also hidden on failure, so it does not stay on screen.
            hideLoading();
            e.printStackTrace();
        }
    }

    /**
     * Appends to mLifeRecords rather than replacing it. filterData gets the incoming page before
     * it is added.
     */
    private void notifyData(List<LifeRecord> list, boolean hasMore) {
        filterData(list);
        mLifeRecords.addAll(list);
        if (mListView != null) {
            mListView.setHasMore(hasMore);
        }
        notifyDataSetChangeAdapter();
    }

    @Override
    public void onLoadMore(@NonNull RecordLifeList data, boolean hasMore) {
        if (mListView != null) {
            // The load-more indicator is closed only when the load was started from the bottom.
            if (mListView.getCurMode() == PullMode.FROM_BOTTOM) {
                mListView.loadmoreCompelete();
            }
        }
        initNewMsg(data);
        initGrowthNews(data);
        notifyData(data.getGrowuplist(), hasMore);

    }

    @Override
    public List<LifeRecord> getAllRecordFromAdapter() {
        // Returns the fragment's own list, so a caller's changes alter what the adapter shows.
        return mLifeRecords;
    }
}
