/*
 * Builds and shows a simple confirm-join dialog for an invite's window info, using a BaseDialog
 * with a single TextView as its body. The text is taken from DocumentManager under a fixed key
 * with built-in placeholder text, and the student, school and class names are highlighted in it.
 * The join button runs joinSchool, which closes the dialog, brackets the confirm request with
 * BabyBeanStub and BabyBeanEmpty events, and starts the baby task on success. Each helper instance
 * holds at most one dialog at a time.
 */
package com.bridarex.parent.baby.ui.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.baby.bean.BabyBeanEmpty;
import com.bridarex.parent.baby.bean.BabyBeanStub;
import com.bridarex.parent.baby.bean.InviteBabyBean;
import com.bridarex.parent.baby.model.BabyInviteModel;
import com.bridarex.parent.usersystem.LoginLauncher;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.utils.DocumentManager;
import com.calvorix.view.BaseDialog;
import com.quatevex.common.Core;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.HighlightUtils;
import com.quatevex.ui.uibase.model.IDataCallBack;
import com.quatevex.ui.uibase.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class JoinSchoolDialogHelper {

    /**
     * Serves as both the dialog context and the ActivityInterface for the baby task, so the
     * activity passed in must implement that interface.
     */
    private Activity activity;
    private BaseDialog dialog;
    private final BabyInviteModel inviteModel;

    public JoinSchoolDialogHelper(Activity activity) {
        this.activity = activity;
        inviteModel = new BabyInviteModel();
    }

    /**
     * Each call returns a new helper, and the already-showing check in showJoinDialog only applies
     * within one instance.
     */
    public static JoinSchoolDialogHelper from(Activity activity) {
        return new JoinSchoolDialogHelper(activity);
    }

    public void showJoinDialog(InviteBabyBean.WindowInfoBean windowInfo) {
        // A new dialog is built only when none exists or the previous one has closed, so repeated
        // calls while it is up do nothing.
        if (dialog == null || !dialog.isShowing()) {
            BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(activity);
            TextView tv = new TextView(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            // The margins are 15 dp on each side and 5 dp at the bottom, converted to pixels for
            // this activity's display.
            params.leftMargin = DisplayUtils.dpToPx(activity, 15.0F);
            params.rightMargin = DisplayUtils.dpToPx(activity, 15.0F);
            params.bottomMargin = DisplayUtils.dpToPx(activity, 5.0F);
            tv.setLayoutParams(params);
            // The color is an opaque ARGB value, and the text size of 17 is in the TextView's
            // default scaled-pixel unit.
            tv.setTextColor(0xff333333);
            tv.setTextSize(17);
            List<HighlightUtils.HighlightRule> rules = new ArrayList<>();
            rules.add(new HighlightUtils.HighlightRule(R.color.color_FFAF00, activity.getString(R.string.place_holder_student_name), windowInfo.getTrueName()));
            rules.add(new HighlightUtils.HighlightRule(R.color.color_FFAF00, activity.getString(R.string.place_holder_school_name), windowInfo.getSchoolName()));
            rules.add(new HighlightUtils.HighlightRule(R.color.color_FFAF00, activity.getString(R.string.place_holder_class_name), windowInfo.getGradeClassName()));
            // This built-in text contains the student and school placeholders and is handed to
            // DocumentManager together with the key, so the final wording comes from that call. A
            // class placeholder rule is also passed, and it only takes effect if the returned text
            // contains that placeholder.
            String des = "确认同意[学生姓名]加入到[幼儿园名称]，加入后可以查看到孩子的在校情况";
            des = DocumentManager.getInstance().getDescription("JRXX-A0033", des);
            tv.setText(HighlightUtils.buildHighlightText(Core.getInstance(), des,rules));
            builder.setCustomView(tv)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setTitleVisible(false)
                    .setPositiveTextColor(activity.getResources().getColor(R.color.color_00aaff))
                    .setNegativeTextColor(activity.getResources().getColor(R.color.color_bbbbbd))
                    .setPositiveButton(activity.getString(R.string.join), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!AppUtils.isDoubleClick()) {
                                joinSchool(windowInfo.getBabyUid(), windowInfo.getStudentId(), windowInfo.getVerifyId());
                            }
                        }
                    })
                    .setNegativeButton(activity.getString(R.string.ignore), null);
            // The shown dialog is kept so that the guard above and joinSchool can check and close
            // it.
            dialog = builder.show();
        }
    }

    /**
     * Closes the dialog before the request, so a failure appears only as a toast. BabyBeanEmpty is
     * posted on both results, matching the BabyBeanStub posted first.
     */
    private void joinSchool(String babyUid, String studentId, long verifyId) {
        EventBus.getDefault().post(new BabyBeanStub());
        if (dialog != null) {
            dialog.dismiss();
        }
        final BabyInfo babyInfo = new BabyInfo();
        babyInfo.setBabyuid(babyUid);
        babyInfo.setStudentid(studentId);
        inviteModel.loadConfirmJoinSchool(babyUid, studentId, verifyId, new IDataCallBack() {
            @Override
            public void onSuccess(Object o) {
                LoginLauncher.startBabyTask((ActivityInterface) activity, babyInfo);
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
