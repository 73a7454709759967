/*
 * Sends an mtopsdk request asynchronously and reduces its finish event to one MtopInfo call. The
 * public run logs the request and wraps the MtopInfo in a finish listener. It then hands both to
 * the private run, which builds header values and starts the request. On finish, success gets the
 * whole response only when the API reports success. Otherwise error gets the response's message,
 * or a fixed Chinese text when the event carries no response.
 */
package com.bridarex.pay.mtop;

import com.bridarex.base.SBApplication;
import com.calvorix.log.JLog;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.intf.Mtop;

import szy.poppay.utils.PaySingleInstance;

public final class MtopFactroy
{


    public static void run(IMTOPDataObject request, final MtopInfo mtopInfo)
    {

        JLog.d("TESTMTOP","request: "+request.toString());
        run(request, new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent event, Object o) {

                MtopResponse response = event.getMtopResponse();
                JLog.d("TESTMTOP","response: "+response);
                if(response!=null)
                {
                    if(response.isApiSuccess())
                    {
                        mtopInfo.success(response);
                    }else
                    {
                        mtopInfo.error(response.getRetMsg());
                    }
                }else
                {
                    mtopInfo.error("返回数据异常");
                }
            }
        });
    }

    private static void run(IMTOPDataObject request, MtopCallback.MtopFinishListener mtopFinishListener) {
        Map<String, String> headers = new HashMap<>();
        // If looking up the pay provider throws, the exception is printed and the request still
        // goes out with whichever headers were added before the failure.
        try {
            String appVersion = PaySingleInstance.getInstance().getmIPayProvider().getAppVersion();
            headers.put("appversion", appVersion);
            headers.put("jsession", PaySingleInstance.getInstance().getmIPayProvider().getPayJSession());
        } catch (Exception e) {
            e.printStackTrace();
        }

        Mtop.instance(SBApplication.getInstance()).build(request, null).setPopApi(false).headers(headers).protocol(ProtocolEnum.HTTPSECURE).addListener(mtopFinishListener).setConnectionTimeoutMilliSecond(5000).setSocketTimeoutMilliSecond(10000).asyncRequest();
    }
}
