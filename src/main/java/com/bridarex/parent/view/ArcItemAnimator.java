/*
 * Lays RecyclerView items along a circular arc and fades them near the parent's edges. applyToView
 * shifts each item down by its distance from the parent's horizontal center, then sets alpha from
 * how close the item sits to either edge.
 */
package com.bridarex.parent.view;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quatevex.common.utils.DisplayUtils2;

public class ArcItemAnimator implements ItemViewMode{
	
	private int radius = 800;
	private float baseY = 460;
	//渐现效果开始于 子view滑动到结束边缘指定距离时
	private boolean fadeFromStart = false;
	private int fadeDistance = DisplayUtils2.scaleDp(54);

	/**
	 * Also sets baseY to 440, replacing the field's 460.
	 */
	public ArcItemAnimator(int radius){
		this.radius = radius;
		baseY = 440;
	}
	public void setFadeFromStart(boolean fadeFromStart){
		this.fadeFromStart = fadeFromStart;
	}

	@Override
	public void applyToView(View itemView, int position, RecyclerView parent) {

		float centerXView = (float) itemView.getWidth() * 0.5f;
		float centerXParent = (float) parent.getWidth() * 0.5f;
		float translationXToCenter = centerXParent - centerXView - itemView.getX();

		//按圆弧计算子view的纵向偏移
		int y = (int) Math.sqrt(Math.pow(radius,2) - Math.pow(translationXToCenter,2));
		// Example: radius 800 with the item's center 300px from the parent's center gives y = 741
		// and circleY = 59, so translationY = 440 - 59 = 381.
		int circleY = radius - y;
		ViewCompat.setTranslationY(itemView, baseY - circleY);

		float fraction = 0;
		if(itemView.getRight()<fadeDistance){
			float f = fadeDistance - itemView.getRight()*1.0f;
			// This reduces to right / fadeDistance; for example, fadeDistance 100 and right 40
			// give 0.4.
			fraction = 1 - f/fadeDistance;
		}else if(parent.getWidth() - itemView.getRight() < fadeDistance ){
			float currentX = fadeFromStart ? itemView.getRight() : itemView.getX();
			if((parent.getWidth() - currentX) < 0){
				fraction = 0;
			}else{
				float f = (parent.getWidth() - currentX)*1.0f;
				fraction = f/fadeDistance;
			}
		}else{
			fraction = 1.0f;
		}

		if(fraction < 0) fraction = 0;
		ViewCompat.setAlpha(itemView,fraction);

	}

}
