package com.facebook.m.t.s;

import android.media.MediaPlayer;

/**
 * Holds the video ad's MediaPlayer, which the core prepares and the video screen plays.
 */
public final class h_2 {
    private static final h_2 instance = new h_2();

    private MediaPlayer player;

    private h_2() {
    }

    public static h_2 getInstance() {
        return instance;
    }

    public MediaPlayer gPr() {
        return player;
    }

    public void sPr(MediaPlayer player) {
        this.player = player;
    }

    // Drops the player once it is released.
    public void sPrN() {
        player = null;
    }
}
