package com.garnevik.soundclip.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * Plays one file from a start time; run, once posted to handler, stops it at endProgress.
 */
public class MusicPlayer {
    public static int endProgress;
    public static Handler handler = new Handler(Looper.getMainLooper());
    private static MediaPlayer player;
    public static Runnable run = new Runnable() {
        @Override
        public void run() {
            if (player == null || !player.isPlaying()) {
                return;
            }
            if (player.getCurrentPosition() >= endProgress) {
                player.stop();
            } else {
                handler.postDelayed(this, 100);
            }
        }
    };

    /**
     * Releases the player before, if any, and plays path from startMs.
     */
    public static void play(Context c, String path, int startMs) {
        handler.removeCallbacks(run);
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
            player.seekTo(startMs);
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
