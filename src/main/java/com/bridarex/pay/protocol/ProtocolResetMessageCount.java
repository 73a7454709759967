/*
 * Request object for MessageCountService.resetMessageCount, version v1; msgType picks which
 * message type's count is reset.
 */
package com.bridarex.pay.protocol;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ProtocolResetMessageCount implements IMTOPDataObject {

    public String API_NAME="com.quatevex.parent.client.service.MessageCountService.resetMessageCount";
    public String VERSION="v1";

    public Integer msgType;//消息类型

    public Integer getMsgType() {
        return msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }
}
