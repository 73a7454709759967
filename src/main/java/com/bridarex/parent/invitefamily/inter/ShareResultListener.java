/*
 * Generic share outcome callback in which each of its three methods receives a payload of type T.
 */
package com.bridarex.parent.invitefamily.inter;

public interface ShareResultListener<T> {
    void shareSuccess(T t);
    void shareFail(T t);
    void shareCancel(T t);
}
