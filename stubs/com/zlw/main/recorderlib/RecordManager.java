/*
 * Replacement of the unserved recorder library (com.zlw recorderlib): records the microphone
 * through AudioRecord into a PCM, WAV or MP3 (jump3r) file.
 */
package com.zlw.main.recorderlib;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper.RecordState;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The one recorder. It is driven from the main thread and tells its listeners there, except the
 * FFT listener, which hears each buffer on the recording thread. Clearing that listener waits for
 * a call in progress, so a cleared listener hears nothing more.
 */
public class RecordManager {
    private static final RecordManager INSTANCE = new RecordManager();
    private static final int FFT_SIZE = 256;
    private RecordConfig config = new RecordConfig();
    private String dir;
    private RecordStateListener stateListener;
    private RecordResultListener resultListener;
    private RecordFftDataListener fftListener;
    private Thread thread;
    private File file;
    private volatile boolean running;
    private volatile boolean paused;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        config.setFormat(format);
    }

    public RecordConfig getRecordConfig() {
        return config;
    }

    public void changeRecordConfig(RecordConfig config) {
        this.config = config;
    }

    /**
     * Creates the folder at once, so it can be listed before the first recording.
     */
    public void changeRecordDir(String dir) {
        this.dir = dir;
        new File(dir).mkdirs();
    }

    public void setRecordStateListener(RecordStateListener listener) {
        stateListener = listener;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        resultListener = listener;
    }

    public synchronized void setRecordFftDataListener(RecordFftDataListener listener) {
        fftListener = listener;
    }

    /**
     * Starts a new file named by the date and time, or reports onError when the microphone does
     * not start.
     */
    public void start() {
        int rate = config.getSampleRate();
        int encoding = config.getEncodingConfig();
        // The minimum is an error code (-2) where the host knows no size, as for 8 bit.
        int size = Math.max(AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, encoding), 4096);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, AudioFormat.CHANNEL_IN_MONO, encoding, size);
        try {
            record.startRecording();
        } catch (IllegalStateException e) {
            // not initialized: found below
        }
        if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            record.release();
            stateListener.onError("AudioRecord did not start");
            return;
        }
        RecordConfig.RecordFormat format = config.getFormat();
        file = new File(dir, new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date())
                + "." + format.name().toLowerCase(Locale.US));
        paused = false;
        running = true;
        thread = new Thread(() -> record(record, size, format, rate, encoding == AudioFormat.ENCODING_PCM_8BIT));
        thread.start();
        onMain(() -> stateListener.onStateChange(RecordState.RECORDING));
    }

    public void pause() {
        paused = true;
        onMain(() -> stateListener.onStateChange(RecordState.PAUSE));
    }

    public synchronized void resume() {
        paused = false;
        notifyAll();
        onMain(() -> stateListener.onStateChange(RecordState.RECORDING));
    }

    /**
     * Waits for the recording thread to finish the file, then reports it: before returning when
     * called on the main thread, else posted there.
     */
    public void stop() {
        if (thread == null) {
            return;
        }
        synchronized (this) {
            running = false;
            notifyAll();
        }
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        thread = null;
        File result = file;
        onMain(() -> {
            stateListener.onStateChange(RecordState.STOP);
            resultListener.onResult(result);
            stateListener.onStateChange(RecordState.FINISH);
        });
    }

    /**
     * The recording thread: reads until stopped, releasing the microphone while paused. PCM and
     * WAV keep the samples as read; MP3 gets them as 16 bit.
     */
    private void record(AudioRecord record, int size, RecordConfig.RecordFormat format, int rate, boolean bit8) {
        byte[] buffer = new byte[size];
        LameEncoder lame = format != RecordConfig.RecordFormat.MP3 ? null : new LameEncoder(
                new javax.sound.sampled.AudioFormat(rate, 16, 1, true, false), 64,
                LameEncoder.CHANNEL_MODE_MONO, LameEncoder.QUALITY_MIDDLE, false);
        byte[] mp3 = lame == null ? null : new byte[lame.getMP3BufferSize()];
        int length = 0;
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            if (format == RecordConfig.RecordFormat.WAV) {
                out.write(new byte[44]);
            }
            while (running) {
                if (paused) {
                    record.stop();
                    synchronized (this) {
                        while (paused && running) {
                            wait();
                        }
                    }
                    if (running) {
                        record.startRecording();
                    }
                    continue;
                }
                int n = record.read(buffer, 0, size);
                if (n <= 0) {
                    continue;
                }
                byte[] pcm = buffer;
                int len = n;
                if (bit8) {
                    // Unsigned 8 bit to signed 16 bit little-endian: the low byte stays 0.
                    pcm = new byte[len = 2 * n];
                    for (int i = 0; i < n; i++) {
                        pcm[2 * i + 1] = (byte) (buffer[i] ^ 0x80);
                    }
                }
                synchronized (this) {
                    if (fftListener != null) {
                        fftListener.onFftData(fft(pcm, len));
                    }
                }
                if (lame == null) {
                    out.write(buffer, 0, n);
                    length += n;
                } else {
                    out.write(mp3, 0, lame.encodeBuffer(pcm, 0, len, mp3));
                }
            }
            if (lame != null) {
                out.write(mp3, 0, lame.encodeFinish(mp3));
                lame.close();
            }
            if (format == RecordConfig.RecordFormat.WAV) {
                int bits = bit8 ? 8 : 16;
                ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
                h.put("RIFF".getBytes()).putInt(36 + length).put("WAVEfmt ".getBytes()).putInt(16)
                        .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * bits / 8)
                        .putShort((short) (bits / 8)).putShort((short) bits).put("data".getBytes()).putInt(length);
                out.seek(0);
                out.write(h.array());
            }
        } catch (IOException | InterruptedException e) {
            onMain(() -> {
                if (stateListener != null) {
                    stateListener.onError(e.toString());
                }
            });
        }
        record.stop();
        record.release();
    }

    /**
     * Magnitudes of a radix-2 FFT of the first FFT_SIZE samples of 16-bit PCM, square-rooted so
     * quiet sound shows, as 0..127 per bin.
     */
    private static byte[] fft(byte[] pcm, int len) {
        float[] re = new float[FFT_SIZE];
        float[] im = new float[FFT_SIZE];
        for (int i = 0; i < FFT_SIZE && 2 * i + 1 < len; i++) {
            re[i] = (short) ((pcm[2 * i] & 0xff) | pcm[2 * i + 1] << 8) / 32768f;
        }
        for (int i = 1, j = 0; i < FFT_SIZE; i++) {
            int bit = FFT_SIZE >> 1;
            for (; (j & bit) != 0; bit >>= 1) {
                j ^= bit;
            }
            j ^= bit;
            if (i < j) {
                float t = re[i];
                re[i] = re[j];
                re[j] = t;
            }
        }
        for (int step = 2; step <= FFT_SIZE; step <<= 1) {
            for (int k = 0; k < step / 2; k++) {
                float c = (float) Math.cos(-2 * Math.PI * k / step);
                float s = (float) Math.sin(-2 * Math.PI * k / step);
                for (int p = k; p < FFT_SIZE; p += step) {
                    int q = p + step / 2;
                    float xr = re[q] * c - im[q] * s;
                    float xi = re[q] * s + im[q] * c;
                    re[q] = re[p] - xr;
                    im[q] = im[p] - xi;
                    re[p] += xr;
                    im[p] += xi;
                }
            }
        }
        byte[] out = new byte[FFT_SIZE / 2];
        for (int k = 0; k < out.length; k++) {
            out[k] = (byte) Math.min(127, 127 * Math.sqrt(Math.hypot(re[k], im[k]) * 2 / FFT_SIZE));
        }
        return out;
    }

    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
