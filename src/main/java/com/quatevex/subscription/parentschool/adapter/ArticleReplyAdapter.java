/*
 * Lists the replies under one comment with the shared CommonAdapter, keeping items in the
 * inherited data list. covert binds each row: the like state and count, name, time and avatar, and
 * content prefixed with "回复@" plus the replied-to nickname in a separate colour. It also tags
 * views so onClick and onLongClick can send the user page, the reply dialog and the bubble menu to
 * ParentArticleDetailActivity. A like tap changes the ReplayCommet and its row directly and asks
 * the activity to like or unlike. Items come in through setReplayCommetData or setReplayCommet,
 * and clear empties the list.
 */
package com.quatevex.subscription.parentschool.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quatevex.common.Core;
import com.quatevex.common.utils.DensityUtils;
import com.quatevex.subscription.R;
import com.quatevex.subscription.modelex.ReplayCommet;
import com.quatevex.subscription.modelex.Reply;
import com.quatevex.subscription.parentschool.ui.activity.ParentArticleDetailActivity;
import com.bridarex.utils.ImageUrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复评论
 */

public class ArticleReplyAdapter extends CommonAdapter<ReplayCommet> implements View.OnClickListener, View.OnLongClickListener {

    private final ParentArticleDetailActivity mFragment;

    public ArticleReplyAdapter(Context context, ParentArticleDetailActivity fragment) {
        super(context, R.layout.layout_parent_reply_bottom_sheet_top);
        this.mFragment = fragment;
        // Replaces the inherited data list with a fresh one that this adapter's add and clear
        // methods then work on.
        data = new ArrayList<>();
    }


