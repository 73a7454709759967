package com.bridarex.school.ui.activity;

import android.os.Bundle;

import com.bridarex.base.ui.ControlConterActivity;
import com.bridarex.media.parenting.recorderlibrary.KeepAudioPlay;
import com.bridarex.school.ui.fragment.BabyInfoFragment;
import com.calvorix.base.CubeFragment;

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
            // The restored fragment keeps no data of its own: it gets the same extras again.
            ((CubeFragment) getSupportFragmentManager().findFragmentByTag(BabyInfoFragment.class.toString())).onEnter(getIntent().getExtras());
        }
    }
}
