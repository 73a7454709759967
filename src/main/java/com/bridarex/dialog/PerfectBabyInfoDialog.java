/*
 * Builds a non-cancelable guide dialog. It sizes a photo area and may replace the title and tip
 * with text from a stored JSON prompt. Its close and album buttons share one listener. Each click
 * dismisses the dialog and records a page pause. The album button also opens
 * ImproveBabyInfoActivity with the family info and logs two click events. While the host activity
 * is not finishing, initView sets the window width, its animation and a page-resume event.
 * setFamilyInfo should be called before the album button is tapped.
 */
package com.bridarex.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.login.ui.activity.ImproveBabyInfoActivity;
import com.bridarex.model.FamilyInfo;
import com.quatevex.subscription.model.RegisterPromptInfo;
import com.bridarex.school.presenter.FunModelPresenter;
import com.bridarex.utils.dialog.BaseDialog;
import com.bridarex.utils.statistics.StatisticsHelper;
import com.bridarex.utils.statistics.StatisticsId;
import com.calvorix.statistcs.ZTHStatistics;
import com.calvorix.util.LocalDisplay;
import com.calvorix.util.Remember;

/**
 * 完善宝贝信息
 * @deprecated
 */
@Deprecated
public class PerfectBabyInfoDialog extends BaseDialog {

    private FunModelPresenter mFunModelPresenter;
    /**
     * Sent as the familyInfo extra to ImproveBabyInfoActivity; if setFamilyInfo was never called,
     * the extra carries null.
     */
    private FamilyInfo mFamilyInfo;
    public PerfectBabyInfoDialog(Context context) {
        super(context);
    }

    public void setFunModelPresenter(FunModelPresenter funModelPresenter) {
        mFunModelPresenter = funModelPresenter;
    }

    public void setFamilyInfo(FamilyInfo familyInfo) {
        mFamilyInfo = familyInfo;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_guide_home;
    }

    @Override
    protected void initView() {
        try {
            View view = findViewById(R.id.photo);
            // The photo height keeps a 232:630 ratio against 80% of the screen width. For example,
            // a 1080 px screen gives width 864 and height 864 * 232 / 630 ≈ 318.
            int width = (int) (LocalDisplay.SCREEN_WIDTH_PIXELS * 0.8f);
            int h = (int) (width * 232 * 1.0 / 630);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = h;
            view.setLayoutParams(params);
            TextView mTitle = (TextView) findViewById(R.id.dlg_title);
            TextView mTips = (TextView) findViewById(R.id.tv_dlg_tip);

            // The title and tip are replaced only when the stored prompt has an inviteFamily part
            // with non-empty text. An empty preference, a missing part or empty fields leave the
            // layout's own text.
            String promptJson=Remember.getString("ztjy_register_and_guide_prompt","");
            if(!TextUtils.isEmpty(promptJson)) {
                Gson gson = new Gson();
                RegisterPromptInfo info = gson.fromJson(promptJson, RegisterPromptInfo.class);
                if (info != null && info.getInviteFamily() != null) {
                    String mDlgTitle = info.getInviteFamily().getTitle();
                    String mDlgTips = info.getInviteFamily().getDesc();
                    if (!TextUtils.isEmpty(mDlgTitle)) {
                        mTitle.setText(mDlgTitle);
                    }
                    if (!TextUtils.isEmpty(mDlgTips)) {
                        mTips.setText(mDlgTips);
                    }
                }
            }

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // mDialog is set to null after dismissing, so a second click skips the
                        // dismiss and the pause event, but the switch below still runs.
                        if (mDialog != null) {
                            mDialog.dismiss();
                            StatisticsHelper.getInstance().pagePause(mDialog.toString());
                            mDialog = null;
                        }
                        // Only btn_album does more than close; tv_close falls to the default
                        // branch.
                        switch (v.getId()) {
                            case R.id.btn_album:
                                Intent intent = new Intent(mContext, ImproveBabyInfoActivity.class);
                                intent.putExtra("familyInfo", mFamilyInfo);
                                mContext.startActivity(intent);
                                ZTHStatistics.onEvent("00_06_02_Clicktoperfect");
                                StatisticsHelper.getInstance().click(SBApplication.getUserManager().getUserInfo().getSsid(), SBApplication.getUserManager().getBabyInfo().getBabyid(), StatisticsId.BtnId.LiJiWanSanBtn);
                                break;
                            default:
                                break;
                        }
                    }catch (Exception e){
                        Log.e("PerfectBabyInfoDialog", "click handling failed", e);
                    }
                }
            };
            findViewById(R.id.tv_close).setOnClickListener(listener);
            findViewById(R.id.btn_album).setOnClickListener(listener);
            // This block casts mContext to Activity. If the context is not an Activity, the cast
            // throws and the outer catch ends setup before the window is configured.
            if (!((Activity) mContext).isFinishing()) {
                mDialog.setCancelable(false);
                mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
                DisplayMetrics metric = new DisplayMetrics();
                ((Activity) mContext).getWindowManager()
                        .getDefaultDisplay().getMetrics(metric);
                WindowManager.LayoutParams p = mDialog.getWindow().getAttributes(); //获取对话框当前的参数值
                // The width is 80% of the display's pixel width, e.g. 1080 px gives 864.
                p.width = (int) (metric.widthPixels * 0.8); //宽度设置为屏幕的0.8
                mDialog.getWindow().setAttributes(p);     //设置生效
                mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);  //设置窗口动画
                // The page is keyed by mDialog.toString(), the same key pagePause uses when the
                // dialog is dismissed, so the two events pair up.
                StatisticsHelper.getInstance().pageResume(mDialog.toString(),SBApplication.getUserManager().getUserInfo().getSsid(), SBApplication.getUserManager().getBabyInfo().getBabyid(), StatisticsId.PageId.YinDaoTanChuang);
            }
        }catch (Exception ex){

        }
    }
}
