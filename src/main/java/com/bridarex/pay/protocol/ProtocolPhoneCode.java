/*
 * Request object for IdentifyingCodeService.send, version 0.1, holding the phone number to send a
 * verification code to and the code's expiry time; both fields stay null until set.
 */
package com.bridarex.pay.protocol;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ProtocolPhoneCode implements IMTOPDataObject {

    public String API_NAME="com.quatevex.inside.uc.center.api.mtop.IdentifyingCodeService.send";
    public String VERSION="0.1";

    public String phone;//手机号
    public Integer timeExpire;//验证码失效时间

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Integer getTimeExpire() {
        return timeExpire;
    }

    public void setTimeExpire(Integer timeExpire) {
        this.timeExpire = timeExpire;
    }
}
