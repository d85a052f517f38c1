/*
 * Binds ClipActivity's views for ButterKnife. The constructor finds each view by id under a root
 * view, stores it in the activity's field and routes clicks on fh, clip_st_ll and clip_jj_ll to
 * onViewClicked. unbind undoes all of it, clearing the fields and detaching the three click
 * listeners, and may be called only once.
 */
package com.garnevik.soundclip.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevik.soundclip.R;
import com.garnevik.soundclip.view.TwoWayRattingBar;
import com.garnevik.soundclip.view.WaveLineView;

public class ClipActivity_ViewBinding implements Unbinder {
  private ClipActivity target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners after the
   * activity's fields are cleared.
   */
  private View fhView;

  private View clipStLlView;

  private View clipJjLlView;

  /**
   * With no root given, the search runs over the whole window's decor view.
   */
  public ClipActivity_ViewBinding(ClipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClipActivity_ViewBinding(final ClipActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view is not of the stated type; the
    // string names the field in that message.
    target.twobar = Utils.findRequiredViewAsType(source, R.id.twobar, "field 'twobar'", TwoWayRattingBar.class);
    view = Utils.findRequiredView(source, R.id.fh, "field 'fh' and method 'onViewClicked'");
    target.fh = Utils.castView(view, R.id.fh, "field 'fh'", RelativeLayout.class);
    fhView = view;
    // DebouncingOnClickListener ignores repeat clicks until the main thread has run its posted
    // re-enable, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.waveView = Utils.findRequiredViewAsType(source, R.id.waveView, "field 'waveView'", WaveLineView.class);
    target.clipLeftTimeTv = Utils.findRequiredViewAsType(source, R.id.clip_left_time_tv, "field 'clipLeftTimeTv'", TextView.class);
    target.clipRightTimeTv = Utils.findRequiredViewAsType(source, R.id.clip_right_time_tv, "field 'clipRightTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clip_st_ll, "field 'clipStLl' and method 'onViewClicked'");
    target.clipStLl = Utils.castView(view, R.id.clip_st_ll, "field 'clipStLl'", LinearLayout.class);
    clipStLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clip_jj_ll, "field 'clipJjLl' and method 'onViewClicked'");
    target.clipJjLl = Utils.castView(view, R.id.clip_jj_ll, "field 'clipJjLl'", LinearLayout.class);
    clipJjLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClipActivity target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.twobar = null;
    target.fh = null;
    target.waveView = null;
    target.clipLeftTimeTv = null;
    target.clipRightTimeTv = null;
    target.clipStLl = null;
    target.clipJjLl = null;

    fhView.setOnClickListener(null);
    fhView = null;
    clipStLlView.setOnClickListener(null);
    clipStLlView = null;
    clipJjLlView.setOnClickListener(null);
    clipJjLlView = null;
  }
}
