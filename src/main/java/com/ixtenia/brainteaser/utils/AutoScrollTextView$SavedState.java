package com.ixtenia.brainteaser.utils;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Parcel order must match between the two sides: super state, then a one-element boolean array,
 * then the scroll position float.
 */
public class AutoScrollTextView$SavedState extends View.BaseSavedState
{

    public boolean autoScroll = false;
    public float   scrollPosition = 0;

    public static final Parcelable.Creator<AutoScrollTextView$SavedState> CREATOR = new SavedStateCreator();

    private AutoScrollTextView$SavedState(Parcel parcel)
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

    AutoScrollTextView$SavedState(Parcelable superState)
    {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        super.writeToParcel(out, flags);
        out.writeBooleanArray(new boolean[] {autoScroll});
        out.writeFloat(scrollPosition);
    }

    static class SavedStateCreator implements Parcelable.Creator<AutoScrollTextView$SavedState>
    {
        @Override
        public AutoScrollTextView$SavedState createFromParcel(Parcel in)
        {
            return new AutoScrollTextView$SavedState(in);
        }

        @Override
        public AutoScrollTextView$SavedState[] newArray(int size)
        {
            return new AutoScrollTextView$SavedState[size];
        }
    }
}
