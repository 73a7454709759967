/*
 * Loads the school ranking list and the invite-family details through TabRequestApi. Successful
 * responses are deserialized with Gson and handed to a MainThreadValueCallback. The ranking comes
 * from the "schoolrank" array nested in the response's "body" object, and the invite info from the
 * "body" object itself. A non-success response sends the server message to dispatchError with code
 * 0.
 */
package com.bridarex.video.tab.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.http.OkResponse;
import com.bridarex.http.ResponseWrapper;
import com.bridarex.video.tab.bean.SchoolRankBean;
import com.bridarex.video.tab.network.TabRequestApi;
import com.bridarex.video.webpay.InviteFamilyBean;
import com.quatevex.common.net.http.HttpTask;
import com.quatevex.common.net.http.HttpTaskHandler;

import java.util.ArrayList;

public class SchoolModel implements ITabListener.ISchoolModel{
    private TabRequestApi api = new TabRequestApi();
    @Override
    public void getSchoolList(final MainThreadValueCallback<ArrayList<SchoolRankBean>> callback) {
        api.getSchoolList(new HttpTaskHandler(new OkResponse()) {
            @Override
            public void execute(HttpTask httpTask) {
                try {
                    ResponseWrapper wrapper = new ResponseWrapper(httpTask);
                    if (wrapper.isSuccess()) {
                        // The list sits two levels down, at body.schoolrank. The family list, by
                        // contrast, is the body array itself.
                        ArrayList<SchoolRankBean> list = new Gson().fromJson(wrapper.getResponse().mJson.getAsJsonObject("body")
                                .getAsJsonArray("schoolrank").toString(),new TypeToken<ArrayList<SchoolRankBean>>(){}.getType());
                        callback.dispatchSuccess(list);
                    } else {
                        callback.dispatchError(0,wrapper.getResponse().msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void getInviteInfo(String schoolId, final MainThreadValueCallback<InviteFamilyBean> callback) {
        // The schoolId argument is sent as the share id of the invite request.
        api.getInviteFamilyShareId(schoolId, new HttpTaskHandler(new OkResponse()){
            @Override
            public void execute(HttpTask httpTask) {
                try {
                    ResponseWrapper wrapper = new ResponseWrapper(httpTask);
                    if (wrapper.isSuccess()) {
                        // The TypeToken here wraps a non-generic type, so it resolves to
                        // InviteFamilyBean itself, the same as passing the class directly.
                        InviteFamilyBean bean = new Gson().fromJson(wrapper.getResponse().mJson.getAsJsonObject("body").toString()
                                ,new TypeToken<InviteFamilyBean>(){}.getType());
                        callback.dispatchSuccess(bean);
                    } else {
                        callback.dispatchError(0,wrapper.getResponse().msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
