/*
 * Measures and reports, through AppMonitor, how many seconds passed between a creation time and
 * the moment a config took effect. registerMonitors declares two measures under the OrangeConfig
 * module: index_effective_time with no dimensions, and config_effective_time keyed by config_name.
 * Each instance sends at most one sample: commit picks the measure from its index flag, fills in
 * configName as the dimension for the config measure, and logs the result.
 */
package com.taobao.orange.statis;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.taobao.orange.util.OLog;

public class TimeMonitor {

    public String configName = "";
    public long effectiveTime = 0L;

    /**
     * Set before the sample is built, so a commit that throws is never retried; a createTime of
     * zero or less leaves it false, so a later call can still succeed.
     */
    private boolean committed = false;

    public static void registerMonitors() {
        DimensionSet configDimen = DimensionSet.create();
        configDimen.addDimension("config_name");

        MeasureSet indexMeasure = MeasureSet.create();
        indexMeasure.addMeasure(new Measure("effective_time", 0d, 0d, 2.592E06));

        MeasureSet configMeasure = MeasureSet.create();
        configMeasure.addMeasure(new Measure("effective_time", 0d, 0d, 2.592E06));

        AppMonitor.register("OrangeConfig", "index_effective_time", indexMeasure, null, true);
        AppMonitor.register("OrangeConfig", "config_effective_time", configMeasure, configDimen, true);
    }

    public void commit(boolean index, long createTime){
        if(!committed) {
            if(createTime > 0) {
                committed = true;
                try {
                    // Integer division truncates to whole seconds: a createTime 5000 ms before now
                    // gives 5, and 1999 ms gives 1.
                    effectiveTime = (System.currentTimeMillis() - createTime) / 1000;
                    MeasureValueSet value = MeasureValueSet.create();
                    value.setValue("effective_time", effectiveTime);
                    // The index measure was registered without dimensions, so it is committed with
                    // null; otherwise configName, empty unless set, fills the only dimension.
                    if(index) {
                        AppMonitor.Stat.commit("OrangeConfig", "index_effective_time", null, value);
                    } else {
                        DimensionValueSet dimens = DimensionValueSet.create();
                        dimens.setValue("config_name", configName);
                        AppMonitor.Stat.commit("OrangeConfig", "config_effective_time", dimens, value);
                    }
                    OLog.debug("TimeMonitor", "commit", new Object[]{"isIndex", index,
                            "effective_time", effectiveTime, "config_name", configName});
                } catch (Throwable e) {
                    OLog.error("TimeMonitor", "commit", e);
                }
            } else {
                OLog.error("TimeMonitor", "commit fail createTime is 0");
            }
        }
    }
}
