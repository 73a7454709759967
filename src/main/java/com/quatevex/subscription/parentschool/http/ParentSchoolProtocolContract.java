package com.quatevex.subscription.parentschool.http;

import com.calvorix.base.XActivity;
import com.quatevex.common.request.RequestCallback;

public class ParentSchoolProtocolContract {
    /**
     * Argument order differs: the message list takes context first, the recommend list takes uid
     * first.
     */
    public interface ParentSchoolNetWork {
        void getParentSchoolMessageList(XActivity context, String uid, RequestCallback callback);

        void getParentSchoolRecommendList(String uid, XActivity context, RequestCallback callback);
    }
}
