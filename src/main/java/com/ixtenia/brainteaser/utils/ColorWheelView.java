/*
 * Draws a fixed 200×250 color picker: a hue ring around a center disc that shows the current
 * choice, and a bar below that blends black, the current color and white. Dragging on the ring
 * sets the center color from the angle, and dragging on the bar blends along it. Pressing the
 * center and releasing inside it reports the color to the listener. centerPaint's color is the
 * selection, and gradientDirty decides whether onDraw rebuilds the bar around it. Drawing and
 * touch both use coordinates shifted so the ring's center is the origin at (100, 100).
 */
package com.ixtenia.brainteaser.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

class ColorWheelView extends View
{

    /**
     * Set when a gesture starts inside the center disc; later moves then only change the
     * highlight.
     */
    private boolean touchingCenter;
    /**
     * When true, onDraw rebuilds the bar gradient from the center color. A bar drag clears it so
     * the bar keeps its colors while you pick from it, and onDraw sets it again.
     */
    private boolean gradientDirty;
    /**
     * Whether the finger is still inside the center during a center gesture; the outline is drawn
     * opaque if so and half-transparent if not.
     */
    private boolean centerHighlighted;

    private Paint hueRingPaint;
    private Paint centerPaint;
    private Paint barPaint;

    /**
     * Three bar stops; onDraw replaces the middle one with the center color.
     */
    private int[] centerGradientColors;
    private final int[] hueColors;
    private OnColorSelectedListener listener;

    ColorWheelView(Context context, OnColorSelectedListener colorListener, int defaultColor)
    {
        super(context);

        listener = colorListener;

        // Seven stops whose first and last are equal, so the sweep closes without a seam.
        hueColors = new int[]
        {0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF, 0xFF00FF00, 0xFFFFFF00, 0xFFFF0000};
        // Centered on (0,0), which becomes the view's center after onDraw translates; angle 0
        // points along +x.
        Shader shader = new SweepGradient(0, 0, hueColors, null);

        hueRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hueRingPaint.setShader(shader);
        hueRingPaint.setStyle(Paint.Style.STROKE);
        hueRingPaint.setStrokeWidth(55f);

        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setColor(defaultColor);
        centerPaint.setStrokeWidth(5);
        centerGradientColors = new int[]
        {0xFF000000, defaultColor, 0xFFFFFFFF};

        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStrokeWidth(10);
        gradientDirty = true;
    }

    /**
     * Linear blend of one channel, rounded. Example: from 0 to 255 at 0.5 gives 0 + round(127.5) =
     * 128.
     */
    private int interpolateChannel(int from, int to, float position)
    {
        int distance = to - from;
        int result = from + Math.round(distance * position);
        return result;
    }

    /**
     * Input is clamped to the first and last color. Example with seven colors and unit 0.25: p =
     * 1.5, so i = 1 with fraction 0.5, halfway between colors[1] and colors[2].
     */
    private int interpolateColor(int[] colors, float unit)
    {
        if (unit <= 0)
        { return colors[0]; }
        if (unit >= 1)
        { return colors[colors.length - 1]; }

        float p = unit * (colors.length - 1);
        int i = (int) p;
        p -= i;

        // now p is just the fractional part [0...1) and i is the index

        int c0 = colors[i];
        int c1 = colors[i + 1];
        int a = interpolateChannel(Color.alpha(c0), Color.alpha(c1), p);
        int r = interpolateChannel(Color.red(c0), Color.red(c1), p);
        int g = interpolateChannel(Color.green(c0), Color.green(c1), p);
        int b = interpolateChannel(Color.blue(c0), Color.blue(c1), p);

        return Color.argb(a, r, g, b);
    }

