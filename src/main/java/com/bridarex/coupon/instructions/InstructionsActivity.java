/*
 * Shows the coupon usage instructions screen with its own top bar. The back button closes the
 * screen. A help entry is shown only when the model manager reports a given model; tapping it logs
 * an event and opens a customer service session for the coupon entry point.
 */
package com.bridarex.coupon.instructions;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.quatevex.service.ServiceEnum;

import com.bridarex.R;
import com.bridarex.base.ui.SwipeBackActivity;
import com.bridarex.customserver.ServiceHelper;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.calvorix.events.EventTracker;
import com.quatevex.bridarex.compiler.annotation.TrackName;

/**
 * 优惠券使用说明页面
 */
@TrackName(name = "优惠券使用说明")
public class InstructionsActivity extends SwipeBackActivity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        // The layout set in initLayout supplies its own title and back button, so the title bar
        // inherited from the base activity is hidden after initLayout has run.
        mTitleHeaderBar.setVisibility(View.GONE);
    }

    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    protected void initLayout() {
        setContentView(R.layout.coupon_instructions_activity);
        TextView textView = ((TextView)findViewById(R.id.topbarTv));
        textView.setText(R.string.coupon_instructions_title);
        findViewById(R.id.iv_back).setOnClickListener(this);

        // Only when this model is present is the help view made visible and given this listener,
        // so otherwise taps on it never reach onClick.
        if (ModelInfoManager.getInstance().hasModel("jz026000")) {
            View helpView = findViewById(R.id.help);
            helpView.setVisibility(View.VISIBLE);
            helpView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Both branches run inside the try, so an exception from finishing or from opening the
        // service is printed rather than propagated out of the click handler.
        try {
            switch (view.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.help:
                    EventTracker.trackEvent("25_02_04_CouponInfoHelpService");
                    ServiceHelper.getInstance().openService(this, ServiceEnum.SERVER_CODE_START_COUPON.getKey());
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
