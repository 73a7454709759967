/*
 * Switches a sibling content view between loading, content, empty and error displays inside a
 * FrameLayout. The loading, empty and error parts are inflated from one layout resource, and their
 * text views are styled from XML attributes. Each part can be replaced with a custom layout. The
 * content view is looked up by id in the parent when the layout is attached, and is dropped when
 * it is detached. Each public show method records a state and calls the four private Impl methods
 * to set the visibility of every part. The loading bar's visibility callback shows or hides the
 * loading text.
 */
package com.elraro.ui.component;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elraro.core.R;

public class LceLayout extends FrameLayout implements
		ContentLoadingProgressBar.OnVisibleChangeListener {
	/**
	 * These are the state codes kept in mState; the only one read back is STATE_LOADING, by
	 * isShowingLoading.
	 */
	private static final int STATE_IDLE = 0;
	private static final int STATE_LOADING = 1;
	private static final int STATE_CONTENT = 2;
	private static final int STATE_ERROR = 3;
	private static final int STATE_EMPTY = 4;

	private int mState = STATE_IDLE;
	/**
	 * Id of the content view, found through the parent view rather than among this layout's own
	 * children.
	 */
	private int mContentId;
	/**
	 * Cached content view. It is null until attached and cleared on detach, and regetContentView
	 * refills it on demand.
	 */
	private View mContentView;
	private int mCustomEmptyLayoutId;
	private int mCustomErrorLayoutId;
	private int mCustomLoadingLayoutId;
	private float mDefaultTextSize;
	private ColorStateList mDefaultTextColor;
	private int mEmptyTextAppearance;
	private int mLoadingTextAppearance;
	private int mErrorTextAppearance;
	/**
	 * Set by the matching setXxxView method. Once true, the Impl method only toggles the wrap's
	 * visibility and skips setting text and images.
	 */
	private boolean mUseCustomEmpty;
	private boolean mUseCustomError;
	private boolean mUseCustomLoading;
	private ContentLoadingProgressBar mLoadingBar;
	private LinearLayout mLoadingLayout;
	private FrameLayout mEmptyLayout;
	private FrameLayout mErrorLayout;
	private ColorStateList mEmptyTextColor;
	private ColorStateList mErrorTextColor;
	private ColorStateList mLoadingTextColor;
	private String mErrorText;
	private int mErrorImageRes;
	private TextView mErrorTxv;
	private TextView mEmptyTxv;
	private TextView mLoadingTxv;
	private String mEmptyText;
	private int mEmptyImageRes;
	private String mLoadingText;
	private OnClickListener mOnErrorClickListener;
	private Drawable mLoadingProgressDrawable;
	private Drawable mLoadingIndeterminateDrawable;

	public LceLayout(Context context) {
		this(context, null);
	}

	public LceLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LceLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	/**
	 * Forwards both style arguments to the API 21 FrameLayout constructor; init receives only the
	 * style attribute.
	 */
	@TargetApi(value = 21)
	public LceLayout(Context paramContext, AttributeSet paramAttributeSet,
			int paramInt1, int paramInt2) {
		super(paramContext, paramAttributeSet, paramInt1, paramInt2);
		init(paramContext, paramAttributeSet, paramInt1);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		// Values come from the XML attributes first, then from the theme attribute given as
		// defStyle. A lookup that finds nothing yields 0 or null.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.LceLayout, defStyle, 0);
		mContentId = a.getResourceId(R.styleable.LceLayout_content_id, 0);
		// Read in pixels; 0 keeps the inflated layout's text size because of the > 0 check below.
		mDefaultTextSize = a.getDimensionPixelSize(
				R.styleable.LceLayout_default_textSize, 0);
		mDefaultTextColor = a
				.getColorStateList(R.styleable.LceLayout_default_textColor);
		mLoadingProgressDrawable = a
				.getDrawable(R.styleable.LceLayout_loading_progress_drawable);
		mLoadingIndeterminateDrawable = a
				.getDrawable(R.styleable.LceLayout_loading_indeterminate_drawable);
		mCustomEmptyLayoutId = a.getResourceId(
				R.styleable.LceLayout_empty_layout, 0);
		mCustomErrorLayoutId = a.getResourceId(
				R.styleable.LceLayout_error_layout, 0);
		mCustomLoadingLayoutId = a.getResourceId(
				R.styleable.LceLayout_loading_layout, 0);
		mLoadingText = a.getString(R.styleable.LceLayout_loading_text);
		mLoadingTextColor = a
				.getColorStateList(R.styleable.LceLayout_loading_textColor);
		// Each part's text color falls back to the shared default color, which can itself be null,
		// in which case no color is applied.
		if (mLoadingTextColor == null)
			mLoadingTextColor = mDefaultTextColor;
		mEmptyTextColor = a
				.getColorStateList(R.styleable.LceLayout_empty_textColor);
		if (mEmptyTextColor == null)
			mEmptyTextColor = mDefaultTextColor;
		mErrorTextColor = a
				.getColorStateList(R.styleable.LceLayout_error_textColor);
		if (mErrorTextColor == null)
			mErrorTextColor = mDefaultTextColor;
		mLoadingTextAppearance = a.getResourceId(
				R.styleable.LceLayout_loading_textAppearance, 0);
		mErrorTextAppearance = a.getResourceId(
				R.styleable.LceLayout_error_textAppearance, 0);
		mEmptyTextAppearance = a.getResourceId(
				R.styleable.LceLayout_empty_textAppearance, 0);
		mEmptyText = a.getString(R.styleable.LceLayout_empty_text);
		mErrorText = a.getString(R.styleable.LceLayout_error_text);
		mEmptyImageRes = a.getResourceId(R.styleable.LceLayout_empty_image, 0);
		mErrorImageRes = a.getResourceId(R.styleable.LceLayout_error_image, 0);
		// Recycled only after the last read, since a TypedArray must not be used once recycled.
		a.recycle();

		// The three parts become children of this layout, so the lookups below find them by id.
		inflate(context, R.layout.loading_content_error, this);
		mLoadingBar = (ContentLoadingProgressBar) findViewById(R.id.lce_loading);
		mLoadingBar.setOnVisibleChangeListener(this);
		if (mLoadingProgressDrawable != null)
			mLoadingBar.setProgressDrawable(mLoadingProgressDrawable);
		if (mLoadingIndeterminateDrawable != null)
			mLoadingBar.setIndeterminateDrawable(mLoadingIndeterminateDrawable);
		mLoadingLayout = (LinearLayout) findViewById(R.id.lce_loading_wrap);
		mLoadingTxv = (TextView) findViewById(R.id.lce_loading_txt);
		mEmptyLayout = (FrameLayout) findViewById(R.id.lce_empty_wrap);
		mErrorLayout = (FrameLayout) findViewById(R.id.lce_error_wrap);
		mErrorTxv = (TextView) findViewById(R.id.lce_error);
		mEmptyTxv = (TextView) findViewById(R.id.lce_empty);
		// Text size is applied before the text appearances, so an appearance that sets a size
		// overrides it. Colors are applied last and override both.
		if (mDefaultTextSize > 0) {
			mLoadingTxv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					mDefaultTextSize);
			mErrorTxv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultTextSize);
			mEmptyTxv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultTextSize);
		}
		if (mLoadingTextAppearance != 0)
			mLoadingTxv.setTextAppearance(getContext(),
					mLoadingTextAppearance);
		if (mEmptyTextAppearance != 0)
			mEmptyTxv.setTextAppearance(getContext(),
					mEmptyTextAppearance);
		if (mErrorTextAppearance != 0)
			mErrorTxv.setTextAppearance(getContext(),
					mErrorTextAppearance);
		if (mLoadingTextColor != null)
			mLoadingTxv.setTextColor(mLoadingTextColor);
		if (mEmptyTextColor != null)
			mEmptyTxv.setTextColor(mEmptyTextColor);
		if (mErrorTextColor != null)
			mErrorTxv.setTextColor(mErrorTextColor);
		// Custom layouts are applied after all styling; each one clears its wrap's existing
		// children before adding itself.
		if (mCustomEmptyLayoutId != 0)
			setEmptyView(mCustomEmptyLayoutId);
		if (mCustomErrorLayoutId != 0)
			setErrorView(mCustomErrorLayoutId);
		if (mCustomLoadingLayoutId != 0)
			setLoadingView(mCustomLoadingLayoutId);
	}

	/**
	 * The listener goes on the whole error wrap, so clicks still work when a custom error layout
	 * has replaced the default children.
	 */
	public void setOnErrorClickListener(OnClickListener onClickListener) {
		mOnErrorClickListener = onClickListener;
		mErrorLayout.setOnClickListener(onClickListener);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The content view belongs to the parent, which is only present once attached; a cached
		// view is kept and not looked up again.
		regetContentView();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Dropped so a detached layout holds no reference into the parent; the view is looked up
		// again on the next attach or show call.
		mContentView = null;
	}

	/**
	 * Only records the state; no visibility changes here.
	 */
	public void setState(int state) {
		mState = state;
	}

	private void regetContentView() {
		// A missing id leaves mContentView null, and showContentImpl then skips the content view.
		if (mContentView == null)
			mContentView = ((View) getParent()).findViewById(mContentId);
	}

	/**
	 * Inflated with attachToRoot false, so the wrap supplies the LayoutParams, and then added by
	 * hand. The view is forced visible because the wrap decides whether it shows.
	 */
	public void setLoadingView(int layoutResId) {
		mUseCustomLoading = true;
		mLoadingLayout.removeAllViews();
		View view = LayoutInflater.from(getContext()).inflate(layoutResId,
				mLoadingLayout, false);
		view.setVisibility(View.VISIBLE);
		mLoadingLayout.addView(view);
	}

	public void setEmptyView(int layoutResId) {
		mUseCustomEmpty = true;
		mEmptyLayout.removeAllViews();
		View view = LayoutInflater.from(getContext()).inflate(layoutResId,
				mEmptyLayout, false);
		view.setVisibility(View.VISIBLE);
		mEmptyLayout.addView(view);
	}

	public void setErrorView(int layoutResId) {
		mUseCustomError = true;
		mErrorLayout.removeAllViews();
		View view = LayoutInflater.from(getContext()).inflate(layoutResId,
				mErrorLayout, false);
		view.setVisibility(View.VISIBLE);
		mErrorLayout.addView(view);
	}

	/**
	 * Passing image 0 and null text makes showEmptyImpl fall back to the XML empty_image and
	 * empty_text.
	 */
	public void showEmpty() {
		showEmpty(0, null);
	}

	public void showEmpty(int textResId) {
		showEmpty(0, getResources().getString(textResId));
	}

	public void showEmpty(String text) {
		showEmpty(0, text);
	}

	public void showEmpty(int imageResId, int textResId) {
		showEmpty(imageResId, getResources().getString(textResId));
	}

	/**
	 * Unlike loading, the empty state leaves the content view visible next to the empty layout.
	 */
	public void showEmpty(int imageResId, String text) {
		setState(STATE_EMPTY);
		showContentImpl(true);
		showEmptyImpl(true, imageResId, text);
		showLoadingImpl(false, null);
		showErrorImpl(false, 0, null);
	}

	private void showEmptyImpl(boolean show, int imageResId, String text) {
		mEmptyLayout.setVisibility(show ? View.VISIBLE : View.GONE);
		// Text and image are set only for the default layout and only when showing. An empty text
		// falls back to mEmptyText. With imageResId 0 and no XML image, the top drawable is
		// cleared.
		if (!mUseCustomEmpty && show) {
			if (TextUtils.isEmpty(text))
				text = mEmptyText;
			mEmptyTxv.setText(text);
			if (imageResId == 0)
				imageResId = mEmptyImageRes;
			mEmptyTxv.setCompoundDrawablesWithIntrinsicBounds(0, imageResId, 0,
					0);
		}
	}

	public void showContent() {
		setState(STATE_CONTENT);
		showContentImpl(true);
		showLoadingImpl(false, null);
		showErrorImpl(false, 0, null);
		showEmptyImpl(false, 0, null);
	}

	private void showContentImpl(boolean show) {
		regetContentView();
		if (mContentView != null) {
			mContentView.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	public void showLoading() {
		showLoading(null);
	}

	public void showLoading(String text) {
		setState(STATE_LOADING);
		showContentImpl(false);
		showLoadingImpl(true, text);
		showErrorImpl(false, 0, null);
		showEmptyImpl(false, 0, null);
	}

	private void showLoadingImpl(boolean show, String text) {
		// A custom loading layout toggles the whole wrap. The default path leaves the wrap's
		// visibility alone and shows or hides the bar, whose callback toggles the text. For
		// example, showLoading(null) with loading_text "Loading" shows "Loading".
		if (mUseCustomLoading)
			mLoadingLayout.setVisibility(show ? View.VISIBLE : View.GONE);
		else {
			if (TextUtils.isEmpty(text))
				text = mLoadingText;
			mLoadingTxv.setText(text);
			if (show)
				mLoadingBar.show();
			else
				mLoadingBar.hide();
		}
	}

	/**
	 * True from a showLoading call until any other show method changes mState.
	 */
	public boolean isShowingLoading() {
		return mState == STATE_LOADING;
	}

	/**
	 * Passing true keeps the content view visible while the error layout is shown.
	 */
	public void showError(boolean isShowContent) {
		showError(isShowContent, 0, null);
	}

	public void showError() {
		showError(false, 0, null);
	}

	public void showError(int imageResId, int textResId) {
		showError(false, imageResId, getResources().getString(textResId));
	}

	/**
	 * Resolves the string here, then delegates to showError(String), so the content view is
	 * hidden.
	 */
	public void showError(int textResId) {
		showError(getResources().getString(textResId));
	}

	public void showError(String text) {
		showError(false, 0, text);
	}

	public void showError(boolean isShowContent, int imageResId, String text) {
		// Assigned directly rather than through setState, with the same effect.
		mState = STATE_ERROR;
		showContentImpl(isShowContent);
		showLoadingImpl(false, null);
		showEmptyImpl(false, 0, null);
		showErrorImpl(true, imageResId, text);
	}

	private void showErrorImpl(boolean show, int imageResId, String text) {
		// Mirrors showEmptyImpl: with the default layout, an empty text falls back to mErrorText
		// and image 0 falls back to mErrorImageRes.
		mErrorLayout.setVisibility(show ? View.VISIBLE : View.GONE);
		if (!mUseCustomError && show) {
			if (TextUtils.isEmpty(text))
				text = mErrorText;
			mErrorTxv.setText(text);
			if (imageResId == 0)
				imageResId = mErrorImageRes;
			mErrorTxv.setCompoundDrawablesWithIntrinsicBounds(0, imageResId, 0,
					0);
		}
	}

	@Override
	public void onVisibleChanged(boolean visible) {
		mLoadingTxv.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

}
