/*
 * Shows a message dialog at 80% of the display width with a title, a content text and one
 * acknowledge button. The title is colored through HighlightTextUtils using the option strings
 * given to the constructor. The button dismisses the dialog, then calls the Onclick listener if
 * one is set. The setters skip silently until initViews has bound the views.
 */
package com.bridarex.utils.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.school.util.HighlightTextUtils;

public class JoinSchoolDialog extends BaseDialog2 {

    private TextView titleView;
    private TextView knowButton;
    private TextView contentView;
    Onclick listener;
    private Context ownerContext;
    private String[] options;

    /**
     * The options array is stored and read on each setTitle, and the context is kept for the color
     * lookup there.
     */
    public JoinSchoolDialog(Context context, String[] options) {
        super(context);
        this.ownerContext = context;
        this.options = options;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.join_school_dialog;
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.tip_title);
        contentView = (TextView) findViewById(R.id.tip_content);
        knowButton = (TextView) findViewById(R.id.know_btn);
        knowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.knowClick();
                }
            }
        });
        // Outside taps are blocked; back-key cancel is not changed here.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setWindowAnimations(R.style.anim_dialog);
        Display screen = dialog.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lay = dialog.getWindow().getAttributes();
        lay.width = (int) (screen.getWidth() * 0.8);
        dialog.getWindow().setAttributes(lay);
    }

    public void setTitle(String title) {
        if (titleView != null) {
            // The highlight color comes from a color resource of the stored context; the title and
            // options go to HighlightTextUtils.highlight, and the SpannableString it returns is
            // set in place of plain text.
            SpannableString ss1 = HighlightTextUtils.highlight(ownerContext.getResources().getColor(R.color.font_FFAF00), title, options);
            titleView.setText(ss1);
        }
    }

    public void setContent(String content) {
        if (contentView != null) {
            contentView.setText(content);
        }
    }

    public void setButtonText(String text) {
        if (knowButton != null) {
            knowButton.setText(text);
        }
    }

    public void setListener(Onclick listener) {
        this.listener = listener;
    }

    public interface Onclick {
        void knowClick();
    }

}
