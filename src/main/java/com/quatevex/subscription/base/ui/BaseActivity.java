/*
 * Abstract base for this module's activities, built on MintsBaseActivity. onCreate fixes the
 * orientation from isPortrait(), adds the activity to AppManager and registers MessageCenter
 * receivers under the activity's toString(). onDestroy unregisters that same key, dismisses any
 * dialogs still showing and removes the activity from AppManager. Each lifecycle callback first
 * forwards to the ParentSchoolUtils page hook when one is set. The loading popup is a lazily
 * created PopupWindowUtil, and onLoginEveryDays records today's date for the current user in
 * Remember when the server reports success.
 */
package com.quatevex.subscription.base.ui;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvorix.base.IPageEventCountProxy;
import com.calvorix.message.MessageCenter;
import com.calvorix.message.MessageReceiver;
import com.quatevex.common.utils.DateUtils;
import com.calvorix.util.Remember;
import com.calvorix.view.FontTextView;
import com.elraro.trunk.libflog.FLog;
import com.quatevex.common.utils.AppManager;
import com.quatevex.common.utils.IntentBuilder;
import com.calvorix.base.MintsBaseActivity;
import com.quatevex.subscription.utils.dialog.BaseDialog;
import com.quatevex.subscription.R;
import com.quatevex.subscription.base.presenter.BaseContract;
import com.quatevex.subscription.event.EventId;
import com.quatevex.subscription.model.Task.LoginEveryDaysTask;
import com.quatevex.subscription.utils.ParentSchoolUtils;
import com.quatevex.subscription.utils.PopupWindowUtil;

import java.util.Map;

public abstract class BaseActivity extends MintsBaseActivity implements IPageEventCountProxy, BaseContract.View {

    public BaseDialog mIntegralDialog;
    public BaseDialog mBaseDialog;
    public Dialog mDilagGuide;
    public Dialog mUpGradeDialog;
    private PopupWindowUtil mPopupWindowUtil;
    public Dialog mDialog;
    public Dialog lodingDialog;
    protected IntentBuilder actMSG;
    /**
     * Static, so one value is shared by every instance, and the latest setYWTrackTitleAndUrl call
     * from any activity wins.
     */
    private static String mTitle;
    private static String mURL;

    /**
     * Wall-clock milliseconds, stamped in onResume and onPause respectively.
     */
    private long mEnterTime;
    private long mLeaveTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setProxy runs before super.onCreate, so the superclass already holds this activity as
        // its proxy during its own onCreate.
        setProxy(this);
        super.onCreate(savedInstanceState);

        // The page hook is optional; when getPage() is null, every lifecycle forward in this class
        // is skipped.
        if (ParentSchoolUtils.getInstance().getPage() != null)
            ParentSchoolUtils.getInstance().getPage().onCreate(this);

        // A subclass overrides isPortrait() to return false to get a fixed landscape screen.
        setRequestedOrientation(isPortrait() ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        AppManager.getInstance().addActivity(this);
        actMSG = IntentBuilder.from(this);

        // initHandlerMessage registers with toString() as the receiver key and onDestroy
        // unregisters with the same key, so toString() has to stay the same for the activity's
        // whole lifetime.
        initPresenter();
        initHandlerMessage();
    }

    protected void setYWTrackTitleAndUrl(String title, String url) {
        mTitle = title;
        mURL = url;
    }


    protected void hideLoadingDialog() {
        // Nulling the reference turns a second call into a no-op.
        if (lodingDialog != null) {
            lodingDialog.dismiss();
            lodingDialog = null;
        }
    }

    protected void logout() {
    }

    @Override
    public void onPageStart(String name) {
    }

