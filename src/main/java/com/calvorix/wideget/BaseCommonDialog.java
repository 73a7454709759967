/*
 * A two-button prompt dialog whose title, message and button texts are set on each call, where an
 * empty or null text hides its view. Construction inflates the layout, looks up the views, records
 * the message view's inflated margins and then wires both buttons. show(...) sets visibility, text
 * and margins, and only displays the dialog when its context is an Activity that is not finishing.
 * Either button calls the optional listener first and then dismisses the dialog.
 */
package com.calvorix.wideget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatevex.ui.uibase.utils.DisplayUtils;
import com.quatevex.ui.uibase.utils.LogUtil;
import com.quatevex.ui.uicommon.R;

public class BaseCommonDialog extends Dialog {

    private View view_line;

    private TextView tv_title;

    private TextView tv_content;

    /**
     * Inflated left, top, right and bottom margins of the message view, kept so show can restore
     * them after a call without a title has replaced them.
     */
    private int[] contentMargins;

    private TextView tv_left;

    private TextView tv_right;

    private Context context;

    private CommonDialogListener mCommonDialogListener;

    public BaseCommonDialog(@NonNull Context context) {
        this(context, R.style.net_prompt);
    }

    public BaseCommonDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        // initView must run first, because initData attaches click listeners to views that
        // initView looks up.
        initView();
        initData();
    }


    /**
     * The first flag controls dismissal by touching outside the dialog, and the second controls
     * dismissal by the back key.
     */
    public void setCancel(boolean isTouchCancel,boolean isCanBack){
        this.setCanceledOnTouchOutside(isTouchCancel);
        this.setCancelable(isCanBack);
    }

    private void initData() {
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional, and the dialog is dismissed whether or not one is set.
                if (mCommonDialogListener != null)
                    mCommonDialogListener.onLeft();
                dismiss();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCommonDialogListener != null)
                    mCommonDialogListener.onRight();
                dismiss();
            }
        });
    }

    private void initView() {
        this.setContentView(R.layout.dialog_base_common);
        view_line = findViewById(R.id.view_line);
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tv_content.getLayoutParams();
        // These are captured once, before any show call can change them.
        contentMargins = new int[]{lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin};
        tv_left = findViewById(R.id.tv_left);
        tv_right = findViewById(R.id.tv_right);
    }

    public void show(String title, String content, String left, String right) {
        if (!TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        } else {
            tv_title.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(content)) {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(content);
            // With no title, the message gets a top margin of 19 (as DisplayUtils interprets it)
            // and zero on the other sides. With a title, the recorded margins are put back, so a
            // titled call after an untitled one does not keep the untitled spacing.
            if(tv_title.getVisibility()==View.GONE){
                DisplayUtils.setMargins(tv_content,0f,19f,0f,0f);
            } else {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tv_content.getLayoutParams();
                lp.setMargins(contentMargins[0], contentMargins[1], contentMargins[2], contentMargins[3]);
                tv_content.setLayoutParams(lp);
            }
        } else {
            tv_content.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(left)) {
            tv_left.setVisibility(View.VISIBLE);
            tv_left.setText(left);
        } else {
            tv_left.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(right)) {
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText(right);
        } else {
            tv_right.setVisibility(View.GONE);
        }
        LogUtil.log("TAG","BaseCommonDialog show="+(context != null && context instanceof Activity && !((Activity) context).isFinishing()));
        LogUtil.log("TAG","BaseCommonDialog show="+(context != null && context instanceof Activity && !((Activity) context).isFinishing())+";activity="+context);
        // For a non-Activity or finishing context, the views are still updated but nothing is
        // displayed, so a later plain show() displays this content.
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing())
            show();
    }

    /**
     * Callers can style the message view further, but each show(...) call overwrites its text,
     * visibility and margins.
     */
    public TextView getContentView(){
        return tv_content;
    }

    public void setCommonDialogListener(CommonDialogListener mCommonDialogListener) {
        this.mCommonDialogListener = mCommonDialogListener;
    }

    public interface CommonDialogListener{
        void onLeft();
        void onRight();
    }
}
