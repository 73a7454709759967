package com.bridarex.pay.clippw.shabase64;

/**
 * <p>类描述：常量类</p>
 */
public class SumConstants {

    //园丁输入充值密码的rsa公钥
    public static String GARDENER_PAY_PASSWORD_RSA_PUBLIC_KEY ="MIGnSV8MIXbUSXj3NLXFQFYVZ5EHJLOMrHPBkTRgCTdPf7MhobeYSKDUZf6Q/" +
            "bGep41kVRMDpjdH\naHLJxsO5IbCpzufItfqbs73UDn8hjidFTcjaJ3D7GlJDtoK/iY+SyxxOnWx17r17esJURGkCvyAp\negjE" +
            "t8sf8WSaQDCg0QdNyL9ywf1dIzqnYp/Ylv0mlXJMmOSKlw8FAs8vGQIDAQAB";

}
