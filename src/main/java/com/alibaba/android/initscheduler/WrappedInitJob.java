/*
 * Holds one startup job with its log name, optional process filter, blocking flag and start delay,
 * and passes execution on to the wrapped job.
 */
package com.alibaba.android.initscheduler;

public class WrappedInitJob {
    protected IInitJob initJob;
    protected IProcessSelector processSelector;
    protected String name;
    protected boolean isBlocking;
    protected long delayMillis;

    public String getName() {
        return name;
    }

    public boolean isBlocking() {
        return isBlocking;
    }

    public long getDelayMillis() {
        return delayMillis;
    }

    public boolean matchesProcess(String currentProcess) {
        // With no selector the job runs in every process.
        return null != processSelector ? processSelector.isSelectedProcess(currentProcess) : true;
    }

    public WrappedInitJob(String name, IInitJob job, IProcessSelector selector, boolean isBlocking, long delayMillis) {
        this.name = name;
        this.initJob = job;
        this.processSelector = selector;
        this.isBlocking = isBlocking;
        this.delayMillis = delayMillis;
    }

    public void executeJob(String action) {
        // The action string is passed to the job unchanged.
        initJob.execute(action);
    }
}
