/*
 * Links the wheel's center confirmation to ColorPickerPreference: the color is saved as if the
 * positive button had been pressed, then the dialog is dismissed.
 */
package com.ixtenia.brainteaser.utils;

class PreferenceColorListener implements OnColorSelectedListener
{

    final ColorPickerPreference preference;

    PreferenceColorListener(ColorPickerPreference preference)
    {
        this.preference = preference;
    }

    @Override
    public void onColorSelected(int color)
    {
        preference.selectedColor = color;
        // onDialogClosed reads the wheel's center color again, which is the same value that was
        // just passed in.
        preference.onDialogClosed(true);
        preference.getDialog().dismiss();
    }

}
