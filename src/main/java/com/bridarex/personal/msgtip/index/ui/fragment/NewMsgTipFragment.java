/*
 * Shows the notice settings page and relays user actions to NewMsgTipPresenter. initView wires two
 * click targets and six toggles; each toggle sends its switch key, its new state and a request
 * body built from that key. initLazyData asks the presenter for the switch list, and the update
 * methods set the toggles and the permission label. onResume re-reads the system notification
 * state, and isOpenNotificationDialog decides whether the presenter's status check runs. onClick
 * changes that flag before leaving the page.
 */
package com.bridarex.personal.msgtip.index.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.constant.SwithEnum;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.personal.msgtip.index.model.SwitchJsonUtil;
import com.bridarex.personal.msgtip.index.presenter.NewMsgTipPresenter;
import com.bridarex.personal.msgtip.index.contract.NewMsgTipContract;
import com.bridarex.personal.msgtip.sign.ui.fragment.SignTipFragment;
import com.bridarex.utils.NotificationHelper;
import com.calvorix.view.ToggleButton;

public class NewMsgTipFragment extends BaseParentFragment<NewMsgTipPresenter> implements View.OnClickListener, NewMsgTipContract.View {
    @Bind(R.id.rel_msg)
    public RelativeLayout relMsg;

    @Bind(R.id.tv_msgtip)
    public TextView tvMsgtip;

    @Bind(R.id.img_msgtip_icon)
    public ImageView imgMsgtipIcon;


    @Bind(R.id.tv_sign)
    public TextView tvSign;

    @Bind(R.id.tb_leave)
    public ToggleButton tbLeave;

    @Bind(R.id.tb_cookbook)
    public ToggleButton tbCookbook;

    @Bind(R.id.tb_growup)
    public ToggleButton tbGrowup;

    @Bind(R.id.tb_videoplay)
    public ToggleButton tbVideoplay;

    @Bind(R.id.tb_discount)
    public ToggleButton tbDiscount;

    @Bind(R.id.tb_check)
    public ToggleButton tbCheck;


    // whether the notification status is checked again on resume
    private boolean isOpenNotificationDialog = true;

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    protected NewMsgTipPresenter initPresenter() {
        return new NewMsgTipPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_new_msg_tip;
    }

