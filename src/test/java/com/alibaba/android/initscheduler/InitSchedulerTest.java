/*
 * Runs an init flow through InitScheduler, with the services it needs supplied by a test proxy.
 * The proxy is registered first. Jobs are then added to a flow, and the flow is registered under a
 * name. Executing that name twice must run each job for this process once, in list order, with the
 * later list waiting for the slow job. The job meant for another process must not run, and the
 * status must move from UNSTART to INITED.
 */
package com.alibaba.android.initscheduler;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.alibaba.android.common.IThreadPool;
import com.alibaba.android.common.ServiceProxyBase;
import com.alibaba.android.common.ServiceProxyFactory;
import com.alibaba.android.resourcelocator.ILogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

@RunWith(RobolectricTestRunner.class)
public class InitSchedulerTest {

    /** The app's global proxy as the flows use it: a logger and a thread pool by name. */
    static class AppProxy extends ServiceProxyBase {
        AppProxy(Context context) {
            super(null, context);
        }

        /**
         * Builds a service for each requested name. "common_logger" gets a dynamic ILogger proxy
         * whose calls all return null. "common_thread_pool" gets a pool, and any other name gets
         * null.
         */
        @Override
        protected Object createService(String name) {
            if (name.equals("common_logger")) {
                return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{ILogger.class}, (p, m, a) -> null);
            }
            if (name.equals("common_thread_pool")) {
                // A cached pool; both submit methods ignore the priority argument and hand the
                // task straight to it.
                final ExecutorService executor = Executors.newCachedThreadPool();
                return new IThreadPool() {
                    public <T> Future<T> submit(Callable<T> callable, int priority) { return executor.submit(callable); }
                    public Future<?> submit(Runnable runnable, int priority) { return executor.submit(runnable); }
                    public void shutdown() { executor.shutdown(); }
                };
            }
            return null;
        }
    }

    @Test
    public void flowRunsListsInOrderWaitsForBlockingJobsAndSkipsOtherProcesses() {
        ServiceProxyFactory.registerProxy(new AppProxy(RuntimeEnvironment.getApplication()));
        // Jobs may add from pool threads, so additions go through a synchronized list.
        final List<String> ran = Collections.synchronizedList(new Vector<String>());
        IProcessSelector mainProcess = name -> name.equals("com.taobao.caipiao");
        IProcessSelector otherProcess = name -> name.equals("com.taobao.caipiao:channel");

        InitFlow flow = new InitFlow();
        // Added before the list 1 jobs, yet expected last, so the first argument, not insertion
        // order, decides when a job runs.
        flow.addJob(2, "second", action -> ran.add("second:" + action), mainProcess, true, 0);
        // Sleeps 200 ms so that "second" would be recorded first if list 2 did not wait for this
        // job.
        flow.addJob(1, "slow", action -> {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
            ran.add("slow:" + action);
        }, mainProcess, true, 0);
        // Selects only the ":channel" process, so "elsewhere" must not appear in the run list.
        flow.addJob(1, "elsewhere", action -> ran.add("elsewhere"), otherProcess, true, 0);
        HashMap<String, InitFlow> flows = new HashMap<>();
        flows.put("app_first_init_action", flow);
        InitScheduler.registerFlows(flows);

        assertEquals(InitStatus.UNSTART, InitScheduler.getStatus("app_first_init_action"));
        InitScheduler.executeFlow("app_first_init_action");
        // A second call on the same name; the expected list still has one entry per job, so the
        // flow runs only once.
        InitScheduler.executeFlow("app_first_init_action");

        // Checked right after executeFlow returns, with no waiting, so the whole run, including
        // the 200 ms sleep, has finished by then.
        assertEquals(Arrays.asList("slow:app_first_init_action", "second:app_first_init_action"), ran);
        assertEquals(InitStatus.INITED, InitScheduler.getStatus("app_first_init_action"));
    }
}
