package com.bridarex.pay.mtop;

/**
 * The wallet model under the name the home and mine screens use; all requests are those of
 * PaymodelImpl.
 */
public class MtopPayModel extends PaymodelImpl {
}
