/*
 * Download callbacks: success with a path, int progress, or failure with an error code.
 */
package com.quatevex.chat.listener;

public interface IChatDownListener {
    void onSuccess(String url, String name, String path);
    void onProgress(String url, String name, int progress);
    void onFail(String url, String name, int erroCode);
}
