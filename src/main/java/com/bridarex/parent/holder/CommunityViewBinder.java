/*
 * Shared binding helpers for feed item views. Each method receives the views it changes and sets
 * their visibility, text or image from bean data. The row setters return whether their row ended
 * up visible, and the caller passes those results to applyPadding to choose the vertical spacing.
 * The class also implements OnSetFontStyleListener; bindLikeAndComments hands itself to the
 * comment list so that list can apply or reset font sizes on its text views.
 */
package com.bridarex.parent.holder;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.article.format.PraiseNumberFormatter;
import com.bridarex.parent.bean.BaseMultiTypeBean;
import com.bridarex.parent.bean.ContentTagsBean;
import com.bridarex.parent.bean.FeedContentBean;
import com.bridarex.parent.schoolyard.bean.FeedCommentsBean;
import com.bridarex.parent.schoolyard.inter.OnClickListener;
import com.bridarex.parent.schoolyard.inter.OnSetFontStyleListener;
import com.bridarex.parent.schoolyard.view.CommunityCommentListView;
import com.bridarex.parent.schoolyard.view.PraiseListView;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.utils.FeedDisplayUtils;
import com.bridarex.parent.utils.FontUtils;
import com.bridarex.parent.utils.TimeFormatUtil;
import com.bridarex.school.ui.views.ClickShowMoreLayout;
import com.calvorix.view.FontTextView;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.LogUtil;

import java.util.List;

public class CommunityViewBinder implements OnSetFontStyleListener{

    /**
     * Cached pixel values; zero means not yet converted, so initDimens converts each only once per
     * instance. applyPadding converts its own values on every call and does not read these fields.
     */
    private int spacing5;
    private int spacing10;
    private int spacing6;
    private int spacing11;

    public void initDimens(Context context){
        if (spacing6 == 0){
            spacing6 = DeviceUtil.dp2px(context,6);
        }

        if (spacing11 == 0){
            spacing11 = DeviceUtil.dp2px(context,11);
        }

        if (spacing5 == 0){
            spacing5 = DeviceUtil.dp2px(context,5);
        }

        if (spacing10 == 0){
            spacing10 = DeviceUtil.dp2px(context,10);
        }
    }

    /**
     * Null or empty text hides the whole row and returns false without changing the text view;
     * otherwise the row is shown with the text and true is returned.
     */
    public boolean setTextOrHide(LinearLayout layout, TextView textView, String text){
        boolean result = true;
        if (!TextUtils.isEmpty(text)){
            layout.setVisibility(View.VISIBLE);
            textView.setText(text);
        }else {
            result = false;
            layout.setVisibility(View.GONE);
        }
        return result;
    }

    public boolean setWhoCanSeeVisible(LinearLayout layout, ImageView imageView, TextView textView, int visibility){
        boolean result = true;
        // Values 2, 3 and 4 each select a drawable and string pair and show the row; every other
        // value hides the row and returns false.
        switch (visibility) {
            case 2:
                setIconAndText(layout,imageView,textView,R.drawable.icon_class_visible,R.string.whocansee_class);
                break;
            case 3:
                setIconAndText(layout,imageView,textView,R.drawable.icon_teacher_visible,R.string.whocansee_teacher);
                break;
            case 4:
                setIconAndText(layout,imageView,textView,R.drawable.icon_school_visible,R.string.whocansee_school);
                break;
            default:
                layout.setVisibility(View.GONE);
                result = false;
                break;
        }
        return result;
    }

