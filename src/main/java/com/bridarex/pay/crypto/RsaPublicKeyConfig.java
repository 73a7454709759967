/*
 * Holds the Base64 public key that RsaUtil.encryptString passes to encryptByPublicKey.
 */
package com.bridarex.pay.crypto;

public class RsaPublicKeyConfig {

    public static String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnPVtVq0NgyapQPREKUe0Z/bGep41kVRMDpjdH\naHLJxsO5IbCpzufItfqbs73UDn8hjidFTcjaJ3D7GlJDtoK/iY+SyxxOnWx17r17esJURGkCvyAp\negjEt8sf8WSaQDCg0QdNyL9ywf1dIzqnYp/Ylv0mlXJMmOSKlw8FAs8vGQIDAQAB";

}
