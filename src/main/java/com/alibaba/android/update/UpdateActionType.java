package com.alibaba.android.update;

/**
 * What UpdateService is asked to do; the name is the service intent's action.
 */
public enum UpdateActionType {
    /** Download in the background and keep the package for later. */
    ACTION_DOWNLOAD_SILENT,
    /** Download, then open the installer. */
    ACTION_DOWNLOAD_INSTALL
}
