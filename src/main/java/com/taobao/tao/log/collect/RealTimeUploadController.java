/*
 * A single shared holder for a real-time upload window set up by a remote command. The setters
 * store the command's params, duration, allowed networks, flush strategy and retry count. start
 * must follow setDuration, because it converts the duration into endTime once. After that, isBusy
 * tells callers whether real-time sending is possible right now.
 */
package com.taobao.tao.log.collect;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.taobao.tao.log.TLogInitializer;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

/**
 * 实时上传的流控：远程命令下发的时长、网络、策略和重试次数
 */
public class RealTimeUploadController {

    private static final RealTimeUploadController instance = new RealTimeUploadController();

    private Map<String, String> params;
    /**
     * 实时上传时长，单位秒
     */
    private long duration;
    private String[] networks;
    private Map<String, Integer> strategy;
    private int retryTimes;
    /**
     * 实时上传的结束时间，未开始为 -1
     */
    private long endTime = -1;

    public static RealTimeUploadController getInstance() {
        return instance;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setNetworks(String[] networks) {
        this.networks = networks;
    }

    public void setStrategy(Map<String, Integer> strategy) {
        this.strategy = strategy;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    public void start() {
        // Converts seconds to milliseconds, so a duration of 600 ends the window ten minutes from
        // now. A duration of 0 ends it at once, yet isUploadEnabled stays true until reset.
        endTime = System.currentTimeMillis() + duration * 1000;
    }

    public void stop() {
        reset();
    }

    public void reset() {
        endTime = -1;
    }

    /**
     * 已开始的实时上传
     */
    public boolean isUploadEnabled() {
        return endTime > 0;
    }

    /**
     * 当前不能实时上传：未开始、已到时，或当前网络不在下发的网络中；这时日志写入文件
     */
    public boolean isBusy() {
        if (!isUploadEnabled() || endTime < System.currentTimeMillis()) {
            return true;
        }
        if (networks != null) {
            Context context = TLogInitializer.getAppContext();
            ConnectivityManager manager = context == null ? null
                    : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            // getTypeName is lower-cased before the lookup, so networks must hold lower-case names
            // such as "wifi". Having no active network counts as busy.
            return info == null || !Arrays.asList(networks).contains(info.getTypeName().toLowerCase(Locale.US));
        }
        return false;
    }

    public String getSessionId() {
        return params == null ? null : params.get("session");
    }

    public int getRetryCount() {
        return retryTimes;
    }

    /**
     * 缓存的日志达到下发的大小、条数或间隔(秒)中任一项时发送，-1 为不限
     */
    public boolean shouldFlush(int bufferLength, int count, long elapsed) {
        if (strategy == null) {
            return false;
        }
        // A limit that is missing, 0 or negative never triggers. For example, logNum 50 flushes at
        // the 50th cached entry, and interval 30 flushes once elapsed reaches 30000 ms, since
        // elapsed is divided by 1000.
        return reached(strategy.get("logSize"), bufferLength) || reached(strategy.get("logNum"), count)
                || reached(strategy.get("interval"), elapsed / 1000);
    }

    private static boolean reached(Integer limit, long value) {
        return limit != null && limit > 0 && value >= limit;
    }
}
