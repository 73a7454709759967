/*
 * A custom Toolbar that inflates a fixed layout with left, center and right slots, each holding an
 * image and a text view, plus an optional bottom line. The constructor reads the toolbarView XML
 * attributes once, then pushes them into the child views through the same private helpers the
 * public chained setters use. Every helper resolves its target through getView, which maps a
 * ViewType to one of the six bound child fields. Clicks on any child are routed through this
 * view's onClick to the registered OnToolBarClickListener, tagged with the matching ViewType.
 */
package com.quatevex.ui.uibase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevex.ui.uibase.R;
import com.quatevex.ui.uibase.inter.OnToolBarClickListener;
import com.quatevex.ui.uibase.utils.DisplayUtils;

/**
 * 标题栏样式
 */
public class ToolBarView extends Toolbar implements View.OnClickListener {

    /**
     * Inner Toolbar found in the inflated layout; the XML backgroundColor attribute is applied to
     * it, not to this outer view.
     */
    private Toolbar mToolBar;

    private ImageView mLeftIb;
    private TextView mLeftTv;
    private TextView mCenterTv;
    private ImageView mCenterIb;
    private ImageView mRightIb;
    private TextView mRightTv;

    /**
     * Null until setToolBarClickListener is called; while null, clicks on the child views are
     * ignored.
     */
    private OnToolBarClickListener mListener;

    /**
     * Divider under the bar, switched between VISIBLE and GONE by showLine.
     */
    private View mBottomLine;

    public ToolBarView(Context context) {
        this(context, null);
    }