    protected boolean isPortrait() {
        return true;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // TRIM_MEMORY_MODERATE is 60, so level 80 (TRIM_MEMORY_COMPLETE) clears Glide's memory
        // cache, while level 40 (TRIM_MEMORY_BACKGROUND) does not.
        if (level >= TRIM_MEMORY_MODERATE) {
            com.bumptech.glide.Glide.get(this).clearMemory();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ParentSchoolUtils.getInstance().getPage() != null)
            ParentSchoolUtils.getInstance().getPage().onResume(this);

        try {
            mEnterTime = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (ParentSchoolUtils.getInstance().getPage() != null)
            ParentSchoolUtils.getInstance().getPage().onPause(this);

        try {
            mLeaveTime = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        if (ParentSchoolUtils.getInstance().getPage() != null)
            ParentSchoolUtils.getInstance().getPage().onDestroy(this);
        try {
            // Removes the receivers added in initHandlerMessage, which were registered under this
            // same toString() key.
            MessageCenter.unregister(toString());
            // Each dialog is dismissed and released only if it is still showing; a dialog that is
            // already hidden keeps its reference until the activity itself goes away.
            if (mIntegralDialog != null && mIntegralDialog.isShowing()) {
                mIntegralDialog.dismiss();
                mIntegralDialog = null;
            }

            if (mBaseDialog != null && mBaseDialog.isShowing()) {
                mBaseDialog.dismiss();
                mBaseDialog = null;
            }
            if (mDilagGuide != null && mDilagGuide.isShowing()) {
                mDilagGuide.dismiss();
                mDilagGuide = null;
            }
            if (mUpGradeDialog != null && mUpGradeDialog.isShowing()) {
                mUpGradeDialog.dismiss();
                mUpGradeDialog = null;
            }
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
                mDialog = null;
            }
            // Unlike the dialogs above, the popup is dismissed whether or not it is showing.
            if (mPopupWindowUtil != null) {
                mPopupWindowUtil.dismissDialog();
                mPopupWindowUtil = null;
            }
            if (lodingDialog != null) {
                lodingDialog.dismiss();
                lodingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // removeActivity and super.onDestroy sit in finally, so an exception above skips
            // neither.
            AppManager.getInstance().removeActivity(this);
            super.onDestroy();
        }
    }

    protected View getRootView() {
        return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    @Override
    protected void onRestart() {
        AppManager.getInstance().activityRestarted();
        super.onRestart();
    }

    @Override
    protected void onStart() {
        if (ParentSchoolUtils.getInstance().getPage() != null)
            ParentSchoolUtils.getInstance().getPage().onStart(this);

        // Activities whose simple class name is VideoPlayActivity are left out of AppManager's
        // start count. onStop uses the same test, so starts and stops stay paired for every other
        // activity.
        if (!getClass().getSimpleName().equals("VideoPlayActivity")) {
            AppManager.getInstance().activityStarted();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (ParentSchoolUtils.getInstance().getPage() != null)
            ParentSchoolUtils.getInstance().getPage().onStop(this);

        try {
            if (!getClass().getSimpleName().equals("VideoPlayActivity")) {
                AppManager.getInstance().activityStopped();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs on every touch before dispatch. The branch is empty, so only the side effects of
        // applyLoginEveryTask matter, not its result, and the event is always passed on.
        if (applyLoginEveryTask()) {
        }
        return super.dispatchTouchEvent(ev);
    }

    public TextView getRightTextView(int resid) {
        // Looks up the string resource and delegates to the String overload.
        return getRightTextView(getResources().getString(resid));
    }

    public TextView getRightTextView(String title) {
        // Returns a new FontTextView with white, centered 15sp text that is not attached to any
        // layout; the caller adds it where it is needed.
        TextView rightTextView = new FontTextView(this);
        rightTextView.setTextColor(Color.WHITE);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightTextView.setText(title);
        rightTextView.setGravity(Gravity.CENTER);
        return rightTextView;
    }

    private void initPresenter() {
    }

    //每日任务执行
    protected boolean applyLoginEveryTask() {
        // The default does nothing and returns true; subclasses override it to act on each touch.
        return true;
    }

    @Override
    public void onLoginEveryDays(String code, String message, LoginEveryDaysTask result) {
        // "10000" is the success code. A null code fails equalsIgnoreCase and takes the error
        // branch.
        if ("10000".equalsIgnoreCase(code)) {
            //获取系统的日期
            final String today = DateUtils.formatDate(System.currentTimeMillis(), DateUtils.TYPE_DAY);
            // The key is the stored user id followed by user_login_date; for example, user id 42
            // gives the key 42user_login_date, which holds today's date. With no stored id, the
            // key is just user_login_date.
            Remember.putString(Remember.getString("Key_Userid", "") + "user_login_date", today);
        } else {
            // On failure nothing is stored, so any date saved earlier stays as it was.
            FLog.Err.e("integraltask", "1236每日任务接口服务器返回失败：" + code + message, code + message);
        }
    }


    public void showLoading() {
        // The parameterless form lets the user cancel the popup.
        showLoading(true);
    }

    protected void showLoading(boolean cancel) {
        // Created once, then reused by later showLoading and hideLoading calls.
        if (mPopupWindowUtil == null) {
            mPopupWindowUtil = new PopupWindowUtil();
        }
        // No popup is shown for an activity that is already finishing.
        if (!this.isFinishing()) {
            mPopupWindowUtil.showDialog(this, cancel);
        }
    }

    public void hideLoading() {
        // Dismisses the popup only while it is showing; the instance is kept for the next
        // showLoading.
        if (mPopupWindowUtil != null && mPopupWindowUtil.isShowing()) {
            mPopupWindowUtil.dismissDialog();
        }
    }

    protected void showDlgInvalidHandle(final View.OnClickListener listener) {
        try {
            // Skips building a second dialog while one is on screen; a dialog that was dismissed
            // or never shown lets a new one be built.
            if (mDialog == null || !mDialog.isShowing()) {
                com.calvorix.view.BaseDialog.Builder builder = new com.calvorix.view.BaseDialog.Builder(this);
                // The dialog cannot be cancelled by the back key or by a touch outside, so the
                // positive button is the only way to close it. Its handler drops mDialog before
                // calling listener, so the listener may open a new dialog.
                builder.setMessageColor(getResources().getColor(R.color.font_2)).setSingleButton(true).setShowTitle(false).setCancelable(false).setWidthRatio(0.8f).setMessage("当前宝宝不存在（可能已被删除），或者你被请离宝宝家庭组。点击确定，自动为你刷新数据").setMessageSize(15).setCanceledOnTouchOutside(false).setPositiveButton(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                            mDialog = null;
                        }

                        //点击确定刷新数据
                        if (listener != null) {
                            listener.onClick(v);
                        }
                    }
                });
                if (!this.isFinishing()) {
                    // mDialog is set only once the dialog is shown, which keeps the guard above
                    // accurate.
                    mDialog = builder.show().getDialog();
                }
            }
        } catch (Exception e) {
            // Any failure while building or showing the dialog is printed and swallowed.
            e.printStackTrace();
        }
    }

    private void initHandlerMessage() {
        // A CLOSE_DIALOG event from anywhere dismisses this activity's guide dialog if it is
        // showing.
        MessageCenter.register(EventId.CLOSE_DIALOG, new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> param, Bundle bundle) {
                if (mDilagGuide != null && mDilagGuide.isShowing()) {
                    mDilagGuide.dismiss();
                    mDilagGuide = null;
                }
            }
        });
        MessageCenter.register(EventId.LOGIN_CON, new MessageReceiver(this.toString()) {
            @Override
            public void onMessage(Map<String, Object> param, Bundle bundle) {
            }
        });

        MessageCenter.register(EventId.LOGIN_CON_SOCIAL, new MessageReceiver(this.toString()) {
            @Override
            public void onMessage(Map<String, Object> param, Bundle bundle) {
            }
        });
    }

}
