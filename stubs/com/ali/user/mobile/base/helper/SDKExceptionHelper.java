// Stand-in for the login SDK's RPC error handler: a network failure is shown as a toast.
package com.ali.user.mobile.base.helper;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.rpc.exception.RpcException;

public class SDKExceptionHelper {
    private static final SDKExceptionHelper instance = new SDKExceptionHelper();

    public static SDKExceptionHelper getInstance() {
        return instance;
    }

    public void rpcExceptionHandler(final Exception e) {
        Log.w("SDKExceptionHelper", "rpc failed", e);
        if (e instanceof RpcException && DataProviderFactory.getApplicationContext() != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(DataProviderFactory.getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
