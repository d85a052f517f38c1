package com.garnevik.soundclip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WaveLineView extends View {
    public WaveLineView(Context c, AttributeSet a) { super(c, a); }
    public void startAnim() { }
    public void stopAnim() { }
}
