/*
 * Fills one community feed item from a BaseMultiTypeBean and routes its taps to a
 * BaseCommunityHolder. The constructor looks up every child view from the item view.
 * initClickListener stores the holder and registers clickable ids, and every listener drops events
 * while that holder is null, so it must run before clicks can reach anyone. updateView calls the
 * row setters inherited from CommunityViewBinder, which return whether their row is shown; those
 * flags are kept in fields so that setTags and setAddress can recompute spacing later with the
 * latest state. A share bubble is positioned under the share icon by showSharePop and hidden later
 * by a delayed handler message.
 */
package com.bridarex.parent.holder;

import android.content.Context;
import android.graphics.Rect;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.bean.BaseMultiTypeBean;
import com.bridarex.parent.bean.ContentTagsBean;
import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.bridarex.parent.inter.BaseHolderFactory;
import com.bridarex.parent.schoolyard.bean.CommentLike;
import com.bridarex.parent.schoolyard.view.CommunityCommentListView;
import com.bridarex.parent.schoolyard.view.PraiseListView;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.utils.FeedDisplayUtils;
import com.bridarex.parent.utils.TimeFormatUtil;
import com.bridarex.school.ui.views.ClickShowMoreLayout;
import com.bridarex.utils.ShareUtils;
import com.calvorix.view.FontTextView;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.List;

/**
 * 共用的动态holder.属性自己把握使用
 */
public class CommunityFeedHolder<T> extends CommunityViewBinder implements BaseHolderFactory<T>, IHandlerMessage {

    /**
     * These three flags record whether the tags, visible-range and address rows are currently
     * shown; applyPadding needs all three together, so each setter updates its own flag before
     * padding is recomputed.
     */
    private boolean tagsVisible;
    private boolean visibleRangeVisible;
    /**
     * Screen short side in pixels, read once here and used only by getViewStubWidth.
     */
    private int screenWidth;
    private boolean addressVisible;

    /**
     * Created lazily on the first showSharePop and dropped in onViewDetach; it carries only the
     * delayed MSG_HIDE_SHARE_POP message that hides the bubble.
     */
    private CommonHandler shareHandler;
    private static final int MSG_HIDE_SHARE_POP = 1000002;
    private static final String TAG = "HomeBaseCommunityHolder";
    //发布时间日期填充布局
    public LinearLayout publishDateLayout;
    //发布者名称
    public TextView nicknameView;
    //宝宝年龄
    public TextView babyAgeView;
    //状态内容文本
    public ClickShowMoreLayout contentView;
    //位置布局
    public LinearLayout addressLayout;
    //位置文本
    public TextView addressView;
    //标签布局
    public LinearLayout tagsLayout;
    //标签文本
    public FontTextView tagsView;
    //是否录音存在图片
    public ImageView musicIcon;
    //发布时间
    public TextView dateView;
    //点赞量
    public TextView likeCountView;
    //点赞按钮
    public ImageView likeIcon;
    //评论按钮
    public ImageView commentIcon;
    //分享按钮
    public ImageView shareIcon;

    /**
     * Shown by bindLikeAndComments only when both the like list and the comment list are
     * non-empty, separating the two.
     */
    protected View commentLine;

    //日期 - 日
    private TextView dayView;
    //日期 - 月
    private TextView monthView;

    //分割线
    private View dividerView;
    //日龄布局
    private LinearLayout babyAgeLayout;

    public CommunityCommentListView commentListView;
    //赞列表
    public PraiseListView praiseListView;
    //点赞布局
    public LinearLayout commentLayout;
    //发布中状态提示文本
    private TextView uploadTipView;
    //发布重试按钮
    private TextView retryView;
    //发布中状态分割线
    private View uploadStatusDivider;
    //发布删除按钮
    private TextView deleteView;
    //可见范围文本
    private TextView visibleView;
    //动态发布状态阴影
    private View uploadShadeView;
    //可见范围布局
    private LinearLayout visibleRangeLayout;

    private LinearLayout uploadLayout;
    //底部布局
    private LinearLayout bottomLayout;
    //可见范围图标
    private ImageView visibleIcon;

