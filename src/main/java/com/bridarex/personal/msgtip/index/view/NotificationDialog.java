/*
 * Shows a dialog whose title and content text come from DocumentManager, looked up by key with a
 * local string resource passed alongside each key. It hands its two button taps to a
 * caller-supplied Listener. initViews, an override of the base class, connects both views to this
 * class's onClick. Nothing happens on a tap until setListener has been given a non-null listener.
 */
package com.bridarex.personal.msgtip.index.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.utils.DocumentManager;
import com.bridarex.utils.dialog.BaseDialog2;
import com.calvorix.view.roundview.RoundTextView;

public class NotificationDialog extends BaseDialog2 implements View.OnClickListener {

    /**
     * Null until setListener is called; onClick checks for null, so taps before that are ignored.
     */
    private Listener listener;

    public NotificationDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_notification_permission;
    }

    @Override
    protected void initViews() {
        ImageView imgClose = (ImageView) findViewById(R.id.img_close);
        RoundTextView tvStart = (RoundTextView) findViewById(R.id.tv_start);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvContent = (TextView) findViewById(R.id.tv_content);

        tvTitle.setText(DocumentManager.getInstance().getDescription("XXTS-A0001", context.getString(R.string.system_notification_dialog_title)));
        tvContent.setText(DocumentManager.getInstance().getDescription("XXTS-A0005", context.getString(R.string.system_notification_dialog_content)));

        imgClose.setOnClickListener(this);
        tvStart.setOnClickListener(this);

        // With setCancelable(false), the back key and outside touches cannot dismiss the dialog.
        // Neither click branch dismisses it either, so closing it is left to the listener.
        dialog.setCancelable(false);
        dialog.getWindow().setWindowAnimations(R.style.anim_dialog);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id: the close icon maps to onCancel and the start button to onStart.
        switch (v.getId()) {
            case R.id.img_close:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.tv_start:
                if (listener != null) {
                    listener.onStart();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Both callbacks run on the click while the dialog is still showing.
     */
    public interface Listener {

        public void onStart();

        public void onCancel();
    }

}
