/*
 * Loads the parent find page's main blocks and its banner-and-icon data, either from local file
 * caches or from the API. Every public method reports through a DataCallBack. Cache reads run
 * synchronously on the calling thread. Network calls go through HttpManager with a
 * ParseTaskListener whose parseBody turns the body into beans via ParentFindParser before onResult
 * forwards them. A cache miss and any read or parse failure are both reported as onError(0, "no
 * cache").
 */
package com.bridarex.parent.find.model;

import android.text.TextUtils;

import com.bridarex.base.SBApplication;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.find.bean.FeedListBean;
import com.bridarex.parent.find.contract.EliteParentContract;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.cache.CachePath;
import com.quatevex.common.utils.cache.FileCache;
import com.quatevex.ui.uibase.bean.BaseBean;

import java.util.ArrayList;
import java.util.Map;

public class EliteParentFeedModel extends BaseParentModel implements EliteParentContract.IFeedModel {



    private void applyLayoutWeight(int warpweight, float width) {

    }


    private void setLastTime(long time) {

    }

    private void setLastRefresh(long time) {

    }


    /**
     * Reads the cached blocks JSON from the "find" named cache and parses it with the same
     * ParentFindParser.parseBlocks used for network bodies, so cached and live data yield the same
     * bean list. A null callback makes this a no-op. An empty file, or any exception while reading
     * or parsing, gives onError(0, "no cache").
     */
    @Override
    public void onCacheData(final DataCallBack callBack) {
        if (callBack != null) {
            try {
                String cache = FileCache.getNamedIn("find", true).readFile(
                        CachePath.normalizePath("find_parent_name"));
                if (TextUtils.isEmpty(cache)) {
                    callBack.onError(0, "no cache");
                } else {
                    ResponseBean<ArrayList<BaseBean>> responseFindBean = ParentFindParser.parseBlocks(cache);
                    ArrayList<BaseBean> beans = responseFindBean.getData();
                    deliverList(beans, callBack);
                }
            } catch (Exception e) {
                e.printStackTrace();
                callBack.onError(0, "no cache");
            }
        }
    }

    /**
     * Follows the same cache pattern as onCacheData, but for the banner-and-icon file, and
     * delivers the parsed Map<String, FeedListBean> unchanged.
     */
    @Override
    public void getCacheBannerAndIcon(DataCallBack callback) {
        if (callback != null) {
            try {
                String cache = FileCache.getNamedIn("find", true).readFile(
                        CachePath.normalizePath("find_parent_banner_icon"));
                if (TextUtils.isEmpty(cache)) {
                    callback.onError(0, "no cache");
                } else {
                    ResponseBean<Map<String, FeedListBean>> responseFindBean = ParentFindParser.parseBannerAndShortcut(cache);
                    callback.onSuccess(responseFindBean.getData());
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError(0, "no cache");
            }
        }
    }

    /**
     * Fetches fresh main blocks for the current user, with refresh sent as the channel parameter.
     * hasCanceled always answers false, so this listener never asks for the result to be dropped.
     * Errors carry the server's code and message.
     */
    @Override
    public void onRefreshData(int refresh, final DataCallBack callBack) {
        CommonRequestParam param = new CommonRequestParam(HostConfig.getInstance().getApiUrl() +
                "/appOpenServer/course/getMainBlock/v1.0", 1, false);
        param.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        param.put("channel", refresh);
        HttpManager.requestOnUiThread(param, new ParseTaskListener<ArrayList<BaseBean>>() {
            @Override
            public ResponseBean<ArrayList<BaseBean>> parseBody(String body) throws Exception {
                return ParentFindParser.parseBlocks(body);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }


            @Override
            public void onResult(final ArrayList<BaseBean> beans) {
                deliverList(beans, callBack);
            }

            @Override
            public void onTaskError(ResultBean2 error) {
                super.onTaskError(error);
                callBack.onError(error.getCode(), error.getMsg());
            }
        });
    }




    /**
     * Shared exit point for block lists from both the cache path and the network path. It forwards
     * the list without copying or filtering.
     */
    private void deliverList(ArrayList<BaseBean> beans, DataCallBack callBack) {

        callBack.onSuccess(beans);
    }

    /**
     * Requests banner and shortcut data without a user id, sending the channel and the app's base
     * version name. The parsed map goes to the callback as is, and failures carry the server's
     * code and message.
     */
    @Override
    public void getShortcutData(int refresh, final DataCallBack callback) {
        CommonRequestParam param = new CommonRequestParam(HostConfig.getInstance().getApiUrl() +
                "/appOpenServer/course/getBannerAndIcon/v4.0", 0, false);
        param.put("channel", refresh);
        param.put("appVersion", AppUtils.getBaseVersionName(SBApplication.getInstance()));

        HttpManager.requestOnUiThread(param, new ParseTaskListener<Map<String, FeedListBean>>() {
            @Override
            public ResponseBean<Map<String, FeedListBean>> parseBody(String body) throws Exception {
                return ParentFindParser.parseBannerAndShortcut(body);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }


            @Override
            public void onResult(final Map<String, FeedListBean> feedListBean) {
                callback.onSuccess(feedListBean);
            }

            @Override
            public void onTaskError(ResultBean2 error) {
                super.onTaskError(error);
                callback.onError(error.getCode(), error.getMsg());
            }
        });
    }


}