    @Override
    public void initView(View rootView, Bundle bundle) {
        setToolBarTitle(R.string.title_new_msg_tip);
        // Both click targets share onClick, which branches on the view id.
        relMsg.setOnClickListener(this);
        tvSign.setOnClickListener(this);
        // Each listener builds a body with buildSwitchBody from the key, 1 for on or 0 for off,
        // and five empty strings. It then passes the key, the state and that body as
        // updateSwitch's third argument. For example, turning tbLeave on sends SW_0002's key, true
        // and a body built with 1.
        tbLeave.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean toggleOn) {
                getPresenter().updateSwitch(SwithEnum.SW_0002.getKey(), toggleOn, SwitchJsonUtil.buildSwitchBody(SwithEnum.SW_0002.getKey(), toggleOn ? 1 : 0, "", "", "", "", ""));
            }
        });
        tbCookbook.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean toggleOn) {
                getPresenter().updateSwitch(SwithEnum.SW_0004.getKey(), toggleOn, SwitchJsonUtil.buildSwitchBody(SwithEnum.SW_0004.getKey(), toggleOn ? 1 : 0, "", "", "", "", ""));
            }
        });
        tbGrowup.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean toggleOn) {
                getPresenter().updateSwitch(SwithEnum.SW_0005.getKey(), toggleOn, SwitchJsonUtil.buildSwitchBody(SwithEnum.SW_0005.getKey(), toggleOn ? 1 : 0, "", "", "", "", ""));
            }
        });
        tbVideoplay.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean toggleOn) {
                getPresenter().updateSwitch(SwithEnum.SW_0006.getKey(), toggleOn, SwitchJsonUtil.buildSwitchBody(SwithEnum.SW_0006.getKey(), toggleOn ? 1 : 0, "", "", "", "", ""));
            }
        });
        tbDiscount.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean toggleOn) {
                // Key numbers do not follow field order: discount uses SW_0003 and check uses
                // SW_0017, so match each toggle to its enum value when adding one.
                getPresenter().updateSwitch(SwithEnum.SW_0003.getKey(), toggleOn, SwitchJsonUtil.buildSwitchBody(SwithEnum.SW_0003.getKey(), toggleOn ? 1 : 0, "", "", "", "", ""));
            }
        });
        tbCheck.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean toggleOn) {
                getPresenter().updateSwitch(SwithEnum.SW_0017.getKey(), toggleOn, SwitchJsonUtil.buildSwitchBody(SwithEnum.SW_0017.getKey(), toggleOn ? 1 : 0, "", "", "", "", ""));
            }
        });

    }

    @Override
    public void initLazyData() {
        getPresenter().getSwitchList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status check runs only when the flag is set and the presenter reports the dialog as
        // not closed. Returning from SignTipFragment arrives with the flag false, so the check is
        // skipped once.
        if (isOpenNotificationDialog) {
            if (!getPresenter().isCloseNotificationDialog()) getPresenter().getNotificationStatus();
        }
        // Resetting the flag makes a skip last for one resume only. The label is refreshed on
        // every resume, so a change made in system settings shows on return.
        isOpenNotificationDialog = true;
        setMsgtipStatus(getPresenter().isNotificationEnabled());
    }


    @Override
    public void setMsgtipStatus(boolean isOpen) {
        // When enabled, the label shows one fixed text and the icon beside it is hidden; when
        // disabled, it shows the other text and the icon.
        if (isOpen) {
            tvMsgtip.setText("\u5df2\u5f00\u542f");
            imgMsgtipIcon.setVisibility(View.GONE);
        } else {
            tvMsgtip.setText("\u5df2\u5173\u95ed");
            imgMsgtipIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateLeaveMsgTip(boolean isOpen) {
        // Sets the toggle from the presenter's value; each of the six update methods follows this
        // pattern for its own toggle.
        if (isOpen) tbLeave.setToggleOn();
        else tbLeave.setToggleOff();
    }

    @Override
    public void updateDiscountTip(boolean isOpen) {
        if (isOpen) tbDiscount.setToggleOn();
        else tbDiscount.setToggleOff();
    }

    @Override
    public void updateCookbookTip(boolean isOpen) {
        if (isOpen) tbCookbook.setToggleOn();
        else tbCookbook.setToggleOff();
    }

    @Override
    public void updateGrowupTip(boolean isOpen) {
        if (isOpen) tbGrowup.setToggleOn();
        else tbGrowup.setToggleOff();
    }

    @Override
    public void updateVideoplayTip(boolean isOpen) {
        if (isOpen) tbVideoplay.setToggleOn();
        else tbVideoplay.setToggleOff();
    }

    @Override
    public void updateCheckTip(boolean isOpen) {
        if (isOpen) tbCheck.setToggleOn();
        else tbCheck.setToggleOff();
    }


    @Override
    public void onClick(View v) {
        // Any exception thrown while handling a tap is printed and dropped, so the page stays
        // open.
        try {
            switch (v.getId()) {
                case R.id.rel_msg:
                    // Settings are opened only while notifications are off; when they are on, the
                    // tap does nothing. The flag is set so the next resume checks the status
                    // again.
                    if (!getPresenter().isNotificationEnabled()) {
                        isOpenNotificationDialog = true;
                        NotificationHelper.openNotificationSettings(getActivity());
                    }
                    break;
                case R.id.tv_sign:
                    // Clearing the flag stops the next onResume from starting the notification
                    // status check when the user comes back from the sign page.
                    isOpenNotificationDialog = false;
                    getParentActivity().pushFragmentToBackStack(SignTipFragment.class, null);
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
