/*
 * Carries one named Measure, made through the of factory, which BWAppMonitor.register adds to its
 * MeasureSet.
 */
package com.cyderia.android.base.core.statistic;

import com.alibaba.mtl.appmonitor.model.Measure;

public class MeasureWrapper {
	
	private Measure measure;
	
	public static MeasureWrapper of(String module) {
		return new MeasureWrapper(module);
	}
	
	private MeasureWrapper(String name) {
		super();
		this.measure = new Measure(name);
	}
	
	public Measure getMeasure() {
		return measure;
	}

}
