/*
 * A non-cancellable, full-width, centred dialog presenting a task reward. It holds a title, a
 * description, a close icon and a button that opens the reward URL in a web shop page. setData
 * supplies the texts, the URL and the task number, and should run before showRewardView, because
 * the show, click and close tracking calls all send those two values. showRewardView follows the
 * same popup-manager protocol of start, prepare and show, and every dismissal reports back to the
 * listener.
 */
package com.bridarex.parent.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.track.RewardTrackUtils;
import com.bridarex.parent.popup.PopupManagerListener;
import com.bridarex.web.WebShopActivity;
import com.quatevex.common.integral.bean.IntegralTaskBean;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;

/**
 * 积分系统 激励层
 */

public class IntegralRewardDialog extends Dialog implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvContent1;
    private TextView tvContent2;
    /**
     * Filled by setData; null until then, yet still passed to tracking and to the web page.
     */
    private String rewardUrl;
    private String taskNumber;//任务id
    private PopupManagerListener mPopupManagerListener;

    public IntegralRewardDialog(@NonNull Context context) {
        this(context, R.style.net_prompt);
    }

    /**
     * The layout must be set before initView looks up its views. setCancelable(false) makes back
     * presses ignored, so only the two buttons close the dialog.
     */
    public IntegralRewardDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        setContentView(getLayoutResId());
        setCancelable(false);

        initView();
        showBottomAnim();
    }

    protected void initView() {
        findViewById(R.id.im_close).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent1 = (TextView) findViewById(R.id.tv_content_1);
        tvContent2 = (TextView) findViewById(R.id.tv_content_2);
        findViewById(R.id.tv_share_btn).setOnClickListener(this);
    }

    /**
     * The layout must contain im_close, tv_title, tv_content_1, tv_content_2 and tv_share_btn,
     * since initView looks all of them up from the constructor.
     */
    protected  int getLayoutResId() {
        return R.layout.dialog_integral_reward;
    }

    /**
     * A blank title is hidden with INVISIBLE, keeping its space, while a blank description is
     * removed with GONE. A null bean changes nothing, leaving the earlier URL and task number in
     * place.
     */
    public void setData(IntegralTaskBean.TaskBean.RewardBean bean) {
        if (bean != null) {
            if (!StringUtils2.isBlank(bean.getTitle())) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(bean.getTitle());
            } else {
                tvTitle.setVisibility(View.INVISIBLE);
            }
            if (!StringUtils2.isBlank(bean.getDescription())) {
                tvContent1.setText(bean.getDescription());
                tvContent1.setVisibility(View.VISIBLE);
            } else {
                tvContent1.setVisibility(View.GONE);
            }

            rewardUrl = bean.getRewardData();
            taskNumber = bean.getTaskNumber();
        }
    }

    /**
     * Centres the window at full width with the up-down window animation.
     */
    protected void showBottomAnim(){
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setWindowAnimations(R.style.anim_dlg_updown);
    }

    /**
     * 显示奖励界面
     */
    public void showRewardView(final String type, final String id, final PopupManagerListener popupListener) {
        // The show event is tracked only when prepare succeeds, just before the dialog appears.
        mPopupManagerListener = popupListener;
        popupListener.onPopupStart(type,id);
        boolean perpear = popupListener.onPopupPrepare(type,id);
        if(perpear) {
            popupListener.onPopupShow(type, id  , this);
            //显示弹窗统计
            RewardTrackUtils.trackShow(rewardUrl,"h5", taskNumber);
            this.show();
        }

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if(popupListener != null){
                    popupListener.onPopupDissmis(type,id,false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share_btn://跳转到兑吧界面
                // The web page is opened before the dialog closes. Both this button and the close
                // icon end in onPopupDissmis through the dismiss listener.
                onClickReward();
                dismiss();
                break;
            case R.id.im_close:
                dismiss();
                RewardTrackUtils.trackClose(rewardUrl,"h5",taskNumber);

                break;
        }
    }

    private void onClickReward() {
        LogUtil.info("hudan", "reward duiba:" + rewardUrl);
        WebShopActivity.startWebViewAct(getContext(), rewardUrl, "");
        RewardTrackUtils.trackClick(rewardUrl,"h5",taskNumber);
    }

    @Override
    public void show() {
        // These guards make repeated show or dismiss calls do nothing, so a second dismiss cannot
        // report to the popup listener twice.
        if (!isShowing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }
}
