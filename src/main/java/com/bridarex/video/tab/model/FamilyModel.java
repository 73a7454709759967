/*
 * Fetches the family ranking list through TabRequestApi and passes it to a
 * MainThreadValueCallback. The response body is expected to be a JSON array under "body". On
 * success Gson turns that array into FamilyRankBean objects, which go to dispatchSuccess.
 * Otherwise the server message goes to dispatchError with code 0.
 */
package com.bridarex.video.tab.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.http.OkResponse;
import com.bridarex.http.ResponseWrapper;
import com.bridarex.video.tab.bean.FamilyRankBean;
import com.bridarex.video.tab.network.TabRequestApi;
import com.quatevex.common.net.http.HttpTask;
import com.quatevex.common.net.http.HttpTaskHandler;

import java.util.ArrayList;

public class FamilyModel implements ITabListener.IFamilyModel{
    private TabRequestApi api = new TabRequestApi();
    @Override
    public void getFamilyList(final MainThreadValueCallback<ArrayList<FamilyRankBean>> callback) {
        api.getFamilyList(new HttpTaskHandler(new OkResponse()) {
            @Override
            public void execute(HttpTask httpTask) {
                try {
                    ResponseWrapper wrapper = new ResponseWrapper(httpTask);
                    if (wrapper.isSuccess()) {
                        // The anonymous TypeToken subclass keeps the generic element type at
                        // runtime, so Gson builds FamilyRankBean instances instead of untyped
                        // maps.
                        ArrayList<FamilyRankBean> list = new Gson().fromJson(wrapper.getResponse().mJson.getAsJsonArray("body").toString(),
                                new TypeToken<ArrayList<FamilyRankBean>>() {
                                }.getType());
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
}