    /**
     * Set in initClickListener; until then it is null and every listener in bindItemListeners and
     * setTagList silently ignores the event.
     */
    private BaseCommunityHolder holder;
    /**
     * Taken from the item view and used for the dp-to-pixel conversions in padding and width
     * calculations.
     */
    private Context context;

    // 分享提示
    private RelativeLayout sharePopLayout;
    private TextView sharePopText;

    public CommunityFeedHolder(View itemView){
        // Each field comes from findViewById on the item view, which returns null for an id the
        // inflated layout lacks, so the layout must contain every id used below or binding will
        // fail on the first use.
        this.context = itemView.getContext();
        screenWidth = DisplayUtils2.shortSide;
        publishDateLayout = (LinearLayout) itemView.findViewById(R.id.ll_publish_date);
        nicknameView = (TextView) itemView.findViewById(R.id.tv_nickname);
        babyAgeView = (TextView) itemView.findViewById(R.id.tv_baby_age);
        contentView = (ClickShowMoreLayout) itemView.findViewById(R.id.item_content_tv);
        addressLayout = (LinearLayout) itemView.findViewById(R.id.ll_address);
        addressView = (TextView) itemView.findViewById(R.id.tv_address);
        tagsLayout = (LinearLayout) itemView.findViewById(R.id.ll_label);
        tagsView = (FontTextView) itemView.findViewById(R.id.tv_label);
        musicIcon = (ImageView) itemView.findViewById(R.id.iv_music);
        dateView = (TextView) itemView.findViewById(R.id.tv_date);
        likeCountView = (TextView) itemView.findViewById(R.id.tv_like);
        likeIcon = (ImageView) itemView.findViewById(R.id.iv_like);
        commentIcon = (ImageView) itemView.findViewById(R.id.iv_comment);
        shareIcon = (ImageView) itemView.findViewById(R.id.iv_share);
        commentLine = itemView.findViewById(R.id.view_comment_line);
        dayView = (TextView) itemView.findViewById(R.id.tv_date_day);
        monthView = (TextView) itemView.findViewById(R.id.tv_date_month);
        dividerView = itemView.findViewById(R.id.view_div);
        babyAgeLayout = (LinearLayout) itemView.findViewById(R.id.ll_baby_age);
        commentListView = (CommunityCommentListView) itemView.findViewById(R.id.item_community_comment_reply_lv);
        praiseListView = (PraiseListView) itemView.findViewById(R.id.favoriteListTv);
        commentLayout = (LinearLayout) itemView.findViewById(R.id.item_community_comment_reply_ll);

        uploadTipView = (TextView) itemView.findViewById(R.id.tv_upload_tip);
        retryView = (TextView) itemView.findViewById(R.id.tv_retry);
        uploadStatusDivider = itemView.findViewById(R.id.view_upload_status_div);
        deleteView = (TextView) itemView.findViewById(R.id.tv_delete);
        uploadShadeView = itemView.findViewById(R.id.view_upload_shade);
        uploadLayout = (LinearLayout) itemView.findViewById(R.id.ll_life_record_upload);
        bottomLayout = (LinearLayout) itemView.findViewById(R.id.layout_bottom);

        visibleRangeLayout = (LinearLayout) itemView.findViewById(R.id.ll_visible_range);
        visibleIcon = (ImageView) itemView.findViewById(R.id.iv_visible);
        visibleView = (TextView) itemView.findViewById(R.id.tv_visible);

        //分享提示logo +文字
        sharePopLayout = (RelativeLayout)itemView.findViewById(R.id.rl_share_pop);
        sharePopText = (TextView)itemView.findViewById(R.id.tv_share_text);
    }

    @Override
    public void initClickListener(BaseCommunityHolder holder) {
        // Stores the holder first so the listeners created later in bindItemListeners and
        // setTagList can forward their events to it.
        this.holder = holder;
        holder.addOnClickListener(R.id.iv_share);
        holder.addOnClickListener(R.id.iv_comment);
        holder.addOnClickListener(R.id.iv_like);
        holder.addOnClickListener(R.id.item_content_tv);
        holder.addOnClickListener(R.id.layout_bottom);


        //发布中
        holder.addOnClickListener(R.id.view_upload_shade);
        holder.addOnClickListener(R.id.ll_life_record_upload);
        holder.addOnClickListener(R.id.tv_retry);
        holder.addOnClickListener(R.id.tv_delete);

    }

