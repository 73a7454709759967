/*
 * Sends one request to the video API with the current parent's user id and delivers the parsed
 * LiveBottomPayBtn, or an error, to a main-thread callback.
 */
package com.bridarex.video.classroom;

import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.http.ObjResponse;
import com.bridarex.http.ResponseWrapper;
import com.bridarex.http.XMRequestParam;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.video.bean.LiveBottomPayBtn;
import com.bridarex.video.contract.VideoIntroduceContract;
import com.calvorix.http.HttpHelper;
import com.quatevex.common.net.http.HttpTask;
import com.quatevex.common.net.http.HttpTaskHandler;

public class IntroduceModel extends BaseParentModel implements VideoIntroduceContract.IModel {


    public void onSubmitIntroduceRecord(final MainThreadValueCallback mainThreadValueCallback){
        // This runs before the request and outside any try, so an exception from the user lookup
        // reaches the caller of this method rather than the callback.
        String parentId = UserManager.getInstance().getUserInfo().getUserid();
        XMRequestParam requestParam = new XMRequestParam("/video",10629);
        requestParam.put("parentId",parentId);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.requestNetWithTaskHandler(requestParam, new HttpTaskHandler(new ObjResponse(LiveBottomPayBtn.class)) {
            @Override
            public void execute(HttpTask task) {
                try {
                    ResponseWrapper responseWrapper = new ResponseWrapper(task);
                    if (responseWrapper.isSuccess()) {
                        // On success the response wrapper already holds an object parsed as
                        // LiveBottomPayBtn by the ObjResponse given to the handler.
                        LiveBottomPayBtn bean = (LiveBottomPayBtn) responseWrapper.getObject();
                        mainThreadValueCallback.dispatchSuccess(bean);
                    } else {
                        // The error code comes from parsing mCode; a non-numeric code throws and
                        // lands in the catch, which dispatches a generic error.
                        mainThreadValueCallback.dispatchError(Integer.valueOf(responseWrapper.asObjResponse().mCode).intValue(),responseWrapper.asObjResponse().msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Exceptions are reported with code -1 and the exception's message, which may
                    // be null.
                    mainThreadValueCallback.dispatchError(-1, e.getMessage());
                }
            }

        });
    }
}
