package com.taobao.securityjni;

import android.content.ContextWrapper;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent;

/**
 * Reads the app keys kept in Security Guard's static data store. Returns null when the component
 * is missing or a SecException is caught.
 */
public class StaticDataStore
{
    private ContextWrapper context;

    public StaticDataStore(ContextWrapper context) {
        this.context = context;
    }

    public String getAppKeyByIndex(int index)
    {
        try
        {
            // Looked up on every call; a missing component returns null rather than throwing.
            IStaticDataStoreComponent dataStoreComp = SecurityGuardManager.getInstance(context).getStaticDataStoreComp();
            if (null == dataStoreComp)
            {
                return null;
            }
            return dataStoreComp.getAppKeyByIndex(index, "");
        }
        catch (SecException e)
        {
            // The failure is only printed; the caller gets null, as when the component is missing.
            e.printStackTrace();
        }
        return null;
    }
}
