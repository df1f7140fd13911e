/*
 * Thin guard layer over the AppMonitor library. init turns on library logging and a fixed sampling
 * setting in non-release builds, once the required permissions are held. The alarm and stat
 * methods forward to the library only when module and monitor point are non-empty, and otherwise
 * drop the call silently. Registration gathers the measures from MeasureWrapper objects into a
 * MeasureSet and, when a dimension list is given, the dimensions from DimensionWrapper objects
 * into a DimensionSet, then picks the matching register overload.
 */
package com.cyderia.android.base.core.statistic;

import android.text.TextUtils;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.cyderia.android.base.core.envconfig.EnvConfig;
import com.cyderia.android.base.permission.EasyPermissions;

import java.util.ArrayList;
import java.util.List;

public class BWAppMonitor {

	/**
	 * Set only by init and never cleared here, so once it is true later init calls do nothing.
	 */
	public static boolean initialized;

	/**
	 * Runs at most once per process. The flag is set only when the permission check passes, so a failed
	 * check lets a later call try again.
	 */
	public static void init() {
		if(EasyPermissions.hasRequiredPermissions() && !initialized) {
			initialized = true;
			AppMonitor.enableLog(!EnvConfig.isRelease());
			if(!EnvConfig.isRelease()) {
				AppMonitor.setSampling(10000);
			}
		}
	}

	public static void commitAlarmSuccess(String module, String monitorPoint) {
		if(TextUtils.isEmpty(module) || TextUtils.isEmpty(monitorPoint)) return;
		AppMonitor.Alarm.commitSuccess(module, monitorPoint);
	}

	/**
	 * Only module and monitor point are checked; key goes to the library as given, even if null or
	 * empty.
	 */
	public static void beginStat(String module, String monitorPoint, String key) {
		if(TextUtils.isEmpty(module) || TextUtils.isEmpty(monitorPoint)) return;
		AppMonitor.Stat.begin(module, monitorPoint, key);
	}

	public static void endStat(String module, String monitorPoint, String key) {
		if(TextUtils.isEmpty(module) || TextUtils.isEmpty(monitorPoint)) return;
		AppMonitor.Stat.end(module, monitorPoint, key);
	}

	public static void registerWithMeasures(String module, String monitorPoint, MeasureWrapper... measureWrappers) {
		// A null array returns, but an empty one still registers with an empty measure set and no
		// dimensions.
		if(null == measureWrappers) return;
		List<MeasureWrapper> measureWrapperList = new ArrayList<MeasureWrapper>();
		for(MeasureWrapper measureWrapper : measureWrappers) {
			measureWrapperList.add(measureWrapper);
		}
		register(module, monitorPoint, measureWrapperList, null);
	}

	public static void register(String module, String monitorPoint, List<MeasureWrapper> measureWrapperList, List<DimensionWrapper> dimensionWrapperList) {
		if(TextUtils.isEmpty(module) || TextUtils.isEmpty(monitorPoint) || null == measureWrapperList) return;
		MeasureSet measureSet = MeasureSet.create();
		for(MeasureWrapper wrapper : measureWrapperList) {
			measureSet.addMeasure(wrapper.getMeasure());
		}
		DimensionSet dimensionSet = null;
		// An empty but non-null list still yields an empty DimensionSet and selects the
		// four-argument register; null selects the three-argument one.
		if(dimensionWrapperList != null) {
			dimensionSet = DimensionSet.create();
			for(DimensionWrapper wrapper : dimensionWrapperList) {
				dimensionSet.addDimension(wrapper.getDimension());
			}
		}
		if(dimensionSet == null) {
			AppMonitor.register(module, monitorPoint, measureSet);
		} else {
			AppMonitor.register(module, monitorPoint, measureSet, dimensionSet);
		}
	}

}
