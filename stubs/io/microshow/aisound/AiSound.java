/*
 * Replacement of the voice-effect library io.microshow.aisound, which no registry here serves:
 * eight effects on WAV and MP3 input, previewed through AudioTrack or saved as a 16-bit WAV.
 */
package io.microshow.aisound;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.SampleBuffer;

/**
 * Decodes a WAV (8 or 16-bit PCM) or MP3 file into float samples on a 16-bit scale, applies the
 * numbered effect by resampling, feedback delay, modulated delay or amplitude modulation, and then
 * either streams the result through an AudioTrack or writes it as a 16-bit mono WAV. For previews,
 * playSoundAsync marks the previous Player stopped before starting a new one. pauseSound,
 * resumeSound and stopSound coordinate with that thread through the AiSound class monitor, which
 * the player checks before writing each 4096-byte chunk. Saving runs on its own thread and calls
 * the listener from that thread, not from the main one.
 */
public class AiSound {
    public interface IAiSoundListener {
        void onFinish(String inputSoundPath, String outputSoundPath, int type);

        void onError(String msg);
    }

    private static final int CHUNK = 4096;
    private static Player player;
    private static boolean paused;

    /**
     * Plays path with effect type on a background thread, replacing what was playing.
     */
    public static synchronized void playSoundAsync(String path, int type) {
        stopSound();
        paused = false;
        player = new Player(path, type);
        player.start();
    }

    /**
     * Reads in, applies effect type and writes a 16-bit mono WAV to out on a background thread.
     */
    public static void saveSoundAsync(String in, String out, int type, IAiSoundListener l) {
        new Thread(() -> {
            try {
                Pcm pcm = effect(read(in), type);
                ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
                int size = pcm.s.length * 2;
                h.put("RIFF".getBytes()).putInt(36 + size).put("WAVEfmt ".getBytes()).putInt(16)
                        .putShort((short) 1).putShort((short) 1).putInt(pcm.rate).putInt(pcm.rate * 2)
                        .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(size);
                try (FileOutputStream os = new FileOutputStream(out)) {
                    os.write(h.array());
                    os.write(bytes(pcm.s));
                }
            } catch (Exception e) {
                l.onError(e.getMessage());
                return;
            }
            l.onFinish(in, out, type);
        }).start();
    }

    /**
     * Holds the playing thread where it is until resumeSound or stopSound.
     */
    public static synchronized void pauseSound() {
        paused = true;
    }

    public static synchronized void resumeSound() {
        paused = false;
        AiSound.class.notifyAll();
    }

    public static synchronized void stopSound() {
        if (player != null) {
            player.stopped = true;
            player = null;
        }
        AiSound.class.notifyAll();
    }

    /**
     * Stops playback; its thread releases the AudioTrack. A later playSoundAsync starts afresh.
     */
    public static synchronized void close() {
        stopSound();
        paused = false;
    }

    private static final class Pcm {
        final int rate;
        final float[] s;

        Pcm(int rate, float[] s) {
            this.rate = rate;
            this.s = s;
        }
    }

    private static final class Player extends Thread {
        final String path;
        final int type;
        volatile boolean stopped;

        Player(String path, int type) {
            this.path = path;
            this.type = type;
        }

        @Override
        public void run() {
            try {
                Pcm pcm = effect(read(path), type);
                byte[] b = bytes(pcm.s);
                int min = AudioTrack.getMinBufferSize(pcm.rate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
                AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, pcm.rate, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, Math.max(min, CHUNK), AudioTrack.MODE_STREAM);
                try {
                    track.play();
                    for (int off = 0; off < b.length && go(); off += CHUNK) {
                        track.write(b, off, Math.min(CHUNK, b.length - off));
                    }
                    track.stop();
                } finally {
                    track.release();
                }
            } catch (Exception ignored) {
                // A preview of an unreadable file plays nothing; a save reports the cause.
            }
        }

        private boolean go() throws InterruptedException {
            synchronized (AiSound.class) {
                while (paused && !stopped) {
                    AiSound.class.wait();
                }
                return !stopped;
            }
        }
    }

