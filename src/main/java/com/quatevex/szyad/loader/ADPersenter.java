/*
 * Start and stop hooks for an ad presenter, taking no arguments.
 */
package com.quatevex.szyad.loader;

public interface ADPersenter {

    void start();

    void stop();

}
