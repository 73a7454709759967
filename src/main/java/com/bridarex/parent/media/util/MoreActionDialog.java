/*
 * A bottom-anchored, full-width sheet dialog that shows either a vertical list of text rows or one
 * custom content view. Builder2 gathers every setting into a Params object, and create() copies
 * the cancel and dismiss settings onto a new dialog before handing it that Params through
 * setWrapper. The rows or custom view are built only later, in onCreate, from that same Params, so
 * setWrapper has to happen before the dialog is first shown. Tapping a row reports its zero-based
 * index to the item listener and then dismisses the dialog.
 */
package com.bridarex.parent.media.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.bridarex.R;
import com.calvorix.view.FontTextView;

public class MoreActionDialog extends Dialog implements View.OnClickListener {

    /**
     * Set by Builder2.create; onCreate reads it with no null check, so a dialog built with a bare
     * constructor must not be shown.
     */
    private Params wrapper;

    /**
     * 宿方内容器
     */
    LinearLayout layoutContent;

    /**
     * Uses the action-sheet style as the default theme.
     */
    public MoreActionDialog(@NonNull Context context) {
        this(context, R.style.ActionSheetDialogStyle);
    }

    public MoreActionDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    private void setWrapper(Params wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initView looks up layout_content.
        setContentView(R.layout.layout_morefun_action_dialog);
        initWindow();
        initView();
    }

    /**
     * Clearing the decor padding and using MATCH_PARENT width lets the sheet reach both screen
     * edges; BOTTOM gravity pins it to the bottom, and the height follows the content.
     */
    private void initWindow() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    private void initView() {
        layoutContent = (LinearLayout) findViewById(R.id.layout_content);
        analyseContent();
    }

