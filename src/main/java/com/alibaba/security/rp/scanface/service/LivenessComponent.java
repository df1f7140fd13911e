/*
 * Runs a face liveness check through AuthContext, configures it from a JSON face item, then
 * decrypts the captured images and uploads them as one Biometric element, reporting the outcome
 * through RpCallback. start builds the parameter Bundle (navigation flag, action steps, and an
 * optional reference-face template for local recognition) and registers the auth callbacks. A
 * success result goes to handleSuccess, which may restart liveness for a local recognition retry
 * or else build the result JSON and pass it to uploadResult. An error result goes to handleError.
 * The context, callback and globalParams fields are set in start and read later by these handlers,
 * so start must run first.
 */
package com.alibaba.security.rp.scanface.service;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.biometrics.auth.params.FaceParamsHelper;
import com.alibaba.security.biometrics.face.auth.result.ActionResult;
import com.alibaba.security.biometrics.face.auth.result.ImageResult;
import com.alibaba.security.biometrics.face.auth.result.LivenessResult;
import com.alibaba.security.biometrics.facerecognition.IFaceRecognizer;
import com.alibaba.security.rp.scanface.RpCallback;
import com.alibaba.security.rp.scanface.beans.GlobalParams;
import com.alibaba.security.rp.scanface.manager.LocalRecognizer;
import com.alibaba.security.rp.scanface.utils.ParamsUtils;
import com.alibaba.security.rp.track.RPEasyTrack;
import com.alibaba.security.rp.utils.ImageUtils;
import com.alibaba.security.rp.utils.MtopHelper;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LivenessComponent {

    private Context  context;
    private RpCallback callback;
    private GlobalParams globalParams;
    //人脸本地库识别失败重试次数
    private int localRetryCount = 0;
    /**
     * Comes from the face item's retryCount, or 0 when absent. handleSuccess restarts only while
     * localRetryCount stays below retryCount - 1: with 3 it restarts twice (0<2, 1<2) and uploads
     * on the third result (2<2 fails), and with 0 or 1 it never restarts.
     */
    private int retryCount = 0;
    private boolean needUserConfirm = false;  //TODO is useLess
    /**
     * When true, handleSuccess adds one image per performed action to the upload. start defaults
     * it to true when the face item omits the key.
     */
    private boolean needActionImage = false;

    public LivenessComponent(){

    }

    /**
     * faceItem and globalParams must be non-null because both are dereferenced. The passed
     * globalParams is changed (needExtraImage, needActionImage) and kept for the result handlers.
     */
    public void start(final Context context, JSONObject faceItem, final GlobalParams globalParams, final RpCallback callback) {
        this.context = context;
        this.callback = callback;

        Log.d("LivenessComponent", faceItem.toString());

        FaceParamsHelper faceParamsHelper = new FaceParamsHelper();
        faceParamsHelper.initDefaults();

        if (!ParamsUtils.isNullOrEmpty(globalParams.userName)) {
            faceParamsHelper.getParams().putString("KEY_USERNAME", globalParams.userName);
        }

        // Missing keys take the org.json defaults: false for showNav and needUserConfirm, 0 for
        // retryCount. needActionImage alone gets an explicit true default.
        boolean showNav = faceItem.optBoolean("showNav");
        needUserConfirm = faceItem.optBoolean("needUserConfirm");
        needActionImage = faceItem.optBoolean("needActionImage", true);
        retryCount = faceItem.optInt("retryCount");

        final Bundle bundle = faceParamsHelper.getParams();
        bundle.putBoolean("STEP_NAV", showNav);
        bundle.putBoolean("K_LESS_IMAGE_MODE", true);
        bundle.putBoolean("KEY_STEP_ADJUST", false);
        bundle.putBoolean("SHOW_CHECK_DIALOG", true);

        // bioStepsEx takes precedence, and bioSteps is read only when bioStepsEx is absent or not
        // an array.
        JSONArray bioSteps = faceItem.optJSONArray("bioStepsEx");
        if (bioSteps == null) {
            bioSteps = faceItem.optJSONArray("bioSteps");
        }
        if (bioSteps != null) {
            bundle.putInt("KEY_ACTION_COUNT", bioSteps.length());
            // A single-step sequence sets K_DETECT_WRONG_ACTION to 0. Longer sequences leave that
            // key as the defaults set it.
            if (bioSteps.length() == 1) {
                bundle.putInt("K_DETECT_WRONG_ACTION", 0);
            }

            if (bioSteps.length() > 0) {
                // Each step code is copied in order. An entry that getInt cannot read stays 0, so
                // ["x", 2] becomes [0, 2].
                int[] strategy = new int[bioSteps.length()];
                for (int i = 0; i < bioSteps.length(); i++) {
                    try {
                        strategy[i] = bioSteps.getInt(i);
                    } catch (JSONException e) {

                    }
                }
                bundle.putIntArray("K_STRATEGY", strategy);
            }
        }

        AuthContext authContext = new AuthContext(context);

        //人脸识别模块是否存在
        boolean recognizerReady = false;
        try {
            // Looks the recognizer interface up at runtime, and the reference-face setup below
            // runs only when that lookup succeeds.
            Class.forName("com.alibaba.security.biometrics.facerecognition.IFaceRecognizer");
            recognizerReady = true;
        } catch (ClassNotFoundException e) {
        }

        //人脸库添加部分
        if (recognizerReady) {
            //本地人脸库开关
            boolean localReferOpen = faceItem.optBoolean("localAccelerateOpen");
            IFaceRecognizer recognizer = null;
            // Needs localAccelerateOpen to be true and a non-empty referpic array, and only the
            // first referpic entry is used.
            if (localReferOpen) {
                try {
                    JSONArray referpic = faceItem.optJSONArray("referpic");
                    if (referpic != null && referpic.length() > 0) {
                        String referFeatureStr = ((JSONObject) referpic.get(0)).optString("piccontent");
                        if (referFeatureStr != null) {
                            LocalRecognizer localRecognizer = new LocalRecognizer(globalParams.modelPath);
                            recognizer = localRecognizer.getRecognizer(context);
                            if (recognizer != null) {


                                //添加参考人脸
                                String sign = ((JSONObject) referpic.get(0)).getString("picsign");
                                // The model path, the template bytes and the enable flag are added
                                // only when feature extraction from the reference picture
                                // succeeds.
                                if (localRecognizer.extractFeature(sign, referFeatureStr)) {
                                    bundle.putString("KEY_FACEMODEL_PATH", globalParams.modelPath);
                                    bundle.putByteArray("K_FACE_RECOGNIZE_TEMLATE_DATA", localRecognizer.getFaceFeature().getFeature());
                                    bundle.putBoolean("K_FACE_R_ENABLE", true);
                                }

                            }
                        }
                    }
                } catch (JSONException e) {
                    //still do the liveness if error
                }
            }
            if (recognizer != null) {
                authContext.setFaceRecognizer(recognizer);
            }
        }
        //验证结果数据需要上传额外图片信息
        globalParams.needExtraImage = true;
        globalParams.needActionImage = needActionImage;
        // Stored before authentication starts, because handleSuccess and uploadResult read it from
        // the callback.
        this.globalParams = globalParams;
        authContext.a(AuthContext.AuthType.BIO_FACE, faceParamsHelper.g(), new AuthContext.AuthCallback() {
            @Override
            public void onSuccess(AuthContext authContext, Bundle bundle) {
                // handleSuccess dereferences this result, so it needs a non-null K_RESULT_DATA.
                // handleError also accepts null.
                LivenessResult livenessResult = (LivenessResult) bundle.getSerializable("K_RESULT_DATA");
                handleSuccess(authContext, livenessResult);
            }

            @Override
            public void onError(AuthContext authContext, int errorCode, Bundle bundle) {
                LivenessResult livenessResult = (LivenessResult) bundle.getSerializable("K_RESULT_DATA");
                handleError(authContext, livenessResult);
            }

            @Override
            public void onMessage(AuthContext authContext, String message, Bundle bundle) {
            }

            @Override
            public void doRecord(Bundle bundle) {
                // Copies every Bundle entry into a map for RPEasyTrack. A null Bundle records
                // nothing.
                HashMap<String, Object> map = new HashMap<String, Object>();
                if (bundle != null) {
                    for (String key : bundle.keySet()) {
                        map.put(key, bundle.get(key));
                    }
                    // 埋点
                   RPEasyTrack.track(map);
                    Log.i("LivenessComponent", "linveneess onTrace");
                }
            }

            @Override
            public void onFinish(Bundle bundle) {

            }
        });
    }

    /**
     * A recognize result of 0 may send the user back into liveness instead of uploading. When no
     * retries are left, the flow falls through and uploads with that 0 result. A missing base
     * image reports errorCode -2 and skips the upload.
     */
    private void handleSuccess(AuthContext authContext, LivenessResult livenessResult) {
        //本地库结果逻辑
        if (livenessResult.getRecognizeResult() == 0) {
            //本地库返回错误
            if ((localRetryCount++ < retryCount - 1)) {
                Log.d("LivenessComponent", "local recognize error, local retry ");
                //继续进入活体
                Bundle europeEventBundle = new Bundle();
                // Restarts liveness through authContext.a with FACE_ERROR_KEY 0. The early return
                // keeps this attempt from being uploaded.
                europeEventBundle.putInt("FACE_ERROR_KEY", 0);
                authContext.a(europeEventBundle);
                return;
            }
        } else if (livenessResult.getRecognizeResult() == 1202
                || livenessResult.getRecognizeResult() == 1201) {
        }

        ImageResult baseImage = livenessResult.getQi();
        if(baseImage==null){
            //No base image
            JSONObject errorObject = new JSONObject();
            try {
                errorObject.put("errorCode", -2);
                callback.onError(errorObject);
            } catch (JSONException e) {

            }
        } else {
            String basePath = baseImage.getP();
            // This single key from the result is used for every decryptImage call below.
            final String password = livenessResult.getK();

            //大图信息
            byte[] imageBytes = ImageUtils.decryptImage(basePath, password);
            Log.d("LivenessComponent", "big image size: " + imageBytes.length);
            String bigPicData =  "base64://" + ImageUtils.base64Encode(imageBytes);
            JSONObject resultObject = new JSONObject();
            try {
                //融合结果信息
                if (livenessResult.getRecognizeResult() == 1 ||
                        livenessResult.getRecognizeResult() == 0) {
                    // The score is sent only for recognize results 1 and 0, and the result code
                    // goes under the key K_FACE_R_ENABLE.
                    int recognizeResult = livenessResult.getRecognizeResult();
                    float recognizeResultScore = livenessResult.getRecognizeResultScore();

                    resultObject.put("K_FACE_R_ENABLE", recognizeResult);
                    resultObject.put("recognizeResultScore", recognizeResultScore);
                }

                resultObject.put("bigImage", bigPicData);
                resultObject.put("smallImageMode", 1);

                if (needActionImage) {
                    //动作图片
                    for (int i = 0; i < livenessResult.getAs().size(); i++) {
                        ActionResult action = livenessResult.getAs().get(i);
                        String actionName = getActionName(action.getAt());
                        JSONObject movementObject = new JSONObject();
                        movementObject.put("type", actionName);
                        //做动作的图片是最后一张图片 如果有两张同时取第二张
                        byte[] data = ImageUtils.decryptImage(action.getIs().get(action.getIs().size() - 1).getP(),
                                password);
                        Log.d("LivenessComponent", "action image size: " + data.length);
                        movementObject.put(String.format("image_%d", 1), "base64://" + ImageUtils.base64Encode(data));
                        resultObject.put(String.format("movement_%d", i + 1), movementObject);
                    }
                }

                //小图
                if (globalParams.needExtraImage) {
                    // refImage is decrypted from getGi and localImage from getLi, both with the
                    // same key as the base image.
                    byte[] data = ImageUtils.decryptImage(livenessResult.getGi().getP(), password);
                    Log.d("LivenessComponent", "global image size: " + data.length);
                    resultObject.put("refImage", "base64://" + ImageUtils.base64Encode(data));
                    byte[] localImageData = ImageUtils.decryptImage(livenessResult.getLi().getP(), password);
                    Log.d("LivenessComponent", "local image size: " + localImageData.length);
                    resultObject.put("localImage", "base64://" + ImageUtils.base64Encode(localImageData));

                    //faceRect小图
                    int[] fr = livenessResult.getQi().getFr();
                    // faceRect comes from the base image and is added only when it has exactly
                    // four ints, written as "a,b,c,d".
                    if (fr != null && fr.length == 4) {
                        resultObject.put("faceRect", String.format("%d,%d,%d,%d",
                                fr[0], fr[1], fr[2], fr[3]));
                    }
                }
            } catch (JSONException e) {
            }
            // This runs even when a put above threw, so the object uploaded may be only partly
            // filled.
            uploadResult(resultObject);
        }
    }

    /**
     * Wraps the result as the value of a single JsonType element named Biometric and sends it with
     * verifyToken. An API failure reports the response code and message. An API success reports
     * errorCode 0 only when isUploadSuccess holds, and -2 otherwise.
     */
    private void uploadResult(JSONObject resultObject) {
        JSONObject item = new JSONObject();
        try {
            item.put("name", "Biometric");
            item.put("valueMeta", "JsonType");
            item.put("value", resultObject);

            Map<String, String> args = new HashMap<String, String>();
            args.put("verifyToken", globalParams.verifyToken);
            JSONArray array = new JSONArray();
            array.put(item);
            args.put("elements", array.toString());

            // needSession is false, so the session branch in MtopHelper is skipped for this
            // upload.
            MtopResponse response = MtopHelper.request(context, "mtop.verifycenter.rp.upload", "1.0", false, args);
            JSONObject errorObj = new JSONObject();
            if (!response.isApiSuccess()) {
                errorObj.put("errorCode", response.getResponseCode());
                errorObj.put("errorMsg", response.getRetMsg());
                callback.onError(errorObj);
            } else {
                JSONObject json = response.getDataJsonObject();
                if (isUploadSuccess(json)) {
                    errorObj.put("errorCode", 0);
                    callback.onSuccess(errorObj);
                } else {
                    errorObj.put("errorCode", -2);
                    callback.onError(errorObj);
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Success requires the path result.uploadStatus.name to equal UPLOAD_STATUS_SUCCESS.
     * getJSONObject throws on any missing level, and that throw is caught and returns false, as
     * does a null response.
     */
    private static boolean isUploadSuccess(JSONObject response) {
        if (response != null) {
            try {
                JSONObject result = response.getJSONObject("result");
                if (result != null) {
                    JSONObject statusObject = result.getJSONObject("uploadStatus");
                    if (statusObject != null) {
                        return "UPLOAD_STATUS_SUCCESS".equals(statusObject.getString("name"));
                    }
                }
            } catch (JSONException e) {
                //no upload
                return false;
            }
        }
        return false;
    }

    /**
     * Known action codes map to names. Any other code becomes its decimal string, so 5 gives "5".
     */
    private String getActionName(int actionType) {
        String actionName = null;
        switch (actionType) {
            case 1:
                actionName = "Blink";
                break;
            case 2:
                actionName = "OpenMouth";
                break;
            case 3:
                actionName = "ShakeHead";
                break;
            case 10:
                actionName = "RaiseHeadDown";
                break;
            case 11:
                actionName = "KeepStill";
                break;
            default:
                actionName = String.valueOf(actionType);
        }
        return actionName;
    }

    /**
     * Result code 159 is reported as a user cancel with errorCode 4. Every other code, and a null
     * result, goes to onError with errorCode -2.
     */
    private void handleError(AuthContext authContext, LivenessResult livenessResult) {
        JSONObject resultObject = new JSONObject();
        try {
            if (livenessResult != null) {
                if (livenessResult.getR() == 159) {
                    resultObject.put("errorCode", 4);
                    callback.onUserCancel(resultObject);
                } else {
                    resultObject.put("errorCode", -2);
                    callback.onError(resultObject);
                }
            } else {
                resultObject.put("errorCode", -2);
                callback.onError(resultObject);
            }

        } catch (JSONException e) {
        }
    }
}
