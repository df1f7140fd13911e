/*
 * Runs verification steps on a background thread, starting a new liveness component for each step
 * whose type is "BIOMETRIC_CHECK" and skipping all other steps. Each step is serialized with
 * fastjson and reparsed into an org.json object, then passed on with the global params and
 * callback.
 */
package com.alibaba.security.rp.scanface.service;

import android.content.Context;

import com.alibaba.security.rp.scanface.RpCallback;
import com.alibaba.security.rp.scanface.beans.GlobalParams;
import com.alibaba.security.rp.scanface.beans.StepItem;
import com.alibaba.security.rp.scanface.beans.StepType;

import java.util.List;

import org.json.JSONObject;

public class StepDirector {

    public static void start2(final Context context, final GlobalParams globalParams, final List<StepItem> stepList, final RpCallback callback) {
        // A null list starts no thread and never invokes the callback.
        if (stepList != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (final StepItem stepItem : stepList) {
                        StepType stepType = stepItem.stepType;
                        if (stepType != null && "BIOMETRIC_CHECK".equals(stepType.type)) {
                            LivenessComponent livenessComponent = new LivenessComponent();
                            try {
                                livenessComponent.start(context,
                                        new JSONObject(com.alibaba.fastjson.JSONObject.toJSONString(stepItem)),
                                        globalParams,
                                        callback);
                            } catch (Exception e) {
                                // Any failure, in serialization or in start, reports an error with
                                // a null argument, and the loop goes on to the next step.
                                callback.onError(null);
                            }
                        }
                    }
                }
            }).start();
        }
    }
}
