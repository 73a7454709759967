// Stand-in for the Alibaba OpenIM (Baichuan) SDK: contact service. The local stand-in has no one online: every contact asked for comes back
// with status 1 (offline).
package com.alibaba.mobileim.contact;

import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IYWContactService {
    public void syncContactsOnlineStatus(List<IYWContact> contacts, IWxCallback callback) {
        Map<String, IYWOnlineContact> status = new HashMap<>();
        if (contacts != null) {
            for (IYWContact c : contacts) {
                status.put(c.getUserId(), new IYWOnlineContact() {
                    @Override
                    public int getOnlineStatus() {
                        return 1;
                    }
                });
            }
        }
        if (callback != null) {
            callback.onSuccess(status);
        }
    }
}
