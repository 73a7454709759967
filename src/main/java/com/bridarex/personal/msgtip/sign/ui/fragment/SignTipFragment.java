/*
 * Screen with two toggles for the sign-in and sign-out tip switches, backed by SignTipPresenter.
 * initLazyData asks the presenter for the switch list. Each user toggle sends an update request
 * whose body is built by SwitchJsonUtil. The presenter later sets each toggle's state through
 * updateSigninTip or updateSignoutTip.
 */
package com.bridarex.personal.msgtip.sign.ui.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.constant.SwithEnum;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.personal.msgtip.index.model.SwitchJsonUtil;
import com.bridarex.personal.msgtip.sign.contract.SignTipContract;
import com.bridarex.personal.msgtip.sign.presenter.SignTipPresenter;
import com.calvorix.view.ToggleButton;

public class SignTipFragment extends BaseParentFragment<SignTipPresenter> implements SignTipContract.View {
    /**
     * Both fields are public so the generated SignTipFragment$$ViewBinder can assign them
     * directly.
     */
    @Bind(R.id.tb_signin)
    public ToggleButton tbSignin;
    @Bind(R.id.tb_signout)
    public ToggleButton tbSignout;


    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    protected SignTipPresenter initPresenter() {
        return new SignTipPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_sign_tip;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        setToolBarTitle(R.string.title_sign_tip);

        tbSignin.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // The state is sent as 1 for on and 0 for off, which matches the presenter's state
                // == 1 check; the five remaining arguments are empty strings.
                getPresenter().updateSwitch(SwithEnum.SW_0012.getKey(), on, SwitchJsonUtil.buildSwitchBody(SwithEnum.SW_0012.getKey(), on ? 1 : 0, "", "", "", "", ""));
            }
        });

        tbSignout.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Same as the sign-in handler, but with switch code SW_0013.
                getPresenter().updateSwitch(SwithEnum.SW_0013.getKey(), on, SwitchJsonUtil.buildSwitchBody(SwithEnum.SW_0013.getKey(), on ? 1 : 0, "", "", "", "", ""));
            }
        });
    }

    @Override
    public void initLazyData() {
        getPresenter().getSwitchList();
    }

    @Override
    public void updateSigninTip(boolean isOn) {
        // Called by the presenter after loading the list, after a successful update, and after a
        // failed update to set the toggle back.
        if (isOn) {
            tbSignin.setToggleOn();
        } else {
            tbSignin.setToggleOff();
        }
    }

    @Override
    public void updateSignoutTip(boolean isOn) {
        // Mirrors updateSigninTip for the sign-out toggle.
        if (isOn) {
            tbSignout.setToggleOn();
        } else {
            tbSignout.setToggleOff();
        }
    }
}
