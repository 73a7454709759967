/*
 * Draws a ring whose arc fills clockwise from the top in proportion to a percentage, with the
 * number centred inside it or two lines of status text for negative codes. `setProgress` stores
 * the value and invalidates the view. On the first draw, `onDraw` takes its size from the view
 * unless `setSize` already set it. Each draw derives a square text box inscribed in the ring and
 * asks `computeTextSize` for the largest font that fits. That call also records the measured text
 * width and height that `onDraw` uses to centre the text.
 */
package com.ui.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.bridarex.R;

/**
 * 描述: 显示圆形进度条 常量值的含义:-1代表默认状态 -2代表等待下载 -3代表开始下载 -5代表下载失败 请确保父容器对本view的宽高为1:1
 */
public class CircleProgress extends View {
	private Context mContext = null;
	private int mWidth = 0;
	private int mHeight = 0;
	/**
	 * Starts at -1, so the first draw shows the default status text; 0 to 100 are treated as
	 * percentages.
	 */
	private int mProgress = -1;
	private int mLineWidth = 10;
	private Rect mTextRect = null;
	private int mTextMargin = 0;
	private int mTextWidth = 0;
	private int mTextHeight = 0;
	private int mBackGroundColor = 0x88cccccc;
	private int mForeGroundColor = 0xcc00ff00;

	public CircleProgress(Context context) {
		super(context);
		mContext = context;
	}

	public CircleProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public CircleProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Replaces the size used for drawing. Because `mTextMargin` is set only in the lazy path of
	 * `onDraw`, it stays 0 when a non-zero width is given here first.
	 */
	public void setSize(int width, int height) {
		mWidth = width;
		mHeight = height;
	}

	public void setProgress(int percent) {
		mProgress = percent;
		this.invalidate();
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 先计算宽和高，以及其他一些常用数据
		if (0 == mWidth) {
			mWidth = getWidth();
			mHeight = getHeight();
			mTextMargin = mWidth / 10;
		}
		// Half the side of a square inscribed in the ring's inner circle, which is the radius
		// divided by sqrt 2. For a 200 px width and 10 px line: (100 - 10) / 1.414 gives 63, so
		// the text box spans 37 to 163.
		int radRect = (int) (((double) (mWidth / 2 - mLineWidth)) / Math.sqrt(2f));
		mTextRect = new Rect(mWidth / 2 - radRect, mHeight / 2 - radRect, mWidth / 2 + radRect, mHeight / 2 + radRect);

		// 初始化画笔
		Paint paint = new Paint();
		paint.setColor(mBackGroundColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(mLineWidth);
		paint.setAntiAlias(true);

		// 画背景圆
		canvas.drawCircle(mWidth / 2, mHeight / 2, mWidth / 2 - mLineWidth, paint);
		// 画进度条弧线
		RectF oval = new RectF(mLineWidth, mLineWidth, mWidth - mLineWidth, mHeight - mLineWidth);
		paint.setColor(mForeGroundColor);
		// Integer sweep angle starting at twelve o'clock: 45 percent gives 16200 / 100 = 162
		// degrees. Negative status codes clamp to 0, so no arc is drawn.
		canvas.drawArc(oval, -90, 360 * Math.max(mProgress, 0) / 100, false, paint);

		// 计算字体大小
		int textSize = computeTextSize(mProgress);

		// 画进度数字
		Paint textPaint = new Paint();
		textPaint.setColor(mForeGroundColor);
		textPaint.setTextSize(textSize);
		textPaint.setAntiAlias(true);

		Log.d("home", "mProgress:" + mProgress);
		if (mProgress < 0) {
			String text1 = "";
			String text2 = "";

			// -1代表默认状态
			if (-1 == mProgress) {
				text1 = mContext.getString(R.string.cirprogress_request);
				text2 = mContext.getString(R.string.cirprogress_photo);
			}
			// -2代表等待下载
			else if (-2 == mProgress) {
				text1 = mContext.getString(R.string.cirprogress_wait);
				text2 = mContext.getString(R.string.cirprogress_download);
			}
			// -3代表开始下载
			else if (-3 == mProgress) {
				text1 = mContext.getString(R.string.cirprogress_start);
				text2 = mContext.getString(R.string.cirprogress_download);
			}
			// -5代表下载失败
			else if (-5 == mProgress) {
				text1 = mContext.getString(R.string.cirprogress_download);
				text2 = mContext.getString(R.string.cirprogress_fail);
			}

			// Places two lines vertically centred in the text box with `mTextMargin` between them.
			// Horizontal centring uses `mTextWidth`, measured from a fixed sample string rather
			// than from `text1` or `text2`.
			canvas.drawText(text1, mTextRect.left + (mTextRect.width() - mTextWidth) / 2, mTextRect.top + mTextHeight
					+ ((mTextRect.height() - mTextHeight * 2 - mTextMargin) / 2), textPaint);
			canvas.drawText(text2, mTextRect.left + (mTextRect.width() - mTextWidth) / 2, mTextRect.top
					+ (mTextHeight * 2) + ((mTextRect.height() - mTextHeight * 2 - mTextMargin) / 2) + mTextMargin,
					textPaint);
		} else if (mProgress >= 10) {
			canvas.drawText(String.valueOf(mProgress), mTextRect.left + (mTextRect.width() - mTextWidth) / 2,
					mTextRect.top + mTextHeight + ((mTextRect.height() - mTextHeight) / 2), textPaint);
		} else {
			// Single digits are zero-padded (7 draws "07"), matching the two-digit "10" that
			// `computeTextSize` measures for values below 10.
			canvas.drawText("0" + String.valueOf(mProgress), mTextRect.left + (mTextRect.width() - mTextWidth) / 2,
					mTextRect.top + mTextHeight + ((mTextRect.height() - mTextHeight) / 2), textPaint);
		}

	}

	/**
	 * Tries font sizes 0 to 99 and keeps the last one whose measured width and height both stay
	 * under the limits, storing that size's width and height in `mTextWidth` and `mTextHeight`. It
	 * depends on `mTextRect`, so it must run after `onDraw` has built the rect. For status codes,
	 * the height limit is half the box minus the margin and a fixed sample string is measured.
	 */
	private int computeTextSize(int percent) {
		int size = 0;
		String percentStr = String.valueOf(percent);
		int widthLimit = mTextRect.width();
		int heightLimit = mTextRect.height();

		// 根据各状态，进行相应的宽高设置
		if (percent < 0) {
			heightLimit = mTextRect.height() / 2 - mTextMargin;
			percentStr = mContext.getString(R.string.cirprogress_test);
		} else if (percent < 10) {
			percentStr = String.valueOf(10);
		}

		Paint paint = new Paint();
		for (int i = 0; i < 100; i++) {
			paint.setTextSize(i);
			// 得到单行文字所占的宽高
			int curWidth = (int) (paint.measureText(percentStr));
			Paint.FontMetrics fontMetrics = paint.getFontMetrics();
			fontMetrics.ascent = fontMetrics.descent;
			int curHeight = (int) Math.ceil(fontMetrics.ascent);
			if (curWidth >= widthLimit || curHeight >= heightLimit) {
				break;
			}
			size = i;
			mTextWidth = curWidth;
			mTextHeight = curHeight * 3;
		}
		return size;
	}

	/**
	 * Converts dp to pixels, rounding to the nearest integer: 3 dp at density 1.5 gives 4.5 + 0.5
	 * = 5 px.
	 */
	public int dip2px(float dpValue) {
		final float scale = getContext().getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
