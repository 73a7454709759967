/*
 * A clickable span over a user's nickname in a comment that passes the stored id and nickname to
 * an OnClickName listener and forces its own text size. The Builder collects colour, highlight
 * colour and size, and the private constructor copies them. Any clicks before a listener is set do
 * nothing.
 */
package com.quatevex.subscription.parentschool.ui.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.view.View;

import com.quatevex.common.utils.DensityUtils3;

public class CommentClick extends TouchableSpan
{
    private String userId;
    private String nickname;
    private OnClickName clickListener;
    private int textSize;
    private Context context;

    public interface OnClickName {
        void OnClickName(@NonNull String id, String nick_name);
    }

    private CommentClick(Builder builder) {
        // The normal and pressed colours go to TouchableSpan.
        super(builder.color, builder.highlightColor);
        this.context = builder.context;
        this.userId = builder.userId;
        this.nickname = builder.nickname;
        this.textSize = builder.textSize;
    }

    public void setClickListener(OnClickName clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View widget) {
        if (clickListener != null)
            clickListener.OnClickName(userId, nickname);

    }

    /**
     * After TouchableSpan sets the colours, the paint size is overwritten with textSize. TextPaint
     * sizes are in pixels.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setTextSize(textSize);
    }

    public static class Builder {
        private Context context;
        private String userId;
        private String nickname;
        /**
         * If setTextSize is never called, 16 is used directly as a pixel size. Otherwise the value
         * is whatever DensityUtils3.screenWidth returns for the argument.
         */
        private int textSize = 16;
        private int color;
        private int highlightColor;


        public Builder(Context context, @NonNull String userId, String nickname) {
            this.context = context;
            this.userId = userId;
            this.nickname = nickname;
        }

        public Builder setTextSize(int textSize) {
            // The stored value is the result of the conversion, not the argument. For example, a
            // widget passing 14 stores screenWidth(14).
            this.textSize = DensityUtils3.screenWidth(textSize);
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setHighlightColor(int highlightColor) {
            this.highlightColor = highlightColor;
            return this;
        }

        public CommentClick build() {

            return new CommentClick(this);
        }
    }
}
