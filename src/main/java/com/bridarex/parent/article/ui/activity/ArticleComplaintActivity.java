/*
 * Shows a static complaint screen. It is a BaseActivity with a default presenter and the complaint
 * layout. It has a white toolbar with back navigation, immersive status-bar styling and the
 * complaint string as its title.
 */
package com.bridarex.parent.article.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.bridarex.R;
import com.quatevex.ui.uibase.base.BaseActivity;
import com.quatevex.ui.uibase.presenter.BasePresenter2;
import com.quatevex.ui.uibase.presenter.DefaultPresenter;
import com.quatevex.ui.uibase.view.immersion.ImmersionBar;
import com.quatevex.ui.uibase.widget.ToolBarView;

public class ArticleComplaintActivity extends BaseActivity {

    /**
     * Launches with an explicit Intent and no extras; from a non-Activity Context Android requires
     * FLAG_ACTIVITY_NEW_TASK, which is not set here.
     */
    public static void start(Context content) {
        content.startActivity(new Intent(content, ArticleComplaintActivity.class));
    }

    @Override
    protected BasePresenter2 initPresenter() {
        return new DefaultPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_articlecomplaint;
    }

    @Override
    public ToolBarView.ToolBarBg initCommonToolBarBg() {
        return ToolBarView.ToolBarBg.WHITE;
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    public boolean enabledImmersion() {
        return true;
    }

    @Override
    public void initImmersion(ImmersionBar mImmersionBar) {
        // Uses the base class's white-toolbar immersion setup to match the WHITE toolbar chosen
        // above.
        super.initWhiteToolBarImmersion(mImmersionBar);
    }


    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        setToolBarTitle(R.string.complaint);
    }

}
