/*
 * Lets a web page start and stop audio through a bound audio player service. Play and stop calls
 * are parsed from JSON into a Bundle, wrapped in a Message whose what is 1 or 2, and run at once
 * through handleMessage. The first play binds the service; the connection callback then registers
 * the prepared listener and plays the URL and identifier saved at bind time, and later plays go
 * straight to the service. When playback is prepared and metaInfo is "1", the bridge fires
 * AUDIO.START to the page, and onDestroy unbinds the service.
 */
package com.cyderia.android.web.jsbridge.audioplayer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.webview.IWVWebView;
import android.taobao.windvane.webview.WVWebView;
import android.text.TextUtils;

import com.cyderia.android.audioplayer.AudioPlayService;
import com.cyderia.android.audioplayer.AudioPlayerServiceInterface;
import com.cyderia.android.audioplayer.OnPlayPreparedListener;
import com.cyderia.android.base.core.Logger;
import com.cyderia.android.base.core.windvane.BaseWVJsBridgeEventService;

import org.json.JSONException;
import org.json.JSONObject;

public class BWH5AudioPlayerJsBridge extends BaseWVJsBridgeEventService {

    /**
     * Null until onServiceConnected; whether it is null decides between binding and calling the
     * service directly.
     */
    private AudioPlayerServiceInterface playerService;
    /**
     * Identifier stored at bind time; later plays act only when their identifier matches it, and
     * the prepared event reports it.
     */
    private String playIdentifier = "";
    private String voiceUrl = "";
    /**
     * "1" asks for an AUDIO.START event when playback is prepared; any other value means no event.
     */
    private String metaInfo = "0";

    public BWH5AudioPlayerJsBridge(Context context, IWVWebView wvWebView) {
        super(context, wvWebView);
    }

    @Override
    public void initialize(Context context, WVWebView webView) {
        super.initialize(context, webView);
    }

    @Override
    public boolean execute(String methodName, String params, WVCallBackContext callBackContext) {
        boolean isHandled;
        if ("play".equals(methodName)) {
            handlePlay(callBackContext, params);
            isHandled = true;
        } else if ("stop".equals(methodName)) {
            handleStop(callBackContext, params);
            isHandled = true;
        } else {
            isHandled = false;
        }
        return isHandled;
    }

    @Override
    public void onDestroy() {
        unbindPlayService();
        super.onDestroy();
    }

