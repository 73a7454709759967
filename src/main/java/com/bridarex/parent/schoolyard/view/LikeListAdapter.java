/*
 * Renders a list of likes into a LikeListView as a heart image followed by comma-separated user
 * names, each tappable through a PositionClickSpan. setListView, which LikeListView.setAdapter
 * calls, must run before refreshText, because refreshText writes into that view. refreshText
 * rebuilds the whole text from likes each time it runs.
 */
package com.bridarex.parent.schoolyard.view;

import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.parent.comment.view.ClickableMovementMethod;
import com.bridarex.parent.schoolyard.bean.CommentLike;

import java.util.List;

public class LikeListAdapter{
    private LikeListView listView;
    private List<CommentLike> likes;

    public List<CommentLike> getLikes() {
        return likes;
    }

    public void setLikes(List<CommentLike> likes) {
        this.likes = likes;
    }

    public void setListView(@NonNull LikeListView listView) {
        this.listView = listView;
    }

    /**
     * Returns 0 for a null list as well as for an empty one.
     */
    public int getCount() {
        return likes != null && likes.size() > 0 ? likes.size() : 0;
    }

    /**
     * Returns null instead of throwing when position is at or past the end, or when the list is
     * null.
     */
    public Object getItem(int position) {
        return likes != null && likes.size() > position ? likes.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public void refreshText() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // A null or empty list leaves the builder empty, so the view's text is cleared.
        if (likes != null && likes.size() > 0) {
            ssb.append(createHeartSpan());
            for (int index = 0; index < likes.size(); index++) {
                CommentLike like = likes.get(index);
                // A null entry adds no name.
                if (like != null) {
                    ssb.append(createClickSpan(like.getUserName(), index));
                    if (index != likes.size() - 1) {
                        ssb.append(", ");
                    }
                }
            }
        }
        listView.setText(ssb);
        listView.setMovementMethod(new ClickableMovementMethod(R.color.name_selector_color));
    }

    @NonNull
    private SpannableString createClickSpan(String userName, int index) {
        SpannableString spannableString = new SpannableString(userName);
        // The listener is read from the view when the text is built, so a listener set later takes
        // effect only after another refreshText.
        spannableString.setSpan(new PositionClickSpan(listView.getSpanClickListener(), index), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private SpannableString createHeartSpan() {
        // Two spaces: the image replaces the first one, and the second separates it from the first
        // name.
        SpannableString spannableString = new SpannableString("  ");
        //如果大小不合适，需要在资源文件里面适当修改图片的宽高。
        spannableString.setSpan(new ImageSpan(SBApplication.getInstance(), R.drawable.ic_like_pressed, DynamicDrawableSpan.ALIGN_BASELINE),
                0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
