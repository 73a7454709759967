package com.quatevex.common.request;

/**
 * A {@link RequestCallback} for a request whose result the caller handles itself.
 */
public abstract class ResultCallback<T> extends RequestCallback<T> {
}
