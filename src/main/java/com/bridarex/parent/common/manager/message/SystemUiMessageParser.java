/*
 * Turns the JSON text of the message server reply into a ResponseBean whose data maps each group
 * key from SystemUiMessageConstant to a list of beans. parseMessages reads the status fields
 * first. Only when the bean reports success does it read body and fill all four lists through
 * parseBeanList. SystemUiMessageServer uses it as its parse step and takes the bubble list from
 * the result.
 */
package com.bridarex.parent.common.manager.message;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bridarex.parent.common.bean.BubbleMessageBean;
import com.bridarex.parent.common.bean.RedMessageBean;
import com.bridarex.parent.common.bean.WindowMessageBean;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.utils.DataParserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 解析系统页面消息相关内容
 */
public class SystemUiMessageParser {
    private static final String TAG = "FindFeedParse";

    public static ResponseBean<Map<String, ArrayList>> parseMessages(String data) {

        ResponseBean<Map<String, ArrayList>> response = new ResponseBean<>();

        Map<String, ArrayList> map = new HashMap<>();

        JSONObject jsonObject = DataParserUtil.parseObject(data);
        int returnCode = DataParserUtil.getInt(jsonObject, "returncode");
        int subCode = DataParserUtil.getInt(jsonObject, "code");
        String subMsg = DataParserUtil.getString(jsonObject, "message");

        // Codes and message are set on every reply, so a caller can read them even when the body
        // is skipped.
        response.setSubCode(subCode);
        response.setMsg(subMsg);
        response.setCode(returnCode);

        // On failure setData is never called and the map is dropped.
        if (response.isSuccess()) {

            JSONObject body = DataParserUtil.getJSONObject(jsonObject, "body");
            // A missing or empty array gives an empty list under its key, so all four keys are
            // present whenever the reply succeeds.
            map.put(SystemUiMessageConstant.Key.MAP_RED_DOT, parseBeanList(DataParserUtil.getJSONArray(body, "redDot"), new ArrayList<RedMessageBean>(), RedMessageBean.class));
            map.put(SystemUiMessageConstant.Key.MAP_RED_NUM, parseBeanList(DataParserUtil.getJSONArray(body, "redNum"), new ArrayList<RedMessageBean>(), RedMessageBean.class));
            map.put(SystemUiMessageConstant.Key.MAP_BUBBLE, parseBeanList(DataParserUtil.getJSONArray(body, "bubble"), new ArrayList<BubbleMessageBean>(), BubbleMessageBean.class));
            map.put(SystemUiMessageConstant.Key.MAP_WINDOW, parseBeanList(DataParserUtil.getJSONArray(body, "window"), new ArrayList<WindowMessageBean>(), WindowMessageBean.class));

            response.setData(map);
        }

        return response;
    }

    /**
     * 解析JsonArray为JavaBean列表
     */
    private static <T> ArrayList<T> parseBeanList(JSONArray jsonArray, ArrayList<T> list, Class<T> cls) {

        if (jsonArray != null && jsonArray.size() > 0) {

            for (int i = 0; i < jsonArray.size(); i++) {
                // Entries for which toBean returns null are skipped; for example, three objects
                // with one null result give a list of two.
                T bean = DataParserUtil.toBean(jsonArray.getJSONObject(i), cls);
                if (bean != null) {
                    list.add(bean);
                }
            }

        }

        // Returns the same list it was given, so the caller fixes the element type.
        return list;
    }

}
