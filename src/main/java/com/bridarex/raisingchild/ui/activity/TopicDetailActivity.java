/*
 * Shows a topic's detail screen: a collapsing header with title, counts, author, icon and cover,
 * an optional block of pinned articles, and two tabs of article lists backed by
 * TopicDetailListFragment. onCreate reads topicId, topicName and tabId from the intent, builds the
 * presenter and views, then requests "topic,recommend". The presenter answers through
 * onTopicDetail, which fills the header and pinned block and passes the same bean to whichever
 * fragment the isRefreshHot and isRefreshNewest flags mark. Pull-to-refresh repeats the request
 * for the visible tab, and onResume and onPause time each visit and report its length in whole
 * seconds.
 */
package com.bridarex.raisingchild.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.github.nukc.stateview.StateView;
import com.bridarex.R;
import com.bridarex.base.ui.BaseActivityNew;
import com.quatevex.subscription.parentschool.ui.views.CommentClick;
import com.bridarex.parenting.ui.activity.PublishArticleActivity;
import com.bridarex.raisingchild.model.ParentingArticleBean;
import com.bridarex.raisingchild.model.TopicBean;
import com.bridarex.raisingchild.model.TopicDetailBean;
import com.bridarex.raisingchild.model.TopicInfo;
import com.bridarex.raisingchild.presenter.ParentingContract;
import com.bridarex.raisingchild.presenter.ParentingPresenter;
import com.bridarex.raisingchild.ui.fragment.TopicDetailListFragment;
import com.bridarex.raisingchild.ui.views.HomeViewPager;
import com.bridarex.school.ui.views.VerticalCenterImageSpan;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.LinkRouter;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.bridarex.widget.CircleImageView;
import com.bridarex.widget.ChainSpannableBuilder;
import com.calvorix.view.FontTextView;
import com.calvorix.view.colorbar.ColorBarConfig;
import com.calvorix.view.floatingactionbutton.FloatingButton;
import com.calvorix.view.roundview.RoundLinearLayout;
import com.calvorix.view.roundview.RoundViewDelegate;
import com.calvorix.view.tab.listener.OnTabSelectListener;
import com.calvorix.view.tab.widget.SlidingTabLayout;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.LogUtil2;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Acts as its own pull-to-refresh listener and as the presenter's TopicDetailView, so both refresh
 * gestures and network replies arrive in this class.
 */
public class TopicDetailActivity extends BaseActivityNew implements SwipeRefreshLayout.OnRefreshListener,ParentingContract.TopicDetailView{

