/*
 * Turns raw find-feed and shortcut JSON into ResponseBean results. Each public parse method first
 * copies returncode, code and message into the ResponseBean, and builds data only when isSuccess()
 * holds; otherwise it returns the bean with no data set. parseFeedItem maps each feed item to a
 * bean class by contentType, and parseFeedArray filters the items and splits them by weight into
 * pinned and ordinary lists. Shortcut icons are filtered to jumpable targets and capped at five.
 */
package com.bridarex.parent.find.model;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bridarex.base.SBApplication;
import com.bridarex.parent.bean.AdInterceptBean;
import com.bridarex.parent.common.jump.JumpUtils;
import com.bridarex.parent.find.bean.AuthorCardBean;
import com.bridarex.parent.find.bean.FindAlbumBean;
import com.bridarex.parent.find.bean.FindArticleBean;
import com.bridarex.parent.find.bean.FindBaseBean;
import com.bridarex.parent.find.bean.FindH5Bean;
import com.bridarex.parent.find.bean.FindShortcutBean;
import com.bridarex.parent.find.bean.FindSingleAudioAndVideoBean;
import com.bridarex.parent.find.bean.FindTagCardBean;
import com.bridarex.parent.find.bean.ShortcutBean;
import com.bridarex.parent.find.tags.FindUtils;
import com.bridarex.parent.utils.AdInterceptUtil;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.NetworkUtil;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.check.AdFeedParser;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FindFeedParser {
    private static final String TAG = "FindFeedParse";
    private static int defaultChannel = 2;

    /**
     * Builds a map with "data_count" (a one-element list holding the raw size of body.content),
     * "feed", "top" and, when ads exist, "ad". The count is taken before filtering. For example, a
     * content array of 10 items with 3 unsupported types gives data_count [10] but only 7 beans
     * across feed and top.
     */
    public  static ResponseBean<Map<String, ArrayList>> parseFeedResponse(String json){
        ResponseBean<Map<String, ArrayList>> mapResponseBean = new ResponseBean<Map<String, ArrayList>>();
        Map<String, ArrayList> data = new HashMap<>();
        JSONObject dataObject = DataParserUtil.parseJson(json);
        int errorNo = DataParserUtil.getInt(dataObject, "returncode");
        int subErrorNo = DataParserUtil.getInt(dataObject, "code");
        String errorMsg = DataParserUtil.getString(dataObject, "message");
        mapResponseBean.setSubCode(subErrorNo);
        mapResponseBean.setMsg(errorMsg);
        mapResponseBean.setCode(errorNo);
        LogUtil.debug(TAG, " -> : dealFeedJson(): errorNo = " + errorNo + " code = " + subErrorNo + " msg = " + errorMsg);
        if (mapResponseBean.isSuccess()) {
            JSONObject bodyObj = DataParserUtil.getJSONObject(dataObject, "body");
            JSONArray contentArray = DataParserUtil.getJSONArray(bodyObj, "content");
            ArrayList<BaseTypeBean> feedsList = new ArrayList<BaseTypeBean>();
            ArrayList<BaseTypeBean> topList = new ArrayList<BaseTypeBean>();
            ArrayList<Integer> dataCounts = new ArrayList<Integer>();
            parseFeedArray(contentArray, topList, feedsList);
            if(contentArray != null && contentArray.size()>0){
                dataCounts.add(contentArray.size());
            }else{
                dataCounts.add(0);
            }
            data.put("data_count", dataCounts);
            data.put("feed", feedsList);
            data.put("top", topList);
            // Ads are parsed only once AdFeedParser reports that its start count is reached. The
            // intercept bean's URLs, or null when there is no intercept bean, are passed to the ad
            // parser. The "ad" key is added only for a non-empty list, so its absence means no
            // ads.
            if(AdFeedParser.isStartCountReached()){
                JSONObject adObj = DataParserUtil.getJSONObject(bodyObj, "ad");
                AdInterceptBean intercpt = AdInterceptUtil.getAdInterceptBean();
                ArrayList<AdvBean> aList = AdFeedParser.parseAds(adObj,intercpt!=null?intercpt.getUrls():null, true);
                if(aList != null && aList.size() > 0){
                    data.put("ad", aList);
                }
            }
            mapResponseBean.setData(data);
        }
        return mapResponseBean;
    }

    /**
     * Walks body.content in order. Each parsed item, including the null that parseFeedItem returns
     * for an unsupported type, goes to FindUtils.isValidItem and is skipped if rejected. Items
     * with a non-zero weight go to topList and all others to feedsList, so each list keeps the
     * server's relative order.
     */
    private static void parseFeedArray(JSONArray feedArray, ArrayList<BaseTypeBean> topList, ArrayList<BaseTypeBean> feedsList) {
        if (feedArray != null && feedArray.size() > 0) {
            // The network type is read once per call, and only type 1 counts as the faster network
            // here.
            int higerNetwork = NetworkUtil.getNetworkType(SBApplication.getInstance());
            boolean higherNetworkSpeed = (higerNetwork == 1);
            for (int i = 0; i < feedArray.size(); ++i) {
                JSONObject feedItem = feedArray.getJSONObject(i);
                FindBaseBean feedItemData = parseFeedItem(feedItem);
                if (!FindUtils.isValidItem(feedItemData)) {
                    continue;
                }

                // Weighted items get their images normalized by type. The casts hold only because
                // parseFeedItem maps 13 and 14 to FindAlbumBean, 25 to FindH5Bean and 1 to
                // FindArticleBean, so any change to that mapping must be mirrored here. Weighted
                // items of types 2, 3, 47 and 48 enter topList untouched.
                if(feedItemData.getWeight() != 0){
                    if(feedItemData.getContentType() == 14
                            || feedItemData.getContentType() == 13){
                        ((FindAlbumBean)feedItemData).getData().setShowGuide(false);
                        FindUtils.normalizeImages((FindAlbumBean)feedItemData);
                        ((FindAlbumBean)feedItemData).getData().setShowGuide(false);
                    } else if(feedItemData.getContentType() == 25){
                        FindUtils.normalizeImages((FindH5Bean) feedItemData);
                    } else if(feedItemData.getContentType() == 1){
                        FindUtils.normalizeImages((FindArticleBean) feedItemData);
                    }
                    topList.add(feedItemData);
                } else {
                    // Unweighted articles keep only their first image unless the network is type
                    // 1. Other unweighted types are added unchanged.
                    if(feedItemData.getContentType() == 1
                            && !higherNetworkSpeed){
                        FindUtils.keepFirstImage((FindArticleBean) feedItemData);
                    }
                    feedsList.add(feedItemData);
                }

            }
            Log.d("FindFeedParse", "parseFeedArray: feedsList = " + feedsList);
        }
    }


    /**
     * Chooses the bean class from contentType: 13 and 14 become FindAlbumBean, 1 FindArticleBean,
     * 2 and 3 FindSingleAudioAndVideoBean, 25 FindH5Bean, 47 FindTagCardBean and 48
     * AuthorCardBean. For example, contentType 3 is parsed into FindSingleAudioAndVideoBean. A
     * null item, any other type, or a bean parse that returns null all yield null.
     */
    public static FindBaseBean parseFeedItem(JSONObject feedItem) {
        FindBaseBean feedItemData = null;

        if (feedItem != null) {
            Class<?> dest = null;
            int feedContentType = DataParserUtil.getInt(feedItem, "contentType");
            switch (feedContentType) {
                case 13:
                case 14:
                    dest = FindAlbumBean.class;
                    break;
                case 1:
                    dest = FindArticleBean.class;
                    break;
                case 2:
                case 3:
                    dest = FindSingleAudioAndVideoBean.class;
                    break;
                case 25:
                    dest = FindH5Bean.class;
                    break;
                case 47:
                    dest = FindTagCardBean.class;
                    break;
                case 48:
                    dest = AuthorCardBean.class;
                    break;
                default:
                    break;
            }
            if (dest == null) {
                return null;
            } else {
                Object object = DataParserUtil.parseBean(feedItem, dest);
                if(object == null){
                    feedItemData = null;
                } else {
                    feedItemData = (FindBaseBean) object;
                }
            }


        }
        return feedItemData;
    }


    /**
     * Reads body.iconList into ShortcutBeans, mapping the JSON key "icon" to the image field, and
     * skips null entries. Only entries whose data JumpUtils reports as jumpable are kept. On
     * success the list is wrapped in a FindShortcutBean under "shortcut", even when no icon
     * survives.
     */
    public static ResponseBean<Map<String, FindShortcutBean>> parseShortcutResponse(String json){
        ResponseBean<Map<String, FindShortcutBean>> mapResponseBean = new ResponseBean<Map<String, FindShortcutBean>>();
        Map<String, FindShortcutBean> data = new HashMap<>();
        JSONObject dataObject = DataParserUtil.parseJson(json);
        int errorNo = DataParserUtil.getInt(dataObject, "returncode");
        int subErrorNo = DataParserUtil.getInt(dataObject, "code");
        String errorMsg = DataParserUtil.getString(dataObject, "message");
        mapResponseBean.setSubCode(subErrorNo);
        mapResponseBean.setMsg(errorMsg);
        mapResponseBean.setCode(errorNo);
        if (mapResponseBean.isSuccess()) {
            JSONObject bodyObj = DataParserUtil.getJSONObject(dataObject, "body");
            JSONArray shortcutArray = DataParserUtil.getJSONArray(bodyObj, "iconList");

            ArrayList<ShortcutBean> shortcutsList = new ArrayList<ShortcutBean>();

            int size = 0;
            if(shortcutArray != null) {
                for (int i = 0; i < shortcutArray.size(); ++i) {
                    JSONObject nav = shortcutArray.getJSONObject(i);
                    if (nav != null) {
                        ShortcutBean shr = new ShortcutBean();
                        shr.setId(nav.getString("id"));
                        shr.setTitle(nav.getString("title"));
                        shr.setImage(nav.getString("icon"));
                        shr.setData(nav.getString("data"));
                        if (JumpUtils.isJumpable(shr.getData())) {

                            size++;
                            shortcutsList.add(shr);
                        }

                    }
                }
            }
            // Caps the list at five by removing from the end, which keeps the lower indices valid.
            // With 8 kept icons, indices 7, 6 and 5 are removed, and the first five in server
            // order remain.
            if(shortcutsList.size() > 5){
                for (int i = shortcutsList.size() - 1; i > 4; i--){
                    shortcutsList.remove(i);
                }
            }
            FindShortcutBean bean = new FindShortcutBean();
            bean.setIconList(shortcutsList);
            data.put("shortcut", bean);

            mapResponseBean.setData(data);
        }
        return mapResponseBean;

    }
}
