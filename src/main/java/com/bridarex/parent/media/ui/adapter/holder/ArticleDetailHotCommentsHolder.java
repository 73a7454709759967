/*
 * Binds one top-level comment from an article's hot-comment list into a row: avatar, author name,
 * like state, text, relative time, reply count and an optional nested reply list. For the viewer's
 * own comments, the name and avatar come from the signed-in user's profile in UserManager rather
 * than from the comment, so a renamed user sees the current values. Reply clicks, long clicks and
 * "more" taps are forwarded to two listeners that the owner sets through the public setters. These
 * can be set at any time, because each callback reads the field when it fires.
 */
package com.bridarex.parent.media.ui.adapter.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.article.format.PraiseNumberFormatter;
import com.bridarex.parent.comment.bean.ArticleHotCommendBean;
import com.bridarex.parent.comment.bean.ReplyItemBean;
import com.bridarex.parent.comment.inter.OnCommentItemClickListener;
import com.bridarex.parent.comment.inter.OnMoreCommentListener;
import com.bridarex.parent.comment.view.CommentListView;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.utils.TimeFormatUtil;
import com.bridarex.utils.Const;
import com.bridarex.utils.ImageUrlUtils;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

/**
 * The two constructors differ only in whether the reply-count label is kept hidden for the rows
 * this holder binds.
 */
public class ArticleDetailHotCommentsHolder extends BaseViewHolder<ArticleHotCommendBean.CommentItem> {

	/**
	 * Bound to the same view id as mItemCommunityCommentReplyLv, so both fields refer to one
	 * CommentListView. Only this one is used for binding.
	 */
	private CommentListView commentLv;
	private OnMoreCommentListener onMoreCommentListener;
	private OnCommentItemClickListener commentItemClickListener;
	private TextView tvArticleContent;
	private TextView tvCreateTime;
	private TextView tvReplyCount;
	private ImageView imgAvatar;
	private RelativeLayout rlRelayoutComment;
	private CommentListView mItemCommunityCommentReplyLv;
	private LinearLayout itemCommunityCommentReplyLl;
	private View viewDivider;
	private RelativeLayout layoutAvatar;
	private TextView tvLikeNumber;
	private View view_top_line;
	private ImageView imgLike;
	private TextView tvAuthorName;
	private Context mContext;
	/**
	 * When true, the reply count is made INVISIBLE rather than GONE, so the row keeps its layout
	 * space.
	 */
	private boolean isNoShowReply = false;

	public ArticleDetailHotCommentsHolder(ViewGroup parent) {
		super(parent, R.layout.item_hot_comment);
		mContext = parent.getContext();
	}

	public ArticleDetailHotCommentsHolder(ViewGroup parent, boolean isNoShowReply) {
		super(parent, R.layout.item_hot_comment);
		mContext = parent.getContext();
		this.isNoShowReply = isNoShowReply;
	}

	@Override
	public boolean enableUsedButterKnife() {
		return false;
	}

	@Override
	protected void initView(View itemView) {
		commentLv = (CommentListView) itemView.findViewById(R.id.sub_community_reply_lv);
		tvArticleContent = (TextView) itemView.findViewById(R.id.sub_tv_article_content);
		tvCreateTime = (TextView) itemView.findViewById(R.id.sub_tv_create_time);
		tvReplyCount = (TextView) itemView.findViewById(R.id.sub_tv_reply_count);
		imgAvatar = (ImageView) itemView.findViewById(R.id.sub_img_avatar_comments);
		rlRelayoutComment = (RelativeLayout) itemView.findViewById(R.id.sub_relayout_comments);
		view_top_line = itemView.findViewById(R.id.sub_view_top_line);

		mItemCommunityCommentReplyLv = (CommentListView) itemView.findViewById(R.id.sub_community_reply_lv);
		itemCommunityCommentReplyLl = (LinearLayout) itemView.findViewById(R.id.sub_community_comment_reply);
		viewDivider = itemView.findViewById(R.id.view_divider);
		layoutAvatar = (RelativeLayout) itemView.findViewById(R.id.sub_layout_avatar);
		tvLikeNumber = (TextView) itemView.findViewById(R.id.sub_tv_like_number);
		imgLike = (ImageView) itemView.findViewById(R.id.sub_img_like);
		tvAuthorName = (TextView) itemView.findViewById(R.id.sub_tv_author_name);

		// Clicks on these ids are registered through BaseViewHolder, which reports them to the
		// adapter. Reply taps inside the nested list go to the listeners below instead.
		addOnClickListener(R.id.sub_like_layout);
		addOnClickListener(R.id.sub_img_avatar_comments);
		addOnClickListener(R.id.sub_tv_reply_count);
		addOnClickListener(R.id.sub_tv_article_content);
		addOnLongClickListener(R.id.sub_tv_article_content);
	}

