/*
 * Draws its own text in place of TextView's and moves it one pixel left per frame, giving a
 * marquee that does not need focus. init caches the text and widths. startScroll then sets a flag,
 * and each onDraw schedules the next frame. Only the flag and the position survive a state save.
 */
package com.ixtenia.brainteaser.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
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
    /**
     * Zero until init runs. With both widths at 0, the wrap-around remainder in onDraw is NaN, so
     * init must come before startScroll.
     */
    private float textWidth = 0;
    private float screenWidth = 0;
    /**
     * A copy taken by init; a later setText is not drawn until init runs again.
     */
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
        // Forces the first draw, and that draw keeps the loop going.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        // x starts at the right screen edge and moves left as scrollPosition grows. The baseline
        // sits one text size below the top padding. TextView's own onDraw is not called, so this
        // is the only text drawn.
        canvas.drawText(text, screenWidth - scrollPosition, getPaddingTop() + getTextSize(), paint);
        // Example: a screen 480 wide and text 200 wide give positions 0 to 679. At 480 the text
        // starts at x 0, and after 679 the remainder returns to 0.
        if (autoScroll)
        {
            // Once the text has left on the left, it enters again on the right.
            scrollPosition = (scrollPosition + 1) % (screenWidth + textWidth);
            // Invalidating from inside onDraw asks for another frame, so the text keeps moving
            // while autoScroll is true; nothing here stops it once started.
            invalidate();
        }
    }

    @Override
    public Parcelable onSaveInstanceState()
    {
        // The text and widths are not saved, so a newly created view needs init again before it
        // scrolls.
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.autoScroll = autoScroll;
        state.scrollPosition = scrollPosition;
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state)
    {
        // A state of any other class goes to TextView unchanged.
        if (!(state instanceof SavedState))
        {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        autoScroll = savedState.autoScroll;
        scrollPosition = savedState.scrollPosition;
    }

    /**
     * Parcel order must match between the two sides: super state, then a one-element boolean array,
     * then the scroll position float.
     */
    public static class SavedState extends View.BaseSavedState
    {

        public boolean autoScroll = false;
        public float   scrollPosition = 0;

        /**
         * The Parcelable contract needs this public static CREATOR to rebuild the state from a
         * parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        private SavedState(Parcel parcel)
        {
            super(parcel);
            // readBooleanArray needs an array of exactly the written length, which is 1.
            boolean[] b = new boolean[1];
            parcel.readBooleanArray(b);
            if (b != null && b.length > 0)
            {
                autoScroll = (b[0]);
            }
            scrollPosition = parcel.readFloat();
        }

        SavedState(Parcelable superState)
        {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags)
        {
            super.writeToParcel(out, flags);
            // Written as an array to pair with readBooleanArray on the reading side.
            out.writeBooleanArray(new boolean[] {autoScroll});
            out.writeFloat(scrollPosition);
        }

        static class SavedStateCreator implements Parcelable.Creator<SavedState>
        {
            @Override
            public SavedState createFromParcel(Parcel in)
            {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size)
            {
                return new SavedState[size];
            }
        }
    }
}
