// Stand-in for the drawing library's CircleView (not available here): a preview of the brush, a
// filled circle of the set radius (at most the view's), colour and alpha centred in the view.
package shrikalki.divyanshu.draw.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius = 8f;
    private int color = Color.BLACK;
    private int alpha = 255;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setCircleRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    /**
     * Alpha of the circle, 0 (invisible) to 255 (opaque); values outside are clamped.
     * Declared with an int so that it, not View.setAlpha(float), takes a seek bar's progress.
     */
    public void setAlpha(int alpha) {
        this.alpha = Math.max(0, Math.min(255, alpha));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(color);
        paint.setAlpha(alpha);
        // a radius wider than the view is drawn as large as the view holds, so the whole circle shows
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(radius, Math.min(getWidth(), getHeight()) / 2f), paint);
    }
}
