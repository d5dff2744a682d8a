/*
 * Draws an ID-card-shaped guide frame centered over the camera preview. It darkens the area around
 * the frame with four rectangles, outlines the frame and prints a hint below it.
 */
package com.example.jgxixin.onlyrunone.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 盖在相机预览上的身份证取景框：框外半透明遮罩，框为身份证的宽高比(85.6:54)
 */
public class CameraTopRectView extends View {
    private static final float CARD_RATIO = 85.6f / 54f;
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();

    public CameraTopRectView(Context context) {
        this(context, null);
    }

    public CameraTopRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        maskPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(16 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // The frame takes 85% of the width, and if its height would exceed 85% of the view height,
        // the height is capped and the width shrinks to keep the ratio. For 1080x1920 this gives
        // 918 wide and about 579 high. For 1920x1080, 1632 wide would need about 1030 high, which
        // is above 918, so the frame becomes 918 high and about 1455 wide.
        float frameW = w * 0.85f;
        float frameH = frameW / CARD_RATIO;
        if (frameH > h * 0.85f) {
            frameH = h * 0.85f;
            frameW = frameH * CARD_RATIO;
        }
        frame.set((w - frameW) / 2, (h - frameH) / 2, (w + frameW) / 2, (h + frameH) / 2);
        // Four bands cover the area: full-width bands above and below the frame, then left and
        // right strips between frame.top and frame.bottom. This leaves the frame interior clear
        // and paints no corner twice.
        canvas.drawRect(0, 0, w, frame.top, maskPaint);
        canvas.drawRect(0, frame.bottom, w, h, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, maskPaint);
        canvas.drawRect(frame, framePaint);
        // The text baseline sits two text sizes below the frame and is centered horizontally
        // through Align.CENTER.
        canvas.drawText("请将身份证放入框内", w / 2f, frame.bottom + textPaint.getTextSize() * 2, textPaint);
    }
}
