/*
 * Backs a ListView of top-level comments on an encyclopedia detail page and routes every tap on a
 * row to the owning EncyclopediaDetailFragment. setData appends fetched comments and notifies the
 * list. getView then fills a recycled row and shows up to three child replies inline as
 * CommentWidget views, which addCommentWidget builds and reconciles. Each row stores its data in
 * view tags: the comment, the author's uid and nickname, and the row position. onClick and
 * onLongClick read those tags back to open the input box, the user page, the more-actions dialog,
 * a bubble menu or the full CommentDetailFragment.
 */
package com.bridarex.parenting.adapter;

import android.graphics.drawable.Drawable;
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

import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.community.ui.fragment.CommentDetailFragment;
import com.bridarex.community.ui.views.CommentWidget;
import com.bridarex.modelex.ReplayCommet;
import com.bridarex.modelex.UserAuthInfo;
import com.bridarex.parenting.ui.fragment.EncyclopediaDetailFragment;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.ImageUrlUtils2;
import com.bridarex.widget.CircleImageView;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.image.FragmentImageCallback;
import com.quatevex.common.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Des:亲子->育儿百科详情adapter
 */

public class EncyclopediaDetailAdapter extends BaseAdapter implements View.OnClickListener,
        View.OnLongClickListener,ViewGroup.OnHierarchyChangeListener{
    /**
     * Fragment whose Context inflates rows and builds widgets; it also scopes image loading
     * through FragmentImageCallback.
     */
    private final Fragment context;
    private final LayoutInflater inflater;
    /**
     * Receives every user action the adapter handles: input box, user page, more-actions dialog
     * and bubble menu.
     */
    private final EncyclopediaDetailFragment mFragment;

    /**
     * Backing list of top-level comments; it grows through setData and empties through clearData.
     */
    private List<ReplayCommet> commentList;
    /**
     * Passed to CommentDetailFragment under the key "postId" when a comment has four or more
     * replies.
     */
    private String postId;
    /**
     * Upper bound on how many child widgets addCommentWidget fills with text in one row.
     */
    private int maxCommentShow = 3;
    /**
     * Position most recently passed to getView. Every long-click handler hands this
     * value to mFragment.
     */
    private int curPos;
    /**
     * Right padding in pixels given to each new CommentWidget; nothing in the shown code changes
     * it from 0.
     */
    private int commentPaddintRight = 0;

    /**
     * Reads the fragment's Context immediately to get the inflater, so the adapter must be built
     * while that fragment has a Context. The list starts empty.
     */
    public EncyclopediaDetailAdapter(Fragment context, EncyclopediaDetailFragment fragment,String postId) {
        this.context = context;
        this.mFragment = fragment;
        this.inflater = LayoutInflater.from(context.getContext());
        commentList = new ArrayList<>();
        this.postId = postId;
    }

    @Override
    public int getCount() {
        return commentList.size();
    }

    @Override
    public ReplayCommet getItem(int i) {
        return commentList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only a fresh row is inflated and given its holder as the plain tag. Recycled rows reuse
        // that holder, so every view below must be reset for the new position.
        if(convertView==null){
            convertView = inflater.inflate(R.layout.item_post_detail,viewGroup,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        curPos = position;
        // Stores the row position on the reply container; onClick reads it back from a
        // CommentWidget's parent to find which top-level comment a reply belongs to.
        holder.commentLayout.setTag(R.id.comment_layout, position);

        ReplayCommet replayCommet = commentList.get(position);
        List<ReplayCommet> data = replayCommet.getChildData();
        String strNum = replayCommet.getChildTotal();
        // A missing reply total counts as zero; a non-numeric one makes parseInt throw here.
        strNum = TextUtils.isEmpty(strNum)?"0":strNum;
        int replyCount = Integer.parseInt(strNum);

        //子级评论
        if(replyCount>3||replyCount==0){
            holder.commentLayout.setVisibility(View.GONE);
        }else {
            holder.commentLayout.setVisibility(View.VISIBLE);
            addCommentWidget(holder,data,replayCommet);
        }

        holder.tvNameView.setText(replayCommet.getNickname());
        // The name and the avatar both carry the uid under the iv_header id and the nickname under
        // the tv_name id, which are the keys onClick reads for either view.
        holder.tvNameView.setTag(holder.ivHeaderView.getId(), replayCommet.getUid());
        holder.tvNameView.setTag(holder.tvNameView.getId(), replayCommet.getNickname());
        // With a total of "2" the label reads "2条回复"; with zero it shows the plain reply label.
        if(replyCount>0){
            holder.tvCommentNumView.setText(String.format("%s条回复",strNum));
        }else {
            holder.tvCommentNumView.setText("回复");
        }
        holder.tvCommentTimeView.setText(replayCommet.getCreateTime());
        holder.tvContentView.setText(replayCommet.getContent());

        //头像
        String imgUrl = getPhotoUrl(replayCommet.getPhotourl());
        // The per-uid default avatar serves as the loader's fallback, and is set directly when
        // getPhotoUrl returns an empty string.
        int defRes = AppContext.getInstance().getDefaultAvatarRes("parent", replayCommet.getUid());
        if(!TextUtils.isEmpty(imgUrl)){
            ImageLoader.load(new FragmentImageCallback(context),holder.ivHeaderView,imgUrl,defRes);
        }else {
            holder.ivHeaderView.setImageResource(defRes);
        }
        //认证头像
        UserAuthInfo infoAuth = replayCommet.getAuthInfo();
        // The badge shows only for a non-null auth info whose type is non-empty and not "0". Each
        // branch sets visibility explicitly, so a recycled row never keeps a previous author's
        // badge.
        if(infoAuth!=null){
            String authType = infoAuth.getType();
            if(!TextUtils.isEmpty(authType)&&!"0".equals(authType)){
                String authUrl = infoAuth.getIcon();
                ImageLoader.load(new FragmentImageCallback(context),holder.ivHeaderVipView,authUrl);
                holder.ivHeaderVipView.setVisibility(View.VISIBLE);
            }else {
                holder.ivHeaderVipView.setVisibility(View.GONE);
            }
        }else {
            holder.ivHeaderVipView.setVisibility(View.GONE);
        }

        holder.tvNameView.setOnClickListener(this);
        holder.ivHeaderView.setTag(holder.ivHeaderView.getId(), replayCommet.getUid());
        holder.ivHeaderView.setTag(holder.tvNameView.getId(), replayCommet.getNickname());
        holder.ivHeaderView.setOnClickListener(this);

        //点击评论
        holder.rlPostDetailView.setTag(R.id.tv_comment,replayCommet);
        holder.rlPostDetailView.setOnClickListener(this);
        holder.rlPostDetailView.setOnLongClickListener(this);
        holder.mavMore.setOnClickListener(this);
        // The more button keeps the comment as its plain tag, which the mav_more branch of onClick
        // reads back.
        holder.mavMore.setTag(replayCommet);
        return convertView;
    }

    @Override
    public void onClick(View view) {
        // Branches are tested first by view id and then by type. Any other view falls through to
        // the row branch, which reads the comment from its tv_comment tag.
        if (view.getId() == R.id.mav_more) {
            ReplayCommet replayCommet = (ReplayCommet) view.getTag();
            // The dialog opens only when the comment has a non-empty author uid.
            if (replayCommet != null && !TextUtils.isEmpty(replayCommet.getUid())) {
                mFragment.showMoreCommentDialog(replayCommet.getUid(),replayCommet.getObjId(),
                        replayCommet.getObjType(), replayCommet);
            }
        } else if(view.getId()==R.id.tv_content){
            ReplayCommet replayComment = (ReplayCommet) view.getTag();
            // indexOf locates the comment in commentList by equals and gives -1 if it is no longer
            // there.
            mFragment.showInputBox(commentList.indexOf(replayComment),replayComment);
        } else if (view.getId() == R.id.iv_header
                || view.getId() == R.id.tv_name) {
            String uid = (String) view.getTag(R.id.iv_header);
            String name = (String) view.getTag(R.id.tv_name);
            mFragment.goToUserPage(uid, name);
        }else if(view instanceof CommentWidget){
            ReplayCommet replayComment = ((CommentWidget) view).getData();
            // The widget's parent is the reply container, whose tag getView set to the row
            // position.
            int pos = (Integer) ((View) view.getParent()).getTag(R.id.comment_layout);
            mFragment.showInputBox(pos,(CommentWidget) view,replayComment);
        } else {
            ReplayCommet commentData = (ReplayCommet) view.getTag(R.id.tv_comment);
            if(commentData!=null){
                String strNum = commentData.getChildTotal();
                strNum = TextUtils.isEmpty(strNum)?"0":strNum;
                // Mirrors getView's split. Below four replies, for example "3", a tap opens the
                // input box for this comment; "4" or more pushes CommentDetailFragment with the
                // comment and postId.
                if(Integer.parseInt(strNum)<4){
                    mFragment.showInputBox(commentList.indexOf(commentData), commentData);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("comment",commentData);
                    bundle.putString("postId",postId);
                    mFragment.getContext().
                            pushFragmentToBackStack(CommentDetailFragment.class,bundle);

                }
            }
        }
    }

    @Override
    public void onChildViewAdded(View parent, View view1) {

    }

    @Override
    public void onChildViewRemoved(View view, View view1) {

    }

    @Override
    public boolean onLongClick(View view) {
        if(view instanceof CommentWidget){
            mFragment.showBubbleTextView(curPos, ((CommentWidget) view).getData(),view);
        } else if (view.getId() == R.id.tv_content) {
            ReplayCommet commentConent = (ReplayCommet) view.getTag();
            mFragment.showBubbleTextView(curPos, commentConent, view);
        } else {
            // In this branch, the pressed view's plain tag must be the ViewHolder and its
            // tv_comment tag the comment.
            ViewHolder holder = (ViewHolder) view.getTag();
            ReplayCommet commentData = (ReplayCommet) view.getTag(R.id.tv_comment);
            mFragment.showBubbleTextView(curPos, commentData, holder.tvContentView);
        }
        // Returning true consumes the long press, so the same touch does not also deliver a click.
        return true;
    }

    /**
     * 清除数据
     */
    public void clearData(){
        // Empties the list without notifying the ListView; setData notifies only when it is given
        // a non-empty list.
        if(commentList!=null){
            commentList.clear();
        }
    }

    public void setData(List<ReplayCommet> list){
        // A null or empty list is ignored; otherwise the items are appended after the existing
        // ones rather than replacing them.
        if(list!=null&&!list.isEmpty()){
            commentList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public List<ReplayCommet> getAllData(){
        // Returns the live backing list, so changes made through it alter what getView reads
        // without notifying the list.
        return commentList;
    }

    /**
     * 回复添加到界面
     * @param holder holder
     * @param data data
     * @param replayCommet commet
     */
    private void addCommentWidget(ViewHolder holder, List<ReplayCommet> data, ReplayCommet replayCommet) {
        // With no child data the container is left as it was.
        if(data==null||data.size()==0){
            return;
        }
        // Matches the container's child count to the reply count so recycled rows reuse widgets.
        // With 1 child and 3 replies, two widgets are added; with 3 children and 2 replies,
        // removeViews(2, 1) drops the last one.
        int commentNum = holder.commentLayout.getChildCount();
        holder.commentLayout.setOnHierarchyChangeListener(this);
        if (commentNum < data.size()) {
            int diff = data.size() - commentNum;
            for (int i = 0; i < diff; i++) {
                CommentWidget commentWidget = addCommentWidget();
              holder.commentLayout.addView(commentWidget);
            }
        } else if (commentNum > data.size()) {
            holder.commentLayout.removeViews(data.size(), commentNum - data.size());
        }

        int size = data.size();
        // With three or fewer replies every child is filled; otherwise only the first
        // maxCommentShow children are.
        if (size <= maxCommentShow) {

            for (int i = 0; i < data.size(); i++) {
                CommentWidget commentWidget = (CommentWidget) holder.commentLayout.getChildAt(i);
                if(commentWidget!=null){
                    commentWidget.setCommentText(data.get(i),replayCommet);
                    // Each widget's plain tag is its own child reply. Taps on an author name
                    // inside the widget reach goToUserPage through JumpUserProfile.
                    commentWidget.setTag(data.get(i));
                    commentWidget.setJumpUserProfile(new CommentWidget.JumpUserProfile() {
                        @Override
                        public void JumpUserProfile(String uid,String username) {
                            if(mFragment!=null) mFragment.goToUserPage(uid,username);
                        }
                    });
                }
            }
        } else {

            for (int i = 0; i < maxCommentShow; i++) {
                CommentWidget commentWidget = (CommentWidget) holder.commentLayout.getChildAt(i);
                if(commentWidget!=null) {
                    commentWidget.setCommentText(data.get(i),replayCommet);
                    commentWidget.setTag(data.get(i));
                    commentWidget.setJumpUserProfile(new CommentWidget.JumpUserProfile() {
                        @Override
                        public void JumpUserProfile(String uid,String username) {
                            if(mFragment!=null) mFragment.goToUserPage(uid,username);
                        }
                    });
                }
            }
        }
    }

    /**
     * 创建commentwidget
     */
    private CommentWidget addCommentWidget() {
        CommentWidget commentWidget = null;
        if (commentWidget == null) {
            // Each new widget gets full width, 1-pixel top and bottom margins, commentPaddintRight
            // on the right, and line spacing of 4 extra with multiplier 1.
            commentWidget = new CommentWidget(context.getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = 1;
            layoutParams.bottomMargin = 1;
            commentWidget.setLayoutParams(layoutParams);
            commentWidget.setPadding(0, 0, commentPaddintRight, 0);
            commentWidget.setLineSpacing(4f, 1f);
        }
        // The background selector and both listeners let the adapter's onClick and onLongClick
        // handle taps on each reply through their CommentWidget branches.
        Drawable drawable = context.getResources().getDrawable(R.drawable.selector_comment_widget);
        commentWidget.setBackgroundDrawable(drawable);
        commentWidget.setOnClickListener(this);
        commentWidget.setOnLongClickListener(this);
        return commentWidget;
    }

    /**
     * 获取图片url
     *
     * @return 图片地址
     */
    private String getPhotoUrl(String url) {
        String returUrl = "";
        // A null or empty url yields an empty string, so getView shows the default avatar.
        // Otherwise the url is resized to a square of DensityUtils3.screenWidth(33f) per side and
        // made absolute by ImageUrlUtils2.
        if (!TextUtils.isEmpty(url)) {
            int size = DensityUtils3.screenWidth(33f);
            String urlPhoto = ImageUrlUtils.resizeImageUrlWithMode(url, size, size);
            returUrl = ImageUrlUtils2.getFullUrl(urlPhoto);
        }
        return returUrl;
    }

    /**
     * Views of one row, filled by the generated ViewBinder when the constructor calls
     * ButterKnife.bind. As an inner class, each holder also keeps a reference to the adapter.
     */
    class ViewHolder{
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
