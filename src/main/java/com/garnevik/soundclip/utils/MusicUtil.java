package com.garnevik.soundclip.utils;

public class MusicUtil {
    public static boolean clipMp3(String in, String out, int start, int end) { return false; }
}
