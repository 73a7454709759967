// Stand-in for the status layout manager library that the UI base copied into
// com.quatevex.ui.uibase.widget.statusLayout: it wraps a content view in a FrameLayout and shows
// either the content or one status view (loading, empty, load error, net error, no network, custom)
// over it; taps on the error views go to the retry listener.
package com.quatevex.ui.uibase.widget.statusLayout;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.EnumMap;
import java.util.Map;

public class StatusLayoutManager {

    private final StatusLayoutBuilder mBuilder;
    private final View mContentView;
    private FrameLayout mContainer;
    private final Map<StatusLayoutType, View> mViews = new EnumMap<>(StatusLayoutType.class);
    private StatusLayoutType mCurrentType = StatusLayoutType.SUCCESS;

    private StatusLayoutManager(StatusLayoutBuilder builder) {
        mBuilder = builder;
        mContentView = builder.contentView;
        // Here the status views are laid over the content inside a new FrameLayout. The library
        // instead swaps the content view out of its parent for the status view at the same index.
        wrapContent();
    }

    /** Puts a FrameLayout in the content view's place (same index and layout params) holding it. */
    private void wrapContent() {
        if (mContentView == null || !(mContentView.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        int index = parent.indexOfChild(mContentView);
        ViewGroup.LayoutParams lp = mContentView.getLayoutParams();
        parent.removeViewAt(index);
        mContainer = new FrameLayout(mContentView.getContext());
        mContainer.addView(mContentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(mContainer, index, lp);
    }

    public StatusLayoutType getCurrentType() {
        return mCurrentType;
    }

    public void showSuccessLayout() {
        show(StatusLayoutType.SUCCESS, null);
    }

    public void showLoadingLayout() {
        show(StatusLayoutType.LOADING, mBuilder.loadingView != null ? mBuilder.loadingView : inflate(mBuilder.loadingLayoutId));
    }

    /**
     * With neither an empty view nor a layout id set, nothing is shown here. The library falls
     * back on its own default empty layout.
     */
    public void showEmptyLayout() {
        show(StatusLayoutType.EMPTY, mBuilder.emptyView != null || mBuilder.emptyLayoutId == 0
                ? mBuilder.emptyView : inflate(mBuilder.emptyLayoutId));
    }

    /**
     * There is no default error layout here. The library inflates its own, with a retry button,
     * when no error view is set.
     */
    public void showLoadErrorLayout() {
        show(StatusLayoutType.LOAD_ERROR, retryable(mBuilder.errorView, StatusLayoutType.LOAD_ERROR));
    }

    public void showNetErrorLayout() {
        show(StatusLayoutType.NET_ERROR, retryable(mBuilder.netErrorView, StatusLayoutType.NET_ERROR));
    }

    public void showNetDisconnectLayout() {
        show(StatusLayoutType.NET_DISCONNECT, mBuilder.netDisconnectView);
    }

    /** Inflates the layout and hands taps on the given child views to the listener. */
    public void showCustomLayout(@LayoutRes int layoutId, final OnStatusCustomClickListener listener, @IdRes int... clickIds) {
        View custom = inflate(layoutId);
        if (custom == null) {
            custom = mBuilder.customView;
        }
        if (custom != null && listener != null && clickIds != null) {
            for (int id : clickIds) {
                View v = custom.findViewById(id);
                if (v != null) {
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onCustomClick(view);
                        }
                    });
                }
            }
        }
        show(StatusLayoutType.CUSTOM, custom);
    }

    private View inflate(@LayoutRes int layoutId) {
        return layoutId == 0 || mContentView == null ? null
                : LayoutInflater.from(mContentView.getContext()).inflate(layoutId, mContainer, false);
    }

