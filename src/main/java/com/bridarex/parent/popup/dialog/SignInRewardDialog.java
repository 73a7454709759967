/*
 * Requests sign-in info for the current user, child, class and school, and shows a reward dialog
 * for the first entry in the reward list whose type is 7. The response handler picks that index
 * and passes it to showRewardDialog, which fills the title, description and button text, opens the
 * reward data in WebShopActivity from the button, and reports show and click statistics. An empty
 * reward list, no matching entry, a request error or a finishing activity end with a false
 * dismiss, and a shown dialog reports true when it closes. The listener is called directly in show
 * and its callbacks, so callers must pass a non-null one.
 */
package com.bridarex.parent.popup.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.find.stat.FindStatistics;
import com.bridarex.parent.invitefamily.model.InviteFamilyPrizeRequest;
import com.bridarex.parent.popup.PopupManagerListener;
import com.bridarex.parent.popup.bean.PopupCounterBean;
import com.bridarex.parent.popup.bean.SignConfigBean;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.web.WebShopActivity;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.common.utils.DisplayUtils2;

/**
 * 签到奖励弹窗
 */
public class SignInRewardDialog{

    Dialog dialog;

    private String popupId;

    /**
     * Default only; show overwrites it with the caller's code.
     */
    private String popupCode = "1112";

    PopupCounterBean popupBean;

    public PopupCounterBean getPopupBean() {
        return popupBean;
    }

    public void setPopupBean(PopupCounterBean popupBean) {
        this.popupBean = popupBean;
    }

    /**
     * UserManager must hold user info, a current baby and school info, since all four are
     * dereferenced while building the request.
     */
    public void show(final ActivityInterface activity, final String popupId, final String popupCode, final PopupManagerListener listener) {
        this.popupId = popupId;
        this.popupCode = popupCode;
        listener.onPopupStart(popupId,popupCode);
        CommonRequestParam param = new CommonRequestParam(HostConfig.getInstance().getApiUrl() + "/score/module/getSignInInfo/v1.0", 0, false);
        param.put("appType", "parent");
        param.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        param.put("childId", UserManager.getInstance().getCurrentBaby().getBabyuid());
        param.put("classId", UserManager.getInstance().getSchoolInfo().getClassid());
        param.put("schoolId", UserManager.getInstance().getSchoolInfo().getSchoolid());
        HttpManager.requestOnUiThread(param, new ParseTaskListener<SignConfigBean>(SignConfigBean.class) {
            @Override
            public void onResult(final SignConfigBean bean) {
                // A null bean, a null list and an empty list all end with a false dismiss.
                if (bean != null && bean.getReward() != null && bean.getReward().size() != 0) {
                    // 查找奖励类型为 7 的奖励
                    int pos = -1;
                    for (int i = 0; i < bean.getReward().size(); i++) {
                        if (bean.getReward().get(i) != null && bean.getReward().get(i).getRewardType() == 7) {
                            pos = i;
                            break;
                        }
                    }
                    // pos stays -1 when no entry has type 7.
                    if(pos < 0) {
                        listener.onPopupDissmis(SignInRewardDialog.this.popupId, SignInRewardDialog.this.popupCode,false);
                        return;
                    }

                    final SignConfigBean.Reward reward = bean.getReward().get(pos);
                    // The index is passed rather than the reward, and showRewardDialog looks the
                    // entry up again in the same list.
                    showRewardDialog(activity,bean,pos,listener);

                } else {
                    listener.onPopupDissmis(SignInRewardDialog.this.popupId, SignInRewardDialog.this.popupCode,false);
                }
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 resultBean) {
                super.onTaskError(resultBean);
                // A failed request ends the popup with false so the listener still gets a closing
                // callback.
                listener.onPopupDissmis(SignInRewardDialog.this.popupId, SignInRewardDialog.this.popupCode,false);
            }
        });
    }
    /**
     * 初始化邀请有奖
     */
    private void initInviteFamily(){
        new InviteFamilyPrizeRequest();
    }

    /**
     * pos must be a valid index into bean.getReward(); the handler in show only calls this after
     * finding such an index.
     */
    private void showRewardDialog(final ActivityInterface activity, final SignConfigBean bean, int pos, final PopupManagerListener listener) {
        if (bean != null) {
            final SignConfigBean.Reward reward = bean.getReward().get(pos);
            final View dialogView = LayoutInflater.from(activity.getActivity().getApplicationContext()).inflate(R.layout.dialog_login_award, null);
            TextView tvAward = (TextView)dialogView.findViewById(R.id.award_btn);
            TextView tvDes = (TextView)dialogView.findViewById(R.id.award_describe);
            TextView tvTitle = (TextView)dialogView.findViewById(R.id.award_title);
            // Concatenating with "" turns a null button text into the string "null" instead of
            // throwing; the title and description lines below behave the same way.
            tvAward.setText(bean.getButtonText()+"");
            // The description view is removed from layout when the text is null or empty, so no
            // blank row is left.
            if (TextUtils.isEmpty(reward.getDescription())){
                tvDes.setVisibility(View.GONE);
            }else{
                tvDes.setVisibility(View.VISIBLE);
                tvDes.setText(reward.getDescription() + "");
            }
            tvTitle.setText(reward.getTitle() + "");

            tvAward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FindStatistics.reportLoginGiftDialogClick();
                    // The web screen is started before dismiss, so the dismiss listener still
                    // reports a normal close afterwards.
                    WebShopActivity.startWebViewAct(activity.getActivity(),reward.getRewardData(),"");
                    if(dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            dialogView.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            // A finishing activity gets no dialog, and the popup ends with a false dismiss
            // instead.
            if (activity.getActivity().getApplicationContext() != null && !activity.getActivity().isFinishing()) {
                dialog = new Dialog(activity.getActivity(), R.style.Theme_dialog);
                dialog.setContentView(dialogView);
                dialog.setCancelable(false);
                dialog.getWindow().setWindowAnimations(R.style.anim_dialog);
                android.view.WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
                wl.width = DisplayUtils2.shortSide;
                wl.height = DisplayUtils2.longSide;
                dialog.getWindow().setAttributes(wl);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if(listener != null) {
                            listener.onPopupDissmis(SignInRewardDialog.this.popupId, SignInRewardDialog.this.popupCode,true);
                        }
                    }
                });
                // If prepare declines, the dialog is never shown and neither onPopupShow nor the
                // show statistic is reported.
                if(listener.onPopupPrepare(popupId,popupCode)) {
                    dialog.show();
                    listener.onPopupShow(popupId,popupCode,dialog);
                    FindStatistics.reportLoginGiftDialogShow();
                }
            }else{
                if(listener != null){
                    listener.onPopupDissmis(popupId,popupCode,false);
                }
            }
        } else {
            if(listener != null){
                listener.onPopupDissmis(popupId,popupCode,false);
            }
        }
    }
}
