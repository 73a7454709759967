package com.elraro.sdk.m;

/**
 * Told what happens on the camera server connection: each decoded message, and the close.
 */
public interface IConnectListener {

    void messageReceived(Object message);

    void onClose();
}
