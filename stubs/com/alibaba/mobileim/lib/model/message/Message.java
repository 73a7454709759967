// Stand-in for the Alibaba OpenIM (Baichuan) SDK: the message object behind YWMessage.
package com.alibaba.mobileim.lib.model.message;

import com.alibaba.mobileim.conversation.YWGeoMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageBody;

public class Message implements YWMessage {
    private final int subType;
    private final YWMessageBody body;
    private boolean locallyHidden;

    public Message(int subType, YWMessageBody body) {
        this.subType = subType;
        this.body = body;
    }

    @Override
    public int getSubType() {
        return subType;
    }

    @Override
    public YWMessageBody getMessageBody() {
        return body;
    }

    @Override
    public void setLocallyHideMessage(boolean hide) {
        this.locallyHidden = hide;
    }

    @Override
    public boolean isLocallyHideMessage() {
        return locallyHidden;
    }

    public String getContent() {
        return body == null ? null : body.getContent();
    }

    public double getLatitude() {
        return body instanceof YWGeoMessageBody ? ((YWGeoMessageBody) body).getLatitude() : 0;
    }

    public double getLongitude() {
        return body instanceof YWGeoMessageBody ? ((YWGeoMessageBody) body).getLongitude() : 0;
    }
}
