/*
 * Issues the parent-school list and red-tip requests through HttpHelper. Each method wraps a path
 * constant in a ParentSchoolRequestParam and sends it with a fresh HttpHelper, the caller's
 * HttpBack and the activity. ParentSchoolPresenter calls these methods and supplies the callbacks
 * that parse the responses.
 */
package com.quatevex.subscription.parentschool.http;

import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;

public class ParentSchoolNetWork implements ParentSchoolProtocolContract.ParentSchoolNetWork {


    @Override
    public void getParentSchoolMessageList(String pageStr, HttpBack callBack, XActivity mActivity) {
        ParentSchoolRequestParam requestParam = new ParentSchoolRequestParam(ParentSchoolServerConst.getParentSchoolMessageList);
        // The page number travels as a string; ParentSchoolPresenter converts its int index with
        // String.valueOf before calling.
        requestParam.put("page", pageStr);
        new HttpHelper().request(requestParam, callBack, mActivity);
    }

    @Override
    public void getParentSchoolRecommendList(String from, HttpBack callBack, XActivity mActivity) {
        ParentSchoolRequestParam requestParam = new ParentSchoolRequestParam(ParentSchoolServerConst.getParentSchoolRecommendList);
        new HttpHelper().request(requestParam, callBack, mActivity);
    }

    /**
     *  获取消息列表红点
     */
    public void getMessageTabRedTip(HttpBack callBack, XActivity mActivity){
        // Sends nothing beyond the path, so the red-tip state comes entirely from the server
        // response that the caller's HttpBack parses.
        ParentSchoolRequestParam requestParam = new ParentSchoolRequestParam(ParentSchoolServerConst.getMessageTabRedTip);
        new HttpHelper().request(requestParam, callBack, mActivity);
    }

    /**
     *  获取私塾列表红点
     */
    public void getParentSchoolRedTip(HttpBack callBack, XActivity mActivity){
        ParentSchoolRequestParam requestParam = new ParentSchoolRequestParam(ParentSchoolServerConst.getParentSchoolMessageList);
        new HttpHelper().request(requestParam, callBack, mActivity);
    }

}
