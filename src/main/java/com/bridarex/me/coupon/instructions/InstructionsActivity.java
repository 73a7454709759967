/*
 * Shows the coupon instructions screen with a back button. A help entry is shown only when the
 * application reports the "jz026000" function as open, and it opens customer service with the
 * coupon start code.
 */
package com.bridarex.me.coupon.instructions;

import android.view.View;
import android.widget.TextView;

import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.bridarex.customserver.ServiceHelper;
import com.elraro.util.KBBApplication;

import cn.quatevex.service.ServiceEnum;

public class InstructionsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void initLayout() {
        setContentView(R.layout.coupon_instructions_activity);
        ((TextView)findViewById(R.id.topbarTv)).setText(R.string.coupon_instructions_title);
        findViewById(R.id.iv_back).setOnClickListener(this);

        // When this check fails, the help view keeps the visibility the layout gives it and gets
        // no click listener here, so its case in onClick is not reached from this screen.
        if(KBBApplication.getInstance().isOpenFun("jz026000")) {
            View helpView = findViewById(R.id.help);
            helpView.setVisibility(View.VISIBLE);
            helpView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Any exception from finishing or opening the service is printed and swallowed, so a click
        // never crashes the activity.
        try {
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;

                case R.id.help:                                         // 客服
                    // The coupon entry of the customer service, as coupon.instructions.InstructionsActivity.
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
