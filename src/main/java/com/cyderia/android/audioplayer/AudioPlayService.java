/*
 * Hosts a bound service that keeps a pool of MediaPlayer objects keyed by a caller-supplied id and
 * exposes them through one AIDL binder stub. A client binds with an "id" extra so onBind creates
 * that id's player, then calls play or playWithUrl, which set the source, prepare, request
 * transient audio focus and start playback once prepared. Completion, prepared and error events
 * are forwarded to remote listeners kept per id. Outgoing-call broadcasts, call-state changes and
 * audio-focus changes drive pauseAll, resumeAll and stopAll across the whole pool, with mPausedIds
 * recording which players to bring back, and onDestroy releases every player.
 */
package com.cyderia.android.audioplayer;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.RemoteException;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AudioPlayService extends Service {
    private static final String TAG = AudioPlayService.class.getSimpleName();
    private PhoneReceiver mPhoneReceiver;
    private AudioManager mAudioManager;
    private MyOnAudioFocusChangeListener onAudioFocusChangeListener;
    /**
     * Static, so every instance of the service in the process shares one pool; each id maps to one
     * player, and release is the only path that removes an entry.
     */
    private static Map<String, MediaPlayer> mMediaPlayerPool = Collections.synchronizedMap(new HashMap<String, MediaPlayer>());
    // Ids whose player is currently paused: isPausing answers from it, so resumeAll starts only
    // those.
    private final Set<String> mPausedIds = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Receives the outgoing-call broadcasts registered in onCreate and pauses every playing
     * player; the call-state listener resumes them once the line returns to idle.
     */
    public class PhoneReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Log.d(TAG,"PhoneReceiver onReceive pauseAll");
                pauseAll();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 去电广播监听
        mPhoneReceiver = new PhoneReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        // Registered dynamically, so onDestroy must unregister it; the null check there keeps a
        // second destroy from unregistering twice.
        this.registerReceiver(mPhoneReceiver, intentFilter);
        // 音频焦点及电话状态监听
        mAudioManager = (AudioManager) getSystemService(Service.AUDIO_SERVICE);
        onAudioFocusChangeListener = new MyOnAudioFocusChangeListener();
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
        // Call-state changes arrive on MyPhoneStateListener: ringing or off-hook pauses every
        // player, idle resumes the ones flagged as paused.
        telephonyManager.listen(new MyPhoneStateListener(), PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public void onDestroy() {
        if (mPhoneReceiver != null) {
            this.unregisterReceiver(mPhoneReceiver);
            mPhoneReceiver = null;
        }
        // 程序退出时释放所有的播放器
        try {
            // Releases each pooled player and drops its listeners and paused flag, leaving the
            // static pool empty.
            releaseAll();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        try {
            // An id already in the pool reuses its player, so several bindings with the same id
            // share one player; any failure while creating it is swallowed and the binder is still
            // returned.
            String id = intent.getStringExtra("id");
            if (!mMediaPlayerPool.containsKey(id)) {
                MediaPlayer player = new MediaPlayer();
                mMediaPlayerPool.put(id, player);
            }
        } catch (Exception e) {
        }
        // The same stub is handed to every client; each call picks its player by the id argument.
        return mBinder;
    }

    /**
     * Most methods treat an id with no pooled player as a no-op or answer false or 0.
     */
    AudioPlayerServiceInterface.Stub mBinder = new AudioPlayerServiceInterface.Stub() {
        // Listeners are kept per id rather than on the player, so one registered before play is
        // still found by the callbacks that play installs; release removes both entries.
        private Map<String, OnPlayCompletionListener> mCompleteListenerPool = Collections.synchronizedMap(new HashMap<String, OnPlayCompletionListener>());
        private Map<String, OnPlayPreparedListener> mPreparedListenerPool = Collections.synchronizedMap(new HashMap<String, OnPlayPreparedListener>());

        @Override
        public void stop(String id) throws RemoteException {
            MediaPlayer mediaPlayer = mMediaPlayerPool.get(id);
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                // Reset after stop returns the player to the idle state, so a later play can call
                // setDataSource again.
                mediaPlayer.reset();
                mPausedIds.remove(id);
                // All players share this one focus request, so stopping any single id gives it up.
                mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
            }
        }

        @Override
        public void resume(String id) throws RemoteException {
            MediaPlayer mediaPlayer = mMediaPlayerPool.get(id);
            // Guards only on isPlaying, not on mPausedIds; a successful start clears the paused
            // flag so resumeAll will not start it again.
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                mPausedIds.remove(id);
            }
        }
        @Override
        public void setVolume(float leftVolume, float rightVolume, String id) throws RemoteException {
            MediaPlayer player = mMediaPlayerPool.get(id);
            if (player != null) {
                player.setVolume(leftVolume, rightVolume);
            }
        }

        @Override
        public void setLooping(boolean isLooping, String id) throws RemoteException {
            MediaPlayer player = mMediaPlayerPool.get(id);
            if (player != null) {
                player.setLooping(isLooping);
            }
        }

        @Override
        public void reset(String id) throws RemoteException {
            MediaPlayer player = mMediaPlayerPool.get(id);
            if (player != null) {
                // The paused flag is cleared because an idle, reset player must not be started by
                // resumeAll.
                player.reset();
                mPausedIds.remove(id);
            }
        }

        @Override
        public void release(String id) throws RemoteException {
            MediaPlayer player = mMediaPlayerPool.get(id);
            if (player != null) {
                player.release();
            }
            // Map entries are removed even when no player existed, so release also clears
            // listeners registered for an id that never bound.
            mMediaPlayerPool.remove(id);
            mCompleteListenerPool.remove(id);
            mPreparedListenerPool.remove(id);
            mPausedIds.remove(id);
        }

        @Override
        public void playWithUrl(String audioUrl, String id) throws RemoteException {
            final MediaPlayer mediaPlayer = mMediaPlayerPool.get(id);
            if (mediaPlayer != null) {
                // Notifies the remote listener first, then resets so the player can take a new
                // source, then gives up focus; a RemoteException from a dead client is only logged
                // and the reset still runs.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        OnPlayCompletionListener listener = mCompleteListenerPool.get(id);
                        if (listener != null) {
                            try {
                                listener.onCompletion(id);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                        mediaPlayer.reset();
                        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
                    }
                });
                // MediaPlayer applies the stream type only if it is set before preparing.
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                try {
                    mediaPlayer.setDataSource(audioUrl);
                    // Returns at once; playback begins in onPrepared once focus is granted.
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            OnPlayPreparedListener listener = mPreparedListenerPool.get(id);
                            if (listener != null) {
                                try {
                                    listener.onPrepared(id);
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Asks for transient focus that lets other apps duck; if it is not
                            // granted the player stays prepared but silent, although the client
                            // has already been told it is prepared.
                            int rst = mAudioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
                            if (rst == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                                mediaPlayer.start();
                            }
                        }
                    });

                } catch (IllegalStateException e) {
                    // setDataSource throws IllegalStateException when the player is not idle, for
                    // example when play is called twice for one id with no stop, reset or
                    // completion between; the error is only logged.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void play(String audioUrl, String id) throws RemoteException {
            // Same flow as playWithUrl, except the synchronous prepare below blocks the calling
            // binder thread until the source is loaded.
            final MediaPlayer mediaPlayer = mMediaPlayerPool.get(id);
            if (mediaPlayer != null) {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        OnPlayCompletionListener listener = mCompleteListenerPool.get(id);
                        if (listener != null) {
                            try {
                                listener.onCompletion(id);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                        mediaPlayer.reset();
                        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
                    }
                });
                try {
                    mediaPlayer.setDataSource(audioUrl);
                    mediaPlayer.prepare();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            OnPlayPreparedListener listener = mPreparedListenerPool.get(id);
                            if (listener != null) {
                                try {
                                    listener.onPrepared(id);
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                            int rst = mAudioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
                            if (rst == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                                mediaPlayer.start();
                            }
                        }
                    });
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void pause(String id) throws RemoteException {
            MediaPlayer mediaPlayer = mMediaPlayerPool.get(id);
            // Only a playing player is paused and flagged, so pausing an idle or already-paused id
            // leaves mPausedIds unchanged.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mPausedIds.add(id);
            }
        }

        @Override
        public boolean isPlaying(String id) throws RemoteException {
            MediaPlayer mediaPlayer = mMediaPlayerPool.get(id);
            if (mediaPlayer == null) {
                return false;
            } else {
                return mediaPlayer.isPlaying();
            }
        }

        @Override
        public int getDuration(String id) throws RemoteException {
            MediaPlayer player = mMediaPlayerPool.get(id);
            if (player == null) {
                // 0 stands for an unknown id; a pooled player with no known duration returns
                // MediaPlayer's own -1.
                return 0;
            } else {
                return player.getDuration();
            }
        }

        @Override
        public int getCurrentPosition(String id) throws RemoteException {
            MediaPlayer player = mMediaPlayerPool.get(id);
            if (player == null) {
                return 0;
            } else {
                return player.getCurrentPosition();
            }
        }

        @Override
        public boolean isPausing(String id) throws RemoteException {
            // Answers from the set rather than the player, so an id never paused or unknown yields
            // false.
            return mPausedIds.contains(id);
        }

        @Override
        public void setOnPlayCompletionListener(OnPlayCompletionListener listener, String id) throws RemoteException {
            // A later call for the same id replaces the earlier listener; a null listener is
            // stored and skipped by the callbacks' null checks.
            mCompleteListenerPool.put(id, listener);
        }

        @Override
        public void setOnPlayErrorListener(final OnPlayErrorListener listener, final String id) throws RemoteException {
            MediaPlayer player = mMediaPlayerPool.get(id);
            // Unlike the other listeners this one is installed on the player at once, so the id's
            // player must already be in the pool from onBind.
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    boolean handled = false;
                    try {
                        handled = listener.onError(id, what, extra);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    // Returning false tells MediaPlayer the error was not handled, so it goes on
                    // to call the completion handler, which resets the player and gives up focus;
                    // a RemoteException from the client leads to this path.
                    return handled;
                }
            });
        }

        @Override
        public void setOnPlayPreparedListener(OnPlayPreparedListener listener, String id) throws RemoteException {
            mPreparedListenerPool.put(id, listener);
        }

    };

    /**
     * Goes through mBinder so the per-id rules apply: each playing player is paused and flagged in
     * mPausedIds.
     */
    public void pauseAll() throws RemoteException {
        Log.d(TAG,"pauseAll");
        // Iterating a synchronizedMap's key set is not guarded by the map's lock. A release from
        // another thread is therefore avoided by looping over a copy taken under the lock.
        for (String id : new ArrayList<String>(mMediaPlayerPool.keySet())) {
            if (mBinder.isPlaying(id)) {
                mBinder.pause(id);
            }
        }
    }

    /**
     * Example: two players playing, a call rings, both are paused and flagged; when the call ends
     * both ids answer isPausing true and are started again.
     */
    public void resumeAll() throws RemoteException {
        Log.d(TAG,"resumeAll");
        for (String id : new ArrayList<String>(mMediaPlayerPool.keySet())) {
            // Only players recorded as paused are resumed. A player that was never started, or was
            // reset after completion, is skipped.
            if (mBinder.isPausing(id)) {
                mBinder.resume(id);
            }
        }
    }

    /**
     * Stops every pooled player whatever its state; stop resets it and clears its paused flag, so
     * after a focus loss a later AUDIOFOCUS_GAIN finds nothing flagged and resumes nothing.
     */
    public void stopAll() throws RemoteException {
        Log.d(TAG,"stopAll");
        for (String id : new ArrayList<String>(mMediaPlayerPool.keySet())) {
            mBinder.stop(id);
        }
    }

    public void releaseAll() throws RemoteException {
        Log.d(TAG,"releaseAll");
        // release 会从池中移除，遍历副本
        for (String id : new ArrayList<String>(mMediaPlayerPool.keySet())) {
            mBinder.release(id);
        }
    }

    /**
     * Ringing then off-hook calls pauseAll twice; the second pass finds nothing playing and
     * changes nothing, and idle then resumes the flagged players.
     */
    class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    try {
                        Log.d(TAG,"phoneState is idle");
                        resumeAll();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    try {
                        Log.d(TAG,"phoneState is ring");
                        pauseAll();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    try {
                        Log.d(TAG,"phoneState is offHook");
                        pauseAll();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

    }

    /**
     * Reacts to focus changes for the request made in onPrepared: gain resumes, permanent loss
     * stops, transient loss pauses.
     */
    class MyOnAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {

        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                // On regaining focus, every player recorded as paused is resumed.
                case AudioManager.AUDIOFOCUS_GAIN:
                    Log.d(TAG,"audioFocus is gain");
                    try {
                        resumeAll();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    Log.d(TAG,"audioFocus is loss");
                    try {
                        // Permanent loss resets every player and abandons focus through stop.
                        stopAll();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    Log.d(TAG,"audioFocus is loss transient");
                // The transient-loss case has no break and falls through to here, so both messages
                // are logged and pauseAll runs; the paused players come back on AUDIOFOCUS_GAIN.
                case AudioManager.AUDIOFOCUS_REQUEST_FAILED:
                    Log.d(TAG,"audioFocus is requestFailed");
                    try {
                        pauseAll();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }

    }
}
