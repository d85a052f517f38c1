package com.garnevik.soundclip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TwoWayRattingBar extends View {
    public interface OnProgressChangeListener { void onLeftProgressChange(float p); void onRightProgressChange(float p); }
    public TwoWayRattingBar(Context c, AttributeSet a) { super(c, a); }
    public void setMaxProgress(int m) { }
    public void setOnProgressChangeListener(OnProgressChangeListener l) { }
}