    @Override
    public void updateView(T dataT, int position) {
        // The cast assumes every item bound here is a BaseMultiTypeBean; any other type throws
        // ClassCastException. When getContent is null the date views are not touched and keep
        // whatever text they last held.
        final BaseMultiTypeBean feed = (BaseMultiTypeBean) dataT;
        if (feed.getContent() != null) {
            setBirthdayAndDate(feed.getGroupTime(), feed.getContent().getPublishTime());
            setTimeText(dateView, feed.getContent().getPublishTime());
        }

        setNickname(feed.getRelation());
        setContentText(contentView, feed.getContent());
        bindLikeAndComments(commentLayout, commentLine, praiseListView, commentListView, likeIcon, likeCountView, feed.getFeedCommentsBean(),feed.hasAddLiked());
        // 位置
        addressVisible = setTextOrHide(addressLayout, addressView, feed.getContent() != null ? feed.getContent().getLocation() : null);
        // 录音图标
        setAudioIcon(musicIcon, feed);
        //  标签
        tagsVisible = setTags(feed.getContent() != null ? feed.getContent().getTags() : null);
        bindItemListeners(feed, position);
        //分享的显示
        setOperableVisible(shareIcon, feed.getViewType(), feed.getRoleType());
        // 发布状态
        setUploadStatus(feed.getUploadStatus());
        //全部可见
        visibleRangeVisible = setVisibleRange(feed.getVisible());

        // Must stay last: it reads all three flags set above, and moving it earlier would space
        // the rows using stale visibility.
        applyPadding(context, visibleRangeLayout, tagsLayout, bottomLayout, addressVisible,visibleRangeVisible,tagsVisible);

    }

    @Override
    public boolean setVisibleRange(int visibility) {
        // Unlike setTags and setAddress, this only records the flag and returns it; the caller is
        // responsible for running applyPadding afterwards.
        visibleRangeVisible = setWhoCanSeeVisible(visibleRangeLayout, visibleIcon, visibleView, visibility);
        return visibleRangeVisible;
    }

    @Override
    public void showSharePop() {
        String shareCopy = ShareUtils.getShareCopy("growth");
        // Only a GONE icon stops the bubble here; an INVISIBLE icon, as set by setOperableVisible,
        // passes this check.
        if(StringUtils2.isBlank(shareCopy) || shareIcon == null || shareIcon.getVisibility() == View.GONE){
            return;
        }
        if (shareHandler == null) {
            shareHandler = new CommonHandler<IHandlerMessage>(this);
        }
        int[]  location = new int[2];
        shareIcon.getLocationOnScreen(location);

        sharePopLayout.setVisibility(View.VISIBLE);
        sharePopText.setText(shareCopy);//设置文案

        // The bubble is centred under the icon: leftMargin = iconX + iconWidth/2 − (textWidth +
        // 20dp)/2. For example, icon at x=600 and width 48 gives 624; text 160px plus 20dp at
        // density 3 (60px) gives 220, half 110; leftMargin = 624 − 110 = 514.
        int iconWidth = shareIcon.getWidth();
        iconWidth = iconWidth/2;

        int bubbleWidth = 0;
        Rect rect = new Rect();
        TextPaint textPaint = sharePopText.getPaint();
        // getTextBounds measures the ink bounds of the whole copy string, which is the text width
        // used above.
        textPaint.getTextBounds(shareCopy, 0, shareCopy.length(), rect);
        bubbleWidth = DisplayUtils.dpToPx(sharePopText.getContext(),20);
        bubbleWidth += rect.width();
        bubbleWidth = bubbleWidth/2;
        int leftMargin = iconWidth + location[0];
       leftMargin -= bubbleWidth;
        LogUtil.error(TAG,"获取到的 分享的控件的宽度 - "+iconWidth+",冒泡的宽度 - "+bubbleWidth +",分享横坐标："+location[0]+",最终左边距 - "+leftMargin+"rect - "+rect);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sharePopLayout.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, R.id.rl_all_parent_view);
        params.leftMargin = leftMargin;
        sharePopLayout.setLayoutParams(params);
        sharePopLayout.requestLayout();

