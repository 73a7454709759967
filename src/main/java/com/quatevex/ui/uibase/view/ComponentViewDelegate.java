/*
 * One delegate serves one page: it holds the page's progress dialog and status layout state, while
 * toasts go straight to ToastUtils. The status layout needs a fixed order of calls. setContentView
 * names the covered view, and getStatusLayoutBuilder then creates the default status views and a
 * builder around that view. The page may change the builder, and buildStatusLayout copies its
 * empty text and images onto the defaults and builds the StatusLayoutManager. Until that build,
 * every show...Layout call does nothing. Permission requests go through PermissionUtil, which gets
 * the context only when it is an Activity.
 */
package com.quatevex.ui.uibase.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.ProgressBar;

import com.quatevex.ui.uibase.R;
import com.quatevex.ui.uibase.inter.ICommonViewDelegate;
import com.quatevex.ui.uibase.utils.PermissionUtil;
import com.quatevex.ui.uibase.utils.ToastUtils;
import com.quatevex.ui.uibase.widget.statusLayout.OnStatusCustomClickListener;
import com.quatevex.ui.uibase.widget.statusLayout.OnStatusNetDisconnectListener;
import com.quatevex.ui.uibase.widget.statusLayout.OnStatusRetryClickListener;
import com.quatevex.ui.uibase.widget.statusLayout.StatusLayoutManager;

/**
 * The common parts of a page (BaseActivity, BaseFragment): toasts, the progress dialog, the status
 * layout over the page's content (loading, empty, load error, net error, no network, custom) and
 * permission requests.
 */
public class ComponentViewDelegate implements ICommonViewDelegate {

    /**
     * The page's context. The progress dialog is only shown when it is an Activity; the wireless
     * settings intent is also started from it.
     */
    private final Context mContext;
    private ProgressDialog mProgressDialog;
    /**
     * By default a touch outside the dialog does not cancel it, but the back key does. Both flags
     * are applied again on every show.
     */
    private boolean mProgressOutCancel = false;
    private boolean mProgressBackCancel = true;
    /**
     * When true, the dialog is shown with no message, whatever tips are passed.
     */
    private boolean mHideLoadText;

    private View mContentView;
    /**
     * The builder is cleared by setContentView, so the next getStatusLayoutBuilder wraps the new
     * content view.
     */
    private StatusLayoutManager.StatusLayoutBuilder mBuilder;
    /**
     * Stays null until buildStatusLayout runs; each show method checks it.
     */
    private StatusLayoutManager mStatusLayoutManager;
    /**
     * These defaults are created together with the builder. buildStatusLayout compares them by
     * identity to see whether the page swapped in its own views.
     */
    private DefaultStatusLayout mEmptyLayout;
    private DefaultStatusLayout mLoadErrorLayout;
    private DefaultStatusLayout mNetErrorLayout;
    private DefaultStatusLayout mNetDisconnectLayout;

    public ComponentViewDelegate(Context context) {
        mContext = context;
    }

    //------------------------------toast--------------------------------------

    @Override
    public void showShortToast(@StringRes int text) {
        ToastUtils.showShortRes(text);
    }

    @Override
    public void showShortToast(CharSequence charSequence) {
        ToastUtils.showShort(charSequence);
    }

    @Override
    public void showLongToast(CharSequence text) {
        ToastUtils.showLong(text);
    }

    //------------------------------progress dialog----------------------------

