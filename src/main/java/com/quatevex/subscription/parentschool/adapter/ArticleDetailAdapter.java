/*
 * Drives the comment list under an article as a BaseAdapter over ReplayCommet items. getView
 * reuses rows through a ViewHolder kept in the row's tag. It binds the like count and colour, the
 * reply count, the name, time, content and avatar, and puts the comment and the user id and name
 * into view tags. The shared onClick and onLongClick handlers read those tags and hand work to
 * ParentArticleDetailActivity: opening the reply view, the user page or a bubble menu. A tap on
 * the like area changes the ReplayCommet and the row in place and tells the activity to like or
 * unlike.
 */
package com.quatevex.subscription.parentschool.adapter;

import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.widget.CircleImageView;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.location.AppLogger;
import com.quatevex.subscription.R;
import com.quatevex.subscription.modelex.ReplayCommet;
import com.quatevex.subscription.parentschool.ui.activity.ParentArticleDetailActivity;
import com.quatevex.subscription.parentschool.ui.views.CommentWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章评论
 */

public class ArticleDetailAdapter extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener, ViewGroup.OnHierarchyChangeListener {

    /**
     * The adapter owns this list. setData appends to it, clearData empties it, and getAllData
     * returns the live list rather than a copy.
     */
    private List<ReplayCommet> commentList;
    private final LayoutInflater inflater;
    /**
     * The application context serves the inflater, colour lookups and Glide, so image loads follow
     * the application's lifecycle and not the activity's.
     */
    private final Context context;
    private final ParentArticleDetailActivity articleDetailActivity;

