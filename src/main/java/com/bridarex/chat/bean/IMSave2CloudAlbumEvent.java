/*
 * Event object carrying one IM message, set in the constructor and replaceable through setMessage.
 */
package com.bridarex.chat.bean;

import com.bridarex.im.bean.IMMsg;
import com.quatevex.ui.uibase.bean.BaseBean;

public class IMSave2CloudAlbumEvent extends BaseBean{

    private IMMsg message;

    public IMSave2CloudAlbumEvent(IMMsg message) {
        this.message = message;
    }

    public IMMsg getMessage() {
        return message;
    }

    public void setMessage(IMMsg message) {
        this.message = message;
    }
}
