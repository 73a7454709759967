/*
 * Contract for a helper that a page delegates common UI feedback to: short and long toasts, from
 * text or a string resource; status layouts for empty, loading, success, network error,
 * disconnected, load error or a custom layout with clickable view ids; and a progress dialog shown
 * with a tips message and later hidden.
 */
package com.quatevex.ui.uibase.inter;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;

import com.quatevex.ui.uibase.widget.statusLayout.OnStatusCustomClickListener;

public interface ICommonViewDelegate {

    void showShortToast(@StringRes int text);

    void showShortToast(CharSequence charSequence);

    void showLongToast(CharSequence text);

    void showEmptyLayout();

    void showLoadingLayout();

    void showSuccessLayout();

    void showNetErrorLayout();

    void showNetDisconnectLayout();

    void showLoadErrorLayout();

    void showCustomLayout(@LayoutRes int resId, OnStatusCustomClickListener onStatusCustomClickListener, @IdRes int... clickIds);

    void showProgressDialog(String tips);

    void hideProgressDialog();


}
