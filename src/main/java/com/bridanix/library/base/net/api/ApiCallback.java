/*
 * Receives either a failure code and message, or a converted result.
 */
package com.bridanix.library.base.net.api;

public interface ApiCallback<T> {
    void onFail(int errCode, String message);

    void onSuccess(T response, String url, String extra);
}
