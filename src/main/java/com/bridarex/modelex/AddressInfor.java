package com.bridarex.modelex;

/**
 * A delivery address of the shop pages; the subscription module's address bean under the name the
 * shop and address-list code imports.
 */
public class AddressInfor extends com.quatevex.subscription.modelex.AddressInfor {
}
