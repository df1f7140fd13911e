/*
 * Holds static probes for native code selection. One reports whether the device runs an x86 ABI,
 * and the other reports whether /proc/cpuinfo lists NEON or ASIMD support.
 */
package com.alibaba.security.biometrics.build;

import android.os.Build;
import android.util.Log;

import com.alibaba.security.biometrics.util.LogUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CpuAbiUtil {

    /**
     * The primary and secondary ABIs must equal "x86" ignoring case, but the SUPPORTED_ABIS scan
     * accepts any entry containing "x86", so "x86_64" counts there.
     */
    public static boolean isX86Device() {
        if ("x86".equalsIgnoreCase(Build.CPU_ABI)) {
            return true;
        }
        if ("x86".equalsIgnoreCase(Build.CPU_ABI2)) {
            return true;
        }

        Log.d("SystemUtil", "Build.VERSION.SDK_INT=" + Build.VERSION.SDK_INT);

        // Build.SUPPORTED_ABIS exists only from API level 21, so older devices rely on the two
        // single-ABI fields alone.
        if (Build.VERSION.SDK_INT >= 21) {
            String[] supportAbis = Build.SUPPORTED_ABIS;
            if (supportAbis != null) {
                for (String abi : supportAbis) {
                    Log.d("SystemUtil", abi);
                    if (abi != null && abi.toLowerCase().contains("x86")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Scans each line of /proc/cpuinfo that starts with "features" and splits it on single spaces.
     * A token containing "neon", or exactly "asimd", gives true; for example, "Features : fp asimd
     * evtstrm" matches on "asimd".
     */
    public static boolean supportsNeon() {
        InputStream is = null;
        try {
            is = new FileInputStream("/proc/cpuinfo");
            InputStreamReader ir = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(ir);
            try {
                String line;
                while ((line = br.readLine()) != null) {
                    if (line.trim().toLowerCase().startsWith("features")) {
                        String[] pairs = line.trim().toLowerCase().split(" ");
                        for (String pair : pairs) {
                            if (pair.contains("neon") || "asimd".equals(pair)) {
                                LogUtil.debug("supportNEON() = true");
                                return true;
                            }
                        }
                    }
                }
            } finally {
                // Closes the reader chain whether the scan returned early or ran to the end of the
                // file.
                br.close();
                ir.close();
                is.close();
            }
        } catch (Exception e) {
            // Any failure, including an unreadable /proc/cpuinfo, falls through to the false
            // result.
            e.printStackTrace();
        }
        LogUtil.debug("supportNEON() = false");
        return false;
    }
}
