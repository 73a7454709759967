/*
 * Shows one community post, or an article when the feed item's dynamic type is 12, with its
 * author, images, likes, recommendations and a paged two-level comment list. onViewCreated reads
 * the FeedInfo passed in mDataIn, builds the list header and adapter in initView, and asks
 * PostPresent for the detail. The presenter answers through the contract callbacks here, and
 * setDataToView fills the views from the result. Likes and collection change the UI at once on tap
 * and are reconciled in their callbacks. Comment adds and deletes edit the adapter's lists in
 * place and keep commentNum in step, and MessageCenter carries changes to and from other screens.
 */
package com.bridarex.community.ui.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.common.presenter.CommonModelContract;
import com.bridarex.common.presenter.CommonModelPresenter;
import com.bridarex.community.adapter.PostDetailAdapter;
import com.bridarex.community.presenter.PostContract;
import com.bridarex.community.presenter.PostPresent;
import com.bridarex.community.ui.views.CommentRelativeLayout;
import com.bridarex.community.ui.views.CommentWidget;
import com.bridarex.community.ui.views.DeleteCommentPopup;
import com.bridarex.media.models.ParentAudioModel;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.modelex.CommentDetail;
import com.bridarex.modelex.CommentList;
import com.bridarex.modelex.FeedInfo;
import com.bridarex.modelex.Images;
import com.bridarex.modelex.ParentingRecommendItem;
import com.bridarex.modelex.PostContent;
import com.bridarex.modelex.PostInfo;
import com.bridarex.modelex.PostLike;
import com.bridarex.modelex.ReplayCommet;
import com.bridarex.modelex.TopicInfo;
import com.bridarex.modelex.UserAuthInfo;
import com.bridarex.parenting.adapter.DetailRecommendRecyclerAdapter;
import com.bridarex.parenting.presenter.ParentingPresenter;
import com.bridarex.raisingchild.ui.activity.PersonalHomepageActivity;
import com.bridarex.raisingchild.ui.activity.TopicDetailActivity;
import com.bridarex.school.model.PhotoModel;
import com.bridarex.school.ui.activity.PreviewImageActivity;
import com.bridarex.utils.Utility;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.ImageUrlUtils2;
import com.bridarex.utils.ParentingUtils;
import com.bridarex.utils.ReportDialogHelper;
import com.quatevex.subscription.utils.ShareDlgHelper;
import com.bridarex.utils.imagezoom.PicHtmlImageGetter;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.bridarex.web.WebApiActivity;
import com.bridarex.widget.EasyDialog;
import com.bridarex.widget.likebutton.SmallBang;
import com.bridarex.widget.likebutton.SmallBangListener;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.calvorix.message.Message2;
import com.calvorix.message.MessageCenter;
import com.calvorix.message.MessageReceiver;
import com.calvorix.events.EventTracker;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.NormalImageView;
import com.quatevex.common.Core;
import com.quatevex.common.net.http.ErrorReporter;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.LogUtil2;
import com.quatevex.common.utils.ToastUtils;
import com.bridarex.model.NewUrlConfig;
import com.lorreza.ptr.PtrDefaultHandler;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrHandler;
import com.lorreza.ptr.header.MaterialHeader;
import com.lorreza.ptr.loadmore.LoadMoreContainer;
import com.lorreza.ptr.loadmore.LoadMoreHandler;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for the bottom bar and header views. It is passed to the
 * PostPresent constructor, set as that presenter's comment view, and set as the report view of
 * CommonModelPresenter.
 */
