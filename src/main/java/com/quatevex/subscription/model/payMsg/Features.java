/*
 * Fieldless type used for Result.features; whatever JSON object is mapped into it keeps none of
 * its content.
 */
package com.quatevex.subscription.model.payMsg;

public class Features {

}
