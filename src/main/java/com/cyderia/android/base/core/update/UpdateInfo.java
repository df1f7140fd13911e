/*
 * Serializable holder for one available update, built from a check response, cached under a key
 * and read when prompting and downloading.
 */
package com.cyderia.android.base.core.update;

import java.io.Serializable;

public class UpdateInfo implements Serializable {
    private static final long serialVersionUID = 5410667593410918074L;
    public boolean hasAvailableUpdate;
    public String info;
    public String md5;
    public String name;
    public String patchSize;
    public String patchUrl;
    public String pri;
    public String size;
    public String url;
    public String version;

}
