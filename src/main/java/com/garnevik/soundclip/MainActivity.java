package com.garnevik.soundclip;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garnevik.soundclip.activity.SoundChangeActivity;
import com.garnevik.soundclip.activity.SoundClipActivity;
import com.garnevik.soundclip.fragment.HomeFragment;
import com.garnevik.soundclip.fragment.SetFragment;
import com.garnevik.soundclip.utils.getWindows;

/**
 * The start: the recording screen first; the bottom bar swaps in the settings screen and opens the
 * clip and voice-change lists.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new getWindows(this);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            show(new HomeFragment());
        }
        findViewById(R.id.main_home).setOnClickListener(v -> show(new HomeFragment()));
        findViewById(R.id.main_set).setOnClickListener(v -> show(new SetFragment()));
        findViewById(R.id.main_clip).setOnClickListener(v -> startActivity(new Intent(this, SoundClipActivity.class)));
        findViewById(R.id.main_change).setOnClickListener(v -> startActivity(new Intent(this, SoundChangeActivity.class)));
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fl, fragment).commitNow();
    }
}
