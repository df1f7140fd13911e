// Stand-in for the liveness service's AIDL interface: the bound service's version and its detection run.
package com.alibaba.security.biometrics.aidl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

public interface IAuthAidlService {
    String DESCRIPTOR = "com.alibaba.security.biometrics.aidl.IAuthAidlService";

    String getVersion();

    void process(int type, Bundle params, IAuthCallback callback);

    abstract class Stub {
        /** The service behind a binder from the same process; null for any other binder. */
        public static IAuthAidlService asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            // A generated AIDL Stub would wrap such a binder in a proxy instead of giving null.
            return local instanceof IAuthAidlService ? (IAuthAidlService) local : null;
        }
    }
}
