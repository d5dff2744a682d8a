/*
 * Collects finger strokes into a transparent ARGB bitmap the size of the view and shows them with
 * the stroke in progress drawn over it. onTouchEvent builds the current stroke in a Path that
 * onDraw paints live, and on lift the Path is drawn into cacheCanvas and reset, so the bitmap
 * holds only finished strokes. onSizeChanged must run first, because until then cacheCanvas is
 * null and a finished stroke is dropped. clear and save both work on that bitmap, and touched
 * records whether any stroke was made since the last clear.
 */
package com.example.jgxixin.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 手写签名板：手指划过的笔迹画在透明底的位图上，可保存为PNG
 */
public class LinePathView extends View {
    /**
     * One paint serves both the live path and the strokes drawn into the bitmap, so a new pen
     * color shows on the stroke being drawn and on every later one.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Bitmap cacheBitmap;
    private Canvas cacheCanvas;
    /**
     * The previous touch sample, which the next move uses as its curve control point and lift uses
     * as the start of the final line.
     */
    private float lastX, lastY;
    /**
     * 是否已经签过名
     */
    private boolean touched = false;

    public LinePathView(Context context) {
        this(context, null);
    }

    public LinePathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // The width is 4 density-independent pixels, so on a screen of density 2.0 it is 8
        // physical pixels.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.BLACK);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero or negative size cannot back a bitmap, because Bitmap.createBitmap rejects it, so
        // the current bitmap and canvas are kept.
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (cacheBitmap != null) {
            // Earlier strokes are copied at the top-left corner: shrinking the view crops them,
            // and growing it leaves the new area transparent.
            canvas.drawBitmap(cacheBitmap, 0, 0, null);
        }
        cacheBitmap = bitmap;
        cacheCanvas = canvas;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cacheBitmap != null) {
            canvas.drawBitmap(cacheBitmap, 0, 0, null);
        }
        // The unfinished stroke is painted over the bitmap on every invalidate and is never part
        // of the bitmap until the finger lifts.
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Starting a new stroke drops any path left from an earlier gesture.
                path.reset();
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // The curve ends halfway to the new point and uses the previous point as its
                // control, which smooths the line: from (10,10) to a new sample (20,30) it curves
                // to (15,20).
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
                touched = true;
                break;
            case MotionEvent.ACTION_UP:
                // The straight segment closes the gap between the last midpoint and the point
                // where the finger lifted.
                path.lineTo(x, y);
                if (cacheCanvas != null) {
                    // If the view has not been sized yet, the stroke is discarded by the reset
                    // below without ever reaching the bitmap.
                    cacheCanvas.drawPath(path, paint);
                }
                path.reset();
                // Setting the flag on lift too means a tap without movement still counts as
                // signed.
                touched = true;
                break;
            default:
                break;
        }
        invalidate();
        // Returning true for every action keeps this view receiving the move and up events of the
        // gesture.
        return true;
    }

    /**
     * 设置画笔颜色，只影响之后的笔迹
     */
    public void setPenColor(int color) {
        paint.setColor(color);
    }

    /**
     * 清空签名
     */
    public void clear() {
        if (cacheBitmap != null) {
            // Erasing keeps the bitmap and its size and only makes every pixel transparent again.
            cacheBitmap.eraseColor(Color.TRANSPARENT);
        }
        path.reset();
        touched = false;
        invalidate();
    }

    public boolean getTouched() {
        return touched;
    }

    /**
     * 把签名写成PNG文件并返回其位图
     *
     * @param path 文件路径
     */
    public Bitmap save(String path, boolean clearBlank, int blank) throws IOException {
        // Before the first sizing there is nothing to save, so no file is written and null is
        // returned.
        if (cacheBitmap == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        FileOutputStream out = new FileOutputStream(path);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } finally {
            // The stream is closed even when compress or flush throws, and if opening the file
            // throws nothing was opened, so there is nothing to close.
            out.close();
        }
        return bitmap;
    }
}
