/*
 * Video settings screen with a single toggle stored in Remember under "play_vedio_close_screen".
 * The stored flag is the inverse of the toggle: switching it on stores false. On first use the
 * default is false, so the toggle shows on; after the user switches it off, true is stored and
 * later visits show it off.
 */
package com.bridarex.school.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.ui.BaseFragment;
import com.calvorix.util.Remember;
import com.calvorix.view.ToggleButton;

public class SettingVideoFragment extends BaseFragment {

    /**
     * Filled in by the generated SettingVideoFragment$$ViewBinder, so the field must stay
     * non-private.
     */
    @Bind(R.id.iv_videosetting_btn) ToggleButton mIvVideosettingBtn;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settingvideo,null,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleHeaderBar.setTitle("视屏设置");
        mIvVideosettingBtn.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override public void onToggle(boolean on) {
                Remember.put("play_vedio_close_screen",!on);
            }
        });
        // Read after the listener is attached, and mapped back inversely: a stored true shows the
        // toggle off.
        boolean isKeepScreenOn = Remember.getBoolean("play_vedio_close_screen", false);
        if (isKeepScreenOn) {
            mIvVideosettingBtn.setToggleOff();
        } else {
            mIvVideosettingBtn.setToggleOn();
        }
    }
}
