/*
 * Rotates a view about the Y axis from a start angle to an end angle around a fixed pivot, while
 * moving it along the camera's Z axis for depth. Each frame builds its matrix with the Camera
 * created in initialize, so initialize must run before applyTransformation. The first perspective
 * entry of that matrix is divided by the screen density read in the constructor.
 */
package com.bridarex.widget;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {
	//定义动画开始的角度
	private final float startDegrees;
	//定义动画结束的角度;
	private final float endDegrees;
	//定义动画center的坐标
	private final float pivotX;
	private final float pivotY;
	//定义动画的深度
	private final float depth;
	//定义是否需要反转
	private final boolean reverse;
	private Camera camera;
	ContextThemeWrapper context;
	float density = 1;
	//动画的构造函数，做一些初始化工作
	public FlipAnimation(ContextThemeWrapper context,float fromDegrees, float toDegrees, float pivotX, float pivotY,
						 float depth, boolean reverse) {
		this.context = context;
		startDegrees = fromDegrees;
		endDegrees = toDegrees;
		//动画的中心X
		this.pivotX = pivotX;
		//动画的中心Y
		this.pivotY = pivotY;
		//动画的深度
		this.depth = depth;
		//是否反转
		this.reverse = reverse;
		density = context.getResources().getDisplayMetrics().density;
		Log.e("scale",density+"");
	}
	//动画初始化的时候被调用，一般在这里做一些准备工作
	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		//创建一个三维的Camera
		camera = new Camera();
	}
	//每一帧都会调用这个方法，这个方法就是做动画的主要方法
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		float fromDegrees = startDegrees;
		//确定旋转角度
		float degrees = fromDegrees + ((endDegrees - fromDegrees) * interpolatedTime);
		final float centerX = pivotX;
		final float centerY = pivotY;
		final Camera camera = this.camera;
		final Matrix matrix = t.getMatrix();

		camera.save();
		// With reverse, the Z offset grows from 0 to depth over the animation; without it, the
		// offset shrinks from depth to 0.
		if (reverse) {
			//设置距离摄像机的位置
			camera.translate(0, 0, depth * interpolatedTime);
		} else {
			camera.translate(0, 0, depth * (1 - interpolatedTime));
		}
		//实现旋转的关键函数，从开始角度旋转到结束的角度
		camera.rotateY(degrees);
		//给matrix填充上值
		camera.getMatrix(matrix);
		// restore returns the camera to the state saved above, so translation and rotation do not
		// build up across frames.
		camera.restore();
		// Index 6 of the 3x3 value array is the first perspective entry; at density 2 it is
		// halved.
		float[] mValues = {0, 0, 0, 0, 0, 0, 0, 0, 0,};
		//将Matrix对应数组上的值复制到mValues
		matrix.getValues(mValues);
		//按屏幕密度修正透视值
		mValues[6] /= density;
		matrix.setValues(mValues);
		//以中心点为旋转中心
		matrix.preTranslate(-centerX, -centerY);
		// The pre and post translates move (pivotX, pivotY) to the origin and back, because the
		// camera matrix rotates about the origin.
		matrix.postTranslate(centerX, centerY);
	}
}
