/*
 * Adapter for a post's comment list that inflates one row per top-level comment and fills in its
 * author, time, content, avatar, verified badge and reply count. When a comment has 1 to 3
 * replies, addCommentWidget shows them inline as nested CommentWidget views that are reused across
 * rows. The adapter is itself the click and long-click listener for the row, name, avatar, menu
 * button and nested widgets. It reads the data back from view tags and forwards each gesture to
 * PostDetailFragment, and for comments with more than 3 replies it opens CommentDetailFragment
 * instead.
 */
package com.bridarex.community.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.community.ui.fragment.CommentDetailFragment;
import com.bridarex.community.ui.fragment.PostDetailFragment;
import com.bridarex.community.ui.views.CommentWidget;
import com.bridarex.modelex.ReplayCommet;
import com.bridarex.modelex.UserAuthInfo;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.ImageUrlUtils2;
import com.bridarex.widget.CircleImageView;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.LogUtil2;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详情
 **/
public class PostDetailAdapter extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener, ViewGroup.OnHierarchyChangeListener {
    private List<ReplayCommet> commentList;
    /**
     * Holds the position most recently bound in getView; every click and long-click handler passes
     * this value to the fragment.
     */
    private int curPos;
    /**
     * Cap on how many nested replies addCommentWidget binds.
     */
    private int maxCommentShow = 3;
    /**
     * Right padding for new nested widgets; it stays 0 in the code shown.
     */
    private int commentPaddintRight = 0;
    /**
     * Passed to CommentDetailFragment when a comment with many replies is tapped.
     */
    private String postId;
    private final PostDetailFragment mFragment;
    private final Fragment context;
    private final LayoutInflater inflater;

    public PostDetailAdapter(Fragment context, PostDetailFragment fragment, String postId) {
        this.context = context;
        this.mFragment = fragment;
        inflater = LayoutInflater.from(context.getContext());
        commentList = new ArrayList<ReplayCommet>();
        this.postId = postId;
    }

    @Override
    public int getCount() {
        return commentList.size();
    }

    @Override
    public ReplayCommet getItem(int position) {
        return commentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a new row inflates the layout and binds a holder; a recycled row reuses the holder
        // stored in its tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_post_detail, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        {
            curPos = position;
            ReplayCommet child = commentList.get(curPos);
            List<ReplayCommet> cList = child.getChildData();
            String total = child.getChildTotal();
            // A missing reply total counts as "0". A non-numeric value makes Integer.parseInt
            // throw.
            total = TextUtils.isEmpty(total) ? "0" : total;
            int cCount = Integer.parseInt(total);
            // Inline replies appear only for totals of 1 to 3. A total of 0 has nothing to show,
            // and totals above 3 are reached through the detail page opened in onClick.
            if (cCount > 3 || cCount == 0) {
                viewHolder.commentLayout.setVisibility(View.GONE);
            } else {
                viewHolder.commentLayout.setVisibility(View.VISIBLE);
                addCommentWidget(viewHolder, cList, child);
            }

            viewHolder.tvNameView.setText(child.getNickname());
            // Name and avatar both carry the uid under the avatar's id and the nickname under the
            // name's id, so onClick can read either view the same way.
            viewHolder.tvNameView.setTag(viewHolder.ivHeaderView.getId(), child.getUid());
            viewHolder.tvNameView.setTag(viewHolder.tvNameView.getId(), child.getNickname());

            if (cCount > 0) {
                // Shows the reply total with a "replies" suffix, or a plain "reply" label when the
                // total is 0.
                viewHolder.tvCommentNumView.setText(String.format("%s条回复", total));
            } else {
                viewHolder.tvCommentNumView.setText("回复");
            }
            viewHolder.tvCommentTimeView.setText(child.getCreateTime());
            viewHolder.tvContentView.setText(child.getContent());

            String url = getPhotoUrl(child.getPhotourl());
            AppContext.getInstance().putUserRole("parent", child.getUid());
            if (!TextUtils.isEmpty(url)) {
                Glide.with(context).load(url).placeholder(R.drawable.info_headlogo_boy).dontAnimate().into(viewHolder.ivHeaderView);
            } else {
                viewHolder.ivHeaderView.setImageResource(R.drawable.info_headlogo_boy);
            }
            UserAuthInfo authInfo = child.getAuthInfo();
            if (authInfo != null) {
                String sName = authInfo.getType();
                // The badge is shown only when the auth type is non-empty and not "0"; otherwise
                // it is hidden, so a recycled row never keeps an earlier badge.
                if (!TextUtils.isEmpty(sName) && !"0".equals(sName)) {
                    String header = authInfo.getIcon();
                    Glide.with(context).load(header).dontAnimate().into(viewHolder.ivHeaderVipView);
                    viewHolder.ivHeaderVipView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ivHeaderVipView.setVisibility(View.GONE);
                }
            } else {
                viewHolder.ivHeaderVipView.setVisibility(View.GONE);
            }

            viewHolder.tvNameView.setOnClickListener(this);
            viewHolder.ivHeaderView.setTag(viewHolder.ivHeaderView.getId(), child.getUid());
            viewHolder.ivHeaderView.setTag(viewHolder.tvNameView.getId(), child.getNickname());
            viewHolder.ivHeaderView.setOnClickListener(this);

            // The row keeps the comment under the tv_comment key for onClick, and the holder as
            // its plain tag for onLongClick.
            viewHolder.rlPostDetailView.setTag(R.id.tv_comment, child);
            viewHolder.rlPostDetailView.setOnClickListener(this);
            viewHolder.rlPostDetailView.setTag(viewHolder);
            viewHolder.rlPostDetailView.setOnLongClickListener(this);

            viewHolder.mavMore.setOnClickListener(this);
            viewHolder.mavMore.setTag(child);


        }

