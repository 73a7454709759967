/*
 * Turns an ad server reply string into a ResponseBean that holds the status fields and, on
 * success, the single ad with the lowest insert position. List parsing and sorting are left to
 * AdFeedParser.
 */
package com.quatevex.szyad.check;

import com.alibaba.fastjson.JSONObject;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.szyad.bean.AdvBean;

import java.util.ArrayList;

public class AdResponseParser {

    /**
     * 解析返回列表的广告
     * @param result
     */
    public static ResponseBean<AdvBean> parseAdResult(String result)
    {
        ResponseBean<AdvBean> task=null;

        task = new ResponseBean<>();

        JSONObject json= DataParserUtil.parseJson(result);

        // returncode becomes the main code and code becomes the sub-code; the body is read only
        // when isSuccess reports true.
        int code= DataParserUtil.getInt(json,"returncode");
        int subCode= DataParserUtil.getInt(json,"code");
        String msg= DataParserUtil.getString(json,"message");

        task.setSubCode(subCode);
        task.setMsg(msg);
        task.setCode(code);

        if(task.isSuccess()){
            JSONObject body= DataParserUtil.getJSONObject(json,"body");

            // Interception is off, so no ad is filtered. A missing body or ads array gives null,
            // and an empty list also leaves data null.
            ArrayList<AdvBean> advBeanList= AdFeedParser.parseAds(body,false);

            if(advBeanList!=null&&advBeanList.size()>0)
            {
                task.setData(advBeanList.get(0));
            }else{
                task.setData(null);
            }

        }
        return task;
    }

}
