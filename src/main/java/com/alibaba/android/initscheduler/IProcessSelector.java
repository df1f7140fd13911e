package com.alibaba.android.initscheduler;

/**
 * Decides whether a job runs in the process of the given name.
 */
public interface IProcessSelector {
    /**
     * Called with the name of the process the job would run in.
     */
    boolean isSelectedProcess(String processName);
}
