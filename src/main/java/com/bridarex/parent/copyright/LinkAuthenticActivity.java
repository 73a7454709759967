/*
 * Shows a screen whose toolbar back button closes it and whose jump button opens a fixed web
 * address through a VIEW intent. Two static helpers start it, one through a custom action string
 * and one by naming the class.
 */
package com.bridarex.parent.copyright;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bridarex.R;
import com.calvorix.view.FontTextView;
import com.quatevex.ui.uibase.base.BaseActivity;
import com.quatevex.ui.uibase.presenter.BasePresenter2;
import com.quatevex.ui.uibase.presenter.DefaultPresenter;
import com.quatevex.ui.uibase.view.immersion.ImmersionBar;

public class LinkAuthenticActivity extends BaseActivity implements View.OnClickListener {
    private String title;
    private Button btn_jump;
    /**
     * The address handed to the VIEW intent in jumpAppWeb.
     */
    private String jump_url = "http://sj.qq.com/myapp/detail.htm?apkName=com.bridarex";

    public static void startLinkAuthenticImplicit(Context context) {
        // Starting by action throws when no activity declares this action, and the catch keeps
        // that exception from reaching the caller.
        try {
            Intent intent = new Intent();
            intent.setAction("com.quatevex.linkauthentic");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startLinkAuthenticExplicit(Context context) {
        // There is no catch here, so a failure to start propagates to the caller.
        context.startActivity(new Intent(context, LinkAuthenticActivity.class));
    }

    @Override
    public void initView(View rootView, @Nullable Bundle state) {
        RelativeLayout rlTool = (RelativeLayout) findViewById(R.id.toolbar_id);
        // This local shadows the title field; the text comes from this.title, which is the field.
        FontTextView title = (FontTextView) rlTool.findViewById(R.id.view_title);
        title.setText(this.title);
        ImageView back = (ImageView) rlTool.findViewById(R.id.view_back);
        back.setOnClickListener(this);

        btn_jump = (Button) findViewById(R.id.button_jump_id);

    }

    @Override
    public void initData() {

        // This uses the btn_jump assigned in initView, so initView must have run first or this
        // throws a NullPointerException.
        btn_jump.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_linkauthentic;
    }

    @Override
    public boolean enabledImmersion() {
        return true;
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    @Override
    public void initImmersion(ImmersionBar mImmersionBar) {
        super.initWhiteToolBarImmersion(mImmersionBar);
    }

    @Override
    protected BasePresenter2 initPresenter() {
        return new DefaultPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_back:
                finish();
                break;
            case R.id.button_jump_id:
                jumpAppWeb();
                break;
        }
    }

    private void jumpAppWeb() {
        try {
            Intent intent = new Intent();
            // This string equals Intent.ACTION_VIEW. The system chooses the app that opens the
            // parsed address, and the catch covers the case where none can.
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(jump_url);
            intent.setData(content_url);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the stored reference only; no click listener is attached to the new button here.
     */
    public void setBtn_jump(Button btn_jump) {
        this.btn_jump = btn_jump;
    }
}
