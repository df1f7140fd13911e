// Stand-in for the config centre's listener interface (in-process binder only).
package com.taobao.orange.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface ParcelableConfigListener extends IInterface {
    void onConfigUpdate(String namespace) throws RemoteException;
}
