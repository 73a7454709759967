/*
 * Quick-payment request object that holds only its API_NAME field and version v1.
 */
package com.bridarex.pay.protocol;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 快捷支付
 */

public class ProtocolQucikPay  implements IMTOPDataObject{
        public String API_NAME = "";

        public String VERSION="v1";


        public ProtocolQucikPay(){

        }
}