        return view;
    }

    @Override
    public void onClick(View v) {
        // The more button sends its comment to the options dialog, but only when the comment has a
        // uid.
        if (v.getId() == R.id.mav_more) { //更多
            ReplayCommet item = (ReplayCommet) v.getTag();
            if (item != null && !TextUtils.isEmpty(item.getUid())) {
                mFragment.showMoreCommentDialog(item.getUid(), item.getObjId(), item.getObjType(), item);
            }
        } else if (v.getId() == R.id.tv_content) { //点击内容
            ReplayCommet item = (ReplayCommet) v.getTag();
            mFragment.showInputBox(curPos, item);
        } else if (v.getId() == R.id.iv_header || v.getId() == R.id.tv_name) { //头像和名字 跳转到个人主页
            // The keys match the ids used by setTag in getView, because these two views carry
            // those same ids.
            String uid = (String) v.getTag(R.id.iv_header);
            String name = (String) v.getTag(R.id.tv_name);
            mFragment.goToUserPage(uid, name);
        } else {
            // Taps on nested reply widgets reply to that nested comment; any other view is the row
            // itself.
            if (v instanceof CommentWidget) {//楼中楼点击回复
                CommentWidget widget = (CommentWidget) v;
                ReplayCommet item = widget.getData();
                mFragment.showInputBox(curPos, widget, item);
            } else { //跳转用户评论列表
                ReplayCommet item = (ReplayCommet) v.getTag(R.id.tv_comment);
                if (item != null) {
                    String total = item.getChildTotal();
                    total = TextUtils.isEmpty(total) ? "0" : total;
                    int childTotal = Integer.parseInt(total);
                    // For example, a total of 2 opens the input box for this comment, while 5
                    // pushes CommentDetailFragment with the comment and postId.
                    if (childTotal < 4) {
                        mFragment.showInputBox(curPos, item);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("comment", item);
                        bundle.putString("postId", postId);
                        mFragment.getContext().pushFragmentToBackStack(CommentDetailFragment.class, bundle);
                    }
                }
            }

        }
    }


    @Override
    public void onChildViewAdded(View parent, View child) {

    }

    @Override
    public void onChildViewRemoved(View parent, View child) {

    }


    /**
     * Always returns true, so a long press is consumed and does not also fire the row's click. Any
     * exception is logged instead of propagating.
     */
    @Override
    public boolean onLongClick(View v) {
        try {
            if (v instanceof CommentWidget) {//楼中楼长按
                CommentWidget widget = (CommentWidget) v;
                ReplayCommet item = widget.getData();
                mFragment.showBubbleTextView(curPos, item, v);
            } else if (v.getId() == R.id.tv_content) {
                ReplayCommet item = (ReplayCommet) v.getTag();
                if (item != null) {
                    mFragment.showBubbleTextView(curPos, item, v);
                }
            } else {
                // A row long-press anchors the bubble on the row's content text, taken from the
                // holder stored in the row's tag.
                ViewHolder viewHolder = (ViewHolder) v.getTag();
                ReplayCommet item = (ReplayCommet) v.getTag(R.id.tv_comment);
                if (viewHolder == null || item == null)
                    return true;
                mFragment.showBubbleTextView(curPos, item, viewHolder.tvContentView);
            }

        } catch (Exception e) {
            LogUtil2.d("LogUtil", e.getMessage());
        }
        return true;
    }

    public void clearData() {
        if (commentList != null)
            commentList.clear();
    }

    /**
     * Appends and refreshes; a null or empty list is ignored.
     */
    public void setData(List<ReplayCommet> newData) {
        if (newData == null || newData.isEmpty())
            return;
        commentList.addAll(newData);
        notifyDataSetChanged();
    }

    public List<ReplayCommet> getAllData() {
        return commentList;
    }

    /**
     * Reuses the nested widgets already in the layout, adding or removing views until their number
     * equals the list size. For example, a recycled row holding 3 widgets bound to a 1-reply list
     * removes 2, and an empty row bound to 2 replies gets 2 new widgets. It then binds at most
     * maxCommentShow of them, giving each its reply as tag and a callback that opens that user's
     * page.
     */
    private void addCommentWidget(ViewHolder viewHolder, List<ReplayCommet> cList, ReplayCommet child1) {
        if (cList == null || cList.size() == 0)
            return;
        int cnt = viewHolder.commentLayout.getChildCount();
        viewHolder.commentLayout.setOnHierarchyChangeListener(this);
        if (cnt < cList.size()) {
            int addcnt = cList.size() - cnt;
            for (int ii = 0; ii < addcnt; ii++) {
                viewHolder.commentLayout.addView(addCommentWidget());
            }
        } else if (cnt > cList.size()) {
            viewHolder.commentLayout.removeViews(cList.size(), cnt - cList.size());
        }

        if (cList.size() <= maxCommentShow) {
            int jj = 0;
            for (jj = 0; jj < cList.size(); jj++) {
                CommentWidget widget = (CommentWidget) viewHolder.commentLayout.getChildAt(jj);
                if (widget != null) {
                    widget.setCommentText(cList.get(jj), child1);
                    widget.setTag(cList.get(jj));
                    widget.setJumpUserProfile(new CommentWidget.JumpUserProfile() {
                        @Override
                        public void JumpUserProfile(String uid, String name) {
                            if (mFragment != null)
                                mFragment.goToUserPage(uid, name);
                        }
                    });
                }
            }
        } else {
            int jj = 0;
            for (jj = 0; jj < maxCommentShow; jj++) {
                CommentWidget widget = (CommentWidget) viewHolder.commentLayout.getChildAt(jj);
                if (widget != null) {
                    widget.setCommentText(cList.get(jj), child1);
                    widget.setTag(cList.get(jj));
                    widget.setJumpUserProfile(new CommentWidget.JumpUserProfile() {
                        @Override
                        public void JumpUserProfile(String uid, String name) {
                            if (mFragment != null)
                                mFragment.goToUserPage(uid, name);
                        }
                    });
                }
            }
        }
    }

    /**
     * Creates one full-width, content-high reply widget with 1-pixel top and bottom margins and
     * extra line spacing. It registers the adapter as its click and long-click listener so the
     * CommentWidget branches in onClick and onLongClick handle it.
     */
    private CommentWidget addCommentWidget() {
        CommentWidget commentWidget = null;
        if (commentWidget == null) {
            commentWidget = new CommentWidget(context.getContext());
            LinearLayout.LayoutParams layparars = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.FILL_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
            layparars.topMargin = 1;
            layparars.bottomMargin = 1;
            commentWidget.setLayoutParams(layparars);
            commentWidget.setPadding(0, 0, commentPaddintRight, 0);
            commentWidget.setLineSpacing(4.0f, 1.0f);
        }
        commentWidget.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selector_comment_widget));
        commentWidget.setOnClickListener(this);
        commentWidget.setOnLongClickListener(this);
        return commentWidget;
    }

    /**
     * An empty photo URL yields "", which getView treats as showing the default avatar. Otherwise
     * the URL is resized to a 33dp square converted to pixels and then normalized.
     */
    private String getPhotoUrl(String photoUrl) {
        String url = "";
        if (TextUtils.isEmpty(photoUrl))
            return url;
        int photoSize = DensityUtils3.dip2px(33.0F);
        String smallUrl = ImageUrlUtils.resizeImageUrlWithMode(photoUrl, photoSize, photoSize);
        url = smallUrl;
        return ImageUrlUtils2.normalizeUrl(url);
    }

    /**
     * Holds one row's views; the constructor fills the annotated fields through ButterKnife.bind.
     */
    class ViewHolder {
        @Bind(R.id.rl_post_detail)
        RelativeLayout rlPostDetailView;
        @Bind(R.id.iv_header)
        CircleImageView ivHeaderView;
        @Bind(R.id.riv_header_vip)
        CircleImageView ivHeaderVipView;
        @Bind(R.id.tv_name)
        TextView tvNameView;
        @Bind(R.id.tv_content)
        TextView tvContentView;
        @Bind(R.id.tv_comment_time)
        TextView tvCommentTimeView;
        @Bind(R.id.tv_comment_num)
        TextView tvCommentNumView;
        @Bind(R.id.comment_layout)
        LinearLayout commentLayout;
        @Bind(R.id.mav_more)
        LinearLayout mavMore;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
