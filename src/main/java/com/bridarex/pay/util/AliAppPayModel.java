package com.bridarex.pay.util;

/**
 * The POP pay-order answer as the app's pay helpers name it; the fields are those of
 * szy.poppay.model.AliAppPayModel.
 */
public class AliAppPayModel extends szy.poppay.model.AliAppPayModel {
}
