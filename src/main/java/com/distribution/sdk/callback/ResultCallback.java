/*
 * Callback that receives a result as a single JSON string.
 */
package com.distribution.sdk.callback;

public interface ResultCallback {

    void onResult(String json);
}
