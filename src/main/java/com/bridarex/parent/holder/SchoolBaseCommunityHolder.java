/*
 * Binds one feed entry onto a community list row and forwards the row's user actions to a shared
 * BaseCommunityHolder. The constructor caches every child view and turns fixed dp sizes into
 * pixels once. initClickListener stores the holder and registers the clickable ids. updateView
 * then fills the row on each bind: avatar, name, teacher label, love level, content,
 * face-recognition banner, likes and comments, address, tags, date, sticky icon and visible range.
 * The order inside updateView matters, because adjustNickNameWidth reads the visibility that the
 * earlier binders set. Listeners send each action to communityHolder.onClickEvent with a numeric
 * event code and parameters built by FeedDisplayUtils; if initClickListener has not run yet,
 * nothing is sent.
 */
package com.bridarex.parent.holder;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.community.ui.views.MultiStyleTextView;
import com.bridarex.login.bean.LabelListBean;
import com.bridarex.login.model.LabelCache;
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
import com.bridarex.utils.ImageUrlUtils;
import com.calvorix.view.FontTextView;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.List;

/**
 * updateView casts T to BaseMultiTypeBean, so binding any other data type throws
 * ClassCastException.
 */
public class SchoolBaseCommunityHolder<T> extends CommunityViewBinder implements BaseHolderFactory<T>, IHandlerMessage {

    private static final String TAG = "SchoolBaseCommunityHold";

    private Context context;
    private BaseCommunityHolder communityHolder;
    /**
     * Uses the screen's short side, so the width budget stays the same in portrait and landscape.
     */
    private int screenWidth;
    private int viewStubWidth;// 内容限制宽度
    /**
     * These four sizes are pixel values converted from dp in the constructor; adjustNickNameWidth
     * and measureNickLabelWidth subtract or add them when sizing the name row.
     */
    private int rightIconWidth;// 右侧图标宽度
    private int loveLevelWidth;// 爱心等级宽度
    private int mediumSpacing;// 中间间距
    private int smallSpacing;// 小间距

    public ImageView rightIconView;// 右上角角标
    public ImageView avatarView;// 头像
    public TextView nickNameView;// 昵称
    public ClickShowMoreLayout contentView;// 帖子内容
    public LinearLayout addressLayout;
    public TextView addressView;
    public LinearLayout labelLayout;// 标签layout
    public FontTextView labelView;// 标签
    public ImageView musicIconView;// 音乐角标图标
    public TextView dateView;// 发布时间
    public ImageView stickyIconView;// 置顶图标
    public TextView likeCountView;// 点赞数量
    public ImageView likeIconView;// 点赞按钮
    public ImageView commentIconView;// 评论按钮
    public ImageView shareIconView;// 转发按钮
    public CommunityCommentListView commentListView;// 评论列表
    public PraiseListView praiseListView;// 赞列表
    public View dividerView;// 赞列表和评论列表之间的分割线
    public LinearLayout commentReplyLayout;// 评论区域的布局
    private RelativeLayout faceResultLayout;

    private LinearLayout visibleRangeLayout;// 权限设置Layout
    private ImageView visibleIconView;// 权限图标
    private TextView visibleRangeView;// 权限描述
    private RoundTextView nickLabelView;
    private TextView loveLevelView;
    private MultiStyleTextView faceNumView;

    /**
     * These flags hold the results of the last setTags, setAddress and setVisibleRange calls.
     */
    private boolean tagsShown;
    private boolean addressShown;
    private boolean visibleRangeShown;


