/*
 * Shows a fixed security notice saying the account has been logged in on another device. The only
 * visible action is a "log in again" button. createView inflates the layout, hides the title bar,
 * binds the fields and then fills them through initData. Confirming posts message 1 through
 * ThreadUtil before closing the fragment. The cancel button is hidden but still has a close
 * handler.
 */
package com.bridarex.login.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.utils.ThreadUtil;

public class GlobalDialogFragment extends BaseFragment{

    @Bind(R.id.dialog_confirm)
    TextView dialog_confirm;

    @Bind(R.id.dialog_cancel)
    TextView dialog_cancel;

    @Bind(R.id.dialog_content)
    TextView dialog_content;//内容信息

    @Bind(R.id.dialog_title)
    TextView dialog_title;//提示信息

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loginotherphone, null,false);
        getTitleHeaderBar().setVisibility(View.GONE);
        // Must run before initData, which dereferences the bound fields and would otherwise meet
        // nulls.
        ButterKnife.bind(this,view);
        initData();
        return view;
    }

    @Override
    protected boolean enableDefaultBack() {
        return false;
    }

    /**
     * Texts are hard-coded here rather than taken from resources or from the fragment's input
     * data.
     */
    private void initData(){
        dialog_title.setText("安全提示");
        dialog_content.setText("您的账号在其他设备上已登录，如不是本人操作请注意您的账号安全，及时修改密码");
        dialog_cancel.setVisibility(View.GONE);
        dialog_confirm.setText("重新登录");
        dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is sent before onBack, so it is posted before the fragment starts
                // closing.
                ThreadUtil.sendMessage(1);
                GlobalDialogFragment.this.onBack();
            }
        });
        // This listener is attached even though the button was made GONE above, so it only fires
        // if the button is shown again.
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalDialogFragment.this.onBack();
            }
        });
    }
}
