/*
 * Builds test recordings in the forms the app reads. tone makes raw PCM, wav adds a canonical
 * 44-byte header, and mp3 encodes the same samples with jump3r; write puts the parts into a file.
 * waitFor lets main-thread tasks and background threads progress until a condition holds. openRow
 * walks from MainActivity into a list screen and clicks the open button of one row.
 */
package com.garnevik.soundclip;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.function.BooleanSupplier;

import javax.sound.sampled.AudioFormat;

import org.robolectric.Robolectric;

/**
 * Test recordings (a 16-bit mono 440 Hz tone as WAV or MP3), the way from the start to a row of a
 * list, and waiting for background work.
 */
public final class TestAudio {

    public static byte[] tone(int rate, int millis) {
        // Sample count is rate*millis/1000, so 16000 Hz for 500 ms gives 8000 samples, which is
        // 16000 bytes.
        int n = rate * millis / 1000;
        ByteBuffer pcm = ByteBuffer.allocate(n * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < n; i++) {
            // Amplitude 8000 of a possible 32767 leaves headroom so effects that raise the level
            // do not clip.
            pcm.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        return pcm.array();
    }

    public static File wav(File file, int rate, int millis) throws IOException {
        byte[] pcm = tone(rate, millis);
        ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // Header fields: PCM format 1, one channel, byte rate rate*2, block align 2, 16 bits. This
        // is the same 44-byte layout that ChangeActivityTest compares saved files against.
        h.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(pcm.length);
        return write(file, h.array(), pcm);
    }

    public static File mp3(File file, int rate, int millis) throws IOException {
        byte[] pcm = tone(rate, millis);
        // Input format is signed 16-bit little-endian mono at the given rate, encoded at 64 kbit/s
        // in mono mode.
        LameEncoder encoder = new LameEncoder(new AudioFormat(rate, 16, 1, true, false), 64,
                LameEncoder.CHANNEL_MODE_MONO, LameEncoder.QUALITY_MIDDLE, false);
        byte[] buffer = new byte[encoder.getMP3BufferSize()];
        ByteArrayOutputStream mp3 = new ByteArrayOutputStream();
        // The PCM is fed in pieces no larger than the encoder's input buffer, and the last piece
        // may be shorter.
        for (int off = 0; off < pcm.length; off += encoder.getPCMBufferSize()) {
            int len = Math.min(encoder.getPCMBufferSize(), pcm.length - off);
            mp3.write(buffer, 0, encoder.encodeBuffer(pcm, off, len, buffer));
        }
        // encodeFinish flushes the frames still held inside the encoder. Without it, the end of
        // the tone would be missing.
        mp3.write(buffer, 0, encoder.encodeFinish(buffer));
        encoder.close();
        return write(file, mp3.toByteArray());
    }

    private static File write(File file, byte[]... parts) throws IOException {
        // Creates the sound folder under the cache directory if it does not yet exist.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            for (byte[] part : parts) {
                out.write(part);
            }
        }
        return file;
    }

    /**
     * Idles the main looper until the condition holds, for 10 s at most.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // Fails the test once 10 s have passed without the condition holding.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Runs the tasks posted to the main thread; the sleep gives worker threads time to
            // post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /**
     * MainActivity > the list its bar button opens > the open button of the row named name: the
     * intent that the row starts.
     */
    public static Intent openRow(int button, Class<? extends Activity> screen, int recycler, String name) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(button).performClick();
        Activity list = Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rv = list.findViewById(recycler);
        // Only rows that are laid out are children. If no row has the name, nothing is clicked and
        // the returned intent is whatever the list started, if anything.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (((TextView) row.findViewById(R.id.sound_rv_item_name)).getText().toString().equals(name)) {
                row.findViewById(R.id.sound_rv_item_jr).performClick();
            }
        }
        return shadowOf(list).getNextStartedActivity();
    }
}
