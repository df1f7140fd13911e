/*
 * Tests the audio play service two ways: through the H5 bridge bound to a page's web view, and
 * directly through its AIDL interface to check that a phone call pauses playback and the call's
 * end resumes it. Both tests register the sound with ShadowMediaPlayer first, so that the shadow
 * player can prepare it. In the bridge test the system's binding is replaced: the test builds the
 * service, takes its binder from onBind and registers it with the shadow application, so the
 * bridge's bindService gets that binder, and the test reads state through the same binder.
 */
package com.cyderia.android.web.jsbridge.audioplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.webview.WVWebView;

import com.cyderia.android.audioplayer.AudioPlayService;
import com.cyderia.android.audioplayer.AudioPlayerServiceInterface;
import com.cyderia.android.audioplayer.OnPlayErrorListener;
import com.cyderia.android.utils.SPHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class BWH5AudioPlayerJsBridgeTest {
    /**
     * Registered as media info in both tests; a data source the shadow player has no info for is
     * not played.
     */
    private static final String SOUND = "http://h5.example/sound/a.mp3";

    @Test
    public void pagePlaysItsSoundThroughThePlayServiceAndStopsIt() throws Exception {
        // what CoreInitConfig.init does first at start
        SPHelper.setApplication(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the system's part of bindService: the service's binder for the id the bridge binds with
        Intent bind = new Intent(activity, AudioPlayService.class).putExtra("id", "a1");
        // The id extra on the intent is the one the bridge's play call later names as
        // playIdentifier.
        IBinder binder = Robolectric.buildService(AudioPlayService.class, bind).create().get().onBind(bind);
        // From here on, a bindService for this component gets the binder built above instead of
        // going through the system.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, AudioPlayService.class), binder);
        // MediaInfo takes the duration (3000 ms) and the preparation delay (0), so preparing
        // completes as soon as the looper runs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SOUND), new ShadowMediaPlayer.MediaInfo(3000, 0));
        WVWebView webView = new WVWebView(activity);
        BWH5AudioPlayerJsBridge.register(activity, webView);
        WVJsBridge.getInstance().init();
        // Wraps the same binder the bridge is given, so isPlaying here sees the player state the
        // bridge's calls change.
        AudioPlayerServiceInterface player = AudioPlayerServiceInterface.Stub.asInterface(binder);

        // The playIdentifier a1 must match the id the service was bound with, or isPlaying("a1")
        // would not see this sound.
        WVJsBridge.getInstance().callMethod(webView, "hybrid://H5AudioPlayer:1/play?"
                + "{\"playIdentifier\":\"a1\",\"voiceUrl\":\"" + SOUND + "\"}");
        // Idling runs the prepare and start work the play call posts, before the state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying("a1"));

        WVJsBridge.getInstance().callMethod(webView, "hybrid://H5AudioPlayer:2/stop?{\"playIdentifier\":\"a1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.isPlaying("a1"));
    }

    @Test
    public void aCallPausesTheSoundAndItsEndResumesItLeavingAnIdlePlayerAlone() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SOUND), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Built without an intent; each page's id comes from its own onBind intent below.
        ServiceController<AudioPlayService> controller = Robolectric.buildService(AudioPlayService.class).create();
        AudioPlayService service = controller.get();
        // two pages bound: p1 has played nothing yet, p2 plays
        service.onBind(new Intent().putExtra("id", "p1"));
        AudioPlayerServiceInterface player = AudioPlayerServiceInterface.Stub.asInterface(
                service.onBind(new Intent().putExtra("id", "p2")));
        final List<Integer> errors = new ArrayList<>();
        // The listener is registered for p1, the page that never plays, and records each error
        // code it is told of.
        player.setOnPlayErrorListener(new OnPlayErrorListener.Stub() {
            @Override
            public boolean onError(String id, int what, int extra) {
                errors.add(what);
                return true;
            }
        }, "p1");
        // Only p2 plays; p1 stays idle for the whole test.
        player.play(SOUND, "p2");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying("p2"));

        TelephonyManager phone = (TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE);
        // The pause is checked before any idle, so a ringing state must stop playback as soon as
        // the shadow reports it.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(player.isPlaying("p2"));
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        // Unlike the pause, resuming after the idle state needs the looper run before p2 plays
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying("p2"));
        // An empty list means the call's end did not try to start the idle player p1 and no error
        // reached its listener.
        assertEquals("[]", errors.toString());
        controller.destroy();
    }
}
