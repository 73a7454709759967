/*
 * Shows one per-user on/off switch for grouping photos and keeps it until the fragment is
 * destroyed. initView reads the saved value from the params cache and sets the toggle to match,
 * and later toggles change only switchState in memory. onDestroy then calls saveStatus, which
 * writes the value back and posts an AlbumSettingChangedEvent on the default EventBus when the
 * state has changed.
 */
package com.bridarex.personal.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.params.AppParams;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.personal.event.AlbumSettingChangedEvent;
import com.calvorix.view.ToggleButton;
import com.calvorix.view.roundview.RoundRelativeLayout;

import org.greenrobot.eventbus.EventBus;

public class AlbumSettingFragment extends BaseFragment {
    @Bind(R.id.tb_photo_group_switch)
    ToggleButton tbPhotoGroupSwitch;
    /**
     * oldSwitchState keeps the value loaded at startup so saveStatus can tell whether anything
     * changed, while switchState follows the toggle.
     */
    private Boolean oldSwitchState, switchState;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_album_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Bind(R.id.rll_photo_group_switch)
    RoundRelativeLayout rllPhotoGroupSwitch;

    private void initView() {
        setHeaderTitle(R.string.album_setting);

        // The key ends with the user id, so each user has a separate setting, and the value is
        // false when nothing has been saved.
        String key = "photo_group_switch" + AppContext.getInstance().getUserInfo().getUserid();
        oldSwitchState = AppParams.getInstance().getParamsCache().get(key, Boolean.class, false);
        switchState = oldSwitchState;

        if (switchState) {
            tbPhotoGroupSwitch.setToggleOn();
        } else {
            tbPhotoGroupSwitch.setToggleOff();
        }

        tbPhotoGroupSwitch.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                switchState = on;
            }
        });
    }

    @Override
    public void onDestroy() {
        saveStatus();
        super.onDestroy();
    }

    private void saveStatus() {
        try {
            // Nothing is written or posted unless this comparison finds the two values unequal.
            // Any exception, such as one from the user lookup, is only printed.
            if (oldSwitchState != switchState) {
                String key = "photo_group_switch" + AppContext.getInstance().getUserInfo().getUserid();
                AppParams.getInstance().getParamsCache().put(key, switchState);
                EventBus.getDefault().post(new AlbumSettingChangedEvent());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
