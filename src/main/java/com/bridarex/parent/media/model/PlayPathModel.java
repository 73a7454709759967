package com.bridarex.parent.media.model;

import com.bridarex.http.HostConfig;
import com.bridarex.parent.media.bean.AVPlayPathBean;
import com.bridarex.parent.media.bean.AVSourceFileBean;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.model.IDataCallBack;

import java.util.ArrayList;

/**
 * Asks the server for play sources and expands them into candidate URLs.
 */
public class PlayPathModel {

    private final static String LOG_TAG = "GetPlayPathModel";

    public void requestPlayUrl(String contentId, String albumId, int contentType, int channel, final IDataCallBack callBack) {

        String url = HostConfig.getInstance().getApiUrl() + "/appOpenServer/common/getPlayUrl/v2.0";

        final CommonRequestParam request = new CommonRequestParam(url, 1, false);
        request.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        request.put("contentId", contentId);
        request.put("albumId",albumId);
        request.put("contentType", contentType);
        request.put("clientOsType", 2);
        request.put("channel", channel);

        request.setRequestMediaType(2);
        HttpManager.requestOnUiThread(request, new ParseTaskListener<AVPlayPathBean>(AVPlayPathBean.class) {
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 result) {
                super.onTaskError(result);
                callBack.onFail(result.getCode(), result.getMsg());
            }

            @Override
            public void onResult(AVPlayPathBean result) {
                callBack.onSuccess(result);
            }
        });
    }

    /**
     * Returns null when the bean is missing or either list is null or empty. Otherwise the result
     * may still be empty if every entry is blank.
     */
    public ArrayList<String> buildPlayUrls(AVPlayPathBean contentBean) {
        if (contentBean == null || contentBean.getDomainList() == null || contentBean.getDomainList().size() == 0 || contentBean.getAvcodecList() == null || contentBean.getAvcodecList().size() == 0) {
            return null;
        }
        ArrayList<String> list = new ArrayList();
        // The order is domain first, then codec. Domains [a, b] with codecs [x, y] give a+x, a+y,
        // b+x, b+y.
        for (int i = 0; i < contentBean.getDomainList().size(); i++) {
            if (StringUtils2.isBlank(contentBean.getDomainList().get(i))) {
                continue;
            }
            for (int j = 0; j < contentBean.getAvcodecList().size(); j++) {
                String playurl = "";
                String url = "";
                String domain = contentBean.getDomainList().get(i);
                url = contentBean.getAvcodecList().get(j).getOssUri();
                if (!StringUtils2.isBlank(url)) {
                    // An absolute URI is used as it is, so it is added once for each non-blank
                    // domain.
                    if (!(url.startsWith("http://") || url.startsWith("https://"))) {
                        if (!domain.contains("http://") && !domain.contains("https://")) {
                            playurl = "http://" + domain;
                        } else {
                            playurl = domain;
                        }
                        // A slash is inserted only when neither the domain nor the URI already has
                        // one at the join.
                        if ((playurl.endsWith("/") || url.startsWith("/"))) {
                            playurl = playurl + contentBean.getAvcodecList().get(j).getOssUri();
                        } else {
                            playurl = playurl + "/" + contentBean.getAvcodecList().get(j).getOssUri();
                        }
                    } else {
                        playurl = url;
                    }
                    LogUtil.error(LOG_TAG, "添加一条播放地址 ： " + playurl);
                    list.add(playurl);
                }
            }
        }
        return list;
    }

}