	@SuppressLint("ResourceType")
	@Override
	public void updateView(final ArticleHotCommendBean.CommentItem item, final int position) {
		if (item == null)
			return;
		// getHeadImg picks the avatar source, and the URL is resized to a square of
		// Const.AVATAR_IMAGE_SIZE on each side. The placeholder drawable shows while the image
		// loads.
		ImageLoader.load( new ValueHolder<>(mContext), imgAvatar,getHeaderUrl(getHeadImg( item), Const.AVATAR_IMAGE_SIZE), R.drawable.find_def_morentu);
		tvAuthorName.setText(getUserName(item));
		// Only a like state of exactly 1 counts as liked; any other value draws the unliked icon.
		setLike(item.getLikeState() == 1, item.getLikeCount());
		tvArticleContent.setText(item.getContent());

		// A create time of 0 is treated as unknown, so the time label is removed from the layout
		// instead of showing a formatted zero.
		if (item.getCreateTime() != 0) {
			tvCreateTime.setText(TimeFormatUtil.formatRelativeTime(item.getCreateTime()));
			tvCreateTime.setVisibility(View.VISIBLE);
		} else {
			tvCreateTime.setVisibility(View.GONE);
		}

		if (isNoShowReply) {
			tvReplyCount.setVisibility(View.INVISIBLE);
		} else {
			tvReplyCount.setVisibility(View.VISIBLE);
			// A non-zero count is formatted and followed by a fixed suffix. Zero falls back to the
			// string resource, so the label never shows "0".
			if (item.getReplyCount() != 0) {
				tvReplyCount.setText(PraiseNumberFormatter.formatCount(item.getReplyCount()) + "回复");
			} else {
				tvReplyCount.setText(R.string.liferecord_list_reply);
			}

		}

		try {

			// The separator line shows only when the row above also holds a CommentItem. At
			// position 0, get(-1) throws IndexOutOfBoundsException, and the catch hides the line,
			// so the first row never draws it.
			if (getAdapter() != null && getAdapter().getData() != null && getAdapter().getData().get(position - 1) instanceof ArticleHotCommendBean.CommentItem) {
				view_top_line.setVisibility(View.VISIBLE);
			} else {
				view_top_line.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			view_top_line.setVisibility(View.GONE);
		}

		// A null or empty reply list hides the whole nested block. In that case the listeners from
		// an earlier bind are left in place but cannot be reached.
		boolean bShowComment = item.getReplyList() != null && item.getReplyList().size() > 0;
		rlRelayoutComment.setVisibility(bShowComment ? View.VISIBLE : View.GONE);
		if (bShowComment) {
			// The total reply count is passed along with the loaded replies, so the list can tell
			// when more exist than are shown.
			commentLv.setDatas(item.getReplyList(), item.getReplyCount());
			// The listeners are rebuilt on every bind so that they capture this bind's item and
			// position. Setting them again replaces the ones from the row's previous use.
			commentLv.setMoreCommentListener(new CommentListView.OnMoreCommentListener() {
				@Override
				public void onMoreCommentClick(Object o) {
					onMoreCommentReply((ReplyItemBean) o);
				}

				public void onMoreCommentReply(ReplyItemBean replyItem) {
					if (onMoreCommentListener != null) {
						onMoreCommentListener.onMoreCommentClick(item, replyItem, position);
					}
				}
			});
			commentLv.setOnItemClickListener(new CommentListView.OnItemClickListener() {
				@Override
				public void onItemClick(View v, Object o, int index) {
					onCommentItemSelected(v, (ReplyItemBean) o, index);
				}

				public void onCommentItemSelected(View v, ReplyItemBean replyItem, int itemIndex) {
					if (commentItemClickListener != null) {
						// The holder itself is passed along so the receiver can reach this row's
						// views.
						commentItemClickListener.onCommentItemClick(ArticleDetailHotCommentsHolder.this, v, item, replyItem, position);
					}
				}
			});

			commentLv.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
				@Override
				public void onItemLongClick(View view, Object o, int index) {
					onCommentItemLongSelected(view, (ReplyItemBean) o, index);
				}

				public void onCommentItemLongSelected(View v, ReplyItemBean replyItem, int itemIndex) {
					if (commentItemClickListener != null) {
						commentItemClickListener.onCommentItemLongClick(v, item, replyItem, position);
					}
				}
			});

		}

	}

	/**
	 * Example: if the comment's userId equals the signed-in user's id and the stored nickname is
	 * "Ann", the result is "Ann". If the nickname is empty, the result falls back to the name
	 * stored on the comment.
	 */
	private String getUserName(ArticleHotCommendBean.CommentItem item) {
		String userNickname = getMyName();
		if (isMySelf(item.getUserId()) && !TextUtils.isEmpty(userNickname)) {
			return userNickname;
		} else {
			return item.getUserName();
		}
	}

	private String getHeadImg(ArticleHotCommendBean.CommentItem item) {
		String myHeadImg = getMyHeadImg();
		if (isMySelf(item.getUserId()) && !TextUtils.isEmpty(myHeadImg)) {
			return myHeadImg;
		} else {
			return item.getUserPic();
		}
	}

	/**
	 * An empty or null userId returns false before the comparison, so anonymous comments never
	 * match the current user.
	 */
	private boolean isMySelf(String userId) {
		return !TextUtils.isEmpty(userId) && userId.equals(UserManager.getInstance().getUserInfo().getUserid());
	}

	private String getMyName() {
		return UserManager.getInstance().getNickname();
	}

	private String getMyHeadImg() {
		return UserManager.getInstance().getUserInfo().getPictureurl();
	}

	private String getHeaderUrl(String url,int size) {
        return ImageUrlUtils.resizeImageUrl(url,size,size);
    }

	public void setOnMoreCommentListener(OnMoreCommentListener onMoreCommentListener) {
		this.onMoreCommentListener = onMoreCommentListener;
	}

	public void setCommentItemClickListener(OnCommentItemClickListener commentItemClickListener) {
		this.commentItemClickListener = commentItemClickListener;
	}

	/**
	 * The count is always written, even when it is 0 or less. A positive liked count takes the
	 * liked colour; any other case takes the default colour.
	 */
	public void setLike(boolean isLike, int count) {
		// The icon follows isLike alone, even when the count is zero.
		imgLike.setImageResource(isLike ? R.drawable.find_list_like : R.drawable.find_list_like_defult);
		if (count > 0) {
			tvLikeNumber.setText(PraiseNumberFormatter.formatCount(count));
			tvLikeNumber.setTextColor(isLike ? mContext.getResources().getColor(R.color.color_ff5e68) : mContext.getResources().getColor(R.color.color_818D9D));
		} else {
			tvLikeNumber.setText(PraiseNumberFormatter.formatCount(count));
			tvLikeNumber.setTextColor(mContext.getResources().getColor(R.color.color_818D9D));
		}
	}
}
