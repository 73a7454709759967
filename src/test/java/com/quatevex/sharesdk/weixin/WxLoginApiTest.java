package com.quatevex.sharesdk.weixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quatevex.sharesdk.OnLoginListener;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * WeChat login: with WeChat not on the phone a login is told to install it; WeChat's
 * authorisation answer reaches the login listener as success (with the answer), cancel, or an error (a refusal with
 * its own words, other failures with WeChat's), and the screen waiting for the answer is closed.
 */
@RunWith(RobolectricTestRunner.class)
public class WxLoginApiTest {

    private final List<String> told = new ArrayList<>();
    private final OnLoginListener listener = new OnLoginListener() {
        @Override
        public void onSucess(BaseResp resp) {
            told.add("success " + ((SendAuth.Resp) resp).code);
        }

        @Override
        public void onError(String error) {
            told.add("error " + error);
        }

        @Override
        public void onCancel() {
            told.add("cancel");
        }

        @Override
        public void onErrorUninstallWx() {
            told.add("no wechat");
        }
    };

    @Test
    public void aLoginWithoutWeChatIsToldToInstallIt() {
        new WxLoginApi(RuntimeEnvironment.getApplication(), "wx-login-test", listener).login();
        assertEquals("[no wechat]", told.toString());
    }

    @Test
    public void weChatsAnswersReachTheListenerAndCloseTheWaitingScreen() {
        WxLoginApi api = new WxLoginApi(RuntimeEnvironment.getApplication(), "wx-login-test", listener);
        Activity waiting = Robolectric.buildActivity(Activity.class).setup().get();
        api.attachActivity(waiting);
        api.onResp(auth(BaseResp.ErrCode.ERR_OK, "code-77", null));
        assertTrue(waiting.isFinishing());

        api.onResp(auth(BaseResp.ErrCode.ERR_USER_CANCEL, null, null));
        api.onResp(auth(BaseResp.ErrCode.ERR_AUTH_DENIED, null, "denied"));
        api.onResp(auth(BaseResp.ErrCode.ERR_SENT_FAILED, null, "send failed"));
        assertEquals("[success code-77, cancel, error 用户拒绝授权, error send failed]", told.toString());
    }

    private static SendAuth.Resp auth(int errCode, String code, String errStr) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.errStr = errStr;
        return resp;
    }
}
