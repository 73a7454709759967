// Stand-in for the Tencent IM SDK (TIM): kinds of group tips.
package com.tencent;

public enum TIMGroupTipsElemType {
    Invalid, Join, Quit, Kick, SetAdmin, CancelAdmin, ModifyGroupInfo, ModifyMemberInfo
}
