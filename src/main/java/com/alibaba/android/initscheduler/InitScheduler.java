/*
 * Static registry that maps a flow name to its InitFlow. The name is also the action passed to
 * that flow, so status and execution are keyed by the same string.
 */
package com.alibaba.android.initscheduler;

import java.util.HashMap;
import java.util.Map;

public class InitScheduler {
    private static HashMap<String, InitFlow> flows = new HashMap<String, InitFlow>();

    /**
     * register initFlows
     */
    public static void registerFlows(Map<String, InitFlow> initFlows) {
        if (initFlows != null) {
            flows.putAll(initFlows);
        }
    }

    /**
     * get the status of initFlow
     */
    public static InitStatus getStatus(String initFlow) {
        InitFlow flow = flows.get(initFlow);
        // Unregistered names report NONE rather than UNSTART.
        return flow != null ? flow.getStatus(initFlow) : InitStatus.NONE;
    }

    /**
     * execute the initFlow
     */
    public static void executeFlow(String initFlow) {
        // Null or unknown names are ignored without any log or error.
        if (initFlow != null) {
            InitFlow flow = flows.get(initFlow);
            if (flow != null) {
                flow.execute(initFlow);
            }
        }
    }
}
