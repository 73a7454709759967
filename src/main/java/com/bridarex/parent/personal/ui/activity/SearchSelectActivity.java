/*
 * Hosts SearchSelectFragmemt without a toolbar. startAc stores a TeacherInfoBean under
 * KEY_TEACHER_INFO and an "operate_type" int, then starts the activity for a result, so the caller
 * receives the outcome in onActivityResult.
 */
package com.bridarex.parent.personal.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.personal.bean.TeacherInfoBean;
import com.bridarex.parent.personal.ui.fragment.SearchSelectFragmemt;

/**
 * 通用 搜素  选择 activity
 */
public class SearchSelectActivity extends BaseParentActivity {

    /**
     * This is the extra key under which startAc stores the TeacherInfoBean.
     */
    public static final String KEY_TEACHER_INFO = "teacher_info";

    public static void startAc(Activity activity, int requestCode, TeacherInfoBean teacherInfoBean, int operateType) {
        Intent intent = new Intent(activity, SearchSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_TEACHER_INFO, teacherInfoBean);
        intent.putExtras(bundle);
        intent.putExtra("operate_type", operateType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    @Override
    public void initView(View rootView, @Nullable Bundle savedInstanceState) {
        // The fragment is pushed only on first creation. When the activity is recreated the
        // framework restores its fragments, and pushing again would stack a duplicate.
        if (savedInstanceState == null) {
            pushFragmentToBackStack(SearchSelectFragmemt.class, null);
        }
    }

}