    /**
     * Items take priority: the custom view or layout resource is used only when items is null or
     * empty. customView is checked before layoutRes, though the builder setters already clear each
     * other so only one is set.
     */
    private void analyseContent() {
        if (wrapper.items == null || wrapper.items.length == 0) {
            if (wrapper.customView != null) {
                layoutContent.addView(wrapper.customView);
            } else if (wrapper.layoutRes != 0) {
                LayoutInflater.from(getContext()).inflate(wrapper.layoutRes, layoutContent);
            }

            // The operator gets only the first child of the container and is skipped when the
            // container holds no view.
            if (wrapper.contentViewOperator != null && layoutContent.getChildCount() != 0) {
                wrapper.contentViewOperator.operate(layoutContent.getChildAt(0));
            }
            return;
        }

        // Converted once for all rows; for example, the default 45 dp at density 2.0 gives 90 px.
        int minHeigh = dp2px(getContext(),wrapper.minItemHeight);
        for (int i = 0; i < wrapper.items.length; i++) {
            FontTextView textView = new FontTextView(getContext());
            textView.setText(wrapper.items[i]);
            textView.setTextSize(wrapper.itemTextSize);
            textView.setTextColor(wrapper.itemTextColor);
            // The per-item arrays override the shared colour or size only when their length
            // matches items exactly; any other length is ignored, and every row keeps the shared
            // value.
            if (wrapper.itemTextColors != null && wrapper.itemTextColors.length == wrapper.items.length) {
                textView.setTextColor(wrapper.itemTextColors[i]);
            }

            if (wrapper.itemTextSizes != null && wrapper.itemTextSizes.length == wrapper.items.length) {
                textView.setTextSize(wrapper.itemTextSizes[i]);
            }

            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
            textView.setOnClickListener(this);
            // This must come after setOnClickListener, which makes a view clickable; otherwise
            // itemsClickable = false would have no effect.
            textView.setClickable(wrapper.itemsClickable);
            // The index stored here is what onClick reads back and passes to the listener.
            textView.setTag(i);

            textView.setMinHeight(minHeigh);

            layoutContent.addView(textView);
            // With n items, a thin divider follows each row up to index n-3, a 10 dp gap follows
            // row n-2, and nothing follows the last. For 4 items: thin after rows 0 and 1, gap
            // after row 2, nothing after row 3. A single item gets no divider, since n-2 is -1.
            if (i <  wrapper.items.length - 2) {
                View divider = new View(getContext());
                divider.setBackgroundColor(wrapper.dividerColor);
                divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,dp2px(getContext(),0.5f)));
                layoutContent.addView(divider);
            } else if (i == wrapper.items.length - 2){
                // wider gap before the last item
                View divider = new View(getContext());
                // This gap uses a fixed colour and ignores dividerColor.
                divider.setBackgroundColor(Color.parseColor("#f6f7fb"));
                divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,dp2px(getContext(),10f)));
                layoutContent.addView(divider);
            }

        }
    }

    /**
     * Any click dismisses the dialog, whether or not a listener is set; the listener is called
     * only for views that carry an Integer tag, which here are the item rows.
     */
    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag != null && tag instanceof Integer) {
            int pos = (int) tag;
            if (pos >= 0 && wrapper.itemClickListener != null) {
                wrapper.itemClickListener.onItemClicked((Integer) tag);
            }
        }
        dismiss();
    }

    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest pixel; 0.5 dp at
     * density 3.0 gives 1.5 + 0.5 = 2.0, so 2 px.
     */
    private int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * 可选参数
     */
    private static class Params {
        public CharSequence title;
        public Drawable icon;
        public Activity context;
        public CharSequence[] items;
        /**
         * Also applied to outside touches in create, but canceledOnTouchOutside is applied
         * afterwards and overrides it.
         */
        public boolean cancelable = true;
        public boolean itemsClickable = true;
        public int[] itemTextColors;
        public int[] itemTextSizes;
        public int itemTextColor = Color.parseColor("#d4dce8");
        public int dividerColor = Color.parseColor("#d4dce8");
        /**
         * In dp; turned into pixels when the rows are built.
         */
        public int minItemHeight = 45;
        public int itemTextSize = 14;
        /**
         * Zero means no layout resource.
         */
        public int layoutRes;
        public View customView;
        public boolean canceledOnTouchOutside = true;
        public DialogInterface.OnCancelListener cancelListener;
        public DialogInterface.OnDismissListener dismissListener;
        public ContentViewOperator contentViewOperator;
        public OnItemClickListener itemClickListener;
    }

    /**
     * 构建器
     */
    public static class Builder2 {
        private final Params params;

        /**
         * An Activity is needed because show checks isFinishing, and the resource-based setters
         * load text and drawables through it.
         */
        public Builder2(Activity context) {
            params = new Params();
            params.context = context;
        }

        public Context getContext() {
            return params.context;
        }

        public Builder2 setTitleRes(int resId) {
            params.title = params.context.getText(resId);
            return this;
        }

        public Builder2 setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            params.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder2 setTitle(CharSequence title) {
            // Stores a String copy; a null argument throws from toString.
            params.title = title.toString();
            return this;
        }

        public Builder2 setItemArrayRes(int resId) {
            params.items = params.context.getResources().getTextArray(resId);
            return this;
        }

        /**
         * Replaces the whole item list with a single row; it does not append.
         */
        public Builder2 setItem(String item) {
            return setItems(new CharSequence[] {item});
        }

        public Builder2 setItemTextColors(int[] itemTextColors) {
            params.itemTextColors = itemTextColors;
            return this;
        }

        public Builder2 setItemTextSizes(int[] sizes) {
            params.itemTextSizes = sizes;
            return this;
        }

        public Builder2 setItems(CharSequence[] items) {
            params.items = items;
            return this;
        }

        public Builder2 setIconRes(int resId) {
            params.icon = params.context.getResources().getDrawable(resId);
            return this;
        }

        public Builder2 setIcon(Drawable icon) {
            params.icon = icon;
            return this;
        }

        public Builder2 setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        public Builder2 setOnCancelListener(DialogInterface.OnCancelListener listener) {
            params.cancelListener = listener;
            return this;
        }

        public Builder2 setOnDismissListener(DialogInterface.OnDismissListener listener) {
            params.dismissListener = listener;
            return this;
        }

        public Builder2 setOnItemClickListener(OnItemClickListener listener) {
            params.itemClickListener = listener;
            return this;
        }

        /**
         * Clears any custom view, so of setLayoutRes and setContentView the call made last wins.
         */
        public Builder2 setLayoutRes(int layoutRes) {
            params.customView = null;
            params.layoutRes = layoutRes;
            return this;
        }

        public Builder2 setItemsClickable(boolean itemsClickable) {
            params.itemsClickable = itemsClickable;
            return this;
        }

        /**
         * Resets layoutRes to 0 so the custom view is the one shown.
         */
        public Builder2 setContentView(View contentView) {
            params.customView = contentView;
            params.layoutRes = 0;
            return this;
        }

        public Builder2 setItemTextColor(int itemTextColor) {
            params.itemTextColor = itemTextColor;
            return this;
        }

        public Builder2 setDividerColor(int dividerColor) {
            params.dividerColor = dividerColor;
            return this;
        }

        public Builder2 setMinItemHeight(int dpMinHeight) {
            params.minItemHeight = dpMinHeight;
            return this;
        }

        public Builder2 setItemTextSize(int spSze) {
            params.itemTextSize = spSze;
            return this;
        }

        public Builder2 setContentViewOperator(ContentViewOperator operator) {
            params.contentViewOperator = operator;
            return this;
        }

        /**
         * Copies the dialog-level settings now, while the content itself is built later in
         * onCreate from the same Params object.
         */
        public MoreActionDialog create() {
            MoreActionDialog dialog = new MoreActionDialog(params.context);

            // 等同于把参数一一取出来设置给自定义控件
            dialog.setCancelable(params.cancelable);
            dialog.setCanceledOnTouchOutside(params.cancelable);
            dialog.setOnCancelListener(params.cancelListener);
            dialog.setOnDismissListener(params.dismissListener);

            // This second call overrides the one made with cancelable, so outside touches follow
            // canceledOnTouchOutside.
            dialog.setCanceledOnTouchOutside(params.canceledOnTouchOutside);
            dialog.setWrapper(params);

            return dialog;
        }

        /**
         * Returns null without showing anything when the activity is null or finishing, so callers
         * must handle a null result.
         */
        public MoreActionDialog show() {
            if (params.context != null && !params.context.isFinishing()) {
                MoreActionDialog dialog = create();
                dialog.show();
                return dialog;
            }
            return null;
        }
    }

    /**
     * 可以对显示内容进行操作
     */
    public interface ContentViewOperator {
        /**
         * Receives the first child of the content container after the custom view or layout has
         * been added.
         */
        void operate(View contentView);
    }

    public interface OnItemClickListener {
        /**
         * pos is the zero-based index of the tapped row in items.
         */
        void onItemClicked(int pos);
    }
}