    private View retryable(View view, final StatusLayoutType type) {
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnStatusRetryClickListener l = mBuilder.retryClickListener;
                    if (l != null) {
                        l.onClickRetry(v, type);
                        l.onClickRetry(v);
                    }
                }
            });
        }
        return view;
    }

    private void show(StatusLayoutType type, View statusView) {
        if (mContainer == null) {
            return;
        }
        if (statusView != null) {
            View old = mViews.get(type);
            if (old != statusView) {
                if (old != null) {
                    mContainer.removeView(old);
                }
                if (statusView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) statusView.getParent()).removeView(statusView);
                }
                if (mBuilder.backgroundColor != null) {
                    statusView.setBackgroundColor(mBuilder.backgroundColor);
                }
                statusView.setClickable(true);
                mContainer.addView(statusView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                mViews.put(type, statusView);
            }
        } else if (type != StatusLayoutType.SUCCESS) {
            // no view for this state: the content stays
            type = StatusLayoutType.SUCCESS;
        }
        mCurrentType = type;
        for (Map.Entry<StatusLayoutType, View> e : mViews.entrySet()) {
            e.getValue().setVisibility(e.getKey() == type ? View.VISIBLE : View.GONE);
        }
        mContentView.setVisibility(type == StatusLayoutType.SUCCESS ? View.VISIBLE : View.INVISIBLE);
    }

    public static class StatusLayoutBuilder {
        private final View contentView;
        private View loadingView;
        private int loadingLayoutId;
        private View emptyView;
        private int emptyLayoutId;
        private View errorView;
        private View netErrorView;
        private View netDisconnectView;
        private View customView;
        /**
         * Here the empty text, text id and images are only stored and returned by the getters. The
         * library applies them to its default empty and error layouts.
         */
        private CharSequence emptyText;
        private int emptyTextRes;
        private int emptyImage;
        private int errorImage;
        private Integer backgroundColor;
        private OnStatusRetryClickListener retryClickListener;

        public StatusLayoutBuilder(View contentView) {
            this.contentView = contentView;
        }

        public StatusLayoutBuilder setLoadingView(View view) {
            loadingView = view;
            return this;
        }

        /** A loading layout given by id takes the place of the loading view. */
        public StatusLayoutBuilder setLoadingLayoutId(@LayoutRes int layoutId) {
            loadingLayoutId = layoutId;
            loadingView = null;
            return this;
        }

        public StatusLayoutBuilder setEmptyView(View view) {
            emptyView = view;
            return this;
        }

        /** An empty layout given by id takes the place of the empty view (as setLoadingLayoutId). */
        public StatusLayoutBuilder setEmptyLayout(@LayoutRes int layoutId) {
            emptyLayoutId = layoutId;
            emptyView = null;
            return this;
        }

        public StatusLayoutBuilder setErrorView(View view) {
            errorView = view;
            return this;
        }

        public StatusLayoutBuilder setNetErrorView(View view) {
            netErrorView = view;
            return this;
        }

        public StatusLayoutBuilder setNetDisconnectView(View view) {
            netDisconnectView = view;
            return this;
        }

        public StatusLayoutBuilder setCustomView(View view) {
            customView = view;
            return this;
        }

        public StatusLayoutBuilder setEmptyText(CharSequence text) {
            emptyText = text;
            return this;
        }

        public StatusLayoutBuilder setEmptyText(@StringRes int textRes) {
            emptyTextRes = textRes;
            emptyText = null;
            return this;
        }

        public StatusLayoutBuilder setEmptyImage(int drawableRes) {
            emptyImage = drawableRes;
            return this;
        }

        public StatusLayoutBuilder setErrorImage(int drawableRes) {
            errorImage = drawableRes;
            return this;
        }

        /** A colour value (not a resource id) for the status views' background. */
        public StatusLayoutBuilder setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public StatusLayoutBuilder setOnStatusRetryClickListener(OnStatusRetryClickListener listener) {
            retryClickListener = listener;
            return this;
        }

        public OnStatusRetryClickListener getRetryClickListener() {
            return retryClickListener;
        }

        public View getEmptyView() {
            return emptyView;
        }

        public CharSequence getEmptyText() {
            return emptyText;
        }

        public int getEmptyTextRes() {
            return emptyTextRes;
        }

        public int getEmptyImage() {
            return emptyImage;
        }

        public int getErrorImage() {
            return errorImage;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
