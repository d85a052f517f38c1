package com.garnevik.soundclip.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MusicPlayer {
    public static int endProgress;
    public static Handler handler = new Handler(Looper.getMainLooper());
    public static Runnable run = () -> { };
    public static void play(Context c, String path, int start) { }
}
