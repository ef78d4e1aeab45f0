/*
 * Callback for a request: a response on success, else a message.
 */
package com.elvitro.userlibrary.http;

public interface HttpRequestListener {
    void onSuccess(Object response);

    void onError(String error);
}
