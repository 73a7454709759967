package com.bridarex.pay.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Sends an MTOP request through MtopFactroy. With no MtopInfo the answer is dropped (fire and forget,
 * as the logout notice sends it).
 */
public final class MtopClient {

    private MtopClient() {
    }

    public static void request(IMTOPDataObject request, MtopInfo mtopInfo) {
        MtopFactroy.run(request, mtopInfo != null ? mtopInfo : new MtopInfo() {
            @Override
            public void success(MtopResponse mtopResponse) {
            }

            @Override
            public void error(String fail) {
            }
        });
    }
}
