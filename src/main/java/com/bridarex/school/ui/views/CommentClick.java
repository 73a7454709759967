package com.bridarex.school.ui.views;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;

/**
 * The clickable name in a comment row: drawn in the name colour (the pressed background in the
 * text colour) and handing the person id and name to OnClickName when tapped.
 */
public class CommentClick extends ClickableSpanListener {

    private final String personId;
    private final String name;
    private final int textSize;
    private final boolean commenter;
    private OnClickName onClickName;

    public interface OnClickName {
        /**
         * @param commenter true for the name of who wrote the comment, false for the one replied to
         */
        void OnClickName(String personid, String name, boolean commenter);
    }

    private CommentClick(Builder builder) {
        super(builder.nameColor);
        this.personId = builder.personId;
        this.name = builder.name;
        this.textSize = builder.textSize;
        this.commenter = builder.commenter;
        setUnderline(builder.underline);
        setPressedBackgroundColor(builder.textColor);
    }

    public void setOnClickName(OnClickName onClickName) {
        this.onClickName = onClickName;
    }

    @Override
    public void onClick(View widget) {
        if (onClickName != null) {
            onClickName.OnClickName(personId, name, commenter);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        if (textSize > 0) {
            ds.setTextSize(textSize);
        }
    }

    public static class Builder {
        private final Context context;
        private final String personId;
        private final String name;
        private int nameColor;
        private int textColor;
        private int textSize;
        private boolean underline;
        private boolean commenter;

        public Builder(Context context, String personId, String name) {
            this.context = context;
            this.personId = personId;
            this.name = name;
        }

        public Builder setNameColor(int nameColor) {
            this.nameColor = nameColor;
            return this;
        }

        /** The colour behind the name while it is pressed. */
        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        /** @param textSize in sp */
        public Builder setTextSize(int textSize) {
            this.textSize = (int) (textSize * context.getResources().getDisplayMetrics().scaledDensity);
            return this;
        }

        public Builder setUnderline(boolean underline) {
            this.underline = underline;
            return this;
        }

        public Builder setCommenter(boolean commenter) {
            this.commenter = commenter;
            return this;
        }

        public CommentClick build() {
            return new CommentClick(this);
        }
    }
}
