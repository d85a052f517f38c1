package io.microshow.aisound;

public class AiSound {
    public interface IAiSoundListener {
        void onFinish(String inputSoundPath, String outputSoundPath, int type);

        void onError(String msg);
    }
    public static void playSoundAsync(String path, int type) { }
    public static void saveSoundAsync(String in, String out, int type, IAiSoundListener l) { }
    public static void pauseSound() { }
    public static void resumeSound() { }
    public static void stopSound() { }
    public static void close() { }
}
