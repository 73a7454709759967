/*
 * Renders one reply as clickable nickname spans followed by its content, and passes name taps to a
 * JumpUserProfile listener. setCommentText tags the view with the reply and rebuilds a reused
 * ChainSpannableBuilder. Each CommentClick span calls OnClickName on this widget, which forwards
 * the tap to the listener. LinkMovementMethod, the TouchableSpan touch listener and a transparent
 * highlight colour make the spans tappable without the default selection tint.
 */
package com.quatevex.subscription.parentschool.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import com.calvorix.view.FontTextView;
import com.quatevex.subscription.modelex.ReplayCommet;
import com.quatevex.subscription.modelex.Reply;
import com.bridarex.widget.ChainSpannableBuilder;

public class CommentWidget extends FontTextView implements CommentClick.OnClickName {
    private static final String TAG = "CommentWidget";
    private int textColor = Color.parseColor("#517FAE");
    /**
     * The same 14 sets the view's own text size and is also passed to each span's builder, where
     * it is converted separately.
     */
    private static final int textSize = 14;
    public CommentWidget(Context context) {
        this(context, null);
    }

    public CommentWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public CommentWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without LinkMovementMethod, the CommentClick spans would never receive onClick.
        setMovementMethod(LinkMovementMethod.getInstance());
        setOnTouchListener(new TouchableSpan.SpanTouchListener());
        setHighlightColor(Color.TRANSPARENT);
        setTextSize(textSize);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CommentWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
        setTextSize(textSize);
    }

    /**
     * A null reply leaves the previous text and tag in place. A NullPointerException while
     * building the text is only printed, and the view may then show partial text.
     */
    public void setCommentText(ReplayCommet replayCommet, ReplayCommet parentComment) {
        try {
            if (replayCommet != null) {
                this.setTag(replayCommet);
                createCommentStringBuilder(replayCommet, parentComment);
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
    /**
     * This builder is reused across binds, such as recycled list rows, and both its text and its
     * spans are cleared before each rebuild.
     */
    ChainSpannableBuilder mSpannableStringBuilderAllVer;

    private void createCommentStringBuilder(@NonNull ReplayCommet replayCommet, ReplayCommet parentComment) {
        if (mSpannableStringBuilderAllVer == null) {
            mSpannableStringBuilderAllVer = new ChainSpannableBuilder();
        } else {
            mSpannableStringBuilderAllVer.clear();
            mSpannableStringBuilderAllVer.clearSpans();
        }
        // Concatenating with empty strings turns a null content into the text "null".
        String content = "" + replayCommet.getContent() + "";
        String pid = parentComment != null ? parentComment.getObjId() : "";
        Reply reply = replayCommet.getReply();
        // toComment is true when the reply targets the parent directly. For example, with parent
        // objId "p1" and getToComment() "p1", only the author's name is shown. Without a parent,
        // pid is "", so toComment is true only when getToComment() is also "".
        boolean toComment = replayCommet.getToComment() != null && replayCommet.getToComment().equals(pid);
        // Direct reply: the author's nickname as a span, then the content.
        if (!TextUtils.isEmpty(replayCommet.getUid()) && toComment) {
            CommentClick clk = new CommentClick.Builder(getContext(), replayCommet.getUid(), replayCommet.getNickname())
                    .setColor(textColor)
                    .setHighlightColor(Color.parseColor("#C6C6C6"))
                    .setTextSize(textSize)
                    .build();
            clk.setClickListener(this);
            mSpannableStringBuilderAllVer.appendSpan(replayCommet.getNickname(), clk, 0);

            mSpannableStringBuilderAllVer.append(content);
        } else if (reply != null && !TextUtils.isEmpty(reply.getUid()) && !toComment) {
            CommentClick clk = new CommentClick.Builder(getContext(), replayCommet.getUid(), replayCommet.getNickname())
                    .setColor(textColor)
                    .setHighlightColor(Color.parseColor("#C6C6C6"))
                    .setTextSize(textSize)
                    .build();
            clk.setClickListener(this);
            mSpannableStringBuilderAllVer.appendSpan(replayCommet.getNickname(), clk, 0);
            mSpannableStringBuilderAllVer.append("");
            CommentClick clk2 = new CommentClick.Builder(getContext(), reply.getUid(), reply.getNickname())
                    .setColor(textColor)
                    .setHighlightColor(Color.parseColor("#C6C6C6"))
                    .setTextSize(textSize)
                    .build();
            clk2.setClickListener(this);
            mSpannableStringBuilderAllVer.appendSpan(reply.getNickname(), clk2, 0);
            mSpannableStringBuilderAllVer.append(content);
        } else {
            if (TextUtils.isEmpty(replayCommet.getUid())) {
                mSpannableStringBuilderAllVer.append(replayCommet.getContent());
            }
        }
        this.setText(mSpannableStringBuilderAllVer);
    }

    /**
     * This returns the reply stored by setCommentText, or null if none was ever set. A tag of
     * another type set elsewhere makes the cast throw.
     */
    public ReplayCommet getData() throws ClassCastException {
        return (ReplayCommet) getTag();
    }

    public interface JumpUserProfile {
        void JumpUserProfile(String id, String nick_name);
    }

    private JumpUserProfile mJumpUserProfile;

    public void setJumpUserProfile(JumpUserProfile jumpUserProfile) {
        mJumpUserProfile = jumpUserProfile;
    }

    /**
     * Taps are dropped when no JumpUserProfile listener is set.
     */
    @Override
    public void OnClickName(String id, String nick_name) {
        if (mJumpUserProfile != null) {
            mJumpUserProfile.JumpUserProfile(id, nick_name);
        }
    }
}