        // Clearing any pending hide first means a repeated call restarts the full display interval
        // instead of letting an earlier timer hide the new bubble too soon.
        shareHandler.removeMessages(MSG_HIDE_SHARE_POP);

        ShareUtils.addShowSharePopCount();
        // The hide is scheduled after the show count is recorded, using the interval returned by
        // ShareUtils.getSharePopInterval.
        shareHandler.sendEmptyMessageDelayed(MSG_HIDE_SHARE_POP,ShareUtils.getSharePopInterval());
    }

    @Override
    public void onViewDetach() {
        // Removes every pending message and drops the handler, so a hide can never fire after
        // detach and the next showSharePop creates a fresh handler; the bubble is hidden right
        // away instead.
        LogUtil.error(TAG, "onViewDetach() homeBasecommunity -------- ");
        if (null != shareHandler) {
            shareHandler.removeCallbacksAndMessages(null);
            shareHandler = null;
        }
        if (null != sharePopLayout) {
            sharePopLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置名称
     */
    public void setNickname(String relation) {
        // The shown name is whatever UserManager returns for the relation string, not the raw
        // relation value.
        nicknameView.setText(UserManager.getInstance().getIdentityName(relation));
    }

    public void setUploadStatus(int uploadStatus) {
        // Status 4 shows the overlay with R.string.uploading_life_record and no retry or delete;
        // status 2 shows the overlay with R.string.upload_fail plus retry, divider and delete; any
        // other value hides the overlay and shows the bottom bar.
        if (uploadStatus == 4) {
            uploadLayout.setVisibility(View.VISIBLE);
            uploadShadeView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            retryView.setVisibility(View.GONE);
            uploadStatusDivider.setVisibility(View.GONE);
            deleteView.setVisibility(View.GONE);
            uploadTipView.setText(R.string.uploading_life_record);
        } else if (uploadStatus == 2) {
            uploadLayout.setVisibility(View.VISIBLE);
            uploadShadeView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            retryView.setVisibility(View.VISIBLE);
            uploadStatusDivider.setVisibility(View.VISIBLE);
            deleteView.setVisibility(View.VISIBLE);
            uploadTipView.setText(R.string.upload_fail);
        } else {
            uploadLayout.setVisibility(View.GONE);
            uploadShadeView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Runs on every bind so each listener captures the current feed. Each one forwards to
     * holder.onClickEvent with a fixed integer code that tells the holder which event fired: 3 for
     * a liker, 5 for more comments, 1 for a comment tap, 2 for a long press on a comment, 4 for a
     * user name, 6 for a long press on the text.
     */
    public void bindItemListeners(final BaseMultiTypeBean feed, final int groupPosition) {

        praiseListView.setOnItemClickListener(new PraiseListView.OnItemClickListener() {

            @Override
            public void onMoreLikeClick(View view, Object likeBean, Object baseBean, int position) {
                // The adapter interface passes plain Objects, so these bridges cast them to
                // CommentLike and BaseTypeBean before calling the typed methods below.
                onLikeItemMoreClick(view, (CommentLike) likeBean, (BaseTypeBean) baseBean, position);
            }

            @Override
            public void onClick(View view, Object likeBean, int position) {
                onClick(view, (CommentLike) likeBean, position);
            }

            public void onClick(View view, CommentLike data, int position) {
                if (holder != null)
                    holder.onClickEvent(view, 3, FeedDisplayUtils.buildLikeParams(data));
            }

            public void onLikeItemMoreClick(View view, CommentLike data, BaseTypeBean likes, int position) {

            }

        });

        commentListView.setMoreCommentListener(new CommunityCommentListView.OnMoreCommentListener() {
                                                   @Override
                                                   public void onMoreCommentClick(Object commentItem) {
                                                       // The Object from the comment list is cast to
                                                       // ArticleCommentItem.CommentItem; any other type
                                                       // would throw ClassCastException.
                                                       onCommentItemMoreClick((ArticleCommentItem.CommentItem)commentItem);
                                                   }

                                                   public void onCommentItemMoreClick(final ArticleCommentItem.CommentItem bean) {
                                                       if (holder != null)
                                                           holder.onClickEvent(null, 5, FeedDisplayUtils.buildCommentParams(feed, bean));
                                                   }
                                               }
        );

        commentListView.setOnItemClickListener(new CommunityCommentListView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object comment, int position) {
                //回复评论
               if (holder != null)
                   holder.onClickEvent(view, 1, FeedDisplayUtils.buildCommentParams(feed, comment));
            }
        });

        commentListView.setOnItemLongClickListener(new CommunityCommentListView.OnItemLongClickListener() {

            @Override
            public void onItemLongClick(View view, Object comment, int position) {
                if (holder != null)
                    holder.onClickEvent(view, 2, FeedDisplayUtils.buildCommentParams(feed, comment));

            }

        });

        commentListView.setOnItemClickUserNameListener(new CommunityCommentListView.OnItemClickUserNameListener() {
            @Override
            public void onClickName(boolean isoldversion, ArticleCommentItem.CommentItem commentItem, int type) {
                if (holder != null)
                    holder.onClickEvent(null, 4, FeedDisplayUtils.buildReplyParams(commentItem, isoldversion ? true : false));
            }
        });

        contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                if (holder != null)
                    holder.onClickEvent(v, 6, FeedDisplayUtils.buildFeedParams(feed));
                // Returning false marks the long press as not consumed, so the framework's normal
                // handling of the view still proceeds after the holder has been notified.
                return false;
            }
        });

    }


    @Override
    public boolean setTags(List<ContentTagsBean> tags) {
        tagsVisible = setTagList(context, tagsLayout, tagsView, tags, holder);
        applyPadding(context, visibleRangeLayout, tagsLayout, bottomLayout, addressVisible,visibleRangeVisible,tagsVisible);
        return tagsVisible;
    }

    @Override
    public boolean setAddress(String location) {
        // Same pattern as setTags: it stores the new address flag and reapplies padding with the
        // other two stored flags.
        addressVisible = setTextOrHide(addressLayout, addressView, location);
        applyPadding(context, visibleRangeLayout, tagsLayout, bottomLayout, addressVisible,visibleRangeVisible,tagsVisible);
        return addressVisible;
    }

    /**
     * 设置日期和宝宝年龄
     */

    public void setBirthdayAndDate(String dateInfo, long publishtime) {
        if (TextUtils.isEmpty(dateInfo)) {
            publishDateLayout.setVisibility(View.INVISIBLE);
            babyAgeLayout.setVisibility(View.GONE);
            //分割线显示
            dividerView.setVisibility(View.VISIBLE);
            contentView.setPadding(0, 5, 0, 0);
        } else {
            String[] currentdate = dateInfo.split("-");
            publishDateLayout.setVisibility(View.VISIBLE);
            //宝宝年龄
            String birthday = UserManager.getInstance().getCurrentBaby().getBirthday();
            babyAgeLayout.setVisibility(View.VISIBLE);
            //分割线隐藏
            dividerView.setVisibility(View.GONE);
            contentView.setPadding(0, 0, 0, 0);
            String baby_age = DateUtils.calculateAge(birthday, TimeFormatUtil.formatMinute(publishtime));
            // An age string starting with "-", meaning the post predates the birthday, is clamped
            // to "0岁".
            if(!TextUtils.isEmpty(baby_age) && baby_age.startsWith("-")){
                baby_age = "0岁";
            }
            babyAgeView.setText(baby_age);
            if (currentdate != null && currentdate.length > 1) {
                dayView.setText(currentdate[1]);
            }
            if (currentdate != null && currentdate.length > 0) {
                monthView.setText(currentdate[0] + "月");
            }
        }
    }

    @Override
    public void handlerCallback(Message msg) {
        // Only MSG_HIDE_SHARE_POP is acted on; any other message is ignored.
        if(null != msg){
            switch (msg.what){
                case MSG_HIDE_SHARE_POP:
                    if (null != sharePopLayout) {
                        sharePopLayout.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    @Override
    public int getViewStubWidth() {
        // The short screen side minus 73dp; for example, 1080px at density 3 gives 1080 − 219 =
        // 861px.
        return screenWidth - DeviceUtil.dp2px(context, 73);
    }
}
