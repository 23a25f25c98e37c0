/*
 * Keeps one bitmap and a Matrix that maps bitmap pixels to view coordinates; drawing, hit testing
 * and every gesture read or change that single matrix. onTouchEvent claims a gesture only when it
 * starts on the sticker. Each later move either translates the matrix by the finger's step or,
 * with two fingers, rebuilds it from the snapshot taken when the second finger came down.
 */
package com.fenrito.floraljewellery.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws one sticker bitmap under a matrix. One finger on the sticker moves it; two fingers scale
 * and rotate it around their midpoint. A selected sticker is drawn with a frame.
 */
public class StickerView extends View {
    private final Matrix matrix = new Matrix();
    /**
     * Snapshot of matrix at the second finger's down. Each pinch move starts again from it, so
     * scale and angle are measured from the gesture start and errors do not pile up.
     */
    private final Matrix touchStartMatrix = new Matrix();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap sticker;
    private boolean selected;
    private boolean adVisible;
    private float lastX, lastY, startDistance, startAngle;

    public StickerView(Context context) {
        this(context, new Matrix());
    }

    public StickerView(Context context, Matrix matrix) {
        super(context);
        // Copies the values, so later changes to the caller's matrix do not move the sticker.
        this.matrix.set(matrix);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setColor(Color.WHITE);
    }

    public void addSticker(Bitmap bitmap) {
        sticker = bitmap;
        selected = true;
        invalidate();
    }

    public void setStickerSelected(boolean selected) {
        this.selected = selected;
        invalidate();
    }

    public void disableAll() {
        setStickerSelected(false);
    }

    public Matrix savedMatrix() {
        return new Matrix(matrix);
    }

    /**
     * While an ad overlay shows, touches pass through untouched.
     */
    public void checkadVisibility(boolean visible) {
        adVisible = visible;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (sticker == null) {
            return;
        }
        canvas.drawBitmap(sticker, matrix, null);
        if (selected) {
            // Bitmap corners as x,y pairs in the order top-left, top-right, bottom-right,
            // bottom-left, mapped to view space so the frame follows rotation.
            float[] corners = {0, 0, sticker.getWidth(), 0, sticker.getWidth(), sticker.getHeight(), 0, sticker.getHeight()};
            matrix.mapPoints(corners);
            for (int i = 0; i < 8; i += 2) {
                // i steps through 0, 2, 4 and 6; the modulo makes the last side join corner 6,7
                // back to corner 0,1.
                canvas.drawLine(corners[i], corners[i + 1], corners[(i + 2) % 8], corners[(i + 3) % 8], framePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adVisible || sticker == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on a down outside the sticker lets the gesture go to the views
                // beneath.
                if (!isOnSticker(event.getX(), event.getY())) {
                    return false;
                }
                setStickerSelected(true);
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(event);
                startAngle = angle(event);
                touchStartMatrix.set(matrix);
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: fingers 100 px apart at the second down and 150 px apart now give scale
                // 1.5; it is applied to the snapshot with the rotation since then, both about the
                // current midpoint. After a finger lifts, startDistance is 0, so a two-finger move
                // changes nothing until another finger comes down.
                if (event.getPointerCount() > 1 && startDistance > 0) {
                    float midX = (event.getX(0) + event.getX(1)) / 2, midY = (event.getY(0) + event.getY(1)) / 2;
                    float scale = distance(event) / startDistance;
                    matrix.set(touchStartMatrix);
                    matrix.postScale(scale, scale, midX, midY);
                    matrix.postRotate(angle(event) - startAngle, midX, midY);
                } else if (event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                }
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on moving the sticker from where it is now.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                startDistance = 0;
                break;
        }
        return true;
    }

    private boolean isOnSticker(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        // Maps the touch back through the inverse matrix and tests it against the bitmap's own
        // bounds, so the test holds when the sticker is rotated or scaled.
        return point[0] >= 0 && point[1] >= 0 && point[0] <= sticker.getWidth() && point[1] <= sticker.getHeight();
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        // Angle in degrees of the line from finger 0 to finger 1; an offset of 10,10 gives 45.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
