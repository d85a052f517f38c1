package com.garnevik.soundclip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AudioView extends View {
    public enum ShowStyle { STYLE_ALL; public static ShowStyle getStyle(String s) { return valueOf(s); } }
    private ShowStyle up, down;
    public AudioView(Context c, AttributeSet a) { super(c, a); }
    public void setWaveData(byte[] d) { }
    public void setStyle(ShowStyle u, ShowStyle d) { up = u; down = d; }
    public ShowStyle getUpStyle() { return up; }
    public ShowStyle getDownStyle() { return down; }
}
