/*
 * Renders the header of a comment-detail screen: the commenter's avatar, name, text and relative
 * time, plus a like icon with a count, a summary line and up to three avatars of users who liked
 * the comment. updateView drives everything from an ArticleCommentItem. setLike and setLikeList
 * are reused by updateClickLike, so a like toggle can redraw the like area without rebinding the
 * whole item. The avatar and like icon ids are registered with the base holder for clicks. The
 * logged-in user's own nickname replaces the name stored on their comment.
 */
package com.bridarex.parent.article.ui.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.article.format.PraiseNumberFormatter;
import com.bridarex.parent.article.inter.OnCommentItemClickListener;
import com.bridarex.parent.article.inter.OnMoreCommentListener;
import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.bridarex.parent.comment.bean.LikeItemBean;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.utils.FontUtils;
import com.bridarex.parent.utils.TimeFormatUtil;
import com.bridarex.utils.Const;
import com.bridarex.utils.ImageUrlUtils;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

import java.util.List;

public class CommentDetailHeaderHolder extends BaseViewHolder<ArticleCommentItem> {

    private ImageView imgAvatar;

    private TextView tvAuthorName;

    private TextView tvArticleContent;

    private TextView tvCreateTime;

    private ImageView imCommentOne;
    private ImageView imCommentTwo;
    private ImageView imCommentThr;
    private TextView tvLikeCount;
    private RelativeLayout rlAllPraiseHead;

    /**
     * Passed as the fallback drawable to every loadAvatar call here, for the author avatar and for
     * the three liker avatars.
     */
    private int nDefault = R.drawable.icon_fun_default;
    private ImageView imgLike;

    private TextView tvLikeNumber;

    private OnMoreCommentListener onMoreCommentListener;
    private OnCommentItemClickListener commentItemClickListener;

    public CommentDetailHeaderHolder(ViewGroup parent) {
        super(parent, R.layout.item_comment_detail_header);
        addOnClickListener(R.id.sub_img_avatar);
    }


    @Override
    protected void initView(View view) {
        imgAvatar = (ImageView) view.findViewById(R.id.sub_img_avatar);
        tvAuthorName = (TextView) view.findViewById(R.id.tv_author_name);
        tvArticleContent = (TextView) view.findViewById(R.id.tv_article_content);
        tvCreateTime = (TextView) view.findViewById(R.id.tv_create_time);
        imCommentOne = (ImageView) view.findViewById(R.id.im_comment_one);
        imCommentTwo = (ImageView) view.findViewById(R.id.im_comment_two);
        imCommentThr = (ImageView) view.findViewById(R.id.im_comment_thr);
        rlAllPraiseHead = (RelativeLayout) view.findViewById(R.id.rl_like_avatar);
        tvLikeCount = (TextView) view.findViewById(R.id.tv_like_count);
        imgLike = (ImageView) view.findViewById(R.id.img_like);
        tvLikeNumber = (TextView) view.findViewById(R.id.tv_like_number);
        // This holder has no like-toggle logic of its own; after a like changes, updateClickLike
        // is the entry point for redrawing the like area.
        addOnClickListener(R.id.img_like);
    }

