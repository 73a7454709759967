/*
 * Turns a search response into the map the result models read. "feed" holds the album items built
 * from the body's content array, and "data_count" holds a one-element list with the raw array
 * size. Status fields go into the ResponseBean first, and the body is read only when isSuccess()
 * reports success. Each item is mapped by parseItem, filtered through FindUtils.isValidItem and
 * given the current highlight text.
 */
package com.bridarex.parent.find.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bridarex.parent.find.bean.FindDataBean;
import com.bridarex.parent.find.bean.SearchAlbumBean;
import com.bridarex.parent.find.tags.FindUtils;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchAlbumParser {
    /**
     * Copied into every album bean parsed after it is set, and kept across calls until set again.
     */
    private String highlightText;

    public void setHighlightText(String highlightText) {
        this.highlightText = highlightText;
    }

    public ResponseBean<Map<String, ArrayList>> parseResult(String responseJson, int page) {
        ResponseBean<Map<String, ArrayList>> responseBean = new ResponseBean();
        Map<String, ArrayList> mapData = new HashMap<>();
        JSONObject jsonObject = DataParserUtil.parseJson(responseJson);
        int errorCode = DataParserUtil.getInt(jsonObject, "returncode");
        int code = DataParserUtil.getInt(jsonObject, "code");
        String message = DataParserUtil.getString(jsonObject, "message");
        responseBean.setSubCode(code);
        responseBean.setMsg(message);
        responseBean.setCode(errorCode);
        if (responseBean.isSuccess()) {
            JSONObject bodyObject = DataParserUtil.getJsonObject(jsonObject, "body");
            JSONArray feedList = DataParserUtil.getJsonArray(bodyObject, "content");
            ArrayList<BaseTypeBean> list = new ArrayList<>();
            ArrayList dataCountList = new ArrayList();
            parseItems(feedList, list);

            // The count is the size of the raw content array before invalid items are dropped. For
            // example, 10 raw entries of which 4 are albums give a feed of 4 and a data_count of
            // [10].
            if (feedList != null && feedList.size() > 0) {
                dataCountList.add(feedList.size());
            } else {
                dataCountList.add(0);
            }

            mapData.put("data_count", dataCountList);
            mapData.put("feed", list);
            responseBean.setData(mapData);
        }
        return responseBean;
    }

    private void parseItems(JSONArray array, ArrayList<BaseTypeBean> list) {
        if (array != null && array.size() > 0) {
            JSONObject curItem;
            FindDataBean curBean;
            for (int i = 0; i < array.size(); i++) {
                curItem = array.getJSONObject(i);
                curBean = parseItem(curItem);
                if (FindUtils.isValidItem(curBean)) {
                    if (curBean instanceof SearchAlbumBean) {
                        ((SearchAlbumBean)curBean).setHighlightText(highlightText);
                    }
                    list.add(curBean);
                }
            }
        }
    }

    /**
     * Only content types 13 and 14 map to SearchAlbumBean; a null object, any other type or a
     * failed conversion yields null.
     */
    public FindDataBean parseItem(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        int type = DataParserUtil.getInt(jsonObject, "contentType");
        Object o;
        FindDataBean bean;
        switch (type) {
            case 13:
            case 14:
                o = DataParserUtil.toBean(jsonObject, SearchAlbumBean.class);
                if (o == null)
                    return null;
                bean = (FindDataBean) o;
                break;
            default:
                return null;
        }
        return bean;
    }
}
