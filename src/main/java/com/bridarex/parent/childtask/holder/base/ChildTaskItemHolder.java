/*
 * Binds one child-task feed entry to a pre-inflated item view. The constructor looks up every
 * child view once. initClickListener stores the owning BaseCommunityHolder and registers the
 * clickable ids with it. updateView casts the data to ChildTaskBaseMultiTypeBean and passes it
 * through the progress, avatar, nickname, content, like/comment, upload-state and publish-time
 * helpers. The praise-list, comment-list and content long-press callbacks each call
 * holder.onClickEvent with an integer event code and a params object built by FeedDisplayUtils.
 * Until initClickListener has run, the null checks drop those events. The visible-range, tags,
 * address, share-popup, view-stub-width and detach hooks do nothing here.
 */
package com.bridarex.parent.childtask.holder.base;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.bean.ContentTagsBean;
import com.bridarex.parent.childtask.bean.details.ChildTaskBaseMultiTypeBean;
import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.bridarex.parent.holder.BaseCommunityHolder;
import com.bridarex.parent.holder.CommunityViewBinder;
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
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.List;

/**
 * T is generic, but updateView casts it to ChildTaskBaseMultiTypeBean, so binding data of any
 * other type throws ClassCastException.
 */
public class ChildTaskItemHolder<T> extends CommunityViewBinder implements BaseHolderFactory<T> {
    public ImageView rightIcon;
    public ImageView avatar;
    public TextView nickname;
    public ClickShowMoreLayout content;
    public LinearLayout addressLayout;
    public TextView address;
    public LinearLayout labelLayout;
    public FontTextView label;
    public ImageView music;
    public TextView date;
    public ImageView setTop;
    public TextView likeCount;
    public ImageView likeIcon;
    public ImageView commentIcon;
    public ImageView shareIcon;
    public CommunityCommentListView commentList;
    public PraiseListView praiseList;
    public View divider; //分割线
    public LinearLayout replyLayout;
    public TextView taskStatus;
    public View topLine;

    /**
     * The upload overlay views are private and are switched only by updateUploadState.
     */
    private LinearLayout uploadLayout;
    private View uploadShade;
    private LinearLayout bottomLayout;
    private TextView retry;
    private View uploadStatusDivider;
    private TextView delete;
    private TextView uploadTip;

    /**
     * Taken from the item view in the constructor and used by loadAvatar for dp-to-pixel
     * conversion and image loading.
     */
    private Context context;
    /**
     * Stays null until initClickListener runs, and every callback checks it before forwarding an
     * event.
     */
    private BaseCommunityHolder holder;

    /**
     * The casts assume the layout declares each id with the matching widget type. An id missing
     * from the layout leaves its field null, and the first binding that touches it throws.
     */
    public ChildTaskItemHolder(View itemView) {
        context = itemView.getContext();
        rightIcon = (ImageView) itemView.findViewById(R.id.iv_right_icon);
        avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
        nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
        content = (ClickShowMoreLayout) itemView.findViewById(R.id.item_content_tv);
        addressLayout = (LinearLayout) itemView.findViewById(R.id.ll_address);
        address = (TextView) itemView.findViewById(R.id.tv_address);
        labelLayout = (LinearLayout) itemView.findViewById(R.id.ll_label);
        label = (FontTextView) itemView.findViewById(R.id.tv_label);
        music = (ImageView) itemView.findViewById(R.id.iv_music);
        date = (TextView) itemView.findViewById(R.id.tv_date);
        setTop = (ImageView) itemView.findViewById(R.id.iv_set_top);
        likeCount = (TextView) itemView.findViewById(R.id.tv_like);
        likeIcon = (ImageView) itemView.findViewById(R.id.iv_like);
        commentIcon = (ImageView) itemView.findViewById(R.id.iv_comment);
        shareIcon = (ImageView) itemView.findViewById(R.id.iv_share);
        commentList = (CommunityCommentListView) itemView.findViewById(R.id.item_community_comment_reply_lv);
        praiseList = (PraiseListView) itemView.findViewById(R.id.favoriteListTv);
        divider = itemView.findViewById(R.id.view_divider);
        replyLayout = (LinearLayout) itemView.findViewById(R.id.item_community_comment_reply_ll);
        taskStatus = (TextView) itemView.findViewById(R.id.tv_task_status);
        topLine = itemView.findViewById(R.id.top_line);

        uploadLayout = (LinearLayout) itemView.findViewById(R.id.ll_life_record_upload);
        uploadShade = itemView.findViewById(R.id.view_upload_shade);
        bottomLayout = (LinearLayout) itemView.findViewById(R.id.layout_bottom);
        retry = (TextView) itemView.findViewById(R.id.tv_retry);
        uploadStatusDivider = itemView.findViewById(R.id.view_upload_status_div);
        delete = (TextView) itemView.findViewById(R.id.tv_delete);
        uploadTip = (TextView) itemView.findViewById(R.id.tv_upload_tip);
    }