    /**
     * Samples of a mono WAV (RIFF/WAVE, 8 or 16-bit PCM) or MP3 file.
     */
    private static Pcm read(String path) throws Exception {
        byte[] d;
        try (InputStream in = new FileInputStream(path)) {
            d = in.readAllBytes();
        }
        ByteBuffer b = ByteBuffer.wrap(d).order(ByteOrder.LITTLE_ENDIAN);
        if (d.length >= 12 && tag(d, 0).equals("RIFF") && tag(d, 8).equals("WAVE")) {
            int rate = 0, bits = 0;
            for (int p = 12; p + 8 <= d.length; p += 8 + ((b.getInt(p + 4) + 1) & ~1)) {
                String id = tag(d, p);
                if (id.equals("fmt ")) {
                    if (b.getShort(p + 8) != 1) {
                        throw new IOException("WAV is not PCM (format " + b.getShort(p + 8) + ")");
                    }
                    rate = b.getInt(p + 12);
                    bits = b.getShort(p + 22);
                } else if (id.equals("data")) {
                    if (bits != 8 && bits != 16) {
                        throw new IOException("WAV needs 8 or 16-bit PCM before data, got " + bits + " bit");
                    }
                    int w = bits / 8;
                    int n = Math.min(b.getInt(p + 4), d.length - p - 8) / w;
                    float[] s = new float[n];
                    for (int i = 0; i < n; i++) {
                        int q = p + 8 + i * w;
                        s[i] = w == 1 ? ((d[q] & 0xff) - 128) << 8 : b.getShort(q);
                    }
                    return new Pcm(rate, s);
                }
            }
            throw new IOException("WAV has no data chunk");
        }
        if (d.length < 2 || (d[0] & 0xff) != 0xff || (d[1] & 0xe0) != 0xe0) {
            throw new IOException("not a WAV (RIFF/WAVE) or MP3 file");
        }
        Bitstream bs = new Bitstream(new ByteArrayInputStream(d));
        Decoder dec = new Decoder();
        float[] s = new float[1 << 16];
        int n = 0, rate = 0;
        for (Header h; (h = bs.readFrame()) != null; bs.closeFrame()) {
            SampleBuffer sb = (SampleBuffer) dec.decodeFrame(h, bs);
            rate = sb.getSampleFrequency();
            short[] buf = sb.getBuffer();
            for (int i = 0; i < sb.getBufferLength(); i++) {
                if (n == s.length) {
                    s = Arrays.copyOf(s, n * 2);
                }
                s[n++] = buf[i];
            }
        }
        if (rate == 0) {
            throw new IOException("no MP3 frames found");
        }
        return new Pcm(rate, Arrays.copyOf(s, n));
    }

    private static String tag(byte[] d, int p) {
        return p + 4 <= d.length ? new String(d, p, 4, StandardCharsets.ISO_8859_1) : "";
    }

    /**
     * 0 unchanged, 1 higher voice, 2 lower voice, 3 eerie, 4 comic, 5 echo, 6 chorus, 7 tremolo.
     */
    private static Pcm effect(Pcm in, int type) {
        float[] x = in.s;
        double r = in.rate;
        float[] y;
        switch (type) {
            case 1:
                y = resample(x, 1.5);
                break;
            case 2:
                y = resample(x, 0.7);
                break;
            case 3:
                y = resample(x, 0.8);
                for (int i = 0; i < y.length; i++) {
                    y[i] *= Math.sin(2 * Math.PI * 30 * i / r);
                }
                break;
            case 4:
                y = resample(x, 2);
                break;
            case 5:
                int d = (int) (r / 4);
                y = new float[x.length + 4 * d];
                for (int i = 0; i < y.length; i++) {
                    y[i] = 0.7f * at(x, i) + (i >= d ? 0.5f * y[i - d] : 0);
                }
                break;
            case 6:
                y = new float[x.length];
                for (int i = 0; i < y.length; i++) {
                    double t = i / r;
                    y[i] = 0.5f * (x[i] + at(x, i - r * (0.02 + 0.005 * Math.sin(2 * Math.PI * 0.8 * t)))
                            + at(x, i - r * (0.03 + 0.007 * Math.sin(2 * Math.PI * 1.1 * t))));
                }
                break;
            case 7:
                y = new float[x.length];
                for (int i = 0; i < y.length; i++) {
                    y[i] = x[i] * (float) (0.6 + 0.4 * Math.sin(2 * Math.PI * 6 * i / r));
                }
                break;
            default:
                y = x;
        }
        return new Pcm(in.rate, y);
    }

    /**
     * Plays x faster by f (pitch up when f > 1, down when f < 1).
     */
    private static float[] resample(float[] x, double f) {
        float[] y = new float[(int) (x.length / f)];
        for (int i = 0; i < y.length; i++) {
            y[i] = at(x, i * f);
        }
        return y;
    }

    private static float at(float[] x, double p) {
        int i = (int) Math.floor(p);
        if (i < 0 || i >= x.length) {
            return 0;
        }
        float a = x[i], b = i + 1 < x.length ? x[i + 1] : 0;
        return a + (b - a) * (float) (p - i);
    }

    private static byte[] bytes(float[] s) {
        ByteBuffer b = ByteBuffer.allocate(s.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (float v : s) {
            b.putShort((short) Math.max(-32768, Math.min(32767, Math.round(v))));
        }
        return b.array();
    }
}
