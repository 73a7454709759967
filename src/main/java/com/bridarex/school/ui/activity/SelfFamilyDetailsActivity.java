/*
 * Hosts SelfFamilyDetailsFragment. The static starter puts an isPopup flag into the intent;
 * onCreate records the page's statistics info with the current user id, then pushes the fragment
 * with the whole launching intent. ScannerQRCodeActivity relaunches this screen after a card is
 * bound.
 */
package com.bridarex.school.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bridarex.base.ui.ControlConterActivity;
import com.bridarex.media.parenting.recorderlibrary.KeepAudioPlay;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.school.ui.fragment.SelfFamilyDetailsFragment;
import com.quatevex.common.utils.PathManager;

@KeepAudioPlay
public class SelfFamilyDetailsActivity extends ControlConterActivity {
    public static void startSelfFamilyDetailsActivity(Context act,boolean isPopup) {
        Intent intent = new Intent();
        intent.putExtra("isPopup", isPopup);
        intent.setClass(act, SelfFamilyDetailsActivity.class);
        act.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PathManager.getInstance().updatePageInfo(this.getPathId(), StatisticsEventKeys.PERSONAL_ARCHIVES, UserManager.getInstance().getUserInfo().getUserid(), "", "4");
        // The fragment is pushed only on a first creation; when savedInstanceState is non-null, no
        // new fragment is added.
        if (savedInstanceState == null) {
            pushFragmentToBackStack(SelfFamilyDetailsFragment.class, getIntent());
        }
    }
}
