/*
 * Bottom-anchored invite dialog with title, content, cancel, phone-invite and share controls.
 * Phone invite goes through the base clickJumpPhonePage, which opens the add-family-member page.
 * The texts come from the bean's InvitedFamilyShareInfo each time setInviteFamilyShareBean is
 * called.
 */
package com.bridarex.parent.invitefamily.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.baby.invite.InvitedFamilyShareInfo;
import com.bridarex.parent.invitefamily.bean.InviteFamilyShareBean;

public class InviteFamilyCommonDialog extends InviteFamilyBaseDialog {
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_cancel;
    private TextView tv_phone_invite;

    public InviteFamilyCommonDialog(@NonNull Context context) {
        super(context);
    }

    public InviteFamilyCommonDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_invitefamily_common);
        tv_title=findViewById(R.id.tv_title);
        tv_content=findViewById(R.id.tv_content);
        tv_cancel=findViewById(R.id.tv_cancel);
        tv_phone_invite=findViewById(R.id.tv_phone_invite);
        // Assigned before the base initData runs, so the share click gets wired.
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
                // The base method dismisses this dialog only when a bean has been set.
                clickJumpPhonePage();
            }
        });
    }

    @Override
    protected void refreshView(InviteFamilyShareBean mInviteFamilyShareBean) {
        super.refreshView(mInviteFamilyShareBean);
        // Returns early without a bean or share info. Texts are set even when blank, unlike in the
        // after-register dialog.
        if (mInviteFamilyShareBean == null || mInviteFamilyShareBean.getInvitedFamilyShareInfo() == null) {
            return;
        }
        InvitedFamilyShareInfo invitedFamilyShareInfo=mInviteFamilyShareBean.getInvitedFamilyShareInfo();
        tv_title.setText(invitedFamilyShareInfo.getTitle());
        tv_content.setText(invitedFamilyShareInfo.getContent());
    }
}
