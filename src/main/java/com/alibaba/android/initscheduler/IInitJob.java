package com.alibaba.android.initscheduler;

/**
 * One init job; execute receives the action of the flow it runs in.
 */
public interface IInitJob {
    /**
     * Called with the action of the flow that runs the job.
     */
    void execute(String action);
}
