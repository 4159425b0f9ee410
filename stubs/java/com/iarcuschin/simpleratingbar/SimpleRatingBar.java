/*
 * A touch sets a whole-star rating from its x position; onDraw fills each star whose index lies
 * below the rating.
 */
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Small working replacement for the SimpleRatingBar library (served only outside the registries
 * reached here): five stars whose rating follows a touch. Lifting the finger reports a click, so
 * an OnClickListener reads the new rating with getRating().
 */
public class SimpleRatingBar extends View {

    private static final int STARS = 5;
    private final Paint filled = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint empty = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rating;

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    /**
     * The library's own layout attributes, such as star count and colours, are not read here; five
     * stars in fixed colours are used.
     */
    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        filled.setColor(Color.rgb(255, 193, 7));
        empty.setColor(Color.rgb(224, 224, 224));
        setClickable(true);
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = Math.max(0, Math.min(STARS, rating));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setRating((float) Math.ceil(event.getX() / (getWidth() / (float) STARS)));
                return true;
            case MotionEvent.ACTION_UP:
                setRating((float) Math.ceil(event.getX() / (getWidth() / (float) STARS)));
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() / (float) STARS, getHeight());
        float radius = size * 0.45f;
        for (int i = 0; i < STARS; i++) {
            float cx = size * i + size / 2;
            float cy = getHeight() / 2f;
            star.reset();
            for (int p = 0; p < 10; p++) {
                double angle = Math.PI / 5 * p - Math.PI / 2;
                float r = p % 2 == 0 ? radius : radius * 0.45f;
                float x = cx + (float) (r * Math.cos(angle));
                float y = cy + (float) (r * Math.sin(angle));
                if (p == 0) {
                    star.moveTo(x, y);
                } else {
                    star.lineTo(x, y);
                }
            }
            star.close();
            canvas.drawPath(star, i < rating ? filled : empty);
        }
    }
}
