/*
 * A reusable list-row widget that inflates a fixed layout of left icon, left text, right text and
 * icon, an activity icon, a red tip badge and an underline, and holds references to each child.
 * The constructor first inflates the children and then applies the XML attributes, because the
 * attribute handling writes straight into those child views. After construction, the
 * IItemTextLayout setters change the same views at runtime. Image views are made visible only when
 * a non-null drawable arrives, and nothing here hides them again.
 */
package com.bridarex.parent.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.inter.IItemTextLayout;
import com.calvorix.view.tab.widget.MsgView;

/**
 * @组件说明:封装各个Item样式
 */
public class ItemLineTextLayout extends RelativeLayout implements IItemTextLayout {
    private ImageView ivLeftImage;
    private ImageView ivActivity;
    private TextView tvLeftText;
    private TextView tvRightText;
    private ImageView ivRightImage;
    private View underLine;
    private MsgView tvRedTip;
    /**
     * Package-private; click listeners go to this inner root rather than to the widget itself.
     */
    RelativeLayout rlRootLayout;
    private FrameLayout flRightLayout;

    /**
     * Fallbacks handed to the TypedArray getters in switchStyle. An attribute missing from the XML
     * never reaches switchStyle, so its view keeps the layout's own value rather than these.
     */
    private int DEFAULT_LEFT_SIZE = 16;
    private int DEFAULT_RIGHT_SIZE = 16;
    private int DEFAULT_LEFT_IMAGE_SIZE = 20;
    private int DEFAULT_RIGHT_IMAGE_SIZE = 20;
    private int DEFAULT_LEFT_COLOR = Color.parseColor("#666666");
    private int DEFAULT_RIGHT_COLOR = Color.parseColor("#999999");
    private int DEFAULT_TIP_COLOR = Color.parseColor("#fe0a5a");
    private int DEFAULT_TIP_TEXT_COLOR = Color.parseColor("#ffffff");

    /**
     * These hold the last values read from XML only; the runtime setters change the views but
     * never update these fields.
     */
    private int mLeftImageSize;
    private float mLeftTextSize;
    private float mRightTextSize;
    private int mLeftTextColor;
    private int mRightTextColor;
    private int mTipTextColor;
    private boolean isVisiableLine;
    private Drawable mLeftDrawable;
    private Drawable mRightDrawable;
    private String mRightText;
    private String mLeftText;
    private String mTipText;
    private Drawable mActivtyDrawable;

    public ItemLineTextLayout(Context context) {
        this(context, null);
    }

