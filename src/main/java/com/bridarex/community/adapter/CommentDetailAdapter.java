/*
 * Shows a comment thread as list rows. Row 0 is the main comment, with its own time line, a white
 * background and a bottom divider; later rows are replies, with a time and count line on a
 * transparent background. Each row shows the author's avatar, name and, when the author has an
 * auth type other than "0", a badge icon. Row data travels through view tags that the click and
 * long-click handlers read back and pass to CommentDetailFragment, which opens the reply input,
 * the user page or a bubble over the text.
 */
package com.bridarex.community.adapter;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.community.ui.fragment.CommentDetailFragment;
import com.bridarex.community.ui.views.CommentWidget;
import com.bridarex.modelex.ReplayCommet;
import com.bridarex.modelex.UserAuthInfo;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.widget.CircleImageView;
import com.quatevex.common.utils.DensityUtils3;

import java.util.ArrayList;
import java.util.List;

public class CommentDetailAdapter extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener, ViewGroup.OnHierarchyChangeListener {
    private Fragment context;
    private final LayoutInflater inflater;
    private CommentDetailFragment mFragment;
    private List<ReplayCommet> commentList;
    /**
     * Set to each row's position as it is bound, so it holds the last bound position.
     */
    private int curPos;
    /**
     * The main comment, set when row 0 is bound; reply rows compare their target against its id.
     */
    private ReplayCommet mComment;

