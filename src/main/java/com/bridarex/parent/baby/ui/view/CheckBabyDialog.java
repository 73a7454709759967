/*
 * Shows a full-screen dialog for an invite whose student may or may not be the current baby. The
 * text names the invited student, the current baby, the school and the class. "Yes" joins with the
 * invite's baby uid and "no" joins with its default baby uid. Both buttons record a statistic,
 * post BabyBeanStub, close the dialog and send the join request. BabyBeanEmpty is posted once the
 * request ends, whatever the result, and a success also starts the baby task. The views are built
 * in onCreate, so they exist only after the dialog is first shown.
 */
package com.bridarex.parent.baby.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.baby.bean.BabyBeanEmpty;
import com.bridarex.parent.baby.bean.BabyBeanStub;
import com.bridarex.parent.baby.bean.InviteBabyBean;
import com.bridarex.parent.baby.model.BabyInviteModel;
import com.bridarex.parent.baby.stat.InviteStatistics;
import com.bridarex.parent.usersystem.LoginLauncher;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.quatevex.common.Core;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.HighlightUtils;
import com.quatevex.ui.uibase.model.IDataCallBack;
import com.quatevex.ui.uibase.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CheckBabyDialog extends Dialog {

    private Context mContext;
    private final BabyInviteModel babyInviteToSchoolModel;
    private final InviteBabyBean.WindowInfoBean windowInfoBean;
    /**
     * Passed as the source page to the statistics call, and stays "" unless setFpage is called.
     */
    private String fpage = "";

    /**
     * The dialog cannot be canceled, so only the two buttons close it. The invite window info is
     * fixed at construction and supplies every id that is sent.
     */
    public CheckBabyDialog(@NonNull Context context, InviteBabyBean.WindowInfoBean windowInfoBean) {
        super(context, R.style.net_prompt);
        mContext = context;
        babyInviteToSchoolModel = new BabyInviteModel();
        this.windowInfoBean = windowInfoBean;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setFpage(String fpage) {
        this.fpage = fpage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the join dialog, the window fills the full height as well as the width.
        Window win = getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lParams = win.getAttributes();
        lParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        win.setAttributes(lParams);
        win.setWindowAnimations(R.style.anim_dlg_updown);

        // setContentView must come before initView, because initView looks up views in this
        // layout.
        setContentView(R.layout.dialog_content_check_baby);
        initView();
    }

    private void initView() {
        TextView tvStudentName = findViewById(R.id.tv_student_name);
        String trueName = windowInfoBean.getTrueName();
        tvStudentName.setText(trueName);

        TextView tvBabyName = findViewById(R.id.tv_baby_name);
        // With no current baby the name is left empty.
        String currentBabyName = UserManager.getInstance().getCurrentBaby() != null
                ? UserManager.getInstance().getCurrentBaby().getTruename() : "";
        tvBabyName.setText(currentBabyName);

        TextView tvCheckBaby = findViewById(R.id.tv_check_baby_hint);
        String content = windowInfoBean.getContent();
        String schoolName = windowInfoBean.getSchoolName();
        String className = windowInfoBean.getGradeClassName();
        List<HighlightUtils.HighlightRule> rules = new ArrayList<>();
        // The four placeholders are each replaced in the content and highlighted. With no current
        // baby, the baby placeholder is replaced by "".
        rules.add(new HighlightUtils.HighlightRule(R.color.color_FFAF00, mContext.getString(R.string.place_holder_student_name), trueName));
        rules.add(new HighlightUtils.HighlightRule(R.color.color_FFAF00, mContext.getString(R.string.place_holder_baby_name), currentBabyName));
        rules.add(new HighlightUtils.HighlightRule(R.color.color_FFAF00, mContext.getString(R.string.place_holder_school_name), schoolName));
        rules.add(new HighlightUtils.HighlightRule(R.color.color_FFAF00, mContext.getString(R.string.place_holder_class_name), className));
        tvCheckBaby.setText(HighlightUtils.buildHighlightText(Core.getInstance(), content,rules));

        findViewById(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The double-click check drops fast repeat taps, so one join request goes out per
                // deliberate tap.
                if (!AppUtils.isDoubleClick()) {
                    // The statistic's first-visit flag is derived from a verify id of 0. For
                    // example, verifyId 0 is tracked as type 1 and any other value as type 2.
                    evJoinSchoolClickEvent(true, windowInfoBean.getVerifyId() == 0);
                    joinSchool(windowInfoBean.getBabyUid(), windowInfoBean.getStudentId(), windowInfoBean.getVerifyId());
                }
            }
        });
        findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtils.isDoubleClick()) {
                    evJoinSchoolClickEvent(false, windowInfoBean.getVerifyId() == 0);
                    // "No" keeps the student id and verify id but swaps in the default baby uid,
                    // so the student is joined under that baby instead.
                    joinSchool(windowInfoBean.getDefaultBabyUid(), windowInfoBean.getStudentId(), windowInfoBean.getVerifyId());
                }
            }
        });
    }

    private void evJoinSchoolClickEvent(boolean isConfirm, boolean firstComeFlag) {
        InviteStatistics.trackInviteIntoSchool(firstComeFlag ? 1 : 2, isConfirm,fpage);
    }

    private void joinSchool(String babyUid, String studentId, long verifyId) {
        // BabyBeanStub is posted before the request and BabyBeanEmpty after either result, so
        // subscribers see a start and an end for each join. The dialog closes first, so a failure
        // shows only as a toast.
        EventBus.getDefault().post(new BabyBeanStub());
        dismiss();
        final BabyInfo babyInfo = new BabyInfo();
        babyInfo.setBabyuid(babyUid);
        babyInfo.setStudentid(studentId);
        babyInviteToSchoolModel.loadConfirmJoinSchool(babyUid, studentId, verifyId, new IDataCallBack() {
            @Override
            public void onSuccess(Object o) {
                // mContext must implement ActivityInterface, or this cast throws.
                LoginLauncher.startBabyTask((ActivityInterface) mContext, babyInfo);
                EventBus.getDefault().post(new BabyBeanEmpty());
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showShort(msg);
                EventBus.getDefault().post(new BabyBeanEmpty());
            }
        });
    }
}
