/*
 * Lets a parent join a school by typing a school id or by opening the QR scanner. Tapping Next
 * checks that the id is non-empty and asks MySchoolPresenter to verify it for the current baby.
 * onCheckJoinInfo then opens JoinSchoolCheckActivity, and onCheckJoinInfoFail shows the error. The
 * page stays open afterwards and closes when a JoinSchoolCheckEvent arrives or a
 * "send_join_school_success" message is handled. onCreate registers with MessageUtil and records a
 * page view; onDestroy records a closing view and unregisters. A help dialog with a share action
 * appears on the first visit and whenever the help text is tapped.
 */
package com.bridarex.school.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.http.SzyProtocolContract;
import com.bridarex.parent.baby.stat.InviteStatistics;
import com.bridarex.parent.event.JoinSchoolCheckEvent;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.school.model.SchoolCheckInfo;
import com.bridarex.school.presenter.MySchoolContract;
import com.bridarex.school.presenter.MySchoolPresenter;
import com.bridarex.school.statistics.PageStatistics;
import com.bridarex.utils.PreferenceHelper;
import com.bridarex.utils.dialog.BaseDialogGitWithBottomClose;
import com.calvorix.events.EventTracker;
import com.quatevex.common.message.CommandHandler;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.bridarex.compiler.annotation.TrackName;

import java.util.Map;

import onekeyshare.ShareHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@TrackName(name = "加入学校")
public class JoinSchoolActivity extends BaseActivity implements View.OnClickListener, MySchoolContract.IJoinSchoolView {
    protected IntentBuilder actMSG;

    /**
     * Package-private, so JoinSchoolActivity$$ViewBinder in the same package can assign these
     * fields directly.
     */
    @Bind(R.id.input_school_id)
    EditText editSchoolId;
    @Bind(R.id.icon_scan)
    View iconScan;
    @Bind(R.id.tv_assist)
    TextView tvAssist;
    @Bind(R.id.btn_next)
    Button btnNext;