    @Override
    public void showProgressDialog(String tips) {
        // A dialog needs a live Activity window, so other contexts and finishing activities get no
        // dialog.
        if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            return;
        }
        // The dialog is created once and reused; a later call on a dialog already showing only
        // updates its settings and message.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
        }
        mProgressDialog.setCanceledOnTouchOutside(mProgressOutCancel);
        mProgressDialog.setCancelable(mProgressBackCancel);
        mProgressDialog.setMessage(mHideLoadText ? null : tips);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    @Override
    public void hideProgressDialog() {
        // Does nothing if no dialog was ever created or it is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * The new flags take effect at the next showProgressDialog, not on a dialog that is already
     * showing.
     */
    public void setProgressDialogCancel(boolean isOutCancel, boolean isBackCancel) {
        mProgressOutCancel = isOutCancel;
        mProgressBackCancel = isBackCancel;
    }

    public void setProgressDialogHideLoadTextView(boolean isHideLoadTextView) {
        mHideLoadText = isHideLoadTextView;
    }

    //------------------------------status layout------------------------------

    /**
     * The view that the status layout covers.
     */
    public void setContentView(View contentView) {
        mContentView = contentView;
        // A manager already built is kept until buildStatusLayout replaces it.
        mBuilder = null;
    }

    /**
     * The builder with the default status views, for the page to change before
     * {@link #buildStatusLayout}.
     */
    public StatusLayoutManager.StatusLayoutBuilder getStatusLayoutBuilder() {
        // The first call after setContentView creates the four default layouts, each with its own
        // tip text.
        if (mBuilder == null) {
            mEmptyLayout = newStatusLayout(R.string.baselibs_status_empty);
            mLoadErrorLayout = newStatusLayout(R.string.baselibs_status_load_error);
            mNetErrorLayout = newStatusLayout(R.string.baselibs_status_net_error);
            mNetDisconnectLayout = newStatusLayout(R.string.baselibs_status_net_disconnect);
            // Only the no-network layout shows its button, and tapping it opens the system's
            // wireless settings.
            mNetDisconnectLayout.getButton().setVisibility(View.VISIBLE);
            mNetDisconnectLayout.setBtnListener(new OnStatusNetDisconnectListener() {
                @Override
                public void onClickSetting(View view) {
                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    // FLAG_ACTIVITY_NEW_TASK lets the settings page start even when mContext is
                    // not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });
            // The loading status is a plain ProgressBar built from the same context.
            mBuilder = new StatusLayoutManager.StatusLayoutBuilder(mContentView)
                    .setLoadingView(new ProgressBar(mContext))
                    .setEmptyView(mEmptyLayout)
                    .setErrorView(mLoadErrorLayout)
                    .setNetErrorView(mNetErrorLayout)
                    .setNetDisconnectView(mNetDisconnectLayout);
        }
        return mBuilder;
    }

    private DefaultStatusLayout newStatusLayout(@StringRes int tip) {
        DefaultStatusLayout layout = new DefaultStatusLayout(mContext);
        layout.setTipText(tip);
        return layout;
    }

    public void setOnStatusRetryClickListener(OnStatusRetryClickListener listener) {
        // The listener goes onto the builder, which is created with its defaults if none exists
        // yet. For that reason setContentView should run first.
        getStatusLayoutBuilder().setOnStatusRetryClickListener(listener);
    }

    /**
     * Puts the status layout over the content: the builder's empty text and images go onto the
     * default views, then the content stays shown until a status is asked for.
     */
    public void buildStatusLayout(StatusLayoutManager.StatusLayoutBuilder builder) {
        // Without a builder or a content view nothing is built, and all show calls remain no-ops.
        if (builder == null || mContentView == null) {
            return;
        }
        // The text is applied only while the builder still uses the default empty view. A text
        // string wins over a text resource: with both set, the string is shown.
        if (builder.getEmptyView() == mEmptyLayout && mEmptyLayout != null) {
            if (builder.getEmptyText() != null) {
                mEmptyLayout.setTipText(builder.getEmptyText());
            } else if (builder.getEmptyTextRes() != 0) {
                mEmptyLayout.setTipText(builder.getEmptyTextRes());
            }
            // 0 means no image was given, so the default image stays.
            if (builder.getEmptyImage() != 0) {
                mEmptyLayout.setImage(builder.getEmptyImage());
            }
        }
        // One error image goes onto both the load error and the net error layouts, and only when
        // both defaults exist.
        if (builder.getErrorImage() != 0 && mLoadErrorLayout != null && mNetErrorLayout != null) {
            mLoadErrorLayout.setImage(builder.getErrorImage());
            mNetErrorLayout.setImage(builder.getErrorImage());
        }
        // Keeping the builder means a later getStatusLayoutBuilder returns this one instead of
        // making new defaults.
        mBuilder = builder;
        mStatusLayoutManager = builder.build();
    }

    public StatusLayoutManager getStatusLayoutManager() {
        return mStatusLayoutManager;
    }

    @Override
    public void showEmptyLayout() {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showEmptyLayout();
        }
    }

    @Override
    public void showLoadingLayout() {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showLoadingLayout();
        }
    }

    @Override
    public void showSuccessLayout() {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showSuccessLayout();
        }
    }

    @Override
    public void showNetErrorLayout() {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showNetErrorLayout();
        }
    }

    @Override
    public void showNetDisconnectLayout() {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showNetDisconnectLayout();
        }
    }

    @Override
    public void showLoadErrorLayout() {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showLoadErrorLayout();
        }
    }

    @Override
    public void showCustomLayout(@LayoutRes int resId, OnStatusCustomClickListener onStatusCustomClickListener, @IdRes int... clickIds) {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showCustomLayout(resId, onStatusCustomClickListener, clickIds);
        }
    }

    /**
     * These getters return null until getStatusLayoutBuilder has run.
     */
    public DefaultStatusLayout getDefaultEmptyLayout() {
        return mEmptyLayout;
    }

    public DefaultStatusLayout getDefaultLoadErrorLayout() {
        return mLoadErrorLayout;
    }

    public DefaultStatusLayout getDefaultNetErrorLayout() {
        return mNetErrorLayout;
    }

    //------------------------------permission---------------------------------

    public void requestPermission(PermissionUtil.SimpleCallback callback, String... permissions) {
        // A context that is not an Activity passes null. PermissionUtil then answers onDenied
        // without asking the system.
        PermissionUtil.request(mContext instanceof Activity ? (Activity) mContext : null, callback, permissions);
    }
}
