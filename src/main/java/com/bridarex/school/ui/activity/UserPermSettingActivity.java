/*
 * Shows the user permission settings screen by hosting UserPermSettingFragment, passing the
 * launching intent's extras through unchanged as its arguments. The two key constants name extras
 * for a family circle member entity and that member's userId.
 */
package com.bridarex.school.ui.activity;

import android.os.Bundle;

import com.bridarex.base.ui.ControlConterActivity;
import com.bridarex.media.parenting.recorderlibrary.KeepAudioPlay;
import com.bridarex.school.ui.fragment.UserPermSettingFragment;

/**
 * 用户权限设置
 */
@KeepAudioPlay
public class UserPermSettingActivity extends ControlConterActivity {

    /**
     * 家庭圈成员实体类
     */
    public static final String KEY_PARENT_INFO  = "parentInfo";
    /**
     * 家庭圈成员 userId
     */
    public static final String KEY_PARENT_ID    = "parentId";
    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both branches pass the same extras. Only the choice between pushing and re-entering
        // depends on whether the activity is being recreated.
        if (savedInstanceState == null) {
            pushFragmentToBackStack(UserPermSettingFragment.class,getIntent().getExtras());
        } else {
            reenterFragment(UserPermSettingFragment.class, getIntent().getExtras());
        }
    }
}
