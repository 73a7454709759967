package com.quatevex.subscription.http;

import com.calvorix.base.XActivity;
import com.quatevex.common.request.RequestCallback;

public class ParentingProtocolContract {

    /**
     * Sends the request for postId and reports the outcome through callback.
     */
    public interface IParentingNetWork {
        void pushExcellentArticleInfo(XActivity activity, String postId, final RequestCallback callback);
    }
}
