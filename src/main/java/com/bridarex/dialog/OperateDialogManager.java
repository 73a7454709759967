/*
 * Shows one operation-task dialog at a time through a process-wide singleton. Each
 * showOperateDialog call dismisses any dialog still showing, builds a new one from the layout,
 * fills its title, content and top image from the config, and shows it. The dialog is kept in a
 * shared field so that the close button and the next call can reach it.
 */
package com.bridarex.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.calvorix.wideget.ExtendDialog;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

public class OperateDialogManager {

    private static OperateDialogManager instance = new OperateDialogManager();
    /**
     * The most recently built dialog. It stays referenced after being dismissed, and the close
     * listener reads it at click time.
     */
    private ExtendDialog dialog;

    private OperateDialogManager(){}

    public static OperateDialogManager getInstance(){
        return  instance;
    }

    public ExtendDialog showOperateDialog(final Activity activity, final OperateConfig config, View.OnClickListener listener) {
        // Returns null and builds nothing when config or listener is missing.
        if(null==config || null==listener)
            return null;

        try {
            // Dismissing first keeps an earlier dialog from staying on screen once its reference
            // is overwritten.
            if(dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
            dialog = new ExtendDialog.Builder2(activity)
                    .setLayout(R.layout.layout_operate_task_dialog)
                    .setOnClickListener(R.id.iv_dlg_close, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(dialog!=null) {
                                dialog.dismiss();
                            }
                        }
                    })
                    .setOnClickListener(R.id.ll_wx, listener)
                    .setCancelTouchout(config.isCancelTouchout())
                    .build();

            final TextView tv_title = (TextView) dialog.findView(R.id.tv_title);
            final TextView tvContent = (TextView) dialog.findView(R.id.tv_content);
            final ImageView iv_top = (ImageView) dialog.findView(R.id.iv_top);

            // A null or empty title or content is shown as an empty string.
            tv_title.setText(TextUtils.isEmpty(config.getTitle())?"":config.getTitle());
            tvContent .setText(TextUtils.isEmpty(config.getContent())?"":config.getContent());
            // The image is loaded only for a non-empty URL; otherwise iv_top keeps what the layout
            // gives it.
            if(!TextUtils.isEmpty(config.getImagUrl())){
                ImageLoader.load(new ValueHolder(activity), iv_top, config.getImagUrl(), R.drawable.ic_invite_zan);
            }

            dialog.show();

        } catch (Exception e) {
            // On failure the method still returns the field, which may hold a dialog that was
            // built but not shown.
            e.printStackTrace();
        }
        return dialog;
    }



}
