/*
 * Checks the buttons on the settings page. Each test starts from the main screen with settings
 * opened, taps a button and reads the Intent that it started.
 */
package com.garnevik.soundclip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.garnevik.soundclip.MainActivity;
import com.garnevik.soundclip.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackAndPagesTest {
    private MainActivity main;

    @Before
    public void openSettings() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_set).performClick();
    }

    /**
     * Idles the main looper so posted work runs before the started Intent is read. The result is
     * null if nothing started.
     */
    private Intent tap(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void feedbackNeedsTextToSubmitAndBackCloses() {
        Intent intent = tap(R.id.yjfk);
        // Robolectric records the start without launching anything, so the feedback screen is
        // built from the captured Intent.
        yjfk feedback = Robolectric.buildActivity(yjfk.class, intent).setup().get();
        feedback.findViewById(R.id.yjfk_tj).performClick();
        // With the text field empty, a toast shows and the screen stays open. With text, a second
        // toast shows and the screen finishes.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.yjfk_edt)).setText("好用");
        feedback.findViewById(R.id.yjfk_tj).performClick();
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());

        // A fresh screen built from the same Intent checks that the back button alone finishes it.
        yjfk again = Robolectric.buildActivity(yjfk.class, intent).setup().get();
        again.findViewById(R.id.yjfk_fh).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void privacyAndUserPagesOpenTheirAddresses() {
        Intent privacy = tap(R.id.yszc);
        // Each page opens as an ACTION_VIEW of its own address. The two addresses differ only in
        // the last path segment.
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        Uri uri = privacy.getData();
        assertEquals("/app/agreement/v1/privacy", uri.getPath());
        assertEquals("一键录音专家", uri.getQueryParameter("an"));
        Intent user = tap(R.id.yhxy);
        assertEquals(Intent.ACTION_VIEW, user.getAction());
        assertEquals("/app/agreement/v1/user", user.getData().getPath());
    }
}
