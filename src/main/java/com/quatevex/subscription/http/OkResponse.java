/*
 * Turns a raw HTTP result into the standard envelope fields and decides whether the call counts as
 * successful. exchange clears earlier state, then parses result.mBody as a JSON object and reads
 * returncode, message and body. It copies any auto-login token into the current user, then maps
 * special return codes to false.
 */
package com.quatevex.subscription.http;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.calvorix.http.HttpResultModel;
import com.quatevex.subscription.model.UserInfo;
import com.quatevex.subscription.utils.ParentSchoolUtils;

import java.util.HashMap;
import java.util.Map;

public class OkResponse extends HttpResultModel
{
	public JsonObject mJson,mBody;
	public String msg;
    public String mCode = "-1";

	@Override
	public boolean exchange()
    {
        // Resetting first means a reused response with an empty body reports code -1 and returns
        // true, instead of keeping the previous call's data.
        init();
		// Malformed JSON, a non-object root, or a missing returncode or message field throws out
		// of exchange, since only the body and token steps are guarded.
		if (!TextUtils.isEmpty(result.mBody))
        {
            JsonParser jsparse = new JsonParser();
            mJson = jsparse . parse( result.mBody ) . getAsJsonObject();
            mCode = mJson.get("returncode").getAsString();
            msg = mJson.get("message").getAsString();

            try {
                // A missing or non-object body becomes an empty JsonObject, so the has() check
                // below and subclasses such as ObjResponse never receive null.
                mBody = mJson.get("body").getAsJsonObject();
            } catch (Exception e) {
                mBody = new JsonObject();
            }

            try {
                // A non-empty token replaces the global token on the current user info, which is
                // then written back; any failure here is printed and leaves the result unaffected.
                if (mBody.has("snsAutoLoginToken"))
                {
                    String token = mBody.get("snsAutoLoginToken").getAsString();
                    if(!TextUtils.isEmpty(token)){
                        UserInfo userInfo = ParentSchoolUtils.getUserManager().getUserInfo();
                        userInfo.setGlobaltoken(token);
                        Log.e("TAG","userInfo.setGlobaltoken(token)=======userInfo.getUserid()==="+userInfo.getUserid());
                        ParentSchoolUtils.getUserManager().setUserInfo(userInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
		}
        /**特殊处理返回参数，针对以下几种returnCode返回失败*/
        return praseSepcialCode(mCode);
	}
	/**
	 * Returns false for the timeout, overdue and unusable codes, and for the invalid-baby code
	 * only while logged in; every other code, including -1 and RET_LOGIN_FIRST, returns true.
	 */
	private boolean praseSepcialCode(String mCode){
        boolean ret=true;
        if(HttpClientUtils.RET_LOGIN_TIMEOUT_2.equalsIgnoreCase(mCode) || HttpClientUtils.RET_LOGIN_TIMEOUT.equalsIgnoreCase(mCode) || HttpClientUtils.RET_LOGIN_UNUSE.equalsIgnoreCase(mCode)
                ||HttpClientUtils.RET_LOGIN_UNUSE.equalsIgnoreCase(mCode) || HttpClientUtils.RET_LOGIN_OVERDUE.equalsIgnoreCase(mCode) ) {
            // 登录超时、学生不可用
            ret=false;
            Map<String, Object> params=new HashMap<String, Object>();
            params.put("trips", msg);
        }else if(HttpClientUtils.RET_INVALID_BABY.equalsIgnoreCase(mCode)){//无效宝宝
            if(ParentSchoolUtils.getUserManager().isLogin()){//登录了
                ret=false;
            }

        }
        return ret;
    }
	private void init() {
		mJson = null;
		mCode = "-1";
		msg = "";
		mBody = null;
	}

}
