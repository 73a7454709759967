package com.bridarex.baby.invite;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

/**
 * The QR code that invites a family member to complete their details: the dialog's title and
 * content and the address of the QR image (InviteQrCodeDialog shows it).
 */
public class InviteImproveParentInfoQrCode implements KeepClass, Serializable {

    private String title;
    private String content;
    private String qrCodeUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }
}
