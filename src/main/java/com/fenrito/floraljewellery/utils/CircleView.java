/*
 * Draws a single circle with its public paint, sized from the view's width; changing paint does
 * not redraw the view by itself.
 */
package com.fenrito.floraljewellery.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleView extends View {

    public Paint paint=new Paint();
    public CircleView(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    public CircleView(Context context) {
        super(context);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
            // Width is used for both centre coordinates, so the circle is centred only in a square
            // view. Width 200 gives centre (100,100) and radius 60; integer division turns width
            // 201 into centre 100.
            canvas.drawCircle(getWidth()/2, getWidth()/2, getWidth()*0.30f, paint);
    }
}
