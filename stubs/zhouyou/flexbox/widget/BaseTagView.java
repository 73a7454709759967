// Stand-in for the flexbox tag library (zhouyou.flexbox): one tag, a text label that shows its
// item in a default or a selected style (background drawable and text colour resources).
package zhouyou.flexbox.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Every change to the item, the selection flag or a style resource reapplies the style, with the
 * flag choosing the selected or default drawable and colour; a resource id of 0 leaves the current
 * background or text colour as it is.
 */
public class BaseTagView<T> extends FrameLayout {

    protected TextView textView;
    private T item;
    private boolean itemSelected;
    private int itemDefaultDrawable;
    private int itemSelectDrawable;
    private int itemDefaultTextColor;
    private int itemSelectTextColor;

    public BaseTagView(Context context) {
        this(context, null, 0);
    }

    public BaseTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textView = new TextView(context);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setItem(T item) {
        this.item = item;
        applyState();
    }

    public T getItem() {
        return item;
    }

    public TextView getTextView() {
        return textView;
    }

    public boolean isItemSelected() {
        return itemSelected;
    }

    public void setItemSelected(boolean selected) {
        itemSelected = selected;
        applyState();
    }

    /** Switches between the selected and the default state. */
    public void selectItemChangeColorState() {
        setItemSelected(!itemSelected);
    }

    public void setItemDefaultDrawable(int resId) {
        itemDefaultDrawable = resId;
        applyState();
    }

    public void setItemSelectDrawable(int resId) {
        itemSelectDrawable = resId;
        applyState();
    }

    public void setItemDefaultTextColor(int colorResId) {
        itemDefaultTextColor = colorResId;
        applyState();
    }

    public void setItemSelectTextColor(int colorResId) {
        itemSelectTextColor = colorResId;
        applyState();
    }

    private void applyState() {
        int drawable = itemSelected ? itemSelectDrawable : itemDefaultDrawable;
        int color = itemSelected ? itemSelectTextColor : itemDefaultTextColor;
        if (drawable != 0) {
            setBackgroundResource(drawable);
        }
        if (color != 0) {
            textView.setTextColor(ContextCompat.getColor(getContext(), color));
        }
    }
}
