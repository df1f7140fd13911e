/*
 * Holds process-wide monitoring switches, limits, cost thresholds and a report interval as mutable
 * static fields with defaults. It also holds a table of thread-state labels and two callback
 * interfaces: one for hooking constructors or methods, one for receiving before and after
 * notifications around a hooked call. The two nested stat classes declare no members.
 */
package com.taobao.onlinemonitor;

final public class TraceDetail{

	/**
	 * Labels are looked up by array position; most wrap the state name in an HTML font tag so it
	 * renders coloured, while INITIALIZING and STARTING are plain text.
	 */
	static final String[] threadStateNames = {
            "<font color=#709e4e>END</font>",
            "<font color=#f96818>RUNNING</font>",
            "<font color=388bb1>TIMED_WAIT</font>",
            "<font color=388bb1>BLOCKED</font>",
            "<font color=388bb1>WAIT</font>",
            "INITIALIZING",
            "STARTING",
            "<font color=#f96818>NATIVE</font>",
            "<font color=388bb1>VMWAIT</font>",
            "<font color=388bb1>SUSPENDED</font>"
    };
	
	public static boolean debugEnabled = false;
	public static boolean traceEnabled = false;
	public static boolean stackEnabled = false;
	public static boolean dumpEnabled = false;
	
	

	public static int maxTraceCount = 20;
	public static int maxBufferSize = 1024;

	public static short minCostMillis = 50;
	public static short maxCostMillis = 200;
	public static short sampleRate = 20;
	
	public static int reportIntervalSeconds = 30;


	public static int sequence = 0;
	
	public interface OnlineHookMethod {
		public void hookAllConstructors(Class c);

		public void hookMethod(Class clazz, String method, Object... parameters);
	}

	public interface OnlineHookedMethod {
		public void onHookedBefore(Object thiz, String method, Object[] args);

		public void onHookedAfter(Object thiz, String method, Object[] args);
	}

	public static class PerformancePeak {
	}

	public static class SmStat {
	}
}
