/*
 * Confirm dialog built from a different layout. No listener is added to the don't-remind row, so
 * only the two buttons respond and mIvAnymore stays null.
 */
package com.bridarex.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.bridarex.R;

public class DialogSingle extends DialogBase {

    public DialogSingle(Context context, DialogListenerAdapter dialogListener) {
        this(context, dialogListener, 0);
    }
    
    public DialogSingle(Context context, DialogListenerAdapter dialogListener,int id) {
        super(context,dialogListener,id);
    }

    @Override
    protected void initDlgView() {
        mDialog = new Dialog(mContext, R.style.Czf_theme_dialog);
        mView = LayoutInflater.from(mContext).inflate(R.layout.czf_szy_dlg_common, null);
    }

}
