/*
 * Base fragment for the parent screens: it supplies a default presenter, a white toolbar and
 * layout id 0, and it measures how long the fragment stays visible. The BaseFragment visibility
 * callbacks drive the shared state. onVisible resumes the StayTimeCounter, sets isVisible and
 * starts BubbleManager under the class's simple name, and onInVisible undoes all three. The
 * counter is created in onCreate, so the visibility callbacks need onCreate to have run first.
 * onDestroyView dismisses a showing dialog and unregisters the MessageUtil handler keyed by this
 * fragment's toString().
 */
package com.bridarex.parent.base.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.common.manager.message.BubbleManager;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StayTimeCounter;
import com.quatevex.ui.uibase.base.BaseFragment;
import com.quatevex.ui.uibase.widget.ToolBarView;

public abstract class BaseParentFragment<T extends BaseParentPresenter> extends BaseFragment<T>  implements  IBaseParentView {

    /**
     * Dialog held by subclasses. If it is still showing in onDestroyView, it is dismissed there
     * and the reference is dropped.
     */
    protected Dialog dialog;

    /**
     * Flag kept by this class in onVisible and onInVisible, separate from the superclass's
     * isVisible().
     */
    protected boolean isVisible;

    protected StayTimeCounter stayTimeCount;
    public long getStayTime() {
        // Returns 0 until onCreate has created the counter, and the counter's stay time after
        // that.
        return stayTimeCount == null ? 0 : stayTimeCount.getStayTime();
    }

    @Override
    protected T initPresenter() {
        // Unchecked cast to T. A subclass that declares a more specific presenter type overrides
        // this to return an instance of that type.
        return (T) new BaseParentPresenter();
    }

    @Override
    protected int getLayoutResId() {
        // Layout id 0 means this base supplies no layout resource, so subclasses return their own
        // id.
        return 0;
    }

    @Override
    public ToolBarView.ToolBarBg initCommonToolBarBg() {
        return ToolBarView.ToolBarBg.WHITE;
    }

    public BaseParentActivity getParentActivity() {
        Context context = getContext();
        // Returns null when the fragment is detached (getContext() is null) or when its host is
        // not a BaseParentActivity.
        if (context != null && context instanceof BaseParentActivity) {
            return (BaseParentActivity) context;
        }
        return null;
    }

    public ActivityInterface getParentActivityInterface() {
        Context context = getContext();
        // Same lookup as getParentActivity, but it accepts any host that implements
        // ActivityInterface and returns null otherwise.
        if (context != null && context instanceof ActivityInterface) {
            return (ActivityInterface) context;
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The counter is created here so that onVisible and onInVisible can call it without a null
        // check.
        stayTimeCount = new StayTimeCounter();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.info("BaseParent","onResume  "+getClass().getSimpleName() );
    }



    @Override
    public void onPause() {
        super.onPause();
        LogUtil.info("BaseParent","BaseParent onPause  "+getClass().getSimpleName() + ":visible:" + super.isVisible());
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Paired with pauseCounting in onInVisible, so the counter runs only between those two
        // callbacks.
        stayTimeCount.resumeCounting();
        isVisible = true;
        // The simple class name is the key, and onInVisible stops the same key.
        BubbleManager.getInstance().start(getClass().getSimpleName());
        LogUtil.info("BaseParent","onVisible  "+ super.isVisible() + " "+getClass().getSimpleName() );
    }

    @Override
    protected void onInVisible() {
        // The flag is cleared before super.onInVisible runs, so anything the superclass does in
        // that step already sees false.
        isVisible = false;
        super.onInVisible();
        stayTimeCount.pauseCounting();
        BubbleManager.getInstance().stop(getClass().getSimpleName());
        LogUtil.error("BaseParent","onInVisible  "+getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed only while it is showing. A dialog that is not showing keeps its
        // reference.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        // The key is this fragment's toString(), so it must match the key used when the handler
        // was registered. This runs before super.onDestroyView.
        MessageUtil.unregisterHandler(this.toString());
        super.onDestroyView();
    }





}