    private MySchoolContract.IPresenter mPresenter;
    /**
     * Fetched in onCreate and used by dispatchTouchEvent to hide the keyboard.
     */
    private InputMethodManager manager;
    /**
     * Preference key that marks the first-visit help dialog as already shown.
     */
    private static final String IS_FIRST = "IS_FIRST";

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, JoinSchoolActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with MessageUtil.unregister in onDestroy.
        MessageUtil.register(this);
        setContentView(R.layout.activity_join_school);
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initHandlerMessage();
        // Runs after setContentView, since it uses the view fields from this layout.
        initView();
        mPresenter = new MySchoolPresenter(this);
        mPresenter.setJoinSchoolView(this);
        PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.ADD_SCHOOL, "", "", "4");
        // Recorded with 1 here; onDestroy records the same path id with 0.
        PageStatistics.recordPageView(getPathId(), 1, getStayTime());
    }

    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJoinSchoolCheckEvent(JoinSchoolCheckEvent event) {
        LogUtil.error("加入校园", "发送消息 -----接受成功----- joinschoolactivity");
        finish();
    }

    private void initHandlerMessage() {
        // The handler is tied to this activity's toString. When the message arrives it closes this
        // page, the same outcome as onJoinSchoolCheckEvent.
        MessageUtil.registerHandler("send_join_school_success", new CommandHandler(toString()) {
            @Override
            public void onMessage(Map<String, Object> command, Bundle data) {
                JoinSchoolActivity.this.finish();
            }
        });

    }

    private void initView() {
        initTitleBar();
        iconScan.setOnClickListener(this);
        tvAssist.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        editSchoolId.setOnClickListener(this);
        // Logs the input event each time the field gains focus; onClick logs the same event for
        // taps on the field.
        editSchoolId.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    EventTracker.onEvent("03_18_04_inputClassID");
                }
            };
        });
        PreferenceHelper helper = new PreferenceHelper();
        // The dialog appears only while the stored IS_FIRST flag reads false. Writing true right
        // after showing it keeps later visits from showing it again.
        if (!helper.getBoolean(IS_FIRST)) {
            BaseDialogGitWithBottomClose dialog = new BaseDialogGitWithBottomClose(JoinSchoolActivity.this);
            dialog.initDialog(R.string.assist);
            dialog.loadImage(JoinSchoolActivity.this, R.drawable.popup_course_parent);
            dialog.setShareClickListener(new BaseDialogGitWithBottomClose.ShareClickListener() {
                @Override
                public void onShareClick() {
                    new ShareHelper(JoinSchoolActivity.this, 5).shareImage(R.drawable.img_invite_to_share, null);
                }
            });
            dialog.show();
            helper.putBoolean(IS_FIRST, true);
        }
    }

    private void initTitleBar() {
        mTitleHeaderBar.setTitle(getResources().getString(R.string.join_to_school));
        // The default left icon is hidden and replaced by an inflated layout whose text is set to
        // the cancel string.
        mTitleHeaderBar.getLeftImageView().setVisibility(View.GONE);
        RelativeLayout leftContainer = mTitleHeaderBar.getLeftViewContainer();
        // Inflated with attachToRoot false and then added explicitly, so the view is added to the
        // container exactly once.
        View leftView = LayoutInflater.from(this).inflate(R.layout.layout_join_school_top_left, leftContainer, false);
        leftContainer.addView(leftView);
        TextView tv = (TextView) leftView.findViewById(R.id.tv_title_bar_left);
        tv.setText(R.string.cancel);
    }

    @Override
    public void onClick(View v) {
        // Each branch compares against the bound view instances by identity.
        if (v == iconScan) {
            EventTracker.onEvent("03_18_03_intoScanQRCode");
            IntentBuilder.createFromActivity(this, ScannerQRCodeActivity.class)
                    .putInt(ScannerQRCodeActivity.SCAN_MODE_KEY, ScannerQRCodeActivity.SCANNER_MODE_FOR_JOINCLASS).start();
        } else if (v == btnNext) {
            EventTracker.onEvent("03_18_01_intoNext");
            InviteStatistics.trackEnterInvitationCode(StatisticsEventKeys.ADD_SCHOOL);
            // The raw text, possibly empty, goes to checkSchoolId, which does the emptiness check.
            checkSchoolId(editSchoolId.getText().toString());
        } else if (v == tvAssist) {
            EventTracker.onEvent("03_18_02_intoHelp");
            InviteStatistics.trackClickInvitationCode(StatisticsEventKeys.ADD_SCHOOL);
            BaseDialogGitWithBottomClose dialog = new BaseDialogGitWithBottomClose(JoinSchoolActivity.this);
            dialog.initDialog(R.string.assist);
            dialog.loadImage(JoinSchoolActivity.this, R.drawable.popup_course_parent);
            dialog.setShareClickListener(new BaseDialogGitWithBottomClose.ShareClickListener() {
                @Override
                public void onShareClick() {
                    new ShareHelper(JoinSchoolActivity.this, 5).shareImage(R.drawable.img_invite_to_share, null);
                }
            });
            dialog.show();
        }else if (v == editSchoolId){
            EventTracker.onEvent("03_18_04_inputClassID");
        }
    }

    /**
     * 点击编辑框以外的区域关闭键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
       // Only the press-down starts the check, so a drag or lift does not hide the keyboard.
       if (ev.getAction() == MotionEvent.ACTION_DOWN){
           View view = getCurrentFocus();
           if (view != null && view.getWindowToken() != null) {
               int[] location = {0, 0};
               view.getLocationInWindow(location);
               // Builds the focused view's rectangle from its window position and size. For
               // example, a view at (40, 200) that is 600 by 100 spans x 40 to 640 and y 200 to
               // 300, so a press at y 350 falls outside.
               int left = location[0], top = location[1], right = left
                        + view.getWidth(), bottom = top + view.getHeight();

               if (ev.getRawX() < left || ev.getRawX() > right
                        || ev.getRawY() < top || ev.getRawY() > bottom) {
                   // A press outside that rectangle hides the keyboard and clears focus from the
                   // view.
                   manager.hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                   view.clearFocus();
               }
           }
       }
        // The event is always passed on, so the touched view still handles it.
        return super.dispatchTouchEvent(ev);
    }

    private void checkSchoolId(String schoolID) {
        // Null and empty input get the toast; any other text, including text of only spaces, goes
        // to the presenter.
        if (schoolID != null && !"".equals(schoolID)) {
            // Loading is hidden in onCheckJoinInfo or onCheckJoinInfoFail.
            showLoading(false);
            String babyUid = UserManager.getInstance().getCurrentBaby().getBabyuid();
            // JoinMode.INPUT is passed for this typed id.
            mPresenter.checkJoinInfo(babyUid, schoolID, SzyProtocolContract.IMySchoolNewwork.JoinMode.INPUT);
        } else {
            ToastUtils.showToastById(this, R.string.input_class_id);
        }
    }

    @Override
    public void onCheckJoinInfo(SchoolCheckInfo checkInfo) {
        hideLoading();
        // The baby uid is read again here rather than carried over from checkSchoolId.
        String babyUid = UserManager.getInstance().getCurrentBaby().getBabyuid();
        // This page is not finished here; it closes later through the event or message handler.
        IntentBuilder.createFromActivity(this, JoinSchoolCheckActivity.class)
                .putSerializable("schoolCheckInfo", checkInfo)
                .putString("babyuid", babyUid)
                .putString("page", StatisticsEventKeys.ADD_SCHOOL)
                .start();
    }

    @Override
    public void onCheckJoinInfoFail(String error) {
        hideLoading();
        ToastUtils.showToast(this, error);
    }

    @Override
    protected void onDestroy() {
        // Recorded before unregistering and before super.onDestroy.
        PageStatistics.recordPageView(getPathId(), 0, getStayTime());
        MessageUtil.unregister(this);
        super.onDestroy();
    }

}
