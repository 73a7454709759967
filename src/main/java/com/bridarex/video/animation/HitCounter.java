/*
 * Shows a running like count as up to two digit images, next to the sender's relation label and
 * avatar, and pulses the number on each increment. The constructor finds the views under rootView
 * and fills in the label and avatar; increment and hide only change visibility, digits and
 * animation.
 */
package com.bridarex.video.animation;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.widget.CircleImageView;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.bridarex.video.utils.UserInfoUtils;

/**
 * @desc 点赞计数。
 */
public class HitCounter {
    private View hitCountView;
    private ImageView tensImage;
    private ImageView onesImage;
    private View rootView;

    /**
     * Starts at 0 and stops at 99; hide() leaves it unchanged, so counting resumes from the last
     * total.
     */
    private int count = 0;
    private ScaleAnimation pulseAnimation;

    public HitCounter(Context context, View rootView) {
        this.rootView = rootView;
        hitCountView = this.rootView.findViewById(R.id.hitCount);
        tensImage = (ImageView) this.rootView.findViewById(R.id.ivTen);
        onesImage = (ImageView) this.rootView.findViewById(R.id.ivOne);
        TextView tvSender = (TextView) this.rootView.findViewById(R.id.tvSender);
        tvSender.setText(UserInfoUtils.getRelationLabel());

        CircleImageView header = (CircleImageView) this.rootView.findViewById(R.id.header);
        ImageLoader.displayImage(new ValueHolder(context),
                header, UserInfoUtils.getUserPictureUrl(), R.drawable.chat_default_avatar_parent);
    }

    /**
     * Indexed by digit value, so the entry at position n is the image for n.
     */
    private int[] digitDrawables = {
            R.drawable.w_0, R.drawable.w_1, R.drawable.w_2,
            R.drawable.w_3, R.drawable.w_4, R.drawable.w_5,
            R.drawable.w_6, R.drawable.w_7, R.drawable.w_8,
            R.drawable.w_9};

    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    public void increment() {
        // At 99 the call does nothing: the view is not shown again and no pulse plays.
        if (count < 99) {
            rootView.setVisibility(View.VISIBLE);

            count++;

            if (count < 10) {
                tensImage.setVisibility(View.GONE);
                // Single digit: only the ones image shows, e.g. count 7 uses index 7.
                onesImage.setBackgroundResource(digitDrawables[count]);
            } else if (count >= 10 && count < 100) {
                tensImage.setVisibility(View.VISIBLE);
                // Two digits: 37 shows index 3 in the tens image and index 7 in the ones image.
                onesImage.setBackgroundResource(digitDrawables[count % 10]);
                tensImage.setBackgroundResource(digitDrawables[(count / 10)]);
            }

            // Restarting the shared animation on each call makes rapid hits pulse the number
            // again.
            hitCountView.startAnimation(getPulseAnimation());
        }
    }

    /**
     * 点赞后放大到1.3倍的缩放动画
     *
     * @return 初始化后的动画，可重复使用
     */
    private ScaleAnimation getPulseAnimation() {
        // Scales to 1.3 about the view's centre (0.5, 0.5 relative to itself) over 500 ms; created
        // once and reused.
        if (pulseAnimation == null) {
            pulseAnimation = new ScaleAnimation(1f, 1.3f, 1f, 1.3f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            pulseAnimation.setDuration(500);
        }
        return pulseAnimation;
    }
}
