/*
 * Shows the progress of the data sync started by LoginLauncher after login, and reacts to "Login"
 * signals carrying a TaskState. State 0 completes the login session and opens MainActivity, state
 * 1 re-enables the retry area with an error text, and state 2 moves the progress bar. The activity
 * subscribes in onCreate, activates its view id in onResume and unsubscribes in onDestroy, using
 * an id built from the class name and hashCode. A back view asks UserPresenter to load family
 * info, and its onLogout callback sends the user to LoginActivity when mode is "10000".
 */
package com.bridarex.login.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.base.User.UserContract;
import com.bridarex.base.User.UserPresenter;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.parent.face.data.FaceBookInfoManager;
import com.bridarex.parent.home.ui.activity.MainActivity;
import com.bridarex.parent.login.session.LoginSession;
import com.bridarex.parent.login.ui.activity.LoginActivity;
import com.bridarex.parent.usersystem.LoginLauncher;
import com.bridarex.parent.usersystem.bean.TaskState;
import com.bridarex.parent.utils.LogoutHelper;
import com.bridarex.widget.NumberProgressBar;
import com.calvorix.events.EventTracker;
import com.calvorix.view.FontTextView;
import com.calvorix.view.roundview.RoundFrameLayout;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.signalqueue.Signal;
import com.quatevex.common.signalqueue.SignalBus;
import com.quatevex.common.signalqueue.SignalQueueInterface;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.bridarex.compiler.annotation.TrackName;

/**
 * 同步数据页
 */
@TrackName(name = "初始化信息页面")
public class SyncDataActivity extends BaseActivity implements UserContract.LogoutView, IHandlerMessage, SignalQueueInterface {


    /**
     * These package-private fields are assigned by SyncDataActivity$$ViewBinder.
     */
    @Bind(R.id.ft_trip)
    FontTextView mFtTrip;
    @Bind(R.id.syncdata_progress)
    NumberProgressBar mSyncdataProgress;
    @Bind(R.id.syncdata_fl)
    RoundFrameLayout mSyncdataFl;
    /**
     * Only used to queue progress updates; handlerCallback ignores its messages.
     */
    private CommonHandler mCommonHandler;
    private UserPresenter mUserPresenter;

    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    @Override
    protected boolean applyLoginEveryTask() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_syncdata);
        mTitleHeaderBar.setVisibility(View.GONE);
        mCommonHandler = new CommonHandler<SyncDataActivity>(this);
        // The retry area stays disabled while the first run is in progress; taskError is what
        // enables it again.
        findViewById(R.id.syncdata_rl).setEnabled(false);
        // Subscription happens before initSyncDataPresenter starts the task, so the task's "Login"
        // signals have a listener.
        registerSignalListener();
        initSyncDataPresenter();
        initView();
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean processBackPressed() {
        return false;
    }


    /**
     * 根据参数更新进度条
     *
     * @param progress 进度值
     */
    private void updateProgress(final int progress) {
        // Queued on mCommonHandler with zero delay; the null check covers a run after the bound
        // view has been cleared.
        mCommonHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSyncdataProgress != null) mSyncdataProgress.setProgress(progress);
            }
        }, 0);
    }

    private void goHomePage() {
        // Any exception from the navigation is only printed, leaving this screen open.
        try {
            IntentBuilder.createFromActivity(SyncDataActivity.this, MainActivity.class).startAndFinish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initSyncDataPresenter() {
        mUserPresenter = new UserPresenter(this);
        mUserPresenter.setLogoutView(this);
        LoginLauncher.startTaskWithListener(this, true, null);
    }


    @Override
    protected void onDestroy() {
        // Detaching the view stops presenter callbacks from reaching this destroyed activity;
        // unsubscribeView uses the same id that onResume activated.
        if (mUserPresenter != null) {
            mUserPresenter.setLogoutView((UserContract.LogoutView) null);
            mUserPresenter = null;
        }
        SignalBus.unsubscribeView(getParentViewId());
        super.onDestroy();
    }

    @Override
    public boolean needPathCount() {
        return false;
    }

    private void initView() {
        mSyncdataProgress.setOnProgressBarListener(new NumberProgressBar.OnProgressBarListener() {
            @Override
            public void onProgressChange(int current, int max) {
            }
        });
        // Shows loading before the family-info request; onLogout is the callback here that hides
        // it.
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUserPresenter != null) {
                    showLoading();
                    mUserPresenter.loadFamilyInfo();
                }
            }
        });
    }

    @OnClick(R.id.syncdata_rl)
    public void onClick() {
        // A double click is ignored on top of the binder's debounce; otherwise the text switches
        // to loading and the area is disabled again until the next error.
        if (!AppUtils.isDoubleClick()) {
            mFtTrip.setText(getString(R.string.sync_baby_loading));
            findViewById(R.id.syncdata_rl).setEnabled(false);
            LoginLauncher.startTaskWithListener(this, true, null);
        }
    }


    public void taskSuccess() {
        // The session is completed and the user session exited before the info request and
        // navigation; goHomePage finishes this screen.
        LoginSession.completeLogin();
        mUserPresenter.exitUserSession();
        FaceBookInfoManager.getInstance().requestFaceBookInfo();
        goHomePage();
    }


    public void taskError() {
        findViewById(R.id.syncdata_rl).setEnabled(true);
        mFtTrip.setText(getString(R.string.sync_baby_error));
    }


    public void taskProcess(int process) {
        updateProgress(process);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SignalBus.activateView(getParentViewId());
    }

    protected void registerSignalListener() {
        SignalBus.subscribe("Login", this);
    }

    @Override
    public void onLogout(String mode, String toast) {
        // A toast appears only for a non-empty message; only mode "10000" logs out and opens
        // LoginActivity, and start() leaves this activity open underneath.
        if (!TextUtils.isEmpty(toast)) {
            toastor.showToast(toast);
        }
        hideLoading();
        if ("10000".equalsIgnoreCase(mode)) {
            EventTracker.onEvent("03_09_08_intoLogin");
            LogoutHelper.logout();
            IntentBuilder.createFromActivity(SyncDataActivity.this, LoginActivity.class).start();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    public void handlerCallback(Message msg) {

    }


    @Override
    public void onSignal(Signal signal) {
        String name = signal.getName();
        if ("Login".equals(name) && signal.getData() != null) {
            TaskState taskState = (TaskState) signal.getData();
            if (taskState != null) {
                if (taskState.getState() == 0) {
                    //成功
                    taskSuccess();
                } else if (taskState.getState() == 1) {
                    //失败
                    taskError();
                } else if (taskState.getState() == 2) {
                    //进程中，携带进度百分比
                    taskProcess(taskState.getPersent());
                }
            }
        }
    }

    @Override
    public String getParentViewId() {
        return getClass().getSimpleName() + hashCode();
    }

}
