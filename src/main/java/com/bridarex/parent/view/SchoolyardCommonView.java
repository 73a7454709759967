/*
 * An empty-state panel stacked vertically: an icon, a title, a content text and an optional
 * clickable text, filled from resource ids. The constructor reads the ids from XML with fallbacks,
 * inflates the merge layout, then writes the ids into the views. Zero stands for "not set"
 * throughout. A tap on the click text reaches a listener that can be registered at any time.
 */
package com.bridarex.parent.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.StringUtils2;

public class SchoolyardCommonView extends LinearLayout {
    private int icon;
    private int strTitle;
    private int strContent;
    private int strClick;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvClick;
    private ClickBottomListener mClickListener;
    private ImageView imIcon;
    private float icon_margin;

    public SchoolyardCommonView(Context context) {
        this(context, null);
    }

    public SchoolyardCommonView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SchoolyardCommonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        initView(context);
        initData();
    }

    /**
     * Stores the id only; the views are filled from these fields in initData, which runs in the
     * constructor, so a later call does not change what is shown.
     */
    public void setIcon(@DrawableRes int resourceId) {
        this.icon = resourceId;
    }

    public void setStrContent(@StringRes int resourceId) {
        this.strContent = resourceId;
    }

    public void setStrTitle(@StringRes int resourceId) {
        this.strTitle = resourceId;
    }

    public void setStrClick(@StringRes int resourceId) {
        this.strClick = resourceId;
    }

    private void initAttrs(Context context, @Nullable AttributeSet attrs) {
        TypedArray tya = context.obtainStyledAttributes(attrs, R.styleable.SchoolyardCommonView);
        // Fallback ids give a default icon, title and content, while the click text defaults to 0
        // and so stays hidden.
        icon = tya.getResourceId(2, R.drawable.icon_school_nobaby);
        strTitle = tya.getResourceId(0, R.string.no_baby);
        strContent = tya.getResourceId(1, R.string.xy_no_baby_tip_new);
        strClick = tya.getResourceId(3, 0);
        icon_margin = tya.getDimension(5, 0);
        tya.recycle();
        // The dimension read at index 5 becomes top padding, pushing the content down from the
        // panel's top edge.
        setPadding(0, (int) icon_margin, 0, 0);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundColor(getResources().getColor(R.color.white));
    }


    private void initView(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Attaches to this view, so findViewById below searches the panel's own children.
        mInflater.inflate(R.layout.merge_schoolyard_view, this, true);
        imIcon = (ImageView) findViewById(R.id.icon_view_id);
        tvTitle = (TextView) findViewById(R.id.title_view_id);
        tvContent = (TextView) findViewById(R.id.content_view_id);
        tvClick = (TextView) findViewById(R.id.click_view_id);
        // Resolves the content id directly, so strContent must name a real string resource at this
        // point.
        String tip = context.getResources().getString(strContent);
        if (!StringUtils2.isBlank(tip)) {
            // The space is the screen width minus 60dp. On a 1080px screen at density 3 that is
            // 900px, and text measuring 950px would wrap, so it is left-aligned; text that fits on
            // one line is centered.
            int with = DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 60f);
            // Measured with the content view's paint before any text is set, so the layout's text
            // size decides the result.
            int size = (int) tvContent.getPaint().measureText(tip);
            if (with > size) {
                tvContent.setGravity(Gravity.CENTER);
            } else {
                tvContent.setGravity(Gravity.LEFT);
            }
        }
    }

    private void initData() {
        if (icon != 0) {
            imIcon.setImageResource(icon);
        }
        if (strTitle != 0) {
            tvTitle.setText(strTitle);
        }
        if (strContent != 0) {
            tvContent.setText(strContent);
        }
        // The click text occupies layout only when an id was given.
        if (strClick != 0) {
            tvClick.setVisibility(View.VISIBLE);
            tvClick.setText(strClick);
        } else {
            tvClick.setVisibility(View.GONE);
        }
        tvClick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set after construction; with
                // none set, taps do nothing.
                if (mClickListener != null) {
                    mClickListener.clickButton();
                }
            }
        });
    }

    public interface ClickBottomListener {
        void clickButton();
    }

    public void setClickBottomListener(ClickBottomListener listener) {
        this.mClickListener = listener;
    }
}
