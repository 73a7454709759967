/*
 * Shows an AddressSelector as a bottom sheet. Each constructor runs init, which builds the
 * selector, makes its view the dialog content, and sizes the window to full width and a fixed
 * height at the bottom of the screen. The static show methods build, show and return the dialog in
 * one call, wiring an optional selection listener first.
 */
package com.bridarex.shopping.view.areaselector;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.bridarex.R;
import com.calvorix.util.LocalDisplay;

/**
 * 在屏幕底部显示的地址选择框
 */
public class AddressSelectBottomDialog extends Dialog {

    // 选择器
    private AddressSelector selector;

    public AddressSelector getSelector() {
        return selector;
    }

    public void setSelector(AddressSelector selector) {
        this.selector = selector;
    }

    public AddressSelectBottomDialog(Context context) {
        super(context, R.style.bottom_dialog);
        init(context);

    }

    public AddressSelectBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public AddressSelectBottomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        // This constructor keeps the default theme rather than bottom_dialog; init still sets the
        // size and gravity.
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * 初始化
     */
    private void init(Context context) {
        selector = new AddressSelector(context);

        setContentView(selector.getView());

        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // 宽度铺满屏幕
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is whatever LocalDisplay.dp2px returns for 250, so it stays fixed however many
        // entries the selector shows.
        wl.height = LocalDisplay.dp2px(250);

        // 设置对话框大小
        window.setAttributes(wl);

        // 设置显示位置
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * 选择改变监听器
     *
     * @param listener
     */
    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        // Every constructor runs init, so the selector already exists and this call works before
        // the dialog is shown.
        selector.setOnAddressSelectedListener(listener);
    }

    /**
     * 显示对话框
     */
    public static AddressSelectBottomDialog show(Context context) {
        // Passes a null listener, so no selection listener is set here.
        return show(context, null);
    }

    /**
     * 显示对话框
     *
     * @param listener 选择改变监听器
     */
    public static AddressSelectBottomDialog show(Context context, OnAddressSelectedListener listener) {
        AddressSelectBottomDialog dialog = new AddressSelectBottomDialog(context, R.style.bottom_dialog);
        dialog.selector.setOnAddressSelectedListener(listener);
        dialog.show();
        return dialog;
    }

}