    public void setReplayCommetData(List<ReplayCommet> datas) {
        if (datas != null && !datas.isEmpty()) {
            data.addAll(datas);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends one reply to the end, for example a newly posted reply, and refreshes the list. A
     * null reply is ignored.
     */
    public void setReplayCommet(ReplayCommet data) {
        if (data != null) {
            this.data.add(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike clearData in the comment adapter, this calls notifyDataSetChanged, so visible rows
     * empty right away.
     */
    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }


    public List<ReplayCommet> getAllData() {
        return data;
    }


    /**
     * No empty check is made here. Whatever resizeImageUrlWithMode returns decides, in covert,
     * whether Glide loads the image or the default head image is set.
     */
    private String getPhotoUrl(String iconUrl) {
        int dimenSize = DensityUtils.dp2px(Core.getInstance().getContext(), 33f);
        return ImageUrlUtils.resizeImageUrlWithMode(iconUrl, dimenSize, dimenSize);
    }


    /**
     * Integer.parseInt throws NumberFormatException for null and "" as well, so those also give 0.
     */
    private int parseCount(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }


    @Override
    public void covert(BaseViewHolder2 helper, final ReplayCommet item) {
        try {
            if (item != null) {
                final RelativeLayout rlPostDetail = (RelativeLayout) helper.getView(R.id.rl_post_detail);
                ImageView avatar = (ImageView) helper.getView(R.id.iv_header);
                // The shared layout's divider and "all reviews" views are hidden for reply rows.
                helper.getView(R.id.line_view).setVisibility(View.GONE);
                helper.getView(R.id.tv_all_reviews).setVisibility(View.GONE);
                final ImageView zanIcon = (ImageView) helper.getView(R.id.iv_zan);
                final TextView zanNum = (TextView) helper.getView(R.id.tv_zan_num);//点赞数
                String likeNum = item.getLikeNum();
                if (!TextUtils.isEmpty(likeNum) && parseCount(likeNum) > 0) {
                    zanNum.setText(likeNum);
                } else {
                    zanNum.setText("");
                }
                String isLike = item.getIsLike();
                if (!TextUtils.isEmpty(isLike) && isLike.equals("1")) {//已点赞
                    zanNum.setTextColor(context.getResources().getColor(R.color.color_ff5e68));
                    zanIcon.setBackgroundResource(R.drawable.ic_zan);
                    if (TextUtils.isEmpty(likeNum) || parseCount(likeNum) <= 0) {//点赞数量小于等于0，设其为1
                        zanNum.setText("1");
                    }
                } else {
                    zanNum.setTextColor(context.getResources().getColor(R.color.color_454553));
                    zanIcon.setBackgroundResource(R.drawable.ic_zan_default);//未点赞
                }
                TextView name = (TextView) helper.getView(R.id.tv_name);
                String itemName = item.getNickname();
                // An empty nickname leaves whatever text the view already had. The comment time
                // below is handled the same way.
                if (!TextUtils.isEmpty(itemName)) {
                    name.setText(itemName);
                }
                name.setTag(avatar.getId(), item.getUid());
                name.setTag(name.getId(), item.getNickname());
                avatar.setTag(avatar.getId(), item.getUid());
                avatar.setTag(name.getId(), item.getNickname());
                avatar.setOnClickListener(this);

                String commentTime = item.getCreateTime();//时间
                if (!TextUtils.isEmpty(commentTime)) {
                    helper.setText(R.id.tv_comment_time, commentTime);
                }

                //调整 评论文字
                Reply reply = item.getReply();
                // For a reply nickname "Ann" and content "hi", the text is "回复@Ann hi". With no
                // Reply object the prefix is just "回复@".
                String singleCommentName = "回复@";
                if (reply != null) {
                    singleCommentName = singleCommentName + reply.getNickname();
                }
                String commentContentStr = singleCommentName + " " + item.getContent();
                // The string always starts with the prefix, so startIndex is 0. In the "Ann"
                // example, endIndex is 6 and the colour covers "回复@Ann".
                int startIndex = commentContentStr.indexOf(singleCommentName);
                int endIndex = singleCommentName.length() + startIndex;
                SpannableStringBuilder builder = new SpannableStringBuilder(commentContentStr);
                int colorId = context.getResources().getColor(R.color.color_9292af);
                builder.setSpan(new ForegroundColorSpan(colorId), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                TextView content = (TextView) helper.getView(R.id.tv_content);
                content.setText(builder);

                // Under R.id.tv_comment the row keeps the reply, for a tap. Its plain tag keeps
                // the content TextView, which onLongClick uses as the bubble anchor.
                rlPostDetail.setTag(R.id.tv_comment, item);
                rlPostDetail.setOnClickListener(this);
                rlPostDetail.setTag(content);
                rlPostDetail.setOnLongClickListener(this);

                String iconUrl = getPhotoUrl(item.getPhotourl());
                if (!TextUtils.isEmpty(iconUrl)) {
                    Glide.with(context).load(iconUrl).placeholder(R.drawable.info_headlogo_boy).dontAnimate().into(avatar);
                } else {
                    avatar.setImageResource(R.drawable.info_headlogo_boy);
                }

                // A new listener is made on each bind. It captures this item and this row's like
                // views, so a tap always acts on the reply bound most recently.
                helper.getView(R.id.ll_zan).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            int likeCount = 0;
                            String likeNum = item.getLikeNum();
                            if (!TextUtils.isEmpty(likeNum)) {
                                // Text that is not a number makes Integer.valueOf throw, and the
                                // catch ends the tap with the like state unchanged.
                                likeCount = Integer.valueOf(likeNum);
                            }
                            String isLike = item.getIsLike();
                            // Unliking sets isLike to "0" and lowers the count without going below
                            // 0, for example "1" becomes 0 with a blank label. Liking adds one,
                            // for example "4" becomes 5.
                            if (!TextUtils.isEmpty(isLike) && isLike.equals("1")) {//已点赞,就取消点赞
                                if (mFragment != null) {
                                    mFragment.toDisLikeComment(item.getObjId());
                                }
                                item.setIsLike("0");
                                zanNum.setTextColor(context.getResources().getColor(R.color.color_454553));
                                zanIcon.setBackgroundResource(R.drawable.ic_zan_default);
                                if (likeCount > 0) {
                                    likeCount--;
                                }
                                if (likeCount > 0) {
                                    zanNum.setText(String.valueOf(likeCount));
                                } else {
                                    zanNum.setText("");
                                }
                            } else {
                                if (mFragment != null) {
                                    mFragment.toLikeComment(item.getObjId());
                                }
                                item.setIsLike("1");
                                zanNum.setTextColor(context.getResources().getColor(R.color.color_ff5e68));
                                zanIcon.setBackgroundResource(R.drawable.ic_zan);
                                likeCount++;
                                zanNum.setText(String.valueOf(likeCount));
                            }
                            item.setLikeNum(String.valueOf(likeCount));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.iv_header) { //点击头像，跳转到用户个人页
                String uid = (String) v.getTag(R.id.iv_header);
                String name = (String) v.getTag(R.id.tv_name);
                if (mFragment != null) {
                    mFragment.goToUserPage(uid, name);
                }
            } else if (v.getId() == R.id.rl_post_detail) {
                ReplayCommet data = (ReplayCommet) v.getTag(R.id.tv_comment);
                if (data != null)
                    mFragment.showReplyDialog(data, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onLongClick(View v) {
        try {
            if (v.getId() == R.id.tv_content) {
                final ReplayCommet reply = (ReplayCommet) v.getTag();  //回复评论
                if (reply != null && mFragment != null) {
                    mFragment.showBubbleTextView(true, reply, v);
                }
            } else {
                TextView content = (TextView) v.getTag();
                ReplayCommet result = (ReplayCommet) v.getTag(R.id.tv_comment);
                if (content != null && result != null) {
                    mFragment.showBubbleTextView(true, result, content);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns true, so a long press is consumed and the row's click listener does not run.
        return true;
    }


}