    public ArticleDetailAdapter(ParentArticleDetailActivity activity, String title) {
        super();
        this.context = activity.getApplicationContext();
        this.articleDetailActivity = activity;
        inflater = LayoutInflater.from(context);
        commentList = new ArrayList<ReplayCommet>();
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
        // The id is simply the position, so ids move if the list is cleared and filled again.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // All binding runs inside try/finally and returns convertView in every case, so a bind
        // error is printed and the row is returned as far as it got bound.
        try {
            ViewHolder holder;
            // A recycled row already carries the ViewHolder that was attached when it was first
            // inflated.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.item_article_detail, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            ReplayCommet result = commentList.get(position);
            if (result != null) {
                String childTotal = result.getChildTotal();
                // A missing reply count is treated as "0"; non-numeric text also counts as zero
                // below.
                if (TextUtils.isEmpty(childTotal)) {
                    childTotal = "0";
                }
                // parseCount turns text that is not a number into 0, for example "abc" becomes 0,
                // so such a row shows no reply count.
                int replies = parseCount(childTotal);
                String likeNum = result.getLikeNum();
                // The like count is shown only when it is positive. "0" or "-1" gives an empty
                // label.
                if (!TextUtils.isEmpty(likeNum) && parseCount(likeNum) > 0) {
                    holder.zanNum.setText(likeNum);
                } else {
                    holder.zanNum.setText("");
                }
                String isLike = result.getIsLike();
                if (!TextUtils.isEmpty(isLike) && isLike.equals("1")) {//已点赞
                    holder.zanNum.setTextColor(context.getResources().getColor(R.color.color_ff5e68));
                    holder.zanIcon.setBackgroundResource(R.drawable.ic_zan);
                    // When the comment is liked but its count is not positive, the label shows "1"
                    // so a liked comment never has a blank count. The model's likeNum is left as
                    // it was.
                    if (TextUtils.isEmpty(likeNum) || parseCount(likeNum) <= 0) {//点赞数量小于等于0，设其为1
                        holder.zanNum.setText("1");
                    }
                } else {
                    holder.zanNum.setTextColor(context.getResources().getColor(R.color.color_454553));
                    holder.zanIcon.setBackgroundResource(R.drawable.ic_zan_default);//未点赞
                }
                holder.name.setText(result.getNickname());
                // The tags are keyed by the avatar's and name's view ids, which are R.id.iv_header
                // and R.id.tv_name. onClick reads the uid and nickname back with those same keys.
                holder.name.setTag(holder.avatar.getId(), result.getUid());
                holder.name.setTag(holder.name.getId(), result.getNickname());
                if (replies > 0) {
                    holder.commentNum.setVisibility(View.VISIBLE);
                    // For example, childTotal "3" gives the label "3回复".
                    holder.commentNum.setText(String.format("%s回复", childTotal));
                } else {
                    // INVISIBLE rather than GONE keeps the space, so the row's layout does not
                    // shift between comments with and without replies.
                    holder.commentNum.setVisibility(View.INVISIBLE);
                }
                holder.commentTime.setText(result.getCreateTime());
                holder.content.setText(result.getContent());
                String photoUrl = getPhotoUrl(result.getPhotourl());
                if (!TextUtils.isEmpty(photoUrl)) {
                    Glide.with(context).load(photoUrl).placeholder(R.drawable.info_headlogo_boy).dontAnimate().into(holder.avatar);
                } else {
                    holder.avatar.setImageResource(R.drawable.info_headlogo_boy);
                }
                // The avatar gets the same uid and nickname tags, because the avatar is the view
                // that onClick receives for opening a user page.
                holder.avatar.setTag(holder.avatar.getId(), result.getUid());
                holder.avatar.setTag(holder.name.getId(), result.getNickname());

                holder.avatar.setOnClickListener(this);
                // The row layout holds two tags. Under R.id.tv_comment it holds the comment, for a
                // tap. As its plain tag it holds the ViewHolder, so a long press can anchor the
                // bubble on holder.content.
                holder.layout.setTag(R.id.tv_comment, result);
                holder.layout.setOnClickListener(this);
                holder.layout.setTag(holder);
                holder.layout.setOnLongClickListener(this);
                holder.likeLayout.setTag(result);
                // A new listener is set on every bind. It reads the comment from likeLayout's tag
                // and captures this row's holder, so it acts on whatever item the row shows at the
                // moment of the tap.
                final ViewHolder finalHolder = holder;
                holder.likeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            ReplayCommet result = (ReplayCommet) view.getTag();
                            if (result != null) {
                                int likeCount = 0;
                                String likeNum = result.getLikeNum();
                                if (!TextUtils.isEmpty(likeNum)) {
                                    // Integer.valueOf throws on text that is not a number. The
                                    // catch below then ends the tap before any state has changed.
                                    likeCount = Integer.valueOf(likeNum);
                                }
                                String isLike = result.getIsLike();
                                // Unliking calls the activity first, then sets isLike to "0" and
                                // lowers the count without going below 0. For example, "5" shows
                                // 4, and "1" becomes 0 and shows blank.
                                if (!TextUtils.isEmpty(isLike) && isLike.equals("1")) {//已点赞,就取消点赞
                                    if (articleDetailActivity != null) {
                                        articleDetailActivity.toDisLikeComment(result.getObjId());
                                    }
                                    result.setIsLike("0");
                                    finalHolder.zanNum.setTextColor(context.getResources().getColor(R.color.color_454553));
                                    finalHolder.zanIcon.setBackgroundResource(R.drawable.ic_zan_default);
                                    if (likeCount > 0) {
                                        likeCount--;
                                    }
                                    if (likeCount > 0) {
                                        finalHolder.zanNum.setText(String.valueOf(likeCount));
                                    } else {
                                        finalHolder.zanNum.setText("");
                                    }
                                } else {
                                    if (articleDetailActivity != null) {
                                        articleDetailActivity.toLikeComment(result.getObjId());
                                    }
                                    result.setIsLike("1");
                                    finalHolder.zanNum.setTextColor(context.getResources().getColor(R.color.color_ff5e68));
                                    finalHolder.zanIcon.setBackgroundResource(R.drawable.ic_zan);
                                    // Liking always adds one. For example, a missing count goes
                                    // from 0 to 1 and the label shows "1".
                                    likeCount++;
                                    finalHolder.zanNum.setText(String.valueOf(likeCount));
                                }
                                // The new count is written back to the model, so the next bind of
                                // this row shows the same number.
                                result.setLikeNum(String.valueOf(likeCount));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return convertView;
        }
    }

    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.tv_content) {
                ReplayCommet data = (ReplayCommet) v.getTag();   //回复评论
                articleDetailActivity.showReplyView(data);
            } else if (v.getId() == R.id.iv_header) { //点击头像，跳转到用户个人页
                String uid = (String) v.getTag(R.id.iv_header);
                String name = (String) v.getTag(R.id.tv_name);
                articleDetailActivity.goToUserPage(uid, name);
            } else {
                ReplayCommet data = (ReplayCommet) v.getTag(R.id.tv_comment);
                if (data != null) {
                    articleDetailActivity.showReplyView(data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onChildViewAdded(View view, View view1) {

    }

    @Override
    public void onChildViewRemoved(View view, View view1) {

    }

    @Override
    public boolean onLongClick(View v) {
        try {
            if (v instanceof CommentWidget) {
                articleDetailActivity.showBubbleTextView(false, ((CommentWidget) v).getData(), v);
            } else if (v.getId() == R.id.tv_content) {
                final ReplayCommet reply = (ReplayCommet) v.getTag();  //回复评论
                if (reply != null) {
                    articleDetailActivity.showBubbleTextView(false, reply, v);
                }
            } else {
                ViewHolder holder = (ViewHolder) v.getTag();
                ReplayCommet result = (ReplayCommet) v.getTag(R.id.tv_comment);
                if (holder != null && result != null) {
                    articleDetailActivity.showBubbleTextView(false, result, holder.content);
                }
            }
        } catch (Exception e) {
            // Only the exception message is logged, and the press is still reported as handled.
            AppLogger.debug("LogUtils", e.getMessage());
        }
        return true;
    }

    /**
     * Empties the list without calling notifyDataSetChanged. Shown rows refresh only after a later
     * setData or an explicit notify.
     */
    public void clearData() {
        if (commentList != null) {
            commentList.clear();
        }
    }


    public void setData(List<ReplayCommet> newsItems) {
        // A null or empty list is ignored and nothing is notified. Otherwise the items are
        // appended after the existing ones and are not used to replace them.
        if (newsItems != null && !newsItems.isEmpty()) {
            commentList.addAll(newsItems);
            notifyDataSetChanged();
        }
    }

    public List<ReplayCommet> getAllData() {
        return commentList;
    }

    /**
     * Empty or null text and text that is not a number all give 0, so callers never have to handle
     * a parse exception.
     */
    private int parseCount(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String getPhotoUrl(String iconUrl) {
        if (TextUtils.isEmpty(iconUrl)) {
            return "";
        }
        // The same value is used for width and height, so the resized avatar request is square.
        // "/format/webp" is then appended to the resized URL.
        int dimenSize = DensityUtils3.screenWidth(33f);
        return ImageUrlUtils.resizeImageUrlWithMode(iconUrl, dimenSize, dimenSize) + "/format/webp";
    }

    /**
     * Holds the child views found once per inflated row, so rebinding a recycled row skips
     * findViewById.
     */
    class ViewHolder {
        RelativeLayout layout;
        CircleImageView avatar;
        TextView name;
        TextView content;
        TextView commentTime;
        TextView commentNum;
        LinearLayout likeLayout;
        TextView zanNum; //点赞数
        ImageView zanIcon; //点赞图标

        ViewHolder(View view) {
            layout = (RelativeLayout) view.findViewById(R.id.rl_post_detail);
            avatar = (CircleImageView) view.findViewById(R.id.iv_header);
            name = (TextView) view.findViewById(R.id.tv_name);
            content = (TextView) view.findViewById(R.id.tv_content);
            commentTime = (TextView) view.findViewById(R.id.tv_comment_time);
            commentNum = (TextView) view.findViewById(R.id.tv_comment_num);
            likeLayout = (LinearLayout) view.findViewById(R.id.ll_zan);  //点赞
            zanNum = (TextView) view.findViewById(R.id.tv_zan_num);
            zanIcon = (ImageView) view.findViewById(R.id.iv_zan);

        }
    }
}
