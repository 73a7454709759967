/*
 * Two-button alert dialog: the constructor inflates a layout, caches the title, content and two
 * button views, and registers itself as the click handler for both buttons. Setters fill the text,
 * hiding the title or content when given null or empty text and restoring default labels on the
 * buttons. A button click dismisses the dialog and then calls the optional listener.
 */
package com.quatevex.libaudiorecord.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quatevex.libaudiorecord.R;

public class AlertAudioDialog extends Dialog implements View.OnClickListener {
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvLeft;
    private TextView tvRight;
    private AlertAudioDialogListener listener;

    public void setListener(AlertAudioDialogListener listener) {
        this.listener = listener;
    }

    public AlertAudioDialog(Context context) {
        // Uses the library's own dialog style, so both constructors inflate the same layout.
        this(context, R.style.audiorecord_alert_audio_style);
    }

    public AlertAudioDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // The layout must be set before the findViewById lookups below, or they find no views.
        setContentView(R.layout.audiorecord_layout_audio_delete_dialog);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    public void setContent(String content) {
        // Null or empty text hides the view with GONE, so it takes no space, and clears any
        // earlier text.
        tvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        tvContent.setText(TextUtils.isEmpty(content) ? "" : content);
    }

    public void setTitile(String title) {
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
    }

    public void setLeftText(String text) {
        // Null or empty text restores the built-in default label.
        tvLeft.setText(TextUtils.isEmpty(text) ? "取消" : text);
    }

    public void setRightText(String text) {
        tvRight.setText(TextUtils.isEmpty(text) ? "确定" : text);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The dialog is already dismissed by the time either listener method runs.
        dismiss();
        if (id == R.id.tv_left) {
            if (listener != null) {
                listener.onLeftClick();
            }
        } else {
            if (listener != null) {
                listener.onRightClick();
            }
        }
    }

    public interface AlertAudioDialogListener {
        void onLeftClick();

        void onRightClick();
    }
}
