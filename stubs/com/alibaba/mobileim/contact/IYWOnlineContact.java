// Stand-in for the Alibaba OpenIM (Baichuan) SDK: a contact's online status (0 online).
package com.alibaba.mobileim.contact;

public interface IYWOnlineContact {
    int getOnlineStatus();
}