    /**
     * 设置 地址 标签 可见性 item底部的间距
     */
    public void applyPadding(Context context, LinearLayout visibleRangeLayout,LinearLayout tagsLayout,View bottomLayout,
                             boolean addressVisible, boolean visibleRangeVisible, boolean tagsVisible
    ){
        // Top spacing depends on what sits above each row. Address and visible range both shown
        // gives the range row and tags row 5dp each and the bottom bar 6dp; nothing shown gives
        // the bottom bar 11dp. The padding of hidden rows is left unchanged, and the bottom bar's
        // left, right and bottom padding are always 65, 15 and 20dp.
        if (visibleRangeVisible){
            if (addressVisible){
                visibleRangeLayout.setPadding(0, DeviceUtil.dp2px(context,5), 0, 0);
            }else {
                visibleRangeLayout.setPadding(0, DeviceUtil.dp2px(context,10), 0, 0);
            }
        }
        if (tagsVisible){
            if (!addressVisible && !visibleRangeVisible){
                tagsLayout.setPadding(0, DeviceUtil.dp2px(context,10), 0, 0);
            }else {
                tagsLayout.setPadding(0,DeviceUtil.dp2px(context,5),0,0);
            }
        }
        if (!addressVisible && !visibleRangeVisible && !tagsVisible){
            bottomLayout.setPadding(DeviceUtil.dp2px(context,65),DeviceUtil.dp2px(context,11),DeviceUtil.dp2px(context,15),DeviceUtil.dp2px(context,20));
        }else {
            bottomLayout.setPadding(DeviceUtil.dp2px(context,65),DeviceUtil.dp2px(context,6),DeviceUtil.dp2px(context,15),DeviceUtil.dp2px(context,20));
        }
    }

    public void setIconAndText(LinearLayout layout, ImageView imageView, TextView textView, int imgRes, int textId) {
        layout.setVisibility(View.VISIBLE);
        imageView.setImageResource(imgRes);
        textView.setText(textId);
    }

    public void setAudioIcon(ImageView iv_music, BaseMultiTypeBean baseMultiTypeBean) {
        // A missing bean or content hides the icon; otherwise it is shown only when
        // FeedDisplayUtils.findAudioByType finds an audio of type 1 among the content's audios.
        if (baseMultiTypeBean == null || baseMultiTypeBean.getContent() == null) {
            iv_music.setVisibility(View.GONE);
            return;
        }
        if (FeedDisplayUtils.findAudioByType(baseMultiTypeBean.getContent().getAudios(), 1) != null) {
            iv_music.setVisibility(View.VISIBLE);
        } else {
            iv_music.setVisibility(View.GONE);
        }
    }

    public boolean setTagList(Context context, LinearLayout tagsLayout, FontTextView tagsView, List<ContentTagsBean> tags, BaseCommunityHolder holder) {
        // Tags with empty text are skipped and the rest are joined with two spaces, so ["a", "",
        // "b"] becomes "a  b". If every tag is empty, the row is hidden and false is returned even
        // though the list was non-empty.
        boolean hasTagNull = tags == null || tags.size() <=0 ;
        boolean result = !hasTagNull;
        tagsLayout.setVisibility(hasTagNull ? View.GONE : View.VISIBLE);
        if (!hasTagNull){
            StringBuffer sb = new StringBuffer();
            for (ContentTagsBean info:tags) {
                if (!TextUtils.isEmpty(info.getTag()))
                    sb.append(info.getTag()).append("  ");
            }
            if (sb.length()>0) {
                // Removes the separator appended after the last tag; lastIndexOf finds it because
                // it is always the final two characters.
                sb.delete(sb.lastIndexOf("  "), sb.length());
                // LinkMovementMethod is needed for the clickable spans built next to receive taps;
                // the same two-space separator tells buildClickableSpans where one tag ends and
                // the next begins.
                tagsView.setMovementMethod(LinkMovementMethod.getInstance());
                CharSequence charSequence = FeedDisplayUtils.buildClickableSpans(
                        context, sb.toString(), "  ", new OnClickListener() {
                            @Override
                            public void onClick(View view, String content) {
                                if (holder != null) {
                                    // A tapped tag is forwarded with code 7 and its text; a null
                                    // holder drops the tap.
                                    holder.onClickEvent(view, 7, FeedDisplayUtils.buildLabelParams(content));
                                }
                            }
                        }
                );
                tagsView.setText(charSequence);
            } else {
                tagsLayout.setVisibility(View.GONE);
                result = false;
            }
        }
        return result;
    }

