/*
 * Shows a confirmation whose title has a quoted, bold name, plus an optional sub line and two
 * buttons whose texts callers can replace. Both buttons only report to OnDialogClickListener
 * through onClick. Neither one dismisses, so the listener must close the dialog itself.
 */
package com.bridarex.parent.article.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;

public class IntensifyBabyDialog extends Dialog implements View.OnClickListener {
    private TextView tvTitle;
    private TextView tvSubContent;
    private TextView tvNegative;
    private TextView tvPositive;
    /**
     * May stay null, in which case button clicks do nothing.
     */
    OnDialogClickListener listener;

    public IntensifyBabyDialog(@NonNull Context context) {
        this(context, R.style.net_prompt);
    }

    public IntensifyBabyDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_update_baby_name);
        tvTitle = (TextView) findViewById(R.id.tv_content_title);
        tvSubContent = (TextView) findViewById(R.id.tv_prompt_content);
        tvNegative = (TextView) findViewById(R.id.tv_negative);
        tvNegative.setOnClickListener(this);
        tvPositive = (TextView) findViewById(R.id.tv_positive);
        tvPositive.setOnClickListener(this);
    }

    public void setListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * type 0 picks one fixed prompt template and any other value picks the other. Both wrap the
     * title in quotes and bold tags and render it through Html.fromHtml. A null or empty title
     * clears the text.
     */
    public void setTitle(String title,int type) {
        if(type == 0) {
            tvTitle.setText(TextUtils.isEmpty(title) ? "" : Html.fromHtml("<b>" + "\"" + title +"\"" + "</b>" + "是宝宝的真实姓名吗？"));
        }else{
            tvTitle.setText(TextUtils.isEmpty(title) ? "" : Html.fromHtml("确认退出" + "<b>" + "\"" + title +"\"" + "</b>" + "吗？"));
        }
    }

    /**
     * Joins headline, the quoted bold title, then footline. Only title is checked, so an empty
     * title clears the whole line even when headline or footline is set.
     */
    public void setTitle(String headline, String title,String footline) {
        tvTitle.setText(TextUtils.isEmpty(title) ? "" : Html.fromHtml(headline+"<b>" + "\"" + title +"\"" + "</b>" + footline));
    }

    /**
     * Null or empty input blanks the view instead of keeping the layout text; the two button
     * setters below behave the same way.
     */
    public void setSubContent(String subContent) {
        tvSubContent.setText(TextUtils.isEmpty(subContent) ? "" : subContent
        );
    }

    public void setPositiveText(String subContent) {
        tvPositive.setText(TextUtils.isEmpty(subContent) ? "" : subContent
        );
    }

    public void setNegativeText(String subContent) {
        tvNegative.setText(TextUtils.isEmpty(subContent) ? "" : subContent
        );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_negative:
                if(listener !=null)
                    listener.onCancle();
                break;
            case R.id.tv_positive:
                if(listener !=null)
                    listener.onConfirm();
                break;
        }
    }

    /**
     * When the dialog is already visible it is dismissed first, so a repeat call closes and
     * reopens it.
     */
    public void showDialog(){
        if(isShowing()){
            dismiss();
        }
        show();
    }

    public interface OnDialogClickListener{
        void onCancle();

        void onConfirm();
    }
}
