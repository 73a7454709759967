/*
 * Renders a list as one line of clickable spans joined by a separator, showing at most three items
 * until the reader expands it. A SpanFactory supplies each span's text and colors. A
 * LinkMovementMethod subclass follows the finger, highlights the pressed span and passes the final
 * event on so the platform runs the click. A Zan item click goes to the listener, while the expand
 * or collapse text flips mExpand and rebuilds the text from the stored list and factory.
 */
package com.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elraro.entity.Zan;

import java.util.List;

public class ZanTextView extends TextView {
	private OnZanClickListener mClickListener;
	private boolean mExpand;
	/**
	 * The list and factory are kept so a toggle click can rebuild the text without the caller.
	 */
	private List mList;
	private SpanFactory mFactory;

	public ZanTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ZanTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ZanTextView(Context context) {
		super(context);
	}

	public void setOnZanClickListener(OnZanClickListener clickListener){
		mClickListener = clickListener;
	}
	
	/**
	 * Needs mFactory already set by the public overload, since every color and text comes from it.
	 */
	private <T> void setItemList(List<T> list, boolean expand) {
		SpanFactory factory = mFactory;
		// A new handler on each rebuild starts with no pressed span.
		setMovementMethod(new SpanTouchHandler());
		SpannableStringBuilder sb = new SpannableStringBuilder();
		int normalTextColor = factory.getNormalTextColor();
		int selectedTextColor = factory.getSelectedTextColor();
		int normalBgColor = factory.getNormalBgColor();
		int selectedBgColor = factory.getSelectedBgColor();
		int defaultTextColor = factory.getDefaultTextColor();
		// A zero color means unset, so the view keeps its current text color.
		if (defaultTextColor != 0) {
			setTextColor(defaultTextColor);
		}
		int max;
		if(expand){
			max = list.size();
		} else {
			// For example, 5 items collapsed show 3 plus the expand text, and expanded show all 5
			// plus the collapse text. With 3 or fewer items no toggle text is added.
			max = Math.min(3, list.size());
		}
		for (int i = 0; i < max; i++) {
			T t = list.get(i);
			// The separator goes only between items, never before the first one.
			if (sb.length() > 0) {
				sb.append(factory.getSeparator());
			}
			int start = sb.length();
			sb.append(factory.getItemText(t));
			int end = sb.length();
			ZanClickSpan span = new ZanClickSpan(t);
			span.normalBgColor = normalBgColor;
			span.selectedBgColor = selectedBgColor;
			span.normalTextColor = normalTextColor;
			span.selectedTextColor = selectedTextColor;
			// EXCLUSIVE_EXCLUSIVE keeps text appended later at either edge outside this span.
			sb.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if (list.size() > 3) {// 需要支持展开/收缩
			if (expand) {// 收起
				sb.append("   ");
				int start = sb.length();
				String collapse = factory.getCollapseText(list);
				sb.append(collapse);
				int end = sb.length();
				
				// A String value marks this span as the toggle; onClick tells it apart from items
				// by type.
				ZanClickSpan span = new ZanClickSpan(collapse);
				span.selectedBgColor = selectedBgColor;
				// The toggle keeps a zero normal background and draws in the default text color.
				span.normalTextColor = defaultTextColor;
				span.selectedTextColor = defaultTextColor;
				sb.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.2f);
				// 稍微放大一点
				sb.setSpan(sizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {// 未展开，加入展开属性				
				sb.append("   ");
				int start = sb.length();
				String expandStr = factory.getExpandText(list);
				sb.append(expandStr);
				int end = sb.length();
				ZanClickSpan span = new ZanClickSpan(expandStr);
				span.selectedBgColor = selectedBgColor;
				span.normalTextColor = defaultTextColor;
				span.selectedTextColor = defaultTextColor;
				sb.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		sb.append(" ");
		setText(sb);
	}

	public <T> void setItemList(List<T> list, SpanFactory<T> factory) {
		if(list != null){
			mFactory = factory;
			mList = list;
			// A newly supplied list always starts collapsed.
			mExpand = false;
			setItemList(list, false);
		} else {
			// A null list drops the listener and factory and empties the text.
			mClickListener = null;
			mFactory = null;
			setText("");
		}
	}

	public static abstract class SpanFactory<T> {
		public abstract String getSeparator();

		public abstract String getItemText(T t);

		public abstract String getExpandText(List<T> list);

		public abstract String getCollapseText(List<T> list);

		public int getNormalTextColor() {
			return 0;
		};

		public int getSelectedTextColor() {
			return getNormalTextColor();
		}

		public int getDefaultTextColor() {
			return 0;
		}

		public int getSelectedBgColor() {
			// Default pressed background; the normal background of 0 is transparent.
			return 0x33000000;
		};

		public int getNormalBgColor() {
			return 0;
		}
	}

	public static interface OnZanClickListener<T> {
		void onZanClick(T t);
	}

	// 管理点击事件，及相应的点击样式
	private class SpanTouchHandler extends LinkMovementMethod {
		private ZanClickSpan pressedSpan;// 当前点击中的span,用于恢复其点击效果

		@Override
		public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// The span under the finger is remembered and its range selected while it is
				// pressed.
				pressedSpan = findSpan(widget, buffer, event);
				if (pressedSpan != null) {
					pressedSpan.setSelected(true);
					Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan));
				}
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				ZanClickSpan span = findSpan(widget, buffer, event);
				// Leaving the span, including onto a separator where span is null, cancels the
				// press for good.
				if (pressedSpan != null && span != pressedSpan) {// 移出点击区域了
					pressedSpan.setSelected(false);
					pressedSpan = null;// 不再检查此项点击事件
					Selection.removeSelection(buffer);// 清除点击状态
				}
			} else {
				// 消除点击效果 并清除点击状态
				if (pressedSpan != null) {
					// Every other action, such as up or cancel, ends the press. The superclass is
					// only called while a span is still pressed, so it can fire that span's
					// onClick.
					pressedSpan.setSelected(false);
					// 调用一下系统方法处理点击事件
					super.onTouchEvent(widget, buffer, event);
				}
				// 消除点击效果 并清除点击状态
				pressedSpan = null;
				Selection.removeSelection(buffer);
			}
			// The event is always consumed, even when no span was hit.
			return true;// 消费此次输入事件
		}

		private ZanClickSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
			// 获取点击事件的坐标
			int x = (int) event.getX();
			int y = (int) event.getY();
			// 减掉paddingLeft/top，加上偏移量(onDraw时绘制原点有偏移)
			x -= widget.getTotalPaddingLeft();
			y -= widget.getTotalPaddingTop();
			x += widget.getScrollX();
			y += widget.getScrollY();
			Layout layout = widget.getLayout();
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);
			// Offsets inside the separator or padding find no span and return null.
			ZanClickSpan[] spans = buffer.getSpans(off, off, ZanClickSpan.class);

			ZanClickSpan link = null;
			if (spans.length > 0) {
				link = spans[0];
			}
			return link;
		}
	}

	private class ZanClickSpan<T> extends ClickableSpan {
		T value;
		boolean selected;
		int normalTextColor;
		int selectedTextColor;
		int normalBgColor;
		int selectedBgColor;
		public ZanClickSpan(T value) {
			this.value = value;
		}

		@Override
		public void onClick(View widget) {
			// Zan values reach the listener only when one is set. String values toggle expansion,
			// and any other type does nothing.
			if(mClickListener != null && value instanceof Zan){
				mClickListener.onZanClick(value);
			} else if(value instanceof String){
				mExpand = !mExpand;
				setItemList(mList, mExpand);
			}
		}

		public void setSelected(boolean b) {
			selected = b;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(selected ? selectedTextColor : normalTextColor);
			ds.bgColor = selected ? selectedBgColor : normalBgColor;
			ds.setUnderlineText(false);// 去掉下划线
		}
	}
}
