/*
 * A view that draws a progress strip along its top edge: a grey outline, filled from the left in
 * green, or in red after a failure. A percentage or a failure message is centred below the strip.
 * progress and max have synchronized accessors, and the setters and reset() call postInvalidate,
 * so they can be called off the UI thread.
 */
package com.ui.base.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.bridarex.R;
import com.elraro.util.DensityUtil;
import com.elraro.util.KBBApplication;

public class ProgressBarHomeLoad extends View {
	
	//边框的默认颜色
	private static final int COLOR_ROUND = Color.parseColor("#E4E4E4");
	
	//进度的默认颜色
	private static final int COLOR_PROGRESS = Color.parseColor("#FF55D301");
	
	//加载失败的默认颜色
	private static final int COLOR_FAIL = Color.parseColor("#FFFF2C2D");
	
	// 字体的大小
	private static final int TEXTSIZE = DensityUtil.dipToPx(KBBApplication.getInstance(), 20.0F);
	
	//高度默认的大小
	private static final int HEIGHT_PROGRESS = DensityUtil.dipToPx(KBBApplication.getInstance(), 10.0F);
	
	// 边框的宽度
	private static final float ROUNDWIDTH = DensityUtil.dipToPx(KBBApplication.getInstance(), 2.0F);
	
	// 当前进度
	private int progress;
	
	// 最大进度
	private int max;
	
	// 是否加载失败
	private boolean mFail;
	
	// 画笔
	private Paint mPaint;

	public ProgressBarHomeLoad(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		max = 100;
		progress = 0;
		mFail = false;
		mPaint = new Paint();
	}

	public ProgressBarHomeLoad(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * @param fail
	 */
	public void setFail(boolean fail)
	{
	    this.mFail = fail;
	    this.postInvalidate();
	}
	
	public void reset()
	{
	    mFail = false;
        progress = 0;
        this.postInvalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		mPaint.setColor(COLOR_ROUND);
		mPaint.setStyle(Paint.Style.STROKE);// 设置画笔的风格-->空心
		mPaint.setStrokeWidth(ROUNDWIDTH);// 设置空心的边框宽度
		mPaint.setAntiAlias(true); //抗锯齿

		// The outline is 10dp tall but never more than half the view height; for example, a view
		// 16px tall gives an 8px outline.
		int processHeight = HEIGHT_PROGRESS;
		if (getHeight() / 2 < HEIGHT_PROGRESS) {
			processHeight = getHeight() / 2;
		}

		canvas.drawRect(0, 0, getWidth(), processHeight, mPaint);

		mPaint.setColor(mFail ? COLOR_FAIL : COLOR_PROGRESS);
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE); //实心
		mPaint.setAntiAlias(true); // 设置抗锯齿

		// The fill width is width*progress/max in integer math, and a max of 0 draws no fill; for
		// example, width 300, progress 40 and max 100 give a 120px fill.
		canvas.drawRect(0, 0, max > 0 ? getWidth() * progress / max : 0, HEIGHT_PROGRESS, mPaint);

		mPaint.setTextSize(TEXTSIZE); // 设置字体的大小
		// Drops the 2dp stroke width, so the text is not thickened by FILL_AND_STROKE.
		mPaint.setStrokeWidth(0);
		mPaint.setTypeface(Typeface.DEFAULT);// 设置字体的样式

		String text = progress + " %";
		if (mFail)
		{
		    text = getContext().getResources().getString(R.string.home_load_fail);
		}
		float textWidth = mPaint.measureText(text);// 测量字体宽度，使文字水平居中

		// The text baseline sits TEXTSIZE plus 10px below the outline, which places the text under
		// the strip.
		canvas.drawText(text, (getWidth() - textWidth) / 2, processHeight + TEXTSIZE + 10, mPaint); // 画出进度百分比或失败提示

	}

	public synchronized int getMax() {
		return max;
	}

	public synchronized void setMax(int max) {
		// Zero is accepted, and onDraw then draws no fill.
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}

	public synchronized int getProgress() {
		return progress;
	}

	public synchronized void setProgress(int progress) {

		// Negative values are ignored and values above max are clamped; for example, 150 with max
		// 100 stores 100.
		if (progress < 0) {
			return;
		}

		if (progress > max) {
			progress = max;
		}
		if (progress <= max) {
			this.progress = progress;
			postInvalidate();
		}

	}
}
