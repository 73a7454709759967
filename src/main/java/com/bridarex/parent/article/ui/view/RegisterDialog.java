/*
 * A prompt dialog with one button, whose title, icon, message and button text are set through
 * chained setters that each return the dialog. The constructor inflates the layout and wires the
 * button; callers then apply setters and call show. The button only calls OnOkClickListener and
 * does not dismiss, so the listener must close the dialog if it should go away.
 */
package com.bridarex.parent.article.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;

public class RegisterDialog extends Dialog {

    private TextView titleTv;
    private TextView promptContent;
    private TextView okTv;
    private ImageView titleIcon;
    private Context context;
    private OnOkClickListener onOkClickListener;


    public RegisterDialog(@NonNull Context context) {
        this(context,R.style.net_prompt);
    }

    public RegisterDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
        initData();
    }


    private void initData() {
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onOkClickListener != null){
                    onOkClickListener.okClick();
                }
            }
        });
    }

    private void initView() {
        setContentView(R.layout.dialog_account_exist);
        titleIcon = (ImageView) findViewById(R.id.iv_title_icon);
        titleTv = (TextView) findViewById(R.id.tv_title);
        promptContent = (TextView) findViewById(R.id.tv_prompt_content);
        okTv = (TextView) findViewById(R.id.tv_ok_quit);
    }

    /**
     * The text comes from a string resource. An empty string leaves the layout's title as it is,
     * and an unknown id makes getString throw.
     */
    public RegisterDialog setTitleName(int titleNameResId){
        String titleName = context.getResources().getString(titleNameResId);
        if(!TextUtils.isEmpty(titleName)){
            titleTv.setText(titleName);
        }
        return this;
    }

    /**
     * Same resource rule as setTitleName, applied to the button label.
     */
    public RegisterDialog setOkName(int okNameResId){
        String okName = context.getResources().getString(okNameResId);
        if(!TextUtils.isEmpty(okName)){
            okTv.setText(okName);
        }
        return this;
    }


    public RegisterDialog setPromptContent(int promptContentIdRes){
        String prompt = context.getResources().getString(promptContentIdRes);
        if(!TextUtils.isEmpty(prompt)){
            promptContent.setText(prompt);
        }
        return this;
    }

    /**
     * The int goes to TextView.setTextSize, which reads it in scaled pixels.
     */
    public RegisterDialog setPromptContentSize(int promptContentSize){
        promptContent.setTextSize(promptContentSize);
        return this;
    }

    /**
     * Takes a color resource id, not a color value; it is resolved through Resources.getColor.
     */
    public RegisterDialog setPromptContentColor(int colorResId){
        promptContent.setTextColor(context.getResources().getColor(colorResId));
        return this;
    }

    /**
     * false means GONE, so the icon also gives up its layout space. The title setter below works
     * the same way.
     */
    public RegisterDialog setTitleIconVisible(boolean isVisible){
        titleIcon.setVisibility(isVisible ?View.VISIBLE:View.GONE);
        return this;
    }

    public RegisterDialog setTitleTvVisible(boolean isVisible){
        titleTv.setVisibility(isVisible ?View.VISIBLE:View.GONE);
        return this;
    }

    /**
     * Takes Gravity flags, which replace the message's current gravity.
     */
    public RegisterDialog setPromptContentGravity(int gravity){
        promptContent.setGravity(gravity);
        return this;
    }

    public RegisterDialog setOnOkClickListener(OnOkClickListener onOkClickListener) {
        this.onOkClickListener = onOkClickListener;
        return this;
    }

    public interface OnOkClickListener{
        public void okClick();
    }
}
