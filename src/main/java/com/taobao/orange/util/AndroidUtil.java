/*
 * Decides whether the current process is the app's main process by comparing the process name in
 * the package's application info with the name found for this pid among the running app processes.
 */
package com.taobao.orange.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

public class AndroidUtil {

    public static boolean isMainProcess(Context context){
        boolean isMain = true;
        try {
            String packageName = context.getPackageName();
            String mainProcessName = context.getPackageManager().getPackageInfo(packageName,0).applicationInfo.processName;
            String currentProcessName = getProcessNameByPid(context,Process.myPid());

            // When either name is unknown the process counts as main, and an exception also leaves
            // the default of true, so doubt always resolves to main.
            if( TextUtils.isEmpty(mainProcessName) ||  TextUtils.isEmpty(currentProcessName) ){
                isMain = true;
            }else {
                isMain = (currentProcessName!=null && currentProcessName.equalsIgnoreCase(mainProcessName));
            }

        }catch (Throwable e){
            OLog.error("AndroidUtil", "isMainProcess", e);
        }
        return isMain;
    }

    /**
     * Returns the name of the first running process whose pid matches, or an empty string when
     * none does; an exception while reading an entry skips that entry.
     */
    public static String getProcessNameByPid(Context context, int pid){

        ActivityManager am =  (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        String processName = "";

        List<RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        Iterator<RunningAppProcessInfo> iterator = processes.iterator();

        while(iterator.hasNext())
        {
            RunningAppProcessInfo info = iterator.next();
            try
            {
                if (!(info.pid == pid))
                    continue;

                processName = info.processName;
                break;
            }catch(Exception e){
            }
        }

        return processName;
    }
}
