/*
 * Binds one comment row: avatar, author name, like state, text, relative time, reply count, a top
 * divider and an embedded list of replies. For comments written by the signed-in user, the name
 * and avatar come from the current profile in UserManager rather than from the comment. Taps on
 * the like area, avatar and text are registered with the base holder. Taps and long presses inside
 * the reply list are forwarded, with the comment and this row's position, to listeners set through
 * the two setters. Constructor flags can hide the reply count and hand a fixed reply name to the
 * reply list.
 */
package com.bridarex.parent.media.ui.adapter.holder;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.article.format.PraiseNumberFormatter;
import com.bridarex.parent.comment.bean.ArticleCommentItem;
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

public class BaseCommentsHolder<T extends ArticleCommentItem> extends BaseViewHolder<T> {
    private CommentListView commentLv;
    /**内容区域*/
    private TextView tvArticleContent;
    private TextView tvCreateTime;
    private TextView tvReplyCount;
    private ImageView imgAvatar;

    private RelativeLayout rlRelayoutComment;
    private ImageView imgLike;
    private TextView tvLikeNumber;
    private TextView tvAuthorName;
    /**
     * Passed to ImageLoader as the fallback drawable for the avatar.
     */
    private int nDefault = R.drawable.find_def_morentu;

    /**
     * Both listeners stay null until their setters run; while null, the matching reply-list taps
     * are dropped.
     */
    private OnMoreCommentListener onMoreCommentListener;
    private OnCommentItemClickListener commentItemClickListener;
    private View view_top_line;

    /**
     * When true, the reply count is made INVISIBLE, so its layout space is kept. The name is
     * handed to the reply list only when it is non-empty.
     */
    private boolean isNoShowReply = false;
    private String specifyReplyName;

    /**
     * Shows the reply count and sets no special reply name.
     */
    public BaseCommentsHolder( ViewGroup parent) {
        this(parent,false,null);
    }

    public BaseCommentsHolder( ViewGroup parent,boolean isNoShowReply,String specifyReplyName) {
        super(parent, R.layout.item_common_comment);
        this.isNoShowReply = isNoShowReply;
        this.specifyReplyName = specifyReplyName;
    }

    /**
     * Returns false; every view is looked up by hand with findViewById in initView.
     */
    @Override
    public boolean enableUsedButterKnife() {
        return false;
    }

    @Override
    protected void initView(View itemView) {
        commentLv = (CommentListView) itemView.findViewById(R.id.sub_community_reply_lv);
        /**内容区域*/
        tvArticleContent = (TextView) itemView.findViewById(R.id.tv_article_content);
        tvCreateTime = (TextView) itemView.findViewById(R.id.tv_create_time);
        tvReplyCount = (TextView) itemView.findViewById(R.id.tv_reply_count);
        imgAvatar = (ImageView) itemView.findViewById(R.id.img_avatar_comments);

        rlRelayoutComment = (RelativeLayout) itemView.findViewById(R.id.relayout_comments);
        view_top_line = itemView.findViewById(R.id.view_top_line);
        tvLikeNumber =  (TextView) itemView.findViewById(R.id.tv_like_number);
        imgLike =  (ImageView) itemView.findViewById(R.id.img_like);
        tvAuthorName = (TextView) itemView.findViewById(R.id.tv_author_name);

        // The like tap is registered on the surrounding like_layout, not on imgLike. The content
        // text takes both a tap and a long press.
        addOnClickListener(R.id.like_layout);
        addOnClickListener(R.id.img_avatar_comments);
        addOnClickListener(R.id.tv_article_content);
        addOnLongClickListener(R.id.tv_article_content);
    }

