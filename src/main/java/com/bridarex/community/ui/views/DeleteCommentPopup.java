/*
 * Builds one PopupWindow in the constructor and reuses it for every show. The caller stores the
 * target with setComment before show. A delete click is only passed on to the listener, which
 * reads getComment and must call dismiss itself; any other click closes the menu.
 */
package com.bridarex.community.ui.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bridarex.R;
import com.bridarex.modelex.ReplayCommet;

/**
 * 评论的删除菜单：自屏幕底部弹出“删除 / 取消”。删除交给 OnDeleteCommentClickListener（由它通过 getComment
 * 取得 setComment 记下的评论并关闭菜单），取消或点外部只关闭菜单。
 */
public class DeleteCommentPopup implements View.OnClickListener {

    private final Activity activity;
    private final PopupWindow popupWindow;
    /**
     * Kept after dismiss until the next setComment, so getComment returns the previous comment if
     * show is called without a new one.
     */
    private ReplayCommet comment;
    private OnDeleteCommentClickListener listener;

    public DeleteCommentPopup(Activity activity) {
        this.activity = activity;
        // Inflated with a null root, so the popup's size comes from the PopupWindow arguments
        // below.
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_delete_comment, null);
        view.findViewById(R.id.tv_delete_comment).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel_comment).setOnClickListener(this);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    public void setComment(ReplayCommet comment) {
        this.comment = comment;
    }

    public ReplayCommet getComment() {
        return comment;
    }

    public void setOnDeleteCommentClickListener(OnDeleteCommentClickListener listener) {
        this.listener = listener;
    }

    public void show(View parent) {
        // Skips a null anchor, an activity that is finishing, and a second show while the popup is
        // already open.
        if (parent != null && !activity.isFinishing() && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_delete_comment) {
            if (listener != null) {
                listener.onDelClick(v);
            }
        } else {
            // Cancel, and any other clicked view besides delete, lands here.
            dismiss();
        }
    }

    public interface OnDeleteCommentClickListener {
        void onDelClick(View view);
    }
}
