/*
 * Static helpers for Android views. They measure list and grid content, resize views through their
 * layout params, set margins, walk view trees to attach click listeners or collect children by
 * class, and convert between coordinate spaces. The list-height helpers build on one another:
 * getListContentHeight sums item heights plus padding, getListViewHeight adds the divider gaps,
 * and fitHeightToContent writes the total into the view's layout params through setViewHeight.
 * measureWrapContent backs getMeasuredHeightOf and getMeasuredWidthOf, and setSizeScaled backs the
 * three scaled-size variants. No mutable state is kept, and the private constructor throws.
 */
package com.calvorix.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ViewUtils {
    /**
     * Fully qualified class name and private field name that getGridVerticalSpacing reads by
     * reflection.
     */
    private static final String GRID_VIEW_CLASS_NAME = "android.widget.GridView";
    private static final String VERTICAL_SPACING_FIELD_NAME = "mVerticalSpacing";

    /**
     * Smoothly scrolls so the item at position sits at the top edge, unless it is already there.
     * The scroll is posted to a Handler and so runs on a later pass of the message loop. new
     * Handler() binds to the calling thread's Looper, so this must be called from a thread that
     * has one, normally the UI thread.
     */
    public static void scrollItemToTop(final AbsListView view, final int position) {
        // if it's already at the top, do nothing
        final View item = getViewAtPosition((AdapterView) view, position);
        // Skips when the visible item's top is exactly 0, or when it is lower but the list cannot
        // scroll further down (direction 1), since scrolling could not lift it. An item that is
        // off screen gives null, and the scroll goes ahead.
        if (item != null && (item.getTop() == 0 || item.getTop() > 0 && !ViewCompat.canScrollVertically(view, 1))) {
            return;
        }
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // smoothScrollToPositionFromTop needs API level 11 or higher, hence the version
                // check.
                if (Build.VERSION.SDK_INT >= 11) {
                    view.smoothScrollToPositionFromTop(position, 0);
                } else
                    view.smoothScrollToPosition(0);
            }
        });
    }

    /**
     * Children are indexed from the first visible position. With the first visible position at 10,
     * position 12 is child 2. A position that is not currently laid out returns null.
     */
    public static View getViewAtPosition(AdapterView view, int position) {
        final int index = position - view.getFirstVisiblePosition();
        if (index < 0 || index >= view.getChildCount())
            return null;

        return view.getChildAt(index);
    }

    /**
     * Looks up the platform dimension status_bar_height by name in the android package.
     * getIdentifier returns 0 when it is absent, and then the result stays 0 pixels.
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        int resourceId = context.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(
                    resourceId);
        }
        return statusBarHeight;
    }

    /**
     * Throws so the class is used only through its static methods; even a reflective call fails
     * with AssertionError.
     */
    private ViewUtils() {
        throw new AssertionError();
    }

    /**
     * Adds one divider per gap between adjacent items to the content height. For example, 4 items
     * of 50px, 8px of total padding and 2px dividers give 200 + 8 + 3 * 2 = 214.
     */
    public static int getListViewHeight(ListView mListView) {
        int totleHeight = getListContentHeight(mListView);
        // 获取子项间分隔符占用的高度
        // for循环加上分隔符的高度
        if (mListView == null)
            return totleHeight;

        // A null list or adapter already made the content height 0, so these early returns yield
        // 0.
        ListAdapter adapter = mListView.getAdapter();
        if (adapter == null)
            return totleHeight;

        int counts = adapter.getCount();
        // There are counts - 1 gaps; the guard stops an empty adapter from subtracting a divider.
        if (counts > 0) {
            int mDividerHeight = (mListView.getDividerHeight() * (counts - 1));
            totleHeight += mDividerHeight;
        }
        return totleHeight;
    }

    /**
     * Reads the spacing from GridView's private field. Any failure is printed and the result stays
     * 0: a missing field, refused access, a null value that fails unboxing, or a non-Integer
     * value.
     */
    public static int getGridVerticalSpacing(GridView gridView) {
        int v = 0;
        try {
            // Resolving GridView itself rather than gridView.getClass() matters: getDeclaredField
            // only sees fields declared on that exact class, so a subclass instance still works.
            Class clazz = Class.forName(GRID_VIEW_CLASS_NAME);
            Field field = clazz.getDeclaredField(VERTICAL_SPACING_FIELD_NAME);
            field.setAccessible(true);
            Object value = field.get(gridView);
            v = (Integer) value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * get height of listview content which is 0 if no data in list
     * This param will consider the list padding
     * But won't consider the dividerHeight
     *
     * @param viewItem
     * @return
     */
    public static int getListContentHeight(AbsListView viewItem) {
        // Returns 0 for a null view or a null adapter. Otherwise the result is the item heights
        // plus top and bottom padding.
        int totalHeight = 0;
        // 获取列表项对应的adapter
        if (viewItem == null)
            return totalHeight;

        ListAdapter adapter = viewItem.getAdapter();
        if (adapter == null)
            return totalHeight;

        // 遍历adapter获取每一个列表项的高度
        final int childrenCount = adapter.getCount();
        // Each item is built fresh through getView with no convertView and then measured. That
        // costs one inflate and one measure per adapter entry, whether or not the entry is
        // visible.
        for (int i = 0; i < childrenCount; i++) {
            // 获取每一个列表项
            View listItem = adapter.getView(i, null, viewItem);
            // ViewGroup items get WRAP_CONTENT params before measuring. measure(0, 0) passes
            // UNSPECIFIED specs of size 0, so each item reports its natural height.
            if (listItem instanceof ViewGroup) {
                listItem.setLayoutParams(new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // 获取列表项的宽和高
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        // 加上padding
        totalHeight += (viewItem.getPaddingTop() + viewItem.getPaddingBottom());
        // Padding is added once after the loop; dividers are not added here, and getListViewHeight
        // adds them.
        return totalHeight;
    }

    /**
     * Writes the height into the view's existing params object in place. A null view is ignored,
     * but a view with no layout params would throw.
     */
    public static void setViewHeight(View listView, int height) {
        if (listView == null)
            return;
        // 获取listview的布局参数
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // 设置高度
        params.height = height;
    }

    /**
     * Java picks this overload when the argument's static type is ListView, so dividers are
     * counted. An argument typed AbsListView, such as a GridView, uses the next overload.
     */
    public static void fitHeightToContent(ListView listView) {
        int height = getListViewHeight(listView);
        setViewHeight(listView, height);
    }

    /**
     * The height here is the sum of every item's height plus padding, with no divider term.
     */
    public static void fitHeightToContent(AbsListView listView) {
        int height = getListContentHeight(listView);
        setViewHeight(listView, height);
    }

    /**
     * Sets the listener on every direct child and recurses only into LinearLayout and
     * RelativeLayout children, including their subclasses. Children of other containers are left
     * untouched, and v itself gets no listener. TextViews are also made non-focusable.
     */
    public static void setClickListenerRecursive(View v, final View.OnClickListener listener) {
        if (v instanceof ViewGroup) {
            ViewGroup viewgroup = ((ViewGroup) v);
            final int childcount = viewgroup.getChildCount();
            for (int f = 0; f < childcount; ++f) {
                View view = viewgroup.getChildAt(f);
                if (view instanceof LinearLayout || view instanceof RelativeLayout) {
                    setClickListenerRecursive(view, listener);
                }
                if (view instanceof TextView) {
                    ((TextView) view).setFocusable(false);
                }
                view.setOnClickListener(listener);
            }
        }
    }

    /**
     * 根据类型查找view满足条件的所有的子view
     *
     * @param view
     * @param classType
     * @param inherit   true,继承的也算，false，只查找该类型的view
     * @param <T>
     * @return
     */
    public static <T extends View> List<T> findChildrenByClass(ViewGroup view, Class<T> classType, boolean inherit) {
        List<T> result = new ArrayList<T>();
        int count = view.getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = view.getChildAt(i);
            Class<? extends View> childClass = child.getClass();
            // When inherit is true, classType and its subclasses match; when it is false, the
            // runtime class must equal classType exactly.
            if ((inherit && classType.isAssignableFrom(childClass)) || (!inherit && childClass == classType)) {
                result.add(classType.cast(child));
            }
            // The search is depth-first in pre-order: a matching ViewGroup is added before its
            // matching descendants. The root view itself is never tested.
            if (child instanceof ViewGroup) {
                result.addAll(findChildrenByClass((ViewGroup) child, classType, inherit));
            }
        }
        return result;
    }

    /**
     * Measures the view against its own layout params and falls back to width x height only when
     * it has none; that fallback is not attached to the view.
     */
    public static void measureWithSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        }
        // With a parent spec of 0 (UNSPECIFIED, size 0), a pixel width becomes EXACTLY that width.
        // MATCH_PARENT and WRAP_CONTENT both become UNSPECIFIED, so the view picks its own width.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        int lpHeight = params.height;
        int childHeightSpec;
        // A positive height is forced with EXACTLY. A height of 0, MATCH_PARENT (-1) or
        // WRAP_CONTENT (-2) falls to UNSPECIFIED, giving the natural height.
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        view.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * Each single-side setter zeroes the other three margins, because setMargins replaces all
     * four.
     */
    public static void setMarginLeft(View v, int val) {
        setMargins(v, val, 0, 0, 0);
    }

    public static void setMarginTop(View v, int val) {
        setMargins(v, 0, val, 0, 0);
    }

    public static void setMarginRight(View v, int val) {
        setMargins(v, 0, 0, val, 0);
    }

    public static void setMarginBottom(View v, int val) {
        setMargins(v, 0, 0, 0, val);
    }

    /**
     * Only views whose params are MarginLayoutParams or a subclass change; other views are left as
     * they are. requestLayout makes the new margins apply on the next layout pass.
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }


    /**
     * Width and height accept pixel sizes or MATCH_PARENT / WRAP_CONTENT and become the new
     * layout's own LinearLayout.LayoutParams.
     */
    public static LinearLayout createLinearLayout(Context context, int orientation, int width, int height) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(width, height);
        layout.setLayoutParams(layoutParam);
        return layout;
    }


    /**
     * Same as createLinearLayout, with gravityValue passed as the third argument of the
     * LinearLayout.LayoutParams constructor.
     */
    public static LinearLayout createLinearLayoutWithGravity(Context context, int orientation, int width, int height, int gravityValue) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(width, height, gravityValue);
        layout.setLayoutParams(layoutParam);
        return layout;
    }

    /**
     * Sets the list height to its items' natural heights plus dividers, without padding, then
     * applies margins of 10 pixels on every side. The list's params must be MarginLayoutParams for
     * the cast below.
     */
    public static void fitListHeightWithMargins(ListView listView) {

        ListAdapter mAdapter = listView.getAdapter();
        if (mAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View mView = mAdapter.getView(i, null, listView);
            mView.measure(0, 0);
            totalHeight += mView.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Math.max keeps an empty adapter at 0 gaps instead of -1, so no divider height is
        // subtracted.
        params.height = totalHeight
                + (listView.getDividerHeight() * Math.max(0, mAdapter.getCount() - 1));

        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
        // Reapplying the params requests a new layout so that the height and margins take effect.
        listView.setLayoutParams(params);
    }

    /**
     * Gives a sensible result only for a fixed pixel height: 100 + 20 gives 120, but a
     * WRAP_CONTENT (-2) height plus 20 becomes 18.
     */
    public static void addHeight(View view, int addHeight) {
        ViewGroup.LayoutParams para;
        para = view.getLayoutParams();
        para.height = para.height + addHeight;
        view.setLayoutParams(para);
    }

    public static void setWidth(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }

    /**
     * Same arithmetic applied to the width; the same caution about MATCH_PARENT and WRAP_CONTENT
     * applies.
     */
    public static void addWidth(View view, int addedWidth) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = params.width + addedWidth;
        view.setLayoutParams(params);
    }

    /**
     * These accessors cast to LinearLayout.LayoutParams, so the layout's params must be of that
     * type, as they are when its parent is a LinearLayout.
     */
    public static int getBottomMargin(LinearLayout layout) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
        return params.bottomMargin;
    }

    public static void setBottomMargin(LinearLayout layout, int bottomMargin) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
        params.bottomMargin = bottomMargin;
        layout.setLayoutParams(params);
    }

    /**
     * Returns the declared height, which may be MATCH_PARENT or WRAP_CONTENT rather than a
     * measured pixel size.
     */
    public static int getLayoutHeight(LinearLayout layout) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
        return params.height;
    }

    /**
     * Sets a collapsed selection, that is the cursor, after the last character: for "abc" the
     * index is 3.
     */
    public static final void moveCursorToEnd(EditText editText) {
        final Editable editable = editText.getEditableText();
        final String content = editable.toString();
        Selection.setSelection(editable, content.length());
    }

    /**
     * Uses the same spec logic as measureWithSize, but the fallback params are MATCH_PARENT x
     * WRAP_CONTENT and are not attached. Returns the same view, which lets the two getters below
     * read its measured size.
     */
    public static final View measureWrapContent(View v) {
        ViewGroup.LayoutParams p = v.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        v.measure(childWidthSpec, childHeightSpec);
        return v;
    }

    /**
     * Runs a fresh measure pass on every call and overwrites the view's previous measured size.
     */
    public static final int getMeasuredHeightOf(View v) {
        return measureWrapContent(v).getMeasuredHeight();
    }

    public static final int getMeasuredWidthOf(View v) {
        return measureWrapContent(v).getMeasuredWidth();
    }

    /**
     * get v's relative rect to root
     * this will locate a child view's 'true' position
     *
     * @param v
     * @param parent
     * @return
     */
    public static final Rect getRelativeRect(View v, View parent) {
        // Both rects come from getGlobalVisibleRect, so they cover only the visible parts.
        // Subtracting the parent's left and top gives parent-relative values: v at (120, 300)
        // inside a parent at (20, 100) yields left 100 and top 200.
        Rect initialRect = new Rect();
        Rect containerRect = new Rect();
        v.getGlobalVisibleRect(initialRect);
        parent.getGlobalVisibleRect(containerRect);
        return new Rect(initialRect.left - containerRect.left, initialRect.top - containerRect.top,
                initialRect.right - containerRect.left, initialRect.bottom - containerRect.top);
    }

    @TargetApi(16)
    public static final void removeGlobalLayoutListener(ViewTreeObserver vto, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (Build.VERSION.SDK_INT < 16) {
            vto.removeGlobalOnLayoutListener(listener);
        } else {
            vto.removeOnGlobalLayoutListener(listener);
        }
    }

    /**
     * The int cast truncates toward zero: 300 x 0.5 gives 150, and 101 x 0.5 gives 50. Existing
     * params are edited in place; otherwise plain ViewGroup.LayoutParams are created.
     * setLayoutParams applies them either way.
     */
    public static void setSizeScaled(View view, float scaleXValue, float scaleYValue, Point originalSize) {
        int w = (int) (originalSize.x * scaleXValue);
        int h = (int) (originalSize.y * scaleYValue);
        ViewGroup.LayoutParams p = view.getLayoutParams();
        if (p != null) {
            p.width = w;
            p.height = h;
        } else {
            p = new ViewGroup.LayoutParams(w, h);
        }
        view.setLayoutParams(p);
    }

    /**
     * Scales the current laid-out size; before the first layout, getWidth and getHeight are 0,
     * giving 0 x 0.
     */
    public static void setScaledSize(View view, float scaleXValue, float scaleYValue) {
        Point p = new Point(view.getWidth(), view.getHeight());
        setSizeScaled(view, scaleXValue, scaleYValue, p);
    }

    /**
     * Scales toPoint, not the view's current size, by one factor on both axes.
     */
    public static void setScaledSizeToPoint(View view, float scaleValue, Point toPoint) {
        setSizeScaled(view, scaleValue, scaleValue, toPoint);
    }

    public static void setScaledSizeUniform(View view, float scaleValue) {
        Point p = new Point(view.getWidth(), view.getHeight());
        setSizeScaled(view, scaleValue, scaleValue, p);
    }

}//end of class
