/*
 * Receives a loader's finished result; GdtAdLoader passes its filtered ad list.
 */
package com.quatevex.szyad.iner;

public interface ADLoaderCallBack<T> {

    void onLoaderFinish(T t);

}
