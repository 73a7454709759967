/*
 * Shows incoming notices in an overlay window at the top of the screen through WindowManager,
 * outside any activity layout. The constructor inflates the layout and builds the window
 * parameters once. addBean and addUnreadBean pass an item to DingToastAdapter and attach the view
 * if it is not attached yet, and the adapter's dismiss callback detaches it. The showing flag
 * records whether the view is attached and guards both paths.
 */
package com.bridarex.ding;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bridarex.R;

import java.util.ArrayList;
import java.util.List;

public class DingToast implements View.OnTouchListener {

    private WindowManager windowManager;
    private LinearLayout toastLayout;
    private ListView listView;
    private DingToastAdapter adapter;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Tracks whether toastLayout is in the window, so addBean does not add it twice and
     * removeFromWindow does not remove a detached view.
     */
    private boolean showing = false;

    private List<DingMessage> beanList;

    private Context context;

    public DingToast(Context context) {
        this.context = context;
        beanList = new ArrayList<>();
        initViews();
    }



    private void initViews() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        toastLayout = (LinearLayout) View.inflate(context, R.layout.ding_toast, null);
        listView = (ListView) toastLayout.findViewById(R.id.listView);
        adapter = new DingToastAdapter(context, R.layout.ding_toast_item, beanList);
        listView.setAdapter(adapter);
        adapter.setOnDingToastListener(new OnDingToastListener() {
            // Item clicks are ignored; only dismissal has an effect.
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onDismissDingToast() {
                removeFromWindow();
            }
        });
        // API 19 through 24 (KITKAT to N) use TYPE_TOAST, and every other level uses TYPE_PHONE.
        int layoutParamsType = WindowManager.LayoutParams.TYPE_PHONE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            layoutParamsType = WindowManager.LayoutParams.TYPE_TOAST;
        }
        // The window is full width with height wrapping the list. It is not focusable, so input
        // stays with the app beneath, and it keeps the screen on while shown.
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, layoutParamsType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.TOP;
    }

    public void addBean(DingMessage bean){
        adapter.addItem(bean);
        if(!showing){
            show();
        }
    }

    public void addUnreadBean(DingMessage dingMessage) {
        adapter.addUnReadBean(dingMessage);
        if(!showing){
            show();
        }
    }

    /**
     * There is no showing check here, unlike addBean, so callers such as showToast must check
     * isShowing first.
     */
    public void show() {
        windowManager.addView(toastLayout, layoutParams);
        showing = true;
    }

    private void removeFromWindow() {
        if (showing && windowManager != null && toastLayout != null) {
            windowManager.removeView(toastLayout);
            showing = false;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Consumes every touch event it receives.
        return true;
    }

    public interface OnDingToastListener {
        void onItemClick(int position);
        void onDismissDingToast();
    }

    public void hide() {
        removeFromWindow();
    }

    public void showToast() {
        show();
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Changes only the flag; the view is neither added nor removed.
     */
    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public void setAdapterContext(Context context) {
        adapter.setGoToContext(context);
    }
}
