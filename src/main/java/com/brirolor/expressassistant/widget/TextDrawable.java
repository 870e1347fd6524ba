/*
 * Draws a short string as a rounded-rectangle chip. The constructor fixes a 14sp text paint, a
 * solid background paint and a 4dp padding that is also the corner radius. setText swaps the
 * string and invalidates, the intrinsic size getters derive width and height from the current
 * text, and draw fills the whole bounds before painting the text inset by the padding. Alpha and
 * color filter go to both paints, so the chip fades and tints as one.
 */
package com.brirolor.expressassistant.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/**
 * A text chip drawn as a drawable, for an ImageSpan: the text on a rounded background, sized to
 * the text.
 */
public class TextDrawable extends Drawable {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float padding;
    private final float radius;
    /**
     * Starts empty so the size getters and draw can run before setText is called.
     */
    private String text = "";

    public TextDrawable(Context context) {
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
        backgroundPaint.setColor(Color.parseColor("#1186DB"));
        padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
        radius = padding;
    }

    public void setText(String text) {
        this.text = text;
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        // Text width plus padding on both sides, rounded up so the text is not clipped; 50.2px of
        // text with 12px padding gives 75.
        return (int) Math.ceil(textPaint.measureText(text) + 2 * padding);
    }

    @Override
    public int getIntrinsicHeight() {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Line height is descent minus ascent (ascent is negative), plus padding above and below.
        return (int) Math.ceil(metrics.descent - metrics.ascent + 2 * padding);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawRoundRect(new RectF(bounds), radius, radius, backgroundPaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Because ascent is negative, subtracting it puts the baseline one ascent below the top
        // padding, which keeps the tops of the glyphs inside the chip.
        float baseline = bounds.top + padding - metrics.ascent;
        canvas.drawText(text, bounds.left + padding, baseline, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
        backgroundPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        textPaint.setColorFilter(colorFilter);
        backgroundPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
