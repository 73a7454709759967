/*
 * Shows the family member details screen by hosting UserFamilyDetailsFragment. It reads five
 * string values from actMSG and copies them into a new argument bundle for the fragment.
 */
package com.bridarex.school.ui.activity;

import android.os.Bundle;

import com.bridarex.base.ui.ControlConterActivity;
import com.bridarex.media.parenting.recorderlibrary.KeepAudioPlay;
import com.bridarex.school.ui.fragment.UserFamilyDetailsFragment;

@KeepAudioPlay
public class UserFamilyDetailsActivity extends ControlConterActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String userId = actMSG.getString("userId");
        String type = actMSG.getString("type");
        String babyId = actMSG.getString("babyId");
        String studentIds = actMSG.getString("studentIds");
        String entrance = actMSG.getString("entrance");
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putString("type", type);
        bundle.putString("babyId", babyId);
        // The value read under "studentIds" is passed on under the key "studentId", so the
        // fragment must read it by that singular name.
        bundle.putString("studentId", studentIds);
        bundle.putString("entrance", entrance);
        // A null saved state means a fresh launch, so the fragment is pushed onto the back stack.
        // On recreation the same class and arguments go to reenterFragment instead.
        if (savedInstanceState == null) {
            pushFragmentToBackStack(UserFamilyDetailsFragment.class, bundle);
        } else {
            reenterFragment(UserFamilyDetailsFragment.class, bundle);
        }
    }
}
