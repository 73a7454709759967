/*
 * Turns an IntegralTaskParam into a POST request. The URL is hostUrl joined directly with path,
 * and every entry of the task's string map is copied into the JSON body.
 */
package com.quatevex.common.integral.bean;

import com.quatevex.common.net.http.CommProtocol;
import com.quatevex.common.net.http.CommonBaseRequestParam;
import com.quatevex.common.utils.KeepClass;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;

import java.util.Iterator;
import java.util.Map;

public class IntegralRequestParam extends CommonBaseRequestParam implements KeepClass {

    private static final String TAG = "IntegralRequestParam";
    private CommProtocol comm;

    /**
     * The cookie and old-request flags are both false. So the base constructor never calls
     * addCookie, and getJson returns the bare body without a global block.
     */
    public IntegralRequestParam(IntegralTaskParam integralTaskParam) {
        // 1为POST请求
        super(integralTaskParam.getHostUrl() + integralTaskParam.getPath(), 1, false, false);

        Map<String, String> map = integralTaskParam.getParamMap();
        Iterator iterator = map.keySet().iterator();
        while (iterator.hasNext()){
            String key = (String) iterator.next();
            String value = map.get(key);
            LogUtil.error(TAG, "请求的积分参数 - key=" + key + ",value=" + value);
            // Blank values become "" here before being handed to put, which for POST would also
            // turn them into "".
            if(StringUtils2.isBlank(value)){
                value = "";
            }
            this.put(key,value);
        }
    }

    @Override
    public void addCookie() {

    }

    @Override
    public CommProtocol getCommProtocol() {
        comm = new CommProtocol();
        return comm;
    }
}
