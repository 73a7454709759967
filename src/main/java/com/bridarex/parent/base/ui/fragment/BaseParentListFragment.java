/*
 * Base list fragment for the parent screens. It supplies a default presenter, a
 * DefaultRecyclerAdapter, a white toolbar and a stay-time counter. onCreate creates the
 * StayTimeCounter, and onVisible and onInVisible set the isVisible flag and resume or pause the
 * counter. Each lifecycle step logs the superclass's visibility together with isFragmentShow().
 * Unlike BaseParentFragment, it does not start or stop BubbleManager and holds no dialog.
 */
package com.bridarex.parent.base.ui.fragment;

import android.content.Context;
import android.os.Bundle;

import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StayTimeCounter;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.DefaultRecyclerAdapter;
import com.quatevex.ui.uibase.base.BaseListFragment;
import com.quatevex.ui.uibase.widget.ToolBarView;

public abstract class BaseParentListFragment<A extends  BaseRecyclerAdapter,T extends BaseParentPresenter> extends BaseListFragment<A,T> {

    /**
     * Set in onVisible and cleared in onInVisible, separate from super.isVisible().
     */
    protected boolean isVisible;

    protected StayTimeCounter stayTimeCount;
    public long getStayTime() {
        // Returns 0 until onCreate has created the counter.
        return stayTimeCount == null ? 0 : stayTimeCount.getStayTime();
    }

    @Override
    protected T initPresenter() {
        // Unchecked cast to T. Subclasses with a more specific presenter type override this.
        return (T)new BaseParentPresenter();
    }

    @Override
    public ToolBarView.ToolBarBg initCommonToolBarBg() {
        return ToolBarView.ToolBarBg.WHITE;
    }

    public BaseParentActivity getParentActivity() {
        Context context = getContext();
        // Returns null when the fragment is detached or when its host is not a BaseParentActivity.
        if (context != null && context instanceof BaseParentActivity) {
            return (BaseParentActivity) context;
        }
        return null;
    }

    public ActivityInterface getParentActivityInterface() {
        Context context = getContext();
        // Returns null when the fragment is detached or when its host does not implement
        // ActivityInterface.
        if (context != null && context instanceof ActivityInterface) {
            return (ActivityInterface) context;
        }
        return null;
    }

    @Override
    public A initRecyclerAdapter() {
        // Unchecked cast to A. Subclasses whose adapter type is not a DefaultRecyclerAdapter
        // override this.
        return (A)new DefaultRecyclerAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The counter must exist before onVisible or onInVisible runs, since both call it without
        // a null check.
        stayTimeCount = new StayTimeCounter();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.info("BaseParent","onResume  "+getClass().getSimpleName() + ":visible:" + super.isVisible() + ";isFragmentShow:" + isFragmentShow());
    }



    @Override
    public void onPause() {
        super.onPause();
        LogUtil.info("BaseParent","onPause  "+getClass().getSimpleName() + ":visible:" + super.isVisible() +";isFragmentShow:" + isFragmentShow());
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        isVisible = true;
        // Resumes the counter whenever the fragment becomes visible, and onInVisible pauses it
        // again.
        stayTimeCount.resumeCounting();
        LogUtil.debug("BaseParent","onVisible  "+getClass().getSimpleName() + ":visible:" + super.isVisible() + ";isFragmentShow:" + isFragmentShow());
    }

    @Override
    protected void onInVisible() {
        // The flag is cleared before super.onInVisible, so the superclass already sees false
        // during its own handling.
        isVisible = false;
        super.onInVisible();
        stayTimeCount.pauseCounting();
        LogUtil.debug("BaseParent","onInVisible  "+getClass().getSimpleName() + ":visible:" + super.isVisible() + ";isFragmentShow:" + isFragmentShow());
    }






}
