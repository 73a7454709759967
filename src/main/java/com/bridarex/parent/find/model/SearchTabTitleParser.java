/*
 * Parses the tab-search response into a list of search tab titles, keeping only tabs whose content
 * type is 1 or 16.
 */
package com.bridarex.parent.find.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bridarex.parent.find.bean.SearchTabTitleBean;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.utils.DataParserUtil;

import java.util.ArrayList;

/**
 * 处理返回数据的数据转换/过滤
 */
public class SearchTabTitleParser {

    public static ResponseBean<ArrayList<SearchTabTitleBean>> parseTabs(String body) {
        ResponseBean<ArrayList<SearchTabTitleBean>> responseBean = new ResponseBean();
        ArrayList<SearchTabTitleBean> tabs = new ArrayList<>();
        JSONObject jsonObject = DataParserUtil.parseJson(body);
        int errorCode = DataParserUtil.getInt(jsonObject, "returncode");
        int code = DataParserUtil.getInt(jsonObject, "code");
        String message = DataParserUtil.getString(jsonObject, "message");
        responseBean.setSubCode(code);
        responseBean.setMsg(message);
        responseBean.setCode(errorCode);
        // Status fields are copied first; the tab list is read only when isSuccess() holds.
        if (responseBean.isSuccess()) {
            JSONObject bodyObject = DataParserUtil.getJsonObject(jsonObject, "body");
            JSONArray tabArray = DataParserUtil.getJsonArray(bodyObject, "tab");
            // When the body has no tab array, the data is left unset rather than empty; an empty
            // array yields an empty list.
            if (tabArray != null) {
                JSONObject folderObj;
                SearchTabTitleBean tmpBean;
                for (int i = 0; i < tabArray.size(); i++) {
                    folderObj = tabArray.getJSONObject(i);
                    tmpBean = DataParserUtil.toBean(folderObj, SearchTabTitleBean.class);
                    // Entries that fail conversion or have another content type are skipped, so a
                    // tab array of types [1, 5, 16] produces two tabs.
                    if (tmpBean != null && (tmpBean.getContentType() == 1 || tmpBean.getContentType() == 16)) {
                        tabs.add(tmpBean);
                    }
                }
                responseBean.setData(tabs);
            }
        }
        return responseBean;
    }
}