    public ToolBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Order matters here: the layout is inflated and the children bound before any attribute is
     * applied, because every helper dereferences the child fields.
     */
    private void initView(Context context, AttributeSet attrs) {
        // With attachToRoot true, inflate returns this view itself as the root, so findById
        // searches among this view's own inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_toolbar, this, true);
        //获取view属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.toolbarView);
        // Child lookup happens only inside this branch; every step below relies on findById having
        // run first.
        if (typedArray != null) {
            //绑定id
            findById(view);

            // -1 is the marker for an image attribute that was not set, checked before each
            // setImageView call below.
            int leftImgId = typedArray.getResourceId(R.styleable.toolbarView_leftImageView, -1);
            int centerImgId = typedArray.getResourceId(R.styleable.toolbarView_centerImageView, -1);
            int rightImgId = typedArray.getResourceId(R.styleable.toolbarView_rightImageView, -1);

            // One pressed-state background resource, shared by several clickable children when
            // given.
            int clickBg = typedArray.getResourceId(R.styleable.toolbarView_clickPressedBg, -1);

            // Defaults to 0, which as an ARGB int is fully transparent, so a bar without this
            // attribute gets a transparent inner background.
            int toolBarBackgroundRes = typedArray.getColor(R.styleable.toolbarView_backgroundColor, 0);

            // Text is resolved in two steps: a non-empty string from getString wins, otherwise a
            // resource id on the same attribute is loaded; with neither, setText is never called
            // for that slot.
            String leftText = typedArray.getString(R.styleable.toolbarView_leftText);
            int leftTextRes = typedArray.getResourceId(R.styleable.toolbarView_leftText, -1);
            // hasValue records whether a color was given, since opaque white (#FFFFFFFF) is also
            // -1 as an int. Without the attribute, the layout's own text color stays in place.
            // The same applies to the center and right colors.
            int leftTextColor = typedArray.getColor(R.styleable.toolbarView_leftTextColor, -1);
            boolean hasLeftTextColor = typedArray.hasValue(R.styleable.toolbarView_leftTextColor);
            // The size is in pixels, from the attribute or from the 15sp default converted to
            // pixels, which is why it is later applied with COMPLEX_UNIT_PX.
            int leftTextSize = typedArray.getDimensionPixelSize(R.styleable.toolbarView_leftTextSize, DisplayUtils.spToPx(getContext(), 15.0F));

            String centerText = typedArray.getString(R.styleable.toolbarView_centerText);
            int centerTextRes = typedArray.getResourceId(R.styleable.toolbarView_centerText, -1);
            int centerTextColor = typedArray.getColor(R.styleable.toolbarView_centerTextColor, -1);
            boolean hasCenterTextColor = typedArray.hasValue(R.styleable.toolbarView_centerTextColor);
            int centerTextSize = typedArray.getDimensionPixelSize(R.styleable.toolbarView_centerTextSize,
                    DisplayUtils.spToPx(getContext(), 18.0F));

            String rightText = typedArray.getString(R.styleable.toolbarView_rightText);
            int rightRes = typedArray.getResourceId(R.styleable.toolbarView_rightText, -1);
            int rightTextColor = typedArray.getColor(R.styleable.toolbarView_rightTextColor, -1);
            boolean hasRightTextColor = typedArray.hasValue(R.styleable.toolbarView_rightTextColor);
            int rightTextSize = typedArray.getDimensionPixelSize(R.styleable.toolbarView_rightTextSize,
                    DisplayUtils.spToPx(getContext(), 15.0F));

            // Without the attribute the bottom line is hidden.
            boolean showLine = typedArray.getBoolean(R.styleable.toolbarView_showBottomLine, false);

            /**
             * 释放内存
             */
            typedArray.recycle();
            /**
             * 设置背景
             */
            mToolBar.setBackgroundColor(toolBarBackgroundRes);

            /**
             * 设置下划线
             */
            showLine(showLine);

            /**
             * in the left
             */
            if (leftImgId != -1)
                setImageView(ViewType.LEFT_IMAGE, leftImgId);
            /**
             * in the center
             */
            if (centerImgId != -1)
                setImageView(ViewType.CENTER_IMAGE, centerImgId);
            /**
             * in the right
             */
            if (rightImgId != -1)
                setImageView(ViewType.RIGHT_IMAGE, rightImgId);
            /**
             * left textSize color
             */
            if (!TextUtils.isEmpty(leftText))
                setText(ViewType.LEFT_TEXT, leftText);
            else if (leftTextRes != -1)
                setText(ViewType.LEFT_TEXT, context.getResources().getString(leftTextRes));

            // The size is applied even when no left text was given, so a later setLeftText keeps
            // this XML or default size.
            setTextPxSize(ViewType.LEFT_TEXT, leftTextSize);
            if (hasLeftTextColor)
                setTextColorInt(ViewType.LEFT_TEXT, leftTextColor);
            /**
             * center textSize color
             */
            if (!TextUtils.isEmpty(centerText))
                setText(ViewType.CENTER_TEXT, centerText);
            else if (centerTextRes != -1)
                setText(ViewType.CENTER_TEXT, context.getResources().getString(centerTextRes));

            // Default center size is 18sp converted to pixels, larger than the 15sp of the left
            // and right texts.
            setTextPxSize(ViewType.CENTER_TEXT, centerTextSize);
            if (hasCenterTextColor)
                setTextColorInt(ViewType.CENTER_TEXT, centerTextColor);

            /**
             * right textSize color
             */
            if (!TextUtils.isEmpty(rightText))
                setText(ViewType.RIGHT_TEXT, rightText);
            else if (rightRes != -1)
                setText(ViewType.RIGHT_TEXT, context.getResources().getString(rightRes));

            setTextPxSize(ViewType.RIGHT_TEXT, rightTextSize);
            if (hasRightTextColor)
                setTextColorInt(ViewType.RIGHT_TEXT, rightTextColor);

            /**
             * 设置view点击背景
             */
            if (clickBg != -1) {
                // The pressed background goes on all three images but only on the left and right
                // texts; the center text keeps its layout background.
                setClickImageViewBg(ViewType.LEFT_IMAGE, clickBg);
                setClickImageViewBg(ViewType.RIGHT_IMAGE, clickBg);
                setClickImageViewBg(ViewType.CENTER_IMAGE, clickBg);

                setClickTextBg(ViewType.LEFT_TEXT, clickBg);
                setClickTextBg(ViewType.RIGHT_TEXT, clickBg);
            }
        }
    }

    /**
     * Binds all seven child views and makes this view the click listener of all six content views,
     * which is how onClick receives their clicks.
     */
    private void findById(View view) {
        mToolBar = (Toolbar) view.findViewById(R.id.toolbar);

        mLeftIb = (ImageView) view.findViewById(R.id.ib_left);
        mLeftTv = (TextView) view.findViewById(R.id.tv_left);

        mCenterIb = (ImageView) view.findViewById(R.id.ib_center);
        mCenterTv = (TextView) view.findViewById(R.id.tv_center);

        mRightIb = (ImageView) view.findViewById(R.id.ib_right);
        mRightTv = (TextView) view.findViewById(R.id.tv_right);

        mBottomLine = view.findViewById(R.id.bottom_line);

        mLeftIb.setOnClickListener(this);
        mLeftTv.setOnClickListener(this);

        mCenterTv.setOnClickListener(this);
        mCenterIb.setOnClickListener(this);

        mRightIb.setOnClickListener(this);
        mRightTv.setOnClickListener(this);
    }

