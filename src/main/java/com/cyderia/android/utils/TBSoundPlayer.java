/*
 * Singleton that, when constructed, registers raw sound resources with SoundPlayer under integer
 * event ids, then plays them by id. Callers pass ids 0 to 7 to play.
 */
package com.cyderia.android.utils;

import java.util.HashMap;

/**
 * 音效播放工具类
 */
public class TBSoundPlayer {
    private static TBSoundPlayer instance;
    private static boolean soundEnabled = true;

    private SoundPlayer soundPlayer = SoundPlayer.getInstance();

    private static HashMap soundNames = new HashMap<Integer, String>() {{
        put(0, "message");
        put(1, "tap");
        put(2, "pullRefresh");
        put(3, "favorite");
        put(5, "like");
        put(4, "cart");
        put(6, "page");
        put(7, "page");
    }};

    private boolean soundOn = true;
    private boolean vibrateOn = true;

    private boolean paused = false;

    private TBSoundPlayer() {
        // The ids match soundNames: 0 is push, 1 tap, 2 refresh, 3 favorite, 4 add to cart and 5
        // like, while 6 and 7 both use the page-success sound.
        soundPlayer.addSound(0, R.raw.sound_push);
        soundPlayer.addSound(1, R.raw.sound_tap);
        soundPlayer.addSound(2, R.raw.sound_refresh);
        soundPlayer.addSound(3, R.raw.sound_favorite);
        soundPlayer.addSound(5, R.raw.sound_like);
        soundPlayer.addSound(6, R.raw.sound_page_success);
        soundPlayer.addSound(4, R.raw.sound_add_to_cart);
        soundPlayer.addSound(7, R.raw.sound_page_success);

    }

    public static TBSoundPlayer getInstance() {
        if (instance == null) {
            synchronized (TBSoundPlayer.class) {
                instance = new TBSoundPlayer();
            }
        }
        return instance;
    }

    public void play(int eventId) {
        // The id is passed straight to SoundPlayer. No sound is registered here for ids outside 0
        // to 7.
        soundPlayer.playSound(eventId);
    }


}
