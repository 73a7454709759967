/*
 * Shows the detail screen for one article-style post. A list header carries the author, counts,
 * topic, images and likers, and below it sits a pull-to-refresh, load-more list of comments.
 * onViewCreated takes postId from the item in mDataIn, builds the presenters and views, then asks
 * PostPresent for the detail. Every server result comes back through the on… callbacks, which
 * write into the views and into shared fields (likeList, likeNum, commentNum, lastId, childData,
 * isCollected). Like and comment-count changes are applied locally and also broadcast through
 * MessageCenter. The public showInputBox, showBubbleTextView and showMoreCommentDialog set
 * childData before a delete, so onDeleteComment knows which comment to remove.
 */
package com.bridarex.parenting.ui.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.common.presenter.CommonModelContract;
import com.bridarex.common.presenter.CommonModelPresenter;
import com.bridarex.community.presenter.PostContract;
import com.bridarex.community.presenter.PostPresent;
import com.bridarex.community.ui.fragment.TopicListFragment;
import com.bridarex.community.ui.views.CommentRelativeLayout;
import com.bridarex.community.ui.views.CommentWidget;
import com.bridarex.community.ui.views.DeleteCommentPopup;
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
import com.bridarex.parenting.adapter.EncyclopediaDetailAdapter;
import com.bridarex.raisingchild.ui.activity.PersonalHomepageActivity;
import com.bridarex.school.model.PhotoModel;
import com.bridarex.school.ui.activity.PreviewImageActivity;
import com.bridarex.utils.ShareDlgHelper;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.Utility;
import com.bridarex.utils.ImageUrlUtils2;
import com.bridarex.web.WebApiActivity;
import com.bridarex.widget.EasyDialog;
import com.bridarex.widget.likebutton.SmallBang;
import com.bridarex.widget.likebutton.SmallBangListener;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.calvorix.message.Message2;
import com.calvorix.message.MessageCenter;
import com.calvorix.message.MessageReceiver;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.NormalImageView;
import com.quatevex.common.Core;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.common.utils.image.FragmentImageCallback;
import com.quatevex.common.utils.image.ImageLoader;
import com.bridarex.model.NewUrlConfig;
import com.lorreza.ptr.PtrDefaultHandler;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrHandler;
import com.lorreza.ptr.header.MaterialHeader;
import com.lorreza.ptr.loadmore.LoadMoreContainer;
import com.lorreza.ptr.loadmore.LoadMoreHandler;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view for two presenters: PostPresent for post and comment calls, and
 * CommonModelPresenter for reports.
 */
public class EncyclopediaDetailFragment extends BaseFragment implements View.OnClickListener, CommonModelContract.ReportView, PostContract.CommentView, PostContract.PostView {
	@Bind(R.id.lv_post_comment)
	ListView	      lvPostCommentView;
	@Bind(R.id.lvc_post_comment)
	LoadMoreListViewContainer	          lvcPostCommentLayout;
	@Bind(R.id.fl_post_comment)
	PtrFrameLayout	 flPostCommentLayout;
	private EncyclopediaDetailAdapter          mAdapter;
	private PostPresent	    postPresent;
	private CommonModelPresenter mCommonPresent;
	@Bind(R.id.tv_comment)
	TextView                    tvComment;
	private RoundedImageView	         ivHeaderVipView;
	TextView                    tvNameView;
	private TextView            tvPostTopicView;
	private TextView            tvArrowView;
	TextView                    tvCommentNumView;
	TextView                    tvScanNumView;
	TextView                    tvContentView;
	TextView                    tvPostContentView;
	@Bind(R.id.iv_collection)
	ImageView                   ivCollection;
	@Bind(R.id.iv_share)
	ImageView                   ivShare;
	RoundedImageView	                      ivHeaderView;
	LinearLayout                llImagesLayout;
	@Bind(R.id.rl_page_status)
	RelativeLayout              rlPageStatus;
	@Bind(R.id.iv_status_icon)
	ImageView                   ivStatusIcon;
	@Bind(R.id.tv_status_msg)
	TextView                    tvStatusMsg;
	private int	    mCurrentDynamicPos;
	/**
	 * Holds the comment targeted by the pending delete. onDeleteComment matches the removed item
	 * by this object's id, so it must be set before deleteComment is called.
	 */
	private ReplayCommet	             childData;

	/**
	 * The list header holding the article and author views. updateFooterView measures it to size
	 * the empty-state footer.
	 */
	private View			 headView;
	/**
	 * Filler view attached below the header only while the comment list is empty.
	 */
	private View                footerView;

	ImageView                   ivZanView;
	CommentRelativeLayout	             crlZanUsers;
	/**
	 * The item handed in through mDataIn. It supplies postId and the share data. After the detail
	 * loads it also receives the author uid, which the more-menu needs.
	 */
	private ParentingRecommendItem	  parentingData;
	/**
	 * The post's first topic, opened from the topic and arrow views. It stays null when the post
	 * has no topics.
	 */
	private TopicInfo                   topicInfo;
	private LinearLayout	    llZanView;
	/**
	 * The users who liked the post, taken from the detail reply and then edited locally. checkZan
	 * searches it for the current user.
	 */
	private List<PostLike>	  likeList;
	private DeleteCommentPopup          mDeleteCommentPopup;
	private Dialog                      mDialog;
	private EasyDialog	                mEasyDialog;
	/**
	 * Replaced by the item's id in initPostData. It keeps its initial value when no item was
	 * passed in.
	 */
	private String                      postId	            = "";
	/**
	 * Paging cursor for comments. It is set from the detail reply and advanced by each successful
	 * load-more page; a blank value or "0" means there are no more pages.
	 */
	private String                      lastId            = "";
	/**
	 * Both counts are kept as the strings the server sends. Every change parses the string,
	 * adjusts it and writes it back, so the value must stay numeric for Integer.parseInt.
	 */
	private String                      commentNum;
	private String                      likeNum;
	private ShareDlgHelper              mShareDlgHelper;
	/**
	 * True from a load-more request until a successful page arrives. The 1.5 s fallback in
	 * onLoadMore closes the footer only while this is still true.
	 */
	private boolean                     isNetLoading;
	/**
	 * 1 means collected; any other value is treated as not collected. It is changed only by the
	 * detail load and by the two collect callbacks.
	 */
	private int                         isCollected;
	private String                      articleUrl;
	private LinearLayout mArticleCreateLayout;
	private TextView     mArticleBrowseVolume;
	private TextView     mArticleTitle;
	private TextView     mArticleView;
	private TextView     mArticleCreateTime;
	private TextView     mArticleNick;
	/**
	 * Big-picture and thumbnail lists for images inside article HTML. disposeArticleImage does
	 * nothing while the thumbnail list is null or empty.
	 */
	private List<String> mArticleImageSize;
	private ArrayList<String> mArticleThumbUrls;
	private Dialog	  mMoreDialog;

	public EncyclopediaDetailFragment() {
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false, so adding the inflated view is left to the caller.
		return inflater.inflate(R.layout.fragment_post_detail, container, false);
	}

