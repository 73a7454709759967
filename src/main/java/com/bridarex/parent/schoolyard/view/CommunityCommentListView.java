/*
 * Shows up to three comments of a post as stacked rows, plus a fourth footer row inviting the user
 * to view all comments once the total count exceeds three. setDatas stores the list and the total,
 * then calls notifyDataSetChanged. That method fetches each of four row slots through getView,
 * which inflates and caches a row on first use, and binds the visible rows in updateView. Each
 * row's text is built from spans: the commenter name, an optional reply target and linkified
 * content, with taps routed to the listeners registered on this view. Colors come from the same
 * styled attributes PraiseListView reads.
 */
package com.bridarex.parent.schoolyard.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.article.format.PraiseNumberFormatter;
import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.bridarex.parent.comment.span.ClickableColorSpan;
import com.bridarex.parent.comment.view.ClickableMovementMethod;
import com.bridarex.parent.schoolyard.inter.OnSetFontStyleListener;
import com.bridarex.parent.utils.FeedDisplayUtils;
import com.quatevex.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CommunityCommentListView extends LinearLayout {
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private LayoutInflater layoutInflater;
    /**
     * Row views in child order; index i holds slot i, filled lazily by getView and reused on every
     * later refresh.
     */
    private List<View> commentViews;
    /**
     * Name span color and the pressed color given to ClickableMovementMethod, both read once in
     * initAttrs.
     */
    private int itemColor, itemSelectorColor;
    /**
     * Stays null until a setDatas call, so notifyDataSetChanged must not run before one.
     */
    private List<ArticleCommentItem.CommentItem> mDatas;
    /**
     * Total passed to setDatas; it, not mDatas.size(), decides whether the footer appears and what
     * number the footer shows.
     */
    private int commentCounts;
    /**
     * Applied to every row's TextView and undone on the footer row; set only by the three-argument
     * setDatas.
     */
    private OnSetFontStyleListener listener;
    private OnMoreCommentListener moreCommentListener;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * 设置数据
     *
     * @param datas        评论数据
     * @param commentCounts 评论总数
     */
    public void setDatas(List<ArticleCommentItem.CommentItem> datas, int commentCounts) {
        // A null list becomes an empty list.
        this.mDatas = datas != null ? datas : new ArrayList<>();
        this.commentCounts = commentCounts;
        this.notifyDataSetChanged();
    }

    /**
     * 设置数据
     *
     * @param datas        评论数据
     * @param commentCounts 评论总数
     * @param listener     字体设置回调
     */
    public void setDatas(List<ArticleCommentItem.CommentItem> datas, int commentCounts, OnSetFontStyleListener listener) {
        this.mDatas = datas != null ? datas : new ArrayList<>();
        this.commentCounts = commentCounts;
        // Replaces any earlier listener, so passing null stops font styling from the next refresh
        // on.
        this.listener = listener;
        this.notifyDataSetChanged();
    }

    /**
     * 获取数据
     */
    public List<ArticleCommentItem.CommentItem> getDatas() {
        return mDatas;
    }

    public CommunityCommentListView(Context context) {
        super(context);
        initAttrs(null);
    }

    public CommunityCommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public CommunityCommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    protected void initAttrs(AttributeSet attrs) {
        // Reads both colors from the PraiseListView styleable, falling back to the default color
        // resources when an attribute is absent or attrs is null.
        final TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PraiseListView, 0, 0);
        try {
            itemColor = a.getColor(R.styleable.PraiseListView_praise_item_color,
                    getResources().getColor(R.color.praise_item_default));
            itemSelectorColor = a.getColor(R.styleable.PraiseListView_praise_item_selector_color,
                    getResources().getColor(R.color.praise_item_selector_default));
        } finally {
            a.recycle();
        }
    }

    /**
     * 刷新界面
     */
    public void notifyDataSetChanged() {
        // Example: commentCounts 12 with five items gives viewCount 4, so slots 0-2 show comments
        // and slot 3 the footer; commentCounts 2 with two items gives viewCount 2 and hides slots
        // 2 and 3.
        boolean hasMoreTv = commentCounts > 3;
        int viewCount = hasMoreTv ? 3 + 1 : commentCounts;
        // Always walks all four slots so rows left from a longer earlier list get hidden. Only
        // indexes inside mDatas and the footer slot are bound and shown.
        for (int i = 0; i < 3 + 1; i++) {
            View itemView = getView(i);
            // Slot 3 is shown as the footer whenever hasMoreTv holds, even if mDatas has three or
            // fewer items; updateView then binds an empty CommentItem to it.
            if (i < mDatas.size() || (hasMoreTv && i == viewCount - 1)) {
                updateView(itemView, i, viewCount);
                itemView.setVisibility(VISIBLE);
            } else {
                itemView.setVisibility(GONE);
            }
        }
    }

    /**
     * Returns the cached row for a slot or inflates item_comment and inserts it as child number
     * position; slots are requested in rising order from 0, so the cache index and the child index
     * stay equal.
     */
    private View getView(int position) {
        if (commentViews == null) {
            commentViews = new ArrayList<>();
        }
        View resultView = null;
        if (commentViews.size() > position) {
            resultView = commentViews.get(position);
        } else {
            if (layoutInflater == null) {
                layoutInflater = LayoutInflater.from(getContext());
            }
            // Inflating with no parent and then adding with explicit MATCH_PARENT/WRAP_CONTENT
            // params keeps each row full width, whatever the layout's root declares.
            resultView = layoutInflater.inflate(R.layout.item_comment, null, false);
            commentViews.add(resultView);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            addView(resultView, position, lp);
        }
        return resultView;
    }

    /**
     * Binds one row: position is the slot index and viewCount the number of slots in use, and
     * together they tell the footer apart from a comment row.
     */
    private void updateView(View cv, int position, int viewCount) {
        final ArticleCommentItem.CommentItem item = position < mDatas.size() ? mDatas.get(position) : new ArticleCommentItem.CommentItem();
        TextView commentTv = (TextView) cv.findViewById(R.id.commentTv);
        // A new movement method for each bind, starting as not clickable; the click and long-click
        // listeners below act only while it reports clickable.
        final ClickableMovementMethod movementMethod = new ClickableMovementMethod(itemSelectorColor, itemSelectorColor);
        movementMethod.setClickable(false);
        if (null != listener) {
            listener.setFontStyle(commentTv);
        }
        // Footer case: viewCount above 3 only happens when hasMoreTv holds, and its last slot is
        // index 3.
        if (viewCount > 3 && position == viewCount - 1) {
            if (null != listener) {
                listener.resetFontStyle(commentTv);
            }
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            // The total goes through PraiseNumberFormatter, so the text reads 查看全部, then the
            // formatted count, then 条评论.
            String moreMsgCount = "查看全部" + PraiseNumberFormatter.formatCount(commentCounts) + "条评论";
            ssb.append(setClickableSpan(moreMsgCount, item));
            commentTv.setMovementMethod(movementMethod);
            commentTv.setText(ssb);
        } else {
            String toUserName = item.getToUserName();
            // A missing or "0" reply id marks a top-level comment, so any target name is dropped
            // and no 回复 part is written.
            if (TextUtils.isEmpty(item.getReplyId()) || "0".equals(item.getReplyId())) {
                toUserName = "";
            }
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(setClickableSpan(false, item, position));
            if (!TextUtils.isEmpty(toUserName)) {
                ssb.append(" 回复 ");
                ssb.append(setClickableSpan(true, item, position));
            }

            ssb.append(": ");
            // Content goes through TextLinkifier, so web addresses and phone numbers inside it
            // become tappable spans.
            ssb.append(TextLinkifier.linkifyText(item.getContent()));
            commentTv.setText(ssb);
            commentTv.setMovementMethod(movementMethod);
            commentTv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    LogUtil.debug("commentList", "setOnClickListener() ");
                    if (movementMethod.isClickable()) {
                        // Clears the highlight the long-press listener sets before reporting the
                        // tap.
                        v.setBackgroundResource(R.color.transparent);
                        if (onItemClickListener != null)
                            onItemClickListener.onItemClick(v, item, position);
                    }
                }
            });
            commentTv.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    LogUtil.debug("commentList", "setOnLongClickListener() ");
                    if (movementMethod.isClickable()) {
                        // Highlights the row and tells the movement method that a long touch is
                        // under way.
                        v.setBackgroundResource(R.color.praise_item_selector_default);
                        movementMethod.setLongTouch(true);
                        if (onItemLongClickListener != null)
                            onItemLongClickListener.onItemLongClick(v, item, position);
                    }
                    // Returning false leaves the long click unconsumed, so Android may still
                    // deliver the ordinary click when the finger lifts.
                    return false;
                }
            });
        }

    }

    /**
     * Gets the commenter name (isTo false) or the reply target name (isTo true) from
     * FeedDisplayUtils; an empty name yields an empty span that adds nothing when appended,
     * otherwise a tap reports isTo, the comment and its slot to mOnItemClickUserNameListener.
     */
    @NonNull
    private SpannableString setClickableSpan(final boolean isTo, final ArticleCommentItem.CommentItem comment, final int position) {
        SpannableString spanableInfo;
        String sourceStr = FeedDisplayUtils.getCommentUserName(isTo, comment);
        if (TextUtils.isEmpty(sourceStr)) {
            spanableInfo = new SpannableString("");
        } else {
            spanableInfo = new SpannableString(sourceStr);
            spanableInfo.setSpan(new ClickableColorSpan(itemColor) {
                @Override
                public void onClick(View widget) {
                    if (null != mOnItemClickUserNameListener) {
                        mOnItemClickUserNameListener.onClickName(isTo, comment, position);
                    }
                }
            }, 0, spanableInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanableInfo;
    }

    /**
     * 获取评论用户名并设置颜色
     */
    private SpannableString setColorSpan(final boolean isTo, final ArticleCommentItem.CommentItem comment) {
        // Same name lookup as the clickable variant, but only colored, with no tap handling.
        SpannableString spanableInfo;
        String sourceStr = FeedDisplayUtils.getCommentUserName(isTo, comment);
        if (TextUtils.isEmpty(sourceStr)) {
            spanableInfo = new SpannableString("");
        } else {
            spanableInfo = new SpannableString(sourceStr);
            spanableInfo.setSpan(new ForegroundColorSpan(itemColor), 0, spanableInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanableInfo;
    }

    /**
     * 设置可点击的文本
     */
    @NonNull
    private SpannableString setClickableSpan(String text, final ArticleCommentItem.CommentItem item) {
        // Builds the footer text; item is either the empty placeholder or the comment in slot 3,
        // and that is what onMoreCommentClick receives.
        SpannableString spanableInfo = new SpannableString(text);
        spanableInfo.setSpan(new ClickableColorSpan(itemColor) {
            @Override
            public void onClick(View widget) {
                if (moreCommentListener != null) {
                    moreCommentListener.onMoreCommentClick(item);
                }
            }
        }, 0, spanableInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

    public void setOnItemClickUserNameListener(OnItemClickUserNameListener listener) {
        mOnItemClickUserNameListener = listener;
    }

    /**
     * Read when a name is tapped rather than when the span is built, so a listener set after
     * binding still receives name taps.
     */
    private OnItemClickUserNameListener mOnItemClickUserNameListener;

    public interface OnItemClickUserNameListener {
        void onClickName(boolean isTo, ArticleCommentItem.CommentItem comment, int position);
    }

    /**
     * This view calls it with the row's TextView, its CommentItem and the slot index.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(View view, T item, int position);
    }

    public interface OnItemLongClickListener<T> {
        void onItemLongClick(View view, T item, int position);
    }

    public void setMoreCommentListener(final OnMoreCommentListener moreCommentListener) {
        this.moreCommentListener = moreCommentListener;
    }

    /**
     * Receives the footer's placeholder or slot-3 comment, not the full list.
     */
    public interface OnMoreCommentListener<T> {
        void onMoreCommentClick(T item);
    }
}
