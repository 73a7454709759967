package com.bridarex.pay.mtop;

/**
 * The wallet model under the name its callers use; all requests are those of PaymodelImpl.
 */
public class PayModelImpl extends PaymodelImpl {
}
