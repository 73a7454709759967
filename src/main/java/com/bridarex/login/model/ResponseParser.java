/*
 * Static parsers that turn a raw JSON body into a ResponseBean. They copy returncode, code and
 * message into it and fill data only when isSuccess() holds. Both accept a null body and return a
 * bean without parsing.
 */
package com.bridarex.login.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bridarex.parent.bean.CompressConfigBean;
import com.bridarex.parent.find.bean.TabTitleBean;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.utils.DataParserUtil;

import java.util.ArrayList;

/**
 * Parsers for the tab title and compress config responses.
 */
public class ResponseParser {

    public static ResponseBean<ArrayList<TabTitleBean>> parseTabTitles(String body) {
        ResponseBean<ArrayList<TabTitleBean>> result = new ResponseBean<>();
        ArrayList<TabTitleBean> list = new ArrayList<>();
        // A null body returns a bean holding an empty list, without setting code or message.
        if (body == null) {
            result.setData(list);
        } else {
            JSONObject obj = DataParserUtil.parseObject(body);
            int code = DataParserUtil.getInt(obj, "returncode");
            int subCode = DataParserUtil.getInt(obj, "code");
            String msg = DataParserUtil.getString(obj, "message");
            result.setSubCode(subCode);
            result.setMsg(msg);
            result.setCode(code);
            // On failure the bean keeps its code and message, but its data is never set.
            if (result.isSuccess()) {
                JSONArray jsonArray = DataParserUtil.getJsonArray(DataParserUtil.getJsonObject(obj, "body"), "channel");
                if (jsonArray != null && jsonArray.size() > 0) {
                    JSONObject row = null;
                    for (int i = 0; i < jsonArray.size(); i++) {
                        row = jsonArray.getJSONObject(i);
                        if (row != null) {
                            // Rows that map to null, have an empty name or have an id outside 1 to
                            // 4 are dropped; for example, ids 1, 5 and 3 keep 1 and 3.
                            TabTitleBean bean = DataParserUtil.toBean(row, TabTitleBean.class);

                            // only tab ids 1 to 4 are kept
                            if (bean != null && !TextUtils.isEmpty(bean.getName())
                                    && (bean.getId() == 1
                                    || bean.getId() == 2
                                    || bean.getId() == 3
                                    || bean.getId() == 4)) {
                                list.add(bean);
                            }
                        }

                    }
                    result.setData(list);
                } else {
                    // Callers must handle a null return: a successful reply with a missing or
                    // empty channel array yields null rather than an empty list.
                    result = null;
                }
            }
        }
        return result;
    }

    public static ResponseBean<CompressConfigBean> parseCompressConfig(String body) {
        ResponseBean<CompressConfigBean> result = new ResponseBean<>();
        if (body == null) {
            // A null body gives a bean whose data is explicitly null and whose code and message
            // are not set.
            result.setData((CompressConfigBean) null);
        } else {
            JSONObject obj = DataParserUtil.parseObject(body);
            int code = DataParserUtil.getInt(obj, "returncode");
            int subCode = DataParserUtil.getInt(obj, "code");
            String msg = DataParserUtil.getString(obj, "message");
            result.setSubCode(subCode);
            result.setMsg(msg);
            result.setCode(code);
            if (result.isSuccess()) {
                JSONObject bodyObj = DataParserUtil.getJsonObject(obj, "body");
                // The entire body object is mapped onto CompressConfigBean with no further
                // filtering.
                result.setData(DataParserUtil.toBean(bodyObj, CompressConfigBean.class));
            }
        }
        return result;
    }
}
