/*
 * Callback interface that receives the AsyncResult of an asynchronous operation.
 */
package com.lorneren.utils;

public interface OnResultListener<T> {
    void onResult(AsyncResult<T> asyncResult);
}
