/*
 * Sends the log SDK's upload requests through the app's HTTP stack. Each request goes to the log
 * server base URL with the SDK's url and method, and it sends the SDK's param string as a JSON
 * body. The response content is passed back through the SDK callback.
 */
package com.bridarex.base.logconfig;

import android.util.Log;

import com.bridarex.http.HostConfig;
import com.bridarex.http.OkResponse;
import com.bridarex.http.XMRequestParam;
import com.calvorix.http.HttpHelper;
import com.quatevex.common.net.http.HttpTask;
import com.quatevex.common.net.http.HttpTaskHandler;
import com.elraro.trunk.libflog.http.IThridHttpService;
import com.elraro.trunk.libflog.http.ThirdCallBack;

public class LogHttpService2 implements IThridHttpService {

    @Override
    public void httpRequest(final String url, final int method, String param, final ThirdCallBack callBack) {
        XMRequestParam request = new XMRequestParam(HostConfig.getInstance().getLogServerUrl(),url,method);
        request.setBodyJson(param);
        Log.d("HttpService","request:"+request.print());
        new HttpHelper().requestNetWithTaskHandler(request, new HttpTaskHandler(new OkResponse()) {
            @Override
            public void execute(HttpTask task) {
                Log.d("HttpService","response:"+task.result.getContent());
                // The content is handed to the SDK unparsed, as the same string that was just
                // logged.
                callBack.onResponse(task.result.getContent());
            }
        });
    }
}