    public SchoolBaseCommunityHolder(View contentView) {
        context = contentView.getContext();
        screenWidth = DisplayUtils2.shortSideInPx;
        // Must come after context and screenWidth are assigned, because getViewStubWidth reads
        // both.
        viewStubWidth = getViewStubWidth();
        rightIconWidth = DeviceUtil.dp2px(context, 51.0F);
        loveLevelWidth = DeviceUtil.dp2px(context, 57.0F);
        mediumSpacing = DeviceUtil.dp2px(context, 8.0F);
        smallSpacing = DeviceUtil.dp2px(context, 5.0F);
        rightIconView = (ImageView) contentView.findViewById(R.id.iv_right_icon);
        avatarView = (ImageView) contentView.findViewById(R.id.iv_avatar);
        nickNameView = (TextView) contentView.findViewById(R.id.tv_nickname);
        // The constructor parameter has the same name as this field, so the field has to be
        // written through this.
        this.contentView = (ClickShowMoreLayout) contentView.findViewById(R.id.item_content_tv);
        addressLayout = (LinearLayout) contentView.findViewById(R.id.ll_address);
        addressView = (TextView) contentView.findViewById(R.id.tv_address);
        labelLayout = (LinearLayout) contentView.findViewById(R.id.ll_label);
        labelView = (FontTextView) contentView.findViewById(R.id.tv_label);
        musicIconView = (ImageView) contentView.findViewById(R.id.iv_music);
        dateView = (TextView) contentView.findViewById(R.id.tv_date);
        stickyIconView = (ImageView) contentView.findViewById(R.id.iv_set_top);
        likeCountView = (TextView) contentView.findViewById(R.id.tv_like);
        likeIconView = (ImageView) contentView.findViewById(R.id.iv_like);
        commentIconView = (ImageView) contentView.findViewById(R.id.iv_comment);
        shareIconView = (ImageView) contentView.findViewById(R.id.iv_share);
        commentListView = (CommunityCommentListView) contentView.findViewById(R.id.item_community_comment_reply_lv);
        praiseListView = (PraiseListView) contentView.findViewById(R.id.favoriteListTv);
        dividerView = contentView.findViewById(R.id.view_divider);
        commentReplyLayout = (LinearLayout) contentView.findViewById(R.id.item_community_comment_reply_ll);
        visibleRangeLayout = (LinearLayout) contentView.findViewById(R.id.ll_visible_range);
        visibleIconView = (ImageView) contentView.findViewById(R.id.iv_visible);
        visibleRangeView = (TextView) contentView.findViewById(R.id.tv_visible);
        nickLabelView = (RoundTextView) contentView.findViewById(R.id.tv_round_nick_label);
        loveLevelView = (TextView) contentView.findViewById(R.id.tv_user_love_level);
        faceResultLayout = (RelativeLayout) contentView.findViewById(R.id.layout_face_result);
        faceNumView = (MultiStyleTextView) contentView.findViewById(R.id.tv_face_num);
    }

    @Override
    public void initClickListener(BaseCommunityHolder communityHolder) {
        // Keeping the holder here is what lets the bound listeners report events; until this runs,
        // their null checks drop every action.
        this.communityHolder = communityHolder;
        communityHolder.addOnClickListener(R.id.iv_avatar);
        communityHolder.addOnClickListener(R.id.iv_share);// 分享
        communityHolder.addOnClickListener(R.id.iv_comment);// 评论
        communityHolder.addOnClickListener(R.id.iv_like);
        communityHolder.addOnClickListener(R.id.iv_music);
        communityHolder.addOnClickListener(R.id.tv_nickname);
        communityHolder.addOnClickListener(R.id.item_content_tv);// 帖子内容
        communityHolder.addOnClickListener(R.id.layout_face_result);

    }

    @Override
    public void updateView(T data, int position) {
        initDimens(context);
        // Every bind assumes the data is a BaseMultiTypeBean.
        BaseMultiTypeBean feedsInfo = (BaseMultiTypeBean) data;
        // Runs before adjustNickNameWidth, which subtracts the badge width only when this icon
        // ends up visible.
        setBadgeIcon(rightIconView, feedsInfo.getViewType());

        // 40 by 40 is in dp; loadAvatar converts it to pixels before it asks for a resized image.
        loadAvatar(avatarView, getAvatarUrl(feedsInfo), 40, 40, feedsInfo.getRoleType());
        bindNickName(feedsInfo.getUserId(), feedsInfo.getRoleType(),
                feedsInfo.getName(), feedsInfo.getJobName(), feedsInfo.getRelation());
        bindLoveLevel(feedsInfo);
        bindNickLabel(feedsInfo);
        // Runs only after the name text, love level and nick label are bound, since it measures
        // that text and reads those visibilities.
        adjustNickNameWidth();
        setContentText(contentView, feedsInfo.getContent());
        bindFaceRecog(feedsInfo);
        bindCommentArea(feedsInfo);

        // A null content passes a null location, so the address follows the same path as an empty
        // one.
        addressShown = setAddress(feedsInfo.getContent() != null ? feedsInfo.getContent().getLocation() : null);

        setAudioIcon(musicIconView, feedsInfo);

        tagsShown = setTags(feedsInfo.getContent() != null ? feedsInfo.getContent().getTags() : null);
        bindListeners(feedsInfo, position);

        // With no content the date view is not touched in this bind.
        if (null != feedsInfo.getContent()) {
            setDateText(feedsInfo.getContent().getPublishTime());
        }
        stickyIconView.setVisibility(feedsInfo.isStickyPost() ? View.VISIBLE : View.GONE);

        visibleRangeShown = setVisibleRange(feedsInfo.getVisible());
    }