    /**
     * 点赞与评论逻辑判断
     * @param commentsBean 赞、评论列表
     * @param haAddLiked    是否已赞
     */
    public void bindLikeAndComments(
            LinearLayout commentLayout, View commentLine,PraiseListView favoriteListTv, CommunityCommentListView commentListView,
            ImageView likeIcon,TextView likeCountView,FeedCommentsBean commentsBean,boolean haAddLiked) {
        // Visibility follows the two lists. For example, likes present with no comments shows the
        // block and the praise list but hides the separator line and the comment list. A null bean
        // only resets the like icon and count and hides the block; the lists keep their previous
        // data.
        if (commentsBean != null) {
            boolean isEmptyLike = commentsBean.getLikeList() == null || commentsBean.getLikeList().size() <= 0;
            boolean isEmptyComment = commentsBean.getComments() == null || commentsBean.getComments().size() <= 0;
            boolean isCommentVisible = !isEmptyLike || !isEmptyComment;
            commentLayout.setVisibility(isCommentVisible ? View.VISIBLE : View.GONE);
            commentLine.setVisibility(!isEmptyLike && !isEmptyComment ? View.VISIBLE : View.GONE);
            favoriteListTv.setVisibility(!isEmptyLike ? View.VISIBLE : View.GONE);
            commentListView.setVisibility(!isEmptyComment ? View.VISIBLE : View.GONE);

            FontUtils.applyFontSizeByLevel(favoriteListTv, 3);
            favoriteListTv.setDatas(commentsBean.getLikeList(), commentsBean.getLikeCount());
            // Passing this lets the comment list call setFontStyle and resetFontStyle back on this
            // binder.
            commentListView.setDatas(commentsBean.getComments(), commentsBean.getCommentCount(), this);
            LogUtil.error("TabHomeNew", "test like setLikeAndCommen haAddLike = "+ haAddLiked);
            if (haAddLiked) {
                likeIcon.setImageResource(R.drawable.ic_like);
            } else {
                likeIcon.setImageResource(R.drawable.ic_no_like);
            }
            // The count appears only when the like list is non-empty and the count is positive;
            // INVISIBLE rather than GONE keeps the icon row's width stable.
            if (!isEmptyLike && commentsBean.getLikeCount() > 0) {
                likeCountView.setVisibility(View.VISIBLE);
                likeCountView.setText(PraiseNumberFormatter.formatCount(commentsBean.getLikeCount()));
            } else {
                likeCountView.setVisibility(View.INVISIBLE);
            }
        } else
        {
            likeCountView.setVisibility(View.INVISIBLE);
            likeIcon.setImageResource(R.drawable.ic_no_like);
            commentLayout.setVisibility(View.GONE);
        }
    }

    public void setBadgeIcon(ImageView content_bejing_iv, int viewType) {
        // Only view types 19 and 20 show a badge, each with its own drawable; every other type
        // hides the image.
        if(viewType == 19){
            content_bejing_iv.setVisibility(View.VISIBLE);
            content_bejing_iv.setImageResource(R.drawable.icon_class_best);
        }else if(viewType == 20){
            content_bejing_iv.setVisibility(View.VISIBLE);
            content_bejing_iv.setImageResource(R.drawable.icon_class_star);
        }else{
            content_bejing_iv.setVisibility(View.GONE);
        }
    }

    public void setContentText(ClickShowMoreLayout content_tv, FeedContentBean bean) {
        // 动态的文本内容
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getText())) {
                content_tv.setVisibility(View.VISIBLE);
                FontUtils.applyFontSizeByLevel(content_tv.getmTextView(), 2);
                FontUtils.applyFontSizeByLevel(content_tv.getmClickToShow(), 2);
                content_tv.setText(bean.getText());
            } else {
                content_tv.setVisibility(View.GONE);
            }
        }
    }

    public void setTimeText(TextView dateView, long time) {
        dateView.setText(TimeFormatUtil.formatRelativeTime(time));
    }

    /**
     * 设置用户可见  iv_share
     */
    public void setOperableVisible(ImageView iconImageView, int viewType, int roleType) {
        // Sharing is hidden for viewType 23; for roleType 4 or 5 it is shown only to the primary
        // user, and every other role sees it. Hiding uses INVISIBLE, which keeps the icon's layout
        // space.
        boolean hasSharePermission = viewType != 23
                && (!(roleType == 4 || roleType == 5) || ModelInfoManager.getInstance().isPrimaryUser());
        iconImageView.setVisibility(hasSharePermission ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setFontStyle(View view){
        // Views that are not TextViews are ignored by both font callbacks.
        if (view instanceof TextView) {
            FontUtils.applyFontSizeByLevel((TextView)view,3);
        }
    }

    @Override
    public void resetFontStyle(View view){
        if (view instanceof TextView) {
            ((TextView)view).setTextSize(2, 15);
        }
    }
}
