/*
 * Fetches an author's article list from the article-list endpoint using the caller's parameter
 * map, and hands a mixed list to the callback. Parsing happens in onParseBody. Each article
 * becomes an image bean if it has a non-empty images array, and a text bean otherwise. The list
 * passed to onResult can therefore hold both types, and callers must check each element's type.
 * Errors are forwarded with their code and message after the base handling runs.
 */
package com.bridarex.parent.article.data;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.raisingchild.bean.ArticleListBean;
import com.bridarex.raisingchild.bean.ArticleListTextBean;
import com.bridarex.raisingchild.contract.ArticleListContract;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.common.utils.DataParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ArticleListModel extends BaseParentModel implements ArticleListContract.IModel {
    @Override
    public void getArticleList(Map<String,Object> params, final DataCallBack callback) {
        // The full URL is built from the configured API host; the caller's map replaces the
        // request parameters.
        CommonRequestParam param = new CommonRequestParam(HostConfig.getInstance().getApiUrl() +"/appOpenServer/author/articleList/v1.1",0,false);
        param.setParams(params);
        HttpManager.requestOnUiThread(param, new ParseTaskListener<List<ArticleListBean>>() {
            @Override
            public void onTaskError(ResultBean2 failedResult) {
                super.onTaskError(failedResult);
                callback.onError(failedResult.getCode(),failedResult.getMsg());
            }

            @Override
            public void onResult(List<ArticleListBean> Articles) {
                callback.onSuccess(Articles);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public ResponseBean parseBody(String body) throws Exception {
                return super.parseBody(body);
            }

            // Returns an empty list, never null, when the body or its article array is missing or
            // empty. For example, articles [{images:[x]}, {images:[]}, {}] become
            // [ArticleListBean, ArticleListTextBean, ArticleListTextBean].
            @Override
            public Object onParseBody(JSONObject jsonObject) {
                JSONObject body = DataParserUtil.getJSONObject(jsonObject, "body");
                List mList = new ArrayList<>();
                if (body != null) {
                    com.alibaba.fastjson.JSONArray articles = DataParserUtil.getJSONArray(body, "article");
                    if (articles != null && articles.size() > 0) {
                        for (int i = 0; i < articles.size(); i++) {
                            JSONObject object = articles.getJSONObject(i);
                            JSONArray images = object.getJSONArray("images");
                            // A missing images key and an empty images array are treated the same,
                            // as a text-only article.
                            if(images != null && images.size() > 0){
                                mList.add(DataParserUtil.parseObject(object, ArticleListBean.class));
                            }else{
                                mList.add(DataParserUtil.parseObject(object, ArticleListTextBean.class));
                            }
                        }
                    }
                }
                return mList;
            }
        });
    }
}
