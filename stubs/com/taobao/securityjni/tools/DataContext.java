// Stand-in for Security Guard's data context: which app key (by index, or given as bytes) a call uses.
package com.taobao.securityjni.tools;

public class DataContext {
    public int index;
    public byte[] extData;
}
