package com.cyderia.android.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * 短音效播放器, 按 id 登记 raw 资源
 */
public class SoundPlayer {
    private static SoundPlayer instance;

    private final Context context;
    private final SoundPool soundPool;
    private final SparseIntArray sounds = new SparseIntArray();

    private SoundPlayer(Context context) {
        this.context = context;
        // At most 4 sounds play at once, on the music stream.
        this.soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
    }

    public static synchronized SoundPlayer getInstance() {
        // Created lazily; synchronized so two threads get the same instance.
        if (instance == null) {
            instance = new SoundPlayer(Globals.getApplication());
        }
        return instance;
    }

    /**
     * Loads the raw resource now, so it is ready when its id is played.
     */
    public void addSound(int id, int rawResId) {
        // Loading runs in the background, so a sound played right after adding may be silent.
        // Re-adding an id replaces its sound.
        sounds.put(id, soundPool.load(context, rawResId, 1));
    }

    /**
     * An id never added plays nothing.
     */
    public void playSound(int id) {
        // A missing key gives 0.
        int soundId = sounds.get(id);
        if (soundId != 0) {
            // Full volume on both sides, priority 1, no loop, normal rate.
            soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
        }
    }
}