    public void bindFaceRecog(BaseMultiTypeBean feedsInfo) {
        // The banner shows only for content type "8" with a positive recognized count; every other
        // case hides it so a reused row does not keep an old banner.
        if ("8".equals(feedsInfo.getContentType())
                && feedsInfo.getFaceRecogCurrentBabyNum() > 0) {
            faceResultLayout.setVisibility(View.VISIBLE);
            // The count is placed inside the marker segment that MultiStyleTextView receives, and
            // the sentence ends with the current baby's true name from UserManager, so a current
            // baby must be set.
            faceNumView.setText("识别出"
                    + "//S16//" + "#FFFFCF4F"
                    + feedsInfo.getFaceRecogCurrentBabyNum()
                    + "//" + "张" + UserManager.getInstance().getCurrentBaby().getTruename() + "的照片");
        } else {
            faceResultLayout.setVisibility(View.GONE);
        }
    }

    public void bindLoveLevel(BaseMultiTypeBean feedsInfo) {
        // The level appears only for role type 4 with user info present and a level above zero; a
        // level of 0 or less hides it.
        if (feedsInfo.getRoleType() == 4 && feedsInfo.getUserInfo() != null
                && feedsInfo.getUserInfo().getLoveLevel() > 0) {
            loveLevelView.setVisibility(View.VISIBLE);
            FeedDisplayUtils.bindLevelView(loveLevelView,
                    feedsInfo.getUserInfo().getLoveLevel(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (communityHolder != null) {
                        // Event code 8 is sent with no view and no parameters.
                        communityHolder.onClickEvent(null, 8, null);
                    }
                }
            });
        } else {
            loveLevelView.setVisibility(View.GONE);
        }
    }

    public void bindCommentArea(BaseMultiTypeBean feedsInfo) {
        // When FeedDisplayUtils allows the growth entry, the whole like and comment area is
        // hidden.
        if (FeedDisplayUtils.canShowGrowthEntry(feedsInfo.getToClassIds(), feedsInfo.getVisible(), feedsInfo.getRoleType())) {
            commentReplyLayout.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the action icons' space in the layout while hiding
            // them.
            setActionsVisibility(View.INVISIBLE);
        } else {
            commentReplyLayout.setVisibility(View.VISIBLE);
            // Shows all four actions first, so the share and sticky checks below can then hide
            // single icons.
            setActionsVisibility(View.VISIBLE);
            bindLikeAndComments(
                    commentReplyLayout,
                    dividerView,
                    praiseListView,
                    commentListView,
                    likeIconView,
                    likeCountView,
                    feedsInfo.getFeedCommentsBean(),
                    feedsInfo.hasAddLiked());
            setOperableVisible(shareIconView, feedsInfo.getViewType(),
                    feedsInfo.getRoleType());
            // Must follow setActionsVisibility(View.VISIBLE), or the comment icon of a sticky post
            // would be shown again.
            bindStickyIcon(feedsInfo);
        }
    }

    public void bindStickyIcon(BaseMultiTypeBean feedsInfo) {
        if (feedsInfo.isStickyPost()) {
            // Sticky posts hide the comment button but keep like and share.
            commentIconView.setVisibility(View.GONE);
        } else {
            commentIconView.setVisibility(View.VISIBLE);
        }
    }

    private void setActionsVisibility(int visibility) {
        likeCountView.setVisibility(visibility);
        likeIconView.setVisibility(visibility);
        commentIconView.setVisibility(visibility);
        shareIconView.setVisibility(visibility);
    }


    /**
     * 设置nickname宽度
     */
    public void adjustNickNameWidth() {

        int nickNameWidth;
        // Starts from the full row budget and takes off the width of each visible neighbour of the
        // name.
        int nameRemainderWidth = viewStubWidth;

        if (rightIconView.getVisibility() == View.VISIBLE) {
            nameRemainderWidth -= rightIconWidth;
            LogUtil.debug(TAG, "setNickNameWidth : rightIcon visible ...");
        }

        if (loveLevelView.getVisibility() == View.VISIBLE) {
            // The love level also costs one small spacing before it.
            nameRemainderWidth -= loveLevelWidth + smallSpacing;
            LogUtil.debug(TAG, "setNickNameWidth : tvUserLoveLevel visible ...");
        }

        // Measured even when the label is hidden, but only subtracted when it is visible.
        int nickLabelWidth = measureNickLabelWidth();
        if (nickLabelView.getVisibility() == View.VISIBLE) {
            nameRemainderWidth -= (nickLabelWidth + smallSpacing);
            LogUtil.debug(TAG, "setNickNameWidth : tvRoundNickLabel visible ...");
        }

        int nameWidth = measureNameWidth();

        // Example: a budget of 840 with the badge (153) and love level (171 plus 15) visible
        // leaves 501; a name measuring 600 is capped at 501, while one measuring 400 uses
        // WRAP_CONTENT.
        nickNameWidth = nameWidth > nameRemainderWidth ? nameRemainderWidth : ViewGroup.LayoutParams.WRAP_CONTENT;
        ViewGroup.LayoutParams params = nickNameView.getLayoutParams();
        // Changes the existing LayoutParams object in place; the new width is used on the view's
        // next layout pass.
        params.width = nickNameWidth;

        LogUtil.debug(TAG, "setNickNameWidth : " +
                "viewStubWidth = " + viewStubWidth + "; rightIconWidth = " + rightIconWidth + "；" +
                "loveLevelWidth =" + loveLevelWidth + ";" +
                "nickLabelWidth = " + nickLabelWidth + ";" +
                "mNameRemainderWidth = " + nameRemainderWidth + ";" +
                "mNameWidth = " + nameWidth);

    }

    /**
     * 测量姓名长度
     *
     * @return
     */
    public int measureNameWidth() {

        int nameWidth = 0;
        if (nickNameView != null && nickNameView.getText() != null &&
                !TextUtils.isEmpty(nickNameView.getText().toString())) {
            // Measures the trimmed text with the view's own paint, then truncates to whole pixels;
            // empty text measures 0.
            nameWidth = (int) (
                    nickNameView.getPaint().measureText(nickNameView.getText().toString().trim()));
        }

        return nameWidth;

    }

    /**
     * 测量rount 昵称标签长度
     *
     * @return
     */
    public int measureNickLabelWidth() {

        int nickLabelWidth = 0;
        if (nickLabelView != null && nickLabelView.getText() != null &&
                !TextUtils.isEmpty(nickLabelView.getText().toString())) {
            // Adds twice mediumSpacing to the trimmed text width; empty text gives 0 and nothing
            // is added.
            nickLabelWidth = (int) (
                    nickLabelView.getPaint().measureText(nickLabelView.getText().toString().trim()) + mediumSpacing * 2);
        }
        return nickLabelWidth;
    }

    public void bindNickName(String Uid, int roleType, String name, String jobName, String identity) {
        // The user id "BOPE" shows the current school's name instead of a person's name.
        if ("BOPE".equals(Uid)) {
            nickNameView.setText(UserManager.getInstance().getSchoolInfo().getSchoolname());
        } else {
            // Role types 4 and 5 add the job name; all other roles add the identity name that
            // UserManager maps from the relation. A null name or job name is joined as the text
            // "null".
            if (roleType != 5 && roleType != 4) {
                nickNameView.setText(name + UserManager.getInstance().getIdentityName(identity));
            } else {
                nickNameView.setText(name + jobName);
            }
        }
    }

    private void bindNickLabel(BaseMultiTypeBean feedsInfo) {

        LogUtil.info(TAG, "setCommonNickLabel: init bean = " + feedsInfo.toString());
        if (feedsInfo.getRoleType() == 4 /*老师*/) {
            LogUtil.info(TAG, "setCommonNickLabel: user is 老师");
            String currentSchoolId = UserManager.getInstance().getSchoolInfo().getSchoolid();
            // The label is shown only if LabelCache lists this user as a teacher in the school
            // currently selected in UserManager.
            boolean teacher = LabelCache.getInstance().isTeacherInSchool(currentSchoolId, feedsInfo.getUserId());
            if (teacher) {
                LabelListBean.TeacherLabel label = LabelCache.getInstance().getTeacherLabel();
                if (label != null) {
                    try {
                        // Color.parseColor throws on a malformed or missing color string; the
                        // catch below then hides the label instead of failing the bind.
                        int labelTextColor = Color.parseColor(label.getFontColor());
                        int labelBackgroundColor = Color.parseColor(label.getBackgroundColor());
                        showNickLabel(label.getName(), labelTextColor, labelBackgroundColor);
                    } catch (Exception e) {
                        e.printStackTrace();
                        nickLabelView.setVisibility(View.GONE);
                        LogUtil.info(TAG, "setCommonNickLabel: " + e.getMessage());
                    }
                } else {
                    nickLabelView.setVisibility(View.GONE);
                }
            } else {
                nickLabelView.setVisibility(View.GONE);
            }
        } else {
            // Each path that does not reach showNickLabel hides the label, so a recycled row never
            // keeps another user's label.
            nickLabelView.setVisibility(View.GONE);
        }

    }

    private void showNickLabel(String text, @ColorInt int textColor, @ColorInt int bgColor) {
        nickLabelView.setText(text);
        nickLabelView.setTextColor(textColor);
        // The color is set on both the round view's delegate and the plain view background.
        nickLabelView.getDelegate().setBackgroundColor(bgColor);
        nickLabelView.setBackgroundColor(bgColor);
        nickLabelView.setVisibility(View.VISIBLE);
    }

    public void setDateText(long time) {
        // Shows the publish time as relative text from TimeFormatUtil.
        dateView.setText(TimeFormatUtil.formatRelativeTime(time));
    }

    public void bindListeners(final BaseMultiTypeBean feedsInfo, int position) {

        // All listeners are created again on each bind, so they capture this bind's feedsInfo
        // rather than the item a recycled row showed before.
        praiseListView.setOnItemClickListener(new PraiseListView.OnItemClickListener<CommentLike, BaseTypeBean>() {

            @Override
            public void onClick(View v, CommentLike commentLike, int position) {
                if (null != communityHolder) {
                    // Event code 3 carries the parameters for the liking user that was tapped.
                    communityHolder.onClickEvent(v, 3, FeedDisplayUtils.buildLikeParams(commentLike));
                }

            }

            @Override
            public void onMoreLikeClick(View v, CommentLike commentLike, BaseTypeBean feeds, int position) {
            }

        });

        commentListView.setMoreCommentListener(new CommunityCommentListView.OnMoreCommentListener() {

            @Override
            public void onMoreCommentClick(Object commentItem) {
                if (null != communityHolder) {
                    // Event code 5 (more comments) casts the item to
                    // ArticleCommentItem.CommentItem before building the parameters.
                    communityHolder.onClickEvent(null, 5,
                            FeedDisplayUtils.buildCommentParams(feedsInfo, (ArticleCommentItem.CommentItem) commentItem));
                }
            }
        });

        commentListView.setOnItemClickListener(new CommunityCommentListView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                if (null != communityHolder) {
                    // Event code 1 is a comment tap and code 2 below is a comment long press; both
                    // send the same comment parameters.
                    communityHolder.onClickEvent(view, 1,
                            FeedDisplayUtils.buildCommentParams(feedsInfo, data));
                }
            }
        });

        commentListView.setOnItemLongClickListener(new CommunityCommentListView.OnItemLongClickListener() {

            @Override
            public void onItemLongClick(View view, Object data, int position) {
                if (null != communityHolder) {
                    communityHolder.onClickEvent(view, 2,
                            FeedDisplayUtils.buildCommentParams(feedsInfo, data));
                }
            }

        });

        contentView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (null != communityHolder) {
                    communityHolder.onClickEvent(v, 6, FeedDisplayUtils.buildFeedParams(feedsInfo));
                }
                // Returning false reports the long press as not consumed, so it does not block the
                // view's normal click handling.
                return false;
            }
        });

        commentListView.setOnItemClickUserNameListener(new CommunityCommentListView.OnItemClickUserNameListener() {

            @Override
            public void onClickName(boolean isUser, ArticleCommentItem.CommentItem commentItem, int position) {
                if (null != communityHolder) {
                    // Event code 4 tells whether the tapped name was the comment's user or the
                    // user it replied to, through isUser.
                    communityHolder.onClickEvent(null, 4,
                            FeedDisplayUtils.buildReplyParams(commentItem, isUser));
                }
            }
        });
    }

    /**
     * @param userInfo
     * @return 头像url
     */
    private String getAvatarUrl(BaseMultiTypeBean userInfo) {
        // Falls back to an empty URL when there is no bean or no picture.
        String avatarUrl = "";
        if (userInfo != null) {
            // The current user's own posts use UserManager's picture URL rather than the one
            // stored in the feed; this needs a non-null current user id.
            if (UserManager.getInstance().getUserInfo().getUserid().equals(userInfo.getUserId())) {
                avatarUrl = UserManager.getInstance().getPictureUrl();
            } else {
                if (userInfo.getUserPic() != null) {
                    avatarUrl = userInfo.getUserPic().getImageUrl();
                }
            }
        }
        return avatarUrl;
    }

    @Override
    public boolean setTags(List<ContentTagsBean> tags) {
        // Saves the result in tagsShown and also returns it.
        tagsShown = setTagList(context, labelLayout, labelView, tags, communityHolder);
        return tagsShown;
    }

    @Override
    public boolean setVisibleRange(int visibleType) {
        visibleRangeShown = setWhoCanSeeVisible(visibleRangeLayout, visibleIconView, visibleRangeView, -1);
        return visibleRangeShown;
    }

    @Override
    public void showSharePop() {

    }

    @Override
    public void handlerCallback(Message msg) {

    }

    @Override
    public void onViewDetach() {
        LogUtil.debugConsole(TAG, "onViewDetach() schoolBaseCommunityHolder -------- ");
    }

    @Override
    public boolean setAddress(String place) {
        // Saves the result in addressShown and also returns it.
        addressShown = setTextOrHide(addressLayout, addressView, place);
        return addressShown;
    }

    /**
     * 根据tag设置placeholder
     *
     * @param ivPicture 图片
     * @param url       图片地址
     * @param width     图片宽度
     * @param height    图片高度
     * @param tag       角色类型
     */
    protected void loadAvatar(ImageView ivPicture, String url, int width, int height, int tag) {
        // Width and height arrive in dp and are converted to pixels, so the URL asks for an image
        // sized to the actual view.
        url = ImageUrlUtils.resizeImageUrl(url,
                DeviceUtil.dp2px(context, width),
                DeviceUtil.dp2px(context, height));
        ImageLoader.loadImage(new ValueHolder<>(context), ivPicture, url,
                getAvatarPlaceholder(tag));
    }

    public int getAvatarPlaceholder(int tag) {
        // Role 4 gets the teacher placeholder, role 5 the professor placeholder, and every other
        // role the generic one.
        switch (tag) {
            case 4:
                return R.drawable.default_teacher;
            case 5:
                return R.drawable.default_professor;
            default:
                return R.drawable.ic_avart_defualt_otherpeople;

        }
    }

    @Override
    public int getViewStubWidth() {
        // Example: a short side of 1080 pixels at 3 pixels per dp leaves 1080 minus 240, or 840.
        return screenWidth - DeviceUtil.dp2px(context, 80.0F);
    }
}
