/*
 * Contract for supplying the app key used to initialise the IM SDK.
 */
package com.elraro.zthome.libopenim.provider;

public interface IAliYWConfigProvider {

    String initAppKey();
}