	/**
	 * Order matters here. The receiver and presenters are created first. postId is read from
	 * mDataIn before initView hands it to the adapter. The detail request goes out only after all
	 * views exist, because its callback writes into them.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		showLoadPage();
		initHandlerMessage();
		initPostPresent();
		initPostData();
		initView();
		postPresent.getPostDetail(postId);
	}

	private void initPostData() {
		// A null input leaves postId unchanged, so the detail and comment requests go out with its
		// initial value.
		parentingData = (ParentingRecommendItem) mDataIn;
		if (parentingData != null) {
			postId = parentingData.getObjId();
		}
	}

	private void initView() {
		setHeaderTitle("");
		rlPageStatus.setVisibility(View.GONE);
		// Makes the first right-hand header button visible if one exists. Its click opens the
		// more-menu only when the item has an author uid, and setDataToView copies that uid in
		// from the loaded detail.
		RelativeLayout frame = mTitleHeaderBar.getRightViewContainer();
		if (frame.getChildCount() > 0) {
			frame.getChildAt(0).setVisibility(View.VISIBLE);
		}
		mTitleHeaderBar.setRightOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ClickUtils.isFastClick() && parentingData != null) {
					if (!TextUtils.isEmpty(parentingData.getUid())) {
						showMoreDialog(parentingData);
					}
				}
			}
		});
		mTitleHeaderBar.getTitleTextView().setTextColor(Color.WHITE);

		// Material-style pull header using colors from resources. Its params are -1 (MATCH_PARENT)
		// wide and -2 (WRAP_CONTENT) high, with top and bottom padding scaled by DensityUtils3.
		final MaterialHeader header = new MaterialHeader(getContext());
		header.setColorSchemeColors(getResources().getIntArray(R.array.refresh_colors));
		header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
		header.setPadding(0, DensityUtils3.screenWidth(15F), 0, DensityUtils3.screenWidth(10F));
		header.setPtrFrameLayout(flPostCommentLayout);

		// The spinner shows for at least 500 ms and the header closes over 1000 ms. Pinned content
		// keeps the list in place while the header is pulled.
		flPostCommentLayout.setLoadingMinTime(500);
		flPostCommentLayout.setDurationToCloseHeader(1000);
		flPostCommentLayout.setHeaderView(header);
		flPostCommentLayout.addPtrUIHandler(header);
		flPostCommentLayout.setPinContent(true);

		flPostCommentLayout.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// A refresh reloads the whole detail. The spinner is closed by a fixed 1.5 s timer
				// whether or not the reply has arrived, and the null check covers the binder
				// having cleared the field in the meantime.
				if (postPresent != null) {
					postPresent.getPostDetail(postId);
				}
				flPostCommentLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (flPostCommentLayout != null) {
							flPostCommentLayout.refreshComplete();
						}
					}
				}, 1500);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// A pull is allowed only when the comment list itself is scrolled to the top. The
				// check uses lvPostCommentView, not the content view passed in.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvPostCommentView, header);
			}
		});

		lvcPostCommentLayout.useDefaultFooter();
		lvcPostCommentLayout.setLoadMoreHandler(new LoadMoreHandler() {
			@Override
			public void onLoadMore(LoadMoreContainer loadMoreContainer) {
				// Flags the request as in flight. onGetPostComment clears the flag on success, so
				// this 1.5 s fallback closes the footer (still offering more) only when no
				// successful reply has come.
				isNetLoading = true;
				if (postPresent != null) {
					postPresent.getPostComment(postId, lastId);
				}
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

		// Inflated with the list as parent only so it gets list layout params. addHeaderView
		// attaches it below.
		headView = mActivity.getLayoutInflater().inflate(R.layout.post_detail_header, lvPostCommentView, false);

		RelativeLayout topHeaderLayout = (RelativeLayout) headView.findViewById(R.id.top_header_layout);
		View topLine = headView.findViewById(R.id.top_header_line);

		ivHeaderView = (RoundedImageView) headView.findViewById(R.id.iv_header);
		ivHeaderVipView = (RoundedImageView) headView.findViewById(R.id.riv_header_vip);
		mArticleView = (TextView) headView.findViewById(R.id.article_content);
		mArticleTitle = (TextView) headView.findViewById(R.id.article_title);
		View line = headView.findViewById(R.id.article_line);
		mArticleBrowseVolume = (TextView) headView.findViewById(R.id.article_browse_volume);
		mArticleCreateLayout = (LinearLayout) headView.findViewById(R.id.article_create_layout);
		mArticleCreateTime = (TextView) headView.findViewById(R.id.article_create_time);
		mArticleNick = (TextView) headView.findViewById(R.id.article_from_nick);

		// 作者名称
		tvNameView = (TextView) headView.findViewById(R.id.tv_name);
		tvContentView = (TextView) headView.findViewById(R.id.tv_content);
		tvScanNumView = (TextView) headView.findViewById(R.id.tv_scan_num);
		// 评论/回复
		tvCommentNumView = (TextView) headView.findViewById(R.id.tv_comment_num);
		// 参与话题
		tvPostTopicView = (TextView) headView.findViewById(R.id.tv_post_topic);
		tvArrowView = (TextView) headView.findViewById(R.id.tv_input);
		// 内容
		tvPostContentView = (TextView) headView.findViewById(R.id.tv_post_content);
		tvPostContentView.setVisibility(View.GONE);
		//图片
		llImagesLayout = (LinearLayout) headView.findViewById(R.id.ll_images);
		llImagesLayout.setVisibility(View.GONE);
		//赞
		ivZanView = (ImageView) headView.findViewById(R.id.iv_zan);
		llZanView = (LinearLayout) headView.findViewById(R.id.ll_zan);
		crlZanUsers = (CommentRelativeLayout) headView.findViewById(R.id.crl_zan_users);
		crlZanUsers.SetFragment(this);
		// Tapping a liker's avatar opens that user's homepage, but only when the entry has a uid;
		// fast repeat taps are ignored.
		crlZanUsers.setOnItemClickListener(new CommentRelativeLayout.OnItemClickListener() {
			@Override
			public void onItemClick(int position, Object data) {
				if (!ClickUtils.isFastClick()) {
					PostLike like = (PostLike) data;
					String uid = like.getUid();
					if (!TextUtils.isEmpty(uid)){
						goToUserPage(uid, "");
					}

				}
			}
		});

		// The header is added before setAdapter, which older platform versions require for header
		// views.
		lvPostCommentView.addHeaderView(headView);
		lvPostCommentView.setDividerHeight(0);
		//创建适配器
		mAdapter = new EncyclopediaDetailAdapter(this, this, postId);
		lvPostCommentView.setAdapter(mAdapter);

		mDeleteCommentPopup = new DeleteCommentPopup(mActivity);
		// Deletes the comment the popup was shown for, then closes the popup. The later result
		// arrives in onDeleteComment.
		mDeleteCommentPopup.setOnDeleteCommentClickListener(new DeleteCommentPopup.OnDeleteCommentClickListener() {
			@Override
			public void onDelClick(View view) {
				if (!ClickUtils.isFastClick()) {
					ReplayCommet data = mDeleteCommentPopup.getComment();
					if (postPresent != null) {
						postPresent.deleteComment(data.getObjId());
					}
					mDeleteCommentPopup.dismiss();
				}
			}
		});

		//添加点击监听
		tvComment.setOnClickListener(this);
		ivCollection.setOnClickListener(this);
		ivShare.setOnClickListener(this);
		llZanView.setOnClickListener(this);
		tvPostTopicView.setOnClickListener(this);
		tvArrowView.setOnClickListener(this);
		ivHeaderView.setOnClickListener(this);
		tvNameView.setOnClickListener(this);

		// Shows no likers and a count of "0" until the detail arrives.
		crlZanUsers.setImagesAndNumber(null, "0");

		// Inflated now but attached only by updateFooterView when there are no comments.
		footerView = mActivity.getLayoutInflater().inflate(R.layout.post_detail_footer, lvPostCommentView, false);
		// Switches the header to its article form: the title, body, view count and source row are
		// shown, while the post-style author row and its divider are hidden.
		mArticleView.setVisibility(View.VISIBLE);
		mArticleTitle.setVisibility(View.VISIBLE);
		mArticleBrowseVolume.setVisibility(View.VISIBLE);
		mArticleCreateLayout.setVisibility(View.VISIBLE);
		line.setVisibility(View.VISIBLE);
		topHeaderLayout.setVisibility(View.GONE);
		topLine.setVisibility(View.GONE);
	}

	private void setArticleDatas(PostInfo info) {
		if (info != null) {
			try {
				info.getContent();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Copies the spanned HTML and lays a ClickableSpan over every link span and every image span,
	 * using the same start, end and flags as the span it covers. Any exception is printed, and the
	 * copy built so far is still returned.
	 */
	private CharSequence getClickableHtml(Spanned html) {
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(html);
		try {
			URLSpan[] urlSpans = spannableStringBuilder.getSpans(0, html.length(), URLSpan.class);
			for(final URLSpan urlSpan : urlSpans) {
				int start = spannableStringBuilder.getSpanStart(urlSpan);
				int end = spannableStringBuilder.getSpanEnd(urlSpan);
				int flags = spannableStringBuilder.getSpanFlags(urlSpan);
				ClickableSpan clickableSpan = new ClickableSpan() {
					public void onClick(View view) {
						String url = urlSpan.getURL();
						System.out.println("onclick_url:" + url);
						if (url.indexOf("http://") == 0|| url.indexOf("https://") == 0) {
							WebApiActivity.startWebViewAct(mActivity, url, null,"");
						}
					}
				};
				spannableStringBuilder.setSpan(clickableSpan, start, end, flags);
			}
			ImageSpan[] imageSpans = spannableStringBuilder.getSpans(0, html.length(), ImageSpan.class);
			for(final ImageSpan span : imageSpans){
				int start = spannableStringBuilder.getSpanStart(span);
				int end = spannableStringBuilder.getSpanEnd(span);
				int flags = spannableStringBuilder.getSpanFlags(span);
				//动态创建一个ClickableSpan内部类重写其onClick方法处理跳转事件
				ClickableSpan clickableSpan = new ClickableSpan() {
					public void onClick(View view) {
						disposeArticleImage(span);
					}
				};
				spannableStringBuilder.setSpan(clickableSpan, start, end, flags);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return spannableStringBuilder;
	}

	/**
	 * Finds the tapped image's source among mArticleThumbUrls and opens the previewer at that
	 * index. For example, a source equal to the third thumbnail gives pos 2. A blank or unmatched
	 * source falls back to 0.
	 */
	private void disposeArticleImage(ImageSpan span) {
		try {
			String source = span.getSource();
			if (mArticleThumbUrls == null || mArticleThumbUrls.size() == 0) {
				return;
			}
			int pos = 0;
			for (int i = 0; i < mArticleThumbUrls.size(); i++) {
				String image = mArticleThumbUrls.get(i);
				if (!TextUtils.isEmpty(source) && source.equals(image)) {
					pos = i;
					break;
				}
			}

			PhotoModel pm = new PhotoModel();
			pm.setBigPics((ArrayList) mArticleImageSize);
			pm.setCurrentPos(pos);
			pm.setThumb(mArticleThumbUrls);
			IntentBuilder.create(mActivity, PreviewImageActivity.class).putExtra("previewiamges", (Serializable) pm).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initPostPresent() {
		// The constructor receives this fragment, and setCommentView registers it as the comment
		// view too. onDestroy clears both.
		postPresent = new PostPresent(this, mActivity);
		postPresent.setCommentView(this);

		mCommonPresent = new CommonModelPresenter(mActivity);
		mCommonPresent.setReportView(this);
	}

	/**
	 * Opens a copy/delete bubble above the given view unless one is already showing. Copy puts the
	 * comment text on the clipboard. Delete stores the comment in childData before asking the
	 * presenter, so onDeleteComment can find it.
	 */
	public void showBubbleTextView(int pos, final ReplayCommet data, View view) {
		if (mEasyDialog == null || !mEasyDialog.getDialog().isShowing()) {
			View itemViewEdit = LayoutInflater.from(mActivity).inflate(R.layout.layout_tip_content_horizontal, null);

			View viewDivi = itemViewEdit.findViewById(R.id.view_divi);
			TextView tvCopy = (TextView) itemViewEdit.findViewById(R.id.tv_copy);
			TextView tvDelete = (TextView) itemViewEdit.findViewById(R.id.tv_del);
			tvCopy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!ClickUtils.isFastClick()) {
						Utility.copyText(mActivity,data.getContent());
						if (mEasyDialog != null) {
							mEasyDialog.dismiss();
						}
					}
				}
			});
			tvDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!ClickUtils.isFastClick()) {
						childData = data;
						if (postPresent != null) {
							postPresent.deleteComment(data.getObjId());
						}
						if (mEasyDialog != null) {
							mEasyDialog.dismiss();
						}
					}
				}
			});

			UserInfo userinfo = AppContext.getInstance().getUserInfo();
			// The delete entry and its divider appear only when the comment's uid matches the
			// logged-in user's id.
			if (!data.getUid().contentEquals(userinfo.getUserid())) {
				tvDelete.setVisibility(View.GONE);
				viewDivi.setVisibility(View.GONE);

			} else {
				tvDelete.setVisibility(View.VISIBLE);
				viewDivi.setVisibility(View.VISIBLE);
			}
			// The bubble is built only while the activity is alive. It fades in from 0.3 to 1 and
			// out from 1 to 0 over 500 ms, and a touch outside closes it.
			if (mActivity != null && !mActivity.isFinishing()) {
				mEasyDialog = new EasyDialog(mActivity).setLayout(itemViewEdit).setBackgroundColor(Core.getInstance().getContext().getResources().getColor(R.color.black_deep)).setLocationByAttachedView(view).setGravity(EasyDialog.GRAVITY_TOP).setAnimationAlphaShow(500, 0.3f, 1.0f).setAnimationAlphaDismiss(500, 1.0f, 0.0f).setTouchOutsideDismiss(true).setMatchParent(false).setMarginLeftAndRight(24, 24).setOutsideColor(Core.getInstance().getContext().getResources().getColor(R.color.transparent));
				mEasyDialog.show();
			}
		}
	}

	/**
	 * childData is set to commet in every branch. When a widget is given, the widget's own comment
	 * decides the branch. If that comment is the user's own, the delete popup opens, but only when
	 * commet is flagged deletable (getIsDelete() == 1). If it is someone else's, a reply box opens
	 * with their nickname in the hint. Without a widget, a top-level comment box opens.
	 */
	public void showInputBox(int pos, final CommentWidget view, ReplayCommet commet) {
		mCurrentDynamicPos = pos;
		childData = commet;
		if (view != null) {
			ReplayCommet child = view.getData();
			UserInfo userInfo = AppContext.getInstance().getUserInfo();
			if (child.getUid().equalsIgnoreCase(userInfo.getUserid())) {
				if (commet.getIsDelete() == 1) {
					mDeleteCommentPopup.setComment(child);
					mDeleteCommentPopup.show(getView());
				}
			} else {
				showDlgInput(child, String.format(mActivity.getResources().getString(R.string.repey), child.getNickname()));
			}
		} else {
			showDlgInput(null, mActivity.getResources().getString(R.string.liferecord_list_tips_comment));
		}
	}

	/**
	 * Same decision as the widget overload, but made on commet itself. The user's own deletable
	 * comment opens the delete popup; anyone else's opens a reply box addressed to them.
	 */
	public void showInputBox(int pos, ReplayCommet commet) {
		mCurrentDynamicPos = pos;
		childData = commet;
		UserInfo userInfo = AppContext.getInstance().getUserInfo();
		if (commet.getUid().equalsIgnoreCase(userInfo.getUserid())) {
			if (commet.getIsDelete() == 1) {
				mDeleteCommentPopup.setComment(commet);
				mDeleteCommentPopup.show(getView());
			}
		} else {
			showDlgInput(childData, String.format(mActivity.getResources().getString(R.string.repey), childData.getNickname()));
		}
	}

	/**
	 * Opens a full-width comment box at the bottom of the screen unless one is already showing.
	 * The trimmed text is sent as a reply to comment's id, or as a top-level comment with no
	 * parent id when comment is null. The box stays open and shows loading; onAddComment closes it
	 * when the server answers.
	 */
	private void showDlgInput(final ReplayCommet comment, String tip) {
		try {
			if (mDialog == null || !mDialog.isShowing()) {
				final View layout = getActivity().getLayoutInflater().inflate(R.layout.dynamic_comment_input, null);
				final EditText text = (EditText) layout.findViewById(R.id.et_comment);
				text.setHint(tip);
				text.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						String content = s.toString();
						// Enables submit for any non-empty text, including text of only spaces.
						// The trimmed check on submit turns that case into a toast instead.
						if (content.length() > 0) {
							layout.findViewById(R.id.submit).setEnabled(true);
						} else {
							layout.findViewById(R.id.submit).setEnabled(false);
						}
					}

					@Override
					public void afterTextChanged(Editable s) {

					}
				});
				View.OnClickListener onClickListener = new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						try {
							if (view.getId() == R.id.submit) {
								String content = text.getText().toString().trim();
								if (TextUtils.isEmpty(content)) {
									toastor.showToastById(R.string.liferecord_list_error_empty);
								} else {
									if (comment != null) {
										String id = comment.getObjId();
										// A missing id is turned into an empty string so
										// addComment always receives a non-null parent id.
										if (TextUtils.isEmpty(id)) {
											id = "";
										}


										showLoading();
										if (postPresent != null) {
											postPresent.addComment(content, postId, id);
										}
									} else if (comment == null) {

										showLoading();
										if (postPresent != null) {
											postPresent.addComment(content, postId, "");
										}
									} else {
										mDialog.dismiss();
									}
								}
							} else {
								mDialog.dismiss();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};
				layout.findViewById(R.id.submit).setOnClickListener(onClickListener);

				// Built only while the activity is alive. The resize input mode lets the keyboard
				// push the box up, and the width is set to the display's pixel width.
				if (getActivity() != null && !getActivity().isFinishing()) {
					mDialog = new Dialog(getActivity(), R.style.Theme_dialog_tran);
					mDialog.setContentView(layout);
					Window window = mDialog.getWindow();
					WindowManager.LayoutParams lp = window.getAttributes();
					mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
					lp.gravity = Gravity.BOTTOM;
					DisplayMetrics dm = new DisplayMetrics();
					getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
					lp.width = dm.widthPixels;
					mDialog.getWindow().setAttributes(lp);
					mDialog.show();

					// Focus and the keyboard are requested in a posted runnable, so they run after
					// the dialog's window is shown.
					text.post(new Runnable() {
						@Override
						public void run() {
							text.requestFocus();
							InputMethodUtils.showSoftInput(mActivity, text);
						}
					});
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the header, counts, title, topic, images, likers, comments and collect state from the
	 * detail. It expects content and a comment list; onGetPostDetail catches anything thrown here.
	 * It also copies the author uid into parentingData, which enables the more-menu.
	 */
	private void setDataToView(PostInfo info) {
		String header = info.getAvatar();
		// Both the avatar and the name view carry two tags: the uid keyed by ivHeaderView's id and
		// the nick keyed by tvNameView's id. onClick reads them back the same way for either view.
		ivHeaderView.setTag(ivHeaderView.getId(), info.getUid());
		parentingData.setUid(info.getUid());
		ivHeaderView.setTag(tvNameView.getId(), info.getNick());
		// The fallback avatar is chosen from the uid. The image is requested at 33 dp square
		// through getPhotoUrl.
		int res = AppContext.getInstance().getDefaultAvatarRes("parent", info.getUid());
		ImageLoader.load(new FragmentImageCallback(this), ivHeaderView, getPhotoUrl(header), res);

		UserAuthInfo userAuthInfo = info.getAuthInfo();
		if (userAuthInfo != null) {
			String type = userAuthInfo.getType();
			// The verified badge shows only when the auth type is present and is not "0".
			if (!TextUtils.isEmpty(type) && !"0".equals(type)) {
				String avatar = userAuthInfo.getIcon();
				ImageLoader.load(new FragmentImageCallback(this), ivHeaderVipView, avatar);
				ivHeaderVipView.setVisibility(View.VISIBLE);
			} else {
				ivHeaderVipView.setVisibility(View.GONE);
			}
		} else {
			ivHeaderVipView.setVisibility(View.GONE);
		}

		String name = info.getNick();
		tvNameView.setText(name);
		tvNameView.setTag(ivHeaderView.getId(), info.getUid());
		tvNameView.setTag(tvNameView.getId(), info.getNick());
		String time = info.getFormatTime();
		tvContentView.setText(time);
		String viewNum = info.getViewNum();
		tvScanNumView.setText(viewNum);
		commentNum = info.getCommentNum();
		tvCommentNumView.setText(commentNum);

		PostContent postContent = info.getContent();
		String postTitle = postContent.getTitle();
		// The title bar takes the post title only when it is non-empty; otherwise it keeps the
		// blank title set in initView.
		if (!TextUtils.isEmpty(postTitle)) {
			mTitleHeaderBar.setTitle(postTitle);
		}

		setArticleDatas(info);

		postContent.getText();
		tvPostContentView.setVisibility(View.GONE);

		postContent.getExtra();

		List<TopicInfo> topicInfoList = postContent.getTopics();
		// Only the first topic is shown and kept for navigation.
		if (topicInfoList == null || topicInfoList.isEmpty()) {
			tvPostTopicView.setText("");
		} else {
			topicInfo = topicInfoList.get(0);
			tvPostTopicView.setText(topicInfo.getTopicTitle());
		}

		Images images = postContent.getImages();
		if (images != null) {
			addOrUpdateImageView(images);
		} else {
			llImagesLayout.setVisibility(View.GONE);
		}
		likeList = info.getLikeList();
		likeNum = info.getLikeNum();
		crlZanUsers.setImagesAndNumber(likeList, likeNum);
		// The heart is red only when the current user is in likeList and the server also reports
		// isLike as "1".
		PostLike postLike = checkZan();
		String isLike = info.getIsLike();
		if (postLike != null && "1".equals(isLike)) {
			ivZanView.setImageResource(R.drawable.ic_liferecord_zan_red);
		} else {
			ivZanView.setImageResource(R.drawable.ic_liferecord_zan_gray);
		}

		CommentList list = info.getCommentList();
		lastId = list.getLastId();
		List<ReplayCommet> commentList = list.getData();
		// Replaces, rather than extends, the comments shown, so a refresh does not duplicate them.
		mAdapter.clearData();
		mAdapter.setData(commentList);
		// A blank lastId or "0" closes paging; any other value leaves load-more open for the next
		// page.
		if (TextUtils.isEmpty(lastId) || "0".equals(lastId)) {
			if (lvcPostCommentLayout != null) {
				lvcPostCommentLayout.loadMoreFinish(mAdapter.isEmpty(), false);
			}
		} else {
			if (lvcPostCommentLayout != null) {
				lvcPostCommentLayout.loadMoreFinish(mAdapter.isEmpty(), true);
			}
		}
		updateFooterView();

		isCollected = info.getIsCollected();
		if (isCollected == 1) {
			ivCollection.setImageResource(R.drawable.ic_post_collection);
		} else {
			ivCollection.setImageResource(R.drawable.ic_post_uncollection);
		}
	}

	/**
	 * With no comments, waits 200 ms so the header has been laid out, then sizes the footer to
	 * fill the screen below it. The height is the screen height minus the header's top, minus the
	 * header's height, minus screenWidth(50F), but never below screenWidth(130F). For example,
	 * with screen 1920, top 200, height 900 and a 150 bar, the result is 670. If the result were
	 * 300 with a 390 minimum, it would become 390. The footer is removed before being re-added so
	 * it is never attached twice.
	 */
	private void updateFooterView() {
		try {
			if (mAdapter.isEmpty()) {
				lvPostCommentView.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (lvPostCommentView != null) {
							lvPostCommentView.removeFooterView(footerView);
						}
						if (headView != null && footerView != null) {
							int[] location = new int[2];
							headView.getLocationInWindow(location);
							int viewHeight = headView.getMeasuredHeight();
							int fullHeight = DensityUtils3.screenHeight;
							int leftHeight = fullHeight - location[1] - viewHeight - DensityUtils3.screenWidth(50F);
							int minHeight = DensityUtils3.screenWidth(130F);
							if (leftHeight <= minHeight) {
								leftHeight = minHeight;
							}
							ViewGroup.LayoutParams layoutParams = footerView.getLayoutParams();
							layoutParams.height = leftHeight;
							footerView.setLayoutParams(layoutParams);
						}
						if (lvPostCommentView != null) {
							lvPostCommentView.addFooterView(footerView);
						}
					}
				}, 200);
			} else {
				if (lvPostCommentView != null) {
					lvPostCommentView.removeFooterView(footerView);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reuses the image views already present: extras are removed from the end, or NormalImageViews
	 * are appended until the count matches items. Each sizes entry is read as "width-height" at
	 * the same index as its item. A missing entry or a non-numeric part ends the loop through the
	 * catch.
	 */
	private void addOrUpdateImageView(Images images) {
		if (images != null) {
			try {
				int oldCount = llImagesLayout.getChildCount();
				List<String> items = images.getItems();
				List<String> sizes = images.getSizes();
				if (items != null && sizes != null) {
					int newCount = items.size();
					if (oldCount > newCount) {
						// Removes from the highest index down so the remaining indexes stay valid.
						for (int i = oldCount - 1; i >= newCount; i--) {
							llImagesLayout.removeViewAt(i);
						}
					} else if (oldCount < newCount) {
						for (int i = oldCount; i < newCount; i++) {
							ImageView imageIcon = new NormalImageView(mActivity);
							LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
							layoutParams.bottomMargin = DensityUtils.dipToPx(mActivity, 10);
							imageIcon.setLayoutParams(layoutParams);
							imageIcon.setScaleType(ImageView.ScaleType.FIT_XY);
							llImagesLayout.addView(imageIcon);
						}
					}
					// The available width is the display width less 30 dp of side margin.
					int shareW = mActivity.getWindowManager().getDefaultDisplay().getWidth() - DensityUtils.dipToPx(mActivity, 30);
					final ArrayList<String> thumbUrls = new ArrayList<String>();
					for (int i = 0; i < newCount; i++) {
						final String url = items.get(i);
						String size = sizes.get(i);
						int w = 0;
						int h = 0;
						String[] sizeArray = size.split("-");
						if (sizeArray != null && sizeArray.length > 0) {
							w = Integer.parseInt(sizeArray[0]);
						}
						if (sizeArray != null && sizeArray.length > 1) {
							h = Integer.parseInt(sizeArray[1]);
						}
						if (w >= shareW) {
							// h is scaled before w is replaced, because the ratio needs the
							// original w. For example, 2000-1000 with shareW 1020 gives 1020×510.
							// Images narrower than shareW keep their own size.
							h = shareW * h / w;
							w = shareW;
						}
						final int position = i;
						final String u = getPictureUrl(url, w, h);
						// The URL is added even when blank, so thumbUrls stays aligned by index
						// with items for the previewer.
						thumbUrls.add(u);
						if (!TextUtils.isEmpty(u)) {
							ImageView imageView = (ImageView) llImagesLayout.getChildAt(i);
							ViewGroup.LayoutParams params = imageView.getLayoutParams();
							params.width = w;
							params.height = h;
							imageView.setLayoutParams(params);
							ImageLoader.load(new FragmentImageCallback(this), imageView, u, R.drawable.default_image);
							// Opens the previewer at this image's index. The original item URLs
							// serve as the big pictures and the resized URLs as thumbnails.
							imageView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									PhotoModel pm = new PhotoModel();
									pm.setBigPics((ArrayList) items);
									pm.setCurrentPos(position);
									pm.setThumb(thumbUrls);
									IntentBuilder.create(mActivity, PreviewImageActivity.class).putExtra("previewiamges", (Serializable) pm).start();
								}
							});
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the resized image URL made absolute. A blank input URL gives a blank result.
	 */
	private String getPictureUrl(String url, int w, int h) {
		String resultUrl = "";
		if (!TextUtils.isEmpty(url)) {
			resultUrl = ImageUrlUtils.resizeImageUrlWithMode(url, w, h);
			resultUrl = ImageUrlUtils2.getFullUrl(resultUrl);
		}
		return resultUrl;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_comment:
				String tip = mActivity.getResources().getString(R.string.post_input_hint);
				showDlgInput(null, tip);
				break;
			case R.id.iv_collection://收藏
				// The icon flips at once. isCollected itself changes only when onPostCollect or
				// onPostUnCollect reports success.
				if (isCollected == 1) {
					if (postPresent != null) {
						postPresent.postUnCollect(postId);
					}
					ivCollection.setImageResource(R.drawable.ic_post_uncollection);
				} else {
					if (postPresent != null) {
						postPresent.postCollect(postId);
					}
					ivCollection.setImageResource(R.drawable.ic_post_collection);
				}
				break;
			case R.id.iv_share://分享
				// Sharing uses the incoming item's share URL, image, title and text; nothing
				// happens when there is no item.
				if (parentingData != null) {
					String shareTitle = parentingData.getTitle();
					if (TextUtils.isEmpty(shareTitle)) {
					}
					showDlgShare(parentingData.getShareUrl(), parentingData.getShareImgUrl(), shareTitle, parentingData.getTextContent());
				}
				break;
			case R.id.tv_name:
			case R.id.iv_header://查看个人主页
				// Both tags were set in setDataToView, so before the detail loads the uid is
				// absent and the tap does nothing.
				String uid = (String) view.getTag(ivHeaderView.getId());
				String name = (String) view.getTag(tvNameView.getId());
				if (!TextUtils.isEmpty(uid)){
					goToUserPage(uid, name);
				}

				break;
			case R.id.ll_zan://点赞
				// Applied locally before the server answers. If the user is already in likeList,
				// it sends a cancel, turns the heart gray, removes the entry and lowers the count,
				// floored at 0. Otherwise it sends a like, plays the burst, puts a new entry for
				// the user at the front and raises the count. For example, "5" becomes "4" or "6".
				PostLike postLike = checkZan();
				if (postLike != null) {//已赞，则显示灰色
					if (postPresent != null) {
						postPresent.cancelLikePost(postId);
					}
					ivZanView.setImageResource(R.drawable.ic_liferecord_zan_gray);
					likeList.remove(postLike);
					int tem = Integer.parseInt(likeNum) - 1;
					likeNum = String.valueOf((tem < 0) ? 0 : tem);
					crlZanUsers.setImagesAndNumber(likeList, likeNum);
				} else {//未点赞，则显示红色
					if (likeList == null) {
						likeList = new ArrayList<>();
					}

					if (postPresent != null) {
						postPresent.likePost(postId);
					}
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
					PostLike newLike = new PostLike();
					newLike.setAvatar(userInfo.getPictureurl());
					newLike.setUid(userInfo.getUserid());
					likeList.add(0, newLike);
					// A blank count is treated as "0" so parseInt does not fail on the first like.
					if (TextUtils.isEmpty(likeNum)) {
						likeNum = "0";
					}
					int tem = Integer.parseInt(likeNum) + 1;
					likeNum = String.valueOf(tem);
					crlZanUsers.setImagesAndNumber(likeList, likeNum);
				}
				break;
			case R.id.tv_post_topic:
			case R.id.tv_input:
				// The topic and arrow views both open the topic list, but only when the post has a
				// topic.
				if (topicInfo != null) {
					getContext().pushFragmentToBackStack(TopicListFragment.class, topicInfo);
				}

				break;
			default:

				break;
		}
	}

	/**
	 * Fast repeat taps are ignored. The homepage receives uid and name as extras.
	 */
	public void goToUserPage(String uid, String name) {
		if (!ClickUtils.isFastClick()) {
			IntentBuilder.create(mActivity, PersonalHomepageActivity.class).putExtra("uid",uid).putExtra("name",name).start();
		}
	}

	@Override
	public void onAddPost(String code, String msg, PostInfo postInfo) {

	}

	/**
	 * "10000" is the success code here and in every other callback. Success fills the views or
	 * shows the empty page when there is no detail. "2087" shows the status panel with the
	 * server's message, keeps the content visible and hides the header's right buttons. Any other
	 * code toasts the message and shows the error page.
	 */
	@Override
	public void onGetPostDetail(String code, String msg, PostInfo postInfo) {
		try {
			if ("10000".equals(code)) {//成功
				if (postInfo != null) {
					try {
						setDataToView(postInfo);
						showContent();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					showEmpty();
				}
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
		} catch (Exception e) {
		}
	}

	/**
	 * On success the heart is set red and update_post_info_zan is broadcast with type 1. The
	 * fix-up below runs for every code. It adds the current user and raises the count only when
	 * checkZan finds the user missing, so a like already applied by onClick is not counted twice.
	 */
	@Override
	public void onLikePost(String code, String msg) {
		try {
			if ("10000".equals(code)) {
				ivZanView.setImageResource(R.drawable.ic_liferecord_zan_red);
				sendBrocast(1);
			} else {
				ToastUtils.show(mActivity, msg);
			}
			if (checkZan() == null) {
				UserInfo userInfo = AppContext.getInstance().getUserInfo();
				PostLike newLike = new PostLike();
				newLike.setAvatar(userInfo.getPictureurl());
				newLike.setUid(userInfo.getUserid());
				likeList.add(0, newLike);
				if (TextUtils.isEmpty(likeNum)) {
					likeNum = "0";
				}
				int tem = Integer.parseInt(likeNum) + 1;
				likeNum = String.valueOf(tem);
				crlZanUsers.setImagesAndNumber(likeList, likeNum);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Mirrors onLikePost. Success sets the gray heart and broadcasts type 2. Then, for every code,
	 * the user's entry is removed and the count lowered (floored at 0) only if the entry is still
	 * present.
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
			PostLike like = checkZan();
			if (like != null) {
				likeList.remove(like);
				int tem = Integer.parseInt(likeNum) - 1;
				likeNum = String.valueOf((tem < 0) ? 0 : tem);
				crlZanUsers.setImagesAndNumber(likeList, likeNum);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * On success, broadcasts delete_post_info with postId and leaves the screen. The loading
	 * started from the more-menu is hidden in every case.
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
		} catch (Exception e) {
		}
	}

	/**
	 * Only a successful reply updates isCollected, so the next tap on the collect icon follows the
	 * server's state.
	 */
	@Override
	public void onPostCollect(String code, String msg) {
		try {
			if ("10000".equals(code)) {
				ivCollection.setImageResource(R.drawable.ic_post_collection);
				isCollected = 1;
				toastor.showToast("");
			} else {
				ToastUtils.show(mActivity, msg);
			}
		} catch (Exception e) {
		}
	}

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
		} catch (Exception e) {
		}
	}

	/**
	 * Required by the post view contract. Publish progress is not handled on this screen.
	 */
	@Override
	public void onPublishPostStart() {

	}

	@Override
	public void onPublishPostError() {

	}

	@Override
	public void onPublishPostSuccess(FeedInfo feedInfo) {

	}

	@Override
	public void onPublishPostUploading(double current) {

	}

	/**
	 * Avatar URL sized to 33 dp square; at a density of 3 that is 99×99 px.
	 */
	private String getPhotoUrl(String url) {
		int w = DensityUtils.dipToPx(Core.getInstance().getContext(), 33);
		int h = DensityUtils.dipToPx(Core.getInstance().getContext(), 33);
		return ImageUrlUtils.resizeImageUrlWithMode(url, w, h);
	}

	/**
	 * Builds an option list that depends on the viewer. The author gets two entries, and the first
	 * deletes the post. Anyone else gets three entries when the item's canDelete is "1", with the
	 * second deleting the post; otherwise they get two. A delete shows loading, and
	 * onDeletePostInfo handles the result. Back and outside touches do not close the list.
	 */
	private void showMoreDialog(final ParentingRecommendItem item) {
		BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(mActivity);
		String[] items;
		if (AppContext.getInstance().getUserInfo().getUserid().equals(item.getUid())) {
			items = new String[]{"", ""};
			builder.setOnItemClickListener(new BaseDialog.OnItemClickListener() {
				@Override
				public void onItemClicked(int position) {
					switch (position) {
						case 0:
							showLoading();
							if (postPresent != null) {
								postPresent.deletePostInfo(item.getObjId());
							}
							break;
					}
				}
			});
		} else {
			if ("1".equals(item.getCanDelete())) {
				items = new String[]{"", "", ""};
				builder.setOnItemClickListener(new BaseDialog.OnItemClickListener() {
					@Override
					public void onItemClicked(int position) {
						switch (position) {
							case 0:
								break;
							case 1:
								showLoading();
								if (postPresent != null) {
									postPresent.deletePostInfo(item.getObjId());
								}
								break;
						}
					}
				});
			} else {
				items = new String[]{"", ""};
				builder.setOnItemClickListener(new BaseDialog.OnItemClickListener() {
					@Override
					public void onItemClicked(int position) {
						switch (position) {
							case 0:
								break;
							case 1:
								break;
						}
					}
				});
			}
		}

		//显示多Button条目默认(底部的为“取消”按钮)
		int isFocusableColor = getResources().getColor(R.color.bg_22);
		int cancalColor = getResources().getColor(R.color.font_9);
		int[] isFocusables = new int[items.length];
		int[] isFocusableSizes = new int[items.length];
		// Every entry except the last uses the normal color, and the last uses the cancel color.
		// For example, three entries give normal, normal, cancel. All entries are size 15.
		for (int i = 0; i < items.length; i++) {
			if (i < items.length - 1) {
				isFocusables[i] = isFocusableColor;
			} else {
				isFocusables[i] = cancalColor;
			}
			isFocusableSizes[i] = 15;
		}
		builder.setItems(items);
		builder.setTextColors(isFocusables);
		builder.setTextSizes(isFocusableSizes);
		builder.setCancelable(false);
		builder.setCanceledOnTouchOutside(false);
		builder.setDimAmount(0.65f);
		builder.show();
	}

	/**
	 * Same layout as showMoreDialog, chosen by the comment author's uid. For the user's own
	 * comment, the first entry stores commet in childData and then deletes id. For anyone else's
	 * comment, the first entry opens the report reasons for id and type.
	 */
	public void showMoreCommentDialog(final String uid, final String id, final String type, final ReplayCommet commet) {
		BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(mActivity);
		String[] items;
		if (AppContext.getInstance().getUserInfo().getUserid().equals(uid)) {
			items = new String[]{"", ""};
			builder.setOnItemClickListener(new BaseDialog.OnItemClickListener() {
				@Override
				public void onItemClicked(int position) {
					switch (position) {
						case 0:
							if (postPresent != null) {
								childData = commet;
								postPresent.deleteComment(id);
							}
							break;
					}
				}
			});
		} else {
			items = new String[]{"", ""};
			builder.setOnItemClickListener(new BaseDialog.OnItemClickListener() {
				@Override
				public void onItemClicked(int position) {
					switch (position) {
						case 0:
							showReportDialog(id, type);
							break;
					}
				}
			});
		}

		//显示多Button条目默认(底部的为“取消”按钮)
		int isFocusableColor = getResources().getColor(R.color.bg_22);
		int cancalColor = getResources().getColor(R.color.font_9);
		int[] isFocusables = new int[items.length];
		int[] isFocusableSizes = new int[items.length];
		for (int i = 0; i < items.length; i++) {
			if (i < items.length - 1) {
				isFocusables[i] = isFocusableColor;
			} else {
				isFocusables[i] = cancalColor;
			}
			isFocusableSizes[i] = 15;
		}
		builder.setItems(items);
		builder.setTextColors(isFocusables);
		builder.setTextSizes(isFocusableSizes);
		builder.setCancelable(false);
		builder.setCanceledOnTouchOutside(false);
		builder.setDimAmount(0.65f);
		builder.show();
	}

	/**
	 * Lists the report reasons from the app's URL config plus one extra final entry in the cancel
	 * color. It returns without showing anything when there are no reasons. Choosing index i below
	 * reports.size() sends reason i's id to the report presenter; the final entry sends nothing.
	 * For example, 4 reasons give 5 entries, and index 4 is ignored. The result arrives in
	 * onAddReport.
	 */
	private void showReportDialog(final String id, final String type) {
		try {
			BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(mActivity);
			final List<NewUrlConfig.ReportConfig> reports = AppContext.getInstance().getUrlConfig().getReport();
			if (reports == null || reports.size() <= 0) {
				return;
			}
			String[] items = new String[reports.size() + 1];
			int isFocusableColor = getResources().getColor(R.color.bg_22);
			int cancalColor = getResources().getColor(R.color.font_9);
			int[] isFocusables = new int[reports.size() + 1];
			int[] isFocusableSizes = new int[reports.size() + 1];
			for (int i = 0; i < reports.size(); i++) {
				items[i] = reports.get(i).getName();
				isFocusables[i] = isFocusableColor;
				isFocusableSizes[i] = 15;
			}
			items[reports.size()] = "";
			isFocusables[reports.size()] = cancalColor;
			isFocusableSizes[reports.size()] = 15;

			builder.setOnItemClickListener(new BaseDialog.OnItemClickListener() {
				@Override
				public void onItemClicked(int which) {
					try {
						if (which < reports.size()) {
							showLoading();
							int reportId = reports.get(which).getId();
							mCommonPresent.addReport(id, type, reportId, "");
						}
					} catch (Exception e) {
					}
				}
			});

			builder.setItems(items);
			builder.setTextColors(isFocusables);
			builder.setTextSizes(isFocusableSizes);
			builder.setCancelable(false);
			builder.setCanceledOnTouchOutside(false);
			builder.setDimAmount(0.65f);
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the current user's entry in likeList, skipping entries without a uid. It returns
	 * null for a null or empty list or when there is no match.
	 */
	private PostLike checkZan() {
		if (likeList == null || likeList.isEmpty()) {
			return null;
		}
		UserInfo userInfo = AppContext.getInstance().getUserInfo();
		for (PostLike like : likeList) {
			if (TextUtils.isEmpty(like.getUid())) {
				continue;
			}
			if (like.getUid().equals(userInfo.getUserid())) {
				return like;
			}
		}
		return null;
	}

	/**
	 * Closes the input box for any code. The adapter's list from getAllData is edited in place and
	 * then refreshed with notifyDataSetChanged, so the change shows only if that is the adapter's
	 * backing list. Each placement raises commentNum by one and broadcasts update_post_info with
	 * type 1.
	 */
	@Override
	public void onAddComment(String code, String msg, ReplayCommet commet) {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		if ("10000".equals(code)) {

			List<ReplayCommet> list = mAdapter.getAllData();
			String id = commet.getToComment();
			// No toComment id means a top-level comment. It goes to the front of the list with a
			// child total of "0".
			if (TextUtils.isEmpty(id)) {
				if (list == null){
					list = new ArrayList<>();
				}
				list.add(0, commet);
				commet.setChildTotal("0");
				mAdapter.notifyDataSetChanged();
				if (TextUtils.isEmpty(commentNum)) {
					commentNum = "0";
				}
				int count = Integer.parseInt(commentNum) + 1;
				commentNum = String.valueOf(count);
				tvCommentNumView.setText(commentNum);

				sendCommentBrocast(1);

				updateFooterView();
				hideLoading();
			} else {
				if (list != null && !list.isEmpty()) {
					for (ReplayCommet parent : list) {
						// The reply targets this top-level comment. It is appended to the
						// comment's children, the child total and commentNum rise, and the break
						// leads to the shared broadcast and refresh after the loop.
						if (parent.getObjId().equals(id)) {
							List<ReplayCommet> newList = parent.getChildData();
							if (newList == null) {
								newList = new ArrayList<>();
								newList.add(commet);
								parent.setChildData(newList);
							} else {
								newList.add(commet);
							}
							String total = parent.getChildTotal();
							int childCount = Integer.parseInt(TextUtils.isEmpty(total) ? "0" : total) + 1;
							parent.setChildTotal(String.valueOf(childCount));

							if (TextUtils.isEmpty(commentNum)) {
								commentNum = "0";
							}
							int count = Integer.parseInt(commentNum) + 1;
							commentNum = String.valueOf(count);
							tvCommentNumView.setText(commentNum);
							break;
						} else {
							// 回复的是子评论时，加到其父评论的子列表中
							List<ReplayCommet> tem = parent.getChildData();
							if (tem != null) {
								boolean isChild = false;
								for (ReplayCommet child : tem) {
									if (child.getObjId().equals(id)) {
										isChild = true;
										break;
									}
								}
								if (isChild) {
									tem.add(commet);
									String total = parent.getChildTotal();
									int childCount = Integer.parseInt(TextUtils.isEmpty(total) ? "0" : total) + 1;
									parent.setChildTotal(String.valueOf(childCount));
									mAdapter.notifyDataSetChanged();
									if (TextUtils.isEmpty(commentNum)) {
										commentNum = "0";
									}
									int count = Integer.parseInt(commentNum) + 1;
									commentNum = String.valueOf(count);
									tvCommentNumView.setText(commentNum);

									sendCommentBrocast(1);
									updateFooterView();
									hideLoading();
									return;
								}
							}
						}
					}
					// Runs when the loop ends, either through the break on a parent match or after
					// finding no match at all.
					sendCommentBrocast(1);
				} else {
					// With no comments listed yet, the reply is placed at the top level like a new
					// comment.
					if (list == null){
						list = new ArrayList<>();
					}
					list.add(0, commet);
					commet.setChildTotal("0");
					if (TextUtils.isEmpty(commentNum)) {
						commentNum = "0";
					}
					int count = Integer.parseInt(commentNum) + 1;
					commentNum = String.valueOf(count);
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
	 * Finds childData among the top-level comments, or else among each parent's children, and
	 * removes it. The parent's child total and commentNum are lowered, both floored at 0, and
	 * update_post_info is broadcast with type 2. Returning right after each remove stops the
	 * for-each from stepping on a list it just changed. Loading is hidden below only on failure or
	 * when nothing matched.
	 */
	@Override
	public void onDeleteComment(String code, String msg) {
		if ("10000".equals(code)) {
			List<ReplayCommet> list = mAdapter.getAllData();
			if (list != null && !list.isEmpty()) {
				for (ReplayCommet parent : list) {
					if (parent.getObjId().equals(childData.getObjId())) {
						list.remove(parent);
						String total = parent.getChildTotal();
						int childCount = Integer.parseInt(TextUtils.isEmpty(total) ? "0" : total) - 1;
						parent.setChildTotal(String.valueOf(childCount < 0 ? 0 : childCount));
						mAdapter.notifyDataSetChanged();

						if (TextUtils.isEmpty(commentNum)) {
							commentNum = "0";
						}
						int count = Integer.parseInt(commentNum) - 1;
						commentNum = String.valueOf((count < 0 ? 0 : count));
						tvCommentNumView.setText(commentNum);

						sendCommentBrocast(2);
						updateFooterView();
						return;
					}
					List<ReplayCommet> tem = parent.getChildData();
					if (tem != null) {
						for (ReplayCommet child : tem) {
							if (child.getObjId().equals(childData.getObjId())) {
								tem.remove(child);
								String total = parent.getChildTotal();
								int childCount = Integer.parseInt(TextUtils.isEmpty(total) ? "0" : total) - 1;
								parent.setChildTotal(String.valueOf(childCount < 0 ? 0 : childCount));
								mAdapter.notifyDataSetChanged();

								if (TextUtils.isEmpty(commentNum)) {
									commentNum = "0";
								}
								int count = Integer.parseInt(commentNum) - 1;
								commentNum = String.valueOf((count < 0 ? 0 : count));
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
		hideLoading();
	}

	@Override
	public void onGetCommentIdDetail(String code, String msg, CommentDetail commentDetail) {

	}

	/**
	 * On success, clears isNetLoading, hands the page to the adapter and advances lastId when the
	 * reply has one. The page-size check runs last, so it decides the footer: exactly 20 items
	 * keep load-more open, and fewer close it. A failure shows a toast and leaves load-more open
	 * for a retry.
	 */
	@Override
	public void onGetPostComment(String code, String msg, CommentList commentList) {
		if ("10000".equals(code)) {
			isNetLoading = false;
			if (commentList != null) {
				List<ReplayCommet> list = commentList.getData();
				String resultLastId = commentList.getLastId();
				mAdapter.setData(list);
				if (TextUtils.isEmpty(resultLastId) || "0".equals(resultLastId)) {
					lvcPostCommentLayout.loadMoreFinish(mAdapter.isEmpty(), mAdapter.isEmpty());
				} else {
					lastId = resultLastId;
				}
				if (list.size() == 20) {
					lvcPostCommentLayout.loadMoreFinish(mAdapter.isEmpty(), true);
				} else {
					lvcPostCommentLayout.loadMoreFinish(mAdapter.isEmpty(), false);
				}
			}
		} else {
			ToastUtils.show(mActivity, msg);
			lvcPostCommentLayout.loadMoreFinish(mAdapter == null || mAdapter.isEmpty(), true);
		}
	}

	//删除动态的广播
	private void sendDeleteBrocast() {
		Bundle bundle = new Bundle();
		bundle.putString("postId", postId);
		MessageCenter.send(new Message2("delete_post_info", null, bundle));
	}

	//动态点赞的广播
	private void sendBrocast(int mark) {
		Bundle bundle = new Bundle();
		bundle.putInt("type", mark);
		bundle.putString("postId", postId);
		MessageCenter.send(new Message2("update_post_info_zan", null, bundle));
	}

	//动态评论的广播
	private void sendCommentBrocast(int type) {
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		bundle.putString("postId", postId);
		MessageCenter.send(new Message2("update_post_info", null, bundle));
	}

	private void initHandlerMessage() {
		// The receiver is tagged with this instance's toString. Type 1 raises the child total of
		// the parent whose id equals commentId, and raises commentNum. Type 2 removes
		// childCommentId from that parent's children and lowers both counts, with no floor at 0.
		// Messages from sendCommentBrocast carry no commentId, so they match no parent here.
		MessageCenter.register("update_post_info", new MessageReceiver(this.toString()) {
			@Override
			public void onMessage(Map<String, Object> msg, Bundle data) {
				int type = data.getInt("type", 0);
				String id = data.getString("commentId");
				if (type == 1) {
					for (ReplayCommet parent : mAdapter.getAllData()) {
						if (parent.getObjId().equals(id)) {
							String total = parent.getChildTotal();
							int childCount = Integer.parseInt(TextUtils.isEmpty(total) ? "0" : total) + 1;
							parent.setChildTotal(String.valueOf(childCount));

							if (TextUtils.isEmpty(commentNum)) {
								commentNum = "0";
							}
							int count = Integer.parseInt(commentNum) + 1;
							commentNum = String.valueOf(count);
							tvCommentNumView.setText(commentNum);

							mAdapter.notifyDataSetChanged();
							break;
						}
					}
				} else {
					if (type == 2) {
						String commentId = data.getString("childCommentId");
						for (ReplayCommet parent : mAdapter.getAllData()) {
							if (parent.getObjId().equals(id)) {
								List<ReplayCommet> tem = parent.getChildData();
								for (ReplayCommet child : tem) {
									if (child.getObjId().equals(commentId)) {
										// The break right after remove keeps the for-each from
										// continuing over the changed list.
										tem.remove(child);
										break;
									}
								}
								String total = parent.getChildTotal();
								int childCount = Integer.parseInt(TextUtils.isEmpty(total) ? "0" : total) - 1;
								parent.setChildTotal(String.valueOf(childCount));

								if (TextUtils.isEmpty(commentNum)) {
									commentNum = "0";
								}
								int count = Integer.parseInt(commentNum) - 1;
								commentNum = String.valueOf(count);
								tvCommentNumView.setText(commentNum);

								mAdapter.notifyDataSetChanged();
								break;
							}
						}
					}
				}
			}
		});
	}

	@Override
	public void onAddReport(String code, String msg) {
		// Hides the loading that showReportDialog started, whatever the code.
		if ("10000".equals(code)) {
			ToastUtils.show(mActivity, "");
		} else {
			ToastUtils.show(mActivity, msg);
		}
		hideLoading();
	}

	private void showDlgShare(String shareUrl, String shareImgUrl, String title, String content) {
		try {
			// The share helper is created on the first share and reused afterwards.
			if (mShareDlgHelper == null) {
				mShareDlgHelper = new ShareDlgHelper(mActivity);
			}
			mShareDlgHelper.share(shareUrl, shareImgUrl, title, content, 1003);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Detaches both views from the presenter and drops it, so late replies no longer reach
		// this fragment. The postPresent null checks elsewhere then skip any further requests.
		if (postPresent != null) {
			postPresent.setPostView(null);
			postPresent.setCommentView(null);
			postPresent = null;
		}
	}

}
