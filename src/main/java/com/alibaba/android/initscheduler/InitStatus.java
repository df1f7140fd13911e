package com.alibaba.android.initscheduler;

/**
 * State of an init flow's action: not started, running, done, or not run in this process.
 */
public enum InitStatus {
    /**
     * NONE differs from UNSTART: the action will not run in this process at all.
     */
    UNSTART, INITING, INITED, NONE
}
