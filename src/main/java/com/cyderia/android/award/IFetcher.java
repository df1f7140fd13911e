/*
 * Declares a fetch contract, with or without a parameter map, whose callback receives either a
 * result or an integer error code.
 */
package com.cyderia.android.award;

import java.util.Map;

public interface IFetcher<T> {

    void fetch(FetchCallback callback);

    void fetch(Map<String, Object> params, FetchCallback callback);

    interface FetchCallback<T> {
        void onSuccess(T result);

        void onError(int errorCode);
    }
}