    public CommentDetailAdapter(Fragment context, CommentDetailFragment fragment) {
        this.context = context;
        mFragment = fragment;
        inflater = LayoutInflater.from(context.getContext());
        commentList = new ArrayList<>();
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_comment_detail, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
            // Listeners are attached once per inflated row; the adapter itself handles row clicks
            // and long clicks.
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        curPos = position;
        ReplayCommet model = commentList.get(position);
        if (position == 0) {
            holder.llTimeNum.setVisibility(View.GONE);
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.viewBottomLine.setVisibility(View.VISIBLE);
            holder.tvContent.setText(model.getContent());
            holder.tvTime.setText(model.getCreateTime());
            mComment = model;
            view.setBackgroundResource(R.color.white);
        } else {
            holder.tvTime.setVisibility(View.GONE);
            holder.viewBottomLine.setVisibility(View.GONE);
            holder.llTimeNum.setVisibility(View.VISIBLE);
            StringBuffer replyContent = new StringBuffer("");
            // Requires row 0 to have been bound first so mComment is set. A reply aimed at
            // anything other than the main comment gets "@" and the replied-to user's nickname
            // before its text; a reply to the main comment shows only its text.
            if (model.getReply() != null && !TextUtils.equals(model.getToComment(), mComment.getObjId())) {
                replyContent.append("").append("@").append(model.getReply().getNickname());
                replyContent.append("").append(model.getContent());
                holder.tvContent.setText(replyContent);
            } else {
                holder.tvContent.setText(model.getContent());
            }

            view.setBackgroundResource(R.color.transparent);
        }
        holder.tvName.setText(model.getNickname());
        // The uid and nickname are tagged under the avatar and name ids, the same keys onClick
        // reads them back with.
        holder.tvName.setTag(holder.ivHeader.getId(), model.getUid());
        holder.tvName.setTag(holder.tvName.getId(), model.getNickname());
        holder.tvCommentNum.setText("");
        holder.tvCommentTime.setText(model.getCreateTime());
        String photoUrl = getPhotoUrl(model.getPhotourl());

        // Every bind overwrites the shared "parent" param, so it holds the uid of the last bound
        // row.
        AppContext.getInstance().putParam("parent", model.getUid());

        if (!TextUtils.isEmpty(photoUrl)) {
            Glide.with(context).load(photoUrl).placeholder(R.drawable.info_headlogo_boy).dontAnimate().into(holder.ivHeader);
        } else {
            holder.ivHeader.setImageResource(R.drawable.info_headlogo_boy);
        }
        UserAuthInfo authInfo = model.getAuthInfo();
        if (authInfo != null) {
            String autstype = authInfo.getType();
            // An empty or "0" type means no badge; any other type loads the auth icon and shows
            // it.
            if (!TextUtils.isEmpty(autstype) && !"0".equals(autstype)){
                String url = authInfo.getIcon();
                Glide.with(context).load(url).dontAnimate().into(holder.ivHeaderVipView);
                holder.ivHeaderVipView.setVisibility(View.VISIBLE);
            }else{
                holder.ivHeaderVipView.setVisibility(View.GONE);
            }
        }else{
            holder.ivHeaderVipView.setVisibility(View.GONE);
        }

        holder.tvName.setOnClickListener(this);
        holder.ivHeader.setTag(holder.ivHeader.getId(), model.getUid());
        holder.ivHeader.setTag(holder.tvName.getId(), model.getNickname());
        holder.ivHeader.setOnClickListener(this);
        // The model is tagged under tv_comment because the plain tag already holds the ViewHolder;
        // the row handlers read it with this key.
        view.setTag(R.id.tv_comment, model);

        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_content) {
            ReplayCommet comment = (ReplayCommet) v.getTag();
            mFragment.showInputBox(curPos, comment);
        } else if (v.getId() == R.id.iv_header || v.getId() == R.id.tv_name) {
            String uid = (String) v.getTag(R.id.iv_header);
            String nickname = (String) v.getTag(R.id.tv_name);
            mFragment.goToUserPage(uid, nickname);
        } else {
            ReplayCommet comment = (ReplayCommet) v.getTag(R.id.tv_comment);
            mFragment.showInputBox(curPos, comment);
        }
    }

    @Override
    public void onChildViewAdded(View parent, View child) {

    }

    @Override
    public void onChildViewRemoved(View parent, View child) {

    }

    @Override
    public boolean onLongClick(View v) {
        if (v instanceof CommentWidget) {
            mFragment.showBubbleTextView(curPos, ((CommentWidget) v).getData(), v);
        } else if (v.getId() == R.id.tv_content) {
            ReplayCommet comment = (ReplayCommet) v.getTag();
            mFragment.showBubbleTextView(curPos, comment, v);
        } else {
            ReplayCommet comment = (ReplayCommet) v.getTag(R.id.tv_comment);
            // A row's plain tag is its ViewHolder, so the bubble anchors on the row's content
            // text.
            ViewHolder holder = (ViewHolder) v.getTag();
            mFragment.showBubbleTextView(curPos, comment, holder.tvContent);
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    /**
     * Appends instead of replacing; null or empty data leaves the list and views untouched.
     */
    public void setData(List<ReplayCommet> data) {
        if (data != null && !data.isEmpty()) {
            commentList.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        commentList.clear();
        notifyDataSetChanged();
    }

    public List<ReplayCommet> getAllData(){
        return commentList;
    }

    /**
     * Returns a resize URL for a 33dp square, or an empty string for an empty url, which makes
     * getView show the default head image.
     */
    private String getPhotoUrl(String url) {
        String photoUrl = "";
        if (!TextUtils.isEmpty(url)) {
            int width = DensityUtils3.dpToPx(33.0F);
            photoUrl = ImageUrlUtils.resizeImageUrlWithMode(url, width, width);
        }
        return photoUrl;
    }

    static class ViewHolder {
        @Bind(R.id.iv_header)
        CircleImageView ivHeader;
        @Bind(R.id.riv_header_vip)
        CircleImageView ivHeaderVipView;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.tv_comment_time)
        TextView tvCommentTime;
        @Bind(R.id.tv_comment_num)
        TextView tvCommentNum;
        @Bind(R.id.ll_time_num)
        LinearLayout llTimeNum;
        @Bind(R.id.view_bottom_line)
        View viewBottomLine;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
