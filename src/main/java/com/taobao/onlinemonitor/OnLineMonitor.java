package com.taobao.onlinemonitor;

final public class OnLineMonitor{

	static OnLineMonitor sOnLineMonitor;

	/**
	 * The device's performance report; null until one has been made.
	 */
	public PerformanceInfo performanceInfo;

	/**
	 * Synchronized so two threads cannot create two instances.
	 */
	public static synchronized OnLineMonitor a() {
		if (sOnLineMonitor == null) {
			sOnLineMonitor = new OnLineMonitor();
		}
		return sOnLineMonitor;
	}

	public static class PerformanceInfo {
		public int deviceScore;
	}
}
