/*
 * Callback through which ColorWheelView reports a color confirmed on its center.
 */
package com.ixtenia.brainteaser.utils;

public interface OnColorSelectedListener
{
    void onColorSelected(int color);
}
