// Stand-in for com.github.nukc.stateview (StateView): an invisible placeholder view that swaps in a
// loading, empty or retry layout beside itself in its parent and hides them again for the content.
package com.github.nukc.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class StateView extends View {

    /** Called when the retry view is clicked. */
    public interface OnRetryClickListener {
        void onRetryClick();
    }

    private int emptyResource;
    private int retryResource;
    private int loadingResource;
    private View emptyView;
    private View retryView;
    private View loadingView;
    private OnRetryClickListener onRetryClickListener;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        setWillNotDraw(true);
    }

    /**
     * Adds a StateView that covers the given view: inside it when it is a ViewGroup, else in its
     * parent.
     */
    public static StateView inject(View view) {
        ViewGroup parent;
        if (view instanceof ViewGroup) {
            parent = (ViewGroup) view;
        } else {
            ViewParent p = view.getParent();
            if (!(p instanceof ViewGroup)) {
                throw new IllegalStateException("view has no parent to inject a StateView into");
            }
            parent = (ViewGroup) p;
        }
        StateView stateView = new StateView(view.getContext());
        parent.addView(stateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return stateView;
    }

    public void setEmptyResource(int emptyResource) {
        this.emptyResource = emptyResource;
    }

    public void setRetryResource(int retryResource) {
        this.retryResource = retryResource;
    }

    public void setLoadingResource(int loadingResource) {
        this.loadingResource = loadingResource;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        this.onRetryClickListener = listener;
    }

    public View showEmpty() {
        if (emptyView == null) {
            emptyView = inflate(emptyResource);
        }
        return showView(emptyView);
    }

    public View showRetry() {
        if (retryView == null) {
            retryView = inflate(retryResource);
            retryView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRetryClickListener != null) {
                        onRetryClickListener.onRetryClick();
                    }
                }
            });
        }
        return showView(retryView);
    }

    public View showLoading() {
        if (loadingView == null) {
            loadingView = inflate(loadingResource);
        }
        return showView(loadingView);
    }

    public void showContent() {
        setVisibility(GONE);
        hide(emptyView);
        hide(retryView);
        hide(loadingView);
    }

    private View inflate(int layoutResource) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            throw new IllegalStateException("StateView must have a parent");
        }
        View view;
        if (layoutResource != 0) {
            view = LayoutInflater.from(getContext()).inflate(layoutResource, parent, false);
        } else {
            // With no resource set, the state is an empty FrameLayout, so nothing shows, whereas
            // the library falls back to its own default empty, retry and loading layouts.
            view = new FrameLayout(getContext());
        }
        ViewGroup.LayoutParams lp = getLayoutParams();
        int index = parent.indexOfChild(this);
        if (lp != null) {
            parent.addView(view, index, lp);
        } else {
            parent.addView(view, index);
        }
        view.setVisibility(GONE);
        return view;
    }

    private View showView(View view) {
        hide(emptyView);
        hide(retryView);
        hide(loadingView);
        view.setVisibility(VISIBLE);
        return view;
    }

    private static void hide(View view) {
        if (view != null) {
            view.setVisibility(GONE);
        }
    }
}
