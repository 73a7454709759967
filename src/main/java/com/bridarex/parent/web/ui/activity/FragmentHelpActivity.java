/*
 * Hosts fragments on behalf of other screens. A static launcher passes a class name in the intent,
 * and onCreate checks it. For the card-edit case it first requests card permission, and the
 * callback then pushes CardEditInfoFragment with the card number. The remaining BabySignCallback
 * methods are empty.
 */
package com.bridarex.parent.web.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.school.model.CameraEntryConfig;
import com.bridarex.school.model.CardPermissionBean;
import com.bridarex.school.model.DaySignBean;
import com.bridarex.school.model.MonthSignBean;
import com.bridarex.school.presenter.BabySignIml;
import com.bridarex.school.ui.fragment.CardEditInfoFragment;
import com.quatevex.common.utils.PathManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 该activity 用来启动 fragment
 */
public class FragmentHelpActivity extends BaseActivity implements BabySignIml.BabySignCallback{
    /**
     * 启动 DSBridgeWebViewFragment
     * @param context AppContext
     * @param className Fragment 名字
     */
    public static void startDSBridgeWebViewFragment(Context context,String className) {
        // Only the "className" extra is set; onCreate reads it under the same key.
        Intent intent = new Intent();
        intent.putExtra("className",className);
        intent.setClass(context, FragmentHelpActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.fragment_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the header bar that comes from BaseActivity before the fragment container layout
        // is set.
        mTitleHeaderBar.setVisibility(View.GONE);
        setContentView(R.layout.fragment_general_container);
        // Runs only on first creation. On recreation the fragment manager restores the back stack,
        // so skipping here avoids pushing the fragment twice.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if(intent!=null){
                String className = intent.getStringExtra("className");
                // The match ignores case, and a null className simply fails it. Any other name
                // leaves the container empty.
                if ("CardEditInfoFragment".equalsIgnoreCase(className)) {
                    //启动刷卡信息编辑是fragment
                    BabySignIml babySignIml = new BabySignIml(this,this);
                    // The result arrives later in onCardPermissionReturn, with this activity
                    // acting as the callback.
                    babySignIml.getCardPermission();
                }
            }
        }


    }

    @Override
    public void onCardPermissionReturn(String code, String msg, CardPermissionBean cardPermissionBean) {
        // Only code "10000" together with a non-null bean continues. Every other response is
        // ignored without any feedback.
        if ("10000".equals(code)) {
            if (cardPermissionBean != null) {
                // Page statistics are updated before the fragment is pushed.
                PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.ATTENDANCE_CARD,"","","4");
                String contentNo = cardPermissionBean.getCardno();
                Map<String, Object> params = new HashMap<>();
                // The card number reaches CardEditInfoFragment under the key "content".
                params.put("content",contentNo);
                pushFragmentToBackStack(CardEditInfoFragment.class,params);
            }
        }
    }

    /**
     * Left empty; the method exists only because the callback interface requires it.
     */
    @Override
    public void SignDetai(String code, String msg, DaySignBean daySignBean) {

    }

    @Override
    public void DaySignCalendar(String code, String msg, MonthSignBean monthSignBean) {

    }

    @Override
    public void onCameraEntryConfigReturn(String code, String msg, CameraEntryConfig cameraEntryConfig) {

    }
}