    @Override
    public void updateView(ArticleCommentItem item, int position) {
        // A null item leaves every view unchanged, so a reused holder keeps whatever it showed
        // before.
        if(item!=null){
            ImageLoader.loadAvatar(new ValueHolder<Context>(mContext), imgAvatar, getHeaderUrl(item.getUserPic(), Const.ci), nDefault);
            String userName = getUserName(item);
            // Name, content and time are written only when present, so an empty value keeps
            // whatever text the view already had.
            if(!TextUtils.isEmpty(userName)){
                tvAuthorName.setText(userName);
            }

            // A likeState of 1 means liked; any other value, including 0, renders the unliked
            // icon.
            setLike(item.getLikeState()==1?true:false,item.getLikeCount());
            if(!TextUtils.isEmpty(item.getContent())){
                // Font size level 3 is reapplied on every bind, before the text is set.
                FontUtils.applyFontSizeByLevel(tvArticleContent,3);
                tvArticleContent.setText(item.getContent());
            }
            // A createTime of 0 counts as missing and skips the time text.
            if(item.getCreateTime()!=0){
                tvCreateTime.setText(TimeFormatUtil.formatRelativeTime(item.getCreateTime()));
            }
            setLikeList(item.getLikeList());
        }
    }
    /**
     * Shows at most three liker avatars in fixed slots. All three slots are hidden first, so a
     * shorter list after a longer one leaves no stale avatars. Then slot i is shown for each i
     * below min(size, 3): five likers fill slots 0 to 2, two likers fill the first two and leave
     * the third hidden. A null or empty list hides the whole avatar row.
     */
    private void setLikeList(List<LikeItemBean> likeItemBeanList){
        if(likeItemBeanList!=null&&!likeItemBeanList.isEmpty()){
            rlAllPraiseHead.setVisibility(View.VISIBLE);
            imCommentOne.setVisibility(View.GONE);
            imCommentTwo.setVisibility(View.GONE);
            imCommentThr.setVisibility(View.GONE);
            int size = likeItemBeanList.size()>=3?3:likeItemBeanList.size();
            for (int i=0;i<size;i++){
                if(i==0){
                    String userPic = likeItemBeanList.get(i).getUserPic();
                    imCommentOne.setVisibility(View.VISIBLE);
                    ImageLoader.loadAvatar(new ValueHolder<Context>(mContext), imCommentOne, getHeaderUrl(userPic, Const.ci), nDefault);
                }else if(i==1){
                    String userPic = likeItemBeanList.get(i).getUserPic();
                    imCommentTwo.setVisibility(View.VISIBLE);
                    ImageLoader.loadAvatar(new ValueHolder<Context>(mContext), imCommentTwo, getHeaderUrl(userPic, Const.ci), nDefault);
                }else if(i==2){
                    String userPic = likeItemBeanList.get(i).getUserPic();
                    imCommentThr.setVisibility(View.VISIBLE);
                    ImageLoader.loadAvatar(new ValueHolder<Context>(mContext), imCommentThr, getHeaderUrl(userPic, Const.ci), nDefault);
                }
            }
        }else {
           rlAllPraiseHead.setVisibility(View.GONE);

        }
    }

    /**
     * 获取头像上的名称
     * @param item
     * @return
     */
    private String getUserName(ArticleCommentItem item){
        // When the comment is by the logged-in user and their nickname isn't blank, the local
        // nickname wins over the name stored on the comment.
        String myName = getMyName();
        if (isMySelf(item.getUserId())&&!StringUtils2.isBlank(myName)){
            return myName;
        }else{
            return  item.getUserName();
        }
    }
    private boolean isMySelf(String userId) {

        // A null or empty id never counts as the current user; otherwise the check is exact string
        // equality with the logged-in user's id.
        if (!TextUtils.isEmpty(userId) && userId.equals(UserManager.getInstance().getUserInfo().getUserid())) {
            return true;
        } else {
            return false;
        }
    }
    private String getMyName() {
        return UserManager.getInstance().getNickname();
    }

    /**
     * Requests a square image of width by width through ImageUrlUtils; every avatar in this holder
     * uses Const.ci as the size.
     */
    private String getHeaderUrl(String pic, int width) {
        return ImageUrlUtils.resizeImageUrl(pic, width, width);

    }

    public void setOnMoreCommentListener(OnMoreCommentListener onMoreCommentListener) {
        this.onMoreCommentListener = onMoreCommentListener;
    }
    public void setCommentItemClickListener(OnCommentItemClickListener commentItemClickListener) {
        this.commentItemClickListener = commentItemClickListener;
    }

    /**
     * The count label shows only for a positive number and is colored by like state. The summary
     * uses the formatted count in somebaby_praise_count, or the fixed "nobody has liked this" text
     * for 0 or less. For example, setLike(true, 0) shows the liked icon, hides the count and shows
     * the nobody-liked text.
     */
    public void setLike(boolean isLike,int number){
        imgLike.setImageResource(isLike ? R.drawable.find_list_like : R.drawable.find_list_like_defult);
        tvLikeNumber.setVisibility(number > 0 ? View.VISIBLE : View.GONE);
        if (number > 0) {
            tvLikeNumber.setText(PraiseNumberFormatter.formatCountValue(number));
            tvLikeNumber.setTextColor(isLike ? mContext.getResources().getColor(R.color.color_ff5e68) : mContext.getResources().getColor(R.color.color_818D9D));
        }
        tvLikeCount.setText(number>0?String.format(mContext.getResources().getString(R.string.somebaby_praise_count), PraiseNumberFormatter.formatCountValue(number)):"没有人赞过");
    }
    /**
     * Redraws only the like icon, count, summary and liker avatars from the values the caller
     * supplies; author, content and time are left untouched.
     */
    public void updateClickLike(boolean isLike,int number,List<LikeItemBean> likeItemBeanList){
        setLike(isLike,number);
        setLikeList(likeItemBeanList);
    }
}