    public ItemLineTextLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemLineTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must precede initAttrs, since switchStyle dereferences the child views that initView
        // looks up.
        initView(context);
        initAttrs(context, attrs);
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout as children, so the returned view is
        // this widget and the lookups search its subtree.
        View view = inflate(context, R.layout.layout_line_item, this);
        rlRootLayout = (RelativeLayout) view.findViewById(R.id.rootLayout);
        ivLeftImage = (ImageView) view.findViewById(R.id.iv_lefticon);
        ivActivity = (ImageView) view.findViewById(R.id.iv_activity);
        tvLeftText = (TextView) view.findViewById(R.id.tv_lefttext);
        flRightLayout = (FrameLayout) view.findViewById(R.id.rightlayout);
        ivRightImage = (ImageView) view.findViewById(R.id.iv_righticon);
        tvRightText = (TextView) view.findViewById(R.id.tv_righttext);
        underLine = view.findViewById(R.id.underline);
        tvRedTip = (MsgView) view.findViewById(R.id.tv_tip);
    }

    public void setOnItemClickListener(OnClickListener listener) {
        // Clicks are registered on the inner root layout, so taps anywhere over it reach the
        // listener.
        rlRootLayout.setOnClickListener(listener);

    }

    /**
     * 初始化属性
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        // The loop visits only the attributes that actually carry a value, and the array must be
        // recycled after the last read.
        TypedArray tya = context.obtainStyledAttributes(attrs, R.styleable.ItemLineTextLayout);
        int count = tya.getIndexCount();
        for (int i = 0; i < count; i++) {
            int index = tya.getIndex(i);
            switchStyle(index, tya);
        }
        tya.recycle();

    }

    /**
     * Each case number is an attribute's position in the generated ItemLineTextLayout styleable
     * array, so the numbers must match that array; adding or renaming an attribute there can shift
     * them and route values to the wrong view.
     */
    private void switchStyle(int index, TypedArray ta) {
        switch (index) {
            case 2:
                mLeftText = ta.getString(index);
                // A null or empty string becomes "", so the left text is cleared rather than left
                // at the layout's text.
                tvLeftText.setText(TextUtils.isEmpty(mLeftText) ? "" : mLeftText);
                break;
            case 5:
                mLeftTextSize = ta.getFloat(index, DEFAULT_LEFT_SIZE);
                // TextView.setTextSize(float) treats the value as sp, so 16 gives 16sp.
                tvLeftText.setTextSize(mLeftTextSize);
                break;
            case 7:
                mLeftTextColor = ta.getColor(index, DEFAULT_LEFT_COLOR);
                tvLeftText.setTextColor(mLeftTextColor);
                break;
            case 8:
                // getDimension returns pixels, and the 8.0F fallback is already in pixels. The
                // value becomes the left margin of the left text.
                int paddingleft = (int) ta.getDimension(index, 8.0F);
                // The cast relies on the child sitting directly in a RelativeLayout, since
                // LayoutParams here resolves to RelativeLayout.LayoutParams.
                LayoutParams paramPaddingleft = (LayoutParams) tvLeftText.getLayoutParams();
                paramPaddingleft.leftMargin = paddingleft;
                tvLeftText.setLayoutParams(paramPaddingleft);
                break;
            case 3:
                mLeftDrawable = ta.getDrawable(index);
                if (mLeftDrawable != null) {
                    ivLeftImage.setImageDrawable(mLeftDrawable);
                    ivLeftImage.setVisibility(View.VISIBLE);
                }
                break;
            case 10:
                // One pixel value sets both width and height, so the left icon stays square.
                mLeftImageSize = (int) ta.getDimension(index, DEFAULT_LEFT_IMAGE_SIZE);
                LayoutParams param = (LayoutParams) ivLeftImage.getLayoutParams();
                param.width = mLeftImageSize;
                param.height = mLeftImageSize;
                ivLeftImage.setLayoutParams(param);
                break;
            case 0:
                mRightText = ta.getString(index);
                // Setting the right text does not change its visibility; that is decided
                // separately by case 9.
                tvRightText.setText(TextUtils.isEmpty(mRightText) ? "" : mRightText);
                break;
            case 4:
                mRightTextSize = ta.getFloat(index, DEFAULT_RIGHT_SIZE);
                tvRightText.setTextSize(mRightTextSize);
                break;
            case 1:
                mRightDrawable = ta.getDrawable(index);
                if (mRightDrawable != null) {
                    ivRightImage.setImageDrawable(mRightDrawable);
                    ivRightImage.setVisibility(View.VISIBLE);
                }
                break;
            case 6:
                mRightTextColor = ta.getColor(index, DEFAULT_RIGHT_COLOR);
                tvRightText.setTextColor(mRightTextColor);
                break;
            case 9:
                // The right text is shown only when this flag is true and is otherwise removed
                // from layout.
                boolean visiableText = ta.getBoolean(index, false);
                tvRightText.setVisibility(visiableText ? View.VISIBLE : View.GONE);
                break;
            case 11:
                // A missing or unreadable value keeps the underline visible.
                isVisiableLine = ta.getBoolean(index, true);
                underLine.setVisibility(isVisiableLine ? View.VISIBLE : View.GONE);
                break;
            case 12:
                // Pixel inset of the underline from the left; the fallback is no inset.
                int marginleft = (int) ta.getDimension(index, 0);
                LayoutParams paramMarginleft = (LayoutParams) underLine.getLayoutParams();
                paramMarginleft.leftMargin = marginleft;
                underLine.setLayoutParams(paramMarginleft);
                break;
            case 13:
                boolean visiable = ta.getBoolean(index, false);
                tvRedTip.setVisibility(visiable ? View.VISIBLE : View.GONE);
                break;
            case 14:
                int bgcolor = ta.getColor(index, DEFAULT_TIP_COLOR);
                // Replaces the badge's whole background with a flat color.
                tvRedTip.setBackgroundColor(bgcolor);
                break;
            case 15:
                mTipText = ta.getString(index);
                tvRedTip.setText(TextUtils.isEmpty(mTipText) ? "" : mTipText);
                break;
            case 16:
                mTipTextColor = ta.getColor(index, DEFAULT_TIP_TEXT_COLOR);
                tvRedTip.setTextColor(mTipTextColor);
                break;
            case 17:
                mActivtyDrawable = ta.getDrawable(index);
                if (mActivtyDrawable != null) {
                    ivActivity.setImageDrawable(mActivtyDrawable);
                    ivActivity.setVisibility(View.VISIBLE);
                }

                break;
        }
    }

    @Override
    public void setLeftText(String text) {
        // Null or empty input clears the text but leaves it visible.
        tvLeftText.setText(TextUtils.isEmpty(text) ? "" : text);
    }

    @Override
    public void setRightText(String text) {
        // Unlike the left text, empty input hides the right text with GONE instead of clearing it.
        if (!TextUtils.isEmpty(text)) {
            tvRightText.setText(text);
            tvRightText.setVisibility(View.VISIBLE);
        } else
            tvRightText.setVisibility(View.GONE);
    }

    @Override
    public void setLeftTextColor(int color) {
        // The argument is a color resource id, which is resolved through Resources.getColor.
        tvLeftText.setTextColor(getResources().getColor(color));
    }

    @Override
    public void setRightTextColor(int color) {
        tvRightText.setTextColor(getResources().getColor(color));
    }

    @Override
    public void setLeftImageDrawable(Drawable drawable) {
        // A null drawable is ignored, so an icon shown earlier stays on screen.
        if (drawable != null) {
            ivLeftImage.setImageDrawable(drawable);
            ivLeftImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setRightImageDrawable(Drawable drawable) {
        if (drawable != null) {
            ivRightImage.setImageDrawable(drawable);
            ivRightImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setTipText(String text) {
        // Empty text leaves the badge as it was; hiding it needs setTipVisiable(false).
        if (!TextUtils.isEmpty(text)) {
            tvRedTip.setText(text);
            tvRedTip.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setTipBgColor(int color) {
       // Takes a raw color value, whereas setTipTextColor takes a resource id. Both calls also
       // force the badge visible.
       tvRedTip.setBackgroundColor(color);
        tvRedTip.setVisibility(VISIBLE);
    }

    @Override
    public void setTipTextColor(int color) {
        tvRedTip.setTextColor(getResources().getColor(color));
        tvRedTip.setVisibility(VISIBLE);
    }

    @Override
    public void setTipVisiable(boolean visiable) {
        tvRedTip.setVisibility(visiable?VISIBLE:GONE);
    }

    @Override
    public void setActivityDrawable(Drawable drawable) {
        if (drawable != null) {
            ivActivity.setImageDrawable(drawable);
            ivActivity.setVisibility(View.VISIBLE);
        }
    }
}