    @Bind(R.id.swipe_container)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Both come from the intent; topicName fills the title views until a reply with topic info
     * replaces it.
     */
    private String topicId,topicName;
    /**
     * These flags mark which fragment should receive the next reply. Each is set just before its
     * request and cleared when that reply is delivered, so a reply meant for one tab is not pushed
     * into the other.
     */
    private boolean isRefreshHot,isRefreshNewest;
    private TopicDetailListFragment topicHotFragment;
    private TopicDetailListFragment topicNewestFragment;
    private ParentingPresenter parentingPresenter;
    @Bind(R.id.layout_title)
    RelativeLayout layoutTitle;
    @Bind(R.id.rv_avart)
    CircleImageView rvAvart;
    @Bind(R.id.view_title)
    FontTextView viewTitle;
    @Bind(R.id.tv_topic_name)
    FontTextView tvTopicName;
    @Bind(R.id.view_join_num)
    FontTextView viewJoinNum;
    @Bind(R.id.view_post_num)
    FontTextView viewPostNum;
    @Bind(R.id.view_author_info)
    FontTextView viewAuthorInfo;
    @Bind(R.id.layout_user_info)
    RelativeLayout layoutUserInfo;
    @Bind(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @Bind(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @Bind(R.id.view_pager)
    HomeViewPager viewPager;
    @Bind(R.id.layout_topic_stick)
    LinearLayout layoutTopicStick;
    @Bind(R.id.stateView)
    StateView mStateView;
    @Bind(R.id.btn_publish)
    FloatingButton mFloatingActionButton;

    /**
     * The order of these labels matches the fragments list: index 0 is the recommend list and
     * index 1 the newest list, which onRefresh relies on.
     */
    private String[] titles={"热门","最新"};
    private ArrayList<Fragment> fragments=new ArrayList<>();
    /**
     * Lets the tab named by tabId be selected only on the first reply with code "10000", so later
     * refreshes do not jump between tabs.
     */
    private boolean isFistInto=true;
    /**
     * True until the first response arrives, and again while a retry from the retry view is
     * pending. The finally block in onTopicDetail clears it even when handling throws, so only
     * such a response can show the retry view.
     */
    private boolean isFirstInput;
    /**
     * Tab index taken from the intent, 0 when the extra is absent; 0 leaves the first tab
     * selected.
     */
    private int tabId;
    /**
     * Stays null until a reply carries topic info; onUserInfoClick ignores taps while it is null.
     */
    private TopicInfo topicInfo;
    @Bind(R.id.view_topic_cover)
    ImageView viewTopicCover;
    @Bind(R.id.view_top_line)
    View viewTopLine;

    /**
     * Edge length in pixels of the square request for the topic icon, converted from 60 dip once
     * when the activity is constructed.
     */
    private final int itemWidth = DensityUtils3.dip2px(60.0F);

    /**
     * Start of the current visit in milliseconds; 0 means no visit is being timed.
     */
    private long  startTime=0L;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        // Dark status-bar text is used only when the device supports it; otherwise a fixed
        // status-bar colour is set instead. Both branches keep layout_title as the title bar and a
        // black navigation bar.
        if(ColorBarConfig.isStatusBarDarkFontSupported()){
            ColorBarConfig.with(this).statusBarDarkFont(true).titleBar(R.id.layout_title).navigationBarColor(R.color.black).init();
        }else {
            ColorBarConfig.with(this).titleBar(R.id.layout_title).statusBarColor(R.color.black_gray_color).navigationBarColor(R.color.black).init();
        }

        Intent intent=getIntent();
        topicId=intent.getStringExtra("topicId");
        topicName=intent.getStringExtra("topicName");
        tabId=intent.getIntExtra("tabId",0);
        // The presenter and views are built before the first request because the reply callback
        // writes to the bound views and fragments. isRefreshHot is then set so the initial
        // recommend reply also fills the hot tab, and isFirstInput lets a failed first reply
        // switch the loading view to retry.
        initDataPresenter();
        initView();
        isRefreshHot=true;
        isRefreshNewest=false;
        isFirstInput=true;
        mStateView.showLoading();
        refreshDetail("topic,recommend");
    }

    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    /**
     * apiCall is a comma-separated list of the parts to fetch, such as "topic,recommend"; the
     * third argument is always empty here. The reply arrives later in onTopicDetail.
     */
    private void refreshDetail(String apiCall) {
        parentingPresenter.getTopicDetail(topicId,apiCall,"");
    }

    private void initDataPresenter() {
        parentingPresenter = new ParentingPresenter(this);
        parentingPresenter.setTopicDetailView(this);
    }

    private void initView(){
        viewTitle.setText(topicName);
        tvTopicName.setText(topicName);

        // Keeps every tab's fragment alive while off screen, so a reply can be delivered to either
        // fragment whichever tab is showing.
        viewPager.setOffscreenPageLimit(titles.length);
        initTab();
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        mSwipeRefreshLayout.setProgressViewOffset(false, 20, 100);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary,
                R.color.colorPrimary, R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The pull distance before a refresh fires is set to 200 pixels.
        mSwipeRefreshLayout.setDistanceToTriggerSync(200);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                try {
                    // Pull-to-refresh is allowed only when the app bar is fully expanded (offset
                    // 0), so a downward pull while the header is collapsed moves the header
                    // instead of starting a refresh.
                    mSwipeRefreshLayout.setEnabled(verticalOffset == 0);
                    // Fraction collapsed, from 0 when expanded to 1 when fully collapsed. With a
                    // total scroll range of 300 and an offset of -150, the top line's alpha is
                    // 150/300 = 0.5.
                    float per = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange()*1.0f;
                    viewTopLine.setAlpha(per);
                } catch (Exception e) {

                }
            }
        });

        mStateView.setEmptyResource(R.layout.view_empty_status);
        mStateView.setRetryResource(R.layout.view_retry_status);
        mStateView.setLoadingResource(R.layout.view_loading_status);
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Setting isFirstInput again means that if this retry also fails, the retry view
                // is shown once more.
                isFirstInput=true;
                mStateView.showLoading();
                refreshDetail("topic,recommend");
            }
        });

        mFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fast-click guard stops a double tap from opening the publish screen twice;
                // dataSource 1 is passed along with the topic id and name.
                if(!ClickUtils.isFastClick()){
                    IntentBuilder.from(TopicDetailActivity.this, PublishArticleActivity.class)
                            .putExtra("topicId",topicId)
                            .putExtra("topicTitle",topicName)
                            .putExtra("dataSource",1)
                            .start();
                }
            }
        });
    }

    @OnClick(R.id.view_back)
    void onBackClick(){
        onBackPressed();
    }

    @OnClick(R.id.view_author_info)
    void onUserInfoClick(){
        // topicInfo is null until a reply carries topic info, so taps made before then do nothing.
        if(!ClickUtils.isFastClick() && (topicInfo != null)){
            IntentBuilder.from(TopicDetailActivity.this,PersonalHomepageActivity.class)
                    .putExtra("uid",topicInfo.getUid())
                    .putExtra("name",topicInfo.getNick())
                    .start();
        }
    }

    /**
     * Both fragments get the same topicId and differ only in apiCall. They are added in the order
     * of titles, so tab positions and fragment indexes match.
     */
    private void initTab() {
        topicHotFragment=new TopicDetailListFragment();
        Bundle bundle0=new Bundle();
        bundle0.putString("topicId",topicId);
        bundle0.putString("apiCall", "recommend");
        topicHotFragment.setArguments(bundle0);
        fragments.add(topicHotFragment);

        topicNewestFragment=new TopicDetailListFragment();
        Bundle bundle=new Bundle();
        bundle.putString("topicId",topicId);
        bundle.putString("apiCall", "newest");
        topicNewestFragment.setArguments(bundle);
        fragments.add(topicNewestFragment);

        tabLayout.setViewPager(viewPager,titles,this,fragments);

        viewPager.setOffscreenPageLimit(fragments.size());

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {
                try {
                    // Tapping the tab that is already selected scrolls that tab's list back to the
                    // top; any failure is logged and ignored.
                    TopicDetailListFragment fragment=(TopicDetailListFragment)fragments.get(position);
                    if (null != fragment) {
                        fragment.autoScrollToListTop();
                    }
                } catch (Exception e) {
                    LogUtil2.logException("LogUtil", e);
                }

            }
        });
    }

    @Override
    public void onTopicDetail(String code, String msg, TopicDetailBean bean) {
        try {
            // The header, pinned block and fragments update only when code equals "10000". Any
            // other code leaves the screen as it was, and shows the retry view only on the first
            // reply or on a retry.
            if("10000".equalsIgnoreCase(code)){

                if(bean!=null){
                    TopicBean data=bean.getTopic();
                    if(data!=null){
                        ArrayList<ParentingArticleBean> topList=data.getTop();

                        topicInfo=data.getTopicInfo();
                        if(topicInfo!=null ){

                            // The server's title replaces the topicName taken from the intent.
                            viewTitle.setText(topicInfo.getTopicTitle());
                            tvTopicName.setText(topicInfo.getTopicTitle());

                            viewJoinNum.setText(topicInfo.getJoinNum());

                            viewPostNum.setText(topicInfo.getPostsNum());

                            viewAuthorInfo.setText(topicInfo.getNick());

                            // The icon is requested as an itemWidth square and cropped to a
                            // circle, with a default image shown while it loads.
                            Glide.with(this)
                                    .load(ImageUrlUtils.resizeImageUrlWithMode(topicInfo.getTopicIcon(), itemWidth, itemWidth))
                                    .placeholder(R.drawable.default_image)
                                    .bitmapTransform(new CropCircleTransformation(this))
                                    .dontAnimate()
                                    .into(rvAvart);

                            // The cover is requested at full screen width by 90 dip and
                            // center-cropped; the default banner drawable is shown both while
                            // loading and on failure.
                            Glide.with(this)
                                    .load(ImageUrlUtils.resizeImageUrlWithMode(topicInfo.getTopicCoverIcon(), DensityUtils3.screenWidth, DensityUtils3.dip2px(90.0F)))
                                    .error(R.drawable.icon_topic_detail_topbg)
                                    .placeholder(R.drawable.icon_topic_detail_topbg)
                                    .centerCrop().dontAnimate().into(viewTopicCover);
                        }

                        // The pinned block is hidden when the top list is null or empty, so an
                        // earlier pinned block disappears if a refresh returns none.
                        if(topList!=null && !topList.isEmpty()){
                            addViewToStickLayout(topList);
                            layoutTopicStick.setVisibility(View.VISIBLE);
                        }else{
                            layoutTopicStick.setVisibility(View.GONE);
                        }
                    }
                }

                // The same bean goes to whichever fragment requested it. The flag is cleared
                // first, so the fragment receives that reply only once.
                if(isRefreshHot && topicHotFragment!=null){
                    isRefreshHot=false;
                    topicHotFragment.refreshTopicDetail(code,msg,bean);
                }

                if(isRefreshNewest && topicNewestFragment!=null){
                    isRefreshNewest=false;
                    topicNewestFragment.refreshTopicDetail(code,msg,bean);
                }
                mStateView.showContent();

                // The preselected tab is applied after content is first shown and only when tabId
                // is nonzero.
                if(tabId!=0 && isFistInto){
                    isFistInto=false;
                    tabLayout.setCurrentTab(tabId);
                }
            }else {
                if(isFirstInput){
                    mStateView.showRetry();
                }
            }

            // Stops the refresh spinner for any reply that was handled without an exception.
            if (null != mSwipeRefreshLayout) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            isFirstInput=false;
        }
    }

    /**
     * Rebuilds the pinned block from scratch; removeAllViews keeps repeated refreshes from
     * stacking rows. The caller passes only a non-empty list, so the else branch handles exactly
     * one article.
     */
    private void addViewToStickLayout(ArrayList<ParentingArticleBean> topList){
        layoutTopicStick.removeAllViews();
        // Two or more articles become a stack of rows. The first row gets rounded top corners, the
        // last gets rounded bottom corners, and middle rows stay square. For example, three
        // articles give three rows.
        if(topList.size()>1){
            for(int i=0;i<topList.size();i++){
                LayoutInflater layoutInflater=getLayoutInflater();
                View view=layoutInflater.inflate(R.layout.item_topic_stick,layoutTopicStick,false);

                RoundLinearLayout roundLinearLayout=(RoundLinearLayout) view.findViewById(R.id.layout_topic_item);
                FontTextView tvTopicName=(FontTextView)view.findViewById(R.id.view_topic_name);
                FontTextView viewArticleTitle=(FontTextView)view.findViewById(R.id.view_article_title);
                RoundViewDelegate rectangleDelegate = roundLinearLayout.getDelegate();

                if(i==0){
                    //上半圆角
                    rectangleDelegate.setTopLeftRadius(DensityUtils3.dip2px(4.0F));
                    rectangleDelegate.setTopRightRadius(DensityUtils3.dip2px(4.0F));
                }
                if(i==topList.size()-1){
                    //下半圆角
                    rectangleDelegate.setBottomLeftRadius(DensityUtils3.dip2px(4.0F));
                    rectangleDelegate.setBottomRightRadius(DensityUtils3.dip2px(4.0F));

                }

                final ParentingArticleBean articleBean=topList.get(i);
                // Shows the topic title wrapped as "#title# " ahead of the article title.
                tvTopicName.setText(String.format("#%s# ", articleBean.getTopicTitle()));
                viewArticleTitle.setText(articleBean.getContent().getTitle());


                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!ClickUtils.isFastClick()){
                            // A statistics event is sent only when the article has a non-empty
                            // objId; the link opens either way.
                            if(articleBean!=null && !TextUtils.isEmpty(articleBean.getObjId())){
                                StatisticsManager.getInstance().onEvent(StatisticsEvent.TOPIC_STICK_ARTICLE_CLICK,articleBean.getObjId());
                            }
                            LinkRouter.openLink(articleBean.getLink(), TopicDetailActivity.this,-1);
                        }
                    }
                });
                layoutTopicStick.addView(view);

                // A 1-pixel divider, inset 10 dip on each side, goes between neighbouring rows but
                // not after the last, so n rows get n-1 dividers.
                if(i<topList.size()-1){
                    View lineView=new View(this);
                    LinearLayout.LayoutParams lineViewParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,1);

                    lineViewParams.leftMargin=DensityUtils3.dip2px(10.0F);
                    lineViewParams.rightMargin=DensityUtils3.dip2px(10.0F);
                    lineView.setLayoutParams(lineViewParams);
                    lineView.setBackgroundColor(getResources().getColor(R.color.color_d4dce8));
                    layoutTopicStick.addView(lineView);
                }
            }
        }else{
            // A single article gets a fuller card with a description and an optional image instead
            // of a plain row.
            LayoutInflater oneStickInflater=getLayoutInflater();
            View oneStickView=oneStickInflater.inflate(R.layout.item_topic_stick_one,layoutTopicStick,false);

            final ImageView viewArticleImg=(ImageView)oneStickView.findViewById(R.id.view_article_img);
            FontTextView tvArticleContent=(FontTextView)oneStickView.findViewById(R.id.view_article_content);
            FontTextView viewArticleTitle=(FontTextView)oneStickView.findViewById(R.id.view_article_title);

            final ParentingArticleBean articleBean=topList.get(0);
            viewArticleTitle.setText(articleBean.getContent().getTitle());

            // The rich title is built as an image span over a single space (the pinned icon, sized
            // 28×17 dip), then the topic tag styled through CommentClick, then the article title.
            // This lets the icon, tag and title flow as one run of text.
            ChainSpannableBuilder richTextBuilder = new ChainSpannableBuilder();
            Drawable drawable=getResources().getDrawable(R.drawable.icon_topic_zd);
            drawable.setBounds(0, 0, DensityUtils3.dip2px(28.0F), DensityUtils3.dip2px(17.0F));
            richTextBuilder.appendSpan(" ", new VerticalCenterImageSpan(drawable), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            CommentClick commentClick=new CommentClick.Builder(TopicDetailActivity.this, "", String.format(" #%s# ", articleBean.getTopicTitle()))
                    .setColor(getResources().getColor(R.color.color_525292))
                    .setTextSize(14)
                    .build();

            richTextBuilder.appendSpan(String.format(" #%s# ", articleBean.getTopicTitle()), commentClick, 0);
            richTextBuilder.append(articleBean.getContent().getTitle());

            viewArticleTitle.setText(richTextBuilder);

            // The image is shown only when content, images and a non-empty item list all exist;
            // the first item is loaded.
            if (articleBean.getContent() != null
                    && articleBean.getContent().getImages() != null
                    && articleBean.getContent().getImages().getItems() != null
                    && !articleBean.getContent().getImages().getItems().isEmpty()) {

                // The placeholder background stays until the image arrives; the target then
                // switches it to white behind the rounded bitmap.
                viewArticleImg.setBackgroundResource(R.drawable.small_default_image);
                com.bumptech.glide.request.target.GlideDrawableImageViewTarget target = new com.bumptech.glide.request.target.GlideDrawableImageViewTarget(viewArticleImg) {
                    @Override
                    public void onResourceReady(final com.bumptech.glide.load.resource.drawable.GlideDrawable bitmap,
                            GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> glideAnimation) {
                        super.onResourceReady(bitmap, glideAnimation);
                        if (bitmap != null) {
                            viewArticleImg.setBackgroundColor(Color.WHITE);
                        }
                    }
                };

                // Only the first image is loaded. It is requested at 107×70 dip, center-cropped
                // and then rounded by 4 dip, and its source is kept in the disk cache.
                Glide.with(this)
                        .load(ImageUrlUtils.resizeImageUrlWithMode(articleBean.getContent().getImages().getItems().get(0), DensityUtils3.dip2px(107.0F), DensityUtils3.dip2px(70.0F)))
                        .bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(TopicDetailActivity.this)
                                , new RoundedCornersTransformation(TopicDetailActivity.this, DensityUtils3.dip2px(4.0F), 0))
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(target);
                viewArticleImg.setVisibility(View.VISIBLE);
            } else {
                viewArticleImg.setVisibility(View.GONE);
            }
            // The measured title decides how many lines the description may use: a title that
            // wraps to two or more lines leaves it one line, and a one-line title leaves it two.
            int lineCount=getContentMsgLineCount(richTextBuilder,viewArticleImg.getVisibility()==View.VISIBLE);
            if(lineCount>1){
                tvArticleContent.setMaxLines(1);
            }else{
                tvArticleContent.setMaxLines(2);
            }

            tvArticleContent.setText(articleBean.getContent().getDescribe());

            oneStickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!ClickUtils.isFastClick()){
                        LinkRouter.openLink(articleBean.getLink(), TopicDetailActivity.this,-1);
                    }
                }
            });

            layoutTopicStick.addView(oneStickView);

        }
    }

    /**
     * Estimates how many lines the rich title takes by laying it out in an off-screen TextView as
     * wide as the space left on the card. The reserved width is two dimen_10_dip margins, plus
     * dimen_117_dip when the image shows. For example, if those resolve to 30 and 351 px on a 1080
     * px screen, the text gets 1080 - 411 = 669 px.
     */
    private int getContentMsgLineCount(ChainSpannableBuilder richTextBuilder,boolean isImgShow){
        float marginW= getResources().getDimension(R.dimen.dimen_10_dip);
        float lc = getResources().getDimension(R.dimen.dimen_117_dip);

        int leftW=(int)(marginW+(isImgShow?lc:0f)+getResources().getDimension(R.dimen.dimen_10_dip));

        TextView titleTextView=new TextView(this);
        titleTextView.setWidth(DensityUtils.getScreenWidth(this) - leftW);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_14));
        titleTextView.setText(richTextBuilder);
        // setWidth already fixes the width, so an UNSPECIFIED spec is enough. Measuring builds the
        // text layout, and without it getLineCount would return 0.
        int spec= View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        titleTextView.measure(spec,spec);
        return titleTextView.getLineCount();
    }

    @Override
    public void onRefresh() {
        try {
            mSwipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                }
            }, 2500);
            if(viewPager.getCurrentItem()==1){
                isRefreshNewest=true;
                refreshDetail("topic,newest");
            }else{
                isRefreshHot=true;
                refreshDetail("topic,recommend");
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onPause: each time the screen comes back to the foreground, a new visit
        // starts being timed.
        recordStartTime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sendEndTime();
    }

    /**
     * 获取用户开始浏览时间
     */
    public void recordStartTime(){
        startTime=System.currentTimeMillis();
    }

    /**
     * 发送用户浏览时长
     */
    public void sendEndTime(){
        // Reports only while a visit is being timed. The duration is rounded up to whole seconds,
        // so 2300 ms reports 3 and 0 ms reports nothing. Resetting startTime to 0 stops a second
        // pause from reporting the same visit again.
        if(startTime>0){
            long readTime=((long) Math.ceil((System.currentTimeMillis()-startTime)/1000.0));
            if(readTime>0){
                StatisticsManager.getInstance().onEvent(StatisticsEvent.TOPIC_READ_DURATION,topicId,String.valueOf(readTime));
            }
            startTime=0L;
        }
    }
}
