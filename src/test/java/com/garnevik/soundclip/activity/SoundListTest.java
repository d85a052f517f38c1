/*
 * Exercises the recording lists. A short WAV is written into the sound cache folder, a main-screen
 * button opens the clip or change list, and the single row's buttons play, share or open that
 * file. Rows are laid out by hand and looked up again after each click. Robolectric only records
 * started activities, so each next screen is built from the captured Intent.
 */
package com.garnevik.soundclip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnevik.soundclip.MainActivity;
import com.garnevik.soundclip.R;
import com.garnevik.soundclip.TestAudio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class SoundListTest {

    /**
     * Writes a 192 ms WAV at 8000 Hz, then opens the list screen that the main button starts,
     * after checking that the Intent names that screen.
     */
    private Activity open(int button, Class<? extends Activity> screen) throws Exception {
        File sound = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "sound");
        TestAudio.wav(new File(sound, "a.wav"), 8000, 192);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private View row(Activity list, int recycler) {
        RecyclerView rv = list.findViewById(recycler);
        // The RecyclerView makes no child views until it is measured and laid out. 1000 × 1000
        // pixels fit the one row.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        assertEquals(1, rv.getChildCount());
        return rv.getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void click(View row, int id) {
        row.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void clipListShowsPlaysSharesAndOpensTheRecording() throws Exception {
        Activity list = open(R.id.main_clip, SoundClipActivity.class);
        View row = row(list, R.id.clip_rv);
        File file = new File(list.getExternalCacheDir(), "sound/a.wav");
        assertEquals("a.wav", text(row, R.id.sound_rv_item_name));
        // The file is 44 header bytes plus 192 ms × 8000 frames × 2 bytes, 3116 bytes in all, and
        // 3116 / 1024 ≈ 3.043.
        assertEquals("3.04KB", text(row, R.id.sound_rv_item_size));
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date(file.lastModified())), text(row, R.id.sound_rv_item_time));

        // A copy-on-write list, since audio writes may be reported off the test thread while
        // waitFor polls the list.
        List<Object> played = new CopyOnWriteArrayList<>();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.add(track));
        click(row, R.id.sound_rv_item_start);
        TestAudio.waitFor(() -> !played.isEmpty());
        // The row is fetched again so the test reads the view that the list shows after the click.
        assertEquals("停止", text(row(list, R.id.clip_rv), R.id.sound_rv_item_start));
        click(row(list, R.id.clip_rv), R.id.sound_rv_item_start);
        assertEquals("播放", text(row(list, R.id.clip_rv), R.id.sound_rv_item_start));

        click(row(list, R.id.clip_rv), R.id.sound_rv_item_fx);
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals("没有找到可分享的软件！", ShadowToast.getTextOfLatestToast());
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addDataType("video/*");
        send.addCategory(Intent.CATEGORY_DEFAULT);
        // Registering an activity with that filter lets the share Intent resolve on the next tap.
        shadowOf(list.getPackageManager()).addActivityIfNotPresent(new ComponentName("share", "share.Share"));
        shadowOf(list.getPackageManager()).addIntentFilterForActivity(new ComponentName("share", "share.Share"), send);
        click(row(list, R.id.clip_rv), R.id.sound_rv_item_fx);
        Intent share = shadowOf(list).getNextStartedActivity();
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a FileProvider content address under the cache path, not the plain file
        // path.
        assertEquals("content://com.garnevik.soundclip.fileProvider/cache/sound/a.wav", uri.toString());

        click(row(list, R.id.clip_rv), R.id.sound_rv_item_jr);
        Intent clip = shadowOf(list).getNextStartedActivity();
        assertEquals(ClipActivity.class.getName(), clip.getComponent().getClassName());
        // The clip screen receives the recording's full path in the path extra.
        assertEquals(file.getPath(), clip.getStringExtra("path"));
    }

    @Test
    public void changeListOpensTheVoiceChangeScreen() throws Exception {
        Activity list = open(R.id.main_change, SoundChangeActivity.class);
        View row = row(list, R.id.soundc_rv);
        assertTrue(text(row, R.id.sound_rv_item_size).endsWith("KB"));
        click(row, R.id.sound_rv_item_jr);
        Intent change = shadowOf(list).getNextStartedActivity();
        assertEquals(ChangeActivity.class.getName(), change.getComponent().getClassName());
        assertEquals(new File(list.getExternalCacheDir(), "sound/a.wav").getPath(), change.getStringExtra("path"));
        // The back button sits outside the list, so it is found through the window's decor view.
        click(list.getWindow().getDecorView(), R.id.fh);
        assertTrue(list.isFinishing());
    }

    @Test
    public void listsOpenEmptyBeforeTheSoundFolderExists() {
        for (Class<? extends Activity> screen : List.of(SoundClipActivity.class, SoundChangeActivity.class)) {
            // Each screen is built with no Intent and no file written, so its adapter holds no
            // rows.
            Activity list = Robolectric.buildActivity(screen).setup().get();
            assertEquals(0, ((RecyclerView) list.findViewById(screen == SoundClipActivity.class ? R.id.clip_rv : R.id.soundc_rv)).getAdapter().getItemCount());
        }
    }
}
