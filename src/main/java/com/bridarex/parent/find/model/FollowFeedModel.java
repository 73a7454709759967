/*
 * Supplies the follow feed, either from a local cache or page by page from the API, and tracks
 * which articles the user has read. readIds is shared state: addReadId appends to it, and each
 * network parse passes it to FollowFeedParser so matching articles are flagged as read.
 * deliverFeed pulls the "feed" list out of the parsed map and updates hasMore from the raw page
 * size.
 */
package com.bridarex.parent.find.model;

import android.text.TextUtils;

import com.bridarex.http.HostConfig;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.find.contract.FollowContract;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.common.thread.ThreadPoolManager2;
import com.quatevex.common.utils.cache.CachePath;
import com.quatevex.common.utils.cache.FileCache;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.ArrayList;
import java.util.Map;

public class FollowFeedModel extends BaseParentModel implements FollowContract.IFollowModel{

    /**
     * Public and mutable, so any code may replace it, even with null, which addReadId handles by
     * recreating the list.
     */
    public ArrayList<String> readIds = new ArrayList<String>();
    /**
     * Starts true and changes only in deliverFeed after a network page; the cache path never
     * touches it.
     */
    public boolean hasMore = true;
    @Override
    public void onCacheData(final DataCallBack callBack) {
        if (callBack != null) {
            try {
                // The cache is read and parsed on a ThreadPoolManager2 task, so the callback runs
                // on that task's thread rather than the caller's. The try block covers only
                // handing the task to the pool, not the work inside run().
                ThreadPoolManager2.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        String cache = FileCache.getNamedIn("find", true).readFile(
                                CachePath.normalizePath("find_follow"));
                        if (TextUtils.isEmpty(cache)) {
                            callBack.onError(0, "no cache");
                        } else {
                            // readIds is passed as null, so cached articles are never marked read.
                            // Because the parser writes successful JSON back to the same
                            // "find_follow" file, parsing the cache also rewrites it with
                            // identical content.
                            ResponseBean<Map<String, ArrayList>> responseFindBean = FollowFeedParser.parseFollowResponse(cache, null);
                            ArrayList<BaseTypeBean> data = null;
                            if(responseFindBean.getData()!=null&&responseFindBean.getData().containsKey("feed")){
                                data = responseFindBean.getData().get("feed");
                            }
                            if(data == null) {
                                data = new ArrayList<>();
                            }
                            callBack.onSuccess(data);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                callBack.onError(0, "no cache");
            }
        }
    }

    @Override
    public void onRefreshData(String lastId, String lastTm, final DataCallBack callBack) {
        CommonRequestParam param = new CommonRequestParam(HostConfig.getInstance().getApiUrl() +
                "/appOpenServer/find/getFollowList/v1.1", 1, false);
        param.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        param.put("lastId", lastId);
        param.put("lastTm", lastTm);
        param.put("count", 20);
        HttpManager.requestOnUiThread(param, new ParseTaskListener<Map<String, ArrayList>>() {
            @Override
            public ResponseBean<Map<String, ArrayList>> parseBody(String body) throws Exception {
                return FollowFeedParser.parseFollowResponse(body, readIds);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }


            @Override
            public void onResult(final Map<String, ArrayList> data) {
                deliverFeed(data, callBack);
            }

            @Override
            public void onTaskError(ResultBean2 error) {
                super.onTaskError(error);
                callBack.onError(error.getCode(), error.getMsg());
            }
        });
    }

    /**
     * A missing or null "feed" becomes an empty list, so the callback never receives null here.
     * hasMore follows the unfiltered content size: an empty page sets it false, and any non-empty
     * page keeps it true even if items were dropped. If "data_count" is absent, hasMore keeps its
     * old value.
     */
    private void deliverFeed(Map<String, ArrayList> mapData, DataCallBack callBack) {
        ArrayList<BaseTypeBean> data = null;
        if(mapData.containsKey("feed")){
            data = mapData.get("feed");
        }
        if(data == null) {
            data = new ArrayList<>();
        }
        int count = 0;
        if(mapData.containsKey("data_count")){
            ArrayList<Integer> dataCounts = mapData.get("data_count");
            if(dataCounts != null && dataCounts.size() > 0){
                count = dataCounts.get(0);
            }
            hasMore = (count > 0);
        }
        callBack.onSuccess(data);
    }

    /**
     * Duplicates are appended as is; the parser stops at the first matching id.
     */
    public void addReadId(String id){
        if(readIds == null){
            readIds = new ArrayList<String>();
        }
        readIds.add(id);
    }
}
