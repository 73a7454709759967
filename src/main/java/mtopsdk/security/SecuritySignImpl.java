/*
 * Implements ISign by handing request signing to a SecurityGuardManager obtained in init(). Until
 * init succeeds with a non-null context, the signing methods log an error and return null. Signing
 * copies the request's lower-case parameter map into fixed upper-case keys, turns missing values
 * into empty strings, and passes that map together with its TIME value to signRequestMapNative.
 * getAppkey prefers the key carried in the SignCtx and falls back to the manager's key. Failures
 * are caught and logged, so callers receive null rather than an exception.
 */
package mtopsdk.security;

import android.content.Context;

import com.quatevex.mtop.security.android.SecurityGuardManager;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;

/**
 * 签名实现
 */
public class SecuritySignImpl implements ISign {

    /**
     * TAG
     */
    private static final String TAG = "mtopsdk.SecuritySignImpl";

    /**
     * SecurityGuardManager实例
     */
    private SecurityGuardManager sgMgr = null;

    /**
     * 初始化 SecurityGuardManager
     *
     * @param context 上下文
     * @param env     环境索引
     */
    @Override
    public void init(Context context, int env) {
        if (context == null) {
            TBSdkLog.e(TAG, "[init]SecuritySignImpl init.context is null");
            return;
        }
        try {
            //获取SecurityGuardManager实例
            long start = System.currentTimeMillis();
            // If getInstance throws, sgMgr stays null and the signing methods will refuse to sign.
            sgMgr = SecurityGuardManager.getInstance(context);
            long end = System.currentTimeMillis();
            TBSdkLog.d(TAG, "[init]SecuritySignImpl ISign init succeed.init time=" + (end - start));
        } catch (Throwable e) {
            TBSdkLog.e(TAG, "[init]SecuritySignImpl init securityguard error.---" + e.toString());
        }
    }

    /**
     * 获取 SignCtx 中保存的 appKey
     * @param signCtx 签名上下文
     * @return app Key
     */
    @Override
    public String getAppkey(SignCtx signCtx) {
        if (signCtx == null) {
            return null;
        }
        String appKey = signCtx.appkey;
        // A non-null appkey in the context wins even if it is empty; the manager's key is used
        // only when it is null.
        if (appKey != null) return appKey;
        return sgMgr == null ? null : sgMgr.getAppKey();
    }

    /**
     * 转换mtop请求参数字段名为大写
     *
     * @param sign   签名所需字段
     * @return 转换后的参数，sign为空时返回null
     */
    public static HashMap<String, String> convertMapKey2UpperCase(Map<String, String> sign) {
        // Unlike convertMapKey2SGKey, this copies only seven keys and keeps absent values as null;
        // the source key "t" becomes TIME.
        if (sign == null || sign.size() < 1) {
            return null;
        }
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("API", sign.get("api"));
        paramsMap.put("V", sign.get("v"));
        paramsMap.put("IMEI", sign.get("imei"));
        paramsMap.put("IMSI", sign.get("imsi"));
        paramsMap.put("DATA", sign.get("data"));
        paramsMap.put("TIME", sign.get("t"));
        paramsMap.put("ECODE", sign.get("ecode"));
        return paramsMap;
    }

    /**
     * 修改签名接口所需的字段名为系统使用的key
     * @param sign SecurityGuard sdk 签名所需所有参数及默认值
     * @return SecurityGuard sdk 签名所需所有参数及默认值 和key的映射关系
     */
    private HashMap<String, String> convertMapKey2SGKey(Map<String, String> sign) {
        if (sign == null || sign.size() < 1) {
            return null;
        }
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // Each listed target key is always present; for example, a map lacking "sid" yields SID=""
        // rather than no entry. Source keys not listed here are dropped.
        paramsMap.put("ECODE", convertNull2Default(sign.get("ecode")));
        paramsMap.put("DATA", convertNull2Default(sign.get("data")));
        paramsMap.put("TIME", convertNull2Default(sign.get("t")));
        paramsMap.put("API", convertNull2Default(sign.get("api")));
        paramsMap.put("V", convertNull2Default(sign.get("v")));
        paramsMap.put("SID", convertNull2Default(sign.get("sid")));
        paramsMap.put("TTID", convertNull2Default(sign.get("ttid")));
        paramsMap.put("DEVICEID", convertNull2Default(sign.get("deviceId")));
        paramsMap.put("LAT", convertNull2Default(sign.get("lat")));
        paramsMap.put("LNG", convertNull2Default(sign.get("lng")));
        paramsMap.put("EXT", convertNull2Default(sign.get("extdata")));
        // The key resolves to APPVERSION.
        paramsMap.put("appversion".toUpperCase(), convertNull2Default(sign.get("appversion")));

        // Only the keys are logged, never their values.
        for(Map.Entry<String, String> entry : sign.entrySet()){
            TBSdkLog.i(TAG,"convertMapKey2SGKey:key= " + entry.getKey());
        }

        return paramsMap;

    }

    @Override
    public String getMtopSignApi4(HashMap<String, String> sign, String appKey) {
        // appKey is only null-checked here; it is not passed to the signer.
        if (sign == null || appKey == null) {
            return null;
        }
        String sigValue = null;
        if (sgMgr == null) {
            TBSdkLog.e(TAG, "[getMtopSignApi4]" + "SecurityGuardManager is null,please call ISign init()");
        } else {
            try {
                //The key of parameter for ISign System
                HashMap<String, String> sgSign = convertMapKey2SGKey(sign);
                // For an empty sign map, sgSign is null, so the get throws and the catch leaves
                // sigValue null.
                sigValue = sgMgr.signRequestMapNative(sgSign, sgSign.get("TIME"));
            } catch (Throwable e) {
                TBSdkLog.e(TAG, "[getMtopSignApi4] ISecureSignatureComponent signRequest error", e);
            }
        }
        return sigValue;
    }

    @Override
    public String getMtopSignApi4Ext(HashMap<String, String> sign, String appKey) {
        if (sign == null || appKey == null) {
            return null;
        }
        String sigValue = null;
        if (sgMgr == null) {
            TBSdkLog.e(TAG, "[getMtopSignApi4Ext]" + "SecurityGuardManager is null,please call ISign init()");
        } else {
            try {
                //The key of parameter for ISign System
                HashMap<String, String> sgSign = convertMapKey2SGKey(sign);
                // This uses the same conversion and signing call as getMtopSignApi4, so both
                // methods return the same value for the same input.
                sigValue = sgMgr.signRequestMapNative(sgSign, sgSign.get("TIME"));
            } catch (Throwable e) {
                TBSdkLog.e(TAG, "[getMtopSignApi4Ext] ISecureSignatureComponent signRequest error", e);
            }
        }
        return sigValue;
    }

    @Override
    public String getSecBodyData(String salt, String secAppKey) {

        if(StringUtils.isBlank(secAppKey) || StringUtils.isBlank(salt)){
            return null;
        }


        return null;
    }


    /**
     * null转空串
     */
    private String convertNull2Default(String str) {
        return str == null ? "" : str;
    }
}
