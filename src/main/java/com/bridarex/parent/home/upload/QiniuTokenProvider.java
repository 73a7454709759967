/*
 * Fetches the Qiniu upload token and download rule from the server, and separately loads a
 * compression config. getQiniuToken runs one request through HttpManager.requestNetSync and walks
 * the reply step by step. It stores both values on the shared system config and then returns them
 * together. loadCompressConfig posts an asynchronous request whose callbacks HttpManager delivers
 * through the adapter, and it puts the parsed result into the app params cache.
 */
package com.bridarex.parent.home.upload;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.base.params.AppParams;
import com.bridarex.http.HostConfig;
import com.bridarex.http.XMRequestParam;
import com.bridarex.login.model.ResponseParser;
import com.bridarex.parent.bean.CompressConfigBean;
import com.bridarex.parent.home.upload.bean.QiniuUploadConfig;
import com.bridarex.parent.home.upload.inter.TokenCallBack;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.net.http.HttpConnectResult;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.HttpTaskAdapter;
import com.quatevex.common.utils.DataParserUtil;

import okhttp3.Response;

/**
 * 七牛Token提供者
 * 从服务器获取上传Token，并加载压缩配置
 */
public class QiniuTokenProvider implements TokenCallBack{

    /**
     * Returns null at the first missing piece: no HTTP result, empty data, JSON that does not
     * parse, or an empty "uploadtoken" or "qiniurule". A config comes back only when both strings
     * are non-empty.
     */
    @Override
    public QiniuUploadConfig getQiniuToken() {
        XMRequestParam requestParam = new XMRequestParam("/app/qiniu", 1013);
        HttpConnectResult httpResult = HttpManager.requestNetSync(requestParam);

        if (httpResult == null) {
            return null;
        }

        ResponseBean<String> response = DataParserUtil.parseResponse(httpResult);

        if (TextUtils.isEmpty(response.getData())) {
            return null;
        }
        JSONObject jsonData = DataParserUtil.parseJsonObject(response.getData());
        if (jsonData == null) {
            return null;
        }

        String uploadToken = DataParserUtil.getJsonString(jsonData, "uploadtoken");
        String downUrl = DataParserUtil.getJsonString(jsonData, "qiniurule");

        if (TextUtils.isEmpty(uploadToken) || TextUtils.isEmpty(downUrl)) {
            return null;
        }
        // 记录七牛token
        UserManager.getInstance().getSystemConfig().setDownurl(downUrl);
        // Both values are written to the user's system config before returning, so code that reads
        // that config later sees this token and rule.
        UserManager.getInstance().getSystemConfig().setUploadtoken(uploadToken);
        return new QiniuUploadConfig(uploadToken,downUrl);
    }

    /**
     * The parsed CompressConfigBean is cached under "compress_config" only when it is non-null, so
     * an error code or a null parse leaves any earlier cached value in place.
     */
    public static void loadCompressConfig(){

        CommonRequestParam requestParam = new CommonRequestParam(HostConfig.getInstance().getServerHost() + "/config/system/switch/p/v1.0", 1,true);
        HttpManager.requestPostingToMainThread(requestParam, new HttpTaskAdapter<CompressConfigBean>() {
            @Override
            public ResponseBean<CompressConfigBean> onLoadFinish(Response response) throws Exception {
                return ResponseParser.parseCompressConfig(response.body().string());
            }

            @Override
            public void onErrorCode(int code) {

            }

            @Override
            public void onResult(CompressConfigBean result) {
                if(result != null){
                    AppParams.getInstance().getParamsCache().put("compress_config", result);
                }
            }

            @Override
            public boolean hasCanceled() {
                // Returning false means this request is never treated as cancelled.
                return false;
            }
        });
    }
}
