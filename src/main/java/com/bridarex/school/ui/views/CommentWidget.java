/*
 * Turns one Comment into styled, clickable text and passes name taps outward. setCommentText
 * rebuilds a single reused ChainSpannableBuilder on every bind. Each name becomes a CommentClick
 * whose listener is this widget, and OnClickName forwards the tap to JumpUserProfile with the
 * Comment kept in the view's tag. The constructor's movement method is what lets the name spans
 * receive taps at all.
 */
package com.bridarex.school.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.bridarex.model.Comment;
import com.bridarex.widget.ChainSpannableBuilder;
import com.calvorix.view.FontTextView;

/**
 * One comment row under a life record in a list: "commenter：content", or
 * "commenter回复target：content" for a reply. Both names are clickable and handed to
 * JumpUserProfile with the bound Comment. A Comment without a commenter (such as the "view all"
 * row) shows its text alone.
 */
public class CommentWidget extends FontTextView implements CommentClick.OnClickName {

    private static final int TEXT_SIZE = 15;
    private static final int NAME_COLOR = 0xFF214989;
    private static final int PRESSED_COLOR = 0xFFC6C6C6;
    private static final String CONTENT_COLOR = "#666666";

    private ChainSpannableBuilder mBuilder;
    private JumpUserProfile mJumpUserProfile;

    public CommentWidget(Context context) {
        this(context, null);
    }

    public CommentWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ClickableSpan.onClick only fires when the text has a LinkMovementMethod.
        this.setMovementMethod(LinkMovementMethod.getInstance());
        this.setOnTouchListener(new ClickableSpanListener.SpanTouchListener());
        // A zero highlight colour stops the default selection tint from showing when a name is
        // pressed; CommentClick draws its own pressed background instead.
        this.setHighlightColor(0);
        // The name spans get the same 15 sp, converted to pixels by CommentClick.Builder, so names
        // and content match in size.
        this.setTextSize(TEXT_SIZE);
    }

    public void setCommentText(Comment bean) {
        if (bean == null)
            return;
        // The tag is set before any early return, so getData reflects this bean even for text-only
        // rows.
        this.setTag(bean);
        if (mBuilder == null) {
            mBuilder = new ChainSpannableBuilder();
        } else {
            // Rows are rebound many times, so the builder is emptied before the new comment is
            // appended.
            mBuilder.clear();
            mBuilder.clearSpans();
        }
        // A null content becomes "", so the "：" suffix still forms.
        String content = bean.getTextcontent() == null ? "" : bean.getTextcontent();
        // With no commenter id, the row is plain text with no spans.
        if (TextUtils.isEmpty(bean.getPlpersonid())) {
            mBuilder.append(content);
            this.setText(mBuilder);
            return;
        }
        // For a reply such as A to B with content "hi", the row reads "A回复B：hi", with A and B
        // clickable.
        mBuilder.appendSpan(bean.getPlmember(), nameSpan(bean.getPlpersonid(), bean.getPlmember(), true), 0);
        // ishf "1" marks a reply to another comment (see Comment.ishf).
        if ("1".equals(bean.getIshf()) && !TextUtils.isEmpty(bean.getMbpersionid())) {
            mBuilder.appendSpan("回复", new ForegroundColorSpan(Color.parseColor(CONTENT_COLOR)), 0);
            mBuilder.appendSpan(bean.getMbmember(), nameSpan(bean.getMbpersionid(), bean.getMbmember(), false), 0);
        }
        SpannableString contentSpan = new SpannableString("：" + content);
        contentSpan.setSpan(new ForegroundColorSpan(Color.parseColor(CONTENT_COLOR)), 0, contentSpan.length(), 0);
        mBuilder.append(contentSpan);
        this.setText(mBuilder);
    }

    private CommentClick nameSpan(String personId, String name, boolean commenter) {
        CommentClick click = new CommentClick.Builder(getContext(), personId, name)
                .setNameColor(NAME_COLOR).setTextColor(PRESSED_COLOR).setTextSize(TEXT_SIZE)
                .setUnderline(false).setCommenter(commenter).build();
        // Each span reports back here, and OnClickName adds the bound Comment.
        click.setOnClickName(this);
        return click;
    }

    /**
     * Returns null before setCommentText has been called.
     */
    public Comment getData() throws ClassCastException {
        // Throws ClassCastException if something else put a non-Comment tag on this view.
        return (Comment) this.getTag();
    }

    @Override
    public void OnClickName(String personid, String name, boolean commenter) {
        // Taps are ignored until setJumpUserProfile has been called.
        if (null != mJumpUserProfile) {
            mJumpUserProfile.JumpUserProfile(personid, name, getData(), commenter);
        }
    }

    public interface JumpUserProfile {
        /**
         * @param isLeft true when the commenter's name (the left one) was tapped
         */
        void JumpUserProfile(String uid, String uName, Comment comment, boolean isLeft);
    }

    public void setJumpUserProfile(JumpUserProfile jumpUserProfile) {
        this.mJumpUserProfile = jumpUserProfile;
    }
}
