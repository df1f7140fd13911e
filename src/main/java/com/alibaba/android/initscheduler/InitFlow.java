/*
 * Runs an ordered set of startup jobs once per action key in the current process. addJob groups
 * jobs into JobLists keyed by order index. execute checks and records the action's InitStatus,
 * then runFlow walks the lists in ascending index on a pool thread while the caller waits up to
 * timeoutMillis. Each list waits for its blocking jobs, or for its own timeout, before the next
 * list starts; non-blocking jobs may still be running when the flow returns. The logger, process
 * name and thread pool all come from the same service proxy.
 */
package com.alibaba.android.initscheduler;

import android.text.TextUtils;

import com.alibaba.android.resourcelocator.ILogger;
import com.alibaba.android.common.IThreadPool;
import com.alibaba.android.common.ServiceProxyFactory;
import com.cyderia.android.utils.ProcessUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Scheduler for init flow, which should contains a group of jobs
 */
public class InitFlow implements IInitJob {
    protected String processName;
    protected String flowName = "Main Flow";
    protected int timeoutMillis = 2000;

    /**
     * Status for each action key; a key that is absent reads as UNSTART.
     */
    protected Map<String, InitStatus> initStatuses;
    /**
     * A TreeMap, so iteration in runFlow follows ascending order index: lists 0, 5 and 10 run in
     * that order whatever order they were added in.
     */
    protected Map<Integer, JobList> jobLists;
    protected ILogger logger;

    public InitFlow() {
        init();
    }

    protected void init() {
        initStatuses = new HashMap<String, InitStatus>();
        jobLists = new TreeMap<Integer, JobList>();

        processName = ProcessUtil.getCurrentProcessName(ServiceProxyFactory.getServiceProxy("proxy_init_scheduler").getApplicationContext());
        logger = (ILogger) ServiceProxyFactory.getServiceProxy("proxy_init_scheduler").getService("common_logger");
    }

    public InitStatus getStatus(String action) {
        InitStatus result = InitStatus.UNSTART;
        if (!TextUtils.isEmpty(action)) {
            InitStatus globalStatus = initStatuses.get(action);
            if (null != globalStatus) {
                result = globalStatus;
            }
        }
        return result;
    }

    public void addJob(int orderIdx, String jobName, IInitJob initJob, IProcessSelector selector, boolean isBlocking, long delayMillis) {
        if (initJob != null) {
            if (TextUtils.isEmpty(jobName)) {
                // A blank name falls back to one built from the job's toString; the name appears
                // in JobList log lines.
                jobName = "Job" + initJob.toString();
            }
            JobList list = jobLists.get(orderIdx);
            if (list == null) {
                list = new JobList(orderIdx, processName);
                jobLists.put(orderIdx, list);
            }
            list.addJob(new WrappedInitJob(jobName, initJob, selector, isBlocking, delayMillis));
        }
    }

    @Override
    public synchronized void execute(final String action) {
        InitStatus status = getStatus(action);
        // Any status other than UNSTART, including NONE from a refused run, stops execution, so a
        // second execute for the same action only logs.
        if (status != InitStatus.UNSTART) {
            logger.logd("INIT_SCHEDULER", "Cannot execute init process for action: " + action + ", current status: " + status.toString());
            return;
        }

        if (shouldExecute(action)) {
            // INITED is recorded after runFlow returns, which happens either on completion or when
            // the wait times out.
            initStatuses.put(action, InitStatus.INITING);
            runFlow(action);
            initStatuses.put(action, InitStatus.INITED);
        } else {
            initStatuses.put(action, InitStatus.NONE);
        }
    }

    /**
     * Call this method before init flow executed.
     *
     * @param action the key of init flow
     * @return <code>true</code> will execute init flow, <code>false</code> will not
     */
    protected boolean shouldExecute(String action) {
        return true;
    }

    protected void runFlow(final String action) {
        logger.logd("INIT_SCHEDULER", processName + "---Start init flow: " + flowName);
        final long start = System.currentTimeMillis();

        Callable<Boolean> callable = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                Iterator<Integer> iter = jobLists.keySet().iterator();
                while (iter.hasNext()) {
                    JobList list = jobLists.get(iter.next());
                    if (list != null) {
                        list.execute(action);
                    }
                }
                return true;
            }
        };

        IThreadPool threadPool = (IThreadPool) ServiceProxyFactory.getServiceProxy("proxy_init_scheduler").getService("common_thread_pool");
        // The caller blocks here. On a timeout or an exception from the callable, the problem is
        // only logged and the flow returns; the submitted work is not cancelled.
        Future<Boolean> task = threadPool.submit(callable, 0);

        try {
            task.get(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            logger.logd("INIT_SCHEDULER", "Warning: Timeout when executing flow: " + flowName + "!!!!!");
        }

        logger.logd("INIT_SCHEDULER", processName + "---Finish init flow: " + flowName + ", time cost(ms): " +
                (System.currentTimeMillis() - start));
    }
}
