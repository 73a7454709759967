/*
 * Sends MTOP requests over the POP protocol and turns each finished call into either a success or
 * an error call on a PopInfo. The run(Application, int) overload stores the Application and a
 * build-config number in static fields, and every later request reads both, so it must be called
 * before any request is sent. The public request overload wraps the PopInfo in a finish listener.
 * The private overload adds app-version and session headers, picks the protocol from the build
 * type, and sends the request asynchronously.
 */
package szy.poppay.http;

import android.app.Application;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.intf.Mtop;

import szy.poppay.utils.PaySingleInstance;

/**
 * @Title: PopFactroy.java
 * @Description: mtop统一网络
 */
public final class PopFactroy {


    /**
     * Set only by run(Application, int) and null until then; every request passes it to
     * Mtop.instance.
     */
    private static Application instances;
    private static int mBuildConfigType;

    public static void run(Application instance,int BuildConfigType) {
        instances = instance;
        mBuildConfigType = BuildConfigType;
    }

    /**
     * A response counts as success only when isApiSuccess is true. A non-null failed response
     * passes its retMsg to error, and a null response passes a fixed message instead.
     */
    public static void run(IMTOPDataObject request, final PopInfo mtopInfo) {
        run(request, new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent event, Object o) {
                MtopResponse response = event.getMtopResponse();
                Log.d("TESTMTOP", "response: " + response);
                if (response != null) {
                    if (response.isApiSuccess()) {
                        mtopInfo.success(response);
                    } else {
                        mtopInfo.error(response.getRetMsg());
                    }
                } else {
                    mtopInfo.error("返回数据异常");
                }
            }
        });
    }

    private static void run(IMTOPDataObject request, MtopCallback.MtopFinishListener mtopFinishListener) {
        Map<String, String> headers = new HashMap<>();
        // The provider lookups run inside one try block, so a failure skips the remaining headers
        // but the request is still sent. If the version lookup throws, the map stays empty; if
        // only the session lookup throws, the map keeps just appversion.
        try {
            String appversion = PaySingleInstance.getInstance().getmIPayProvider().getAppVersion();
                headers.put("appversion", appversion);
            headers.put("jsession", PaySingleInstance.getInstance().getmIPayProvider().getPayJSession());
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Build types 3 and 4 select HTTPSECURE and any other value selects plain HTTP. The
        // connect timeout is 5000 ms and the socket timeout is 10000 ms.
        Mtop.instance(instances).build(request, null)
                .setPopApi(true)//指定是否为pop协议接入
                .headers(headers)
                .protocol((mBuildConfigType == 4 || mBuildConfigType == 3) ? ProtocolEnum.HTTPSECURE : ProtocolEnum.HTTP)//协议https http
               .addListener(mtopFinishListener)
                .setConnectionTimeoutMilliSecond(5000)//请求连接超时时间
                .setSocketTimeoutMilliSecond(10000).asyncRequest();//请求超时时间
    }
}
