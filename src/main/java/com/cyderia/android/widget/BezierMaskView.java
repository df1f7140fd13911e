/*
 * Fills with white the band between a downward-bowing quadratic curve and the view's bottom edge,
 * leaving everything above the curve unpainted. The preferred size is the full screen width by
 * width × 330 / 1080 and is used unless the parent fixes a size. The path is rebuilt on each draw
 * from the current width and height.
 */
package com.cyderia.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class BezierMaskView extends View {

    private final Paint paint = new Paint();
    private final Path path = new Path();

    private int width;
    private int height;

    public BezierMaskView(Context context) {
        super(context);
        init();
    }

    public BezierMaskView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);

        path.setFillType(Path.FillType.WINDING);
        width = getResources().getDisplayMetrics().widthPixels;
        // Multiplying before dividing keeps integer precision, so 1080 px gives 330 and 720 px
        // gives 220.
        height = width * 330 / 1080;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size measured by super is replaced below by setMeasuredDimension.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int finalWidth = measureDimension(width, widthMeasureSpec);
        int finalHeight = measureDimension(height, heightMeasureSpec);
        setMeasuredDimension(finalWidth, finalHeight);
    }

    private int measureDimension(int size, int measureSpec) {
        int result = size;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = size;
                break;
            // Takes the smaller of the offered size and the preferred size.
            case MeasureSpec.AT_MOST:
                result = Math.min(size, specSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        path.reset();
        path.setFillType(Path.FillType.WINDING);
        path.moveTo(0, getHeight() - dpToPx(getContext(), 10));
        // The control point sits below the bottom edge, so the curve bows downward with its
        // midpoint at 1.04h - 5dp. For example, h = 330 at density 3 gives 150 + 178.2 = 328.2.
        path.quadTo(getWidth() / 2, getHeight() * 1.08f, getWidth(), getHeight() - dpToPx(getContext(), 10));
        // These lines close the shape along the bottom edge, so the fill is the region under the
        // curve.
        path.lineTo(getWidth(), getHeight());
        path.lineTo(0, getHeight());
        path.lineTo(0, getHeight() - dpToPx(getContext(), 10));

        canvas.drawPath(path, paint);
    }

    private int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The cast truncates, so 10dp at density 2.625 gives 26 px.
        return (int) (dpValue * scale);
    }
}
