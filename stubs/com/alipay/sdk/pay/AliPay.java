// Stand-in for the Alipay SDK's pay task: the Alipay client is not here, so every payment answers
// unpaid (resultStatus 4000) through the handler, as message 1 with the result string. Only a test's
// own call to setNextResultStatus may make the next payment answer otherwise.
package com.alipay.sdk.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

public class AliPay {
    public static final int SDK_PAY_FLAG = 1;
    private static String nextResultStatus;

    private final Handler handler;
    private final Activity activity;

    public AliPay(Handler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    /** For tests only: the status the next payment answers with. */
    public static synchronized void setNextResultStatus(String status) {
        nextResultStatus = status;
    }

    private static synchronized String takeStatus() {
        String s = nextResultStatus;
        nextResultStatus = null;
        return s;
    }

    public void pay(final String payInfo) {
        String status = takeStatus();
        String memo = status == null ? "Alipay is not available" : "";
        Message msg = Message.obtain(handler, SDK_PAY_FLAG);
        msg.obj = "resultStatus={" + (status == null ? "4000" : status) + "};memo={" + memo + "};result={}";
        handler.sendMessage(msg);
    }
}
