package com.elraro.sdk.m;

/**
 * The host app's request channel that the player SDK may use: posts the JSON body under the request
 * code to the path and returns the answer text (null when nothing came back).
 */
public interface IThridHttpService {

    String postRequest(String path, int reqCode, String bodyJson);
}
