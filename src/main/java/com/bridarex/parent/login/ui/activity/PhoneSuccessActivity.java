/*
 * Final screen of the phone change, showing the new login number passed in the intent and closing
 * on OK.
 */
package com.bridarex.parent.login.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.community.ui.views.MultiStyleTextView;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;

public class PhoneSuccessActivity extends BaseParentActivity{
    @Bind(R.id.tv_new_phone_tip)
    MultiStyleTextView newPhoneTip;
    private String phone;
    /**
     * 获得页面的布局
     *
     * @return
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.layout_phone_success;
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    /**
     * 跳转
     * @param context
     */
    public static void start(Context context, String phone){
        Intent intent=new Intent(context, PhoneSuccessActivity.class);
        intent.putExtra("phone",phone);
        context.startActivity(intent);
    }

    @Override
    public void initView(View rootView, @Nullable Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        setToolBarTitle(R.string.change_bind_phone);
        // The number comes from PhoneCheckActivity.changePhoneSuc through start.
        phone=getIntent().getStringExtra("phone");
        // The // markers and colour code in the string are markup that MultiStyleTextView reads
        // around the number.
        newPhoneTip.setText("下次请使用 //#FF00AAFF"+phone+"// 登录");
    }

    @OnClick(R.id.tv_ok)
    public void onClickOk(){
        // Both earlier screens finish when they start the next one, so closing here returns to
        // whatever opened the phone-change flow.
        finish();
    }
}
