/*
 * Callback pair through which the request methods report success or a failure message.
 */
package com.drameza.android.http;

public interface ResponseListener {
    void onSuccess(String response);
    void onFail(String message);
}
