/*
 * Draws a grey track with two round thumbs and a blue segment between them. left and right are
 * fractions from 0 to 1 that map to x through xOf, inset by the thumb radius at both ends. A
 * touch-down picks the nearer thumb, and later moves drag only that thumb. Positions snap to whole
 * units of max and report to the listener only when they change. The left thumb is never placed
 * past the right one.
 */
package com.garnevik.soundclip.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A track with two thumbs that pick a start and an end; each reports its place as a fraction 0..1
 * of the track, on whole seconds of the range set by setMaxProgress.
 */
public class TwoWayRattingBar extends View {
    public interface OnProgressChangeListener {
        void onLeftProgressChange(float progress);

        void onRightProgressChange(float progress);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Thumb radius is 10 dp. It also sets the inset of the track ends and the stroke width, which
     * is half the radius.
     */
    private final float radius;
    private float left = 0;
    private float right = 1;
    /**
     * When max is 0, the thumbs do not snap and move freely.
     */
    private int max;
    /**
     * Chosen on ACTION_DOWN and kept for the moves that follow.
     */
    private boolean dragLeft;
    private OnProgressChangeListener listener;

    public TwoWayRattingBar(Context c, AttributeSet a) {
        super(c, a);
        radius = 10 * getResources().getDisplayMetrics().density;
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * The range in seconds; both thumbs go back to its ends.
     */
    public void setMaxProgress(int m) {
        max = m;
        left = 0;
        right = 1;
        invalidate();
    }

    public void setOnProgressChangeListener(OnProgressChangeListener l) {
        listener = l;
    }

    /**
     * For a 220 px wide view at density 1, radius is 10, so p 0.5 maps to 10 + 0.5*200 = 110.
     */
    private float xOf(float p) {
        return radius + p * (getWidth() - 2 * radius);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX();
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            float dl = Math.abs(x - xOf(left));
            float dr = Math.abs(x - xOf(right));
            // When the thumbs overlap, a touch left of them takes the left thumb and any other
            // touch takes the right one.
            dragLeft = dl < dr || (dl == dr && x < xOf(left));
        } else if (action != MotionEvent.ACTION_MOVE) {
            return true;
        }
        // This is the inverse of xOf, clamped to 0..1 so a drag beyond the ends stops there.
        float p = Math.max(0, Math.min(1, (x - radius) / (getWidth() - 2 * radius)));
        if (max > 0) {
            // With max 60, p 0.503 gives round(30.18) = 30, then 30/60 = 0.5.
            p = Math.round(p * max) / (float) max;
        }
        if (dragLeft && p != left) {
            // Clamping keeps left ≤ right, and the next branch keeps right ≥ left.
            left = Math.min(p, right);
            if (listener != null) listener.onLeftProgressChange(left);
        } else if (!dragLeft && p != right) {
            right = Math.max(p, left);
            if (listener != null) listener.onRightProgressChange(right);
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(radius / 2);
        paint.setColor(0xFFDDDDDD);
        canvas.drawLine(radius, y, getWidth() - radius, y, paint);
        paint.setColor(0xFF3F8EF7);
        canvas.drawLine(xOf(left), y, xOf(right), y, paint);
        canvas.drawCircle(xOf(left), y, radius, paint);
        canvas.drawCircle(xOf(right), y, radius, paint);
    }
}
