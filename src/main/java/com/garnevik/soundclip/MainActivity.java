/*
 * Sets up the main screen: a fragment container, main_fl, that first shows a HomeFragment, and a
 * bottom bar of four buttons. Two of the buttons put a new HomeFragment or SetFragment into the
 * container through show. The other two start SoundClipActivity and SoundChangeActivity, which
 * open on top of this screen.
 */
package com.garnevik.soundclip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
        // Android throws if a window feature is requested after content has been added, so the
        // no-title request must come before setContentView.
        new getWindows(this);
        setContentView(R.layout.activity_main);
        // On recreation, the fragment manager restores the fragment it already held, so a new one
        // is placed only on first start.
        if (savedInstanceState == null) {
            show(new HomeFragment());
        }
        findViewById(R.id.main_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new HomeFragment());
            }
        });
        findViewById(R.id.main_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new SetFragment());
            }
        });
        findViewById(R.id.main_clip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SoundClipActivity.class));
            }
        });
        findViewById(R.id.main_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SoundChangeActivity.class));
            }
        });
    }

    private void show(Fragment fragment) {
        // commitNow runs the replace at once, so main_fl holds the new fragment as soon as the
        // click handler returns. The tests rely on this. Each click builds a new instance, even
        // when the same screen is already shown.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fl, fragment).commitNow();
    }
}
