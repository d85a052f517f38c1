/*
 * Drives the clip screen end to end on a 4 s WAV. Drags on the two-thumb bar set the range shown
 * in the time labels. The play button plays only that range through a shadowed MediaPlayer while
 * the wave view redraws, and the clip button writes that range to a new WAV. Playback and redraws
 * advance only as the main looper is idled for set spans, so each assertion depends on the order
 * and length of the idles before it.
 */
package com.garnevik.soundclip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garnevik.soundclip.R;
import com.garnevik.soundclip.TestAudio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClipActivityTest {

    /**
     * Presses, moves and releases along the bar's vertical middle, at fractions of its width: 0.25
     * on a 4 s file aims at 1 s.
     */
    private static void drag(View bar, float from, float to) {
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from * bar.getWidth(), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, to * bar.getWidth(), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, to * bar.getWidth(), y, 0));
    }

    /** The drawn wave line as text. */
    private static String wave(View view) {
        Canvas canvas = new Canvas();
        view.draw(canvas);
        // ShadowCanvas.visualize turns the recorded draw calls into text, so two snapshots are
        // equal only when the view drew the same thing.
        return ShadowCanvas.visualize(canvas);
    }

    @Test
    public void clipShowsPlaysAndWritesTheRangeBetweenTheThumbs() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getExternalCacheDir();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer created, so the test can reach the one the play button made.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        File in = TestAudio.wav(new File(cache, "sound/a.wav"), 16000, 4000);
        // The shadow player knows only files registered here: 4000 gives a 4 s duration, and 0 a
        // prepare with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(in.getPath()), new ShadowMediaPlayer.MediaInfo(4000, 0));

        ClipActivity clip = Robolectric.buildActivity(ClipActivity.class,
                TestAudio.openRow(R.id.main_clip, SoundClipActivity.class, R.id.clip_rv, "a.wav")).setup().get();
        TextView left = clip.findViewById(R.id.clip_left_time_tv);
        TextView right = clip.findViewById(R.id.clip_right_time_tv);
        assertEquals("00:00:04", right.getText().toString());

        // The bar snaps to whole seconds; the left thumb stops at the right one.
        View bar = clip.findViewById(R.id.twobar);
        drag(bar, 0, 0.25f);
        drag(bar, 1, 0.75f);
        assertEquals("00:00:03", right.getText().toString());
        drag(bar, 0.25f, 0.9f);
        assertEquals("00:00:03", left.getText().toString());
        // Both thumbs now sit at 0.75. A press just left of them moves the left thumb back to 1 s.
        drag(bar, 0.7f, 0.25f);
        assertEquals("00:00:01", left.getText().toString());

        View waveView = clip.findViewById(R.id.waveView);
        String still = wave(waveView);
        clip.findViewById(R.id.clip_st_ll).performClick();
        looper.idle();
        MediaPlayer player = players.get(players.size() - 1);
        // Playback starts at the left thumb, 1 s, give or take the first looper step.
        assertTrue(player.getCurrentPosition() >= 1000 && player.getCurrentPosition() < 1100);
        // 1 s + 1.9 s = 2.9 s is still before the right thumb at 3 s, so the player is still
        // playing and the wave has moved.
        looper.idleFor(Duration.ofMillis(1900));
        assertTrue(player.isPlaying());
        assertNotEquals(still, wave(waveView));
        // Another 200 ms passes 3 s, where playback has stopped at the right thumb.
        looper.idleFor(Duration.ofMillis(200));
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).getState());
        clip.findViewById(R.id.clip_st_ll).performClick();
        looper.idle();
        // After the second tap, the wave stays the same over 100 ms of looper time.
        String stopped = wave(waveView);
        looper.idleFor(Duration.ofMillis(100));
        assertEquals(stopped, wave(waveView));

        clip.findViewById(R.id.clip_jj_ll).performClick();
        looper.idle();
        in.delete();
        File out = new File(cache, "newsound/a.wav");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("剪辑成功"));
        // Byte 40 holds the data chunk size. The 1 s to 3 s range is 2 s × 16000 frames × 2 bytes
        // of 16-bit mono, which is 64000.
        assertEquals(2 * 16000 * 2, ByteBuffer.wrap(Files.readAllBytes(out.toPath())).order(ByteOrder.LITTLE_ENDIAN).getInt(40));
    }
}