    public int getCenterColor()
    {
        return centerPaint.getColor();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Radius 100 − 55/2 = 72.5 puts the stroke's outer edge at 100, inside the 200-pixel
        // width.
        float r = 100 - hueRingPaint.getStrokeWidth() * 0.5f;

        canvas.translate(100, 100);

        int center = centerPaint.getColor();
        if (gradientDirty)
        {
            centerGradientColors[1] = center;
            Shader shader = new LinearGradient(-100, 0, 100, 0, centerGradientColors, null, Shader.TileMode.CLAMP);
            barPaint.setShader(shader);
        }

        RectF oval = new RectF(-r, -r, r, r);
        canvas.drawOval(oval, hueRingPaint);

        canvas.drawCircle(0, 0, 30, centerPaint);

        // Spans y 110–130 under the ring, the same band the touch test uses.
        RectF barRect = new RectF(-100, 130, 100, 110);
        canvas.drawRect(barRect, barPaint);

        if (touchingCenter)
        {
            centerPaint.setStyle(Paint.Style.STROKE);
            if (centerHighlighted)
            {
                centerPaint.setAlpha(0xFF);
            }
            else
            {
                centerPaint.setAlpha(0x80);
            }
            // Outline radius 35 is the 30-pixel disc plus the 5-pixel stroke.
            canvas.drawCircle(0, 0, centerPaint.getStrokeWidth() + 30, centerPaint);
            // setAlpha changed the paint's color, so the style and the saved color are restored
            // for the next fill.
            centerPaint.setStyle(Paint.Style.FILL);
            centerPaint.setColor(center);
        }
        gradientDirty = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Ignores the parent's specs; the extra 50 pixels of height below the 200-pixel ring hold
        // the bar.
        setMeasuredDimension(200, 250);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        float x = event.getX() - 100;
        float y = event.getY() - 100;

        // Inside the 30-pixel center disc.
        boolean inCenter = Math.sqrt(x * x + y * y) <= 30;

        switch (event.getAction())
        {

            case MotionEvent.ACTION_DOWN:
                // A press on the center starts a center gesture; a press elsewhere falls through
                // and picks a color the way a move does.
                touchingCenter = inCenter;
                if (inCenter)
                {
                    centerHighlighted = true;
                    invalidate();
                    break;
                }
                // a press outside the center picks a color just like a move

            case MotionEvent.ACTION_MOVE:
                if (touchingCenter)
                {
                    if (centerHighlighted != inCenter)
                    {
                        centerHighlighted = inCenter;
                        invalidate();
                    }
                }
                else if (x <= 100 & x >= -100 & y <= 130 & y >= 110)
                {
                    // The left half blends stop 0 to stop 1 with p = (x + 100) / 100, and the
                    // right half blends stop 1 to stop 2 with p = x / 100. Example: x = −50 gives
                    // p = 0.5, halfway between black and the center color.
                    int c0, c1;
                    float p;
                    if (x < 0)
                    {
                        c0 = centerGradientColors[0];
                        c1 = centerGradientColors[1];
                        p = (x + 100) / 100;
                    }
                    else
                    {
                        c0 = centerGradientColors[1];
                        c1 = centerGradientColors[2];
                        p = x / 100;
                    }
                    int a = interpolateChannel(Color.alpha(c0), Color.alpha(c1), p);
                    int r = interpolateChannel(Color.red(c0), Color.red(c1), p);
                    int g = interpolateChannel(Color.green(c0), Color.green(c1), p);
                    int b = interpolateChannel(Color.blue(c0), Color.blue(c1), p);
                    centerPaint.setColor(Color.argb(a, r, g, b));
                    // Keeps the bar unchanged on the next draw, so its middle stop still holds the
                    // color the drag started from.
                    gradientDirty = false;
                    invalidate();
                }
                else
                {
                    // atan2 returns −π to π, and a negative unit is wrapped into 0 to 1. Example:
                    // a point straight above the center (x 0, y −50) gives −π/2, so unit −0.25
                    // becomes 0.75.
                    float angle = (float) Math.atan2(y, x);
                    // angle divided by 2 * PI
                    float unit = angle / 6.283185f;
                    if (unit < 0)
                    {
                        unit += 1;
                    }
                    centerPaint.setColor(interpolateColor(hueColors, unit));
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_UP:
                if (touchingCenter)
                {
                    if (inCenter)
                    {
                        // Only a release inside the center reports the color; lifting outside ends
                        // the center gesture without reporting.
                        listener.onColorSelected(centerPaint.getColor());
                    }
                    touchingCenter = false;
                    invalidate();
                }
                break;
        }
        // Every event is consumed, so the view keeps getting the rest of the gesture.
        return true;
    }
}
