// Stand-in for the AppMonitor SDK: registrations, alarms, counters and stats kept in memory and logged.
package com.alibaba.mtl.appmonitor;

import android.util.Log;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.HashMap;
import java.util.Map;

public class AppMonitor {
    private static final String TAG = "AppMonitor";
    private static volatile boolean logEnabled;
    private static volatile int sampling = 10000;
    private static final Map<String, MeasureSet> registered = new HashMap<>();

    public static void enableLog(boolean enabled) {
        logEnabled = enabled;
    }

    /**
     * In this stub the rate only shows up in log lines and no commit is dropped, unlike the SDK,
     * which samples commits by it.
     */
    public static void setSampling(int value) {
        sampling = value;
    }

    public static void register(String module, String point, MeasureSet measures) {
        register(module, point, measures, null, false);
    }

    public static void register(String module, String point, MeasureSet measures, DimensionSet dimensions) {
        register(module, point, measures, dimensions, false);
    }

    /**
     * This stub keeps only the measures, under module/point; it drops isCommitDetail and the
     * dimensions, and never checks later commits against what was registered.
     */
    public static void register(String module, String point, MeasureSet measures, DimensionSet dimensions,
                                boolean isCommitDetail) {
        synchronized (registered) {
            registered.put(module + "/" + point, measures);
        }
        record("register " + module + "/" + point + " " + measures + " " + dimensions);
    }

    /**
     * In this stub every commit ends here as a logcat line, written only after enableLog(true),
     * whereas the SDK sends its data on for upload.
     */
    static void record(String line) {
        if (logEnabled) {
            Log.d(TAG, line + " (sampling " + sampling + ")");
        }
    }

    public static class Alarm {
        public static void commitSuccess(String module, String point) {
            record("alarm success " + module + "/" + point);
        }

        public static void commitSuccess(String module, String point, String arg) {
            record("alarm success " + module + "/" + point + " " + arg);
        }

        public static void commitFail(String module, String point, String arg, String errorCode, String errorMsg) {
            record("alarm fail " + module + "/" + point + " " + arg + " " + errorCode + " " + errorMsg);
        }
    }

    public static class Counter {
        public static void commit(String module, String point, String arg, double value) {
            record("counter " + module + "/" + point + " " + arg + " " + value);
        }
    }

    public static class Stat {
        private static final Map<String, Long> begun = new HashMap<>();

        public static void begin(String module, String point, String measureName) {
            synchronized (begun) {
                begun.put(module + "/" + point + "/" + measureName, System.currentTimeMillis());
            }
        }

        /** Commits the time since begin with the same names; without a begin, nothing. */
        public static void end(String module, String point, String measureName) {
            Long start;
            synchronized (begun) {
                start = begun.remove(module + "/" + point + "/" + measureName);
            }
            if (start != null) {
                record("stat " + module + "/" + point + " " + measureName + "=" + (System.currentTimeMillis() - start));
            }
        }

        public static void commit(String module, String point, DimensionValueSet dimensions, MeasureValueSet values) {
            record("stat " + module + "/" + point + " " + dimensions + " " + values);
        }
    }
}
