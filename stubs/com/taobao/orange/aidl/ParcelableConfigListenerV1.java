// Stand-in for the config centre's listener interface with the from-cache flag (in-process binder only).
package com.taobao.orange.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ParcelableConfigListenerV1 extends IInterface {
    void onConfigUpdate(String namespace, boolean fromCache) throws RemoteException;

    /**
     * Has no onTransact or asInterface, so calls from another process reach no method, unlike an
     * AIDL-generated Stub.
     */
    abstract class Stub extends Binder implements ParcelableConfigListenerV1 {
        private static final String DESCRIPTOR = "com.taobao.orange.aidl.ParcelableConfigListenerV1";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
