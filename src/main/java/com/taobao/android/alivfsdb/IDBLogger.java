/*
 * Reporting hooks for the database: failures by module, stage and SQL, plus registered points
 * committed with dimension and measure maps.
 */
package com.taobao.android.alivfsdb;

import java.util.List;
import java.util.Map;

//打点接口，由使用方实现后设置到 AliDBLogger.logger
public interface IDBLogger {
    void commitFail(String module, String stage, String sql, String code, String message);

    void register(String module, String point, List<String> measures, List<String> dimensions);

    void commit(String module, String point, Map dimensions, Map measures);
}
