/*
 * Request object for MessageCountService.getMessageList, version v3.0, sent without parameters.
 */
package com.bridarex.pay.protocol;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ProtocolGetMessageList implements IMTOPDataObject {

    public String API_NAME="com.quatevex.parent.client.service.MessageCountService.getMessageList";
    public String VERSION="v3.0";

}