public class PostDetailFragment extends BaseFragment implements View.OnClickListener,CommonModelContract.ReportView,
        PostContract.CommentView,PostContract.PostView {

    /**
     * Bound by PostDetailFragment$$ViewBinder. The list carries headView as its header and shows
     * footerView as a filler row only while there are no comments.
     */
    @Bind(R.id.lv_post_comment) ListView lvPostCommentView;
    @Bind(R.id.lvc_post_comment) LoadMoreListViewContainer lvcPostCommentLayout;
    @Bind(R.id.fl_post_comment) PtrFrameLayout flPostCommentLayout;
    @Bind(R.id.tv_comment) TextView tvComment;
    @Bind(R.id.iv_collection) ImageView ivCollection;
    @Bind(R.id.iv_share) ImageView ivShare;
    @Bind(R.id.rl_page_status) RelativeLayout rlPageStatus;
    @Bind(R.id.iv_status_icon) ImageView ivStatusIcon;
    @Bind(R.id.tv_status_msg) TextView tvStatusMsg;

    /**
     * Header row inflated in initView that holds the author, post text, images, liking users and
     * recommendations. It scrolls with the comments, and updateFooterView uses its position and
     * measured height to size the filler footer.
     */
    private View headView;
    /**
     * Filler row below the header, attached only while the adapter is empty. updateFooterView
     * always removes it before adding it back, so it is never attached twice.
     */
    private View footerView;
    /**
     * Author avatar. The ids of this view and of tvNameView also serve as tag keys for uid and
     * nick on both views, and onClick reads them back.
     */
    RoundedImageView ivHeaderView;
    private RoundedImageView ivHeaderVipView;
    TextView tvNameView;
    TextView tvContentView;
    TextView tvCommentNumView;
    private TextView tvPostTopicView;
    TextView tvScanNumView;
    TextView tvPostContentView;
    private TextView tvArrowView;
    LinearLayout llImagesLayout;
    /**
     * Like icon. onClick and the like callbacks switch it between the red and gray drawables.
     */
    ImageView ivZanView;
    private LinearLayout llZanView;
    private LinearLayout recommendLayout;
    private RecyclerView recommendListView;
    private View recommendLineView;
    /**
     * Strip showing the avatars of liking users together with the count. It is always refreshed
     * from likeList and likeNum as a pair.
     */
    CommentRelativeLayout crlZanUsers;

    private PostDetailAdapter mAdapter;
    private DeleteCommentPopup mDeleteCommentPopup;

    /**
     * Set to true when a load-more request starts and to false only by a successful
     * onGetPostComment. The 1500 ms fallback in initView ends the load-more state only while this
     * is still true.
     */
    private boolean isNetLoading;

    private PostPresent postPresent;

    private CommonModelPresenter mCommonPresent;
    private Dialog mDialog;

    private BaseDialog mDelDialog;

    private ShareDlgHelper mShareDlgHelper;


    private TopicInfo topicInfo;

    private FeedInfo feedInfo;

    /**
     * Id of the shown post, taken from feedInfo.getObjId() in initPostData. Every presenter
     * request and every broadcast from this screen uses it.
     */
    private String postId = "";
    /**
     * Cursor for comment paging. It is set from the detail response and advanced by
     * onGetPostComment. An empty value or "0" is read as meaning there is no further page.
     */
    private String lastId = "";

    /**
     * The comment last picked for a reply or a delete. onDeleteComment finds the item to remove by
     * this comment's objId, so every delete path sets it before calling deleteComment.
     */
    private ReplayCommet childData; //当前盖楼

    /**
     * Users who liked the post. It may still be null before the first detail arrives, which is why
     * the like branch of onClick creates it before adding to it.
     */
    private List<PostLike> likeList;
    /**
     * Like count kept as a string and parsed for each +1 or -1 change. Decrements are clamped so
     * the count never goes below 0.
     */
    private String likeNum;

    /**
     * Total comment count kept as a string. Every add and delete path treats an empty value as 0
     * before parsing and then writes the result back to tvCommentNumView.
     */
    private String commentNum;

    /**
     * Long-press bubble for a comment. It is kept in a field so showBubbleTextView can refuse to
     * open a second bubble while one is still showing.
     */
    private EasyDialog mEasyDialog;

    /**
     * Equals 1 when the post is collected. onClick chooses between collect and uncollect from this
     * value, and only the success branches of onPostCollect and onPostUnCollect change it.
     */
    private int isCollected;

    private ReportDialogHelper mReportDialogHelper;

    /**
     * Shows the article body as HTML and is used only in article mode. onDestroy sets it to null.
     */
    private WebView mWebView;

    private TextView mArticleView;

    /**
     * Resized image URLs, in the order they were written into the article HTML.
     * disposeArticleImage finds the tapped image's index by matching against this list.
     */
    private ArrayList<String> mArticleThumbUrls;

    /**
     * Holds images.getItems() for the article. It is passed as the preview's big pictures and is
     * indexed in step with mArticleThumbUrls.
     */
    private List<String> mArticleImageSize;

    private TextView mArticleTitle;

    private TextView mArticleBrowseVolume;

    private TextView mArticleAuthon;

    private TextView mArticleCreateTime;

    private RelativeLayout mArticleCreateLayout;

    private RoundedImageView mArticleHeaderView;

    /**
     * Set in initPostData when the dynamic type is 12. It switches the header layout, how the
     * content is rendered, the like statistics event and the share arguments.
     */
    private boolean isArticleUrl = false;

    /**
     * Null until showRecommendList receives items, and created anew on each such call. The
     * pay-status receiver checks it for null before use.
     */
    private DetailRecommendRecyclerAdapter parentingItemAdapter;

    private ParentingPresenter parentingPresenter;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_post_detail, container, false);
    }

    /**
     * Order matters here. initPostData must fill feedInfo, postId and isArticleUrl before
     * initView, because initView passes postId to the adapter and picks the article layout. The
     * presenters must also exist before the first getPostDetail request.
     */
    @Override
    public void onViewCreated(View saveViewState,Bundle savedInstanceState) {
        super.onViewCreated(saveViewState,savedInstanceState);
        // The loading page stays up until onGetPostDetail calls showContent, showEmpty or
        // showError.
        showLoadPage();
        initHandlerMessage();//初始化接受消息中心数据
        initPostPresent();
        initPostData();
        initView();
        postPresent.getPostDetail(postId);
    }
    /**
     * Builds the class name from the current dynamic type. It returns an empty name when feedInfo
     * is null or when the lookup throws.
     */
    @Override
    public String buildClassName() {
        String className = "";
        try {
            if(feedInfo != null){
                className = getClassNameWithParam(feedInfo.getDynamicType());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return className;
    }

    /**
     * Casts mDataIn to FeedInfo. A null value leaves postId and isArticleUrl at their defaults and
     * skips the page statistics event.
     */
    private void initPostData(){
        feedInfo = (FeedInfo) mDataIn;
        if(feedInfo != null){
            postId = feedInfo.getObjId();
            if(feedInfo.getDynamicType() == 12){
                isArticleUrl = true;
            }
            StatisticsManager.getInstance().onPageEvent(StatisticsEvent.POST_DETAIL,postId);
        }
    }

    /**
     * Wires the title bar, pull-to-refresh, load-more, list header, adapter, delete popup and
     * click listeners. It then switches the header to the article layout when isArticleUrl is set.
     */
    private void initView(){
        setHeaderTitle("");
        rlPageStatus.setVisibility(View.GONE);
        // Makes the first view in the title bar's right container visible when one exists. Tapping
        // the right side opens the more dialog.
        ViewGroup rightViewLayout = mTitleHeaderBar.getRightViewContainer();
        if(rightViewLayout.getChildCount()>0){
            View v0 = rightViewLayout.getChildAt(0);
            v0.setVisibility(View.VISIBLE);
        }
        mTitleHeaderBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showMoreDialog passes the author uid to the helper, so taps are ignored until
                // feedInfo has a non-empty uid.
                if(feedInfo != null && !TextUtils.isEmpty(feedInfo.getUid())){
                    showMoreDialog();
                }
            }
        });
        TextView titleView = mTitleHeaderBar.getTitleTextView();
        titleView.setTextColor(Color.WHITE);
        // Material pull header sized MATCH_PARENT by WRAP_CONTENT (-1, -2), with 15 dp top and 10
        // dp bottom padding. It is set as the header view and also added as a UI handler, so it
        // follows the pull.
        final MaterialHeader header = new MaterialHeader(getContext());
        header.setColorSchemeColors(getResources().getIntArray(R.array.refresh_colors));
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, DensityUtils3.dp2px(15.0F), 0, DensityUtils3.dp2px(10.0F));
        header.setPtrFrameLayout(flPostCommentLayout);
        // The refresh indicator shows for at least 500 ms, and closing the header takes 1000 ms.
        flPostCommentLayout.setLoadingMinTime(500);
        flPostCommentLayout.setDurationToCloseHeader(1000);
        flPostCommentLayout.setHeaderView(header);
        flPostCommentLayout.addPtrUIHandler(header);
        flPostCommentLayout.setPinContent(true);
        flPostCommentLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the comment list itself cannot scroll up any
                // further. The check uses lvPostCommentView, not the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvPostCommentView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh requests the whole detail again, and setDataToView then clears the
                // list and refills it with the first comment page.
                if (postPresent != null) {
                    postPresent.getPostDetail(postId);
                }

                // Closes the header after 1500 ms whether or not the response has arrived. The
                // null check covers the case where the view was released in the meantime.
                flPostCommentLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (flPostCommentLayout != null) {
                            flPostCommentLayout.refreshComplete();
                        }
                    }
                }, 1500);
            }
        });

        // Hides the container's default footer and puts 10 dp of top padding on the footer view.
        lvcPostCommentLayout.useDefaultFooterShow(View.GONE);
        lvcPostCommentLayout.setFooterViewPadding(0,DensityUtils3.dp2px(10.0F),0,0);
        // Requests the comment page after lastId. onGetPostComment appends it to the adapter and
        // moves lastId forward.
        lvcPostCommentLayout.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                //有下一页数据的话
                isNetLoading = true;
                if (postPresent != null) {
                    postPresent.getPostComment(postId, lastId);
                }
                // Fallback: if no successful page has arrived within 1500 ms, so isNetLoading is
                // still true, this ends the load-more state while keeping more pages available.
                lvcPostCommentLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (lvcPostCommentLayout != null && isNetLoading) {
                            lvcPostCommentLayout.loadMoreFinish(mAdapter.isEmpty(), true);
                        }
                    }
                }, 1500);
            }
        });

        // Inflated against the list so it gets the right layout params, but not attached here.
        // addHeaderView below attaches it.
        headView = mActivity.getLayoutInflater().inflate(R.layout.post_detail_header2,lvPostCommentView,false);
        RelativeLayout topHeaderLayout = (RelativeLayout) headView.findViewById(R.id.top_header_layout);
        View headerLine = headView.findViewById(R.id.top_header_line);
        ivHeaderView = (RoundedImageView) headView.findViewById(R.id.iv_header);
        ivHeaderVipView = (RoundedImageView) headView.findViewById(R.id.riv_header_vip);
        mArticleView = (TextView) headView.findViewById(R.id.article_content);
        mWebView = (WebView) headView.findViewById(R.id.webView);
        mArticleTitle = (TextView) headView.findViewById(R.id.article_title);
        View articleLine = headView.findViewById(R.id.article_line);
        mArticleBrowseVolume = (TextView) headView.findViewById(R.id.article_browse_volume);
        mArticleCreateLayout = (RelativeLayout) headView.findViewById(R.id.article_create_layout);
        mArticleCreateTime = (TextView) headView.findViewById(R.id.article_create_time);
        mArticleAuthon = (TextView) headView.findViewById(R.id.article_authon_name);
        mArticleHeaderView =  (RoundedImageView) headView.findViewById(R.id.article_header);
        tvNameView = (TextView) headView.findViewById(R.id.tv_name);
        tvContentView = (TextView) headView.findViewById(R.id.tv_content);
        tvScanNumView = (TextView) headView.findViewById(R.id.tv_scan_num);
        tvCommentNumView = (TextView) headView.findViewById(R.id.tv_comment_num);
        tvPostTopicView = (TextView) headView.findViewById(R.id.tv_post_topic);
        tvArrowView = (TextView) headView.findViewById(R.id.tv_input);
        tvPostContentView = (TextView) headView.findViewById(R.id.tv_post_content);
        // The post text and image rows start hidden. setDataToView and addOrUpdateImageView show
        // them only when there is content.
        tvPostContentView.setVisibility(View.GONE);
        llImagesLayout = (LinearLayout) headView.findViewById(R.id.ll_images);
        llImagesLayout.setVisibility(View.GONE);

        ivZanView = (ImageView) headView.findViewById(R.id.iv_zan);
        llZanView = (LinearLayout) headView.findViewById(R.id.ll_zan);

        recommendLayout = (LinearLayout) headView.findViewById(R.id.layout_recommend);
        recommendListView = (RecyclerView) headView.findViewById(R.id.recommend_listview);
        // Recommendations are shown as a vertical RecyclerView inside the header.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recommendListView.setLayoutManager(linearLayoutManager);
        recommendLineView = headView.findViewById(R.id.ll_recommend_line);

        crlZanUsers = (CommentRelativeLayout) headView.findViewById(R.id.crl_zan_users);
        // Tapping a liker opens that user's page with no nick. Items with an empty uid are
        // ignored.
        crlZanUsers.SetFragment(this);
        crlZanUsers.setOnItemClickListener(new CommentRelativeLayout.OnItemClickListener() {

            @Override
            public void onItemClick(int position, Object object) {
                PostLike likeItem = (PostLike) object;
                String uid = likeItem.getUid();
                if(!TextUtils.isEmpty(uid)) {
                    goToUserPage(uid,"");
                }
            }
        });
        // The header is added before setAdapter, as older ListView versions require. The adapter
        // is given postId, which is why initPostData must run before initView.
        lvPostCommentView.addHeaderView(headView);
        lvPostCommentView.setDividerHeight(0);
        mAdapter = new PostDetailAdapter(this,this,postId);
        lvPostCommentView.setAdapter(mAdapter);
        mDeleteCommentPopup = new DeleteCommentPopup(mActivity);
        // Deletes the popup's comment by its id and closes the popup. onDeleteComment matches on
        // childData, which showInputBox set before it opened the popup.
        mDeleteCommentPopup.setOnDeleteCommentClickListener(new DeleteCommentPopup.OnDeleteCommentClickListener() {
            @Override
            public void onDelClick(View viewRoot) {
                ReplayCommet data = mDeleteCommentPopup.getComment();
                if(postPresent != null){
                    postPresent.deleteComment(data.getObjId());
                }
                mDeleteCommentPopup.dismiss();

            }
        });
        tvComment.setOnClickListener(this);
        ivCollection.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        llZanView.setOnClickListener(this);
        tvPostTopicView.setOnClickListener(this);
        tvArrowView.setOnClickListener(this);
        ivHeaderView.setOnClickListener(this);
        tvNameView.setOnClickListener(this);
        // Starts the like strip with no users and a count of "0" until the detail arrives.
        crlZanUsers.setImagesAndNumber(null,"0");

        // Inflated here but attached to the list only by updateFooterView.
        footerView =  mActivity.getLayoutInflater().inflate(R.layout.post_detail_footer,lvPostCommentView,false);
        // Article mode shows the WebView, title, view count, author row and divider, and hides the
        // normal author header and its line.
        if (isArticleUrl) {
            mWebView.setVisibility(View.VISIBLE);
            initWebView();
            mArticleTitle.setVisibility(View.VISIBLE);
            mArticleBrowseVolume.setVisibility(View.VISIBLE);
            mArticleCreateLayout.setVisibility(View.VISIBLE);
            articleLine.setVisibility(View.VISIBLE);
            topHeaderLayout.setVisibility(View.GONE);
            headerLine.setVisibility(View.GONE);
        }
    }


    /**
     * Enables JavaScript, file access and DOM storage for the article HTML and installs
     * mViewClient. That client already exists here because field initializers run at construction.
     */
    private void initWebView() {
        try {
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setAllowFileAccess(true);
            mWebView.getSettings().setDomStorageEnabled(true);
            mWebView.setWebViewClient(mViewClient);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Reports each failed load by its URL. It returns true for every link, so the WebView never
     * navigates on a tap. It cancels the load on any SSL error.
     */
    private WebViewClient mViewClient = new WebViewClient() {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            ErrorReporter.getInstance().report(failingUrl);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

    };

    /**
     * Renders article mode. It loads textHtml into the WebView and replaces the image placeholders
     * in the old HTML text with resized img tags for mArticleView. It also strips the placeholders
     * from the plain text and fills the title, author, avatar, time and view count. Any exception
     * is caught and printed, which leaves the later fields unset.
     */
    private void setArticleDatas(PostInfo dataBean) {
        try {
            if(dataBean == null || dataBean.getContent() == null) return;
            PostContent content = dataBean.getContent();
            Map<String,String> map = content.getPlaceholderImgs();
            String htmlText = content.getOldText();
            String text = content.getText();
            String webText = content.getTextHtml();
            if(!TextUtils.isEmpty(webText)){
                // Loaded only when textHtml is not empty, using about:blank as the base URL and no
                // history URL.
                mWebView.loadDataWithBaseURL("about:blank", webText, "text/html", "utf-8", null);
            }

            // Each placeholder key maps to an image object key. Sizes are taken in iteration
            // order, one per key, through strPos, as "width-height" strings; for example,
            // "750-500" gives width 750 and height 500.
            if (map != null) {
                Iterator it = map.keySet().iterator();
                int width = 0, height = 0;
                int strPos = 0;
                List<String> sizeList = null;
                Images images = content.getImages();
                if (images != null) {
                    sizeList = images.getSizes(); //图片尺寸列表
                    mArticleImageSize = images.getItems();
                    mArticleThumbUrls = new ArrayList<String>();
                }
                // Available width is the screen width minus twice the dimen_15_dip size.
                int maxWidth = getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelSize(R.dimen.dimen_15_dip)*2;
                while (it.hasNext()) {
                    String imageKey = it.next().toString();
                    String objKey = map.get(imageKey);
                    if (sizeList != null && sizeList.size() > strPos) {
                        String tempSize = sizeList.get(strPos);
                        strPos ++;
                        if (!TextUtils.isEmpty(tempSize)) {
                            String[] sizes = tempSize.split("-");
                            if (sizes != null && sizes.length > 0) {
                                width = Integer.parseInt(sizes[0]);
                            }
                            if (sizes != null && sizes.length > 1) {
                                height = Integer.parseInt(sizes[1]);
                            }
                        }
                    }

                    String imagePath = ImageUrlUtils2.formatUrl(ImageUrlUtils.resizeImageUrlWithMode(objKey, maxWidth,
                            (int) ((float) (maxWidth - width) / width * height)));

                    // The same URL goes into both the img tag and mArticleThumbUrls, so
                    // disposeArticleImage can find it again through the ImageSpan's source.
                    mArticleThumbUrls.add(imagePath);
                    String imgReplaceText = "<img src='"+imagePath+"'>";

                    htmlText = htmlText.replace(imageKey,imgReplaceText);
                    text = text.replace(imageKey,"");
                }
            }
            // Writes the stripped text back into the content and stores that content in feedInfo,
            // so later reads of feedInfo see the text without placeholders.
            content.setText(text);
            feedInfo.setContent(content);
            // PicHtmlImageGetter supplies the drawables for the img tags, and getClickableHtml
            // makes the links and images tappable. LinkMovementMethod is needed for those
            // ClickableSpans to receive taps.
            Spanned sp = Html.fromHtml(htmlText, new PicHtmlImageGetter(mArticleView, getContext()),null);
            mArticleView.setText(getClickableHtml(sp));
            mArticleView.setMovementMethod(LinkMovementMethod.getInstance());
            mArticleTitle.setText(content.getTitle());
            final String avatar = dataBean.getAvatar();
            // Tags the article avatar with the author uid, keyed by the view's own id, the same
            // way the normal header avatar is tagged.
            mArticleHeaderView.setTag(mArticleHeaderView.getId(), dataBean.getUid());
            AppContext.getInstance().putValue("parent", dataBean.getUid());
            if (!TextUtils.isEmpty(avatar)) {
                // Loads the avatar resized to a 33 dp square through getPhotoUrl, or shows the
                // default head drawable when there is no avatar.
                Glide.with(this).load(getPhotoUrl(avatar)).dontAnimate()
                        .placeholder(R.drawable.info_headlogo_boy).dontAnimate().into(mArticleHeaderView);
            }
            else {
                mArticleHeaderView.setImageResource(R.drawable.info_headlogo_boy);
            }

            mArticleHeaderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String uid = dataBean.getUid();
                    String userNick = dataBean.getNick();
                    if(!TextUtils.isEmpty(uid)) {
                        goToUserPage(uid,userNick);
                    }
                }
            });
            String formatTime = dataBean.getFormatTime();
            if (!TextUtils.isEmpty(formatTime)) {
                mArticleCreateTime.setText(formatTime);
            }
            String nick = dataBean.getNick();
            if (!TextUtils.isEmpty(nick)) {
                // The nick is also stored in feedInfo, because gotoShare puts it in front of the
                // article share title.
                feedInfo.setNick(nick);
                mArticleAuthon.setText(nick);
            }
            if (!TextUtils.isEmpty(dataBean.getViewNum())) {
                mArticleBrowseVolume.setText(getResources().getString(R.string.browse_volume,dataBean.getViewNum()));
            }
            // Copies the ids and the share URL from the response into feedInfo.
            setFeedInfoOtherDatas(dataBean);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Copies objId, objType and shareUrl into feedInfo only when they are not empty, so an empty
     * value from the server never overwrites one that came with the feed item.
     */
    private void setFeedInfoOtherDatas(PostInfo dataBean){
        try {
            String objId = dataBean.getObjId();
            if(!TextUtils.isEmpty(objId)) {
                feedInfo.setObjId(objId);
            }
            String objType = dataBean.getObjType();
            if(!TextUtils.isEmpty(objType)) {
                feedInfo.setObjType(objType);
            }
            String shareUrl = dataBean.getShareUrl();
            if(!TextUtils.isEmpty(shareUrl)) {
                feedInfo.setShareUrl(shareUrl);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Lays a ClickableSpan over each URLSpan and each ImageSpan, using the same range and flags.
     * Image taps go to disposeArticleImage. An exception stops the wrapping partway and returns
     * the text as built so far.
     */
    private CharSequence getClickableHtml(Spanned sp) {
        SpannableStringBuilder ssb =  new SpannableStringBuilder(sp);
        try {
            URLSpan[] urlSpans = ssb.getSpans(0, sp.length(), URLSpan.class);
            for (final URLSpan urlSpan : urlSpans) {
                int start = ssb.getSpanStart(urlSpan);
                int end = ssb.getSpanEnd(urlSpan);
                int flags = ssb.getSpanFlags(urlSpan);
                ClickableSpan myClickable = new ClickableSpan(){
                    @Override
                    public void onClick(View widget) {
                        String url = urlSpan.getURL();
                        System.out.println("onclick_url:" + url);
                        if (url.indexOf("http://") == 0 || url.indexOf("https://") == 0) {
                            WebApiActivity.startWebViewAct(mActivity, url, null,"");
                        }
                    }
                };
                ssb.setSpan(myClickable, start, end, flags);
            }
            ImageSpan[] mImages = ssb.getSpans(0, sp.length(), ImageSpan.class);
            for (final ImageSpan span : mImages) {
                int start = ssb.getSpanStart(span);
                int end = ssb.getSpanEnd(span);
                int flags = ssb.getSpanFlags(span);
                ClickableSpan myClickable = new ClickableSpan(){
                    @Override
                    public void onClick(View widget) {
                        disposeArticleImage(span);

                    }
                };
                ssb.setSpan(myClickable, start, end, flags);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return ssb;
    }

    /**
     * Opens the image preview at the tapped picture. The index is the first thumbnail URL equal to
     * the span's source, or 0 when none matches, and nothing opens when no thumbnails were built.
     */
    private void disposeArticleImage(ImageSpan span){
        try {
            String source = span.getSource();
            int position = 0;
            if (mArticleThumbUrls == null || mArticleThumbUrls.size() == 0) {
                return;
            }
            for (int i = 0;i< mArticleThumbUrls.size(); ++i) {
                if (!TextUtils.isEmpty(source) && source.equals(mArticleThumbUrls.get(i))) {
                    position = i;
                    break;
                }
            }

            PhotoModel pm = new PhotoModel();
            pm.setBigPics(((ArrayList<String>) mArticleImageSize));
            pm.setCurrentPos(position);
            pm.setThumb(mArticleThumbUrls);

            IntentBuilder.create(mActivity,PreviewImageActivity.class)
                    .putSerializable("previewiamges", pm).start();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Creates the three presenters. onDestroy detaches this fragment from PostPresent, and every
     * call here checks postPresent for null.
     */
    private void initPostPresent(){
        postPresent = new PostPresent(this,mActivity);
        postPresent.setCommentView(this);
        mCommonPresent = new CommonModelPresenter(mActivity);
        mCommonPresent.setReportView(this);
        parentingPresenter = new ParentingPresenter(mActivity);
    }


    /**
     * 长按弹框
     *
     */
    public void showBubbleTextView(int position, final ReplayCommet comment, View anchorView){

        // Only one bubble can show at a time. A long press while the previous bubble is still
        // showing is ignored.
        if (mEasyDialog != null && mEasyDialog.getDialog().isShowing()) {
            return;
        }
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.layout_tip_content_horizontal, null);
        View dividerLine = contentView.findViewById(R.id.view_divi);
        TextView tvCopy = (TextView) contentView.findViewById(R.id.tv_copy);
        TextView tvDel = (TextView) contentView.findViewById(R.id.tv_del);
        // Copies the comment text and closes the bubble.
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.copyText(mActivity, comment.getContent());
                if (mEasyDialog != null) {
                    mEasyDialog.dismiss();
                }
            }
        });
        // childData is set before deleteComment so that onDeleteComment can find and remove this
        // comment from the adapter's lists.
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                childData = comment;
                if(postPresent != null){
                    postPresent.deleteComment(comment.getObjId());
                }
                if (mEasyDialog != null) {
                    mEasyDialog.dismiss();
                }
            }
        });

        // The delete option and its divider show only for the current user's own comments. The
        // uids are compared with contentEquals.
        if(!comment.getUid().contentEquals(AppContext.getInstance().getUserInfo().getUserid())){
            tvDel.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }else{
            tvDel.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
        }

        // Builds and shows the bubble only while the activity is alive. It is anchored above
        // anchorView, fades in and out over 500 ms, keeps 24 margins left and right, and closes on
        // an outside touch.
        if (mActivity != null && !mActivity.isFinishing()) {
            mEasyDialog = new EasyDialog(mActivity)
                    .setLayout(contentView)
                    .setBackgroundColor(Core.getInstance().getContext().getResources().getColor( R.color.black_deep))
                    .setLocationByAttachedView(anchorView)
                    .setGravity(EasyDialog.GRAVITY_TOP)
                    .setAnimationAlphaShow(500,0.3f,1.0f)
                    .setAnimationAlphaDismiss(500,1.0f,0.0f)
                    .setTouchOutsideDismiss(true)
                    .setMatchParent(false)
                    .setMarginLeftAndRight(24, 24)
                    .setOutsideColor(Core.getInstance().getContext().getResources().getColor(R.color.transparent));
            mEasyDialog.show();
        }
    }


    /**
     * Reply entry from a nested comment widget, and childData is always set to comment. If the
     * widget's comment belongs to the current user, the delete popup opens only when
     * comment.getIsDelete() is 1, and no reply box opens in either case. Otherwise the box opens
     * with a reply hint naming that author, and a null widget opens a box for a top-level comment.
     */
    public void showInputBox(int position, CommentWidget widget, ReplayCommet comment) {
        childData = comment;
        if (widget != null) {
            ReplayCommet dataDetail = widget.getData();
            UserInfo userInfo = AppContext.getInstance().getUserInfo();
            if (dataDetail.getUid().equalsIgnoreCase(userInfo.getUserid())) {
                if (comment.getIsDelete() == 1) {
                    mDeleteCommentPopup.setComment(dataDetail);
                    mDeleteCommentPopup.show(getView());
                }
                return;
            }

            showDlgInput(dataDetail,String.format( mActivity.getResources().getString(R.string.repey),dataDetail.getNickname()));
        } else {
            showDlgInput(null,mActivity.getResources().getString(R.string.liferecord_list_tips_comment));
        }
    }

    /**
     * Same rule for a top-level comment. For the user's own comment, the delete popup opens only
     * when getIsDelete() is 1; for anyone else's, a reply box opens addressed to childData's
     * author.
     */
    public void showInputBox(int position, ReplayCommet comment) {
        childData = comment;
        UserInfo userInfo = AppContext.getInstance().getUserInfo();
        if (comment.getUid().equalsIgnoreCase(userInfo.getUserid())) {
            if (comment.getIsDelete() == 1) {
                mDeleteCommentPopup.setComment(comment);
                mDeleteCommentPopup.show(getView());
            }
            return;
        }

        showDlgInput(childData,String.format( mActivity.getResources().getString(R.string.repey),childData.getNickname()));
    }

    /**
     * Opens the bottom comment dialog unless one is already showing. A null replayCommet posts a
     * top-level comment; otherwise its objId is sent as the parent. The dialog stays open while
     * the request runs, and onAddComment closes it.
     */
    private void showDlgInput(final ReplayCommet replayCommet, String hint) {
        try {
            if (mDialog == null || !mDialog.isShowing()) {
                final View contentView = getActivity().getLayoutInflater().inflate(R.layout.dynamic_comment_input, null);
                final EditText etContent = (EditText) contentView.findViewById(R.id.et_comment);
                etContent.setHint(hint);
                // The submit button is enabled for any non-empty text, including text of only
                // spaces, which is why the submit handler still checks the trimmed text.
                etContent.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.toString().length() > 0) {
                            contentView.findViewById(R.id.submit).setEnabled(true);
                        } else {
                            contentView.findViewById(R.id.submit).setEnabled(false);
                        }
                    }
                });

                View.OnClickListener onClickTag = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (v.getId() == R.id.submit) {
                                String content = etContent.getText().toString().trim();

                                // An empty trimmed text shows a toast and sends nothing, and the
                                // dialog stays open.
                                if (TextUtils.isEmpty(content)) {
                                    toastor.showToastById(R.string.liferecord_list_error_empty);
                                } else if (replayCommet != null) {
                                    // A null parent id is replaced by an empty id before
                                    // addComment is called.
                                    String id = replayCommet.getObjId();
                                    if (TextUtils.isEmpty(id)) {
                                        id = "";
                                    }
                                    showLoading();
                                    if (postPresent != null) {
                                        postPresent.addComment(content, postId, id);
                                    }

                                } else if (replayCommet == null) {
                                    showLoading();
                                    if (postPresent != null) {
                                        postPresent.addComment(content, postId, "");
                                    }

                                } else {
                                    mDialog.dismiss();
                                }
                            } else {
                                mDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                };
                // Only the submit view gets this listener.
                contentView.findViewById(R.id.submit).setOnClickListener(onClickTag);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // Created only while the activity is alive. The dialog is pinned to the bottom
                    // at full screen width, and SOFT_INPUT_ADJUST_RESIZE lets the window resize
                    // when the keyboard opens.
                    mDialog = new Dialog(getActivity(), R.style.Theme_dialog_tran);
                    mDialog.setContentView(contentView);
                    WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();

                    mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    lp.gravity = Gravity.BOTTOM;
                    int width = 0;
                    DisplayMetrics dm = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                    width = dm.widthPixels;
                    lp.width = width;

                    mDialog.getWindow().setAttributes(lp);
                    mDialog.show();
                    // Focus and the keyboard are requested in a post, so they run after the dialog
                    // window has been shown.
                    etContent.post(new Runnable() {
                        @Override
                        public void run() {
                            etContent.requestFocus();
                            InputMethodUtils.showSoftInput(mActivity, etContent);
                        }
                    });

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fills the normal header from the detail, copies uid, objType and the share URL into
     * feedInfo, renders the article body in article mode, and replaces the comment list with the
     * first page. It expects dataBean to carry content and a comment list, because both are
     * dereferenced directly; onGetPostDetail catches any exception raised here.
     */
    private void setDataToView(PostInfo dataBean) {
        final String avatar = dataBean.getAvatar();
        // Both header views carry the uid under ivHeaderView's id and the nick under tvNameView's
        // id, so onClick reads the same keys whichever of the two was tapped.
        ivHeaderView.setTag(ivHeaderView.getId(), dataBean.getUid());
        String shareUrl = dataBean.getShareUrl();
        if(!TextUtils.isEmpty(shareUrl)) {
            feedInfo.setShareUrl(shareUrl);
        }
        feedInfo.setUid(dataBean.getUid());
        feedInfo.setObjType(dataBean.getObjType());
        ivHeaderView.setTag(tvNameView.getId(),dataBean.getNick());
        AppContext.getInstance().putValue("parent", dataBean.getUid());
        Glide.with(this).load(getPhotoUrl(avatar)).dontAnimate()
                .placeholder(R.drawable.info_headlogo_boy).dontAnimate().into(ivHeaderView);
        UserAuthInfo userAuthInfo = dataBean.getAuthInfo();
        if (userAuthInfo != null){
            String type =  userAuthInfo.getType();
            // The verified badge shows only when the auth type is present and not "0"; in every
            // other case it is hidden.
            if(!TextUtils.isEmpty(type) && !"0".equals(type)){
                String pictureUrl =  userAuthInfo.getIcon();
                Glide.with(this).load(pictureUrl).dontAnimate().into(ivHeaderVipView);
                ivHeaderVipView.setVisibility(View.VISIBLE);
            }else {
                ivHeaderVipView.setVisibility(View.GONE);
            }
        }else {
            ivHeaderVipView.setVisibility(View.GONE);
        }
        String nick = dataBean.getNick();
        tvNameView.setText(nick);
        tvNameView.setTag(ivHeaderView.getId(), dataBean.getUid());
        tvNameView.setTag(tvNameView.getId(),dataBean.getNick());
        String time = dataBean.getFormatTime();
        tvContentView.setText(time);
        String viewNum = dataBean.getViewNum();
        tvScanNumView.setText(viewNum);
        commentNum = dataBean.getCommentNum();
        tvCommentNumView.setText(commentNum);

        PostContent postContent = dataBean.getContent();
        // In article mode the title bar text is cleared and the body is rendered by
        // setArticleDatas.
        if (isArticleUrl) {
            mTitleHeaderBar.setTitle("");
            setArticleDatas(dataBean);
        }
        String text = postContent.getText();
        // The plain post text shows only outside article mode and only when it is not empty.
        if (!isArticleUrl && !TextUtils.isEmpty(text)){
            tvPostContentView.setVisibility(View.VISIBLE);
            tvPostContentView.setText(text);
        }else {
            tvPostContentView.setVisibility(View.GONE);
        }
        List<TopicInfo> topicList = postContent.getTopics();
        // Only the first topic is used, both for the label and for opening the topic page from
        // onClick.
        if(topicList!=null && !topicList.isEmpty()) {
            topicInfo = topicList.get(0);
            tvPostTopicView.setText(topicInfo.getTopicTitle());
        }else{
            tvPostTopicView.setText("");
        }
        Images images = postContent.getImages();
        if(images!=null) {
            addOrUpdateImageView(images);
        }else{
            llImagesLayout.setVisibility(View.GONE);
        }
        // Replaces the local like state with the server's list and count.
        likeList = dataBean.getLikeList();
        likeNum = dataBean.getLikeNum();
        crlZanUsers.setImagesAndNumber(likeList,likeNum);
        // The like icon is red only when the current user is in likeList and isLike is "1";
        // otherwise it is gray.
        PostLike postLike = checkZan();
        String isLike = dataBean.getIsLike();
        if(postLike!=null && "1".equals(isLike)){
            ivZanView.setImageResource(R.drawable.ic_liferecord_zan_red);
        }else{
            ivZanView.setImageResource(R.drawable.ic_liferecord_zan_gray);
        }
        // Shows or hides the recommendation block from the detail's recommendation list.
        showRecommendList(dataBean.getRecList());

        CommentList commentList = dataBean.getCommentList();
        // The first comment page replaces whatever the adapter held before, for example after a
        // pull-to-refresh.
        lastId = commentList.getLastId();
        List<ReplayCommet> dataList = commentList.getData();
        mAdapter.clearData();
        mAdapter.setData(dataList);
        // A cursor that is neither empty nor "0" keeps load-more available. Otherwise the list is
        // marked as having no more pages.
        if(!TextUtils.isEmpty(lastId) && !"0".equals(lastId)){
            //判断是否有下一页
            if(lvcPostCommentLayout!=null) {
                lvcPostCommentLayout.loadMoreFinish(mAdapter.isEmpty(), true);
            }
        }else{
            if(lvcPostCommentLayout!=null) {
                lvcPostCommentLayout.loadMoreFinish(mAdapter.isEmpty(), false);
            }
        }
        // Shows the filler footer when the first page is empty and removes it when it is not.
        updateFooterView();
        // Sets the collection state from the server: 1 shows the collected icon, and any other
        // value shows the uncollected one.
        isCollected = dataBean.getIsCollected();
        if(isCollected == 1){
            ivCollection.setImageResource(R.drawable.ic_post_collection);
        }else{
            ivCollection.setImageResource(R.drawable.ic_post_uncollection);
        }
    }

    /**
     * When the adapter is empty, fills the rest of the screen below the header with footerView
     * after 200 ms; otherwise it removes the footer. Any exception is printed.
     */
    private void updateFooterView(){
        try {
            if(mAdapter.isEmpty()) {
                // The delay gives the header a chance to be laid out before its window location
                // and measured height are read.
                lvPostCommentView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(lvPostCommentView != null){
                            // Removed first, so a second call never attaches the footer twice.
                            lvPostCommentView.removeFooterView(footerView);
                        }
                        int h;
                        if(headView != null && footerView != null){
                            int[] l = new int[2];
                            headView.getLocationInWindow(l);
                            int headViewHeight = headView.getMeasuredHeight();
                            // Height = screen height − header top − header height − 50 dp, with a
                            // minimum of 130 dp. For example, at density 3 with a 1920 px screen,
                            // top 200 and header 1200: 1920 − 200 − 1200 − 150 = 370, which is
                            // raised to the 390 px minimum.
                            h = DensityUtils3.screenHeight - l[1] - headViewHeight - DensityUtils3.dp2px(50.0F);
                            int minH = DensityUtils3.dp2px(130.0F);
                            h = h>minH?h:minH;
                            ViewGroup.LayoutParams layoutParams = footerView.getLayoutParams();
                            layoutParams.height = h;
                            footerView.setLayoutParams(layoutParams);
                        }
                        if(lvPostCommentView != null){
                            lvPostCommentView.addFooterView(footerView);
                        }
                    }
                }, 200);
            }else{
                if(lvPostCommentView != null) {
                    lvPostCommentView.removeFooterView(footerView);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Reuses the existing child ImageViews. It removes extras from the end or appends
     * NormalImageViews until there is one per URL, then sizes, loads and wires each one. Both the
     * items list and the sizes list must be present, and sizes are read by index as "width-height"
     * strings. An exception stops the loop and is printed.
     */
    private void addOrUpdateImageView(Images images){
        if(images!=null) {
            try {
                if(!isArticleUrl) {
                    llImagesLayout.setVisibility(View.VISIBLE);
                }
                int childCount = llImagesLayout.getChildCount();
                final List<String> urlList = images.getItems();
                List<String> sizeList = images.getSizes();
                if(urlList!=null && sizeList!=null) {
                    int imageCount = urlList.size();
                    // Example: with 5 children and 3 URLs, children 4 and 3 are removed; with 1
                    // child and 3 URLs, two new views are added.
                    if (childCount > imageCount) {
                        //移除中间多余图片
                        for (int k = childCount-1; k >= imageCount; k--) {
                            llImagesLayout.removeViewAt(k);
                        }
                    } else if (childCount < imageCount) {
                        //最多添加图片
                        for (int k = childCount; k < imageCount; k++) {
                            ImageView imageView = new NormalImageView(mActivity);
                            //设置layoutparams
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            lp.bottomMargin = DensityUtils.dip2px(mActivity,10.0F);
                            imageView.setLayoutParams(lp);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            llImagesLayout.addView(imageView);

                        }
                    }
                    // Images at least maxWidth wide are scaled down to it, keeping their aspect
                    // ratio. For example, with maxWidth 990, "1200-800" becomes 990 × 660, while
                    // "600-400" keeps its size.
                    int maxWidth = mActivity.getWindowManager().getDefaultDisplay().getWidth()-DensityUtils.dip2px(mActivity,30.0F);
                    final ArrayList<String> thumbUrls = new ArrayList<String>();
                    for (int pos = 0; pos < imageCount; ++pos) {
                        String url = urlList.get(pos);
                        int width = 0;
                        int height = 0;
                        String[] sizes = sizeList.get(pos).split("-");

                        if (sizes != null && sizes.length > 0) {
                            width = Integer.parseInt(sizes[0]);
                        }
                        if (sizes != null && sizes.length > 1) {
                            height = Integer.parseInt(sizes[1]);
                        }

                        if (width >= maxWidth) {
                            height = height * maxWidth / width;
                            width = maxWidth;
                        }
                        // The thumbnail list gets an entry even when the URL is empty, so its
                        // indices stay aligned with urlList for the preview.
                        String imageUrl = getPictureUrl(url, width, height);
                        thumbUrls.add(imageUrl);
                        // An empty URL leaves that ImageView as it was, with no size change, image
                        // load or click listener.
                        if(TextUtils.isEmpty(imageUrl)){
                           continue;
                        }
                        final ImageView imageView = (ImageView) llImagesLayout.getChildAt(pos);
                        ViewGroup.LayoutParams lp =  imageView.getLayoutParams();
                        lp.width = width;
                        lp.height = height;
                        imageView.setLayoutParams(lp);
                        Glide.with(PostDetailFragment.this).load(imageUrl).placeholder(R.drawable.default_image).dontAnimate().into(imageView);
                        // Copies the loop index into a final variable so each click listener opens
                        // the preview at its own picture.
                        final int index = pos;
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PhotoModel pm = new PhotoModel();
                                pm.setBigPics((ArrayList<String>) urlList);
                                pm.setCurrentPos(index);
                                pm.setThumb(thumbUrls);
                                IntentBuilder.create(mActivity,PreviewImageActivity.class)
                                        .putSerializable("previewiamges", pm).start();

                            }
                        });
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns an empty string for an empty URL. Otherwise it asks for a resized URL and formats
     * it.
     */
    private String getPictureUrl(String url,int maxWidth,int maxHeight){
        if(TextUtils.isEmpty(url)) return "";
        String path = ImageUrlUtils.resizeImageUrlWithMode(url, maxWidth, maxHeight);
        return ImageUrlUtils2.formatUrl(path);
    }

    /**
     * Handles clicks on the bottom bar, the author row, the like button and the topic label.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_comment:  //展示键盘
                showDlgInput(null,mActivity.getResources().getString(R.string.post_input_hint));
                break;
            case R.id.iv_collection:
                // The icon flips at once on tap, while isCollected changes only when onPostCollect
                // or onPostUnCollect succeeds.
                if(isCollected == 1){
                    if(postPresent != null){
                        postPresent.postUnCollect(postId);
                    }
                    ivCollection.setImageResource(R.drawable.ic_post_uncollection);
                }else{
                    if(postPresent != null){
                        postPresent.postCollect(postId);
                    }
                    ivCollection.setImageResource(R.drawable.ic_post_collection);
                }
                break;
            case R.id.iv_share:
                gotoShare();
                break;
            case R.id.tv_name://跳转个人主页
            case R.id.iv_header:
                // Reads the uid and nick tags that setDataToView stored under the two view ids.
                String uid = (String) v.getTag(ivHeaderView.getId());
                String nick = (String) v.getTag(tvNameView.getId());
                if(!TextUtils.isEmpty(uid)) {
                    goToUserPage(uid,nick);
                }
                break;
            case R.id.ll_zan:
                // The toggle depends on whether the current user is already in likeList. Unlike
                // removes the user's entry and decrements likeNum, clamped at 0. Like inserts the
                // user's entry at the front and increments likeNum. Both update the strip before
                // the server answers.
                PostLike like = checkZan();
                int num;
                if(like!=null){
                    if(postPresent!=null) {
                        postPresent.cancelLikePost(postId);
                    }
                    ivZanView.setImageResource(R.drawable.ic_liferecord_zan_gray);
                    likeList.remove(like);
                    num = Integer.parseInt(likeNum)-1;
                    if(num < 0){
                        num = 0;
                    }
                    likeNum =  String.valueOf(num);
                    crlZanUsers.setImagesAndNumber(likeList,likeNum);
                }else{//需要加
                    if(likeList == null){
                        likeList = new ArrayList<>();
                    }
                    if(postPresent!=null) {
                        postPresent.likePost(postId);
                    }
                    // Plays the SmallBang burst animation on the like icon. Both animation
                    // callbacks are empty.
                    SmallBang mSmallBang = SmallBang.attach2Window(mActivity);
                    ivZanView.setImageResource(R.drawable.ic_liferecord_zan_red);
                    mSmallBang.bang(ivZanView, new SmallBangListener() {
                        @Override
                        public void onAnimationStart() {

                        }

                        @Override
                        public void onAnimationEnd() {

                        }
                    });

                    UserInfo userInfo = AppContext.getInstance().getUserInfo();
                    PostLike likeTemp = new PostLike();
                    likeTemp.setAvatar(userInfo.getPictureurl());
                    likeTemp.setUid(userInfo.getUserid());
                    likeList.add(0,likeTemp);
                    if(TextUtils.isEmpty(likeNum)){
                        likeNum = "0";
                    }
                    num = Integer.parseInt(likeNum)+1;
                    likeNum =  String.valueOf(num);
                    crlZanUsers.setImagesAndNumber(likeList,likeNum);
                    if(isArticleUrl){
                        StatisticsManager.getInstance().onEvent(StatisticsEvent.ARTICLE_LIKE,postId);
                    }
                }
                break;
            case R.id.tv_post_topic://跳转话题详情
            case R.id.tv_input://跳转话题详情
                // A fast repeated tap is ignored, and nothing opens when the post has no topic.
                if(ClickUtils.isFastClick()) return;
                if(topicInfo!=null) {
                    IntentBuilder.create(mActivity, TopicDetailActivity.class)
                            .put("topicId",topicInfo.getTopicId())
                            .put("topicName",topicInfo.getTopicTitle())
                            .start();
                }
                break;
        }
    }
    /**
     * The share title is feedInfo's title; if that is empty, it falls back to the article title in
     * article mode or to the first topic's title otherwise. The share text is feedInfo's text
     * content, or its article share content in article mode. Nothing happens when feedInfo is
     * null.
     */
    private void gotoShare(){
        try {
            if (feedInfo != null) {
                if (isArticleUrl) {
                    EventTracker.onEvent("");
                    StatisticsManager.getInstance().onEvent(StatisticsEvent.ARTICLE_SHARE,postId);
                }
                String title = feedInfo.getTitle();
                if(TextUtils.isEmpty(title)){
                    PostContent content = feedInfo.getContent();
                    if(content!=null){
                        if(isArticleUrl) {
                            title = content.getTitle();
                        }else {
                            List<TopicInfo> topics = content.getTopics();
                            if (topics != null && !topics.isEmpty()) {
                                title = topics.get(0).getTopicTitle();
                            }
                        }
                    }
                }
                String nick = feedInfo.getNick();
                // In article mode the author's nick is placed in front of the title.
                if(isArticleUrl && !TextUtils.isEmpty(nick)) {
                    title = nick + "" + title;
                }
                String shareContent = feedInfo.getTextContent();
                if(isArticleUrl) {
                    shareContent = feedInfo.getArticleShareContent();
                }
                showDlgShare(feedInfo.getShareUrl(),feedInfo.getShareImgUrl(),title,shareContent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Fast repeated clicks are ignored. Otherwise it opens PersonalHomepageActivity with the uid
     * and name; some callers pass an empty nick.
     */
    public void goToUserPage(String uid,String nick) {
        if (!ClickUtils.isFastClick()) {
          IntentBuilder.create(mActivity,PersonalHomepageActivity.class)
                  .put("uid",uid)
                  .put("name",nick)
                  .start();
        }
    }

    /**
     * 请求帖子详情 callback
     * @param msg
     */
    @Override
    public void onGetPostDetail(String code, String msg,PostInfo data) {
        // On "10000", a non-null detail is rendered and the content page shown, while a null
        // detail shows the empty page. On "2087", the status panel shows the server message, the
        // content page stays, and the title bar's right actions are hidden. Any other code shows a
        // toast with msg and the error page.
        try {
            if ("10000".equals(code)) {
                try {
                    if(data!=null){
                        setDataToView(data);
                        showContent();
                    }else{
                        showEmpty();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
                // Reached even when rendering threw, because the inner catch handles the
                // exception, so the status panel is still hidden.
                rlPageStatus.setVisibility(View.GONE);
            } else if ("2087".equals(code)) {
                rlPageStatus.setVisibility(View.VISIBLE);
                tvStatusMsg.setText(msg);
                ivStatusIcon.setImageResource(R.drawable.ic_net_error);
                showContent();
                mTitleHeaderBar.getRightViewContainer().setVisibility(View.INVISIBLE);
            } else {
                ToastUtils.show(mActivity, msg);
                showError();
                rlPageStatus.setVisibility(View.GONE);
            }
        }catch (Exception e){

        }

    }

    @Override
    public void onAddPost(String code, String msg,PostInfo postInfo) {

    }

    /**
     * Sends the type 1 like broadcast only on "10000". Any other code shows a toast with msg.
     */
    @Override
    public void onLikePost(String code, String msg) {
        //点赞回调
        try {
            if ("10000".equals(code)) {
                ivZanView.setImageResource(R.drawable.ic_liferecord_zan_red);
                sendBrocast(1);
            } else {
                ToastUtils.show(mActivity, msg);
            }
            // onClick normally inserts the user's like before the answer arrives, so the entry and
            // the +1 are added here only when checkZan finds none.
            PostLike postLike = checkZan();
            if(postLike==null){
                UserInfo userInfo = AppContext.getInstance().getUserInfo();
                PostLike likeTemp = new PostLike();
                likeTemp.setAvatar(userInfo.getPictureurl());
                likeTemp.setUid(userInfo.getUserid());
                likeList.add(0,likeTemp);
                if(TextUtils.isEmpty(likeNum)){
                    likeNum = "0";
                }
                int num = Integer.parseInt(likeNum)+1;
                likeNum =  String.valueOf(num);
                crlZanUsers.setImagesAndNumber(likeList,likeNum);
            }
        }catch (Exception e){

        }

    }

    /**
     * Removes the user's like if it is still present and decrements likeNum, clamped at 0. A
     * successful cancel also sends the type 2 broadcast.
     */
    @Override
    public void onCancelPost(String code, String msg) {
        try {
            if ("10000".equals(code)) {
                ivZanView.setImageResource(R.drawable.ic_liferecord_zan_gray);
                sendBrocast(2);
            } else {
                ToastUtils.show(mActivity, msg);
            }
            PostLike postLike = checkZan();
            int num;
            if(postLike != null){
                likeList.remove(postLike);
                num = Integer.parseInt(likeNum)-1;
                if(num < 0){
                    num = 0;
                }
                likeNum =  String.valueOf(num);
                crlZanUsers.setImagesAndNumber(likeList,likeNum);
            }
        }catch (Exception e){

        }

    }

    /**
     * On success it broadcasts the deletion and leaves the screen. In every case it hides the
     * loading state that showDelDialog started.
     */
    @Override
    public void onDeletePostInfo(String code, String msg) {
        try {
            if ("10000".equals(code)) {
                sendDeleteBrocast();
                onBackPressed();
            } else {
                ToastUtils.show(mActivity, msg);
            }
            hideLoading();
        }catch (Exception e){

        }

    }

    /**
     * 收藏 callback
     * @param s
     * @param msg
     */
    @Override
    public void onPostCollect(String code, String msg) {
        try {
            if ("10000".equals(code)) {
                ivCollection.setImageResource(R.drawable.ic_post_collection);
                // Only a success sets isCollected, and onClick reads it on the next tap.
                isCollected = 1;
                toastor.showToast("");
            } else {
                ToastUtils.show(mActivity, msg);
            }
        }catch (Exception e){

        }

    }

    /**
     * 取消收藏字段
     * @param s
     * @param msg
     */
    @Override
    public void onPostUnCollect(String code, String msg) {
        try {
            if ("10000".equals(code)) {
                ivCollection.setImageResource(R.drawable.ic_post_uncollection);
                isCollected = 0;
                toastor.showToast("");
            } else {
                ToastUtils.show(mActivity, msg);
            }
        }catch (Exception e){

        }

    }

    /**
     * The publish callbacks of the post view are left empty on this screen.
     */
    @Override
    public void onPublishPostStart() {

    }

    @Override
    public void onPublishPostUploading(double progress) {

    }

    @Override
    public void onPublishPostError() {

    }

    @Override
    public void onPublishPostSuccess(FeedInfo feedInfo) {

    }

    /**
     * Resizes avatars to a 33 dp square, for example 99 × 99 px at density 3.
     */
    private String getPhotoUrl(String url) {
        int dpSize = DensityUtils.dip2px(Core.getInstance().getContext(),33.0F);
        return ImageUrlUtils.resizeImageUrlWithMode(url, dpSize, dpSize);
    }

    /**
     * 删除动态提示框
     *
     * @param info
     */
    public void showDelDialog(FeedInfo info) {
        // Opens only when no delete dialog is already showing, and only while the activity is
        // alive. Confirming shows the loading state and deletes the post by the feed's objId;
        // onDeletePostInfo later hides that loading state.
        try {
            if (mDelDialog == null || !mDelDialog.isShowing()) {
                final FeedInfo feed = info;
                BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(mActivity);
                builder.setPositiveButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDelDialog.dismiss();
                        showLoading();
                        if (postPresent != null) {
                            postPresent.deletePostInfo(feed.getObjId());
                        }
                    }
                });


                builder.setNegativeButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDelDialog.dismiss();
                    }
                });
                builder.setTitle(R.string.del_feed_title);
                if (mActivity != null && !mActivity.isFinishing()) {
                    mDelDialog = builder.show();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Reuses one ReportDialogHelper and passes it the author uid and feedInfo.getCanDelete(). The
     * title of the chosen item decides between the report dialog and the delete confirmation.
     */
    private void showMoreDialog() {
    if (mReportDialogHelper == null) {
      mReportDialogHelper = new ReportDialogHelper(mActivity);
    }
    mReportDialogHelper.showMoreDialog(feedInfo.getUid(),feedInfo.getCanDelete(), false, false,
        new ReportDialogHelper.OnMoreListener() {
          @Override
          public void onMoreItemClickListener(int position, String title) {
              try {
                  CharSequence item0 = "";
                  CharSequence item1 = "";
                  if (item0.equals(title)) {
                      showReportDialog(feedInfo.getObjId(),feedInfo.getObjType());
                  } else if (item1.equals(title)) {
                      showDelDialog(feedInfo);
                  }
              }catch (Exception e){
                  e.printStackTrace();
              }

          }
        });
  }


    /**
     * Uses the same helper for a comment, passing no delete flag. Only the item at position 0 is
     * handled, and its delete branch sets childData to comment so onDeleteComment can find it.
     */
    public void showMoreCommentDialog(String uid, final String objId, final String objType, final ReplayCommet comment) {
        if (mReportDialogHelper == null) {
            mReportDialogHelper = new ReportDialogHelper(mActivity);
        }
        mReportDialogHelper.showMoreDialog(uid, null, false, false,
                new ReportDialogHelper.OnMoreListener() {
                    @Override
                    public void onMoreItemClickListener(int position, String title) {
                        switch (position) {
                            case 0:
                                try {
                                    if ("".equals(title)) {
                                        showReportDialog(objId, objType);
                                    } else if ("".equals(title)) {
                                        if (postPresent != null) {
                                            childData = comment;
                                            postPresent.deleteComment(objId);
                                        }

                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                break;
                        }

                    }
                });
    }

    /**
     * Reports with the id of the chosen reason. Positions past the end of the list are ignored,
     * and onAddReport hides the loading state.
     */
    private void showReportDialog(final String objId, final String objType) {
        if (mReportDialogHelper == null) {
            mReportDialogHelper = new ReportDialogHelper(mActivity);
        }
        mReportDialogHelper.showReportDialog(new ReportDialogHelper.OnReportListener() {
            @Override
            public void onReportItemClickListener(int position, List<NewUrlConfig.ReportConfig> itemDatas) {
                try {
                    if (position < itemDatas.size()) {
                        showLoading();
                        int reasonType = itemDatas.get(position).getId();
                        mCommonPresent.addReport(objId, objType, reasonType,"");
                    }
                }catch (Exception e){

                }

            }
        });


    }

    /**
     * Returns the first like whose non-empty uid equals the current user's id. It returns null for
     * a null or empty list, or when no entry matches.
     */
    private PostLike checkZan(){
        if(likeList == null || likeList.isEmpty()) return null;
        UserInfo userInfo = AppContext.getInstance().getUserInfo();
        PostLike tempLike;
        String tempUid;
        for(PostLike like:likeList){
            tempUid = like.getUid();
            if(!TextUtils.isEmpty(tempUid) && tempUid.equals(userInfo.getUserid())){
                tempLike = like;
                return tempLike;
            }
        }
        return null;
    }

    /**
     * Closes the input dialog first. A comment with an empty toComment goes to the top of the
     * list. A reply is added under the top-level comment it answers, directly or through one of
     * that comment's children. Each path raises commentNum by one, broadcasts type 1, refreshes
     * the adapter and the footer, and hides the loading state.
     */
    @Override
    public void onAddComment(String code, String msg, ReplayCommet commet) {
        int num;
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if ("10000".equals(code)) {
            List<ReplayCommet> allData = mAdapter.getAllData();
            String toComment = commet.getToComment();
            // New top-level comment: inserted at index 0 with a child total of "0".
            if(TextUtils.isEmpty(toComment)) {
                if(allData == null){
                    allData = new ArrayList<>();
                }
                allData.add(0,commet);
                commet.setChildTotal("0");
                mAdapter.notifyDataSetChanged();
                if(TextUtils.isEmpty(commentNum)){
                    commentNum = "0";
                }
                num = Integer.parseInt(commentNum)+1;
                commentNum = String.valueOf(num);
                tvCommentNumView.setText(commentNum);
                sendCommentBrocast(1);
                updateFooterView();
                hideLoading();
            }else{
                // Searches the top-level comments first by their own id and then by the ids of
                // their children, and stops at the first match.
                if (allData != null && !allData.isEmpty()) {
                    List<ReplayCommet> commentChildList;
                    ReplayCommet childTemp;
                    boolean isAdd = false;
                    for(ReplayCommet bean:allData){
                        // Reply to a top-level comment: appended to that comment's child list,
                        // creating the list if it is missing, and its child total goes up by one.
                        if(bean.getObjId().equals(toComment)){//父级楼层 children加一条
                            commentChildList = bean.getChildData();
                            if(null == commentChildList){
                                commentChildList = new ArrayList<>();
                                commentChildList.add(commet);
                                bean.setChildData(commentChildList);
                            }else {
                                commentChildList.add(commet);
                            }
                            String childTotal = bean.getChildTotal();
                            childTotal = TextUtils.isEmpty(childTotal)?"0":childTotal;
                            num = Integer.parseInt(childTotal)+1;
                            bean.setChildTotal(String.valueOf(num));
                            if(TextUtils.isEmpty(commentNum)){
                                commentNum = "0";
                            }
                            num = Integer.parseInt(commentNum)+1;
                            commentNum = String.valueOf(num);
                            tvCommentNumView.setText(commentNum);
                            isAdd = true;
                            break;

                        }
                        // Reply to a reply: appended to the parent's child list, so nesting never
                        // goes past two levels. For example, a reply to child B of comment A is
                        // added to A's children, and A's child total is raised.
                        commentChildList = bean.getChildData();
                        if(commentChildList != null){//查找有添加功能的list 子list 只加一级 两级的范围
                            for(int i=0;i<commentChildList.size();i++){
                                childTemp = commentChildList.get(i);
                                if(childTemp.getObjId().equals(toComment)){ //父list,回复楼层在父级
                                    commentChildList.add(commet);
                                    String childTotal = bean.getChildTotal();
                                    childTotal = TextUtils.isEmpty(childTotal)?"0":childTotal;
                                    num = Integer.parseInt(childTotal)+1;
                                    bean.setChildTotal(String.valueOf(num));
                                    if(TextUtils.isEmpty(commentNum)){
                                        commentNum = "0";
                                    }
                                    num = Integer.parseInt(commentNum)+1;
                                    commentNum = String.valueOf(num);
                                    tvCommentNumView.setText(commentNum);
                                    isAdd = true;
                                    break;
                                }
                            }
                        }
                        // Ends the outer loop once the inner search has placed the reply.
                        if(isAdd){
                            break;
                        }
                    }
                    sendCommentBrocast(1);
                } else {//直接将评论加回列表
                    if(allData == null){
                        allData = new ArrayList<>();
                    }
                    allData.add(0,commet);
                    commet.setChildTotal("0");
                    if(TextUtils.isEmpty(commentNum)){
                        commentNum = "0";
                    }
                    num = Integer.parseInt(commentNum)+1;
                    commentNum = String.valueOf(num);
                    tvCommentNumView.setText(commentNum);
                    sendCommentBrocast(1);
                }
                mAdapter.notifyDataSetChanged();
                updateFooterView();
                hideLoading();
            }
        } else {
            ToastUtils.show(mActivity, msg);
            hideLoading();
        }
    }

    /**
     * Finds childData by objId among the top-level comments, removing the whole entry, or among
     * their children, removing the child and decrementing its parent's child total. It lowers
     * commentNum by one, clamped at 0, broadcasts type 2, and returns at the first match. Each
     * removal inside the for-each loop is followed at once by return, so iteration never continues
     * over the changed list.
     */
    @Override
    public void onDeleteComment(String code, String msg) {
        int num;
        if ("10000".equals(code)) {
            List<ReplayCommet> allData = mAdapter.getAllData();
            if (allData != null && !allData.isEmpty()) {
                List<ReplayCommet> commentChildList;
                ReplayCommet deleteTemp;
                for(ReplayCommet bean:allData){
                    if(bean.getObjId().equals(childData.getObjId())){ //父级
                        allData.remove(bean);
                        String childTotal = bean.getChildTotal();
                        childTotal = TextUtils.isEmpty(childTotal)?"0":childTotal;
                        num = Integer.parseInt(childTotal)-1;
                        if(num < 0){
                            num = 0;
                        }
                        bean.setChildTotal(String.valueOf(num));
                        mAdapter.notifyDataSetChanged();
                        if(TextUtils.isEmpty(commentNum)){
                            commentNum = "0";
                        }
                        num = Integer.parseInt(commentNum)-1;
                        if(num < 0){
                            num = 0;
                        }
                        commentNum = String.valueOf(num);
                        tvCommentNumView.setText(commentNum);
                        sendCommentBrocast(2);
                        updateFooterView();
                        return;
                    }
                    commentChildList = bean.getChildData();
                    if(commentChildList!=null){
                        for(int i=0;i<commentChildList.size();i++){
                            deleteTemp = commentChildList.get(i);
                            if(deleteTemp.getObjId().equals(childData.getObjId())){
                                commentChildList.remove(deleteTemp);
                                String childTotal = bean.getChildTotal();
                                childTotal = TextUtils.isEmpty(childTotal)?"0":childTotal;
                                num = Integer.parseInt(childTotal)-1;
                                if(num < 0){
                                    num = 0;
                                }
                                bean.setChildTotal(String.valueOf(num));
                                mAdapter.notifyDataSetChanged();
                                if(TextUtils.isEmpty(commentNum)){
                                    commentNum = "0";
                                }
                                num = Integer.parseInt(commentNum)-1;
                                if(num < 0){
                                    num = 0;
                                }
                                commentNum = String.valueOf(num);
                                tvCommentNumView.setText(commentNum);
                                sendCommentBrocast(2);
                                updateFooterView();
                                return;
                            }
                        }
                    }

                }
            }
        } else {
            ToastUtils.show(mActivity, msg);
        }
        // Reached only when no comment matched or the code was not "10000"; the matching paths
        // return before this line.
        hideLoading();
    }

    @Override
    public void onGetCommentIdDetail(String code, String msg, CommentDetail dataBean) {

    }

    /**
     * Appends a page of comments to the adapter, and lastId advances only for a cursor that is
     * neither empty nor "0". A page of exactly 20 items keeps load-more open, and any other size
     * closes it; this last call decides the state even after the earlier one. A failure shows a
     * toast, keeps load-more open and leaves isNetLoading true, so the 1500 ms fallback also
     * fires.
     */
    @Override
    public void onGetPostComment(String code, String msg, CommentList data) {
        if ("10000".equals(code)) {
            isNetLoading = false;
            if(data!=null){
                List<ReplayCommet> dataList = data.getData();
                String lastId = data.getLastId();

                mAdapter.setData(dataList);
                if(!TextUtils.isEmpty(lastId) && !"0".equals(lastId)){
                    this.lastId = lastId;
                }else{
                    lvcPostCommentLayout.loadMoreFinish(mAdapter.isEmpty(), mAdapter.isEmpty());
                }

                // The page-size check runs whatever the cursor was.
                if(dataList.size() == 20 ){
                    lvcPostCommentLayout.loadMoreFinish(mAdapter.isEmpty(), true);
                }else{
                    lvcPostCommentLayout.loadMoreFinish(mAdapter.isEmpty(), false);
                }
            }

        } else {
            ToastUtils.show(mActivity, msg);
            lvcPostCommentLayout.loadMoreFinish(mAdapter == null || mAdapter.isEmpty(), true);
        }
    }

    /**
     * 删除动态通知
     */
    private void sendDeleteBrocast(){
        Bundle bundle = new Bundle();
        bundle.putString("postId",postId);
        MessageCenter.send(new Message2("delete_post_info", null, bundle));
    }

    /**
     * 更改状态（点赞）
     * @param type type = 1点赞成功，type = 2 取消赞
     */
    private void sendBrocast(int type){
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        bundle.putString("postId",postId);
        MessageCenter.send(new Message2("update_post_info_zan", null, bundle));
    }

    /**
     * 发送评论变化通知
     * @param type
     */
    private void sendCommentBrocast(int type){
        // Carries type and postId but no commentId, so this fragment's own update_post_info
        // receiver finds no comment to match for it.
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        bundle.putString("postId",postId);
        MessageCenter.send(new Message2("update_post_info", null, bundle));
    }
    /**
     * Registers two MessageCenter receivers, each tagged with this fragment's toString().
     */
    private void initHandlerMessage() {
        MessageCenter.register("update_post_info", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> extras, Bundle cancelExtras) {

                // Type 1 raises the child total of the comment whose id is commentId, and
                // commentNum with it. Type 2 removes childCommentId from that comment's children
                // and lowers both counts, with no clamp at 0. Comments with a null id are skipped,
                // and a missing commentId matches nothing.
                int type = cancelExtras.getInt("type", 0);
                String commentId = cancelExtras.getString("commentId");
                int num;
                if(type == 1){//添加评论成功
                    List<ReplayCommet> listData = mAdapter.getAllData();
                    if(listData == null){
                        return;
                    }
                    for(ReplayCommet bean:listData){
                        if(bean.getObjId() == null){
                            continue;
                        }
                        if(bean.getObjId().equals(commentId)){
                            String total = bean.getChildTotal();
                            total = TextUtils.isEmpty(total)?"0":total;
                            num = Integer.parseInt(total)+1;
                            bean.setChildTotal(String.valueOf(num));
                            if(TextUtils.isEmpty(commentNum)){
                                commentNum = "0";
                            }
                            num = Integer.parseInt(commentNum)+1;
                            commentNum = String.valueOf(num);
                            tvCommentNumView.setText(commentNum);
                            mAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }else if (type == 2){//删除评论成功
                    // The child search stops at the first id match, and both counts are lowered
                    // even when no child matched.
                    String childCommentId = cancelExtras.getString("childCommentId");
                    List<ReplayCommet> listData = mAdapter.getAllData();
                    if(listData == null){
                        return;
                    }
                    loop:for(ReplayCommet bean:listData){
                        if(bean.getObjId() == null){
                            continue;
                        }
                        if(bean.getObjId().equals(commentId)){
                            List<ReplayCommet> childList = bean.getChildData();
                            loop2:for(ReplayCommet child:childList){
                                if(child.getObjId().equals(childCommentId)){
                                    childList.remove(child);
                                    break loop2;
                                }
                            }
                            String total = bean.getChildTotal();
                            total = TextUtils.isEmpty(total)?"0":total;
                            num = Integer.parseInt(total)-1;
                            bean.setChildTotal(String.valueOf(num));
                            if(TextUtils.isEmpty(commentNum)){
                                commentNum = "0";
                            }
                            num = Integer.parseInt(commentNum)-1;
                            commentNum = String.valueOf(num);
                            tvCommentNumView.setText(commentNum);
                            mAdapter.notifyDataSetChanged();
                            break loop;
                        }
                    }
                }
            }
        });
        //监听支付成功消息，更新推荐区域内跟问答相关item的数据。
        MessageCenter.register("update_qa_pay_status", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> extras, Bundle cancelExtras) {
                if (cancelExtras == null) {
                    return;
                }
                // Marks the first recommendation whose audio question id equals objId, ignoring
                // case, as ready to listen, with listen status "2". The adapter is refreshed even
                // when nothing matched.
                String qaID = cancelExtras.getString("objId");
                if(parentingItemAdapter !=null){
                    List<ParentingRecommendItem> recommendItems = parentingItemAdapter.getAllData();
                    for (ParentingRecommendItem recommendItem : recommendItems) {
                        ParentAudioModel audioModel = recommendItem.getmAudioModel();
                        if(audioModel != null && qaID != null && qaID.equalsIgnoreCase(audioModel.getQuesitonId())){
                            recommendItem.setVoiceText(getString(R.string.click_listen));
                            recommendItem.setListenStatus("2");
                            audioModel.setGetType("2");
                            audioModel.setStatusText(getString(R.string.click_listen));
                            break;
                        }
                    }
                    parentingItemAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Shows a toast for both outcomes, using the server message on failure. It always hides the
     * loading state that showReportDialog started.
     */
    @Override
    public void onAddReport(String code, String message) {
        if ("10000".equals(code)) {
            ToastUtils.show(mActivity, "");

        } else {
            ToastUtils.show(mActivity, message);
        }
        hideLoading();
    }

    /**
     * Reuses one share helper. Article mode passes an extra argument of 10003 to show.
     */
    private void showDlgShare(String url, String imageUrl, String title, String doc) {
        try {
            if (mShareDlgHelper == null) {
                mShareDlgHelper = new ShareDlgHelper(mActivity);
            }
            if (isArticleUrl) {
                mShareDlgHelper.show(url, imageUrl, title, doc, 1003, 10003);
            }else {
                mShareDlgHelper.show(url, imageUrl, title, doc, 1003);
            }


        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Dismisses the delete dialog and drops it when the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDelDialog != null) {
            mDelDialog.dismiss();
            mDelDialog = null;
        }

    }

    /**
     * Detaches this fragment from the presenter's post and comment views and drops the presenter.
     * Later calls are guarded by the null checks on postPresent.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(postPresent != null){
            postPresent.setPostView(null);
            postPresent.setCommentView(null);
            postPresent = null;
        }
        mWebView = null;
    }

    /**
     * Hides the section and its divider for a null or empty list. Otherwise it builds a new
     * adapter, fills it from ParentingUtils.dealRecommendData and shows both. Errors are logged by
     * their message only.
     */
    private void showRecommendList(ArrayList<ParentingRecommendItem> items) {
        try {
            if (null == items || items.isEmpty()) {
                recommendLayout.setVisibility(View.GONE);
                recommendLineView.setVisibility(View.GONE);
            } else {
                parentingItemAdapter = new DetailRecommendRecyclerAdapter(this,parentingPresenter);
                recommendListView.setAdapter(parentingItemAdapter);
                parentingItemAdapter.clear();
                parentingItemAdapter.addAll(ParentingUtils.dealRecommendData(items, "postDetail",-1,-14));
                recommendLayout.setVisibility(View.VISIBLE);
                recommendLineView.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            LogUtil2.d("LogUtil",e.getMessage());
        }

    }

}
