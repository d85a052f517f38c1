/*
 * Binds SetFragment's four clickable LinearLayout rows to views in the inflated layout, and routes
 * each row's clicks through a debouncing listener to onViewClicked. The constructor looks up the
 * rows and installs the listeners. unbind nulls the fragment's fields and removes the listeners,
 * and it may run only once.
 */
package com.garnevik.soundclip.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevik.soundclip.R;

public class SetFragment_ViewBinding implements Unbinder {
    private SetFragment target;

    /**
     * Held separately so unbind can still reach the views after the target's fields are nulled.
     */
    private View lySetLlView;
    private View feedbackView;
    private View privacyView;
    private View agreementView;

    @UiThread
    public SetFragment_ViewBinding(final SetFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ly_set_ll, "field 'lySetLl' and method 'onViewClicked'");
        target.lySetLl = Utils.castView(view, R.id.ly_set_ll, "field 'lySetLl'", LinearLayout.class);
        lySetLlView = view;
        // ButterKnife's debouncing listener drops rapid repeat taps, so a row cannot open the
        // dialog or an activity twice from one burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The quoted names are used only in the error raised when the view is missing or has
        // another type.
        view = Utils.findRequiredView(source, R.id.yjfk, "field 'yjfk' and method 'onViewClicked'");
        target.feedbackLayout = Utils.castView(view, R.id.yjfk, "field 'yjfk'", LinearLayout.class);
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.yszc, "field 'yszc' and method 'onViewClicked'");
        target.privacyLayout = Utils.castView(view, R.id.yszc, "field 'yszc'", LinearLayout.class);
        privacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.yhxy, "field 'yhxy' and method 'onViewClicked'");
        target.agreementLayout = Utils.castView(view, R.id.yhxy, "field 'yhxy'", LinearLayout.class);
        agreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SetFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lySetLl = null;
        target.feedbackLayout = null;
        target.privacyLayout = null;
        target.agreementLayout = null;

        // Detaching the listeners stops the rows from keeping the fragment reachable once bindings
        // are cleared.
        lySetLlView.setOnClickListener(null);
        lySetLlView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;
        agreementView.setOnClickListener(null);
        agreementView = null;
    }
}
