/*
 * Bottom-anchored invite dialog that sets its title and content from the share bean's
 * InvitedFamilyShareInfo and offers share, cancel and SMS actions. The base constructor runs
 * initView, initShareListener and initData in turn, so the views found in initView exist before
 * initData attaches their click handlers. The SMS button opens a composer addressed to the number
 * passed to setActivetephone and prefilled with the share title; when no app can take it, a toast
 * is shown instead.
 */
package com.bridarex.parent.invitefamily.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.baby.invite.InvitedFamilyShareInfo;
import com.bridarex.parent.invitefamily.bean.InviteFamilyShareBean;
import com.bridarex.school.statistics.InviteStatistics;
import com.calvorix.events.EventTracker;
import com.quatevex.common.utils.ToastUtils;

public class InviteFamilyActivateDialog extends InviteFamilyBaseDialog {
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_cancel;
    private TextView tv_phone_invite;
    /**
     * Recipient for the SMS action; until setActivetephone is called it is null, and string
     * concatenation then builds "smsto:null".
     */
    private String activetephone;

    public InviteFamilyActivateDialog(@NonNull Context context) {
        super(context);
    }

    public InviteFamilyActivateDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_invitefamily_activete);
        tv_title=findViewById(R.id.tv_title);
        tv_content=findViewById(R.id.tv_content);
        tv_cancel=findViewById(R.id.tv_cancel);
        tv_phone_invite=findViewById(R.id.tv_phone_invite);
        // vShareWx must be assigned here, before the base initData runs, or the share click
        // handler is never attached.
        vShareWx=findViewById(R.id.tv_wechat);

        showBottomAnim();
    }

    @Override
    protected void initData() {
        super.initData();
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_phone_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickJumpSms();
            }
        });
    }

    @Override
    protected void refreshView(InviteFamilyShareBean mInviteFamilyShareBean) {
        super.refreshView(mInviteFamilyShareBean);
        // Returns early without a bean or share info. The early return in the base method ends only
        // that method, not this one.
        if (mInviteFamilyShareBean == null || mInviteFamilyShareBean.getInvitedFamilyShareInfo() == null) {
            return;
        }
        InvitedFamilyShareInfo invitedFamilyShareInfo=mInviteFamilyShareBean.getInvitedFamilyShareInfo();
        tv_title.setText(invitedFamilyShareInfo.getTitle());
        tv_content.setText(invitedFamilyShareInfo.getContent());
    }


    public void setActivetephone(String activetephone) {
        this.activetephone = activetephone;
    }

    /**
     * The body text is read through three getters without null checks, so a bean with share info
     * and sharewxinfo must be set before this button is tapped.
     */
    private void clickJumpSms(){
        EventTracker.track("34_37_clickShortMessage");
        Uri uri = Uri.parse("smsto:"+activetephone);//设置sms传入smsto便可
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body",getInviteFamilyShareBean().getInvitedFamilyShareInfo().getSharewxinfo().getWxtitle());
        // resolveActivity returns null when no installed app accepts ACTION_SENDTO, so that branch
        // shows a toast instead of starting an activity; the invite is recorded only after an
        // activity was started.
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            getContext().startActivity(intent);
            InviteStatistics.recordCallSmsInvite();
        } else {
            ToastUtils.showGlobalToastById(R.string.userphone_trips);
        }
    }

}
