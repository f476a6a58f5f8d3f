package com.ixtenia.brainteaser.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid that measures all its rows instead of scrolling itself.
 */
public class MyGridView extends GridView
{
    public MyGridView(Context context)
    {
        super(context);
        //实例化
    }
    public MyGridView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        //实例化
    }
    public MyGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        //实例化
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The two leftmost bits in the height measure spec have
        // a special meaning, hence we can't use them to describe height.
        int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // Under AT_MOST with the largest size the spec can hold, the grid reports its full content
        // height.
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
