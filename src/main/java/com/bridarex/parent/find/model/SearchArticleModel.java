/*
 * Runs a paged article search, reports each page's items through a DataCallBack and tracks whether
 * more pages may follow. onSearchData picks the endpoint from FeatureSwitch and sends the keyword
 * with PAGE_SIZE, the page and content type 1. Its SearchArticleParser turns the body into a
 * "feed"/"data_count" map. handleResult then updates hasMore from the count and passes the feed
 * on.
 */
package com.bridarex.parent.find.model;

import com.bridarex.http.HostConfig;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.find.contract.SearchArticleContract;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.request.CommonRequestParam;
import com.quatevex.common.Core;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.subscription.util.FeatureSwitch;

import java.util.ArrayList;
import java.util.Map;

public class SearchArticleModel extends BaseParentModel implements SearchArticleContract.ISearchArticleModel {
    /**
     * Shared across searches and overwritten by each result that carries a data_count entry; it
     * starts true.
     */
    public boolean hasMore = true;

    private SearchArticleParser parser = new SearchArticleParser();
    public final static int PAGE_SIZE = 10;

    @Override
    public void onSearchData(final String content, final int page, final DataCallBack dataCallBack) {
        if (parser == null)
            parser = new SearchArticleParser();

        // Highlight text is updated only when the switch is off. When it is on, the parser keeps
        // the text from an earlier call, or null on a new parser.
        if (!FeatureSwitch.isEnabled()) parser.setHighlightText(content);

        String url;
        if (FeatureSwitch.isEnabled())  {
            url = HostConfig.getInstance().getApiUrl() + "/infofeed/infosearch/v1.2";
        } else {
            url = HostConfig.getInstance().getApiUrl() + "/appOpenServer/gardener/search/v1.0";
        }

        CommonRequestParam param = new CommonRequestParam(url, 1, false);

        param.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        param.put("udid", DeviceUtil.getDeviceKey(Core.getInstance()));
        param.put("content", content);
        param.put("count", PAGE_SIZE);
        param.put("page", page);
        param.put("contentType", 1);

        HttpManager.requestPostingToMainThread(param, new ParseTaskListener<Map<String, ArrayList>>() {
            @Override
            public ResponseBean<Map<String, ArrayList>> parseBody(String body) throws Exception {
                return parser.parseResult(body, page);
            }

            @Override
            public void onResult(Map<String, ArrayList> o) {
                handleResult(o, dataCallBack);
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

    /**
     * A missing or null feed becomes an empty list, so onSuccess always receives a list. hasMore
     * becomes true when data_count's first value is above zero, that is, when the raw page had
     * entries even if all were filtered out. With no data_count key, hasMore keeps its previous
     * value.
     */
    private void handleResult(Map<String, ArrayList> o, DataCallBack dataCallBack) {
        ArrayList feedList = null;
        if (o.containsKey("feed")) {
            feedList = o.get("feed");
        }
        if (feedList == null)
            feedList = new ArrayList();

        if (o.containsKey("data_count")) {
            ArrayList dataCountList = o.get("data_count");
            int dataCount = 0;
            if (dataCountList != null && dataCountList.size() > 0) {
                dataCount = (int) dataCountList.get(0);
            }
            hasMore = dataCount > 0;
        }
        dataCallBack.onSuccess(feedList);
    }
}
