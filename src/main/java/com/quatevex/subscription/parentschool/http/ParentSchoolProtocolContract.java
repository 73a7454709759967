/*
 * Declares the parent-school network operations: a paged message list and a recommendation list,
 * each reporting through an HttpBack callback.
 */
package com.quatevex.subscription.parentschool.http;

import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;

public class ParentSchoolProtocolContract {
    public interface ParentSchoolNetWork {
        void getParentSchoolMessageList(String pageStr, HttpBack callBack, XActivity mActivity);

        void getParentSchoolRecommendList(String from, HttpBack callBack, XActivity mActivity);
    }
}
