/*
 * Renders one reply row in a comment-detail list from a ReplyItemBean: the sender's avatar and
 * name, the relative time and a combined content text. setContent builds that text from the
 * reply's own content, then, when it answers another reply, a blue "//@name: " marker and the
 * quoted content. getUserName resolves both the sender and recipient names, swapping in the
 * logged-in user's nickname for their own id. The avatar and content are registered for clicks,
 * and the content also for long clicks, through the base holder.
 */
package com.bridarex.parent.article.ui.adapter.holder;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.article.bean.CommentItem;
import com.bridarex.parent.comment.bean.ReplyItemBean;
import com.bridarex.parent.schoolyard.view.TextLinkifier;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.utils.FontUtils;
import com.bridarex.parent.utils.TimeFormatUtil;
import com.bridarex.utils.Const;
import com.bridarex.utils.ImageUrlUtils;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class CommentDetailHolder extends BaseViewHolder<ReplyItemBean> {

    private ImageView imgAvatar;

    private TextView tvAuthorName;

    private TextView tvArticleContent;

    private TextView tvCreateTime;

    private int mDefault = R.drawable.icon_fun_default;

    public CommentDetailHolder(ViewGroup parent) {
        super(parent, R.layout.item_comment_detail_new);
    }


    @Override
    protected void initView(View view) {
        imgAvatar = (ImageView) view.findViewById(R.id.sub_img_avatar);
        tvAuthorName = (TextView) view.findViewById(R.id.tv_author_name);
        tvArticleContent = (TextView) view.findViewById(R.id.tv_article_content);
        tvCreateTime = (TextView) view.findViewById(R.id.tv_create_time);
        addOnClickListener(R.id.sub_img_avatar);
        addOnLongClickListener(R.id.tv_article_content);
        addOnClickListener(R.id.tv_article_content);
    }

    @Override
    public void updateView(ReplyItemBean item, int position) {
        // An empty name and a zero time are cleared to "" here, so a reused row never shows the
        // previous reply's values; a null item still leaves the row unchanged.
        if(item!=null){
            ImageLoader.loadAvatar(new ValueHolder<Context>(mContext), imgAvatar, getHeaderUrl(item.getFromUserPic(), Const.ci), mDefault);
            String userName = getUserName(false,item);
            if(!TextUtils.isEmpty(userName)){
                tvAuthorName.setText(userName);
            }else{
                tvAuthorName.setText("");
            }
            setContent(item);
            if(item.getCreateTime()!=0){
                tvCreateTime.setText(TimeFormatUtil.formatRelativeTime(item.getCreateTime()));
            }else{
                tvCreateTime.setText("");
            }
        }
    }

    private void setContent(ReplyItemBean item){
        String toUserName = getUserName(true,item);

        // A replyId that is empty or "0" blanks the recipient name, which suppresses the //@name:
        // marker below.
        if(TextUtils.isEmpty(item.getReplyId())|| "0".equals(item.getReplyId())){
            toUserName="";
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        /*第一段：评论*/
        CharSequence fromUserContent = TextLinkifier.linkifyText(item.getContent());
        spannableStringBuilder.append(fromUserContent);
        /*第二段：回复*/
        if(!TextUtils.isEmpty(toUserName)&&!TextUtils.isEmpty(item.getToContent())){
            // The marker needs both a recipient name and quoted content. For example, content
            // "ok", recipient "N" and toContent "hi" give "ok//@N: hi", with "@N" in blue.
            spannableStringBuilder.append("//");
            spannableStringBuilder.append(setColorSpan("@"+toUserName));
            spannableStringBuilder.append(": ");
        }
        /*第三段：回复的人的内容*/
        FontUtils.applyFontSizeByLevel(tvArticleContent,3);
        // The quoted content is appended whether or not a marker was added; both parts go through
        // TextLinkifier first.
        CharSequence toUserContent = TextLinkifier.linkifyText(item.getToContent());
        spannableStringBuilder.append(toUserContent);
        tvArticleContent.setText(spannableStringBuilder);
    }

    /**
     * 设置字体颜色
     */
    private SpannableString setColorSpan(String str) {
        // Colors the whole string, from 0 to its length, with color_0192ff;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended right after it, such as ": ", from taking
        // the color.
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_0192ff)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 获取名称
     * @param item
     * @return
     */
    private String getUserName(boolean isToUserName,CommentItem item){
        // Resolves both names and returns one, chosen by isToUserName. Each side uses the local
        // nickname when its id is the logged-in user's and the nickname isn't blank, and the name
        // stored on the item otherwise. ReplyItemBean is passed in through the CommentItem
        // parameter type.
        String myName = getMyName();
        String toUserName;
        String userName;
        if (isMySelf(item.getToUserId())&&!StringUtils2.isBlank(myName)){
            toUserName = getMyName();
        }else {
            toUserName= item.getToUserName();
        }
        if (isMySelf(item.getFromUserId())&&!StringUtils2.isBlank(myName)){
            userName = getMyName();
        }else {
            userName =  item.getFromUserName();
        }
        if(isToUserName){
            return toUserName;
        }else{
            return userName;
        }
    }
    private boolean isMySelf(String userId) {
        // A null or empty id never matches; otherwise the check is exact equality with the
        // logged-in user's id.
        if (!TextUtils.isEmpty(userId) && userId.equals(UserManager.getInstance().getUserInfo().getUserid())) {
            return true;
        } else {
            return false;
        }
    }
    private String getMyName() {
        return UserManager.getInstance().getNickname();
    }
    private String getHeaderUrl(String pic, int width) {
        return ImageUrlUtils.resizeImageUrl(pic, width, width);
    }
}
