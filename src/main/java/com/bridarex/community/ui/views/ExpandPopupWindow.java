/*
 * Shows a small popup just under a parent view that offers one action on a feed item. Construction
 * runs init, which builds the PopupWindow from a once-inflated layout, sets a dismiss listener,
 * calls the loadData hook and applies the animation style. show positions the popup from the
 * parent's window location and height, hides the message row for one dynamic type, and wires the
 * expand button to call the fragment's expandDisinterest with this item before dismissing. Several
 * protected empty methods act as hooks that subclasses can override.
 */
package com.bridarex.community.ui.views;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.bridarex.R;
import com.bridarex.community.ui.fragment.CommunityDynamicFragment;
import com.bridarex.modelex.FeedInfo;
import com.calvorix.util.LocalDisplay;

import java.util.HashMap;
import java.util.Map;

public class ExpandPopupWindow {
    // data
    protected Map<Integer, Integer> mViewDrawableSelectCache;
    protected CommunityDynamicFragment mFragment;
    private FeedInfo feedInfo;
    // Ui
    protected PopupWindow mPop;
    protected View mContentView;
    /**
     * The four-argument constructor leaves these at WRAP_CONTENT, so its popup sizes itself to the
     * content.
     */
    protected int mWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
    protected int mHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
    private View parent;

    /**
     * Field initializers run before the constructor body, so this is already true when init
     * applies the animation style.
     */
    protected boolean openAnimation = true;

    public ExpandPopupWindow(CommunityDynamicFragment fragment, View parent, int width, int height, boolean keyBoardState, FeedInfo feedInfo) {
        this.mFragment = fragment;
        this.mWidth = width;
        this.mHeight = height;
        this.parent = parent;
        this.feedInfo = feedInfo;
        // init must come after the fields are set, because createPopWindow reads mWidth and
        // mHeight and inflate uses mFragment.
        init(keyBoardState);
    }

    public ExpandPopupWindow(CommunityDynamicFragment fragment, View parent, boolean keyBoardState, FeedInfo feedInfo) {
        this.mFragment = fragment;
        this.parent = parent;
        this.feedInfo = feedInfo;
        init(keyBoardState);
    }

    /**
     * The order matters: onCreate creates mPop, and setListenerNative and initPopAnimationStyle
     * both dereference it.
     */
    private void init(boolean keyBoardState) {
        onCreate(keyBoardState);
        setListenerNative();
        loadData();
        initPopAnimationStyle();
    }

    protected void initPopAnimationStyle() {
        if (this.openAnimation) {
            mPop.setAnimationStyle(R.style.popwindow_anim_style);
        }
    }

    /**
     * 设置控件事件
     */
    private void setListenerNative() {

        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });

    }

    protected void loadData() {
    }

    /**
     * Unlike the boolean overload below, this version always sets the transparent background.
     */
    protected void onCreate() {
        mViewDrawableSelectCache = new HashMap<Integer, Integer>();
        PopupWindow pop = createPopWindow();
        this.mPop = pop;
        pop.setBackgroundDrawable(new ColorDrawable(0x00000000));
        pop.setFocusable(true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
    }

    protected void onCreate(boolean keyBoardState) {
        mViewDrawableSelectCache = new HashMap<Integer, Integer>();
        mPop = createPopWindow();
        // The transparent background is set only when keyBoardState is true; focus and touch flags
        // are set in both cases.
        if (keyBoardState) {
            mPop.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        mPop.setFocusable(true);
        mPop.setTouchable(true);
        mPop.setOutsideTouchable(true);
    }

    protected PopupWindow createPopWindow() {
        // The content view is inflated once and reused, so later calls keep the same views and
        // their listeners.
        if (mContentView == null) {
            mContentView = inflate(R.layout.expand_popwindow, null, false);
        }
        return new PopupWindow(mContentView, mWidth, mHeight);
    }

    protected ViewGroup inflate(int rid, ViewGroup parent, boolean attachToRoot) {
        // Requires the fragment to be attached so getActivity is non-null; with a null parent the
        // inflated root is returned, and it must be a ViewGroup or the cast fails.
        return (ViewGroup) mFragment.getActivity().getLayoutInflater().inflate(rid, parent);
    }

    public boolean isShow() {
        return mPop.isShowing();
    }

    public void show() {
        onShowPre();
        int[] locate = new int[2];
        parent.getLocationInWindow(locate);
        int x = locate[0];
        int y = locate[1];
        // The popup's top is placed 10dp above the parent's bottom edge; e.g. parent at y=300 with
        // height 120px and 10dp = 30px gives y = 300 + 90 = 390.
        int h = parent.getMeasuredHeight() - LocalDisplay.dp2px(10);
        mPop.showAtLocation(parent, Gravity.TOP, x, y + h);
        mPop.update();
        View msgView = mContentView.findViewById(R.id.msg_view);
        View msgLine = mContentView.findViewById(R.id.msg_line);
        // Dynamic type 10 hides the message row and its divider; this is set on every show because
        // the content view is shared between shows.
        if (feedInfo.getDynamicType() == 10) {
            msgView.setVisibility(View.GONE);
            msgLine.setVisibility(View.GONE);
        } else {
            msgView.setVisibility(View.VISIBLE);
            msgLine.setVisibility(View.VISIBLE);
        }
        View btn_sure = mContentView.findViewById(R.id.btn_expand);
        // A new click listener replaces the previous one on each show.
        btn_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The fragment is told first, then the popup closes.
                mFragment.expandDisinterest(feedInfo);
                dismiss();
            }

        });
    }

    protected void startShowAnimition() {
    }

    public void dismiss() {
        startDismissAnimationAndDismiss();
    }

    protected void startDismissAnimationAndDismiss() {
        // Subclasses can override this to run a closing animation before dismissing.
        mPop.dismiss();
    }

    protected void onShowPre() {
    }

    protected void onShowPost() {
        startShowAnimition();
    }

}
