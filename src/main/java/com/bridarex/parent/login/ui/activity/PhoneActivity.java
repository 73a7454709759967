/*
 * Shows the signed-in user's current phone number and opens PhoneChangeActivity on the button tap.
 * The page is subscribed to the message bus from initView to onDestroy. When a ModifyPhoneSucEvent
 * arrives, it records a success statistic tagged with the caller's fromPage and closes itself.
 */
package com.bridarex.parent.login.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.login.event.ModifyPhoneSucEvent;
import com.bridarex.parent.personal.tracking.PersonalStatistics;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.utils.PathManager;

import org.greenrobot.eventbus.Subscribe;

public class PhoneActivity extends BaseParentActivity {

    @Bind(R.id.edtPhone)
    EditText editText;


    /**
     * Caller tag from the "fromPage" extra. When it is null or empty the success statistic is
     * skipped, but the page still closes.
     */
    private String fromPage;

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_phone;
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    public static void start(Context context, String fromPage) {
        Intent intent = new Intent(context, PhoneActivity.class);
        intent.putExtra("fromPage", fromPage);
        context.startActivity(intent);
    }

    @Override
    public void initView(View contentView, @Nullable Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy, so onModifyPhoneSucEvent fires only while this
        // page exists.
        MessageUtil.register(this);
        setToolBarTitle(R.string.change_bind_phone);
        fromPage = getIntent().getStringExtra("fromPage");
        // Prefills the field with the current user's stored phone number.
        editText.setText(UserManager.getInstance().getUserInfo().getPhonenumber());
        PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.MODIFY_MOBILE, "", "", "4");

        pvCount(1);
    }

    @Override
    protected void onDestroy() {
        pvCount(0);
        MessageUtil.unregister(this);
        super.onDestroy();
    }

    @OnClick(R.id.btnFunction)
    public void onClickBtnFunction(){
        PhoneChangeActivity.start(this);
    }

    public void pvCount(int action) {
        PersonalStatistics.recordPageStayFourth(action, getStayTime(), getPathId());
    }


    @Subscribe
    public void onModifyPhoneSucEvent(ModifyPhoneSucEvent event) {
        if(!TextUtils.isEmpty(fromPage)){
            PersonalStatistics.trackModifyPhoneNumberSuc(fromPage);
        }

    	finish();
    }
}
