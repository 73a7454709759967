package com.quatevex.common.net.http;

/**
 * A request's answer in the form its caller wants: exchange() turns {@link #result} into the
 * subclass's fields and says whether the answer is a success.
 */
public abstract class HttpTask {

    public HttpConnectResult result;

    public abstract boolean exchange();
}
