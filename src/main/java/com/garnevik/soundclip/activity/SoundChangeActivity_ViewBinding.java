/*
 * Binds SoundChangeActivity's back view and list for ButterKnife, sending back clicks to
 * onViewClicked with no argument. unbind clears both fields and removes the click listener, and
 * may run only once.
 */
package com.garnevik.soundclip.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevik.soundclip.R;

public class SoundChangeActivity_ViewBinding implements Unbinder {
  private SoundChangeActivity target;

  private View fhView;

  /**
   * With no root given, views are searched in the window's decor view.
   */
  public SoundChangeActivity_ViewBinding(SoundChangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SoundChangeActivity_ViewBinding(final SoundChangeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks fh. fhView keeps it so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.fh, "field 'fh' and method 'onViewClicked'");
    target.fh = Utils.castView(view, R.id.fh, "field 'fh'", RelativeLayout.class);
    fhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Throws if soundc_rv is missing or is not a RecyclerView.
    target.soundcRv = Utils.findRequiredViewAsType(source, R.id.soundc_rv, "field 'soundcRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SoundChangeActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fh = null;
    target.soundcRv = null;

    fhView.setOnClickListener(null);
    fhView = null;
  }
}
