/*
 * Shown after sign-up succeeds. On entry it subscribes to the "Login" signal, shows the progress
 * dialog and starts the login task, then waits for a TaskState signal. That signal hides the
 * dialog, and state 0 also completes the login session. While isSyncData is true, back does
 * nothing; after the signal, back acts like skip. Skip opens the main screen if the user manager
 * is refreshing, otherwise the data-sync screen. Add baby opens the add-baby flow.
 */
package com.bridarex.parent.login.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.login.ui.activity.SyncDataActivity;
import com.bridarex.parent.article.statistics.AddBabyStatistics;
import com.bridarex.parent.article.ui.activity.AddBabyNewActivity;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.home.ui.activity.MainActivity;
import com.bridarex.parent.login.event.RegistSucEvent;
import com.bridarex.parent.login.session.LoginSession;
import com.bridarex.parent.login.stats.LoginStatistics;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.LoginLauncher;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.TaskState;
import com.quatevex.common.Core;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.signalqueue.Signal;
import com.quatevex.common.signalqueue.SignalBus;
import com.quatevex.common.signalqueue.SignalQueueInterface;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;

/**
 * 注册成功
 */
public class RegistSuccessActivity extends BaseParentActivity implements SignalQueueInterface {

    private static final String TAG = "RegistSuccessActivity";

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_regist_success;
    }

    @Override
    public boolean enabledVisibleToolBar(){
        return false;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RegistSuccessActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView(View contentView, @Nullable Bundle savedInstanceState) {
        registerSignalListener();
        pvCount(1);
        PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.REGISTER_SUCPAGE,"","","4");
        SBApplication.getInstance();
        UmengStats.onEvent(Core.getContext(), "pv_register_sucpage");
        setProgressDialogCancel(false, false);
        showProgressDialog();
        LoginLauncher.startLoginTask(this,true);
        isSyncData = true;
    }



    /**
     * Add baby reports the click with label 1 and the success-page key, then finishes here. Skip
     * leaves through startAndFinish instead.
     */
    @OnClick({R.id.tv_skip, R.id.tv_add_baby})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_baby:
                PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.REGISTER_SUCPAGE,"","","4");
                AddBabyNewActivity.start(RegistSuccessActivity.this, AddBabyNewActivity.JUMP_REGISTER);
                SBApplication.getInstance();
                UmengStats.onEventWithLabel(Core.getContext(), "ev_add_baby_click", String.valueOf(1));
                AddBabyStatistics.reportAddBabyClick(1, StatisticsEventKeys.REGISTER_SUCPAGE);
                finish();
                break;
            case R.id.tv_skip:
               onClickSkip();
                break;
            default:
        }
    }


    /**
     * Posting here means every finish() call, including the add-baby path, tells
     * RegistStep3Activity to close as well.
     */
    @Override
    public void finish() {
        MessageUtil.post(new RegistSucEvent());
        super.finish();
    }

    public void onClickSkip() {
        if (UserManager.getInstance().isRefreshing())
            IntentBuilder.createFromActivity(this, MainActivity.class).startAndFinish();
        else
            IntentBuilder.createFromActivity(this, SyncDataActivity.class).startAndFinish();
    }

    /**
     * Unsubscribes with the same id that onResume activates, so the bus stops delivering to this
     * instance.
     */
    @Override
    protected void onDestroy() {
        SignalBus.unsubscribeView(getParentViewId());

        pvCount(0);
        super.onDestroy();
    }

    /**
     * Back is ignored while the login task runs. Afterwards it acts as skip instead of returning
     * to the password step.
     */
    @Override
    public void onBackPressed() {
        if (!isSyncData) {
            onClickSkip();
        }
    }

    @Override
    public boolean needPathCount() {
        return false;
    }

    public void pvCount(int type){
        LoginStatistics.logPageStayEighth(type, getStayTime(),getPathId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        SignalBus.activateView(getParentViewId());
    }

    protected void registerSignalListener() {
        SignalBus.subscribe("Login", this);
    }

    /**
     * Class simple name plus hashCode gives one id per instance. It must stay the same across
     * activateView and unsubscribeView.
     */
    @Override
    public String getParentViewId() {
        return this.getClass().getSimpleName() + this.hashCode();
    }

    /**
     * State 0 hides the dialog, completes the login session and re-enables back. State 1 hides the
     * dialog and re-enables back without completing login. Any other state leaves the dialog up
     * and back blocked.
     */
    @Override
    public void onSignal(Signal signal) {
        LogUtil.error(TAG, "onSignal ...");

        if (!"Login".equals(signal.getName())) {
            LogUtil.error(TAG, "onSignal not login task ...");
        } else {
            if (signal.getData() != null && signal.getData() instanceof TaskState) {
                TaskState taskState = (TaskState) signal.getData();
                if (taskState == null) {
                    LogUtil.error(TAG, "onSignal taskState = null ... ");
                    return;
                }
                if (taskState.getState() == 0) {
                    LogUtil.error(TAG, "onSignal taskState success ... ");
                    hideProgressDialog();
                    LoginSession.completeLogin();
                    isSyncData = false;
                } else if(taskState.getState() == 1) {
                    LogUtil.error(TAG, "onSignal taskState fail ... ");
                    hideProgressDialog();
                    isSyncData = false;
                }
            } else {
                LogUtil.error(TAG, "onSignal task data = " + signal.getData());
            }
        }
    }

    /**
     * Set in initView and onSignal, and read by onBackPressed. It has no initializer, so it is
     * false until initView runs.
     */
    boolean isSyncData;
}