    @Override
    public void initClickListener(final BaseCommunityHolder holder) {
        // Stored so that listeners created later in bindCommentListeners can reach the holder when
        // they fire.
        this.holder = holder;
        // Only the ids are registered here; the holder decides how these clicks are dispatched.
        holder.addOnClickListener(R.id.iv_avatar);
        holder.addOnClickListener(R.id.iv_share);
        holder.addOnClickListener(R.id.iv_comment);
        holder.addOnClickListener(R.id.iv_like);
        holder.addOnClickListener(R.id.iv_music);

        holder.addOnClickListener(R.id.tv_nickname);
        holder.addOnClickListener(R.id.item_content_tv);

        holder.addOnClickListener(R.id.layout_bottom);
        holder.addOnClickListener(R.id.tv_task_status);
        holder.addOnClickListener(R.id.tv_retry);
        holder.addOnClickListener(R.id.tv_delete);
    }

    @Override
    public void updateView(T data, int position) {
        final ChildTaskBaseMultiTypeBean bean = (ChildTaskBaseMultiTypeBean)data;
        // Only adapter position 1 hides the top line; every other position, including 0, shows it.
        if(position == 1){
            setTopLineVisible(false);
        }else{
            setTopLineVisible(true);
        }
        setTaskProgress(bean.getTaskType(), bean.getSubmitCount(), bean.getTaskTotalCount());
        rightIcon.setVisibility(View.GONE);
        // 40 by 40 are dp values; loadAvatar converts them to pixels before resizing the image
        // URL.
        loadAvatar(avatar, getAvatarUrl(bean), 40, 40, bean.getRoleType());
        bindNickname(bean.getUserId(), bean.getRoleType(), bean.getName(), bean.getRelation());
        setContentText(content, bean.getContent());
        bindLikeAndComments(replyLayout, divider, praiseList, commentList, likeIcon, likeCount, bean.getFeedCommentsBean(), bean.hasAddLiked());
        updateUploadState(bean.getUploadStatus());
        bindCommentListeners(bean, position);
        // When content is null the date is not updated, so a recycled view keeps the date text
        // from its previous binding.
        if(bean.getContent()!=null){
            setPublishTime(bean.getContent().getPublishTime());
        }
        // This repeats the visibility decision already made in setTaskProgress: task type 0 hides
        // the counter and any other type shows it.
        taskStatus.setVisibility(bean.getTaskType() == 0 ? View.GONE : View.VISIBLE);
        music.setVisibility(View.GONE);
        setTop.setVisibility(View.GONE);
        shareIcon.setVisibility(View.GONE);
        addressLayout.setVisibility(View.GONE);
        labelLayout.setVisibility(View.GONE);
    }

    public void bindNickname(String userId, int userType, String name, String relation) {
        // The id "BOPE" shows the school name from the current session instead of a personal name.
        if ("BOPE".equals(userId)) {
            nickname.setText(UserManager.getInstance().getSchoolInfo().getSchoolname());
        } else if (userType == 5) {
            nickname.setText(name + "园长");
        } else if (userType == 4) {
            nickname.setText(name + "老师");
        } else {
            nickname.setText(name + UserManager.getInstance().getIdentityName(relation));
        }
    }

