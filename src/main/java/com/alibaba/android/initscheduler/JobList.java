/*
 * Runs the jobs that share one order index in the current process. execute filters jobs by process
 * and submits non-blocking ones to the shared thread pool without waiting. Blocking ones are
 * submitted with a CountDownLatch that the calling thread awaits for up to awaitTimeoutMillis.
 * ParallelTask wraps each job: it applies the delay, runs the job and counts the latch down when
 * one is set.
 */
package com.alibaba.android.initscheduler;

import com.alibaba.android.resourcelocator.ILogger;
import com.alibaba.android.common.IThreadPool;
import com.alibaba.android.common.ServiceProxyFactory;

import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class JobList {
    protected String processName;
    protected int listId;
    /**
     * A Vector so jobs can be added from different threads; the order of addition is the order of
     * submission.
     */
    protected Vector<WrappedInitJob> jobs;
    protected long awaitTimeoutMillis = 1000;
    protected ILogger logger;

    public JobList(int id, String processName) {
        jobs = new Vector<WrappedInitJob>();
        this.processName = processName;
        listId = id;

        logger = (ILogger) ServiceProxyFactory.getServiceProxy("proxy_init_scheduler").getService("common_logger");
    }

    public void addJob(WrappedInitJob job) {
        jobs.add(job);
    }


    public void execute(final String action) {
        logger.logd("INIT_SCHEDULER", processName + "---Start job list: " + listId);
        long start = System.currentTimeMillis();

        Vector<WrappedInitJob> blockingJobs = new Vector<WrappedInitJob>();
        IThreadPool threadPool = (IThreadPool) ServiceProxyFactory.getServiceProxy("proxy_init_scheduler").getService("common_thread_pool");

        //check the condition of each job, and divide them into 2 parts(blocking and non-blocking)
        for (WrappedInitJob job : jobs) {
            // Jobs whose selector rejects this process are skipped entirely: they are neither run
            // nor waited for.
            if (!job.matchesProcess(processName)) {
                continue;
            }

            if (job.isBlocking()) {
                blockingJobs.add(job);
            } else {
                // Non-blocking jobs are submitted at once and may finish after this list, and
                // after later lists, have run.
                threadPool.submit(new ParallelTask(job, action), 0);
            }
        }

        //if there has blocking jobs, execute them in blocking mode
        if (blockingJobs.size() > 0) {
            // The count equals the number of blocking jobs; for example, three blocking jobs need
            // three countDown calls before await can return early.
            CountDownLatch latch = new CountDownLatch(blockingJobs.size());
            for (WrappedInitJob job : blockingJobs) {
                threadPool.submit(new ParallelTask(job, latch, action), 0);
            }

            // await returns when the count reaches zero or after awaitTimeoutMillis; the catch
            // handles only interruption, and the timeout case just carries on.
            try {
                // Waiting for the job to complete.
                latch.await(awaitTimeoutMillis, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                logger.logd("INIT_SCHEDULER", "Warning: Timeout when executing job list: " + listId + "!!!!!");
            }
        }

        logger.logd("INIT_SCHEDULER", processName + "---Finish job list: " + listId + ", time cost(ms): " +
                (System.currentTimeMillis() - start));
    }

    private class ParallelTask implements Runnable {
        private WrappedInitJob job;
        private CountDownLatch latch;
        private String action;

        public ParallelTask(WrappedInitJob job, String action) {
            this.job = job;
            this.action = action;
        }

        public ParallelTask(WrappedInitJob job, CountDownLatch latch, String action) {
            this.job = job;
            this.latch = latch;
            this.action = action;
        }

        /**
         * The delay runs on the pool thread, so for a blocking job it counts against the list's
         * await timeout; an interrupted sleep just goes on to the job.
         */
        @Override
        public void run() {
            //sleep before execute job
            if (job.getDelayMillis() > 0L) {
                logger.logd("INIT_SCHEDULER", JobList.this.processName + "---" + "Job list " + listId + ", job :" + job.getName() + " sleep " + job.getDelayMillis() + "ms before executing.");
                try {
                    Thread.sleep(job.getDelayMillis());
                } catch (InterruptedException e) {}
            }
            long start = System.currentTimeMillis();
            logger.logd("INIT_SCHEDULER", JobList.this.processName + "---" + "Job list " + listId + ", start " + (latch != null ? "blocking" : "")
                    + " job :" + job.getName());
            //execute job
            job.executeJob(action);
            // countDown comes after executeJob, so a blocking job that throws never counts down
            // and the list waits out the full timeout.
            if (latch != null) {
                latch.countDown();
            }
            logger.logd("INIT_SCHEDULER", JobList.this.processName + "---" + "Job list " + listId + ", finish " + (latch != null ? "blocking" : "")
                    + " job :" + job.getName() + ", time cost(ms): " + (System.currentTimeMillis() - start));
        }
    }
}
