/*
 * Shows the sender's label and avatar with a combo counter that counts heart clicks up to 99. Each
 * click makes the panel visible, draws the count with one or two digit images and plays a short
 * pulse; dismiss hides the panel but keeps the count.
 */
package com.bridarex.video.animation;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.video.utils.UserInfoUtils;
import com.bridarex.widget.CircleImageView;

public class SendInfoAnimationHelper {
    private View rootView;
    private View viewHitCount;
    /**
     * The click count shown, from 1 to 99.
     */
    private int curIndex = 0;
    private ImageView ivTen;
    private ImageView ivOne;
    /**
     * Digit images for 0 to 9, looked up by digit value.
     */
    private int[] numResource = new int[]{
            R.drawable.w_0,
            R.drawable.w_1,
            R.drawable.w_2,
            R.drawable.w_3,
            R.drawable.w_4,
            R.drawable.w_5,
            R.drawable.w_6,
            R.drawable.w_7,
            R.drawable.w_8,
            R.drawable.w_9};
    private ScaleAnimation textScaleAnimation;

    public SendInfoAnimationHelper(Context context, View rootView) {
        this.rootView = rootView;
        viewHitCount = rootView.findViewById(R.id.hitCount);
        ivTen = (ImageView) rootView.findViewById(R.id.ivTen);
        ivOne = (ImageView) rootView.findViewById(R.id.ivOne);
        ((TextView) rootView.findViewById(R.id.tvSender)).setText(UserInfoUtils.getRelationLabel());
        //加载头像图片
        Glide.with(context).load(UserInfoUtils.getUserPictureUrl()).placeholder(R.drawable.chat_default_avatar_parent).into((CircleImageView) rootView.findViewById(R.id.header));
    }

    public void dismiss() {
        rootView.setVisibility(View.GONE);
    }

    public void onClickHeart() {
        // At 99 further clicks neither count, show nor pulse the panel.
        if (curIndex < 99) {
            rootView.setVisibility(View.VISIBLE);
            curIndex++;

            // Example: at 7 only the ones image shows digit 7; at 23 the tens image shows 2 and
            // the ones image 3.
            if (curIndex < 10) {
                ivTen.setVisibility(View.GONE);
                ivOne.setBackgroundResource(numResource[curIndex]);
            } else if (curIndex >= 10 && curIndex < 100) {
                ivTen.setVisibility(View.VISIBLE);
                ivOne.setBackgroundResource(numResource[curIndex % 10]);
                ivTen.setBackgroundResource(numResource[curIndex / 10]);
            }
            // The single cached pulse animation is restarted on each click.
            viewHitCount.startAnimation(getScaleAnimation());
        }

    }

    /**
     * Grows to 1.3 times size around the center over 500 ms, built once and reused.
     */
    private ScaleAnimation getScaleAnimation() {
        if (textScaleAnimation == null) {
            textScaleAnimation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
            textScaleAnimation.setDuration(500);
        }
        return textScaleAnimation;
    }
}
