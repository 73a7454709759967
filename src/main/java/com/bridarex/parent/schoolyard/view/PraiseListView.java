/*
 * Shows the people who liked an item as one line of text: a heart icon, up to three tappable names
 * and, when the total exceeds three, a tappable "等N人赞过" tail. setDatas stores the list and the
 * total, then rebuilds the text in notifyDataSetChanged. Name taps go to
 * onItemClickListener.onClick, and a tap on the tail goes to onMoreLikeClick. Span colors come
 * from the PraiseListView styled attributes read in initAttrs.
 */
package com.bridarex.parent.schoolyard.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.bridarex.R;
import com.bridarex.parent.article.format.PraiseNumberFormatter;
import com.bridarex.parent.comment.span.ClickableColorSpan;
import com.bridarex.parent.comment.view.ClickableMovementMethod;
import com.bridarex.parent.schoolyard.bean.CommentLike;
import com.bridarex.parent.utils.FeedDisplayUtils;

import java.util.List;

public class PraiseListView extends AppCompatTextView {
    private OnItemClickListener onItemClickListener;
    private int itemColor, itemSelectorColor;
    /**
     * May be null; notifyDataSetChanged then shows empty text.
     */
    private List<CommentLike> datas;
    /**
     * Total likes; only this value, not datas.size(), decides whether the tail appears.
     */
    private int likeCounts;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public PraiseListView(Context context) {
        super(context);
        initAttrs(null);
    }

    public PraiseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public PraiseListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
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
     * 获取点赞数据
     */
    public List<CommentLike> getDatas() {
        return datas;
    }

    /**
     * 设置点赞数据
     *
     * @param datas      点赞数据
     * @param likeCounts 点赞总数
     */
    public void setDatas(List<CommentLike> datas, int likeCounts) {
        this.datas = datas;
        this.likeCounts = likeCounts;
        notifyDataSetChanged();
    }

    /**
     * 刷新点赞列表
     */
    public void notifyDataSetChanged() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // With no entries nothing is drawn, not even the tail, whatever likeCounts holds.
        if (datas != null && datas.size() > 0) {
            ssb.append(setImageSpan());
            int length;
            // Only the first three entries are shown; for example, seven entries give length 3.
            if (datas.size() > 3) {
                length = 3;
            } else {
                length = datas.size();
            }
            CommentLike item = null;
            // Set once a name has been written, so separators go only between shown names; entries
            // with empty names are skipped without a stray comma, so names A, empty, B give "A,
            // B".
            boolean hasName = false;
            for (int i = 0; i < length; i++) {
                item = datas.get(i);
                if(item != null){
                    SpannableString name = setClickableSpan(item, i);
                    if (name.length() > 0) {
                        if (hasName) {
                            ssb.append(", ");
                        }
                        ssb.append(name);
                        hasName = true;
                    }
                }
            }
            // item is still the last entry the loop read, at index length-1 and possibly null, and
            // that is what onMoreLikeClick receives, with position 0.
            if(likeCounts > 3){
                // The tail follows the last name directly, with no separator; likeCounts 10
                // appends 等, then the formatted 10, then 人赞过.
                String moreMsgCount = "等" + PraiseNumberFormatter.formatCount(likeCounts) + "人赞过";
                ssb.append(this.setMoreClickSpan(moreMsgCount, getResources().getColor(R.color.black), item, 0));
            }
        }
        this.setText(ssb);
        // ClickableMovementMethod dispatches taps to the ClickableColorSpans, with
        // itemSelectorColor as its pressed color.
        this.setMovementMethod(new ClickableMovementMethod(itemSelectorColor));
    }

    private SpannableString setImageSpan() {
        // Three spaces with the image on the middle one leave a space on each side of the heart.
        SpannableString spanableInfo = new SpannableString("   ");
        Drawable drawable = getResources().getDrawable(R.drawable.ic_heart);
        // A drawable in a span needs bounds before it is drawn; intrinsic size keeps its natural
        // dimensions.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        spanableInfo.setSpan(new VerticalCenterImageSpan(drawable), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

    /**
     * 设置可点击的文本
     *
     * @param item     点赞数据
     * @param position 位置
     */
    @NonNull
    private SpannableString setClickableSpan(final CommentLike item, final int position) {
        SpannableString spanableInfo;
        String sourceStr = FeedDisplayUtils.getLikeUserName(item);
        // Names are trimmed, so a name made only of spaces counts as empty and yields an empty
        // span that notifyDataSetChanged skips.
        sourceStr = TextUtils.isEmpty(sourceStr) ? "" : sourceStr.trim();
        if (TextUtils.isEmpty(sourceStr)) {
            spanableInfo = new SpannableString("");
        } else {
            spanableInfo = new SpannableString(sourceStr);
            spanableInfo.setSpan(new ClickableColorSpan(itemColor) {
                @Override
                public void onClick(View widget) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(widget, item, position);
                    }
                }
            }, 0, spanableInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanableInfo;
    }

    /**
     * 设置可点击的文本
     */
    private SpannableString setMoreClickSpan(String text, int color, final CommentLike item, final int position) {
        SpannableString spanableInfo;
        // Empty text gives an empty span with nothing to tap.
        if (TextUtils.isEmpty(text)) {
            spanableInfo = new SpannableString("");
        } else {
            spanableInfo = new SpannableString(text);
            spanableInfo.setSpan(new ClickableColorSpan(color) {
                @Override
                public void onClick(View widget) {
                    if (onItemClickListener != null) {
                        // The second item argument is always null from this view.
                        onItemClickListener.onMoreLikeClick(widget, item, null, position);
                    }
                }
            }, 0, spanableInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanableInfo;
    }

    /**
     * T is the like entry; this view only ever passes null for M.
     */
    public interface OnItemClickListener<T, M> {
        void onClick(View widget, T item, int position);

        void onMoreLikeClick(View widget, T item, M item2, int position);
    }
}
