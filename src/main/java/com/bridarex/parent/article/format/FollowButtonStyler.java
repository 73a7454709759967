/*
 * Switches a follow button between followed, not-followed and two loading looks. It sets the
 * layout background, the text view's visibility, color and label, and a spinning refresh icon.
 * Callers pass one of the four STATE_ constants; any other value leaves the views untouched.
 */
package com.bridarex.parent.article.format;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridarex.R;
import com.calvorix.view.FontTextView;

public class FollowButtonStyler {

    public final static int STATE_ATTENTIONED = 1;
    public final static int STATE_NOT_ATTENTIONED = 0;
    public final static int STATE_LOADING_WHITE = 2;
    public final static int STATE_LOADING_ATTENTIONED = 3;

    /**
     * Loads a new Animation from resources on each call, so each loading state starts its own
     * instance.
     */
    public static Animation loadRefreshAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.refresh_see_cut_line);
    }


    /**
     * 修改关注按钮样式(内部主要是文字、颜色、背景 变化)
     *
     * @param state 0:未关注   1：已关注  2：loading  3:loading
     */
    public static void applyAttentionState(int state, LinearLayout layout, FontTextView textView, ImageView refreshImageView) {
        switch (state) {
            case STATE_NOT_ATTENTIONED:
                layout.setBackgroundResource(R.drawable.bg_blue_attention);
                // The animation is cleared before the icon is hidden, so a spin started by a
                // loading state stops when a final state is applied.
                refreshImageView.clearAnimation();
                refreshImageView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setTextColor(textView.getResources().getColor(R.color.white));
                textView.setText(textView.getResources().getString(R.string.find_add_attention));
                break;
            case STATE_ATTENTIONED:
                layout.setBackgroundResource(R.drawable.bg_attentioned);
                refreshImageView.clearAnimation();
                refreshImageView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setTextColor(textView.getResources().getColor(R.color.color_bbbbbd));
                textView.setText(textView.getResources().getString(R.string.already_concerned));
                break;
            // Each loading state keeps the background of a final state: STATE_LOADING_WHITE uses
            // the same one as STATE_NOT_ATTENTIONED, and STATE_LOADING_ATTENTIONED the same one as
            // STATE_ATTENTIONED. Only the label swaps for the spinner, with an icon resource
            // chosen for that background.
            case STATE_LOADING_WHITE:
                layout.setBackgroundResource(R.drawable.bg_blue_attention);
                textView.setVisibility(View.GONE);
                refreshImageView.setVisibility(View.VISIBLE);
                refreshImageView.setImageResource(R.drawable.icon_refresh_attention_white);
                refreshImageView.startAnimation(loadRefreshAnimation(layout.getContext()));
                break;
            case STATE_LOADING_ATTENTIONED:
                layout.setBackgroundResource(R.drawable.bg_attentioned);
                textView.setVisibility(View.GONE);
                refreshImageView.setVisibility(View.VISIBLE);
                refreshImageView.setImageResource(R.drawable.ic_refresh_attentioned);
                refreshImageView.startAnimation(loadRefreshAnimation(layout.getContext()));
                break;
        }
    }
}
