/*
 * Draws a circular progress ring with its value as centred text. setProgress stores a value and
 * invalidates. On its first pass without setSize, onDraw takes the view's size. It then draws a
 * grey background circle and a blue arc from the top, proportional to the percent, and text sized
 * by computeTextSize to fit the square inside the ring. Negative values are status codes shown as
 * two text lines instead of a number.
 */
package com.bridarex.widget;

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

public class CircleProgress extends View
{
	//定义变量
	private Context mContext = null;
	private int mWidth = 0; //边长即直径
	private int mHeight = 0; //高度
	private int mProgress = -1;//进度
	private int mLineWidth = 10; //圆环线宽
	private Rect mTextRect = null;//文字绘制区域
	private int mTextMargin = 0; //文字间隔
	private int mTextWidth = 0; //字体宽度
	private int mTextHeight = 0; //字体高度
	private int mBackGroundColor = 0x88CCCCCC; //圆环背景色
	private int mForeGroundColor = 0xCC00B6F8; //圆环前景色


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

	//设置大小
	public void setSize(int w,int h){
		// This takes effect on the next draw only. mTextMargin is set only in onDraw's first-pass
		// branch, so it stays 0 when this method supplies the width.
		mWidth = w;
		mHeight = h;
	}

	//设置进度
	public void setProgress(int p)
	{
		mProgress = p;
		invalidate();//刷新
	}

	//重绘
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		//如果为空相当于第一次
		if(0 == mWidth){
			mWidth  = getWidth();
			mHeight = getHeight();
			mTextMargin =mWidth/10;
		}

		//计算文字区域
		//两个文字居中，需要根据mTextMargin计算中部位置
		double tmspan = (mWidth/2-mLineWidth)/Math.sqrt((double)2);
		mTextRect = new Rect(mWidth/2-(int)tmspan,
				mHeight/2-(int)tmspan,
				mWidth/2+(int)tmspan,
				mHeight/2+(int)tmspan);

		//画背景
		Paint paint = new Paint();
		paint.setColor(mBackGroundColor);//颜色
		paint.setStyle(Paint.Style.STROKE);//画圆
		paint.setStrokeWidth(mLineWidth);//线宽
		paint.setAntiAlias(true);
		canvas.drawCircle(mWidth/2,mHeight/2,mWidth/2-mLineWidth, paint);

		//画前景百分比
		RectF oval = new RectF(mLineWidth,
				mLineWidth,
				mWidth-mLineWidth,
				mHeight-mLineWidth);
		paint.setColor(mForeGroundColor);//颜色
		// The sweep is an integer percent of 360, starting at -90 (the top) and running clockwise;
		// 25 gives 90 degrees, and negative codes draw no arc.
		canvas.drawArc(oval,-90,Math.max(mProgress,0)*360/100,false,paint);

		//画文字 同步计算mTextWidth和mTextHeight的值
		int size = computeTextSize(mProgress);
		Paint paint2 = new Paint(); //设置画笔
		paint2.setColor(mForeGroundColor);
		paint2.setTextSize(size);
		paint2.setAntiAlias(true);//抗锯齿

		Log.d("home", "mProgress:"+mProgress);

		if(mProgress < 0)
		{
			String firstLine = "";
			String secondLine = "";
			// Only -1, -2, -3 and -5 have texts; any other negative, such as -4, draws two empty
			// strings.
			if(-1 == mProgress)
			{
				firstLine = mContext.getString(R.string.cirprogress_request);
				secondLine = mContext.getString(R.string.cirprogress_photo);
			}
			else if(-2 == mProgress)
			{
				firstLine = mContext.getString(R.string.cirprogress_wait);
				secondLine = mContext.getString(R.string.cirprogress_download);
			}
			else if(-3 == mProgress)
			{
				firstLine = mContext.getString(R.string.cirprogress_start);
				secondLine = mContext.getString(R.string.cirprogress_download);
			}
			else if(-5 == mProgress)
			{
				firstLine = mContext.getString(R.string.cirprogress_download);
				secondLine = mContext.getString(R.string.cirprogress_fail);
			}

			// Both lines are centred horizontally using the sample string's width from
			// computeTextSize. The block of two lines plus mTextMargin is centred vertically.
			canvas.drawText(firstLine,
					mTextRect.left + (mTextRect.width() - mTextWidth)/2,
					mTextRect.top +  mTextHeight + (mTextRect.height() - mTextHeight*2 - mTextMargin)/2,
					paint2);
			canvas.drawText(secondLine,
					mTextRect.left + (mTextRect.width() - mTextWidth)/2,
					mTextRect.top + mTextHeight*2 + (mTextRect.height() - mTextHeight*2 - mTextMargin)/2 + mTextMargin,
					paint2);
		}
		else
		{
			// Values below 10 are padded to two digits, matching the "10" that computeTextSize
			// measures for them.
			if(mProgress >= 10)
				canvas.drawText(String.valueOf(mProgress),
						mTextRect.left + (mTextRect.width() - mTextWidth)/2,
						mTextRect.top +  mTextHeight + (mTextRect.height() - mTextHeight)/2,
						paint2);
			else
				canvas.drawText("0"+String.valueOf(mProgress),
						mTextRect.left + (mTextRect.width() - mTextWidth)/2,
						mTextRect.top +  mTextHeight + (mTextRect.height() - mTextHeight)/2,
						paint2);
		}
	}

	/**
	 * 根据进度计算字体大小
	 * @param progress 进度，负数表示各种状态
	 */
	private int computeTextSize(int progress) {
		int textSize = 0; //最大的字体
		String realStr = String.valueOf(progress);
		int w = mTextRect.width();
		int h = mTextRect.height();
		if(progress < 0)
		{
			// A status shows two lines, so the sample is a resource string and the height budget
			// is half the rect minus the margin.
			realStr = mContext.getString(R.string.cirprogress_test);
			h = mTextRect.height()/2-mTextMargin;
		}else if(progress < 10){
			realStr = String.valueOf(10);
		}

		Paint paint = new Paint();
		//从小到大逐个尝试字体大小
		for (int i = 0; i < 100; i++) {
			paint.setTextSize(i);
			int textWidth = (int) (paint.measureText(realStr));
			Paint.FontMetrics fm = paint.getFontMetrics();
			int textHeight = (int) Math.ceil(fm.ascent = fm.descent);
			if (textWidth >= w || textHeight >= h) {
				break;
			}
			textSize = i;//最大的字体
			mTextWidth = textWidth;
			mTextHeight = textHeight * 3;
		}

		return textSize;

	}

	// dp转px
	public int dip2px(float dpValue) {
		final float scale = getContext().getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 + 0.5 = 5px.
		return (int) (dpValue * scale + 0.5f);
	}

}
