/*
 * Draws an HSV colour wheel into a bitmap, where angle gives hue and distance from the centre
 * gives saturation, and turns touches back into colours. onSizeChanged sets the geometry and
 * builds the bitmap for each new size. onDraw paints that bitmap with a circular thumb placed from
 * the shared hsv array. Touches and setColor both write that array, so the thumb follows either
 * the finger or a colour set from code, but only touches reach the listener.
 */
package com.dalvetec.experia.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorWheel extends View {

    private static final float SCALE = 1f;
    private static final int THUMB_RADIUS_DP = 10;
    private static final int STROKE_WIDTH_DP = 2;
    /**
     * Fraction trimmed off the thumb and touch radius: for a center of 200 px the usable radius is
     * 194 px.
     */
    private static final float EDGE_FEATHER = 0.03f;

    private final Context context;
    private Bitmap wheelBitmap;

    private int[] pixels, cellColors;

    private Rect wheelRect;
    private Paint strokePaint = new Paint();
    private OnColorSelectedListener listener;

    private float center;
    private float radius;
    private float innerRadius;
    private float gridRadius;
    private int margin;
    /**
     * Side, in pixels, of each square cell the wheel is built from; at density 2 each cell is 2x2
     * pixels.
     */
    private int blockSize;
    private int thumbRadius;
    private float ringThickness;

    private int cellsX;
    private int cellsY;

    public interface OnColorSelectedListener {
        void onColorSelected(Integer color);
    }

    private void initialize() {
        float density = context.getResources().getDisplayMetrics().density;
        // At least one pixel, so a density below 1 still gives whole cells.
        blockSize = Math.max(1, (int) (SCALE * density));
        thumbRadius = (int) (THUMB_RADIUS_DP * density);

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth((int) (STROKE_WIDTH_DP * density));

        // The wheel is inset by half the thumb radius on every side; onSizeChanged and colorAt
        // both subtract this margin.
        margin = thumbRadius / 2;
    }

    public void setListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Current selection as hue in degrees, saturation in 0..1 and value. setColor and touches
     * (through colorAt) write it; onDraw reads it.
     */
    float[] hsv = {0f, 0f, 1f};

    /**
     * Moves the thumb to the given colour without calling the listener.
     */
    public void setColor(int color) {
        Color.colorToHSV(color, hsv);
        invalidate();
    }

    private Point thumbPoint = new Point();

    @Override
    protected void onDraw(Canvas canvas) {
        if (wheelBitmap != null) {
            canvas.drawBitmap(wheelBitmap, null, wheelRect, null);

            // Hue in degrees becomes radians, and the minus signs undo the 180 degree offset that
            // colorAt adds. A touch directly right of the centre gives hue 180, and -cos(pi) = 1
            // puts the thumb back on the right.
            double hueAngle = hsv[0] / 180f * (float) Math.PI;
            thumbPoint.x = wheelRect.left + (int) (-Math.cos(hueAngle) *
                    hsv[1] * radius + center);
            thumbPoint.y = wheelRect.top + (int) (-Math.sin(hueAngle) *
                    hsv[1] * radius + center);

            canvas.drawCircle(thumbPoint.x, thumbPoint.y,
                    thumbRadius, strokePaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        wheelRect = new Rect(margin, margin, w - margin, h - margin);

        wheelBitmap = Bitmap.createBitmap(w - margin * 2, h - margin * 2,
                Bitmap.Config.ARGB_8888);

        // Integer half of the shorter side: a 400 px wheel gives center 200 and radius 194.
        center = Math.min(wheelRect.width(), wheelRect.height()) / 2;
        radius = center * (1f - EDGE_FEATHER);

        // Cell counts round down, so up to blockSize-1 trailing pixels reuse the last cell through
        // the clamp in buildBitmap.
        cellsX = wheelRect.width() / blockSize;
        cellsY = wheelRect.height() / blockSize;

        // With 200 cells across, gridRadius is 100 and innerRadius 97, leaving a three-cell ring
        // in which alpha fades out.
        gridRadius = Math.min(cellsX, cellsY) / 2;
        innerRadius = gridRadius * (0.97f);

        ringThickness = gridRadius - innerRadius;
        cellColors = new int[cellsX * cellsY];
        pixels = new int[wheelRect.width() * wheelRect.height()];

        buildBitmap();
    }

    /**
     * Computes one colour per grid cell from its offset to the grid centre, then expands the cells
     * to pixels and copies them into wheelBitmap.
     */
    private void buildBitmap() {
        int w = wheelRect.width(), h = wheelRect.height();
        float[] hsv = {0f, 0f, 1f};

        // dX and dY track offsets from the grid centre; each row start resets dX and steps dY.
        int dX = (int) -gridRadius, dY = (int) -gridRadius;
        for (int i = 0; i < cellColors.length; i++) {
            if (i % cellsX == 0) {
                dX = (int) -gridRadius;
                dY++;
            } else {
                dX++;
            }

            double d = Math.sqrt(dX * dX + dY * dY);
            if (d <= gridRadius) {
                // atan2 gives -180..180 degrees, so adding 180 maps hue into 0..360.
                hsv[0] = (float) (Math.atan2(dY, dX) / Math.PI * 180) + 180;
                hsv[1] = (float) (d / innerRadius);

                int alpha = 255;
                // Across the ring alpha falls linearly: with innerRadius 97 and ringThickness 3, a
                // cell at d = 98.5 gets 255 - 127 = 128.
                if (d > innerRadius) {
                    alpha -= (int) (((d - innerRadius) / (ringThickness)) * 255);
                }

                cellColors[i] = Color.HSVToColor(alpha, hsv);
            } else {
                // Cells outside the circle are fully transparent.
                cellColors[i] = 0;
            }
        }

        int cellX, cellY;
        for (int x = 0; x < w; x++) {
            cellX = x / blockSize;
            // Leftover pixels past the last whole cell map onto that cell, so the index stays in
            // range.
            cellX = cellX >= cellsX ? cellsX - 1 : cellX;

            for (int y = 0; y < h; y++) {
                cellY = y / blockSize;
                cellY = cellY >= cellsY ? cellsY - 1 : cellY;

                pixels[x * h + y] = cellColors[cellsY * cellX + cellY];
            }
        }

        wheelBitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Forces a square of the smaller offered size, so the wheel is round.
        width = height = Math.min(width, height);

        setMeasuredDimension(width, height);
    }

    /**
     * Converts a view-relative touch point into a colour and writes hue and saturation into the
     * given array; the value keeps whatever the array already holds.
     */
    public int colorAt(int downX, int downY, float[] hsv) {
        // Touches are relative to the view, and the wheel starts margin pixels in.
        int dX = (int) (downX - margin - center);
        int dY = (int) (downY - margin - center);

        double d = Math.sqrt(dX * dX + dY * dY);

        hsv[0] = (float) (Math.atan2(dY, dX) / Math.PI * 180) + 180;
        // Clamped to 0..1, so touches beyond the rim give the edge colour; with radius 194, a
        // touch 97 px from the centre gives saturation 0.5.
        hsv[1] = Math.max(0f, Math.min(1f, (float) (d / radius)));

        return Color.HSVToColor(hsv);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            // Each down and move reports a colour and redraws the thumb; other actions go to the
            // default handling.
            case MotionEvent.ACTION_MOVE:
                if (listener != null) {
                    // Passing the hsv field makes colorAt update the thumb position that onDraw
                    // uses.
                    listener.onColorSelected(colorAt((int) motionEvent.getX(),
                            (int) motionEvent.getY(), hsv));
                }

                invalidate();
                break;
            default:
                return super.onTouchEvent(motionEvent);
        }

        return true;
    }

    public ColorWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Each constructor stores the context before calling initialize, which reads the display
        // density from it.
        initialize();
    }

    public ColorWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initialize();
    }

    public ColorWheel(Context context) {
        super(context);
        this.context = context;
        initialize();
    }
}