    /**
     * GONE removes the line from layout as well as hiding it, so the bar's measured height shrinks
     * by the line.
     */
    private void showLine(boolean isShow) {
        mBottomLine.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Uses pixel units because callers pass values from getDimensionPixelSize; the public size
     * setters use a different unit.
     */
    private void setTextPxSize(ViewType type, int textSize) {
        ((TextView) getView(type)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }


    /**
     * Applies to this outer view, whereas the XML backgroundColor goes to the inner mToolBar, so
     * the two paths set different views.
     */
    public ToolBarView setToolBarBackgroundResource(@DrawableRes int resId) {
        setBackgroundResource(resId);
        return this;
    }

    /**
     * Takes a color resource id, resolves it to an ARGB int and sets it on this outer view, not on
     * mToolBar.
     */
    public ToolBarView setToolBarBackgroundColor(@ColorRes int resId) {
        setBackgroundColor(getResourcesColor(resId));
        return this;
    }

    /**
     * Converts a color resource id to the ARGB int that setBackgroundColor and setTextColor
     * expect.
     */
    @ColorInt
    private int getResourcesColor(@ColorRes int resId) {
        return getResources().getColor(resId);
    }

    /**
     * Setting an image also makes the slot visible, so assigning content is enough to show it.
     */
    private void setImageView(ViewType viewType, int resId) {
        ImageView imageView = (ImageView) getView(viewType);
        imageView.setVisibility(VISIBLE);
        imageView.setImageResource(resId);
    }

    /**
     * Public so callers can give any of the image slots a pressed-state background after
     * construction.
     */
    public void setClickImageViewBg(ViewType viewType, @DrawableRes int resId) {
        ImageView imageView = (ImageView) getView(viewType);
        imageView.setBackgroundResource(resId);
    }

    public void setClickTextBg(ViewType viewType, @DrawableRes int resId) {
        TextView textView = (TextView) getView(viewType);
        textView.setBackgroundResource(resId);
    }

    /**
     * Like setImageView, it forces the view visible, so assigning text shows a text slot even if
     * it was hidden.
     */
    private void setText(ViewType viewType, CharSequence text) {
        TextView textView = (TextView) getView(viewType);
        textView.setVisibility(VISIBLE);
        textView.setText(text);
    }

    /**
     * 设置View显示
     *
     * @param isVisible 是否显示
     * @param types     要设置的View
     * @return 当前ToolBarView
     */
    public ToolBarView setToolBarViewVisible(boolean isVisible, ViewType... types) {
        // Each listed type is handled separately; an empty varargs call changes nothing and still
        // returns this. Example: setToolBarViewVisible(false, LEFT_TEXT, RIGHT_IMAGE) hides
        // exactly those two views with GONE.
        for (ViewType viewType : types) {
            switch (viewType) {
                case LEFT_TEXT:
                    setLeftTextVisible(isVisible);
                    break;
                case LEFT_IMAGE:
                    setLeftImageVisible(isVisible);
                    break;
                case RIGHT_TEXT:
                    setRightTextVisible(isVisible);
                    break;
                case RIGHT_IMAGE:
                    setRightImageVisible(isVisible);
                    break;
                case CENTER_TEXT:
                    setCenterTextVisible(isVisible);
                    break;
                case CENTER_IMAGE:
                    setCenterImageVisible(isVisible);
                    break;
                default:
                    break;
            }
        }
        return this;
    }

    /**
     * Maps the clicked child's id back to its ViewType so the listener does not need to know the
     * layout ids; ids other than the six bound children fall through every branch.
     */
    @Override
    public void onClick(View v) {
        if (mListener != null) {
            int vId = v.getId();

            if (vId == R.id.tv_left)
                mListener.onClickToolBarView(v, ViewType.LEFT_TEXT);
            else if (vId == R.id.ib_left)
                mListener.onClickToolBarView(v, ViewType.LEFT_IMAGE);
            else if (vId == R.id.tv_center)
                mListener.onClickToolBarView(v, ViewType.CENTER_TEXT);
            else if (vId == R.id.ib_center)
                mListener.onClickToolBarView(v, ViewType.CENTER_IMAGE);
            else if (vId == R.id.tv_right)
                mListener.onClickToolBarView(v, ViewType.RIGHT_TEXT);
            else if (vId == R.id.ib_right)
                mListener.onClickToolBarView(v, ViewType.RIGHT_IMAGE);
        }
    }

    /**
     * These getters hand out the child views directly, so changes made through them bypass the
     * helpers, for example the visibility that setText forces.
     */
    public TextView getLeftText() {
        return mLeftTv;
    }

    public ImageView getLeftImage() {
        return mLeftIb;
    }

    public TextView getCenterText() {
        return mCenterTv;
    }

    public ImageView getCenterImage() {
        return mCenterIb;
    }

    public TextView getRightText() {
        return mRightTv;
    }

    public ImageView getRightImage() {
        return mRightIb;
    }

    /**
     * All public setters return this so calls can be chained after construction.
     */
    public ToolBarView setLeftTextVisible(boolean isVisible) {
        setVisible(ViewType.LEFT_TEXT, isVisible);
        return this;
    }

    public ToolBarView setLeftTextPadding(int left, int top, int right, int bottom) {
        setTextPadding(ViewType.LEFT_TEXT, left, top, right, bottom);
        return this;
    }

    public ToolBarView setLeftImagePadding(int left, int top, int right, int bottom) {
        setImagePadding(ViewType.LEFT_IMAGE, left, top, right, bottom);
        return this;
    }

    public ToolBarView setLeftImageVisible(boolean isVisible) {
        setVisible(ViewType.LEFT_IMAGE, isVisible);
        return this;
    }

    public ToolBarView setCenterTextPadding(int left, int top, int right, int bottom) {
        setTextPadding(ViewType.CENTER_TEXT, left, top, right, bottom);
        return this;
    }

    public ToolBarView setCenterTextVisible(boolean isVisible) {
        setVisible(ViewType.CENTER_TEXT, isVisible);
        return this;
    }

    public ToolBarView setCenterImageVisible(boolean isVisible) {
        setVisible(ViewType.CENTER_IMAGE, isVisible);
        return this;
    }

    public ToolBarView setCenterImagePadding(int left, int top, int right, int bottom) {
        setImagePadding(ViewType.CENTER_IMAGE, left, top, right, bottom);
        return this;
    }

    public ToolBarView setRightTextVisible(boolean isVisible) {
        setVisible(ViewType.RIGHT_TEXT, isVisible);
        return this;
    }

    public ToolBarView setRightTextPadding(int left, int top, int right, int bottom) {
        setTextPadding(ViewType.RIGHT_TEXT, left, top, right, bottom);
        return this;
    }

    public ToolBarView setRightImageVisible(boolean isVisible) {
        setVisible(ViewType.RIGHT_IMAGE, isVisible);
        return this;
    }

    public ToolBarView setRightImagePadding(int left, int top, int right, int bottom) {
        setImagePadding(ViewType.RIGHT_IMAGE, left, top, right, bottom);
        return this;
    }

    /**
     * Hidden views use GONE, so neighbouring slots can take up the freed space.
     */
    private void setVisible(ViewType viewType, boolean isVisible) {
        getView(viewType).setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * TextView.setTextSize(float) interprets the value in sp, unlike setTextPxSize, so
     * setLeftTextSize(15) gives 15sp while the XML path passes a pixel count.
     */
    private void setTextSize(ViewType viewType, int size) {
        ((TextView) getView(viewType)).setTextSize(size);
    }

    private void setTextPadding(ViewType viewType, int left, int top, int right, int bottom) {
        ((TextView) getView(viewType)).setPadding(left, top, right, bottom);
    }

    private void setImagePadding(ViewType viewType, int left, int top, int right, int bottom) {
        ((ImageView) getView(viewType)).setPadding(left, top, right, bottom);
    }

    /**
     * Takes a color resource id and converts it before delegating, while setTextColorInt takes an
     * already resolved ARGB int.
     */
    private void setTextColor(ViewType viewType, @ColorRes int resId) {
        setTextColorInt(viewType, getResourcesColor(resId));
    }

    private void setTextColorInt(ViewType viewType, @ColorInt int resId) {
        ((TextView) getView(viewType)).setTextColor(resId);
    }

    /**
     * Single mapping from ViewType to child view used by every helper; each of the six current
     * constants has its own case, so the default branch, which returns a new unattached View, is
     * reached only if a constant is added without a case here.
     */
    private View getView(ViewType viewType) {
        View view = null;
        switch (viewType) {
            case LEFT_TEXT:
                view = mLeftTv;
                break;

            case LEFT_IMAGE:
                view = mLeftIb;
                break;

            case RIGHT_TEXT:
                view = mRightTv;
                break;

            case RIGHT_IMAGE:
                view = mRightIb;
                break;

            case CENTER_TEXT:
                view = mCenterTv;
                break;

            case CENTER_IMAGE:
                view = mCenterIb;
                break;

            default:
                view = new View(getContext());
                break;
        }
        return view;
    }

    public ToolBarView setLeftTextSize(int size) {
        setTextSize(ViewType.LEFT_TEXT, size);
        return this;
    }

    public ToolBarView setLeftTextColor(@ColorRes int color) {
        setTextColor(ViewType.LEFT_TEXT, color);
        return this;
    }

    /**
     * Uses getText, which returns a CharSequence and keeps any styling in the string resource,
     * whereas the XML path loads the resource with getString.
     */
    public ToolBarView setLeftText(@StringRes int resId) {
        setLeftText(getContext().getResources().getText(resId));
        return this;
    }

    public ToolBarView setLeftText(CharSequence text) {
        setText(ViewType.LEFT_TEXT, text);
        return this;
    }

    /**
     * Replaces any earlier listener; passing null turns click forwarding off.
     */
    public ToolBarView setToolBarClickListener(OnToolBarClickListener listener) {
        this.mListener = listener;
        return this;
    }

    public ToolBarView setCenterText(@StringRes int resId) {
        setCenterText(getContext().getResources().getText(resId));
        return this;
    }

    public ToolBarView setCenterText(CharSequence text) {
        setText(ViewType.CENTER_TEXT, text);
        return this;
    }

    public ToolBarView setCenterTextSize(int size) {
        setTextSize(ViewType.CENTER_TEXT, size);
        return this;
    }

    public ToolBarView setCenterTextColor(@ColorRes int color) {
        setTextColor(ViewType.CENTER_TEXT, color);
        return this;
    }

    public ToolBarView setRightText(@StringRes int resId) {
        setRightText(getContext().getResources().getText(resId));
        return this;
    }

    public ToolBarView setRightText(CharSequence text) {
        setText(ViewType.RIGHT_TEXT, text);
        return this;
    }

    public ToolBarView setRightTextSize(int size) {
        setTextSize(ViewType.RIGHT_TEXT, size);
        return this;
    }

    public ToolBarView setRightTextColor(@ColorRes int color) {
        setTextColor(ViewType.RIGHT_TEXT, color);
        return this;
    }

    /**
     * Same as the other image setters: it sets the drawable and also makes the left image visible.
     */
    public ToolBarView setLefImage(@DrawableRes int resId) {
        setImageView(ViewType.LEFT_IMAGE, resId);
        return this;
    }

    public ToolBarView setCenterImage(@DrawableRes int resId) {
        setImageView(ViewType.CENTER_IMAGE, resId);
        return this;
    }

    public ToolBarView setRightImage(@DrawableRes int resId) {
        setImageView(ViewType.RIGHT_IMAGE, resId);
        return this;
    }

    /**
     * Public wrapper so the bottom line can be toggled after construction, with the same GONE
     * behaviour as the XML attribute.
     */
    public ToolBarView showBottomLine(boolean isShow) {
        showLine(isShow);
        return this;
    }



    /**
     * 表示view类型
     */
    public enum ViewType {
        /**
         * Adding a constant needs matching cases in getView, onClick and setToolBarViewVisible,
         * because each switches on these values.
         */
        LEFT_TEXT, LEFT_IMAGE, CENTER_TEXT, CENTER_IMAGE, RIGHT_TEXT, RIGHT_IMAGE
    }

    public enum ToolBarBg {
        BLUE, WHITE
    }

}
