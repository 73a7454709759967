/*
 * Sends a collect or uncollect action for an article and loads a batch of content ads for the
 * article detail screen. Both report back through the caller's DataCallBack. The two methods share
 * no state, and each call builds its own request or ad loader.
 */
package com.bridarex.parent.article.data;

import com.qq.e.ads.nativ.NativeADDataRef;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.article.contract.NewArticleDetailContract;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.request.CommonRequestParam;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.szyad.iner.LoadADListener;
import com.quatevex.szyad.loader.ContentAdLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * mvp model-文章详情页
 */
public class ArticleDetailModel extends BaseParentModel implements NewArticleDetailContract.IModel {

    @Override
    public void collectionArticle(String articleId, int action, final DataCallBack callBack) {
        // Only articleId and action come from the caller. The request always sends contentType 1
        // and reads the user id from UserManager at call time.
        CommonRequestParam paramRequest = new CommonRequestParam(HostConfig.getInstance().getApiUrl()
                + "/appOpenServer/interaction/collectionAction/v1.0", 1, false);

        paramRequest.put("contentId", articleId);
        paramRequest.put("contentType", 1);
        paramRequest.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        paramRequest.put("action", action);

        HttpManager.requestOnUiThread(paramRequest, new ParseTaskListener() {
            @Override
            public boolean hasCanceled() {
                // This answers with isDestroyed(), so the request counts as cancelled once the
                // model is destroyed. Every listener in CommentModel and CourseModel answers false
                // instead.
                return isDestroyed();
            }

            @Override
            public void onTaskError(ResultBean2 errorBean) {
                super.onTaskError(errorBean);
                callBack.onError(errorBean.getCode(), errorBean.getMsg());
            }

            @Override
            public void onResult(Object result) {
                callBack.onSuccess(result);
            }
        });
    }

    @Override
    public void loadArticleAdData(int count, ArrayList<Integer> indexs, DataCallBack callBack) {
        // The listener checks the callback for null, so passing a null callback just drops the
        // result. A null or empty ad list becomes onError with code 3 and an empty message.
        ContentAdLoader loader = new ContentAdLoader(new LoadADListener() {
            @Override
            public void onGdtADLoaded(List<NativeADDataRef> adDataRefs) {
                if (callBack!=null){
                    if(!CollectionUtils.isEmpty(adDataRefs)){
                        callBack.onSuccess(adDataRefs);
                    }else {
                        callBack.onError(3,"");
                    }
                }
            }
        });
        // The loader is created per call and asked for count ads; its listener receives the loaded
        // list in onGdtADLoaded.
        loader.requestAd("10",count,"GDT_POSITION_ID_PLACEHOLDER");
    }
}
