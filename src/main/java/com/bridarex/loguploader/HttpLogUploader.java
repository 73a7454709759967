/*
 * Posts a log group as JSON to a fixed log host, blocking the calling thread, and closes any
 * response it gets back.
 */
package com.bridarex.loguploader;

import com.aliyun.logsdk.LogGroup;
import com.bridarex.parent.request.CommonRequestParam;
import com.elraro.trunk.libflog.statistical.http.ThridHttpService;
import com.quatevex.common.net.http.HttpConnectResult;
import com.quatevex.common.net.http.HttpManager;

public class HttpLogUploader implements ThridHttpService {
    @Override
    public boolean logHttpUpLoad(LogGroup logData, String url) {
        // 上传日志
        boolean uploaded = false;
        // The result depends only on whether logData is non-null. Errors from building or sending
        // the request are printed, not returned.
        if(logData!=null){
            try {
                CommonRequestParam params = new CommonRequestParam("http://log-upload.example/" + url, 1, false);
                params.setBodyJson(logData.LogToJsonString());
                // A synchronous call, so the caller must not be on the main thread.
                HttpConnectResult result = HttpManager.requestNetSync(params);
                if (result.getResponse()!= null)
                {
                    // Closing the response releases its connection. The body is never read.
                    result.getResponse().close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            uploaded = true;
        }
        return uploaded;
    }
}
