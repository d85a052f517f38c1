package com.garnevik.soundclip.utils;

import android.app.Activity;
import android.view.Window;

/**
 * Sets up a screen's window before its content view: no title bar.
 */
public class getWindows {
    public getWindows(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
