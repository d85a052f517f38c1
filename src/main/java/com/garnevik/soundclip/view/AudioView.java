package com.garnevik.soundclip.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the recorder's FFT magnitudes (0..127 a bin) out from the middle line: upwards in the
 * upper half and downwards in the lower half, each half in its own style.
 */
public class AudioView extends View {
    public enum ShowStyle {
        /** Outlined bars. */
        STYLE_HOLLOW_LUMP,
        /** A line through the bar tops. */
        STYLE_WAVE,
        STYLE_ALL;

        public static ShowStyle getStyle(String name) {
            return valueOf(name);
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private ShowStyle up = ShowStyle.STYLE_HOLLOW_LUMP;
    private ShowStyle down = ShowStyle.STYLE_WAVE;
    private volatile byte[] data = new byte[0];

    public AudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(0xFF3F51B5);
    }

    /**
     * May be called from any thread.
     */
    public void setWaveData(byte[] data) {
        this.data = data;
        postInvalidate();
    }

    public void setStyle(ShowStyle up, ShowStyle down) {
        this.up = up;
        this.down = down;
        invalidate();
    }

    public ShowStyle getUpStyle() {
        return up;
    }

    public ShowStyle getDownStyle() {
        return down;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        byte[] d = data;
        float mid = getHeight() / 2f;
        drawHalf(canvas, d, up, -mid);
        drawHalf(canvas, d, down, mid);
    }

    /**
     * One half; the sign of height picks its direction from the middle line.
     */
    private void drawHalf(Canvas canvas, byte[] d, ShowStyle style, float height) {
        boolean bars = style == ShowStyle.STYLE_HOLLOW_LUMP || style == ShowStyle.STYLE_ALL;
        boolean line = style == ShowStyle.STYLE_WAVE || style == ShowStyle.STYLE_ALL;
        float mid = getHeight() / 2f;
        float w = (float) getWidth() / d.length;
        path.reset();
        for (int i = 0; i < d.length; i++) {
            float x = i * w;
            float y = mid + height * d[i] / 127;
            if (bars) {
                canvas.drawRect(x + 1, Math.min(mid, y), x + w - 1, Math.max(mid, y), paint);
            }
            if (i == 0) {
                path.moveTo(x + w / 2, y);
            } else {
                path.lineTo(x + w / 2, y);
            }
        }
        if (line) {
            canvas.drawPath(path, paint);
        }
    }
}
