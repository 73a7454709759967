/*
 * Debug screen that switches which server set the app talks to. Each button is mapped in onClick
 * to an integer type and an http/https flag, and saveNetType applies them through HostConfig and
 * stores the type under "change_net" in two places. The TextViews only display each option's
 * addresses and play no part in what is applied. Every click on a registered button ends with the
 * "切换成功" toast.
 */
package com.bridarex.login.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.http.HostConfig;
import com.calvorix.util.Remember;
import com.quatevex.common.Core;
import com.quatevex.common.utils.ToastUtils;

/**
 * 修改服务器地址
 */
public class ServerAddrSetActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_serverip_setting);
        setHeaderTitle("修改地址");

        findViewById(R.id.btnDevelop).setOnClickListener(this);
        findViewById(R.id.btnHttpsTest).setOnClickListener(this);
        findViewById(R.id.btnHttpsDemo).setOnClickListener(this);
        findViewById(R.id.btnHttpsBeta).setOnClickListener(this);
        findViewById(R.id.btnHttpsRelease).setOnClickListener(this);
        findViewById(R.id.btnTest1).setOnClickListener(this);
        findViewById(R.id.btnTest2).setOnClickListener(this);
        findViewById(R.id.btnTest3).setOnClickListener(this);
        findViewById(R.id.btnBeta).setOnClickListener(this);
        findViewById(R.id.btnAdvance).setOnClickListener(this);
        findViewById(R.id.btnTrue).setOnClickListener(this);
        // Every button registered here has a case in onClick; these ids are the only views routed
        // there.
        findViewById(R.id.btnDefault).setOnClickListener(this);

        ((TextView) findViewById(R.id.tvDevelop)).setText("北分：http://north-dev.example\n厦门：http://south-dev.example:4080/AppServer");
        ((TextView) findViewById(R.id.tvTest1)).setText("北分：http://north-test.example\n厦门：http://south-test.example:4480/AppServer");
        ((TextView) findViewById(R.id.tvTest2)).setText("北分：http://north-test.example\n厦门：http://south-test.example:24480/AppServer");
        ((TextView) findViewById(R.id.tvTest3)).setText("北分：http://north-test.example\n厦门：http://south-test.example:34480/AppServer");
        ((TextView) findViewById(R.id.tvBeta)).setText("北分：http://north-demo.example\n厦门：http://south-demo.example:4080/AppServer");
        ((TextView) findViewById(R.id.tvAdvance)).setText("北分：http://north-staging.example\n厦门：http://south-staging.example:4080/AppServer");
        ((TextView) findViewById(R.id.tvTrue)).setText("北分：http://north-prod.example\n厦门：http://south-prod.example:4080/AppServer");

        ((TextView) findViewById(R.id.tvHttpsTest)).setText("北分：http://north-test.example\n厦门：https://secure-test.example:8443/AppServer");
        ((TextView) findViewById(R.id.tvHttpsDemo)).setText("北分：http://north-demo.example\n厦门：https://south-demo.example/AppServer");
        ((TextView) findViewById(R.id.tvHttpsBeta)).setText("北分：http://north-staging.example\n厦门：https://south-staging.example/AppServer");
        ((TextView) findViewById(R.id.tvHttpsRelease)).setText("北分：http://north-prod.example\n厦门：https://south-prod.example/AppServer");

    }


    @Override
    public void onClick(View view) {
        // Plain options use types 1 to 7 with the flag false and https options 8 to 11 with true;
        // for example btnTest2 leads to saveNetType(3, false).
        switch (view.getId()){
            case R.id.btnDevelop:
                saveNetType(1, false);
                break;
            case R.id.btnHttpsTest:
                saveNetType(8, true);
                break;
            case R.id.btnHttpsDemo:
                saveNetType(9, true);
                break;
            case R.id.btnHttpsBeta:
                saveNetType(10, true);
                break;
            case R.id.btnHttpsRelease:
                saveNetType(11, true);
                break;
            case R.id.btnTest1:
                saveNetType(2, false);
                break;
            case R.id.btnTest2:
                saveNetType(3, false);
                break;
            case R.id.btnTest3:
                saveNetType(4, false);
                break;
            case R.id.btnBeta:
                saveNetType(5, false);
                break;
            case R.id.btnAdvance:
                saveNetType(6, false);
                break;
            case R.id.btnTrue:
                saveNetType(7, false);
                break;
            case R.id.btnDefault:
                // The default option passes type 0 together with the https flag.
                saveNetType(0, true);
                break;
        }
        // Sits outside the switch, so it follows every click handled here.
        ToastUtils.showToast(this, "切换成功");
    }

    /**
     * Hosts are applied to HostConfig first, then the same type is written to Remember and to the
     * Core params cache under the same "change_net" key, so both stores hold one value.
     */
    private void saveNetType(int type, boolean httpOrHttps){
        HostConfig.getInstance().applyHosts(httpOrHttps, type);
        Remember.putInt("change_net", type);
        Core.getInstance().getParamsCacheManager().putInt("change_net", type);
    }

    @Override
    protected boolean applyLoginEveryTask() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
