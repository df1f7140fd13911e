/*
 * Runs one face-liveness session. Camera preview frames go to a LivenessDetector, and its
 * callbacks move a shared phase, held in the FaceContext singleton, from adjusting to a run of
 * prompted actions, then optionally to face recognition, and finally to finished. The images the
 * detector picks are DES-encrypted with a per-session key and written under the app files
 * directory, and their paths, digests and quality metrics are recorded in the session's
 * LivenessResult. The expected order is: construct, setListener and setAudioPlayer, initDetector,
 * startFaceDetect, then preview frames; restartFaceDetect, stopDetect and release end or repeat
 * the session. Error codes are split into fatal ones, which stop detection and reach onError, and
 * recoverable ones, which reach onWarning; timers and replies go through a main-thread Handler,
 * and asynchronous recognition runs on a dedicated worker thread.
 */
package com.alibaba.security.biometrics.build;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.hardware.SensorEvent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.widget.Toast;

import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.biometrics.auth.params.FaceParamsHelper;
import com.alibaba.security.biometrics.face.auth.FaceImageUtil;
import com.alibaba.security.biometrics.face.auth.Setting;
import com.alibaba.security.biometrics.face.auth.camera.CameraMgr;
import com.alibaba.security.biometrics.face.auth.result.ActionResult;
import com.alibaba.security.biometrics.face.auth.result.ImageResult;
import com.alibaba.security.biometrics.face.auth.result.LivenessResult;
import com.alibaba.security.biometrics.face.auth.result.Mine;
import com.alibaba.security.biometrics.face.auth.util.DESCoder;
import com.alibaba.security.biometrics.face.auth.util.DisplayUtil;
import com.alibaba.security.biometrics.face.auth.util.FileUtil;
import com.alibaba.security.biometrics.face.auth.widget.CameraSurfaceView;
import com.alibaba.security.biometrics.facelivenesssdk.R;
import com.alibaba.security.biometrics.facerecognition.FaceRecognitionResult;
import com.alibaba.security.biometrics.facerecognition.FaceRecognizerFactory;
import com.alibaba.security.biometrics.facerecognition.IFaceRecognizer;
import com.alibaba.security.biometrics.liveness.face.FaceFrame;
import com.alibaba.security.biometrics.liveness.face.LivenessDetector;
import com.alibaba.security.biometrics.liveness.face.LivenessDetector.DetectType;
import com.alibaba.security.biometrics.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

/**
 * Phases used below: 0 init, 1 adjust begin, 2 adjust end, 3 action begin, 4 action end,
 * 5 recognizing, 7 finished.
 */
