package com.alibaba.security.biometrics.build;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays the check's prompt sounds: getOrientation(rawId) plays one, start() plays it again,
 * isActive() tells whether one is playing.
 */
public class CameraController {
    private Context context;
    private MediaPlayer player;

    public CameraController(Context context) {
        this.context = context;
    }

    public boolean isActive() {
        return player != null && player.isPlaying();
    }

    public void getOrientation(int rawId) {
        // Releases the previous player first, so only one sound plays and its native resources are
        // freed.
        if (player != null) {
            player.release();
        }
        player = MediaPlayer.create(context, rawId);
        // create returns null when the resource can't be played. Then isActive is false and start
        // does nothing.
        if (player != null) {
            player.start();
        }
    }

    public void start() {
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }
}
