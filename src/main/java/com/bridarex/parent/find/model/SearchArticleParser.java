/*
 * Converts an article-search response into the map read by SearchArticleModel: "feed" holds the
 * article items, and "data_count" holds a one-element list with the raw content array's size.
 * Status fields are copied into the ResponseBean first, and the body is read only when isSuccess()
 * reports success. parseItems builds each entry with parseItem and keeps those
 * FindUtils.isValidItem accepts. It reshapes each kept article bean by clearing weight, author and
 * like state, attaching the highlight text and trimming images.
 */
package com.bridarex.parent.find.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bridarex.parent.find.bean.FindDataBean;
import com.bridarex.parent.find.bean.SearchArticleBean;
import com.bridarex.parent.find.tags.FindUtils;
import com.quatevex.common.Core;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.NetworkUtil;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchArticleParser {
    private String highlightText;
    private ArrayList<String> keywords = new ArrayList<>();

    public void setHighlightText(String highlightText) {
        this.highlightText = highlightText;
    }

    public ResponseBean<Map<String, ArrayList>> parseResult(String responseJson, int page) {
        if (page == 0) {
            keywords.clear();
        }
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
            // The network type is read once per response, so every item in one page is trimmed
            // against the same state.
            int netType = NetworkUtil.getNetworkType(Core.getInstance());
            boolean isWIFI = netType == 1;
            for (int i = 0; i < array.size(); i++) {
                curItem = array.getJSONObject(i);
                curBean = parseItem(curItem);
                if (FindUtils.isValidItem(curBean)) {
                    if (curBean instanceof SearchArticleBean) {
                        // Weight 0, a null author and like state -1 overwrite whatever the JSON
                        // carried for each article.
                        curBean.setWeight(0);
                        curBean.setAuthor(null);
                        curBean.setLikeState(-1);
                        ((SearchArticleBean)curBean).setHighlightText(highlightText);
                        // Items of view type 102 have their large image normalized whatever the
                        // network. Other items keep only their first image unless the network type
                        // is 1, so the same response is trimmed differently depending on the
                        // connection.
                        boolean isLargeItem = 102 == curBean.getViewType();
                        if (isLargeItem) {
                            FindUtils.normalizeLargeImage(curBean);
                        } else if (!isWIFI){
                            FindUtils.keepFirstImage(curBean);
                        }
                    }
                    list.add(curBean);
                }
            }
        }
    }

    /**
     * Only content type 1 becomes a SearchArticleBean; a null object, another type or a failed
     * conversion returns null, which the validity check then drops.
     */
    public FindDataBean parseItem(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        int type = DataParserUtil.getInt(jsonObject, "contentType");
        Object o;
        FindDataBean bean;
        switch (type) {
            case 1:
                o = DataParserUtil.toBean(jsonObject, SearchArticleBean.class);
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
