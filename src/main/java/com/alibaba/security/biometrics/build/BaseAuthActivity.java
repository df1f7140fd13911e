/*
 * Base Activity launched by an ActivityProcessor. onCreate reads the broadcast action from the
 * K_PROCESSOR_NAME extra, claims the AuthContext stored under its own class name, and starts a
 * background HandlerThread. sendResponse turns a result code into the callback bundle that
 * ActivityProcessor.CallbackReceiver parses. It also records a tracking event and stamps the
 * shared FaceContext liveness and action results before handing the bundle to sendResultBroadcast,
 * which posts the broadcast onto the background thread. The Activity finishes itself only on a
 * failure code.
 */
package com.alibaba.security.biometrics.build;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.biometrics.util.LogUtil;

/**
 * 基础认证Activity
 */
public class BaseAuthActivity extends Activity implements AuthResponder {

    protected String processorName;
    protected LocalBroadcastManager broadcaster;
    /**
     * Null when no processor stored a context for this class before launch; sendResultBroadcast
     * then sends nothing.
     */
    public AuthContext authContext;
    protected HandlerThread processorThread;
    protected Handler handler;

    protected Bundle getAuthParams() {
        return authContext != null ? authContext.getParams() : null;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void sendResponse(final int code) {

        try {
            Bundle extras = new Bundle();
            if (FaceContext.getInstance().getParamBundle() != null) {
                extras.putAll(FaceContext.getInstance().getParamBundle());
            }
            //成功或者失败
            if (code == 0) {
                extras.putInt("K_CALLBACK_TYPE", 1);
                Bundle bundle = new Bundle();
                bundle.putInt("succ", 1);
                bundle.putInt("reason", code);
                bundle.putInt("retry_tt", FaceContext.getInstance().getFrameIndex());
                // Both branches record the same event with succ set to 1 or 0, the code as reason
                // and the frame index as retry_tt.
                EventTracker.getInstance().trackEvent("10031", bundle);
            } else {
                extras.putInt("K_CALLBACK_TYPE", 2);
                extras.putInt("K_CALLBACK_ERRORCODE", code);

                Bundle bundle = new Bundle();
                bundle.putInt("succ", 0);
                bundle.putInt("reason", code);
                bundle.putInt("retry_tt", FaceContext.getInstance().getFrameIndex());
                EventTracker.getInstance().trackEvent("10031", bundle);

            }
            // One timestamp is shared so the liveness and action results report the same end time.
            long end_time = System.currentTimeMillis();
            if (null != FaceContext.getInstance().getLivenessResult()) {
                FaceContext.getInstance().getLivenessResult().setEt(end_time);      //结束时间
                FaceContext.getInstance().getLivenessResult().setR(code);           //调用结果
                FaceContext.getInstance().getLivenessResult().setRt(FaceContext.getInstance().getFrameIndex()); //重试次数
                if (null != FaceContext.getInstance().getActionResult()) {
                    FaceContext.getInstance().getActionResult().setEt(end_time);   //动作结果结束时间
                    FaceContext.getInstance().getActionResult().setR(code);      //动作结果调用结果

                }
                extras.putSerializable("K_RESULT_DATA", FaceContext.getInstance().getLivenessResult());
                extras.putInt("K_RESULT_RETRYTIMES",FaceContext.getInstance().getFrameIndex());
            } else {
                LogUtil.error("sendResponse FaceContext.i().getLivenessResult() is null");
            }
            // Copied again after the result keys are written, so any same-named key in the
            // parameter bundle overrides the callback type, code and result data set above.
            if (FaceContext.getInstance().getParamBundle() != null) {
                extras.putAll(FaceContext.getInstance().getParamBundle());
            }
            FaceContext.getInstance().getDetectionState().setPhase(7);

            sendResultBroadcast(extras);

        } catch (final Throwable t) {
            // Any failure while building the bundle is tracked and logged, and no broadcast is
            // sent because sendResultBroadcast is the last step of the try.
            EventTracker.getInstance().trackError(t);
            LogUtil.error("sendResponse error" + t.getMessage());
        } finally {
            // On success the Activity stays open; on failure it finishes even when building the
            // response threw.
            if (code != 0) { // 只有失败时才自己销毁
                finish();
            }
        }
    }

    public void sendResultBroadcast(final Bundle bundle) {
        if (authContext != null) {
            // Posted to processorThread, so onCreate must have run first; the broadcast happens
            // after sendResponse returns, possibly after finish has been called.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent intent = new Intent(processorName);
                        if (bundle != null) {
                            intent.putExtra("K_CALLBACK_RESULTDATA", bundle);
                        }
                        if (broadcaster == null) {
                            broadcaster = LocalBroadcastManager.getInstance(getApplicationContext());
                        }
                        // sendBroadcast returns false when no local receiver matches the action;
                        // the intent then goes out as a global broadcast through the caller's
                        // context.
                        if (!broadcaster.sendBroadcast(intent)) {
                            authContext.getContext().sendBroadcast(intent);
                        }
                    } catch (final Throwable t) {
                        EventTracker.getInstance().trackError(t);
                        LogUtil.error("sendResponse:" + t.getMessage());
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        FaceContext.getInstance().setSpeed(display.getWidth());
        FaceContext.getInstance().setThreshold(display.getHeight());
        setVolumeControlStream(AudioManager.STREAM_MUSIC);


        if (getIntent() != null && getIntent().getExtras() != null) {
            processorName = getIntent().getExtras().getString("K_PROCESSOR_NAME");
        }

        // The key is the runtime class name, matching the key ActivityProcessor.handle uses when
        // targetClassName names this subclass; since the entry is removed, a recreated Activity
        // gets null.
        authContext = ActivityProcessor.removeAuthContext(getClass().getName());
        processorThread = new HandlerThread("AuthActivity");
        processorThread.start();
        // This handler runs the posted broadcast work on the background thread's looper.
        handler = new Handler(processorThread.getLooper());
    }


}
