// Stand-in for the config centre's service interface (in-process binder only: asInterface answers the local service).
package com.taobao.orange.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

public interface IOrangeApiService extends IInterface {
    void init() throws RemoteException;

    void addFail(String namespace) throws RemoteException;

    void registerListenerV1(String[] namespaces, ParcelableConfigListenerV1 listener) throws RemoteException;

    void unregisterListener(String[] namespaces) throws RemoteException;

    String getConfig(String namespace, String key, String defaultValue) throws RemoteException;

    Map<String, String> getConfigs(String namespace) throws RemoteException;

    abstract class Stub extends Binder implements IOrangeApiService {
        private static final String DESCRIPTOR = "com.taobao.orange.aidl.IOrangeApiService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service behind the binder, or null when it lives in another process. */
        public static IOrangeApiService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A binder from another process gives null here, whereas a generated AIDL Stub wraps
            // it in a Proxy that forwards each call.
            return local instanceof IOrangeApiService ? (IOrangeApiService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
