/*
 * Renders one Comment as styled, partly clickable text in a text view. setCommentText stores the
 * Comment as the view's tag and rebuilds a reused ChainSpannableBuilder from it. When a name span
 * built by CommentClick is tapped, OnClickName receives the tap and passes the name, the person
 * id, the stored Comment and the flag on to the JumpUserProfile listener, if one is set. The
 * constructors set up touch handling so that the clickable spans respond to taps.
 */
package com.bridarex.school.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.bridarex.model.Comment;
import com.bridarex.widget.ChainSpannableBuilder;
import com.calvorix.view.FontTextView;

public class DetailCommentWidget extends FontTextView implements CommentClick.OnClickName {

    private static final String TAG = "DetailCommentWidget";
    /**
     * Reused across calls to createCommentStringBuilder: it is created on first use, then cleared
     * of text and spans on each later call instead of being reallocated.
     */
    ChainSpannableBuilder mSpannableStringBuilderAllVer;

    private static final int textSize = 15;

    public DetailCommentWidget(Context context) {
        this(context, null);
    }

    public DetailCommentWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailCommentWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // LinkMovementMethod lets the clickable spans receive taps, highlight color 0 removes the
        // tap highlight, and the size of 15 is in scaled pixels.
        this.setMovementMethod(LinkMovementMethod.getInstance());
        this.setOnTouchListener(new ClickableSpanListener.SpanTouchListener());
        this.setHighlightColor(0);
        this.setTextSize(15);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DetailCommentWidget(Context context, AttributeSet attrs, int defStyle, int styleRes) {
        // Unlike the three-argument constructor, this one installs no SpanTouchListener.
        super(context, attrs, defStyle, styleRes);
        this.setMovementMethod(LinkMovementMethod.getInstance());
        this.setHighlightColor(0);
        this.setTextSize(15);
    }

    public void setCommentText(Comment bean) {
        if (bean == null)
            return;
        // A NullPointerException raised while building is printed and swallowed. The tag already
        // holds the new Comment by then, while the text may still show the previous one.
        try {
            this.setTag(bean);
            createCommentStringBuilder(bean);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void createCommentStringBuilder(@NonNull Comment bean) {
        if (mSpannableStringBuilderAllVer == null) {
            mSpannableStringBuilderAllVer = new ChainSpannableBuilder();
        } else {
            mSpannableStringBuilderAllVer.clear();//simple reuse
            mSpannableStringBuilderAllVer.clearSpans();
        }
        String showContent = bean.getTextcontent() + '\0';

        // ishf is true only for the exact value "0", ignoring case; a null value gives false.
        boolean ishf = "0".equalsIgnoreCase(bean.getIshf());

        SpannableString spanString = new SpannableString(showContent);
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, showContent.length(), 0);

        // Three cases. If plpersonid is set and ishf is true, only the grey content is shown. If
        // mbpersionid is set and ishf is false, the view shows "回复", the clickable mbmember name,
        // "：" and then the grey content. If plpersonid is empty, the raw content is shown without
        // colour or the trailing character. Any other combination appends nothing, so the view
        // ends up with empty text.
        if (!TextUtils.isEmpty(bean.getPlpersonid()) && ishf) {
            mSpannableStringBuilderAllVer.append(spanString);
        } else {
            if (!TextUtils.isEmpty(bean.getMbpersionid()) && !ishf) {
                //被回复人
                SpannableString huifuSpan = new SpannableString("回复");
                huifuSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, huifuSpan.length(), 0);
                mSpannableStringBuilderAllVer.append(huifuSpan);

                CommentClick classdbclick = new CommentClick.Builder(getContext(),
                        bean.getMbpersionid(), bean.getMbmember()).setNameColor(0xFF214989).
                        setTextColor(0xFFC6C6C6).setTextSize(textSize).setUnderline(false).build();
                // Routes taps on the name to OnClickName below.
                classdbclick.setOnClickName(this);
                mSpannableStringBuilderAllVer.appendSpan(bean.getMbmember(), classdbclick, 0);

                SpannableString maohaoSpan = new SpannableString("：");
                maohaoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, maohaoSpan.length(), 0);
                mSpannableStringBuilderAllVer.append(maohaoSpan);
                mSpannableStringBuilderAllVer.append(spanString);
            } else {
                if (TextUtils.isEmpty(bean.getPlpersonid())) {
                    mSpannableStringBuilderAllVer.append(bean.getTextcontent());
                }
            }
        }

        this.setText(mSpannableStringBuilderAllVer);

    }


    /**
     * Returns null if no Comment was ever stored; a tag of any other type throws
     * ClassCastException.
     */
    public Comment getData() throws ClassCastException {
        return (Comment) this.getTag();
    }

    @Override
    public void OnClickName(String name, String personid, boolean isFriendDiscuss) {
        if (null != mJumpUserProfile) {
            mJumpUserProfile.JumpUserProfile(name, personid, getData(), isFriendDiscuss);
        }
    }


    public interface JumpUserProfile {
        void JumpUserProfile(String name, String personid, Comment commnetBean, boolean isFriendDiscuss);
    }

    public void setJumpUserProfile(JumpUserProfile jumpUserProfile) {
        this.mJumpUserProfile = jumpUserProfile;
    }

    private JumpUserProfile mJumpUserProfile;
}
