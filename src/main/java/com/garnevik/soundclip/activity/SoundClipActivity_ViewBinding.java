/*
 * Binds SoundClipActivity's back view and clip list for ButterKnife, routing back clicks to the
 * no-argument onViewClicked. unbind nulls both fields and detaches that listener, and is allowed
 * only once.
 */
package com.garnevik.soundclip.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevik.soundclip.R;

public class SoundClipActivity_ViewBinding implements Unbinder {
  private SoundClipActivity target;

  private View fhView;

  /**
   * Without an explicit root, lookups run over the window's decor view.
   */
  public SoundClipActivity_ViewBinding(SoundClipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SoundClipActivity_ViewBinding(final SoundClipActivity target, View source) {
    this.target = target;

    View view;
    // Throws if fh is missing. fhView is kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.fh, "field 'fh' and method 'onViewClicked'");
    target.fh = Utils.castView(view, R.id.fh, "field 'fh'", RelativeLayout.class);
    fhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Throws if clip_rv is missing or is not a RecyclerView.
    target.clipRv = Utils.findRequiredViewAsType(source, R.id.clip_rv, "field 'clipRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SoundClipActivity target = this.target;
    // Calling unbind again finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fh = null;
    target.clipRv = null;

    fhView.setOnClickListener(null);
    fhView = null;
  }
}
