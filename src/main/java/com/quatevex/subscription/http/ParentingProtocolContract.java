package com.quatevex.subscription.http;

import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;

public class ParentingProtocolContract {

    /**
     * Sends the request for postId (or the user) and reports the outcome through the HttpBack.
     */
    public interface IParentingNetWork {
        void deleteArticleInfo(String postId, HttpBack httpBack, XActivity activity);

        void pushExcellentArticleInfo(String postId, HttpBack httpBack, XActivity activity);

        void getUserProfile(String userId, HttpBack httpBack, XActivity activity);

        void getUserDynamicOrArticle(String userId, String apiCall, String lastId, HttpBack httpBack, XActivity activity);
    }
}
