/*
 * Recycler adapter for the gift list of an InviteFamilyHasRewardBean alert; each holder it creates
 * is an InviteFamilyRewardViewHolder that inflates item_invite_family_reward.
 */
package com.bridarex.parent.invitefamily.view;

import android.view.ViewGroup;

import com.bridarex.parent.invitefamily.bean.InviteFamilyHasRewardBean;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;

public class InviteFamilyRewardAdapter extends BaseRecyclerAdapter<InviteFamilyHasRewardBean.AlertInfoBean.GiftListBean,InviteFamilyRewardViewHolder> {

    @Override
    protected InviteFamilyRewardViewHolder createBaseViewHolder(ViewGroup parent) {
        return new InviteFamilyRewardViewHolder(parent);
    }
}