    @SuppressLint("ResourceType")
    @Override
    public void updateView(final T item, final int position) {
        if(item ==null) return;
        // Uses the user's own picture for their own comments, resized to a square of
        // COMMENT_AVATAR_SIZE on each side.
        ImageLoader.loadImage(new ValueHolder<>(mContext),imgAvatar,getHeaderUrl(getHeadImg(item), Const.COMMENT_AVATAR_SIZE),nDefault);

        String authorName = getUserName(item);
        // An empty name or empty content skips setText, so the view keeps the text it already
        // holds from an earlier bind.
        if(!TextUtils.isEmpty(authorName)) {
            tvAuthorName.setText(authorName);
        }
        // Only a like state of exactly 1 counts as liked.
        setLike(item.getLikeState()==1,item.getLikeCount());

        if(!TextUtils.isEmpty(item.getContent())) {
            tvArticleContent.setText(item.getContent());
        }
        // A creation time of 0 is treated as absent and hides the time view.
        if (0!=item.getCreateTime()) {
            tvCreateTime.setText(TimeFormatUtil.formatRelativeTime(item.getCreateTime()));
            tvCreateTime.setVisibility(View.VISIBLE);
        } else {
            tvCreateTime.setVisibility(View.GONE);
        }


        if(isNoShowReply){
            tvReplyCount.setVisibility(View.INVISIBLE);
        }else {
            tvReplyCount.setVisibility(View.VISIBLE);
            // For example, a count of 12 shows the formatted count followed by 回复, while 0 shows
            // the default reply string resource.
            if (0 != item.getReplyCount()) {
                tvReplyCount.setText(PraiseNumberFormatter.formatCount(item.getReplyCount()) + "回复");
            } else {
                tvReplyCount.setText(R.string.liferecord_list_reply);
            }
        }

        // The divider shows when the item before this one in the adapter data is a hot-comment
        // item. At position 0 the index is -1, so List.get throws, and the catch hides the
        // divider, as it does for any other failure here.
        try{
            if(null!=getAdapter()&&null!=getAdapter().getData()&&
                    (getAdapter().getData().get(position-1) instanceof ArticleHotCommendBean.CommentItem)){
                view_top_line.setVisibility(View.VISIBLE);
            }else{
                view_top_line.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
            view_top_line.setVisibility(View.GONE);
        }



        // The reply block is shown only when the list is non-null and has at least one reply.
        boolean hasReply = null!=item.getReplyList()&&item.getReplyList().size()>0;
        rlRelayoutComment.setVisibility(hasReply?View.VISIBLE:View.GONE);

        if(hasReply){
            // An empty name skips the call, so the reply list keeps any name it was given before.
            if(!TextUtils.isEmpty(specifyReplyName)){
                commentLv.setSpecifyReplyName(specifyReplyName);
            }
            commentLv.setDatas(item.getReplyList(),item.getReplyCount());
            // The listeners are created anew on every bind so that they capture this bind's item
            // and position. The reply's own pos argument is received but never forwarded;
            // callbacks get the comment's adapter position.
            commentLv.setMoreCommentListener(new CommentListView.OnMoreCommentListener() {
                @Override
                public void onMoreCommentClick(Object replyItem) {
                    dispatchMoreCommentClick((ReplyItemBean) replyItem);
                }

                public void dispatchMoreCommentClick(ReplyItemBean replyItem) {
                    if(null !=onMoreCommentListener){
                        onMoreCommentListener.onMoreCommentClick(item,replyItem,position);
                    }
                }
            });

            commentLv.setOnItemClickListener(new CommentListView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object replyItem, int pos) {
                    dispatchItemClick(view,(ReplyItemBean)replyItem,pos);
                }

                public void dispatchItemClick(View view, ReplyItemBean replyItem,int pos){
                    if(null !=commentItemClickListener){
                        // Passes this holder so the receiver can act on the row that was tapped.
                        commentItemClickListener.onCommentItemClick(BaseCommentsHolder.this,view,item,replyItem,position);
                    }

                }
            });

            commentLv.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
                @Override
                public void onItemLongClick(View view, Object replyItem, int pos) {
                    dispatchItemLongClick(view,(ReplyItemBean)replyItem,pos);
                }

                public void dispatchItemLongClick(View view, ReplyItemBean replyItem,int pos){
                    if(null !=commentItemClickListener){
                        // Long presses use the same listener as taps but do not pass the holder.
                        commentItemClickListener.onCommentItemLongClick(view,item,replyItem,position);
                    }

                }
            });

        }
    }

    /**
     * For the user's own comment, a non-empty nickname from UserManager wins; otherwise the
     * comment's stored user name is used.
     */
    private String getUserName(T item){
        String myName = getMyName();
        return  isMySelf(item.getUserId())&&!TextUtils.isEmpty(myName)?myName:item.getUserName();
    }

    private String getHeadImg(T item){
        String myHeadImg = getMyHeadImg();
        return	isMySelf(item.getUserId())&&!TextUtils.isEmpty(myHeadImg)? myHeadImg:item.getUserPic();
    }

    /**
     * A null or empty userId never matches, so such comments always use their own name and
     * picture.
     */
    private boolean isMySelf(String userId){
        return !TextUtils.isEmpty(userId)&&userId.equals(UserManager.getInstance().getUserInfo().getUserid());
    }

    private String getMyName(){
        return  UserManager.getInstance().getNickname();
    }

    private String getMyHeadImg(){
        return  UserManager.getInstance().getUserInfo().getPictureurl();
    }

    private String getHeaderUrl(String url,int size){
        return  ImageUrlUtils.resizeImageUrl(url,size,size);
    }

    /**
     * MediaAdapter sets only the click listener, so with that adapter the more-comment callback
     * stays null.
     */
    public void setOnMoreCommentListener(OnMoreCommentListener onMoreCommentListener) {
        this.onMoreCommentListener = onMoreCommentListener;
    }

    public void setCommentItemClickListener(OnCommentItemClickListener commentItemClickListener) {
        this.commentItemClickListener = commentItemClickListener;
    }

    /**
     * 设置顶
     */
    public void setLike(boolean bIsLike,int num) {
        // The icon depends only on the liked flag, whatever the count is.
        imgLike.setImageResource(bIsLike ? R.drawable.find_list_like : R.drawable.find_list_like_defult);
        // A positive liked count takes the liked colour; any other case takes the default colour.
        if (num > 0) {
            tvLikeNumber.setText(PraiseNumberFormatter.formatCount(num));
            tvLikeNumber.setTextColor(bIsLike ? mContext.getResources().getColor(R.color.color_ff5e68) : mContext.getResources().getColor(R.color.color_818D9D));
        } else {
            // Zero and negative counts are still formatted and shown, for example formatCount(0).
            tvLikeNumber.setText(PraiseNumberFormatter.formatCount(num));
            tvLikeNumber.setTextColor(mContext.getResources().getColor(R.color.color_818D9D));
        }
    }
}
