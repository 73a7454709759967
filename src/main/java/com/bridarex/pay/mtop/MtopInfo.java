/*
 * Result contract: success gets the raw MtopResponse, error a failure string.
 */
package com.bridarex.pay.mtop;

import mtopsdk.mtop.domain.MtopResponse;

public interface MtopInfo {
    void success(MtopResponse mtopResponse);
    void error(String fail);
}
