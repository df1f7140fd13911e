/*
 * Flags device movement from three-axis sensor events. At most every 70 ms it compares the new
 * reading with the last sampled one, scales the change by the elapsed time, and marks moving when
 * the result reaches the threshold. Each sample updates isMoving and notifies an optional
 * MotionListener.
 */
package com.alibaba.security.biometrics.build;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class ShakeDetector implements SensorEventListener {
    private MotionListener listener;
    private long lastTime;
    private float lastX;
    private float lastY;
    private float lastZ;
    private int threshold = 1000;
    private boolean moving;
    private Context context;

    public ShakeDetector(Context ctx) {
        this.context = ctx;
    }

    public boolean isMoving() {
        return this.moving;
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        long interval = currentTime - this.lastTime;
        // sample at most every 70 ms
        if (interval >= 70L) {
            this.lastTime = currentTime;
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            x = x - this.lastX;
            y = y - this.lastY;
            z -= this.lastZ;
            this.lastX = event.values[0];
            this.lastY = event.values[1];
            this.lastZ = event.values[2];
            // E.g. a change of 0.7 over 70 ms gives 0.7 / 70 * 10000 = 100, under the 1000
            // threshold, while a change of 7 gives 1000 and counts as moving. On the first event
            // lastTime is 0, so the interval is huge and the speed is near zero.
            double speed = Math.sqrt((x * x + y * y + z * z)) / interval * 10000.0D;
            this.moving = false;
            if (speed >= this.threshold) {
                this.moving = true;
            }
            if (this.listener != null) {
                this.listener.onMotionChanged(this.moving);
            }
        }
    }

    public interface MotionListener {
        void onMotionChanged(boolean moving);
    }
}
