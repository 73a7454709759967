/*
 * Shows a reward dialog, built on RewardDialog, announcing a free course. initData sets the title
 * and a content line whose middle phrase is a colored link; tapping it dismisses the dialog and
 * opens MyCourseActivity. setData supplies the image URL and course name, builds the content from
 * getStrRelationName and the reward_course format, and starts loading the reward image and the
 * current user's head image.
 */
package com.bridarex.parent.invitefamily.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.bridarex.R;
import com.bridarex.parent.article.ui.activity.MyCourseActivity;
import com.bridarex.parent.comment.span.ClickableColorSpan;
import com.bridarex.parent.comment.view.ClickableMovementMethod;
import com.bridarex.parent.invitefamily.inter.BitmapCreateListener;
import com.bridarex.parent.usersystem.UserManager;

public class CourseRewardDialog extends RewardDialog implements BitmapCreateListener{


    public CourseRewardDialog(@NonNull Context context) {
        super(context);
    }

    public CourseRewardDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    @Override
    protected void initData() {
        setTitleInfo("恭喜你免费获得");
        setContentTvColor(R.color.color_333333);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("请前往 ");
        ClickableMovementMethod clickableMovementMethod = new ClickableMovementMethod();
        ssb.append(setClickableSpan("我的课程", R.color.color_2D69BD, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onClickStartMyCourse();
            }
        }));
        ssb.append(" 查看");
        // Without a movement method on the TextView, the clickable span would receive no clicks,
        // so the link would not open the course page.
        tvContent2.setMovementMethod(clickableMovementMethod);
        tvContent2.setText(ssb);
    }

    /**
     * Returns the whole text wrapped in a span that colors it and forwards clicks to listener. A
     * null or empty str gives an empty SpannableString with no span, and a null listener turns
     * clicks into no-ops. SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended right after it, such as "
     * 查看", out of the link.
     */
    public SpannableString setClickableSpan(String str, int resColor, final View.OnClickListener listener) {
        SpannableString spannableString;
        if (TextUtils.isEmpty(str)) {
            spannableString = new SpannableString("");
        } else {
            spannableString = new SpannableString(str);
            spannableString.setSpan(new ClickableColorSpan(resColor) {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onClick(widget);
                    }
                }
            }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public void onClickStartMyCourse(){
        MyCourseActivity.start(getContext(),1);
    }


    /**
     * The course name is substituted into the reward_course string format. The head image gets the
     * user's picture URL and an avatar resource id looked up for "parent" and the user id;
     * getUserInfo() is dereferenced directly, so it must return non-null.
     */
    @SuppressLint("ResourceType")
    public void setData(String resImage,String contenName){
        setDialogImageUrl(resImage);
        setContentName(contenName);
        String headUrl = UserManager.getInstance().getPictureUrl();
        int resHead = UserManager.getInstance().getAvatarResId("parent",UserManager.getInstance().getUserInfo().getUserid());
        setContent(getStrRelationName(),String.format(mContext.getResources().getString(R.string.reward_course ),contenName));
        loadResImage(resImage);
        loadHeadImage(headUrl,resHead);
    }
}
