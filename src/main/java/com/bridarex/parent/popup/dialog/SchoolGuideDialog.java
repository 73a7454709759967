/*
 * A full-screen, non-cancelable overlay steps through three guide layouts; each tap on its
 * container advances one page, and the third tap closes it. The constructors build an empty
 * LinearLayout container and register this dialog as its click listener. showFirstGuideView must
 * then be called, because it stores the page name and listener that showDialog uses and loads page
 * one. showDialog reports the start, installs the dismiss callback, stretches the window and shows
 * only if the listener agrees. The final tap also writes false under guide_school in the app's
 * params cache.
 */
package com.bridarex.parent.popup.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.bridarex.base.params.AppParams;
import com.bridarex.parent.popup.PopupManagerListener;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.LogUtil;

/**
 * 校园新手引导蒙版，点击依次切换三张引导页
 */


public class SchoolGuideDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private String mPageName;
    /**
     * Fixed code used for every listener call; no method replaces it.
     */
    private String mPopupCode = "S0007";
    private LinearLayout ll_ParentView;
    /**
     * The page now on screen, 1 to 3; onClick reads it before incrementing.
     */
    private int showPage = 1;
    private PopupManagerListener listener;

    private void showSecondGuideView(){
        // Clearing first keeps one guide page in the container; inflating with the container as
        // root attaches the new page to it.
        ll_ParentView.removeAllViews();
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_school_guide_two_5_4_4, ll_ParentView);
    }

    private void showThirdGuideView(){
        ll_ParentView.removeAllViews();
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_school_guide_three_5_4_4, ll_ParentView);
    }

    public void showFirstGuideView(String mPageName, final PopupManagerListener listener){
        this.mPageName = mPageName;
        this.listener = listener;
        // Resetting to 1 lets the same instance start again from page one.
        showPage = 1;
        ll_ParentView.removeAllViews();
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_school_guide_one_5_4_4, ll_ParentView);
        showDialog();
    }



    public SchoolGuideDialog(@NonNull Context context) {
        this(context, R.style.school_guide);
    }

    public SchoolGuideDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
        initData();
    }

    private void initView() {
        ll_ParentView = new LinearLayout(getContext());
        ViewGroup.LayoutParams llParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ll_ParentView.setLayoutParams(llParams);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void initData() {
        ll_ParentView.setOnClickListener(this);
    }

    private void showDialog() {
        try {
            // Relies on the listener stored by showFirstGuideView; it is used here directly.
            listener.onPopupStart(mPageName, mPopupCode);
            setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (listener != null) {
                        LogUtil.error("gjl","蒙版 - 6.3.1 - 清除popupManager内缓存");
                        // Dismissal from this overlay is reported with false in both places it is
                        // reported.
                        listener.onPopupDissmis(mPageName, mPopupCode, false);
                    }
                }
            });
            Window dialogWindow = getWindow();
            // Removing decor padding and matching the parent in both directions makes the overlay
            // cover the whole window.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setContentView(ll_ParentView);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
            // onPopupShow is called before show(); if the listener declines, neither happens.
            if (listener.onPopupPrepare(mPageName, mPopupCode)) {
                if (listener != null)
                    listener.onPopupShow(mPageName, mPopupCode, this);
                show();
            }
        } catch (Exception e) {
            // A failure while setting up the window is reported as a dismissal with false.
            e.printStackTrace();
            if (listener != null) {
                listener.onPopupDissmis(mPageName, mPopupCode, false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped, so one quick double tap cannot skip a page.
        if (AppUtils.isDoubleClick()) {
            return;
        }
        if (v == ll_ParentView) {
            // Trace: a tap on page 1 loads page 2 and showPage becomes 2. The next tap loads page
            // 3 and sets it to 3. The third tap dismisses, writes the flag and sets it to 4, where
            // no case matches, so later taps do nothing until showFirstGuideView resets it.
            switch (showPage){
                case 1:
                    showSecondGuideView();
                    break;
                case 2:
                    showThirdGuideView();
                    break;
                case 3:
                    LogUtil.error("gjl","蒙版 - 6.3.1 - 校园的蒙版 第三张点击 需要关闭");
                    dismiss();
                    AppParams.getInstance().getParamsCache().putBoolean("guide_school",false);
                    break;
            }
            showPage++;
        }


    }
}