    private void handlePlay(WVCallBackContext callBackContext, String params) {
        // With empty parameters nothing runs and the callback is not answered.
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jsonParams = new JSONObject(params);
                Bundle data = new Bundle();
                String playId = jsonParams.optString("playIdentifier");
                String voiceUrl = jsonParams.optString("voiceUrl");

                data.putString("playerId", playId);
                data.putString("voiceUrl", voiceUrl);
                // Without metaInfo, "0" is stored, so no AUDIO.START event follows for this play.
                if (jsonParams.has("metaInfo")) {
                    data.putString("metaInfo", jsonParams.getString("metaInfo"));
                } else {
                    data.putString("metaInfo", "0");
                }

                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = data;
                // handleMessage runs on the current thread, so success means play or bind was
                // started, not that audio is sounding.
                handleMessage(msg);
                callBackContext.success();
            } catch (JSONException e) {
                e.printStackTrace();
                callBackContext.error();
            }
        }
    }

    private void handleStop(WVCallBackContext callBackContext, String params) {
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jsonParams = new JSONObject(params);
                Bundle data = new Bundle();
                String playId = jsonParams.optString("playIdentifier");

                data.putString("playerId", playId);

                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = data;
                handleMessage(msg);
                callBackContext.success();
            } catch (JSONException e) {
                e.printStackTrace();
                callBackContext.error();
            }
        }
    }

    /**
     * Dispatches on msg.what: 1 plays with the Bundle's playerId, voiceUrl and metaInfo, 2 stops
     * by playerId, and any other value returns false. For cases 1 and 2, msg.obj must be such a
     * Bundle.
     */
    public boolean handleMessage(Message msg) {
        boolean isHandled;
        switch (msg.what) {
            case 1:
                Bundle data = (Bundle)msg.obj;
                play(data.getString("playerId"), data.getString("voiceUrl"), data.getString("metaInfo"));
                isHandled = true;
                break;
            case 2:
                Bundle stData = (Bundle)msg.obj;
                stop(stData.getString("playerId"));
                isHandled = true;
                break;
            default:
                isHandled = false;
                break;
        }
        return isHandled;
    }

    private void play(String playId, String voiceUrl, String metaInfo) {
        // URL and metaInfo are saved before branching, so the connection callback and prepared
        // listener read the latest values.
        this.voiceUrl = voiceUrl;
        this.metaInfo = metaInfo;
        if (playerService != null) {
            // With the service bound, a play acts only when its identifier equals the one stored
            // at bind time and that identifier is not already playing.
            if (playIdentifier.equals(playId)) {
                try {
                    if (!playerService.isPlaying(playId)) {
                        playerService.play(voiceUrl, playId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // For the first call, playback starts later in onServiceConnected.
            bindPlayService(playId);
        }
    }

    private void stop(String playId) {
        if (playerService != null) {
            try {
                // Any exception from the service, RemoteException included, is printed and not
                // passed on.
                playerService.stop(playId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * start audio player service and bind to this service to operation playing and stopping.
     */
    protected void bindPlayService(String playId) {
        if (playerService == null) {
            Intent playServiceIntent = new Intent(mContext, AudioPlayService.class);
            // The identifier goes to the service as the "id" extra and is stored so that
            // onServiceConnected plays the same one.
            playServiceIntent.putExtra("id", playId);
            mContext.bindService(playServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            this.playIdentifier = playId;
        }
    }

    protected void unbindPlayService() {
        if (playerService != null) {
            mContext.unbindService(serviceConnection);
        }
    }

    /**
     * to connection AudioPlayService.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Converts the binder into the AIDL interface; from here on play and stop call the
            // service directly.
            playerService = AudioPlayerServiceInterface.Stub.asInterface(service);
            try {
                // The listener is registered before playing so that onPrepared can report this
                // first play.
                playerService.setOnPlayPreparedListener(preparedListener, playIdentifier);
                playerService.play(voiceUrl, playIdentifier);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Listener to receive callback when audio player is prepared.
     */
    private OnPlayPreparedListener preparedListener = new OnPlayPreparedListener() {
        @Override
        public void onPrepared(String playerId) throws RemoteException {
            Logger.logDebug("BWH5AudioPlayerJsBridge", "metaInfo =" + metaInfo);
            if ("1".equals(metaInfo)) {
                int duration = playerService.getDuration(playerId);
                JSONObject params = new JSONObject();
                try {
                    // Event data uses the bridge's stored identifier and URL, while duration is
                    // read for the playerId the service passed in.
                    params.put("playIdentifier", playIdentifier);
                    params.put("voiceUrl", voiceUrl);
                    params.put("duration", duration);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fireEvent("AUDIO.START", params);
            }
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    };

    /**
     * Wraps the data in a success WVResult and sends its JSON to the page as the named event;
     * nothing is sent when the bridge has no web view.
     */
    private void fireEvent(String eventName, JSONObject jsonData) {
        WVResult successResult = new WVResult();
        successResult.setSuccess();
        successResult.setData(jsonData);
        if (mWebView != null) {
            mWebView.fireEvent(eventName, successResult.toJsonString());
        }
    }

    public static void register(Context context, IWVWebView wvWebView) {
        // The page sees this bridge under the name H5AudioPlayer, not the class name.
        wvWebView.addJsObject("H5AudioPlayer", new BWH5AudioPlayerJsBridge(context, wvWebView));
    }
}
