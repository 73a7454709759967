/*
 * Shows up to three reply rows under a comment as styled TextViews, which are built on first need
 * and reused afterwards. setDatas stores the replies and the total count, then calls
 * notifyDataSetChanged, which decides which rows are visible. When the total is above two, the
 * third row becomes a 查看全部…条评论 link instead of a reply. A reply row reads sender, then an optional
 * 回复 and receiver, then a colon and the linkified content, and any name whose id matches the
 * signed-in user is replaced by that user's nickname. Row taps and long taps reach the item
 * listeners only when a per-row ClickableMovementMethod reports that the press missed every
 * clickable span.
 */
package com.bridarex.parent.comment.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.article.format.PraiseNumberFormatter;
import com.bridarex.parent.comment.bean.ReplyItemBean;
import com.bridarex.parent.comment.span.ClickableColorSpan;
import com.bridarex.parent.schoolyard.view.TextLinkifier;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentListView extends LinearLayout {

    private LayoutInflater layoutInflater;
    /**
     * Row views in index order. They are added once and never removed, so entry i is the row at
     * child index i.
     */
    private List<View> commentViews;
    /**
     * Total number of comments, which can be larger than the number of replies held. It decides
     * whether the link row appears and supplies the number in its text.
     */
    private int commentCounts;
    /**
     * Colour of names and of the link text. It comes from the praise_item_color attribute or its
     * default.
     */
    private int itemColor;
    /**
     * Colour used both as the span highlight and as the row background while a row is pressed.
     */
    private int itemSelectorColor;
    /**
     * When this is not empty, it is shown in place of the sender and receiver names on every reply
     * row.
     */
    private String replySpecifyName;

    /**
     * 条目监听器
     */
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    /**
     * 评论列表
     */
    private List<ReplyItemBean> mDatas;
    private OnItemClickUserNameListener mOnItemClickUserNameListener;
    /**
     * Receives taps on the link row along with that row's bean. The bean is the reply at index 2
     * when one is held, and otherwise a new empty ReplyItemBean.
     */
    private CommentListView.OnMoreCommentListener moreCommentListener;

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
     * The list is stored as given, and a null list becomes an empty one so the size checks below
     * never see null. The rows are rebuilt immediately.
     */
    public void setDatas(List<ReplyItemBean> datas, int commentCount) {
        mDatas = datas;
        if (datas == null) {
            mDatas = new ArrayList<>();
        }
        commentCounts = commentCount;
        notifyDataSetChanged();
    }

    public List<ReplyItemBean> getDatas() {
        return mDatas;
    }

    /**
     * With no attributes, both colours take their defaults.
     */
    public CommentListView(Context context) {
        super(context);
        initAttrs(null);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public CommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    /**
     * Reads the PraiseListView styleable attributes, and each colour falls back to its default
     * colour resource. The TypedArray is recycled even if a read throws.
     */
    protected void initAttrs(AttributeSet attrs) {
        // 获取配置颜色值
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.PraiseListView, 0, 0);
        try {
            itemColor = typedArray.getColor(R.styleable.PraiseListView_praise_item_color,
                    getResources().getColor(R.color.praise_item_default));
            itemSelectorColor = typedArray.getColor(R.styleable.PraiseListView_praise_item_selector_color,
                    getResources().getColor(R.color.praise_item_selector_default));
        } finally {
            //回收
            typedArray.recycle();
        }
    }

    /**
     * 评论超过2条时追加一个“查看全部”条目，最多显示3个条目
     */
    public void notifyDataSetChanged() {
        // Example: commentCounts 5 caps rows at 3. Rows 0 and 1 show
        // replies and row 2 the link. commentCounts 2 gives two rows and no link.
        boolean showMoreComment = commentCounts > 2;
        int commentCount = showMoreComment ? 3 : commentCounts;
        // All three rows are visited every time, so rows left from a longer earlier list get
        // hidden. getView also creates any row that does not exist yet, even one that ends up
        // hidden.
        for (int i = 0; i < 3; ++i) {
            View view = getView(i);
            // A row shows when a reply exists for it or when it is the link row. For example, with
            // commentCounts 4 and three replies held, row 2 passes both tests, but updateView
            // draws it as the link, so the third reply is not shown.
            if (i < mDatas.size() || (showMoreComment && i == commentCount - 1)) {
                updateView(view, i, commentCount);
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取View
     *
     * @param index
     * @return
     */
    private View getView(int index) {
        // The list is created on first use.
        if (commentViews == null)
            commentViews = new ArrayList<View>();
        //view的数量大于防御的数据,直接拿取而不创建
        View view;
        if (commentViews.size() > index) {
            view = commentViews.get(index);
        } else {
            if (layoutInflater == null)
                layoutInflater = LayoutInflater.from(getContext());
            // The view is inflated without a parent and added with full width and wrapped height.
            // Indices are requested in order from 0, so the list and the child order stay in step.
            view = layoutInflater.inflate(R.layout.item_comment, null, false);
            commentViews.add(view);
            addView(view, index, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    /**
     * 更新视图
     *
     * @param view
     */
    private void updateView(View view, final int position, int commentCount) {
        // The only row past the held replies that can be shown is the link row, and it gets a new
        // empty bean.
        final ReplyItemBean bean = position < mDatas.size() ? mDatas.get(position) : new ReplyItemBean();
        final TextView textView = (TextView) view.findViewById(R.id.commentTv);
        // Each update creates a new movement method, with the selector colour as both the
        // highlight and the pressed background. It starts as not clickable until a press that
        // misses every span sets it to true.
        final ClickableMovementMethod movementMethod = new ClickableMovementMethod(itemSelectorColor, itemSelectorColor);
        movementMethod.setClickable(false);

        // Only the last row of a three-row list is the link. Its whole text is one clickable span,
        // and no row click listeners are set in this branch.
        if (commentCount > 2 && (position == commentCount - 1)) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(setClickableSpan("查看全部" + PraiseNumberFormatter.formatCount(commentCounts) + "条评论", bean));
            textView.setMovementMethod(movementMethod);
            textView.setText(builder);
        } else {
            String toUserName = bean.getToUserName();
            // An empty or "0" reply id removes the receiver name, so the row reads sender:
            // content.
            if (TextUtils.isEmpty(bean.getReplyId()) || "0".equals(bean.getReplyId())) {
                toUserName = "";
            }
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // With no specified name, the row reads sender 回复 receiver, or just the sender when
            // there is no receiver.
            if (TextUtils.isEmpty(replySpecifyName)) {
                builder.append(setColorSpan(false, bean));
                if (!TextUtils.isEmpty(toUserName)) {
                    builder.append(" 回复 ");
                    builder.append(setColorSpan(true, bean));
                }
            } else {
                builder.append(setColorSpan(replySpecifyName));
            }
            builder.append(": ");
            builder.append(TextLinkifier.linkifyText(bean.getContent()));

            textView.setText(builder);
            // The movement method sees the press before the click listeners run, so isClickable
            // already reflects whether a span was hit.
            textView.setMovementMethod(movementMethod);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.debug("sxl", "setOnClickListener() ");
                    // The pressed background is cleared first. The tap is reported only when the
                    // press missed every clickable span, so tapping a span does not also count as
                    // a row tap.
                    v.setBackgroundResource(R.color.transparent);
                    if (movementMethod.isClickable() && onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, bean, position);
                    }
                }
            });
            textView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    LogUtil.debug("sxl", "setOnLongClickListener() ");
                    // Sets the pressed colour first. When the press was on a span, it returns
                    // false and leaves the long press unconsumed; otherwise it returns true even
                    // when no listener is set.
                    v.setBackgroundResource(R.color.praise_item_selector_default);
                    if (movementMethod.isClickable()) {
                        if (onItemLongClickListener != null) {
                            onItemLongClickListener.onItemLongClick(v, bean, position);
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    public void setSpecifyReplyName(String name) {
        // The new name takes effect on the next rebuild, and an empty or null name brings back the
        // sender and receiver names.
        replySpecifyName = name;
    }

    /**
     * 设置点击效果
     *
     * @return
     */
    @NonNull
    private SpannableString setClickableSpan(final boolean isToUser, final ReplyItemBean bean, final int position) {
        // Wraps the chosen user name in a span drawn in itemColor whose tap reports which side was
        // tapped, the reply and the position. An empty name gives an empty string with no span.
        String srcString = getUserName(isToUser, bean);
        SpannableString spanString = TextUtils.isEmpty(srcString)? new SpannableString("") : new SpannableString(srcString);

        final int start = 0;
        final int length = spanString.length();
        if (!TextUtils.isEmpty(srcString)) {
            ClickableSpan clickableSpan = new ClickableColorSpan(itemColor) {
                @Override
                public void onClick(View textView) {
                    if (mOnItemClickUserNameListener != null) {
                        mOnItemClickUserNameListener.onClickName(isToUser, bean, position);
                    }
                }
            };
            spanString.setSpan(clickableSpan, start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanString;
    }


    private SpannableString setColorSpan(final boolean isToUser, final ReplyItemBean bean) {
        String srcString = getUserName(isToUser, bean);

        // Colours the whole name with itemColor. An empty or null name gives an empty string with
        // no styling.
        SpannableString spanString = TextUtils.isEmpty(srcString) ? new SpannableString("") : new SpannableString(srcString);

        final int length = spanString.length();
        if (!TextUtils.isEmpty(srcString)) {
            spanString.setSpan(new ForegroundColorSpan(itemColor), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanString;
    }

    private SpannableString setColorSpan(final String name) {

        String srcString = name;

        // Applies the same colouring as the overload above, but to a name passed in directly.
        SpannableString spanString = TextUtils.isEmpty(srcString) ? new SpannableString("") : new SpannableString(srcString);

        final int length = spanString.length();
        if (!TextUtils.isEmpty(srcString)) {
            spanString.setSpan(new ForegroundColorSpan(itemColor), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanString;
    }

    //获取名字
    private String getUserName(boolean isToUser, final ReplyItemBean bean) {
        String toUserName = "";
        String formUserName = "";
        // Both names are resolved, and each is replaced by the signed-in user's nickname when its
        // id matches that user's id. isToUser picks which one is returned.
        if(isMySelf(bean.getToUserId())){
            toUserName = getMyName();
        }else{
            toUserName = bean.getToUserName();
        }
        if (isMySelf(bean.getFromUserId())) {
            formUserName = getMyName();
        }else{
            formUserName = bean.getFromUserName();
        }
        return isToUser ? toUserName : formUserName;
    }

    private boolean isMySelf(String userId){
        // An empty or null id never counts as the signed-in user.
        return !TextUtils.isEmpty(userId) && userId.equals(UserManager.getInstance().getUserInfo().getUserid());
    }

    private String getMyName(){
        return UserManager.getInstance().getUserInfo().getNickname();
    }


    @NonNull
    private SpannableString setClickableSpan(String str, final ReplyItemBean bean) {
        // The whole text becomes one span drawn in itemColor, and a tap on it goes to
        // moreCommentListener with the row's bean.
        SpannableString spanString = new SpannableString(str);
        final int start = 0;
        final int length = spanString.length();
        ClickableSpan clickableSpan = new ClickableColorSpan(itemColor) {
            @Override
            public void onClick(View textView) {
                if (moreCommentListener != null) {
                    moreCommentListener.onMoreCommentClick(bean);
                }
            }
        };
        spanString.setSpan(clickableSpan, start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    public interface OnItemClickUserNameListener {
        /**
         * Receives which side's name was tapped, the reply and the row position.
         */
        void onClickName(boolean isToUser, final ReplyItemBean bean, int position);
    }

    public void setOnItemClickUserNameListener(OnItemClickUserNameListener onItemClickUserNameListener) {
        this.mOnItemClickUserNameListener = onItemClickUserNameListener;
    }

    public void setMoreCommentListener(OnMoreCommentListener moreCommentListener) {
        this.moreCommentListener = moreCommentListener;
    }

    /**
     * The field holds this type without a type argument, and it is called with a ReplyItemBean.
     */
    public interface OnMoreCommentListener<T> {
        void onMoreCommentClick(T data);
    }

    /**
     * Stored without a type argument, and called with a ReplyItemBean and the row position.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(View view, T data, int position);
    }

    /**
     * Stored without a type argument, and called from a long press only when the press missed
     * every span.
     */
    public interface OnItemLongClickListener<T> {
        void onItemLongClick(View view, T data, int position);
    }

}
