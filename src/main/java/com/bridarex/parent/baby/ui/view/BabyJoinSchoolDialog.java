/*
 * Runs the join-school popup and reports its lifecycle to a PopupManagerListener. showDialog
 * reports the start and requests the invite using the studentId and verifyId fields, so the
 * setters must run first. If the reply's window type is "3", the work goes to a CheckBabyDialog.
 * Otherwise show() asks the listener through onPopupPrepare, fills the highlighted text and image,
 * and displays this dialog. The confirm button sends the join request and, on success, starts the
 * baby task. Every dismissal reports a shown close, and every early exit reports a not-shown
 * close.
 */
package com.bridarex.parent.baby.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.baby.bean.InviteBabyBean;
import com.bridarex.parent.baby.model.BabyInviteModel;
import com.bridarex.parent.baby.ui.activity.BabyInviteToSchoolActivity;
import com.bridarex.parent.popup.PopupManager2;
import com.bridarex.parent.popup.PopupManagerListener;
import com.bridarex.parent.usersystem.LoginLauncher;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.quatevex.common.Core;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.utils.HighlightUtils;
import com.quatevex.ui.uibase.model.IDataCallBack;
import com.quatevex.ui.uibase.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BabyJoinSchoolDialog extends Dialog implements View.OnClickListener {

    /**
     * Must implement ActivityInterface, because the confirm success path casts it to launch the
     * baby task.
     */
    protected Context mContext;
    private View tvConfirmBtn;
    private TextView contentTv;
    private BabyInviteModel babyInviteToSchoolModel;
    private ImageView ivContent;
    /**
     * Set from the invite reply in showDialog and read later in show() to choose the image, so
     * show() relies on that assignment having happened first.
     */
    private String windowType;
    private BabyInfo mBabyInfo;
    /**
     * babyUid and studentId are overwritten in show() from the invite's window info, and
     * onClickConfirmSchool then sends those values.
     */
    private String babyUid;
    private String studentId;
    private long verifyId;
    private String mPageName;
    /**
     * Starts as "1107" and is replaced by the popupCode passed to showDialog.
     */
    private String mPopupCode = "1107";

    /**
     * The content view is set before initView because the findViewById calls there need it. Back
     * press and outside touch are disabled, so only the close button or the confirm result closes
     * the dialog.
     */
    public BabyJoinSchoolDialog(@NonNull Context context, int dialogStyle) {
        super(context, dialogStyle);
        mContext = context;
        setContentView(R.layout.dialog_baby_join_school);

        initView();
        showBottomAnim();
        babyInviteToSchoolModel = new BabyInviteModel();
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }
    public BabyJoinSchoolDialog(@NonNull Context context) {
        this (context, R.style.net_prompt);
    }

    /**
     * Centers a full-width, wrap-content window and applies the up/down window animation.
     */
    protected void showBottomAnim() {
        Window win = getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lParams = win.getAttributes();
        lParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lParams);
        win.setWindowAnimations(R.style.anim_dlg_updown);
    }
    private void initView() {
        findViewById(R.id.iv_close).setOnClickListener(this);//关闭
        tvConfirmBtn = findViewById(R.id.tv_confirm_btn);//确定按钮
        tvConfirmBtn.setOnClickListener(this);
        contentTv = findViewById(R.id.tv_content_1);//内容
        ivContent = findViewById(R.id.iv_content);//欢迎图片
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm_btn:
                onClickConfirmSchool();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * The button is made unclickable and grayed out so that a second tap cannot send another
     * request. It is not re-enabled, because both outcomes close the dialog.
     */
    private void onClickConfirmSchool() {
        tvConfirmBtn.setClickable(false);
        tvConfirmBtn.setBackgroundResource(R.drawable.bg_gray_radius_40);

            mBabyInfo = new BabyInfo();
            mBabyInfo.setBabyuid(babyUid);
            mBabyInfo.setStudentid(studentId);

        // Success starts the baby task for the invited baby before closing. Failure shows the
        // server message and closes. Either close also fires the dismiss listener set in
        // showDialog.
        babyInviteToSchoolModel.loadConfirmJoinSchool(babyUid, studentId,verifyId, new IDataCallBack() {
            @Override
            public void onSuccess(Object o) {
                LoginLauncher.startBabyTask((ActivityInterface) mContext, mBabyInfo);
                BabyJoinSchoolDialog.this.dismiss();
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showShort(msg);
                BabyJoinSchoolDialog.this.dismiss();
            }
        });
    }

    public void showDialog(String pageName,String popupCode,final PopupManagerListener listener) {
        mPageName = pageName;
        mPopupCode = popupCode;
        // onPopupStart is reported before the request, so each path below must end in an
        // onPopupDissmis call or a show.
        listener.onPopupStart(mPageName,mPopupCode);
        // Sends the current studentId and verifyId fields, which come from the setters, together
        // with the fixed argument "1".
        babyInviteToSchoolModel.loadInvite(studentId,verifyId,"1", new IDataCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleInvite((InviteBabyBean) o);
            }
            // A null bean is reported as not shown. The local studentId, babyUid and verifyId
            // shadow the fields, are used only for the status call, and leave the fields
            // unchanged.
            public void handleInvite(InviteBabyBean bean) {
                try {
                    if (bean == null) {
                        listener.onPopupDissmis(mPageName,mPopupCode,false);
                    } else {
                        String studentId = bean.getWindowInfo().getStudentId();
                        String babyUid = bean.getWindowInfo().getBabyUid();
                        long verifyId = bean.getWindowInfo().getVerifyId();

                        String currentStudentid = "";
                        // With no current baby the current student id stays "", and that empty
                        // value is what goes into the status update.
                        BabyInfo baby = UserManager.getInstance().getCurrentBaby();
                        if(baby!=null) {
                            currentStudentid = baby.getStudentid();
                        }

                        windowType = bean.getWindowInfo().getWindowType();
                        // For window type "3" a CheckBabyDialog is shown instead of this dialog.
                        // This dialog is never shown in that branch, so the listener gets no
                        // onPopupShow or dismiss call from it.
                        if("3".equals(windowType)){
                            CheckBabyDialog dialog = new CheckBabyDialog(mContext, bean.getWindowInfo());
                            dialog.show();
                        }else{
                            show(bean,listener);
                        }
                        // 统计弹窗展示
                        PopupManager2.updateStatus("1107",
                                babyUid, currentStudentid,
                                studentId, verifyId);
                    }
                }catch (Exception e1){
                    // Any exception, such as a null window info, is reported as a close without
                    // showing.
                    e1.printStackTrace();
                    listener.onPopupDissmis(mPageName,mPopupCode,false);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // A failed request shows the server message and reports the popup as not shown.
                ToastUtils.showShort(msg);
                listener.onPopupDissmis(mPageName,mPopupCode,false);
            }
        });

        // Registered on every showDialog call. Every later dismissal, whether from the close
        // button or a confirm result, reports the popup as shown and then closed.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onPopupDissmis(mPageName,mPopupCode,true);
            }
        });
    }

    private void startJoinActivity(InviteBabyBean bean){
        BabyInviteToSchoolActivity.start(mContext, bean, "pop", "");
    }

    /**
     * The listener can veto the popup through onPopupPrepare; a false result shows nothing and
     * makes no further listener call. When it allows the popup, the ids used by confirm are
     * stored, and the content's student, school and class placeholders are replaced and
     * highlighted.
     */
    private void show(InviteBabyBean bean, final PopupManagerListener listener) {
        try {
            if (listener.onPopupPrepare(mPageName,mPopupCode)) {
                InviteBabyBean.WindowInfoBean windowInfoBean = bean.getWindowInfo();
                String childName = windowInfoBean.getTrueName();
                String content = windowInfoBean.getContent();
                String schoolName = windowInfoBean.getSchoolName();
                String className = windowInfoBean.getGradeClassName();
                babyUid = windowInfoBean.getBabyUid();
                studentId = windowInfoBean.getStudentId();

                List<HighlightUtils.HighlightRule> rules = new ArrayList<>();
                rules.add(new HighlightUtils.HighlightRule(R.color.color_FFAF00, mContext.getString(R.string.place_holder_student_name), childName));
                rules.add(new HighlightUtils.HighlightRule(R.color.color_FFAF00, mContext.getString(R.string.place_holder_school_name), schoolName));
                rules.add(new HighlightUtils.HighlightRule(R.color.color_FFAF00, mContext.getString(R.string.place_holder_class_name), className));
                contentTv.setText(HighlightUtils.buildHighlightText(Core.getInstance(), content,rules));
                // Window type "1" shows the welcome image and "2" shows the in-review image. Any
                // other type keeps the image from the layout.
                if("1".equals(windowType)){
                    ivContent.setImageResource(R.drawable.baby_join_school_welcome);
                }else if("2".equals(windowType)){
                    ivContent.setImageResource(R.drawable.baby_join_school_in_review);
                }

                // onPopupShow is reported only after the window is up, and it passes this dialog
                // so the listener can hold it.
                this.show();
                listener.onPopupShow(mPageName,mPopupCode,this);
            }
        } catch (Exception e) {
            // A failure anywhere in building the content is reported as not shown.
            listener.onPopupDissmis(mPageName,mPopupCode,false);
        }
    }

    /**
     * 设置数据
     */
    public void setData(String childName, String schoolName, String gradeName) {
        // Joins the three parts with no separator. For example, "A", "B", "C" gives "ABC", with
        // "A" and "C" colored and "B" left plain.
        SpannableStringBuilder builder = new SpannableStringBuilder();

        SpannableString childNameSpan = new SpannableString(childName);
        childNameSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_FFAF01)), 0, childNameSpan.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(childNameSpan);

        builder.append(schoolName);

        SpannableString gradeNameSpan = new SpannableString(gradeName);
        gradeNameSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_FFAF01)), 0, gradeNameSpan.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(gradeNameSpan);

        contentTv.setText(builder);
    }

    @Override
    public void show() {
        // Repeated show calls do nothing while the dialog is already up.
        if (!isShowing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // Dismiss does nothing once the dialog is closed, so a late request callback cannot close
        // it a second time.
        if (isShowing()) {
            super.dismiss();
        }
    }

    /**
     * This setter and setVerifyId must be called before showDialog, whose invite request reads
     * both fields.
     */
    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setVerifyId(long verifyId) {
        this.verifyId = verifyId;
    }
}
