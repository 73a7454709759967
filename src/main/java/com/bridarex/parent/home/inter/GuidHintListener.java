/*
 * Callbacks for the hint view, each receiving the GrowthInviteRemindBean.Guides entry that was
 * clicked or closed.
 */
package com.bridarex.parent.home.inter;

import com.bridarex.parent.home.bean.GrowthInviteRemindBean;

public interface GuidHintListener {

    //左边view点击回调
    void onClickHintViewType(GrowthInviteRemindBean.Guides guides);

    //关闭左边view回调
    void onCloseHintView(GrowthInviteRemindBean.Guides guides);
}
