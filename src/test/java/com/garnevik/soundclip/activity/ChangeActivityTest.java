/*
 * Tests ChangeActivity, reached through MainActivity and the voice-change list, on files written
 * into the cache sound folder. The first test clicks each effect card in turn and checks its
 * highlight. Through an AudioTrack listener, it also checks that each card starts a new, different
 * preview at 16000 Hz. It saves once with the first card and once after the last card, then
 * compares the saved WAV headers and samples. The second test feeds raw PCM and expects an error
 * toast, a closed dialog and no output file.
 */
package com.garnevik.soundclip.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.garnevik.soundclip.R;
import com.garnevik.soundclip.TestAudio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class ChangeActivityTest {
    /**
     * Cards in click order. Index 0 is the card whose saved output must equal the plain tone.
     */
    private static final int[] CARDS = {R.id.normal_ll, R.id.luoli_ll, R.id.dashu_ll, R.id.jingsong_ll,
            R.id.gaoguai_ll, R.id.kongling_ll, R.id.hechangtuan_ll, R.id.chanyin_ll};
    private final File cache = RuntimeEnvironment.getApplication().getExternalCacheDir();
    /**
     * The folder where saves land; save finds the new file here by comparing listings before and
     * after.
     */
    private final File out = new File(cache, "aiSound");

    /**
     * On a WAV and an MP3: each card highlights itself only and previews its own effect; save
     * writes the last chosen effect; closing one screen leaves the next one playing.
     */
    @Test
    public void cardsPreviewAndSaveTheChosenEffect() throws Exception {
        File wav = TestAudio.wav(new File(cache, "sound/a.wav"), 16000, 500);
        TestAudio.mp3(new File(cache, "sound/b.mp3"), 16000, 500);
        ConcurrentHashMap<Object, ByteBuffer> first = new ConcurrentHashMap<>();
        Set<Integer> rates = ConcurrentHashMap.newKeySet();
        // For every AudioTrack write, this records the sample rate, and it keeps the first buffer
        // of each new track so each preview can be told apart.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            rates.add(format.getSampleRate());
            first.putIfAbsent(track, ByteBuffer.wrap(data));
        });
        for (String name : new String[] {"a.wav", "b.mp3"}) {
            ActivityController<ChangeActivity> controller = open(name);
            ChangeActivity change = controller.get();
            byte[] plain = null;
            // Cleared per file so the count of tracks starts again at zero for each screen.
            first.clear();
            for (int k = 0; k < CARDS.length; k++) {
                click(change.findViewById(CARDS[k]));
                for (int j = 0; j < CARDS.length; j++) {
                    // The clicked card alone gets card_file, and every other card shows
                    // card_file_h.
                    assertEquals(j == k ? R.drawable.card_file : R.drawable.card_file_h,
                            shadowOf(change.findViewById(CARDS[j]).getBackground()).getCreatedFromResId());
                }
                int played = k + 1;
                // Each click must start one new track, so after card k there are k+1 first
                // buffers.
                TestAudio.waitFor(() -> first.size() == played);
                if (k == 0) {
                    // Saved right after the first card, so plain holds the output with that card's
                    // effect.
                    plain = save(change, wav);
                }
            }
            if (name.endsWith(".wav")) {
                // For the WAV source, the first card's output must be the source samples byte for
                // byte.
                assertArrayEquals(TestAudio.tone(16000, 500), plain);
            }
            // Eight distinct first buffers show that each card previewed a different sound.
            assertEquals(8, new HashSet<>(first.values()).size());
            // Saved after the loop, so this uses the last card in CARDS. The output keeps the same
            // length but must change the samples.
            byte[] tremolo = save(change, wav);
            assertEquals(plain.length, tremolo.length);
            assertFalse(Arrays.equals(plain, tremolo));
            controller.pause().stop().destroy();
        }
        // Every preview of both files played at the source rate of 16000 Hz.
        assertEquals(Set.of(16000), rates);
    }

    /** A file that is neither WAV nor MP3 saves nothing and toasts why. */
    @Test
    public void saveOfRawPcmToastsTheError() throws Exception {
        new File(cache, "sound").mkdirs();
        // Bare samples without a header, so the screen cannot read the file as WAV or MP3.
        Files.write(new File(cache, "sound/c.pcm").toPath(), TestAudio.tone(16000, 100));
        ChangeActivity change = open("c.pcm").get();
        click(change.findViewById(R.id.sound_save_btn));
        // Waits for the error toast. Its text must also name WAV, no dialog may stay open, and
        // aiSound must stay empty.
        TestAudio.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("暂时不支持此类文件进行变声哦！"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("WAV"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, out.list().length);
    }

    /** MainActivity > voice-change list > the row's open button > ChangeActivity. */
    private ActivityController<ChangeActivity> open(String name) {
        return Robolectric.buildActivity(ChangeActivity.class,
                TestAudio.openRow(R.id.main_change, SoundChangeActivity.class, R.id.soundc_rv, name)).setup();
    }

    /** Saves; returns the new file's samples after checking its header against the 16-bit mono ref. */
    private byte[] save(ChangeActivity change, File ref) throws Exception {
        // Listing taken before saving, so the one new file can be found afterwards.
        List<String> before = Arrays.asList(out.list());
        ShadowToast.reset();
        click(change.findViewById(R.id.sound_save_btn));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Waits for the toast that ends a save, then checks that the progress dialog it showed is
        // gone.
        TestAudio.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("变声成功"));
        assertFalse(dialog.isShowing());
        // New output files are named by digits only with a .wav suffix, and exactly one is
        // expected.
        File[] files = out.listFiles((dir, n) -> !before.contains(n) && n.matches("\\d+\\.wav"));
        assertEquals(1, files.length);
        byte[] wav = Files.readAllBytes(files[0].toPath());
        ByteBuffer head = ByteBuffer.wrap(Files.readAllBytes(ref.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // The expected header is the reference header with the RIFF size at offset 4 and the data
        // size at offset 40 set to the new file's lengths.
        head.putInt(4, wav.length - 8).putInt(40, wav.length - 44);
        assertArrayEquals(Arrays.copyOf(head.array(), 44), Arrays.copyOf(wav, 44));
        return Arrays.copyOfRange(wav, 44, wav.length);
    }

    private static void click(View view) {
        // Runs pending main-thread work before each click, so earlier previews and layout are
        // settled.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }
}
