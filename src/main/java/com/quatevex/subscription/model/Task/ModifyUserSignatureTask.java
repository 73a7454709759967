package com.quatevex.subscription.model.Task;

/**
 * 修改个性签名返回结果: the integral task result of the change, with the signature the server
 * stored (the "signature" key the request sends).
 */
public class ModifyUserSignatureTask extends TaskInfo {

    private String signature;

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