    /**
     * 更新上传状态
     */
    public void updateUploadState(int uploadStatus) {
        // Statuses 4, 1 and 0 give the same screen: an uploading tip with the shade shown and the
        // bottom bar, retry, divider and delete hidden.
        if (uploadStatus == 4 || uploadStatus == 1) {
            uploadLayout.setVisibility(View.VISIBLE);
            uploadShade.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            retry.setVisibility(View.GONE);
            uploadStatusDivider.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
            uploadTip.setText(R.string.uploading_life_record);
        } else if (uploadStatus == 0) {
            uploadLayout.setVisibility(View.VISIBLE);
            uploadShade.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            retry.setVisibility(View.GONE);
            uploadStatusDivider.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
            uploadTip.setText(R.string.uploading_life_record);
        } else if (uploadStatus == 2) {
            uploadLayout.setVisibility(View.VISIBLE);
            uploadShade.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            retry.setVisibility(View.VISIBLE);
            uploadStatusDivider.setVisibility(View.VISIBLE);
            delete.setVisibility(View.VISIBLE);
            uploadTip.setText(R.string.upload_fail);
        } else {
            // Any other status hides the overlay and brings back the bottom action bar. This
            // branch leaves retry, divider and delete as they were.
            uploadLayout.setVisibility(View.GONE);
            uploadShade.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setPublishTime(long time) {
        date.setText(TimeFormatUtil.formatRelativeTime(time));
    }

    @Override
    public boolean setVisibleRange(int range) {
        // Returning false reports that this item does not show a visible range.
        return false;
    }

    @Override
    public boolean setTags(List<ContentTagsBean> tags) {
        return false;
    }

    @Override
    public void showSharePop() {

    }


    /**
     * New listeners are created on every bind and capture the bean passed in, so a callback always
     * reports the entry from the latest binding. Event codes sent to the holder: 3 praise item, 5
     * more comments, 1 comment tap, 2 comment long press, 6 content long press, 4 commenter name
     * tap.
     */
    public void bindCommentListeners(final ChildTaskBaseMultiTypeBean bean, final int position) {
        praiseList.setOnItemClickListener(new PraiseListView.OnItemClickListener<CommentLike, BaseTypeBean>() {
            @Override
            public void onClick(View view, CommentLike itembean, int position) {
                if (holder != null) {
                    holder.onClickEvent(view, 3, FeedDisplayUtils.buildLikeParams(itembean));
                }
            }

            @Override
            public void onMoreLikeClick(View view, CommentLike likebean, BaseTypeBean baseBean, int position) {

            }
        });

        commentList.setMoreCommentListener(new CommunityCommentListView.OnMoreCommentListener() {
            @Override
            public void onMoreCommentClick(Object data) {
                // The cast expects the comment view to pass an ArticleCommentItem.CommentItem; any
                // other type throws ClassCastException.
                notifyMoreComment((ArticleCommentItem.CommentItem) data);
            }

            public void notifyMoreComment(ArticleCommentItem.CommentItem itembean) {
                if (holder != null) {
                    // No view is available in this callback, so the event carries null as its
                    // view.
                    holder.onClickEvent(null, 5, FeedDisplayUtils.buildCommentParams(bean, itembean));
                }
            }
        });

        commentList.setOnItemClickListener(new CommunityCommentListView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object object, int pos) {
                if (holder != null) {
                    holder.onClickEvent(view, 1,
                            FeedDisplayUtils.buildCommentParams(bean, object));
                }
            }
        });

        commentList.setOnItemLongClickListener(new CommunityCommentListView.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, Object object, int pos) {
                if (holder != null) {
                    holder.onClickEvent(view, 2,
                            FeedDisplayUtils.buildCommentParams(bean, object));
                }
            }
        });

        content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (holder != null) {
                    holder.onClickEvent(v, 6,
                            FeedDisplayUtils.buildFeedParams(bean));
                }
                // Returning false leaves the long press unconsumed, so the framework keeps
                // processing it after the event is forwarded.
                return false;
            }
        });

        commentList.setOnItemClickUserNameListener(new CommunityCommentListView.OnItemClickUserNameListener() {
            @Override
            public void onClickName(boolean isParent, ArticleCommentItem.CommentItem itemShowBean, int pos) {
                if (holder != null) {
                    holder.onClickEvent(null, 4, FeedDisplayUtils.buildReplyParams(itemShowBean, isParent));
                }
            }
        });
    }

    /**
     * If the entry belongs to the logged-in user, the picture URL comes from UserManager rather
     * than the bean. Otherwise the bean's picture is used, and when the bean or its picture is
     * null an empty string is returned.
     */
    private String getAvatarUrl(ChildTaskBaseMultiTypeBean bean) {
        if (bean != null) {
            if(UserManager.getInstance().getUserInfo().getUserid().equals(bean.getUserId())){
                return UserManager.getInstance().getPictureUrl();
            }
            if (bean.getUserPic() != null) {
                return bean.getUserPic().getImageUrl();
            }
        }
        return "";
    }

    public void setTopLineVisible(boolean visible) {
        topLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getViewStubWidth() {
        return 0;
    }

    @Override
    public boolean setAddress(String data) {
        return false;
    }

    /**
     * Type 0 hides the counter and clears the nickname padding, which resets a recycled view. Any
     * other type shows a counter such as "第3/5次" for taskCount 3 and totalTaskCount 5, and gives
     * the nickname 50 dp of right padding.
     */
    public void setTaskProgress(int type, int taskCount, int totalTaskCount) {
        if (type == 0) {
            taskStatus.setVisibility(View.GONE);
            nickname.setPadding(0, 0, 0, 0);
        } else {
            taskStatus.setVisibility(View.VISIBLE);
            taskStatus.setText("第" + taskCount + "/" + totalTaskCount + "次");
            nickname.setPadding(0, 0, DisplayUtils2.scaleDp(50.0F), 0);
        }
    }

    protected void loadAvatar(ImageView iv, String url, int width, int height, int roleType) {
        // For example, width 40 becomes DeviceUtil.dp2px(context, 40) pixels in the resized URL.
        // The role's default drawable is handed to the loader along with the URL.
        ImageLoader.loadImage(new ValueHolder<>(context), iv, ImageUrlUtils.resizeImageUrlWithMode(url, DeviceUtil.dp2px(context, width), DeviceUtil.dp2px(context, height)), getDefaultAvatarRes(roleType));
    }

    @Override
    public void onViewDetach() {}

    /**
     * Role 4 maps to default_teacher and role 5 to default_professor. Every other role, including
     * unknown values, falls back to ic_avart_defualt_otherpeople.
     */
    public int getDefaultAvatarRes(int roleType) {
        int res = R.drawable.ic_avart_defualt_otherpeople;
        switch (roleType) {
            case 4:
                res = R.drawable.default_teacher;
                break;
            case 5:
                res = R.drawable.default_professor;
                break;
        }
        return res;
    }
}
