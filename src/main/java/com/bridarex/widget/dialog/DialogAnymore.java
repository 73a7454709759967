/*
 * Confirm dialog with two buttons plus a "don't remind again" row, whose taps flip the flag
 * DialogBase passes to the listener.
 */
package com.bridarex.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bridarex.R;

/** 都一样的选择框 - 不再提示 2个键 */
public class DialogAnymore extends DialogBase {

    public DialogAnymore(Context context, DialogListenerAdapter dialogListener) {
        this(context, dialogListener, 0);
    }
    
    public DialogAnymore(Context context, DialogListenerAdapter dialogListener,int id) {
        super(context,dialogListener,id);
    }
    
    @Override
    protected void initDlgView() {
        // Runs from DialogBase's constructor, before this class's own fields are set, so it uses
        // only inherited ones.
        mDialog = new Dialog(mContext, R.style.Czf_theme_dialog);
        mView = LayoutInflater.from(mContext).inflate(R.layout.czf_dlg_common, null);
        mView.findViewById(R.id.ll_anymore).setVisibility(View.VISIBLE);
        // Set only here; the base click handler swaps this image when the row is tapped.
        mIvAnymore = (ImageView)mView.findViewById(R.id.iv_anymore);
    }
    
    @Override
    protected void setOnClick(View view) {
        // The super call must come first, because it creates the mOnClickListener that the row
        // reuses.
        super.setOnClick(view);
        view.findViewById(R.id.ll_anymore).setOnClickListener(mOnClickListener);
    }

}
