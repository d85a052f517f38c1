/*
 * Records from the main screen against a shadowed microphone that plays a 440 Hz sine, then
 * inspects the saved file. The recorder writes on its own thread and posts state changes to the
 * main looper. So each tap idles the looper, and awaitFft polls until FFT data has redrawn the
 * audio view before the next step. Settings live in the recorder singleton and in app-wide
 * settings that outlast a test. resetSettings puts back WAV, 16000 Hz and 16 bit after each test.
 */
package com.garnevik.soundclip.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.media.AudioFormat;
import android.view.View;
import android.widget.Chronometer;
import android.widget.RadioButton;

import com.garnevik.soundclip.MainActivity;
import com.garnevik.soundclip.R;
import com.garnevik.soundclip.utils.Sound;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.SampleBuffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;

/**
 * Recording from the home screen with a 440 Hz tone at the microphone, and the settings that
 * shape the next recording.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingTest {
    /** The encoding of the last AudioRecord read, -1 before any. */
    private volatile int micEncoding = -1;

    @Before
    public void feedMicrophone() {
        // Each AudioRecord gets a source that fills every read with the tone and notes the
        // encoding the AudioRecord was built with.
        ShadowAudioRecord.setSourceProvider(record -> {
            micEncoding = record.getAudioFormat();
            boolean bit8 = micEncoding == AudioFormat.ENCODING_PCM_8BIT;
            return new ShadowAudioRecord.AudioRecordSource() {
                @Override
                public int readInByteArray(byte[] b, int off, int len, boolean blocking) {
                    for (int i = 0; i < len; i++) {
                        // In 8 bit, each byte is one sample. In 16 bit, two bytes share a sample,
                        // so i / 2 is its index.
                        int v = (int) (8000 * Math.sin(2 * Math.PI * 440 * (bit8 ? i : i / 2) / record.getSampleRate()));
                        // 8 bit is unsigned around 128, so an amplitude of 8000 becomes 128 ± 31.
                        // 16 bit is little-endian: the low byte comes first, then v >> 8.
                        b[off + i] = (byte) (bit8 ? 128 + v / 256 : i % 2 == 0 ? v : v >> 8);
                    }
                    // Each read takes about 10 ms, which paces the recording thread instead of
                    // letting it read back to back.
                    LockSupport.parkNanos(10_000_000);
                    return len;
                }
            };
        });
    }

    @After
    public void resetSettings() {
        // Stops any recording left running, so its thread ends and the singleton starts the next
        // test idle.
        RecordManager.getInstance().stop();
        Sound.newSound().setFormat(RecordConfig.RecordFormat.WAV);
        Sound.newSound().setRate(16000);
        Sound.newSound().setBit(AudioFormat.ENCODING_PCM_16BIT);
        RecordManager.getInstance().changeFormat(RecordConfig.RecordFormat.WAV);
        RecordManager.getInstance().getRecordConfig().setSampleRate(16000).setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT);
    }

    @Test
    public void recordsPausesResumesAndKeepsWav() throws Exception {
        Activity main = start(true);
        Chronometer timer = main.findViewById(R.id.timer);
        assertButtons(main, R.mipmap.home_sound, View.GONE);

        // Robolectric leaves the window app-invisible, which keeps the Chronometer from ticking.
        main.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        click(main, R.id.home_start_ib);
        // While recording, the start image shows and the error and tick buttons are hidden. While
        // paused, the pause image shows and those buttons are visible.
        assertButtons(main, R.mipmap.home_start, View.GONE);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("00:00:03", timer.getText().toString());
        // Waits until the recorder has delivered audio, so the pause below lands after real
        // samples.
        awaitFft(main);
        click(main, R.id.home_start_ib);
        assertButtons(main, R.mipmap.home_pause, View.VISIBLE);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five seconds of pause leave the timer at 3 s.
        assertEquals("00:00:03", timer.getText().toString());
        click(main, R.id.home_start_ib);
        assertButtons(main, R.mipmap.home_start, View.GONE);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
        // 3 s plus 2.5 s of resumed recording is 5.5 s, shown as 00:00:05.
        assertEquals("00:00:05", timer.getText().toString());
        awaitFft(main);
        // Pauses first, then the tick saves the recording and returns to the idle buttons.
        click(main, R.id.home_start_ib);
        click(main, R.id.home_tick_ib);
        assertButtons(main, R.mipmap.home_sound, View.GONE);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("录音完成！"));

        File wav = onlyRecording(main);
        assertTrue(wav.getName().endsWith(".wav"));
        ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // In the 44-byte WAV header, the sample rate is at byte 24, the bits per sample at 34 and
        // the data size at 40.
        assertEquals(16000, b.getInt(24));
        assertEquals(16, b.getShort(34));
        assertEquals(b.capacity() - 44, b.getInt(40));
        int max = 0;
        for (int i = 44; i + 1 < b.capacity(); i += 2) {
            max = Math.max(max, Math.abs(b.getShort(i)));
        }
        // The tone peaks at 8000, so a peak above 7000 shows that the microphone data reached the
        // file.
        assertTrue(max > 7000);
    }

    @Test
    public void errorButtonDiscardsTheRecording() throws Exception {
        Activity main = start(true);
        recordAndPause(main);
        click(main, R.id.home_error_ib);
        assertEquals(0, recordings(main).length);
        // No toast was shown at any point in this test.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutPermissionsATapAsksAndRecordsNothing() throws Exception {
        Activity main = start(false);
        click(main, R.id.home_start_ib);
        // The tap asks for the three permissions that start(false) left ungranted.
        assertEquals(3, shadowOf(main).getLastRequestedPermission().requestedPermissions.length);
        // Gives any recorder thread time to start reading before the checks run.
        Thread.sleep(100);
        assertButtons(main, R.mipmap.home_sound, View.GONE);
        // Still -1, so the microphone source was never asked for.
        assertEquals(-1, micEncoding);
        assertEquals(0, recordings(main).length);
    }

    @Test
    public void settingsMakeTheNextRecordingMp3At8000Hz() throws Exception {
        Activity main = start(true);
        click(main, R.id.main_set);
        click(main, R.id.ly_set_ll);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog opens with the defaults that resetSettings restores already checked.
        assertChecked(dialog, R.id.wav, R.id.hz_two, R.id.bit_two);
        for (int id : new int[]{R.id.mp3, R.id.hz_one, R.id.bit_one, R.id.dia_save}) {
            dialog.findViewById(id).performClick();
        }
        assertFalse(dialog.isShowing());
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        click(main, R.id.ly_set_ll);
        // The same dialog object comes back, now with the saved choices checked.
        assertChecked(dialog, R.id.mp3, R.id.hz_one, R.id.bit_one);
        dialog.findViewById(R.id.dia_un).performClick();
        assertFalse(dialog.isShowing());

        click(main, R.id.main_home);
        recordAndPause(main);
        click(main, R.id.home_tick_ib);
        // Choosing bit_one made the recorder read 8-bit samples.
        assertEquals(AudioFormat.ENCODING_PCM_8BIT, micEncoding);
        File mp3 = onlyRecording(main);
        assertTrue(mp3.getName().endsWith(".mp3"));
        Bitstream in = new Bitstream(new FileInputStream(mp3));
        Decoder decoder = new Decoder();
        int max = 0;
        // Every MP3 frame must report 8000 Hz. closeFrame runs after each frame is decoded.
        for (Header h; (h = in.readFrame()) != null; in.closeFrame()) {
            assertEquals(8000, h.frequency());
            for (short s : ((SampleBuffer) decoder.decodeFrame(h, in)).getBuffer()) {
                max = Math.max(max, Math.abs(s));
            }
        }
        in.close();
        // The 8-bit tone, 128 ± 31, widens to at most about 31 × 256 = 7936 in 16 bit. After MP3
        // coding, the test asks only for a peak above 3000.
        assertTrue(max > 3000);
    }

    private static Activity start(boolean granted) {
        if (granted) {
            // Grants the three permissions before the screen is built, so the check at tap time
            // finds them.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void click(Activity main, int id) {
        main.findViewById(id).performClick();
        // Idling runs the state changes that the recorder posts to the main looper.
        shadowOf(getMainLooper()).idle();
    }

    private static void recordAndPause(Activity main) throws InterruptedException {
        click(main, R.id.home_start_ib);
        awaitFft(main);
        click(main, R.id.home_start_ib);
    }

    /** Waits, at most about 5 s, for the recorder's FFT data to redraw the AudioView. */
    private static void awaitFft(Activity main) throws InterruptedException {
        ShadowView audio = shadowOf((View) main.findViewById(R.id.home_audio));
        // Clears the flag first, so a redraw from before this call does not count.
        audio.clearWasInvalidated();
        for (int i = 0; i < 500 && !audio.wasInvalidated(); i++) {
            Thread.sleep(10);
            // The FFT listener fires on the recording thread. Idling runs any redraw it posted to
            // the main looper.
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(audio.wasInvalidated());
    }

    /** The start button's image, and the visibility of the error and tick buttons. */
    private static void assertButtons(Activity main, int startImage, int visibility) {
        // getCreatedFromResId names the image resource that the start button's background came
        // from.
        assertEquals(startImage, shadowOf(main.findViewById(R.id.home_start_ib).getBackground()).getCreatedFromResId());
        assertEquals(visibility, main.findViewById(R.id.home_error_ib).getVisibility());
        assertEquals(visibility, main.findViewById(R.id.home_tick_ib).getVisibility());
    }

    private static void assertChecked(AlertDialog dialog, int... ids) {
        assertTrue(dialog.isShowing());
        for (int id : ids) {
            assertTrue(((RadioButton) dialog.findViewById(id)).isChecked());
        }
    }

    private static File[] recordings(Activity main) {
        // Relies on the sound folder existing, since File.listFiles returns null when it does not.
        return new File(main.getExternalCacheDir(), "sound").listFiles();
    }

    private static File onlyRecording(Activity main) {
        assertEquals(1, recordings(main).length);
        return recordings(main)[0];
    }
}
