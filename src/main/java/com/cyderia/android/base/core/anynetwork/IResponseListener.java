/*
 * Receives a request's outcome: success with a page index and data, a failure ApiResponse, or a
 * network error.
 */
package com.cyderia.android.base.core.anynetwork;

public interface IResponseListener<T> {

    void onSuccess(int pageIndex, T data);

    void onFailure(ApiResponse apiResponse);

    void onNetError();

}