public class FaceLivenessController implements CountdownTimer.TickListener,
    CameraSurfaceView.PreviewCallback, LivenessDetector.DetectListener {

  /**
   * Action and quality frames read by saveBestFrameImage and saveDebugImages; clearFrames empties
   * both at the start of each action run and on release.
   */
  protected Vector<FaceFrame> actionFrames = new Vector<FaceFrame>();
  protected Vector<FaceFrame> qualityFrames = new Vector<FaceFrame>();
  /**
   * Per-action failure counter, reset to 0 each time doActionStart begins an action.
   */
  protected int failCount = 0;
  /**
   * Receives prompt resource ids from playAudio; it stays null until setAudioPlayer is called, and
   * every use checks for null.
   */
  protected CameraController audioPlayer;
  protected Context context;
  protected AuthContext authContext;
  protected FaceParamsHelper paramsHelper;
  /**
   * Cached preview size, read from the camera on the first accepted frame and cleared by
   * startFaceDetect so a new session picks up a changed size.
   */
  protected Camera.Size previewSize;
  protected ShakeDetector sensorHelper;
  protected LivenessDetector detector;
  protected DetectStrategy detectorHelper;
  protected CountdownTimer timeoutChecker;
  protected LivenessListener livenessListener;
  protected AuthResponder errorCallback;
  /**
   * Handler on the main looper, used for the audio replay loop, for deferring action starts and
   * for the final success reply.
   */
  protected Handler mainHandler;
  /**
   * Background thread started in the constructor; workHandler posts face-recognition work to it so
   * the frame callback does not wait on the recognizer.
   */
  protected HandlerThread workerThread;
  protected Handler workHandler;
  /**
   * Debug-only text trail of action starts, successes and failures, appended only when
   * Setting.DEBUG is set.
   */
  private StringBuilder logBuilder = new StringBuilder();
  /**
   * Rolling buffer of the last 30 preview frames, filled only in debug mode and written out by
   * saveHistoryImages.
   */
  protected List<YuvImage> yuvHistory = new LinkedList<YuvImage>();
  protected long startTime = 0;
  protected List<Rect> faceRects = new LinkedList<Rect>();

  /**
   * Encrypts and stores the best-quality JPEG bytes as the "best" image. It reuses the session's
   * existing Qi ImageResult so that metrics already filled in by fillImageResult are kept; a null
   * array is only logged.
   */
  private void saveBestImage(LivenessResult livenessResult, byte[] imageData) {
    if (imageData == null) {
      LogUtil.e("Save best quality image  fail" + " imageData=null");
    } else {
      ImageResult imageResult = FaceContext.getInstance().getLivenessResult().getQi();
      if (imageResult == null) {
        imageResult = new ImageResult();
      }
      if (saveImage(imageData, livenessResult.getK(), "best", imageResult)) {
        livenessResult.setQi(imageResult);
      } else {
        LogUtil.e("Save best quality image fail:" + imageResult);
      }
    }
  }

  /**
   * Copies blur, quality and brightness from the frame's detect info into the ImageResult and
   * stamps it with the current time; doDetectSuccess later reports these values.
   */
  private void fillImageResult(FaceFrame bestFrame, ImageResult imageResult) {
    imageResult.setMb(bestFrame.getDetectInfo().getMotionBlur());
    imageResult.setGb(bestFrame.getDetectInfo().getGaussianBlur());// 全局模糊
    imageResult.setQ(bestFrame.getDetectInfo().getQuality());
    imageResult.setB(bestFrame.getDetectInfo().getBrightness());
    imageResult.setT(System.currentTimeMillis());
  }

  /**
   * Debug helper that writes the raw NV21 frame as an unencrypted JPEG at the configured quality
   * (default 75). Any failure is swallowed, so a missing debug file is the only sign of an error.
   */
  private void saveFrameJpeg(FaceFrame bestFrame, File file) {

    byte[] imageData = bestFrame.getImageData();
    int imageWidth = bestFrame.getImageWidth();
    int imageHeight = bestFrame.getImageHeight();
    YuvImage image = new YuvImage(imageData, ImageFormat.NV21, imageWidth, imageHeight, null);

    ByteArrayOutputStream stream = null;

    try {
      stream = new ByteArrayOutputStream();

      int compressRate =
          paramsHelper.getParams().getInt("KEY_COMPRESS_QUALITY", 75);

      image.compressToJpeg(new Rect(0, 0, image.getWidth(), image.getHeight()), compressRate,
          stream);

      byte[] imageByte = stream.toByteArray();
      FileUtil.writeFile(file, imageByte);
    } catch (Exception e) {} finally {
      if (stream != null) {
        try {
          stream.close();
        } catch (IOException e) {}
      }
      stream = null;
    }
  }

  /**
   * Begins one prompted action. It sets phase 3, plays the prompt and starts the 5-second replay
   * loop (except for AIMLESS), opens a fresh ActionResult in the session result, and only then
   * tells the detector which action to look for.
   */
  private void doActionStart(DetectType detectType) {
    LogUtil.i("==doActionStart:" + detectType);
    FaceContext.getInstance().getDetectionState().setPhase(3);
    if (detectType == DetectType.AIMLESS) {

    } else {
      playAudio(detectType);
      startAutoPlayAudio();
    }
    Bundle bundle = new Bundle();
    bundle.putInt("act_type", detectType.getValue());
    // act_idx is reported 1-based: with getCurrentIndex() at 0 the event carries 1.
    bundle.putInt("act_idx",
        FaceContext.getInstance().getDetectionState().getCurrentIndex() + 1);
    EventTracker.getInstance().trackEvent("10006", bundle);
    // The frame count restarts per action, so "frm_c" in the action-end and failure events counts
    // frames since this action began.
    FaceContext.getInstance().setFrameCount(0);
    FaceContext.getInstance().setActionResult(new ActionResult());
    FaceContext.getInstance().getActionResult()
        .setBt(System.currentTimeMillis());
    FaceContext.getInstance().getActionResult().setAt(detectType.getValue());
    FaceContext.getInstance().getLivenessResult()
        .addActionResult(FaceContext.getInstance().getActionResult());
    failCount = 0;

    if (livenessListener != null) {
      livenessListener.onActionStart(detectType, FaceContext.getInstance().getDetectionState()
          .getCurrentIndex(), FaceContext.getInstance().getDetectionState().getDetectTypeCount());
    }

    // reset is false, so the detector keeps its internal state across the type switch.
    changeDetectType(detectType, false);
  }

  /**
   * Depth-first delete: children go first, because a directory can only be removed once it is
   * empty.
   */
  private void deleteRecursively(File file) {
    if (file.exists()) {
      if (file.isFile()) {
        file.delete();
      } else if (file.isDirectory()) {
        File[] files = file.listFiles();
        for (int i = 0; i < files.length; i++) {
          deleteRecursively(files[i]);
        }
        file.delete();
      }
    }
  }

  @SuppressLint("SdCardPath")
  private void saveLogText(String text) {
  }

  private boolean saveImage(byte[] imageData, String key, String imageName,
      ImageResult imageResult) {
    return saveImageFile(imageData, key, imageName, imageResult, ".jpeg");
  }

  /**
   * Encrypts the bytes with the session key and writes them to the files directory under an
   * MD5-hex name, so "best" always maps to the same file within a session and later writes
   * overwrite it. The path is set on imageResult before the write and remains there even when the
   * write fails; the digest D is taken over the plaintext bytes, not the encrypted ones.
   */
  private boolean saveImageFile(byte[] imageData, String key, String imageName,
      ImageResult imageResult, String fileExtend) {
    boolean isSaved = false;
    byte[] imageDataResult = encryptData(key, imageData);
    imageResult.setP(context.getFilesDir().toString() + "/"
        + Md5HexUtil.md5Hex(imageName) + fileExtend);
    if (FileUtil.writeFile(new File(imageResult.getP()), imageDataResult)) {
      imageResult.setD(Md5Base64Util.md5Base64(imageData));
      imageResult.setDt(0);
      isSaved = true;
    }
    return isSaved;
  }

  /**
   * Same as saveBestImage but for the "global" image, stored with a ".png" extension into the Gi
   * slot.
   */
  private void saveGlobalImageBytes(LivenessResult livenessResult, byte[] imageData) {
    if (imageData == null) {
      LogUtil.e("Save global image fail" + " imageData=null");
    } else {
      ImageResult imageResult = FaceContext.getInstance().getLivenessResult().getGi();
      if (imageResult == null) {
        imageResult = new ImageResult();
      }
      if (saveImageFile(imageData, livenessResult.getK(), "global", imageResult, ".png")) {
        livenessResult.setGi(imageResult);
      } else {
        LogUtil.e("Save global image fail:" + imageResult);
      }
    }
  }

  /**
   * Debug helper that writes the frame's own JPEG encoding, produced by getJpegData(200), next to
   * the raw-NV21 version.
   */
  private void saveFrameCompressed(FaceFrame bestFrame, File file) {
    byte[] imageData = bestFrame.getJpegData(200);
    FileUtil.writeFile(file, imageData);
  }

  /**
   * Skips AIMLESS, skips while the player reports isActive() so prompts do not overlap, and skips
   * types that getAudioResId maps to 0. Otherwise it passes the raw resource id to the player and
   * tracks event 10008.
   */
  private void playAudio(DetectType detectType) {
    LogUtil.i("=playAudio");
    if (detectType == DetectType.AIMLESS) {
      return;
    }

    if (audioPlayer != null && audioPlayer.isActive()) {
      return;
    }
    int rawId = getAudioResId(detectType);
    if (rawId != 0 && audioPlayer != null) {
      audioPlayer.getOrientation(rawId);

      Bundle bundle = new Bundle();
      bundle.putInt("snd_c", detectType.getValue());
      EventTracker.getInstance().trackEvent("10008", bundle);
    }
  }

  /**
   * Maps action types to prompt sounds, folding the STILL variants onto their base action;
   * KEEP_STILL, AIMLESS, DONE and any other type get 0, which makes playAudio silent.
   */
  private int getAudioResId(DetectType detectType) {
    int rawId = 0;
    switch (detectType) {
      case BLINK:
      case BLINK_STILL:
        rawId = ActionRawId.BLINK.getRaw();
        break;
      case MOUTH:
      case MOUTH_STILL:
        rawId = ActionRawId.MOUTH.getRaw();
        break;
      case POS_PITCH:
      case POS_PITCH_DOWN:
      case PITCH_STILL:
        rawId = ActionRawId.POS_PITCH_DOWN.getRaw();
        break;
      case POS_PITCH_UP:
        rawId = ActionRawId.POS_PITCH_UP.getRaw();
        break;
      case POS_YAW:
      case YAW_STILL:
        rawId = ActionRawId.POS_YAW.getRaw();
        break;
      default:
        break;
    }
    return rawId;
  }

  private void notifyError(int errorCode) {
    onDetectError(errorCode, new Bundle());
  }

  /**
   * Same as saveBestImage but for the "local" image, stored with a ".png" extension into the Li
   * slot.
   */
  private void saveLocalImageBytes(LivenessResult livenessResult, byte[] imageData) {
    if (imageData == null) {
      LogUtil.e("Save local image fail" + " imageData=null");
    } else {
      ImageResult imageResult = FaceContext.getInstance().getLivenessResult().getLi();
      if (imageResult == null) {
        imageResult = new ImageResult();
      }
      if (saveImageFile(imageData, livenessResult.getK(), "local", imageResult, ".png")) {
        livenessResult.setLi(imageResult);
      } else {
        LogUtil.e("Save local image fail:" + imageResult);
      }
    }
  }

  /**
   * Per-frame work that depends on the phase, run after the detector has handled the frame. Before
   * adjust ends it may finish adjusting early through recognition; in phase 2 it starts the action
   * run; in phase 5 it waits for a recognition match or for 3 seconds to pass. Every frame is then
   * checked for device shake.
   */
  private void doFrameDetected(final FaceFrame frame) {
    LogUtil.i("doFrameDetected");
    try {

      if (livenessListener != null) {
        livenessListener.onFrameUpdate(frame);
      }

      // before the adjustment has finished
      if (FaceContext.getInstance().getDetectionState().getPhase() < 2) {
        // The synchronous early-recognition path runs only when recognition is on and the separate
        // image-check mode is off; when image check is on, recognition happens in doAdjustEnd or
        // in phase 5 instead.
        if (paramsHelper != null && paramsHelper.getParams().getBoolean("K_FACE_R_ENABLE", false)
            && !paramsHelper.getParams().getBoolean("K_FACE_IMG_CHECK_ENABLE", false)) {

          LogUtil.i("doFaceRecognize before adjustEnd");
          // Frames without a face or at or below Setting.MIN_BRIGHTNESS are not sent to the
          // recognizer, so adjusting continues until a usable frame matches.
          if (frame.hasFace() && frame.getDetectInfo().getBrightness() > Setting.MIN_BRIGHTNESS) {

            boolean re = doFaceRecognize(frame.getImageData(), frame.getImageWidth(),
                frame.getImageHeight(), frame.getImageAngle());
            if (re) {
              FaceContext.getInstance().setFaceFrame(frame);
              fillImageResult(frame, FaceContext.getInstance().getLivenessResult().getQi());
              saveBestFrameImage(FaceContext.getInstance().getLivenessResult());
              doAdjustEnd(frame);
            }
          }
        }
      } else if (FaceContext.getInstance().getDetectionState().getPhase() == 2) {
        // Phase 2 is left on the frame after doAdjustEnd; with KEY_ACTION_COUNT at 0, doAdjustEnd
        // has already finished the session, so no action run starts.
        if (getParamsHelper().getParams().getInt("KEY_ACTION_COUNT", 2) > 0) {
          startActionDetect();
        }
      } else if (FaceContext.getInstance().getDetectionState().getPhase() == 5) {
        // The timestamp is set by startRecognizing; once more than 3000 ms have passed the session
        // completes even without a match, keeping whatever recognize result is stored.
        if (System.currentTimeMillis() - FaceContext.getInstance().getTimestamp() > 3000) {
          doRecognizeEnd(frame);
        } else if (paramsHelper.getParams().getBoolean("K_FACE_IMG_CHECK_ENABLE", false)) {
          LogUtil.i("doFaceRecognize in PHASE_RECOGNIZING");
          if (frame.hasFace()) {
            workHandler.post(new Runnable() {

              @Override
              public void run() {
                try {
                  // The phase is checked again on the worker thread because an earlier queued task
                  // or the 3-second cutoff may already have finished the session.
                  if (FaceContext.getInstance().getDetectionState().getPhase() == 5) {
                    boolean re = doFaceRecognize(frame.getImageData(), frame.getImageWidth(),
                        frame.getImageHeight(), frame.getImageAngle());
                    if (re) {
                      doRecognizeEnd(frame);
                    }
                  }
                } catch (Throwable ex) {

                }
              }
            });
          }
        }
      }
      // Shake is the only frame error checked; its code 1004 is recoverable, so it turns into a
      // warning and never stops detection, and it is suppressed once the phase reaches 7.
      int errorCode = checkFrameError(frame);
      if (errorCode != 0
          && FaceContext.getInstance().getDetectionState().getPhase() < 7) {
        onDetectError(errorCode, new Bundle());
      }
    } catch (Throwable ex) {
      // Any throw during frame handling is reported to the responder as code 200.
      EventTracker.getInstance().trackError(ex);
      reportFailure(200);
    }
  }

  /**
   * Codes that are only warnings. A code that is neither here nor in isFatalError is ignored by
   * onDetectError.
   */
  private boolean isRecoverableError(int errorCode) {
    switch (errorCode) {
      case 1001:
      case 1002:
      case 1004:
      case 1006:
      case 1007:
      case 1008:
      case 1013:
      case 1050:
      case 1053:
      case 1054:
      case 1055:
        return true;
      default:
        return false;
    }
  }

  /**
   * Single dispatch point for codes from the detector, the frame checks and the session logic.
   * Fatal codes stop detection before onError so no more frames are processed; recoverable codes
   * only produce onWarning.
   */
  private void onDetectError(int errorCode, Bundle bundle) {
    LogUtil.i("onDetectError:" + errorCode);
    if (isFatalError(errorCode)) {
      stopDetect();
      if (livenessListener != null) {
        livenessListener.onError(errorCode, bundle);
      } else {
        LogUtil.i("livenessListener != null");
      }
    } else if (isRecoverableError(errorCode)) {
      if (livenessListener != null) {
        livenessListener.onWarning(errorCode);
      } else {
        LogUtil.i("livenessListener != null");
      }
    }
  }

  /**
   * Ends the recognizing phase with success. The phase-5 guard keeps the worker task and the
   * 3-second cutoff from both reporting success.
   */
  private void doRecognizeEnd(FaceFrame frame) {
    LogUtil.i("doRecogizeEnd");
    try {
      if (FaceContext.getInstance().getDetectionState().getPhase() == 5) {
        doDetectSuccess();
      }
    } catch (Throwable ex) {
      EventTracker.getInstance().trackError(ex);
      reportFailure(200);
    }
  }

  /**
   * Codes that end the session through stopDetect and onError, for example 1012 when too many
   * action failures pile up and 1058 or 1059 on timeout.
   */
  private boolean isFatalError(int errorCode) {
    switch (errorCode) {
      case 170:
      case 1005:
      case 1009:
      case 1012:
      case 1014:
      case 1024:
      case 1051:
      case 1058:
      case 1059:
      case 10004:
      case 10007:
      case 10020:
        return true;
      default:
        return false;
    }
  }

  /**
   * Sends a code to the AuthResponder; 0 is sent after success and 200 after an unexpected throw.
   */
  private void reportFailure(int errorCode) {
    if (errorCallback != null) {
      errorCallback.sendResponse(errorCode);
    }
  }

  /**
   * Called after each action ends, once the next type has been advanced. When all actions are done
   * it completes the session, switches to recognition retry, or fails with 1005 if no quality
   * image was stored; otherwise it posts the next action start.
   */
  private void checkDetectDone() {
    final DetectType currentDetectType =
        FaceContext.getInstance().getDetectionState().getCurrentType();
    if (currentDetectType == DetectType.DONE) {
      if (hasQualityFrame()) {
        // Recognition gets a second chance only when it is enabled, retry is allowed and the
        // stored result is exactly 0 (a score at or below the threshold); recognizer failure codes
        // do not trigger a retry.
        if (paramsHelper.getParams().getBoolean("K_FACE_R_ENABLE")
            && paramsHelper.getParams().getBoolean("KEY_FACE_RECOGNIZE_RETRY")
            && FaceContext.getInstance().getLivenessResult().getRecognizeResult() == 0) {
          startRecognizing();
          // Returning here skips the debug dump and the posted runnable; the session goes on in
          // phase 5 inside doFrameDetected.
          return;
        } else {
          doDetectSuccess();
        }
      } else {
        LogUtil.e("!hasQualityFrame()");
        notifyError(1005);
      }

      if (Setting.DEBUG) {
        saveDebugImages();
      }

    }
    LogUtil.d("detectProcess--");

    // Posting with a 0 delay starts the next action on the main looper after the current detector
    // callback returns, instead of switching the detector type from inside its own success
    // callback. The type is captured now, and the isStarted check drops the start if the session
    // was stopped in the meantime.
    mainHandler.postDelayed(new Runnable() {

      @Override
      public void run() {
        if (currentDetectType != DetectType.DONE
            && FaceContext.getInstance().getDetectionState().isStarted()) {
          FaceContext.getInstance().getDetectionState().setPhase(3);
          doActionStart(currentDetectType);
        }
      }
    }, 0);
  }

  /**
   * Enters phase 5 and starts the 3-second window that doFrameDetected measures from this
   * timestamp.
   */
  private void startRecognizing() {
    FaceContext.getInstance().getDetectionState().setPhase(5);
    FaceContext.getInstance().setTimestamp(System.currentTimeMillis());
    if (livenessListener != null) {
      livenessListener.onRecognizeStart();
    }
  }

  /**
   * Session key K: MD5 hex of the current millis concatenated with a random value in [0, 10000),
   * for example "1700000000000" + "5234.17...". It names no file; it is the DES key source for
   * every image of the session.
   */
  private String generateTraceId() {
    return Md5HexUtil.md5Hex("" + System.currentTimeMillis()
        + new SecureRandom().nextDouble() * 10000f);
  }

  /**
   * True once a best-quality image path has been recorded, which saveImageFile does before it
   * writes the file.
   */
  private boolean hasQualityFrame() {

    return FaceContext.getInstance().getLivenessResult() != null
        && FaceContext.getInstance().getLivenessResult().getQi() != null
        && FaceContext.getInstance().getLivenessResult().getQi().getP() != null;
  }

  /**
   * Tracks the session configuration as event 10003: preview size, camera angle, thresholds and up
   * to five planned action types. It also resets the frame count.
   */
  private void reportConfig() {
    Bundle bundle = new Bundle();
    bundle.putInt("cam_w", CameraMgr.getInstance().getPreviewWidth());
    bundle.putInt("cam_h", CameraMgr.getInstance().getPreviewHeight());
    bundle.putInt("cam_a", DisplayUtil.getCameraAngle());

    bundle.putFloat("act_th",
        paramsHelper.getParams().getFloat("KEY_ACTIVE_ACTION_THRESHOLD",
            Setting.ACTIVE_ACTION_THRESHOLD));
    bundle.putFloat("act_wr_th",
        paramsHelper.getParams().getFloat("KEY_NOTACTIVE_ACTION_THRESHOLD",
            Setting.NOT_ACTIVE_ACTION_THRESHOLD));

    // The action list is empty until startActionDetect fills it, so at session start count is
    // usually 0 and act_c falls back to the configured KEY_ACTION_COUNT below.
    int count = FaceContext.getInstance().getDetectionState().getDetectTypeCount();

    bundle.putInt("act_c",
        count);

    if (count > 0) {
      bundle.putInt("act_1", FaceContext.getInstance()
          .getDetectionState().getDetectTypes().get(0).getValue());
    }
    if (count > 1) {
      bundle.putInt("act_2", FaceContext.getInstance()
          .getDetectionState().getDetectTypes().get(1).getValue());
    }
    if (count > 2) {
      bundle.putInt("act_3", FaceContext.getInstance()
          .getDetectionState().getDetectTypes().get(2).getValue());
    }
    if (count > 3) {
      bundle.putInt("act_4", FaceContext.getInstance()
          .getDetectionState().getDetectTypes().get(3).getValue());
    }
    if (count > 4) {
      bundle.putInt("act_5", FaceContext.getInstance()
          .getDetectionState().getDetectTypes().get(4).getValue());
    }
    if (count == 0) {
      bundle.putInt("act_c",
          paramsHelper.getParams().getInt("KEY_ACTION_COUNT", 2));
    }

    bundle.putInt("retry_m",
        paramsHelper.getParams().getInt("K_RT_THRESHOLD",
            Setting.RETRY_THRESHOLD));
    bundle.putInt("fail_m",
        paramsHelper.getParams().getInt("KEY_MINE_THRESHHOLD",
            Setting.MINE_THRESHOLD));
    bundle.putInt("aju_to",
        paramsHelper.getParams().getInt("K_TIMEOUT",
            Setting.TIMEOUT));
    bundle.putInt("act_to",
        paramsHelper.getParams().getInt("K_TIMEOUT",
            Setting.TIMEOUT));

    bundle.putInt("min_face_th",
        100);

    bundle.putFloat("act_th",
        paramsHelper.getParams().getFloat("KEY_ACTIVE_ACTION_THRESHOLD",
            Setting.ACTIVE_ACTION_THRESHOLD));
    bundle.putFloat("act_wr_th",
        paramsHelper.getParams().getFloat("KEY_NOTACTIVE_ACTION_THRESHOLD",
            Setting.NOT_ACTIVE_ACTION_THRESHOLD));

    bundle.putFloat("no_face_th",
        paramsHelper.getParams().getInt("K_NF_T",
            Setting.NO_FACE_THRESHOLD));
    bundle.putFloat("qua_th",
        paramsHelper.getParams().getInt("KEY_MIN_QUALITY",
            25));
    bundle.putFloat("gblur_th",
        paramsHelper.getParams().getFloat("K_GUASSIAN_BLUR",
            0.8f));
    bundle.putFloat("mblur_th",
        paramsHelper.getParams().getFloat("K_MOTION_BLUR",
            1f));

    // The frame index serves as the retry counter here; restartFaceDetect increments it.
    bundle.putInt("retry_tt",
        FaceContext.getInstance().getFrameIndex());

    EventTracker.getInstance().trackEvent("10003", bundle);
    FaceContext.getInstance().setFrameCount(0);
  }

  /**
   * Replays the current action's prompt and re-arms itself, so the prompt repeats every 5 seconds
   * until stopAutoPlayAudio removes it.
   */
  private Runnable autoPlayRunnable = new Runnable() {

    @Override
    public void run() {
      DetectType detectType = FaceContext.getInstance().getDetectionState().getCurrentType();

      playAudio(detectType);

      startAutoPlayAudio();
    }
  };

  private void startAutoPlayAudio() {
    LogUtil.d("AutoPlayAudio:start");
    // Pending callbacks are removed first so only one replay is ever queued, even when actions
    // start back to back.
    mainHandler.removeCallbacks(autoPlayRunnable);
    mainHandler.postDelayed(autoPlayRunnable, 5000);
  }

  private void stopAutoPlayAudio() {
    LogUtil.d("AutoPlayAudio:stop");
    mainHandler.removeCallbacks(autoPlayRunnable);
  }

  /**
   * Entered on the first frame in phase 0. With KEY_STEP_ADJUST off, the keep-still adjust step is
   * skipped and the first action begins at once.
   */
  private void doDetectStart() {
    try {

      LogUtil.i("doDetectStart");

      if (livenessListener != null) {
        livenessListener.onDetectStart();
      }
      if (!getParamsHelper().getParams().getBoolean("KEY_STEP_ADJUST", true)) {
        startActionDetect();
      } else {
        doAdjustStart();
      }
    } catch (Throwable ex) {
      EventTracker.getInstance().trackError(ex);
      reportFailure(200);
    }

  }

  /**
   * Phase 1: the detector is asked for KEEP_STILL until it reports a good frame, which leads to
   * doAdjustEnd.
   */
  private void doAdjustStart() {
    try {
      LogUtil.i("doAdjustStart");
      FaceContext.getInstance().getDetectionState().setPhase(1);
      Bundle bundle = new Bundle();
      // aju_c is the frame index plus 1, so the first attempt reports 1 and each restart adds one.
      bundle.putInt("aju_c",
          FaceContext.getInstance().getFrameIndex() + 1);
      EventTracker.getInstance().trackEvent("10004", bundle);

      changeDetectType(DetectType.KEEP_STILL, false);
      LogUtil.i("FaceContext.i().getFaceState().getCurrentPhase()"
          + FaceContext.getInstance().getDetectionState().getPhase());
      if (livenessListener != null) {
        livenessListener.onAdjustStart();
      }
    } catch (Throwable ex) {
      EventTracker.getInstance().trackError(ex);
      reportFailure(200);
    }
  }

  /**
   * Only device motion counts as a frame error; the frame argument itself is not inspected.
   */
  public int checkFrameError(FaceFrame faceFrame) {
    if (sensorHelper.isMoving()) {
      return 1004;
    }
    return 0;
  }

  /**
   * Falls back to a fresh defaults helper on each call when construction stopped early; this
   * fallback is not stored.
   */
  public FaceParamsHelper getParamsHelper() {
    if (paramsHelper != null) {
      return paramsHelper;
    } else {
      FaceParamsHelper params = new FaceParamsHelper();
      params.initDefaults();
      return params;
    }
  }

  /**
   * Builds the detector, the action-type strategy, the shake detector, the timeout countdown and
   * the worker thread. With a null context or AuthContext it logs and returns with every other
   * field left null, so the object cannot run a session.
   */
  public FaceLivenessController(Context context, AuthContext authContext,
      AuthResponder errorCallback) {
    if (context == null) {
      LogUtil.e("context is null");
      return;
    }
    this.context = context;
    if (authContext == null) {
      LogUtil.e("AuthContext is null");
      return;
    }
    this.authContext = authContext;
    this.errorCallback = errorCallback;
    this.paramsHelper = FaceParamsHelper.create(authContext.getParams());
    // Creation is tried twice; a second null ends construction with a RuntimeException.
    detector = LivenessDetectorFactory.createLivenessDetector(paramsHelper);
    if (detector == null) {
      LogUtil.e("mDetector create failed, creat again");
      detector = LivenessDetectorFactory.createLivenessDetector(paramsHelper);
    }
    if (detector == null) {
      LogUtil.e("mDetector create failed");
      throw new RuntimeException("init Detector failed");
    }
    detector.setDetectListener(this);
    detectorHelper = LivenessDetectorFactory.createDetectStrategy(paramsHelper);
    sensorHelper = new ShakeDetector(context);
    timeoutChecker =
        new CountdownTimer(paramsHelper.getParams()
            .getInt("K_TIMEOUT", Setting.TIMEOUT));
    timeoutChecker.setListener(this);
    mainHandler = new Handler(Looper.getMainLooper());
    // The worker thread must be started before getLooper() is used for workHandler.
    workerThread = new HandlerThread("face_recognize_thread");
    workerThread.start();
    workHandler = new Handler(workerThread.getLooper());
  }

  @Override
  public DetectType onDetectSuccess(FaceFrame bestFrame, DetectType nextDetectType) {
    DetectType result = DetectType.DONE;
    try {
      LogUtil.i("==time onDetectSuccess");
      LogUtil.d("==onDetectSuccess, phase:"
          + FaceContext.getInstance().getDetectionState().getPhase());

      if (Setting.DEBUG) {
        String item = String.format("DetectType [%1$s] suc \r\n",
            FaceContext.getInstance().getDetectionState().getCurrentType().toString());
        logBuilder.append(item);
      }

      if (FaceContext.getInstance().getDetectionState().getPhase() >= 7) {

      } else if (FaceContext.getInstance().getDetectionState().getPhase() < 3) {
        {

          // All three adjust images are stored here; without a quality image the session fails
          // with 1005 and doAdjustEnd is not reached.
          if (!saveQualityImage(detector)) {
            notifyError(1005);
          } else {
            saveGlobalImage(detector);
            saveLocalImage(detector);
            doAdjustEnd(bestFrame);

          }
        }
        result = DetectType.AIMLESS;
      } else if (nextDetectType == DetectType.KEEP_STILL) {
        result = DetectType.AIMLESS;
      } else {
        nextDetectType = doActionEnd(bestFrame);
        LogUtil.d("=onDetectSuccess End");
        if (nextDetectType == DetectType.DONE) {

          // A mirrored bitmap of the final action's best frame is kept in FaceContext for the
          // caller.
          FaceContext.getInstance().setBitmap(
              BitmapUtil.mirror(FaceImageUtil.toBitmap(bestFrame)));

          result = DetectType.DONE;
        } else {
          result = DetectType.AIMLESS;
        }
      }
    } catch (Throwable ex) {
      EventTracker.getInstance().trackError(ex);
      LogUtil.e("onDetectSuccess:" + ex.getMessage());
      result = DetectType.DONE;
    }
    return result;
  }

  @Override
  public void onTick(int second) {
    LogUtil.d("countdown:" + second);
  }

  @Override
  public void onSurfaceChanged(int width, int height) {
    LogUtil.i("surfaceChanged");
    FaceContext.getInstance().setDetecting(true);
  }

  @Override
  public void onDetectFailed(int failType, final Bundle bundle) {
    // Phase 7 itself is not filtered here, so a timeout can still be reported after the session
    // has finished.
    if (FaceContext.getInstance().getDetectionState().getPhase() > 7) {
      LogUtil.d("onDetectFailed after finish");
      return;
    }
    if (LivenessDetector.DetectFailedType.TIMEOUT.getValue() == failType) {
      EventTracker.getInstance().trackEvent("10032", bundle);
      FaceContext.getInstance().getDetectionState().stop();
      stopAutoPlayAudio();
      // Timeouts are split by phase: 1058 while adjusting (phases 0 to 2), 1059 once actions have
      // begun; both are fatal.
      if (FaceContext.getInstance().getDetectionState().getPhase() <= 2) {
        onDetectError(1058, new Bundle());
      } else {
        onDetectError(1059, new Bundle());
      }
    } else if (FaceContext.getInstance().getDetectionState().getPhase() < 3) {
      LogUtil.d("onDetectFailed before action");
      // A failure before the actions clears the stored face frame, so doActionEnd later stores
      // fresh quality images from the detector.
      FaceContext.getInstance().setFaceFrame((FaceFrame) null);
    } else if (FaceContext.getInstance().getDetectionState().getPhase() == 4) {
      LogUtil.d("onDetectFailed between action");
    } else {
      LogUtil.e("===onDetectFailed: DetectFailedType=" + failType
          + "phase=" + FaceContext.getInstance().getDetectionState().getPhase()
          + "everdetect=" + FaceContext.getInstance().isReady()
          + ",mineTimes=" + FaceContext.getInstance().getActionCount());

      if (FaceContext.getInstance().getDetectionState().getPhase() >= 3
          && FaceContext.getInstance().getDetectionState().getPhase() < 7) {

        // handleMine counts the failure; the type it returns (the current one, or DONE at the
        // limit) is set back on the detector without a reset.
        DetectType currentType = handleMine(failType, bundle);
        changeDetectType(currentType, false);

        if (Setting.DEBUG) {
          String item = String.format("DetectType [%1$s] FailedType[%2$s] \r\n",
              FaceContext.getInstance().getDetectionState().getCurrentType().toString(),
              failType);
          logBuilder.append(item);
        }
      }
    }
  }

  @Override
  public void onFrameDetected(long timestamp, FaceFrame detectFrame) {
    if (FaceContext.getInstance().getDetectionState().getPhase() >= 7) {
      return;
    }
    // This counter is zeroed by doActionStart and reportConfig, so it counts frames per action or
    // since the config report.
    FaceContext.getInstance().setFrameCount(FaceContext.getInstance().getFrameCount() + 1);
    if (detectFrame.getFacesDetected() > 0) {
      LogUtil.i("=onFrameDetected: facesDetected=" + detectFrame.getFacesDetected()
          + ",left=" + detectFrame.getFacePos().left
          + ",top=" + detectFrame.getFacePos().top + ",w=" + detectFrame.getFacePos().width()
          + ",h=" + detectFrame.getFacePos().height() + ",q=" + detectFrame.getQuality()
          + ",mBlur=" + detectFrame.getDetectInfo().getMotionBlur() + ",gBlur="
          + detectFrame.getDetectInfo().getGaussianBlur());
    } else {
      LogUtil.e("=onFrameDetected: facesDetected=0");
    }
    if (detectFrame != null && detectFrame.getFacesDetected() > 0
        && !FaceContext.getInstance().isReady()) {
      // Ready becomes true on the first frame with a face and is never cleared here.
      FaceContext.getInstance().setReady(true);
    }
    if (FaceContext.getInstance().getDetectionState().getPhase() == 0) {
      doDetectStart();
    }

    doFrameDetected(detectFrame);

    // The countdown only stops the state machine here; the timeout error itself arrives through
    // onDetectFailed with the TIMEOUT type.
    if (timeoutChecker.isFinished()) {
      LogUtil.d("isTimeOut true");
      FaceContext.getInstance().getDetectionState().stop();
      stopAutoPlayAudio();
    }
  }

  @Override
  public void onErrorOccurred(int errorType) {
    notifyError(errorType);
  }

  @Override
  public void onMessage(int msgcode, final Bundle message) {
    LogUtil.d("FaceLivenessService.onMessage msgCode=" + msgcode + ", message="
        + message);

    onDetectError(msgcode, message);
  }

  @Override
  public void onError(int errorCode, Bundle errorMessage) {
    LogUtil.d("FaceLivenessService.onError errorCode=" + errorCode + ", data="
        + errorMessage);
    onDetectError(errorCode, errorMessage);
  }

  @Override
  public void onDetectReady() {
  }

  @Override
  public void onUserCancel() {
  }

  @Override
  public void onApiNotSupported() {
  }

  /**
   * Shake readings are forwarded only while detection is running, so motion between sessions is
   * not counted.
   */
  public void onSensorEvent(SensorEvent event) {
    if (FaceContext.getInstance().getDetectionState().isStarted()) {
      sensorHelper.onSensorChanged(event);
    }
  }

  public void setAudioPlayer(CameraController player) {
    audioPlayer = player;
  }

  public void setListener(LivenessListener listener) {
    livenessListener = listener;
  }

  /**
   * Stores the best frame as the encrypted best image and the global image, taking FaceContext's
   * face frame or else the first quality frame. If FaceImageUtil throws, the frame is re-encoded
   * from raw NV21; in that case the global image may be left null and is skipped with a log.
   */
  public void saveBestFrameImage(LivenessResult livenessResult) {

    LogUtil.i("saveBestFrameImageToLivenessResult");
    byte[] bestPicture = null;
    byte[] bestPictureCompress = null;

    if ((qualityFrames != null && qualityFrames.size() > 0)
        || FaceContext.getInstance().getFaceFrame() != null) {

      if (FaceContext.getInstance().getFaceFrame() == null) {
        LogUtil.e("FaceContext.i().getBestFrame() == null");
      }
      try {
        FaceFrame faceFrame =
            (FaceContext.getInstance().getFaceFrame() != null ? FaceContext.getInstance()
                .getFaceFrame() : qualityFrames.get(0));
        ByteArrayOutputStream stream = null;

        int compressRate =
            paramsHelper.getParams().getInt("KEY_COMPRESS_QUALITY", 75);
        LogUtil.i("compressRate=" + compressRate);

        try {
          bestPictureCompress =
              FaceImageUtil.toGlobalImageBytes(faceFrame, Bitmap.CompressFormat.JPEG, compressRate);

          bestPicture =
              FaceImageUtil.toImageBytes(faceFrame, Bitmap.CompressFormat.JPEG, compressRate);
        } catch (Exception e) {
          try {
            YuvImage image =
                new YuvImage(faceFrame.getImageData(), ImageFormat.NV21, faceFrame.getImageWidth(),
                    faceFrame.getImageHeight(), null);

            stream = new ByteArrayOutputStream();

            image.compressToJpeg(new Rect(0, 0, image.getWidth(), image.getHeight()), compressRate,
                stream);

            bestPicture = stream.toByteArray();
          } finally {
            if (stream != null) {
              try {
                stream.close();
              } catch (IOException e2) {}
            }
            stream = null;
          }
        }
        saveBestImage(livenessResult, bestPicture);
        if (bestPicture != null && faceFrame.getDetectInfo().getFaceRect() != null) {
          // The face rectangle is stored as {left, top, width, height}; for example Rect(40, 60,
          // 240, 300) becomes {40, 60, 200, 240}.
          livenessResult.getQi().setFr(
              new int[] {faceFrame.getDetectInfo().getFaceRect().left,
                  faceFrame.getDetectInfo().getFaceRect().top,
                  faceFrame.getDetectInfo().getFaceRect().width(),
                  faceFrame.getDetectInfo().getFaceRect().height()});
        }
        saveGlobalImageBytes(livenessResult, bestPictureCompress);
      } catch (Throwable ex) {
        EventTracker.getInstance().trackError(ex);
      }
    }
  }

  /**
   * With reset true the detector drops its state before the new type applies; startFaceDetect is
   * the only caller that passes true.
   */
  public void changeDetectType(DetectType detectType, boolean reset) {
    LogUtil.i("changeDetectType:" + detectType + ",reset=" + reset);
    LogUtil.i("==time changeDetectType:" + detectType);
    if (reset) {
      detector.reset();
    }
    detector.setDetectType(detectType);
  }

  @Override
  public void onPreviewFrame(byte[] yuvImageData, Camera camera) {
    try {
      if (FaceContext.getInstance().getDetectionState().isStarted()
          && System.currentTimeMillis()
              - FaceContext.getInstance().getLivenessResult().getBt() > 200
          && FaceContext.getInstance().getDetectionState().getPhase() < 7) {
        if (previewSize == null) {
          previewSize = camera.getParameters().getPreviewSize();
        }
        LogUtil.i("onPreviewFrame yuv running,w=" + previewSize.width
            + ", h=" + previewSize.height + ",r="
            + FaceContext.getInstance().getDetectionState().getDisplayInfo());
        if (Setting.DEBUG) {
          cacheYuvImage(yuvImageData, previewSize.height, previewSize.width,
              FaceContext.getInstance().getDetectionState().getDisplayInfo());
        }
        // doDetect receives the preview size and display rotation; the detector's results come
        // back through the DetectListener callbacks on this object.
        if (!detector
            .doDetect(yuvImageData, previewSize.width, previewSize.height,
                FaceContext.getInstance().getDetectionState().getDisplayInfo())) {
          LogUtil.e("onPreviewFrame doDetect failed");
        }
      }
    } catch (Throwable ex) {
      EventTracker.getInstance().trackError(ex);
      LogUtil.e("onPreviewFrame failed" + ex.getMessage());
    }
  }

  /**
   * Fetches the detector's quality image (the small variant in K_LESS_IMAGE_MODE) and stores it
   * with the detector's face rectangle. It returns true whenever the detector returned bytes, even
   * if the encrypted file write then failed.
   */
  protected boolean saveQualityImage(LivenessDetector detector) {
    LogUtil.i("saveQualityImage");
    boolean ok = false;
    try {
      FaceContext.getInstance().getLivenessResult().getQi().setT(System.currentTimeMillis());
      byte[] imageData = null;
      if (paramsHelper.getParams().getBoolean("K_LESS_IMAGE_MODE")) {
        imageData = detector.getSmallQualityImage();
      } else {
        imageData = detector.getQualityImage();
      }
      if (imageData != null) {
        saveBestImage(FaceContext.getInstance().getLivenessResult(), imageData);
        if (detector.getFaceRect() != null) {
          FaceContext
              .getInstance()
              .getLivenessResult()
              .getQi()
              .setFr(
                  new int[] {detector.getFaceRect().left, detector.getFaceRect().top,
                      detector.getFaceRect().width(), detector.getFaceRect().height()});
        }
        ok = true;
      }
    } catch (Throwable ex) {
      EventTracker.getInstance().trackError(ex);
      LogUtil.e("saveQualityImage:" + ex.getMessage());
    }
    return ok;
  }

  /**
   * Encrypts and stores the first two detector action frames as JPEG at quality 75, named
   * "action_<index>_<i>". Fewer than two frames throws inside the loop and returns false; a failed
   * single write is only logged and the result is still true.
   */
  protected boolean saveActionImages(LivenessDetector detector, ActionResult actionResult) {
    boolean ok = false;
    try {
      LivenessResult livenessResult = FaceContext.getInstance().getLivenessResult();
      // Cleared first so a repeated call for the same action does not append duplicates.
      actionResult.getIs().clear();
      for (int i = 0; i < 2; i++) {
        ImageResult imageResult = new ImageResult();
        FaceFrame bestFrame = detector.getActionFrames().get(i);
        byte[] imageData =
            YuvConverter.toJpegBytes(bestFrame.getImageData(),
                bestFrame.getImageWidth(), bestFrame.getImageHeight(), 75);
        if (saveImage(imageData, livenessResult.getK(), "action_"
            + FaceContext.getInstance().getCurrentActionIndex() + "_" + i, imageResult)) {
          actionResult.addImageResult(imageResult);
        } else {
          LogUtil.e("Error while saveActionImages :" + actionResult + ", imageIndex=" + i);
        }
      }
      ok = true;
    } catch (Throwable ex) {
      EventTracker.getInstance().trackError(ex);
      LogUtil.e("saveActionImages:" + ex.getMessage());
    }
    return ok;
  }

  /**
   * Compares a frame against the configured template and writes the outcome to the session result:
   * 1 on a score above K_FACE_R_SCORE_T (default 0.54), 0 on a lower or equal score, or the
   * recognizer's nonzero code. Returns true only on the match. For example 0.60 gives 1 and true;
   * exactly 0.54 gives 0 and false.
   */
  public boolean doFaceRecognize(byte[] pictureData, int width, int height, int orientation) {
    LogUtil.i("doFaceRecognize, imageWidth=" + width
        + ", imageHeight" + height + ", angle=" + orientation);
    boolean flag = false;
    LogUtil.i("==time doFaceRecognize");
    if (pictureData != null) {
      try {
        byte[] faceTemplate =
            paramsHelper.getParams()
                .getByteArray("K_FACE_RECOGNIZE_TEMLATE_DATA");
        if (faceTemplate != null) {
          // A recognizer from the factory is stored on the AuthContext, so later calls and
          // sessions reuse it.
          IFaceRecognizer faceRecognizer = authContext.getFaceRecognizer();
          if (faceRecognizer == null) {
            IFaceRecognizer recognizer = FaceRecognizerFactory.getInstance();
            if (recognizer == null) {
              return false;
            } else {
              authContext.setFaceRecognizer(recognizer);
              faceRecognizer = recognizer;
            }
          }

          // Status 10004 means not yet initialized, as the log line says; a failed init stores its
          // return code as the recognize result and gives up for this frame.
          if (faceRecognizer.getStatus() == 10004) {
            LogUtil.i("faceRecognizer.getStatus() == IFaceRecognizer.STATUS_NOT_INITED");
            int ret = faceRecognizer.init(authContext.getContext(), paramsHelper.getParams());
            if (ret != 0) {
              LogUtil.i("faceRecognizer.init fail");
              FaceContext.getInstance().getLivenessResult().setRecognizeResult(ret);
              return false;
            }
          }
          if (faceRecognizer.getStatus() == 0) {
            FaceRecognitionResult faceRecognitionResult =
                faceRecognizer.recognize(pictureData, width, height, orientation,
                    faceTemplate);
            if (faceRecognitionResult.getResult() == 0) {
              FaceContext
                  .getInstance()
                  .getLivenessResult()
                  .setRecognizeResultScore(faceRecognitionResult.getScore());
              if (faceRecognitionResult.getScore() > paramsHelper.getParams()
                  .getFloat("K_FACE_R_SCORE_T", 0.54f)) {
                FaceContext.getInstance().getLivenessResult()
                    .setRecognizeResult(1);
                flag = true;
              } else {
                FaceContext.getInstance().getLivenessResult()
                    .setRecognizeResult(0);
                LogUtil.e("faceRecognitionResult.getScore()="
                    + faceRecognitionResult.getScore());
                flag = false;
              }
            } else {
              LogUtil.e("faceRecognizer.recognize result="
                  + faceRecognitionResult.getResult());
              FaceContext.getInstance().getLivenessResult()
                  .setRecognizeResult(faceRecognitionResult.getResult());
              flag = false;
            }
          } else {
            flag = false;
          }
        } else {
          flag = false;
        }
      } catch (Throwable ex) {
        EventTracker.getInstance().trackError(ex);
      }
    }
    LogUtil.i("==time doFaceRecognize end");
    return flag;
  }

  /**
   * Returns null for null input or when DES encryption throws; FileUtil then receives null data.
   */
  public byte[] encryptData(String key, byte[] data) {
    byte[] encryptData = null;
    if (data == null) {
      return encryptData;
    }
    try {
      encryptData = DESCoder.encrypt(data, DESCoder.toKey(key));
    } catch (Exception ex) {
      LogUtil.e(ex.toString());
    }
    return encryptData;
  }

  public void clearFrames() {
    qualityFrames.clear();
    actionFrames.clear();
  }

  /**
   * Moves from phase 1 to 2 only; the guard turns calls from any other phase, including repeat
   * calls from doFrameDetected and onDetectSuccess, into no-ops. It fixes the face frame and its
   * quality metrics, may run recognition, and with zero configured actions finishes the session at
   * once.
   */
  public void doAdjustEnd(FaceFrame frame) {
    LogUtil.i("doAdjustEnd");
    try {
      if (FaceContext.getInstance().getDetectionState().getPhase() == 1) {
        FaceContext.getInstance().getDetectionState().setPhase(2);
        FaceContext.getInstance().setFaceFrame(frame);
        fillImageResult(frame, FaceContext.getInstance().getLivenessResult().getQi());
        if (livenessListener != null) {
          livenessListener.onAdjustEnd();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("result", 1);
        bundle.putInt("frm_c", FaceContext.getInstance().getFrameCount());
        bundle.putInt("blink_t", FaceContext.getInstance().getDetectedCount());
        EventTracker.getInstance().trackEvent("10005", bundle);
        if (paramsHelper.getParams().getBoolean("K_FACE_R_ENABLE", false)) {
          if (paramsHelper.getParams().getBoolean("K_FACE_IMG_CHECK_ENABLE", false)) {
            if (frame != null && frame.hasFace()) {
              // The frame fields are copied into finals before posting so the worker task reads
              // fixed values.
              final byte[] imageData = frame.getImageData();
              final int width = frame.getImageWidth();
              final int height = frame.getImageHeight();
              final int angle = frame.getImageAngle();
              workHandler.post(new Runnable() {

                @Override
                public void run() {
                  try {
                    doFaceRecognize(imageData, width, height, angle);
                  } catch (Throwable ex) {

                  }
                }
              });
            }
          } else if (FaceContext.getInstance().getLivenessResult().getRecognizeResult() == -1) {
            LogUtil.i("faceParamsHelper.getParams().getBoolean(KeyConstants.KEY_FACE_IMG_CHECK_ENABLE, false)==false && FaceContext.i().getLivenessResult().getRecognizeResult() == LivenessResult.UNDEFINED");
            doFaceRecognize(frame.getImageData(), frame.getImageWidth(), frame.getImageHeight(),
                frame.getImageAngle());
          }
        }
        if (getParamsHelper().getParams().getInt("KEY_ACTION_COUNT", 2) == 0) {
          FaceContext.getInstance().setBitmap(
              BitmapUtil.mirror(FaceImageUtil.toBitmap(frame)));
          doDetectSuccess();
        }
      }
    } catch (Throwable ex) {
      EventTracker.getInstance().trackError(ex);
      reportFailure(200);
    }
  }

  /**
   * Closes the current action: phase 4, end time, tamper flag, listener, event 10009 and action
   * images, then advances to the next type and hands off to checkDetectDone. Called outside phase
   * 3 it returns AIMLESS without changing anything.
   */
  protected LivenessDetector.DetectType doActionEnd(FaceFrame bestFrame) {
    LogUtil.i("doActionEnd");

    DetectType nextDetectType = DetectType.DONE;
    try {
      if (FaceContext.getInstance().getDetectionState().getPhase() != 3) {
        LogUtil
            .e("doActionEnd while state!=FaceContext.PHASE_ACTION_BEGIN, state="
                + FaceContext.getInstance().getDetectionState().getPhase());
        return DetectType.AIMLESS;
      } else {
        FaceContext.getInstance().getDetectionState().setPhase(4);
        FaceContext.getInstance().getActionResult().setEt(System.currentTimeMillis());

        // With the adjust step skipped no face frame exists yet, so the first finished action also
        // supplies the quality, global and local images and the synchronous recognition.
        if (FaceContext.getInstance().getFaceFrame() == null) {
          if (!saveQualityImage(detector)) {
            notifyError(1005);
            return DetectType.AIMLESS;
          } else {
            saveGlobalImage(detector);
            saveLocalImage(detector);
            FaceContext.getInstance().setFaceFrame(bestFrame);
            fillImageResult(bestFrame, FaceContext.getInstance().getLivenessResult().getQi());
            if (paramsHelper.getParams().getBoolean("K_FACE_R_ENABLE", false)) {
              if (bestFrame != null && bestFrame.hasFace()) {
                doFaceRecognize(bestFrame.getImageData(),
                    bestFrame.getImageWidth(), bestFrame.getImageHeight(),
                    bestFrame.getImageAngle());
              } else {
                LogUtil.e("frame != null && frame.hasFace()");
              }
            }
          }
        }
        if (bestFrame != null && bestFrame.getDetectInfo() != null) {
          FaceContext.getInstance()
              .getActionResult()
              .setTd(bestFrame.getDetectInfo().isTd() ? 1 : 0);
        }
        if (livenessListener != null) {
          livenessListener.onActionEnd(FaceContext.getInstance().getDetectionState()
              .getPreviousType(), FaceContext.getInstance().getDetectionState().getCurrentIndex(),
              FaceContext.getInstance().getDetectionState().getDetectTypeCount());
        }
        Bundle bundle = new Bundle();
        bundle.putInt("result", 1);
        bundle.putInt("act_idx", FaceContext.getInstance()
            .getNextActionIndex());
        bundle.putInt("act_type", FaceContext.getInstance()
            .getDetectionState().getCurrentType().getValue());
        bundle.putInt("frm_c",
            FaceContext.getInstance().getFrameCount());
        bundle.putFloat("bri", bestFrame.getDetectInfo().getBrightness());
        bundle.putFloat("gblur", bestFrame.getDetectInfo().getGaussianBlur());
        bundle.putFloat("mblur", bestFrame.getDetectInfo().getMotionBlur());
        bundle.putFloat("qua", bestFrame.getDetectInfo().getQuality());
        EventTracker.getInstance().trackEvent("10009", bundle);

        saveActionImages(detector, FaceContext.getInstance().getActionResult());

        // advanceType moves the shared state to the next action; checkDetectDone relies on this
        // having happened first.
        nextDetectType = FaceContext.getInstance().getDetectionState().advanceType();
        LogUtil.d("Next DetectType=" + nextDetectType);
        if (nextDetectType == DetectType.DONE) {
          stopAutoPlayAudio();
          // When a recognition retry will follow, AIMLESS is returned instead of DONE so
          // onDetectSuccess does not report the run as over while phase 5 is still pending.
          if (paramsHelper.getParams().getBoolean("K_FACE_R_ENABLE")
              && paramsHelper.getParams().getBoolean("KEY_FACE_RECOGNIZE_RETRY")
              && FaceContext.getInstance().getLivenessResult().getRecognizeResult() == 0) {
            nextDetectType = DetectType.AIMLESS;
          }
        }
        checkDetectDone();
      }
    } catch (Throwable ex) {
      EventTracker.getInstance().trackError(ex);
      reportFailure(200);
    }

    return nextDetectType;
  }

  @SuppressLint("SdCardPath")
  public void saveDebugImages() {
    File file = new File("/sdcard/livenessimages/");
    if (file.exists() && file.isDirectory()) {
      deleteRecursively(file);
    }
    file.mkdir();
    FaceFrame bestFrame = FaceContext.getInstance().getFaceFrame();
    if (bestFrame != null) {
      saveFrameJpeg(bestFrame, new File(file, "bestquality.jpeg"));
      saveFrameCompressed(bestFrame,
          new File(file, "bestqualityc.jpeg"));
    }

    for (int i = 0; i < actionFrames.size(); i++) {
      FaceFrame actionFrame = actionFrames.get(i);
      if (actionFrame != null) {
        saveFrameJpeg(actionFrame, new File(file, "action" + i + "_2.jpeg"));
        saveFrameCompressed(actionFrame, new File(file, "action" + i
            + "_2c.jpeg"));
      }
    }

    for (int i = 0; i < qualityFrames.size(); i++) {
      FaceFrame actionFrame = qualityFrames.get(i);
      if (actionFrame != null) {
        saveFrameJpeg(actionFrame, new File(file, "action" + i + "_1.jpeg"));
        saveFrameCompressed(actionFrame, new File(file, "action" + i
            + "_1c.jpeg"));
      }
    }

  }

  /**
   * Creates the Gi slot if needed and timestamps it even when the detector has no global image;
   * true means bytes were available, not that the write succeeded.
   */
  protected boolean saveGlobalImage(LivenessDetector detector) {
    LogUtil.i("saveGlobalImage");
    boolean ok = false;
    try {
      if (FaceContext.getInstance().getLivenessResult().getGi() == null) {
        FaceContext.getInstance().getLivenessResult().setGi(new ImageResult());
      }
      FaceContext.getInstance().getLivenessResult().getGi()
          .setT(System.currentTimeMillis());
      byte[] imageData = detector.getGlobalImage();
      if (imageData != null) {
        saveGlobalImageBytes(FaceContext.getInstance().getLivenessResult(), imageData);
        ok = true;
      }
    } catch (Throwable ex) {
      EventTracker.getInstance().trackError(ex);
      LogUtil.e("saveGlobalImage:" + ex.getMessage());
    }
    return ok;
  }

  /**
   * Local-image counterpart of saveGlobalImage, using the Li slot.
   */
  protected boolean saveLocalImage(LivenessDetector detector) {
    LogUtil.i("saveLocalImage");
    boolean ok = false;
    try {
      if (FaceContext.getInstance().getLivenessResult().getLi() == null) {
        FaceContext.getInstance().getLivenessResult().setLi(new ImageResult());
      }
      FaceContext.getInstance().getLivenessResult().getLi()
          .setT(System.currentTimeMillis());
      byte[] imageData = detector.getLocalImage();
      if (imageData != null) {
        saveLocalImageBytes(FaceContext.getInstance().getLivenessResult(), imageData);
        ok = true;
      }
    } catch (Throwable ex) {
      EventTracker.getInstance().trackError(ex);
      LogUtil.e("saveLocalImage:" + ex.getMessage());
    }
    return ok;
  }

  protected void cacheYuvImage(byte[] data, int w, int h, int rotation) {

    YuvImage image = new YuvImage(data, ImageFormat.NV21, w, h, null);
    yuvHistory.add(image);
    // Keeps at most 30 frames: adding a 31st drops the oldest.
    if (yuvHistory.size() > 30) {
      yuvHistory.remove(0);
    }

  }

  /**
   * Counts one action failure for the whole action run (startActionDetect zeroes the count,
   * doActionStart does not) and reports it. When the count reaches KEY_MINE_THRESHHOLD the session
   * ends with 1012 and phase 7; for example with a threshold of 3 the third failure ends it.
   * Otherwise the current type is returned so the same action continues.
   */
  protected DetectType handleMine(int failedType,
      final Bundle bundle) {
    LogUtil.i("handleMine detectFailedType=" + failedType);

    try {
      if (FaceContext.getInstance() == null
          || this.getParamsHelper() == null
          || this.getParamsHelper().getParams() == null
          || FaceContext.getInstance().getDetectionState() == null
          || FaceContext.getInstance().getActionResult() == null) {
        // Missing session state is treated like exhausting the failures: fatal 1012 and DONE.
        onDetectError(1012, new Bundle());
        return DetectType.DONE;
      }
      FaceContext.getInstance().incrementActionCount();
      boolean isMine =
          FaceContext.getInstance().getActionCount() >= getParamsHelper().getParams().getInt(
              "KEY_MINE_THRESHHOLD", Setting.MINE_THRESHOLD);

      if (FaceContext.getInstance().getActionResult() != null) {
        FaceContext.getInstance().getActionResult().addMine(
            new Mine(failedType, System.currentTimeMillis()));
      }
      Bundle data = new Bundle();
      data.putInt("fail_t", failedType);
      data.putInt("act_idx",
          FaceContext.getInstance().getNextActionIndex());
      data.putInt("act_type",
          FaceContext.getInstance().getDetectionState().getCurrentType().getValue());
      data.putInt("frm_c",
          FaceContext.getInstance().getFrameCount());
      // The detector's own failure details are merged into event 10010 after the standard keys, so
      // same-named keys from the detector win.
      if (bundle != null) {
        data.putAll(bundle);
      }
      EventTracker.getInstance().trackEvent("10010", data);

      // alg_fr from the detector becomes the current action type, or UNKNOWN when absent.
      if (bundle != null && bundle.containsKey("alg_fr")) {
        FaceContext.getInstance().setCurrentActionType(bundle.getInt("alg_fr"));
      } else {
        FaceContext.getInstance().setCurrentActionType(
            LivenessDetector.DetectFailedType.UNKNOWN.getValue());
      }
      FaceContext.getInstance().setPrevActionType(failedType);
      if (isMine) {
        LogUtil
            .d("KEY_MINE_THRESHHOLD onDetectFailed=stepMineTime"
                + FaceContext.getInstance().getActionCount());
        if (FaceContext.getInstance().getActionResult() != null) {
          FaceContext.getInstance().getActionResult().setEt(System.currentTimeMillis());
        }
        // The error is raised before phase 7 is set; being fatal, it has already stopped detection
        // through stopDetect.
        notifyError(1012);
        FaceContext.getInstance().getDetectionState().setPhase(7);
        Bundle other = new Bundle();
        other.putInt("err_tt",
            FaceContext.getInstance().getActionCount());
        EventTracker.getInstance().trackEvent("10011", other);

        if (Setting.DEBUG) {
          saveHistoryImages();
        }
        return DetectType.DONE;
      }
    } catch (Exception e) {
      LogUtil.e("handleMine failed");
      LogUtil.logException(e);
    }

    return FaceContext.getInstance().getDetectionState().getCurrentType();
  }

  /**
   * Debug-only: writes the buffered frames as numbered JPEGs at quality 100 under the faceresult
   * folder of getStoragePath(), showing a toast when no writable storage is found or when the path
   * is not the default one.
   */
  protected void saveHistoryImages() {
    if (yuvHistory != null) {
      String path = getStoragePath();
      if (path == null) {
        LogUtil.e("无SD卡或SD卡不可写，无法保存数据");
        if (context != null) {
          Toast.makeText(context, "无SD卡或SD卡不可写，无法保存数据", Toast.LENGTH_SHORT).show();
        }
        return;
      } else if (!path.equals("/sdcard")) {
        Toast.makeText(context, "图片保存路径：" + path, Toast.LENGTH_SHORT).show();
      }
      String key = getStoragePath() + "/faceresult/";
      int i = 1;
      for (YuvImage image : yuvHistory) {
        if (image != null) {
          ByteArrayOutputStream stream = null;
          try {
            stream = new ByteArrayOutputStream();
            image.compressToJpeg(new Rect(0, 0, image.getWidth(),
                image.getHeight()), 100, stream);
            byte[] imageByte = stream.toByteArray();
            File file = new File(key + (i++) + ".jpeg");
            if (!FileUtil.writeFile(file, imageByte)) {
              LogUtil.e("Save image history fail" + ":" + file.toString());
            }
          } catch (Exception ioe) {

          } finally {
            if (stream != null) {
              try {
                stream.close();
              } catch (IOException e) {}
            }
            stream = null;
          }
        }

      }
    }

  }

  /**
   * Chooses the root for debug images: the fixed default path when it and its faceresult subfolder
   * are writable directories, or after deleting a plain file that has that folder's name.
   * Otherwise it uses external storage when mounted, or null. A missing faceresult folder also
   * takes the external-storage route.
   */
  protected String getStoragePath() {
    File file = new File("/sdcard");

    if (!file.exists() || !file.isDirectory() || !file.canWrite()) {
      // 路径并不是目录或者无写权限
      return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment
          .getExternalStorageDirectory().getAbsolutePath() : null;
    }

    File fileTest = new File(file, "faceresult");

    if (!fileTest.isDirectory() || !fileTest.canWrite()) {
      if (fileTest.isFile()) {
        // 路径与我们的目录名冲突，直接删掉
        if (fileTest.delete()) {
          return "/sdcard";
        } else {
          // 路径与我们的目录名冲突，又无法删掉，直接使用其他路径
          return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment
              .getExternalStorageDirectory().getAbsolutePath() : null;
        }
      } else {
        // 我们想要的路径不是"目录"、不可写，那就算了。
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment
            .getExternalStorageDirectory().getAbsolutePath() : null;
      }
    } else {
      // 路径已经是可写的目录了
      return "/sdcard";
    }
  }

  /**
   * Initializes the native detector only on CPUs with NEON support and returns false otherwise. On
   * NEON devices it returns true even when both init attempts fail; that failure is reported as
   * 1009 only if a listener is set.
   */
  public boolean initDetector() {
    LogUtil.d("Detector init");
    boolean ok = false;
    Bundle bundle = new Bundle();
    if (CpuAbiUtil.supportsNeon()) {
      int actionCount =
          paramsHelper.getParams().getInt("KEY_ACTION_COUNT", 2);

      // With recognition on and fewer than two actions, the detector gets a vertical valid region
      // from 10% to 90% of the frame.
      if (paramsHelper.getParams().getBoolean("K_FACE_R_ENABLE", false) && actionCount < 2) {
        // with face recognition and fewer than two actions, restrict the valid region
        bundle.putFloat("validRegionTop", 0.1f);
        bundle.putFloat("validRegionBottom", 0.9f);
      }
      bundle.putBoolean("K_DETECT_WRONG_ACTION", paramsHelper.getParams()
          .getBoolean("K_DETECT_WRONG_ACTION", true));
      boolean initOk = detector.init(context, bundle);
      if (!initOk) {
        initOk = detector.init(context, bundle);
      }
      if (!initOk && livenessListener != null) {
        notifyError(1009);
        LogUtil.e("face detect error: init");
      }
      LogUtil.d("Detector init:" + initOk);
      ok = true;
    }
    return ok;
  }

  /**
   * Starts a new attempt: resets the shared state and the countdown, creates a LivenessResult with
   * the caller's ids, an empty Qi slot and a fresh key, and parks the detector on AIMLESS with a
   * reset. The first frame after that, in phase 0, begins adjusting.
   */
  public void startFaceDetect() {
    LogUtil.d("startFaceDetect");

    previewSize = null;
    timeoutChecker.resetCount();
    FaceContext.getInstance().resetAll();
    FaceContext.getInstance().getDetectionState().start();
    timeoutChecker.start();
    faceRects.clear();
    startTime = System.currentTimeMillis();
    final LivenessResult livenessResult = new LivenessResult();
    livenessResult.setBt(System.currentTimeMillis());
    livenessResult.setAid(getParamsHelper().getAid());
    livenessResult.setDid(getParamsHelper().getDid());
    livenessResult.setSid(getParamsHelper().getSid());
    livenessResult.setUid(getParamsHelper().getUid());
    livenessResult.setQi(new ImageResult());
    livenessResult.setK(generateTraceId());
    FaceContext.getInstance().setLivenessResult(livenessResult);

    changeDetectType(DetectType.AIMLESS, true);

    // On the main looper, this waits up to 50 × 100 ms = 5 s for onSurfaceChanged to set the
    // detecting flag, and reports the configuration only if it was set.
    mainHandler.postDelayed(new Runnable() {

      @Override
      public void run() {
        int count = 0;
        try {
          while (count < 50
              && !FaceContext.getInstance().isDetecting()) {
            count++;
            Thread.sleep(100);
          }
        } catch (InterruptedException e) {}
        if (FaceContext.getInstance().isDetecting()) {
          reportConfig();
        }
      }
    }, 100);
  }

  /**
   * Counts a retry on the result and on the frame index, then either starts over or fails with
   * fatal 1024 once the index exceeds K_RT_THRESHOLD; with a threshold of 3, the fourth restart
   * fails.
   */
  public void restartFaceDetect() {
    FaceContext.getInstance().getLivenessResult().increaseRetryTime();
    LogUtil.d("restartFaceDetect, livenessResult.rt="
        + FaceContext.getInstance().getLivenessResult().getRt());

    FaceContext.getInstance().setFrameIndex(FaceContext.getInstance().getFrameIndex() + 1);

    if (FaceContext.getInstance().getFrameIndex() > getParamsHelper().getParams().getInt(
        "K_RT_THRESHOLD")) {
      notifyError(1024);
    } else {
      startFaceDetect();
    }
  }

  /**
   * Builds the action list from the strategy for KEEP_STILL's successor run and starts its first
   * action. The failure count and stored action results are cleared first so each run is counted
   * on its own.
   */
  public void startActionDetect() {
    LogUtil.d("startActionDetect");
    FaceContext.getInstance().setActionCount(0);
    clearFrames();

    FaceContext.getInstance().getLivenessResult().getAs().clear();
    List<DetectType> types =
        detectorHelper.getDetectTypes(getParamsHelper().getParams()
            .getInt("KEY_ACTION_COUNT", 2));
    // Without the adjust step, the first action becomes its STILL variant, for example [MOUTH,
    // POS_YAW] becomes [MOUTH_STILL, POS_YAW], and both pitch directions map to PITCH_STILL.
    if (!getParamsHelper().getParams().getBoolean("KEY_STEP_ADJUST", true) && types.size() > 0) {
      DetectType newFirstType = types.get(0);
      if (newFirstType == DetectType.BLINK) {
        newFirstType = DetectType.BLINK_STILL;
      } else if (newFirstType == DetectType.MOUTH) {
        newFirstType = DetectType.MOUTH_STILL;
      } else if (newFirstType == DetectType.POS_YAW) {
        newFirstType = DetectType.YAW_STILL;
      } else if (newFirstType == DetectType.POS_PITCH) {
        newFirstType = DetectType.PITCH_STILL;
      } else if (newFirstType == DetectType.POS_PITCH_UP
          || newFirstType == DetectType.POS_PITCH_DOWN) {
        newFirstType = DetectType.PITCH_STILL;
      }
      types.set(0, newFirstType);
    }
    FaceContext.getInstance().getDetectionState().setDetectTypes(types);
    // advanceType yields the first type of the new list, which doActionStart then announces and
    // sets on the detector.
    doActionStart(FaceContext.getInstance().getDetectionState().advanceType());

    if (Setting.DEBUG) {
      String item = String.format("DetectType [%1$s] start \r\n",
          FaceContext.getInstance().getDetectionState().getCurrentType().toString());
      logBuilder.append(item);
    }

    if (paramsHelper.getParams().getBoolean("KEY_LOG_IMAGES")) {
    }
  }

  /**
   * Stops the state machine, the timeout countdown and the prompt replay loop; any throw is only
   * tracked.
   */
  public void stopDetect() {
    LogUtil.i("stopDetect");
    try {
      if (Setting.DEBUG) {
        if (FaceContext.getInstance().getDetectionState().isStarted()) {
          String item = String.format("DetectType [%1$s] stop \r\n",
              FaceContext.getInstance().getDetectionState().getCurrentType().toString());
          logBuilder.append(item);
        }
      }
      FaceContext.getInstance().getDetectionState().stop();
      timeoutChecker.stop();

      stopAutoPlayAudio();
      if (audioPlayer != null) {
        audioPlayer.start();
      }
    } catch (Throwable ex) {
      EventTracker.getInstance().trackError(ex);
    }
  }

  /**
   * Ends the session and frees the native detector; the action list is cleared so a later start
   * rebuilds it.
   */
  public void release() {
    clearFrames();
    stopDetect();
    if (detector != null) {
      detector.release();
    }
    FaceContext.getInstance().getDetectionState().clearDetectTypes();
    if (Setting.DEBUG) {
      saveLogText(logBuilder.toString());
    }
  }

  /**
   * Finishes the session with success: sets the end time and phase 7, which makes later frames and
   * callbacks no-ops, and tracks event 10014. The listener call and the 0 reply are posted to the
   * main looper, so they arrive on the main thread even when this runs on the worker thread.
   */
  protected void doDetectSuccess() {
    LogUtil.i("==time doDetectSuccess");
    try {
      FaceContext.getInstance().getLivenessResult().setEt(System.currentTimeMillis());

      LogUtil.d("doDetectStop:" + FaceContext.getInstance().getCurrentActionIndex());
      FaceContext.getInstance().getDetectionState().setPhase(7);

      Bundle bundle = new Bundle();
      bundle.putLong("img1_ts", FaceContext.getInstance().getLivenessResult()
          .getQi().getT());
      bundle.putInt("result", 1);
      bundle.putFloat("bri", FaceContext.getInstance()
          .getLivenessResult().getQi().getB());
      bundle.putFloat("mblur", FaceContext.getInstance()
          .getLivenessResult().getQi().getMb());
      bundle.putFloat("gblur", FaceContext.getInstance()
          .getLivenessResult().getQi().getGb());
      bundle.putFloat("qua", FaceContext.getInstance()
          .getLivenessResult().getQi().getQ());

      // img2_ts to img5_ts carry the timestamps of the first two images of the first two actions,
      // each added only when that image exists.
      if (FaceContext.getInstance().getLivenessResult() != null
          && FaceContext.getInstance().getLivenessResult().getAs() != null
          && FaceContext.getInstance().getLivenessResult().getAs().size() > 0
          && FaceContext.getInstance().getLivenessResult().getAs().get(0).getIs() != null
          && FaceContext.getInstance().getLivenessResult().getAs().get(0).getIs().size() > 0) {
        bundle.putLong("img2_ts", FaceContext.getInstance()
            .getLivenessResult().getAs().get(0).getIs().get(0).getT());
      }

      if (FaceContext.getInstance().getLivenessResult() != null
          && FaceContext.getInstance().getLivenessResult().getAs() != null
          && FaceContext.getInstance().getLivenessResult().getAs().size() > 0
          && FaceContext.getInstance().getLivenessResult().getAs().get(0).getIs() != null
          && FaceContext.getInstance().getLivenessResult().getAs().get(0).getIs().size() > 1) {
        bundle.putLong("img3_ts", FaceContext.getInstance()
            .getLivenessResult().getAs().get(0).getIs().get(1).getT());
      }

      if (FaceContext.getInstance().getLivenessResult() != null
          && FaceContext.getInstance().getLivenessResult().getAs() != null
          && FaceContext.getInstance().getLivenessResult().getAs().size() > 1
          && FaceContext.getInstance().getLivenessResult().getAs().get(1).getIs() != null
          && FaceContext.getInstance().getLivenessResult().getAs().get(1).getIs().size() > 0) {
        bundle.putLong("img4_ts", FaceContext.getInstance()
            .getLivenessResult().getAs().get(1).getIs().get(0).getT());
      }

      if (FaceContext.getInstance().getLivenessResult() != null
          && FaceContext.getInstance().getLivenessResult().getAs() != null
          && FaceContext.getInstance().getLivenessResult().getAs().size() > 1
          && FaceContext.getInstance().getLivenessResult().getAs().get(1).getIs() != null
          && FaceContext.getInstance().getLivenessResult().getAs().get(1).getIs().size() > 1) {
        bundle.putLong("img5_ts", FaceContext.getInstance()
            .getLivenessResult().getAs().get(1).getIs().get(1).getT());
      }

      bundle.putInt("retry_tt",
          FaceContext.getInstance().getFrameIndex());

      EventTracker.getInstance().trackEvent("10014", bundle);
      mainHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          if (livenessListener != null) {
            livenessListener.onDetectSuccess();
          }

          reportFailure(0);

        }
      }, 0);
    } catch (Throwable ex) {
      EventTracker.getInstance().trackError(ex);
      reportFailure(200);
    }
    LogUtil.d("doDetectStop end");
  }

  /**
   * Progress callbacks for the UI. onError receives only fatal codes and onWarning only
   * recoverable ones; most calls arrive on the thread that delivered the detector or camera
   * callback, while onDetectSuccess is always posted to the main looper.
   */
  public interface LivenessListener {

    void onDetectStart();

    void onFrameUpdate(FaceFrame frame);

    void onAdjustStart();

    void onAdjustEnd();

    void onActionStart(DetectType detectType, int index, int total);

    void onActionEnd(DetectType detectType, int index, int total);

    void onRecognizeStart();

    void onError(final int errorCode, final Bundle errorMessage);

    void onWarning(final int errorCode);

    void onDetectSuccess();

  }

  /**
   * Prompt sounds per action family; POS_PITCH_DOWN and POS_PITCH_UP hold the same raw resource,
   * so both pitch directions play the same prompt.
   */
  enum ActionRawId {
    BLINK(R.raw.face_blink),
    MOUTH(R.raw.face_open_mouth),
    POS_PITCH_DOWN(R.raw.face_pitch_up),
    POS_PITCH_UP(R.raw.face_pitch_up),
    POS_YAW(R.raw.face_yaw_left_right);

    int rawID;

    ActionRawId(int id) {
      this.rawID = id;
    }

    public int getRaw() {
      return rawID;
    }
  }
}
