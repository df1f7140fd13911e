/*
 * Registers a single FPS monitor point with AppMonitor when the class loads, then forwards stat
 * commits to AppMonitor under the same module name. Because the registration runs in the static
 * initializer, it has always happened before any commitStat call can execute.
 */
package com.taobao.gcanvas.util;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public class GMonitor {

    /**
     * Shared by registration and commits so both refer to one module.
     */
    private static String mModule = "GCanvas";

    public static String MONITOR_POINT_FPS = "GCanvasFps";
    public static String MEASURE_FPS = "fps";
    public static String DIMENSION_TYPE = "type";
    public static String DIMENSION_PLUGIN = "plugin";


    static {
        // Declares the fps measure and the type and plugin dimensions that committed value sets
        // are expected to carry.
        MeasureSet measureSet = MeasureSet.create();
        measureSet.addMeasure(MEASURE_FPS);

        DimensionSet dimensionSet = DimensionSet.create();
        dimensionSet.addDimension(DIMENSION_TYPE);
        dimensionSet.addDimension(DIMENSION_PLUGIN);

        AppMonitor.register(mModule, MONITOR_POINT_FPS, measureSet, dimensionSet);
    }

    /**
     * The monitor name is passed through unchecked; this class registers only GCanvasFps.
     */
    public static void commitStat(String monitor, DimensionValueSet dimensionValues, MeasureValueSet measureValues) {

        AppMonitor.Stat.commit(mModule, monitor, dimensionValues, measureValues);
    }
}
