/*
 * Draws a background ring, a progress arc over it and the rounded percentage in its middle, all in
 * onDraw, with three Paint objects. The paints keep their defaults until SetAttributes1 sets them,
 * so it should be called once after the view is created. setCurrentProgress stores the value and
 * requests a redraw.
 */
package com.dradaza.rajasthanquizwithnotes.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dradaza.rajasthanquizwithnotes.R;

/**
 * A ring that fills clockwise from the top to show a percentage, with the percentage written in
 * its middle.
 */
public class CircularProgressIndicator2 extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on each draw rather than allocated inside onDraw.
     */
    private final RectF oval = new RectF();
    private float progress;

    public CircularProgressIndicator2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Sets the colours and sizes of the ring and its text
    public void SetAttributes1() {
        // Sizes are given in dp and scaled by density: an 8 dp stroke on a density-2 screen is 16
        // pixels.
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(8 * density);
        ringPaint.setColor(ContextCompat.getColor(getContext(), R.color.wrong_light));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(8 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(ContextCompat.getColor(getContext(), R.color.right_dark));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(24 * density);
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.txt_color));
        invalidate();
    }

    // percent: 0 to 100
    public void setCurrentProgress(float percent) {
        progress = percent;
        invalidate();
    }

    public String getText() {
        // Rounded to a whole number, so 66.6 shows as 67%.
        return Math.round(progress) + "%";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval's edge, so insetting by the stroke width keeps it
        // inside the view bounds.
        float inset = ringPaint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // Starts at -90 degrees, the top, and sweeps 3.6 degrees per percent: 25 gives 90 degrees,
        // a quarter of the ring.
        canvas.drawArc(oval, -90, progress * 3.6f, false, progressPaint);
        // Moving the baseline by half of descent plus ascent centres the text vertically on the
        // view's middle.
        canvas.drawText(getText(), getWidth() / 2f, getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
