/*
 * Draws a sine line across the view. A self-reposting Runnable advances its phase about every 16
 * ms from startAnim until stopAnim removes it.
 */
package com.garnevik.soundclip.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A sine line across the view that moves from startAnim until stopAnim.
 */
public class WaveLineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float phase;
    /**
     * Runs on the view's message queue and posts itself again, so the loop continues until the
     * callback is removed.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            phase += 0.3f;
            invalidate();
            postDelayed(this, 16);
        }
    };

    public WaveLineView(Context c, AttributeSet a) {
        super(c, a);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFF3F8EF7);
    }

    public void startAnim() {
        // Removing the pending tick first keeps repeated startAnim calls from running two loops at
        // double speed.
        removeCallbacks(tick);
        post(tick);
    }

    public void stopAnim() {
        removeCallbacks(tick);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float mid = getHeight() / 2f;
        path.reset();
        path.moveTo(0, mid);
        for (int x = 0; x <= getWidth(); x += 4) {
            // Draws two full sine periods across the width, with an amplitude of 60% of half the
            // height. The line is sampled every 4 px, and the phase shifts 0.3 rad per tick.
            path.lineTo(x, mid + mid * 0.6f * (float) Math.sin(4 * Math.PI * x / getWidth() + phase));
        }
        canvas.drawPath(path, paint);
    }
}
