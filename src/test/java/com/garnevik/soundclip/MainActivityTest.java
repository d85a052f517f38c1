/*
 * Drives MainActivity under Robolectric. It checks the fragment in main_fl after start and after
 * the settings and home buttons, and that the clip and voice-change buttons start their screens
 * with intents that can bring those screens up.
 */
package com.garnevik.soundclip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garnevik.soundclip.activity.SoundChangeActivity;
import com.garnevik.soundclip.activity.SoundClipActivity;
import com.garnevik.soundclip.fragment.HomeFragment;
import com.garnevik.soundclip.fragment.SetFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsRecordingAndReachesEveryScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Because onCreate commits with commitNow, the home fragment is in place as soon as setup
        // returns.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fl) instanceof HomeFragment);

        main.findViewById(R.id.main_set).performClick();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fl) instanceof SetFragment);
        main.findViewById(R.id.main_home).performClick();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fl) instanceof HomeFragment);

        main.findViewById(R.id.main_clip).performClick();
        // getNextStartedActivity removes and returns the intent of the last screen started.
        Intent clip = shadowOf(main).getNextStartedActivity();
        assertEquals(SoundClipActivity.class.getName(), clip.getComponent().getClassName());
        // Setting up the started screen with that intent checks that it can be created from it
        // without throwing.
        Robolectric.buildActivity(SoundClipActivity.class, clip).setup();

        main.findViewById(R.id.main_change).performClick();
        Intent change = shadowOf(main).getNextStartedActivity();
        assertEquals(SoundChangeActivity.class.getName(), change.getComponent().getClassName());
        Robolectric.buildActivity(SoundChangeActivity.class, change).setup();
    }
}
