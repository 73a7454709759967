/*
 * Wraps an Android Dialog that shows an animated image above an uploading message, built once in
 * the constructor from a fixed layout. The constructor inflates the view, creates the dialog with
 * the given style and then runs initViews, so the dialog is ready before any show call. show,
 * dismiss and setCancelable check the dialog's state first and only log any exception instead of
 * rethrowing it, so callers can call them repeatedly without tracking visibility themselves.
 */
package com.bridarex.facedetector.ui.loading;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

public class LoadingDialog {

    protected Context context;
    protected View view;
    protected Dialog dialog;
    protected boolean visible = false;
    private DialogInterface.OnDismissListener dismissListener = null;
    private TextView textView;
    private ImageView imageView;

    public LoadingDialog(Context context) {
        // Delegates to the two-argument constructor with the default loading style.
        this(context, R.style.face_loading_dialog);
    }

    public LoadingDialog(Context context, int resourceId) {
        this.context = context;
        initDialog(resourceId);
    }

    private void initDialog(int resourceId) {
        view = LayoutInflater.from(context).inflate(R.layout.dialog_image_text, null);
        dialog = new Dialog(context, resourceId);
        dialog.setContentView(view);
        // initViews runs from the constructor, so an override in a subclass runs before that
        // subclass's own field initializers have run.
        initViews();
    }

    public View getView() {
        return view;
    }

    protected void initViews() {
        imageView = (ImageView) findView(R.id.image);
        ImageLoader.loadResource(new ValueHolder(context), imageView, R.drawable.face_detect_anime);
        textView = (TextView) findView(R.id.text);
        textView.setText(R.string.uploading);
        // Touches outside the dialog do not dismiss it; back-key cancelling is controlled
        // separately through setCancelable.
        dialog.setCanceledOnTouchOutside(false);
    }

    public View findView(int id) {
        return view.findViewById(id);
    }

    public void show() {
        try {
            // Skipping a dialog that is already showing makes a second show call do nothing.
            if (dialog != null && !dialog.isShowing())
                dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCancelable(boolean cancelable) {
        try {
            // Applies whether or not the dialog is showing, so it may be called before show.
            if (dialog != null) {
                dialog.setCancelable(cancelable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Window getWindow() {
        return dialog.getWindow();
    }

    public boolean isShowing() {
        // Reports false instead of failing when no dialog exists.
        return dialog != null ? dialog.isShowing() : false;
    }
}
