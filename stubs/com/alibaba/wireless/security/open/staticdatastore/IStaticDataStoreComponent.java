// Stand-in for Security Guard's static data store: the app keys by index.
package com.alibaba.wireless.security.open.staticdatastore;

import com.alibaba.wireless.security.open.SecException;

public interface IStaticDataStoreComponent {
    String getAppKeyByIndex(int index, String authCode) throws SecException;
}
