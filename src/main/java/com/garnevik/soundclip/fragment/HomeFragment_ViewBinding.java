/*
 * Binds HomeFragment's annotated fields to views in the inflated layout. Clicks on the start,
 * discard and tick buttons all go to onViewClicked through debouncing listeners. The constructor
 * must run before the fragment touches those fields. unbind nulls the fields and removes the
 * listeners, and works only once.
 */
package com.garnevik.soundclip.fragment;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevik.soundclip.R;
import com.garnevik.soundclip.view.AudioView;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * Kept here as well because unbind nulls the target's fields but still has to detach these
     * views' listeners.
     */
    private View startIbView;
    private View errorIbView;
    private View tickIbView;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        // The quoted description is used only in the error raised when the id is absent or the
        // view has another type.
        target.homeAudio = Utils.findRequiredViewAsType(source, R.id.home_audio, "field 'homeAudio'", AudioView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.home_start_ib, "field 'homeStartIb' and method 'onViewClicked'");
        target.homeStartIb = Utils.castView(view, R.id.home_start_ib, "field 'homeStartIb'", ImageButton.class);
        startIbView = view;
        // ButterKnife's debouncing listener ignores rapid repeat clicks, so one tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_error_ib, "field 'homeErrorIb' and method 'onViewClicked'");
        target.homeErrorIb = Utils.castView(view, R.id.home_error_ib, "field 'homeErrorIb'", ImageButton.class);
        errorIbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_tick_ib, "field 'homeTickIb' and method 'onViewClicked'");
        target.homeTickIb = Utils.castView(view, R.id.home_tick_ib, "field 'homeTickIb'", ImageButton.class);
        tickIbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", Chronometer.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind throws, so callers must unbind exactly once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.homeAudio = null;
        target.homeStartIb = null;
        target.homeErrorIb = null;
        target.homeTickIb = null;
        target.timer = null;

        // Removing the listeners stops the views from keeping the fragment reachable after
        // unbinding.
        startIbView.setOnClickListener(null);
        startIbView = null;
        errorIbView.setOnClickListener(null);
        errorIbView = null;
        tickIbView.setOnClickListener(null);
        tickIbView = null;
    }
}
