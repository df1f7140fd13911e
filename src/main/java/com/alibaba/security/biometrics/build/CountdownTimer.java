/*
 * Counts down once per second from a fixed start on a java.util.Timer thread, reporting each value
 * to an optional TickListener. start() reports the starting count at once, then each timer run
 * decrements and reports. Once the count reaches zero the timer cancels itself, so the last report
 * is 0.
 */
package com.alibaba.security.biometrics.build;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownTimer {

    private int initialCount = 30;
    int currentCount = 30;
    Timer timer = null;
    int delay = 1000;
    int period = 1000;
    TickListener listener;

    public interface TickListener {

        void onTick(int count);
    }

    public CountdownTimer(int count) {
        this.initialCount = count;
        this.currentCount = count;
    }

    public void setListener(TickListener listener) {
        this.listener = listener;
    }

    public boolean isFinished() {
        return (this.currentCount == 0);
    }

    public void resetCount() {
        this.currentCount = this.initialCount;
    }

    /**
     * The count is reset before the first report, so a restart always begins from the initial
     * count, and stop() cancels any earlier timer so only one timer decrements the counter.
     */
    public void start() {
        this.currentCount = this.initialCount;
        if (listener != null) {
            listener.onTick(this.currentCount);
        }
        stop();
        this.timer = new Timer();
        this.timer.schedule(new TimerTask() {
            public void run() {
                // Runs on the timer thread, so the listener is called off the caller's thread;
                // values below one are clamped to zero, e.g. start(3) reports 3, 2, 1, 0.
                currentCount--;
                if (currentCount <= 0) {
                    currentCount = 0;
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                }
                if (listener != null) {
                    listener.onTick(currentCount);
                }
            }
        }, this.delay, this.period);
    }

    public void stop() {
        this.currentCount = this.initialCount;
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }
}
