/*
 * Runs a paged search for content type 16, reports each page of album items through a DataCallBack
 * and keeps hasMore up to date. onSearchData shares the endpoint choice and request fields with
 * the article search but parses with a SearchAlbumParser, so only items of content type 13 or 14
 * reach the feed. handleResult turns the parsed map into the list given to onSuccess.
 */
package com.bridarex.parent.find.model;

import com.bridarex.http.HostConfig;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.find.contract.SearchVisualResultContract;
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

public class SearchVisualResultModel extends BaseParentModel implements SearchVisualResultContract.ISearchModel {
    public boolean hasMore = true;
    /**
     * One parser is kept per model, so highlight text set by one search stays in it for later
     * ones.
     */
    SearchAlbumParser parser = new SearchAlbumParser();
    public final static int PAGE_SIZE = 10;

    @Override
    public void onSearchData(final String keyword, int page, final DataCallBack dataCallBack) {
        if (parser == null) {
            parser = new SearchAlbumParser();
        }

        // When the switch is on, the highlight text is left as it was, which is null on a new
        // parser.
        if (!FeatureSwitch.isEnabled()) parser.setHighlightText(keyword);

        String url;
        if (FeatureSwitch.isEnabled())  {
            url = HostConfig.getInstance().getApiUrl() + "/infofeed/infosearch/v1.2";
        } else {
            url = HostConfig.getInstance().getApiUrl() + "/appOpenServer/gardener/search/v1.0";
        }

        CommonRequestParam param = new CommonRequestParam(url, 1, false);

        param.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        param.put("udid", DeviceUtil.getDeviceKey(Core.getInstance()));
        param.put("content", keyword);
        param.put("count", PAGE_SIZE);
        param.put("page", page);
        param.put("contentType", 16);

        HttpManager.requestPostingToMainThread(param, new ParseTaskListener<Map<String, ArrayList>>() {
            @Override
            public ResponseBean<Map<String, ArrayList>> parseBody(String body) {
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
     * A missing feed becomes an empty list. hasMore follows the raw entry count: a page of 10 raw
     * entries with no albums still sets hasMore true, while a page with 0 entries sets it false.
     * With no data_count key, hasMore keeps its last value.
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
