/*
 * Carries one Dimension that BWAppMonitor.register adds to its DimensionSet.
 */
package com.cyderia.android.base.core.statistic;

import com.alibaba.mtl.appmonitor.model.Dimension;

public class DimensionWrapper {
	
	private Dimension dimension;

	public Dimension getDimension() {
		return dimension;
	}

}
