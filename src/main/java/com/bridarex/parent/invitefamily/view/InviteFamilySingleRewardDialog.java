/*
 * Shows a full-width dialog that presents one invite-family reward. initView inflates the layout
 * and binds the views, initData wires the close and phone-invite clicks,
 * setInviteFamilyHasRewardBean shows the first gift's image and name, and refreshView copies the
 * share title and content. Every setter writes into views bound in initView, so initView has to
 * run first.
 */
package com.bridarex.parent.invitefamily.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.baby.invite.InvitedFamilyShareInfo;
import com.bridarex.parent.invitefamily.bean.InviteFamilyHasRewardBean;
import com.bridarex.parent.invitefamily.bean.InviteFamilyShareBean;
import com.bridarex.utils.ImageUrlUtils;
import com.quatevex.common.utils.DisplayUtil;
import com.quatevex.common.utils.image.ImageLoadUtil;
import com.quatevex.common.utils.image.ValueHolder;

/**
 * <p> @Description 邀请家人领取单个奖励弹窗</p>
 */
public class InviteFamilySingleRewardDialog extends InviteFamilyBaseDialog
{
    private ImageView im_close; // 关闭按钮
    private TextView tv_title; // 标题
    private TextView tv_content; // 内容

    private TextView tv_phone_invite; // 手机邀请
    private ImageView im_reward; // 奖励图片
    private TextView tv_reward_des; // 奖励描述

    /**
     * Holds the bean last passed to setInviteFamilyHasRewardBean; it is null until that is called,
     * and the getter returns it as is.
     */
    private InviteFamilyHasRewardBean mInviteFamilyHasRewardBean;

    public InviteFamilySingleRewardDialog(@NonNull Context context) {
        super(context);
    }

    public InviteFamilySingleRewardDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void initView()
    {
        setContentView(R.layout.dialog_invitefamily_singlereward);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        im_close = (ImageView) findViewById(R.id.im_close);
        im_reward = (ImageView) findViewById(R.id.im_reward);
        tv_phone_invite = (TextView) findViewById(R.id.tv_phone_invite);
        tv_reward_des = (TextView) findViewById(R.id.tv_reward_des);
        // vShareWx is not declared in this class, so this assignment gives the inherited field the
        // WeChat view from this layout.
        vShareWx = findViewById(R.id.tv_wechat);
        // The window spans the full width while its height follows the content; the edited
        // attributes take effect only once they are passed back through setAttributes.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        getWindow().setWindowAnimations(R.style.anim_dlg_updown);
    }

    @Override
    protected void initData()
    {
        super.initData();
        im_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InviteFamilySingleRewardDialog.this.dismiss();
            }
        });

        // Phone invite is handed to the inherited clickJumpPhonePage, while the close icon only
        // dismisses the dialog.
        tv_phone_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickJumpPhonePage();
            }
        });
    }

    public InviteFamilyHasRewardBean getInviteFamilyHasRewardBean()
    {
        return mInviteFamilyHasRewardBean;
    }

    public void setInviteFamilyHasRewardBean(InviteFamilyHasRewardBean inviteFamilyHasRewardBean)
    {
        mInviteFamilyHasRewardBean = inviteFamilyHasRewardBean;

        // Only the first gift is shown, so alert info and gift list must be non-null and the list
        // non-empty, or this line throws after the bean is already stored.
        InviteFamilyHasRewardBean.AlertInfoBean.GiftListBean giftListBean = mInviteFamilyHasRewardBean.getAlertInfo().getGiftList().get(0);

        // The icon URL asks for a 160dp square converted to pixels, with bg_default_pic_9 passed
        // as the default picture.
        ImageLoadUtil.load(new ValueHolder(context), im_reward, ImageUrlUtils.resizeImageUrl(giftListBean.getIcon(), DisplayUtil.dp2px(context, 160.0F), DisplayUtil.dp2px(context, 160.0F)), R.drawable.bg_default_pic_9);

        tv_reward_des.setText(giftListBean.getName());
    }

    @Override
    protected void refreshView(InviteFamilyShareBean inviteFamilyShareBean)
    {
        // The base refresh runs even for a null bean; the check below guards only the title and
        // content.
        super.refreshView(inviteFamilyShareBean);

        // Without a share bean or its share info, the title and content are left as they are.
        if (inviteFamilyShareBean == null || inviteFamilyShareBean.getInvitedFamilyShareInfo() == null) {
            return;
        }
        InvitedFamilyShareInfo invitedFamilyShareInfo = inviteFamilyShareBean.getInvitedFamilyShareInfo();

        tv_title.setText(invitedFamilyShareInfo.getTitle());
        tv_content.setText(invitedFamilyShareInfo.getContent());
    }
}
