/*
 * Declares a two-method callback, forward and fail, neither taking arguments nor returning a
 * value.
 */
package com.bridarex.im.forward;

public interface IMForwardCallback {

    void forward();

    void fail();
}
