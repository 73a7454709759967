package com.bridarex.school.ui.activity;

import android.os.Bundle;

import com.bridarex.base.ui.ControlConterActivity;
import com.bridarex.personal.setting.ui.fragment.AlbumSettingFragment;

/**
 * The album settings (photo-group switch, music auto-play, face photo): hosts AlbumSettingFragment.
 */
public class AlbumSettingActivity extends ControlConterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the restored fragment is kept; pushing again would add a duplicate.
        if (savedInstanceState == null) {
            pushFragmentToBackStack(AlbumSettingFragment.class, null);
        }
    }
}
