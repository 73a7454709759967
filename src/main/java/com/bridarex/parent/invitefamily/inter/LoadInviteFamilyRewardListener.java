/*
 * Callback for loading invite-family reward data: success reports whether a reward exists together
 * with the reward and share beans, and failure passes a ResultBean2.
 */
package com.bridarex.parent.invitefamily.inter;

import com.bridarex.parent.invitefamily.bean.InviteFamilyHasRewardBean;
import com.bridarex.parent.invitefamily.bean.InviteFamilyShareBean;
import com.quatevex.common.bean.ResultBean2;

public interface LoadInviteFamilyRewardListener {
    void onLoadInviteFamilyRewardSucc(boolean isHaveReward, InviteFamilyHasRewardBean inviteFamilyHasRewardBean,InviteFamilyShareBean inviteFamilyShareBean);

    void onLoadInviteFamilyRewardFail(ResultBean2 resultBean2);

}
