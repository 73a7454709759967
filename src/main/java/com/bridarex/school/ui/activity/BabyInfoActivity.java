package com.bridarex.school.ui.activity;

import android.os.Bundle;

import com.bridarex.base.ui.ControlConterActivity;
import com.bridarex.media.parenting.recorderlibrary.KeepAudioPlay;
import com.bridarex.school.ui.fragment.BabyInfoFragment;

/**
 * 宝宝资料: hosts BabyInfoFragment. The launching intent's extras ("schoolid", "babyid",
 * "toDoTaskFlag") go to the fragment unchanged; without extras it shows the current baby.
 */
@KeepAudioPlay
public class BabyInfoActivity extends ControlConterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            pushFragmentToBackStack(BabyInfoFragment.class, getIntent().getExtras());
        } else {
            reenterFragment(BabyInfoFragment.class, getIntent().getExtras());
        }
    }
}
