/*
 * Forwards failure reports and timing statistics to a pluggable static logger, and registers each
 * of the two statistic groups at most once. Every reporting method does nothing while logger is
 * null; only now works without it.
 */
package com.taobao.android.alivfsdb;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AliDBLogger {

    public static IDBLogger logger;
    /**
     * Set only when a registration actually reaches the logger, so an attempt made while logger is
     * still null leaves the flag false and a later call retries.
     */
    public static boolean aliStatRegistered = false;
    public static boolean cipherStatRegistered = false;

    public static void logCommitFail(String stage,
                                     AliDBError error,
                                     String sql) {
        if (logger != null) {
            logger.commitFail("AliVfsDB",
                    stage,
                    sql,
                    Integer.toString(error.code),
                    error.message);
        }
    }

    /**
     * Called on every AliDB submission, so after the first successful registration it reduces to a
     * flag check.
     */
    public static void registerAliStat() {
        if(logger != null && !aliStatRegistered){
            List<String> measures = new ArrayList<>();
            measures.add("SQLCost");
            List<String> dimensions = new ArrayList<>();
            dimensions.add("Type");
            dimensions.add("Operation");
            logger.register("AliVfsDB","AliVfsDBStat",measures,dimensions);
            aliStatRegistered = true;
        }
    }

    public static void registerCipherStat() {
        if(logger != null && !cipherStatRegistered){
            List<String> measures = new ArrayList<>();
            measures.add("SQLCost");
            List<String> dimensions = new ArrayList<>();
            dimensions.add("Type");
            dimensions.add("Operation");
            logger.register("AliVfsDB","CipherDBStat",measures,dimensions);
            cipherStatRegistered = true;
        }
    }

    public static void commitStat(String type,
                                  Map dimensions,
                                  Map measures) {
        if (logger != null) {
            logger.commit("AliVfsDB",type,dimensions,measures);
        }
    }

    /**
     * Returns epoch milliseconds as a double, so the difference of two calls is an elapsed cost,
     * e.g. 1500.0 - 1480.0 gives 20.0 ms.
     */
    public static double now() {
        return System.currentTimeMillis();
    }
}
