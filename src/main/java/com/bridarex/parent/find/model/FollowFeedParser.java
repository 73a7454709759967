/*
 * Parses the follow feed response and stores the raw JSON of every successful response in the
 * "find_follow" file of the "find" cache, the file FollowFeedModel reads back for its cached view.
 * Only article items (contentType 1) become beans. Each one is set to weight 0, trimmed to its
 * first image on networks other than type 1, and flagged as read when its data key appears in
 * readIds.
 */
package com.bridarex.parent.find.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bridarex.base.SBApplication;
import com.bridarex.parent.find.bean.FindArticleBean;
import com.bridarex.parent.find.tags.FindUtils;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.NetworkUtil;
import com.quatevex.common.utils.cache.CachePath;
import com.quatevex.common.utils.cache.FileCache;
import com.quatevex.ui.uibase.bean.BaseBean;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FollowFeedParser {

    /**
     * The raw JSON is cached as soon as the status is successful and before the body is parsed, so
     * a successful response with an empty content array still replaces the cached feed. data_count
     * holds the unfiltered content size, which FollowFeedModel uses for hasMore.
     */
    public static ResponseBean<Map<String, ArrayList>> parseFollowResponse(String json, ArrayList<String> readIds) {
        ResponseBean<Map<String, ArrayList>> mapResponseBean = new ResponseBean<Map<String, ArrayList>>();
        Map<String, ArrayList> data = new HashMap<>();
        JSONObject dataObject = DataParserUtil.parseJson(json);
        int errorNo = DataParserUtil.getInt(dataObject, "returncode");
        int subErrorNo = DataParserUtil.getInt(dataObject, "code");
        String errorMsg = DataParserUtil.getString(dataObject, "message");
        mapResponseBean.setSubCode(subErrorNo);
        mapResponseBean.setMsg(errorMsg);
        mapResponseBean.setCode(errorNo);
        if (mapResponseBean.isSuccess()) {
            if(!TextUtils.isEmpty(json)) {
                FileCache.getNamedIn("find", true).writeFile(
                        CachePath.normalizePath("find_follow"), json);
            }
            JSONObject bodyObj = DataParserUtil.getJSONObject(dataObject, "body");
            JSONArray contentArray = DataParserUtil.getJSONArray(bodyObj, "content");
            ArrayList<BaseTypeBean> feedsList = new ArrayList<BaseTypeBean>();
            ArrayList<Integer> dataCounts = new ArrayList<Integer>();
            parseFollowArray(contentArray, feedsList, readIds);
            if(contentArray != null && contentArray.size()>0){
                dataCounts.add(contentArray.size());
            }else{
                dataCounts.add(0);
            }
            data.put("data_count", dataCounts);
            data.put("feed", feedsList);

            mapResponseBean.setData(data);
        }
        return mapResponseBean;
    }

    /**
     * parseFollowItem returns null for unsupported types, and that null is passed to
     * FindUtils.isValidItem, which decides whether the item is skipped.
     */
    private static void parseFollowArray(JSONArray feedArray, ArrayList<BaseTypeBean> feedsList, ArrayList<String> readIds) {
        if (feedArray != null && feedArray.size() > 0) {
            int higerNetwork = NetworkUtil.getNetworkType(SBApplication.getInstance());
            boolean higherNetworkSpeed = (higerNetwork == 1);
            for (int i = 0; i < feedArray.size(); ++i) {
                JSONObject feedItem = feedArray.getJSONObject(i);
                BaseTypeBean item = parseFollowItem(feedItem);
                if (!FindUtils.isValidItem((BaseBean) item)) {
                    continue;
                }
                // Setting the weight to 0 means a server-sent weight does not carry through for
                // follow articles. The read check scans readIds linearly for each article and
                // stops at the first id equal to FindUtils.getDataKey(item).
                if(item instanceof FindArticleBean){
                    ((FindArticleBean)item).setWeight(0);
                    if(!higherNetworkSpeed) {
                        FindUtils.keepFirstImage((FindArticleBean) item);
                    }
                    if(readIds != null){
                        for (int k=0;k<readIds.size();k++){
                            if(FindUtils.getDataKey(item).equals(readIds.get(k))) {
                                ((FindArticleBean)item).setRead(true);
                                break;
                            }
                        }
                    }
                }
                feedsList.add(item);

            }
        }
    }


    /**
     * Only contentType 1 maps to a class, FindArticleBean. Any other type, a null item, or a bean
     * parse that returns null yields null.
     */
    public static BaseTypeBean parseFollowItem(JSONObject feedItem) {
        BaseTypeBean feedItemData = null;

        if (feedItem != null) {
            Class<?> dest = null;
            int feedContentType = DataParserUtil.getInt(feedItem, "contentType");
            switch (feedContentType) {
                case 1:
                    dest = FindArticleBean.class;
                    break;
                default:
                    break;
            }
            if (dest == null) {
                return null;
            } else {
                feedItemData = (BaseTypeBean) DataParserUtil.parseBean(feedItem, dest);
            }

        }
        return feedItemData;
    }

}
