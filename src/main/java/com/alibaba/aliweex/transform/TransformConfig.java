/*
 * Decides whether 3D page transforms should be turned off on this device, reading its settings
 * from the AliWeex config adapter under one fixed group. blockTransform3D first checks the
 * lowercased device model against a configured list of regex patterns, then compares the device
 * score from OnLineMonitor and the heap usage ratio against configured limits, each with a string
 * default.
 */
package com.alibaba.aliweex.transform;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.aliweex.AliWeex;
import com.alibaba.aliweex.IConfigAdapter;
import com.taobao.onlinemonitor.OnLineMonitor;
import com.taobao.weex.utils.WXUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

public class TransformConfig {

    private static final String ORANGE_GROUP = "pagetransform";

    /**
     * Get config from identifiable configAdapter
     */
    public static String getConfig(String key, String default_value) {
        IConfigAdapter adapter = AliWeex.getInstance().getConfigAdapter();
        if(adapter!=null){
            return adapter.getConfig(ORANGE_GROUP, key, default_value);
        }
        // With no adapter this returns the given default.
        return default_value;
    }

    /**
     *
     * Get the transition device black list from config
     */
    private static DeviceList transitionBlackList() {
        String s = getConfig("transitionDevices", "");
        return new DeviceList(s);
    }

    public static boolean blockTransform3D() {
        // A listed model blocks at once; the score and memory checks run only for models not on
        // the list.
        int blackList = isTransitionBlackList()?1:0;/*black list*/
        int blocked = 0;
        if(blackList==0) {/*not in black list*/
            // With the default "0.7", the transform is blocked once used heap passes 70% of the
            // maximum heap.
            float memoryThreshold = WXUtils.getFloat(getTransitionMemoryThreshold("0.7"));
            float minDeviceScore = WXUtils.getFloat(getTransitionMinDeviceScore("70"));
            OnLineMonitor monitor = OnLineMonitor.a();
            OnLineMonitor.PerformanceInfo pi = monitor.performanceInfo;
            if (pi != null) {
                if (pi.deviceScore < minDeviceScore || isOverThreshold(memoryThreshold)) {
                    blocked = 1;
                }
            } else {
                // Missing performance info counts as a weak device, so the transform is blocked.
                blocked = 1;
            }
        }else{
            blocked = 1;
        }
        // Every branch that sets blackList to 1 also sets blocked, so the result equals blocked !=
        // 0.
        return blackList!=0||blocked!=0;
    }

    /**
     * Is the device model in the configured transition black list?
     */
    private static boolean isTransitionBlackList(){
        String model = android.os.Build.MODEL.toLowerCase();
        return transitionBlackList().isInBlackList(model);
    }


    private static String getTransitionMemoryThreshold(String default_value) {

        return getConfig("memoryThreshold", default_value);
    }

    private static String getTransitionMinDeviceScore(String default_value) {

        return getConfig("deviceScore", default_value);
    }

    private static boolean isOverThreshold(float threshold){
        // Usage is measured against maxMemory, not totalMemory: total 200MB, free 50MB and max
        // 256MB give 150/256 ≈ 0.59, under the 0.7 default.
        float max=(float)Runtime.getRuntime().maxMemory();
        long free=Runtime.getRuntime().freeMemory();
        long total= Runtime.getRuntime().totalMemory();
        float used= (float)(total-free);
        if(used/max>threshold){
            return  true;
        }
        return false;
    }

    private static class DeviceList {
        public static final String TAG = "TBCatchDeviceList";
        private ArrayList<String> blackList = new ArrayList<String>();

        public DeviceList( String sDeviceList ) {
            if( !TextUtils.isEmpty(sDeviceList) ) {
                // Splitting on ";" can leave empty entries, which isInBlackList skips.
                blackList.addAll(Arrays.asList(sDeviceList.split(";")));
            }
        }

        public boolean isInBlackList(String deviceInfo) {
            if(TextUtils.isEmpty(deviceInfo))
                return false;
            try {
                String deviceInfoLower = deviceInfo.toLowerCase();
                String deviceInfoUpper = deviceInfo.toUpperCase();
                int len = blackList.size();
                for( int i = 0 ; i < len ; ++i ) {
                    String device = blackList.get(i);
                    if( TextUtils.isEmpty(device) ) {
                        continue;
                    }
                    // Pattern.matches needs the whole string to match, so "sm-g.*" matches
                    // "sm-g9300" but "sm-g" does not.
                    if (Pattern.matches(device, deviceInfo) || Pattern.matches(device, deviceInfoUpper) || Pattern.matches(device, deviceInfoLower))
                        return true;
                }
            } catch (Exception e) {
                // A malformed pattern throws here, which ends the scan and treats the device as
                // unlisted even if later entries would match.
                e.printStackTrace();
            }

            return false;
        }

    }
}
