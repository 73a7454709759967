/*
 * Supplies the baby discovery page from two sources: the "find" FileCache and the network.
 * onCacheData and getCacheBannerAndIcon read the raw bodies BabyFindParser stored on earlier
 * successful parses and parse them again. onRefreshData and getShortcutData fetch fresh data and
 * parse it with the same parser, which also refreshes those cache entries. Results and errors go
 * to the caller's DataCallBack, and cache misses are reported as code 0 with the message "no
 * cache".
 */
package com.bridarex.parent.find.model;

import android.text.TextUtils;

import com.bridarex.base.SBApplication;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.find.bean.FeedListBean;
import com.bridarex.parent.find.contract.BabyVisualContract;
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

public class BabyVisualModel extends BaseParentModel  implements BabyVisualContract.IFeedModel {
    @Override
    public void onCacheData(final DataCallBack callback) {
        // A null callback ends the call before any file access, because every outcome of this
        // method is reported only through the callback.
        if (null == callback) return;
        try {
            FileCache pathController = FileCache.getNamedIn("find", true);
            String bodyData = pathController.readFile(CachePath.normalizePath("find_baby_name"));
            // An empty read, whether the entry was never written or the file is empty, is reported
            // as a miss with code 0.
            if (TextUtils.isEmpty(bodyData)) {
                callback.onError(0, "no cache");
            } else {
                // Parsing the cached text through parseBlocks also writes it back under the same
                // cache key when its status counts as success.
                ArrayList<BaseBean> beans = BabyFindParser.parseBlocks(bodyData).getData();
                deliverList(beans, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(0, "no cache");
        }
    }

    @Override
    public void getCacheBannerAndIcon(final DataCallBack callback) {
        if (null == callback) return;
        try {
            FileCache pathController = FileCache.getNamedIn("find", true);
            String bodyData = pathController.readFile(CachePath.normalizePath("find_baby_banner_icon"));
            if (TextUtils.isEmpty(bodyData)) {
                callback.onError(0, "no cache");
            } else {
                // The map holds the "banner" and "shortcut" entries built by
                // parseBannerAndShortcut.
                Map<String, FeedListBean> data = BabyFindParser.parseBannerAndShortcut(bodyData).getData();
                callback.onSuccess(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(0, "no cache");
        }
    }

    @Override
    public void onRefreshData(final int currChannel, final DataCallBack callback) {
        // The channel argument is sent along with the user id. parseBody delegates to
        // BabyFindParser.parseBlocks, which also stores the body that onCacheData reads later.
        CommonRequestParam param = new CommonRequestParam(HostConfig.getInstance().getApiUrl() + "/appOpenServer/course/getMainBlock/v1.0", 1, false);
        param.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        param.put("channel", currChannel);
        HttpManager.requestOnUiThread(param, new ParseTaskListener<ArrayList<BaseBean>>() {
            @Override
            public ResponseBean parseBody(String body) throws Exception {
                return BabyFindParser.parseBlocks(body);
            }

            @Override
            public void onResult(ArrayList<BaseBean> list) {
                deliverList(list, callback);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 result) {
                super.onTaskError(result);
                callback.onError(result.getCode(), result.getMsg());
            }
        });
    }

    /**
     * Single hand-off point for block lists from both the cache path and the network path.
     */
    private void deliverList(ArrayList<BaseBean> list, DataCallBack callback) {
        callback.onSuccess(list);
    }

    @Override
    public void getShortcutData(int currChannel, final DataCallBack callback) {
        // appVersion comes from AppUtils.getBaseVersionName, unlike BuyCoursesModel, which uses
        // getVersionName. Parsing goes through parseBannerAndShortcut, which refreshes the cache
        // that getCacheBannerAndIcon reads.
        CommonRequestParam param = new CommonRequestParam(HostConfig.getInstance().getApiUrl() + "/appOpenServer/course/getBannerAndIcon/v4.0", 0, false);
        param.put("channel",currChannel);
        param.put("appVersion", AppUtils.getBaseVersionName(SBApplication.getInstance()));
        HttpManager.requestOnUiThread(param, new ParseTaskListener<Map<String, FeedListBean>>() {
            @Override
            public ResponseBean parseBody(String body) throws Exception {
                return BabyFindParser.parseBannerAndShortcut(body);
            }

            @Override
            public void onResult(Map<String, FeedListBean> data) {
                callback.onSuccess(data);
            }


            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onErrorCode(int code) {
                super.onErrorCode(code);
            }

            @Override
            public void onTaskError(ResultBean2 result) {
                super.onTaskError(result);
                callback.onError(result.getCode(), result.getMsg());
            }
        });
    }

    private void updateDuration(long duration) {
        return;
    }

    private void updateProgress(int progress, float percent) {
        return;
    }

    private void updateTime(long curPosition) {
        return;
    }

}
