/*
 * Keeps a bounded, ordered history of up to 20 activity names, oldest first. The history can be
 * joined with "+" or queried for its newest entry. One lazily created instance is shared across
 * callers.
 */
package com.alibaba.motu.watch.activityCallback;

import java.util.ArrayList;
import java.util.List;

public class ActivityNameManager {
    private static ActivityNameManager instance = null;

    private List<String> activityNames = new ArrayList<String>();
    private int maxSize = 20;

    private synchronized static ActivityNameManager createInstance(){
        if(instance == null) {
            instance = new ActivityNameManager();
        }

        return instance;
    }

    public static ActivityNameManager getInstance(){
        // The unsynchronized check skips locking once the instance exists; createInstance repeats
        // the check under its lock.
        if(instance == null){
            createInstance();
        }

        return instance;
    }

    public void addActivity(String activityName){

        if(activityName == null){
            return;
        }

        try {
            if(activityNames.size() < maxSize) {
                activityNames.add(activityName);
            }
            else{
                // At capacity the oldest name is dropped first. With 20 names held, adding a 21st
                // removes index 0, leaving 19, and then appends the new one.
                activityNames.remove(0);
                if(activityNames.size() < maxSize) {
                    activityNames.add(activityName);
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public String joinActivities(){
        StringBuilder sb = new StringBuilder();
        try {
            for (int i = 0; i < activityNames.size(); i++) {
                sb.append(activityNames.get(i));
                // The separator goes only between names, so {"Main","Detail"} gives "Main+Detail"
                // and an empty history gives "".
                if (i < activityNames.size() - 1) {
                    sb.append("+");
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return sb.toString();
    }

    /**
     * The name added last, or "-" when none has been added.
     */
    public String getLastActivity() {
        try {
            if (!activityNames.isEmpty()) {
                return activityNames.get(activityNames.size() - 1);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return "-";
    }
}
