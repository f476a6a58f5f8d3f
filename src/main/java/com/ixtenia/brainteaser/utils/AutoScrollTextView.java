package com.ixtenia.brainteaser.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * A one-line text that runs from the right edge of the screen to the left and starts again.
 * scrollPosition is how far it has run.
 */
public class AutoScrollTextView extends TextView
{
    private boolean autoScroll = false;
    private float scrollPosition = 0;
    private float textWidth = 0;
    private float screenWidth = 0;
    private String text = "";

    public AutoScrollTextView(Context context)
    {
        super(context);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Measures the current text against the screen width; call it after setText.
     */
    public void init(WindowManager windowManager)
    {
        text = getText().toString();
        textWidth = getPaint().measureText(text);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
    }

    public void startScroll()
    {
        autoScroll = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        canvas.drawText(text, screenWidth - scrollPosition, getPaddingTop() + getTextSize(), paint);
        if (autoScroll)
        {
            // Once the text has left on the left, it enters again on the right.
            scrollPosition = (scrollPosition + 1) % (screenWidth + textWidth);
            invalidate();
        }
    }

    @Override
    public Parcelable onSaveInstanceState()
    {
        AutoScrollTextView$SavedState state = new AutoScrollTextView$SavedState(super.onSaveInstanceState());
        state.autoScroll = autoScroll;
        state.scrollPosition = scrollPosition;
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state)
    {
        if (!(state instanceof AutoScrollTextView$SavedState))
        {
            super.onRestoreInstanceState(state);
            return;
        }
        AutoScrollTextView$SavedState savedState = (AutoScrollTextView$SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        autoScroll = savedState.autoScroll;
        scrollPosition = savedState.scrollPosition;
    }
}
