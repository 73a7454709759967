/*
 * Sends the WeChat binding, withdrawal and ask-number requests. Each method builds a RequestParam
 * for one fixed path, adds at most one parameter, and passes it to a new HttpHelper together with
 * the caller's HttpBack and activity. Nothing is returned or stored, so results reach the caller
 * only through the HttpBack.
 */
package com.bridarex.parenting.presenter;

import com.quatevex.subscription.http.RequestParam;
import com.bridarex.http.SzyProtocolContract;
import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;

public class BindWXNetWork implements SzyProtocolContract.BindWXNetWork {

    @Override
    public void bindUUID(String mUuid, HttpBack mHttpBack, XActivity activity) {
        RequestParam requestParam = new RequestParam("/user/userWechatAuth");
        // The mUuid argument is sent under the key "code".
        requestParam.put("code",mUuid);
        (new HttpHelper()).request(requestParam, mHttpBack, activity);
    }

    @Override
    public void getBindInfo(HttpBack mHttpBack,XActivity activity) {
        // Sends no parameters, so the path alone identifies the request.
        RequestParam requestParam = new RequestParam("/user/myQaIncome");
        (new HttpHelper()).request(requestParam, mHttpBack, activity);
    }

    @Override
    public void unBindWX(HttpBack mHttpBack,XActivity activity) {
        RequestParam requestParam = new RequestParam("/user/unBundleWechatAuth");
        (new HttpHelper()).request(requestParam, mHttpBack, activity);
    }

    @Override
    public void withDrawCrash(String mMoney, HttpBack mHttpBack,XActivity activity) {
        RequestParam requestParam = new RequestParam("/QaExtract/verifyMoney");
        // The amount is sent as the string it was given, with no parsing or range check here.
        requestParam.put("money",mMoney);
        (new HttpHelper()).request(requestParam, mHttpBack, activity);
    }

    @Override
    public void saveQaNumber(String askNum, HttpBack httpBack, XActivity activity) {
        RequestParam requestParam = new RequestParam("/edu/changeSelfAskNum");
        // The count is sent as a string under "ask_num", unvalidated.
        requestParam.put("ask_num",askNum);
        (new HttpHelper()).request(requestParam, httpBack, activity);
    }

    @Override
    public void postWithDrawCrash(String mKey, HttpBack mHttpBack, XActivity activity) {
        RequestParam requestParam = new RequestParam("/QaExtract/submitExtract");
        // The key is the only parameter of this request and is sent under extract_order_key.
        requestParam.put("extract_order_key",mKey);
        (new HttpHelper()).request(requestParam, mHttpBack, activity);
    }
}
