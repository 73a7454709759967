/*
 * Backs the search screen with two sources: a local search-history store reached through the
 * SearchHistoryHelper singleton, and a server request for the search tab titles. The history
 * methods delegate straight to that helper with the Core instance. loadSearchTabs picks its
 * endpoint and appType from FeatureSwitch, parses the body with SearchTabTitleParser and hands the
 * tab list to the callback.
 */
package com.bridarex.parent.find.model;

import com.bridarex.http.HostConfig;
import com.bridarex.parent.find.bean.SearchTabTitleBean;
import com.bridarex.parent.find.contract.SearchActivityContract;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.request.CommonRequestParam;
import com.quatevex.common.Core;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.subscription.search.db.SearchHistoryHelper;
import com.quatevex.subscription.search.db.SearchHistoryKeywords;
import com.quatevex.subscription.util.FeatureSwitch;

import java.util.ArrayList;
import java.util.List;

public class SearchActivityModel extends BaseParentModel implements SearchActivityContract.IFindSearchModel {
    @Override
    public void addHistory(SearchHistoryKeywords keywords) {
        SearchHistoryHelper.getInstance(Core.getInstance()).insert(keywords);
    }

    @Override
    public List<SearchHistoryKeywords> getHistoryAll() {
        return SearchHistoryHelper.getInstance(Core.getInstance()).loadAll();
    }

    @Override
    public List<SearchHistoryKeywords> getSameHistoryContent(String contents) {
        return SearchHistoryHelper.getInstance(Core.getInstance()).queryByContent(contents);
    }

    @Override
    public void deleteHistory(SearchHistoryKeywords keywords) {
        SearchHistoryHelper.getInstance(Core.getInstance()).remove(keywords);
    }

    public void loadSearchTabs(final DataCallBack<ArrayList<SearchTabTitleBean>> dataCallBack) {
        String url;
        // FeatureSwitch.isEnabled() is read twice, once for the URL and once for appType. When the
        // switch is on, the first endpoint goes with appType 1; when it is off, the other endpoint
        // goes with appType 2, provided the switch does not change between the two reads.
        if (FeatureSwitch.isEnabled())  {
            url = HostConfig.getInstance().getApiUrl() + "/infofeed/tabsearch/v1.1";
        } else {
            url = HostConfig.getInstance().getApiUrl() + "/appOpenServer/gardener/tabsearch/v1.0";
        }

        CommonRequestParam param = new CommonRequestParam(url, 1, false);

        // User info must be available here, since getUserid is called on it directly.
        param.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        param.put("udid", DeviceUtil.getDeviceKey(Core.getInstance()));
        param.put("appType", FeatureSwitch.isEnabled() ? 1 : 2);

        HttpManager.requestPostingToMainThread(param, new ParseTaskListener<ArrayList<SearchTabTitleBean>>() {
            @Override
            public ResponseBean parseBody(String body) {
                // Parsing is replaced by SearchTabTitleParser, which keeps only tabs with content
                // type 1 or 16; these match the contentType values sent by SearchArticleModel and
                // SearchVisualResultModel.
                return SearchTabTitleParser.parseTabs(body);
            }

            @Override
            public void onResult(ArrayList<SearchTabTitleBean> beans) {
                dataCallBack.onSuccess(beans);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }
            @Override
            public void onTaskError(ResultBean2 error) {
                super.onTaskError(error);
                dataCallBack.onError(error.getCode(), error.getMsg());
            }
        });
    }
}
