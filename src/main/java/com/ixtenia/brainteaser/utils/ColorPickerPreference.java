/*
 * A preference row whose summary text is tinted with the stored color, and whose dialog holds a
 * ColorWheelView. A confirmed choice stores the wheel's center color under the preference key and
 * notifies change listeners. There are two ways to confirm: the dialog's positive button, and a
 * tap released on the wheel's center, which PreferenceColorListener routes back into
 * onDialogClosed(true).
 */
package com.ixtenia.brainteaser.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtenia.brainteaser.R;

public class ColorPickerPreference extends DialogPreference
{
    private ColorWheelView colorPicker;
    /**
     * Package-private so PreferenceColorListener can write it, but onDialogClosed then overwrites
     * it with the wheel's center color.
     */
    int selectedColor;
    /**
     * Read from preferences in onCreateView, with light gray when the key is missing, and used to
     * seed the wheel when the dialog is built.
     */
    private int currentColor;
    private TextView summaryView;

    public ColorPickerPreference(Context context)
    {
        this(context, null);
    }

    public ColorPickerPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ColorPickerPreference(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected View onCreateView(ViewGroup parent)
    {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The custom layout must contain views with the title and summary ids.
        View root = inflater.inflate(R.layout.preference, null);
        TextView title = (TextView) root.findViewById(R.id.title);
        title.setText(getTitle());
        summaryView = (TextView) root.findViewById(R.id.summary);
        summaryView.setText(getSummary());
        SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
        currentColor = prefs.getInt(this.getKey(), Color.LTGRAY);
        summaryView.setTextColor(currentColor);
        return root;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult)
    {
        if (positiveResult)
        {
            // Needs colorPicker, which onPrepareDialogBuilder creates before the dialog can close.
            selectedColor = colorPicker.getCenterColor();
            summaryView.setTextColor(selectedColor);
            SharedPreferences.Editor editor = this.getEditor();
            editor.putInt(this.getKey(), selectedColor);
            editor.commit();
            // The value is already saved, so the listener's return value is ignored.
            this.callChangeListener(selectedColor);
        }
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder)
    {
        super.onPrepareDialogBuilder(builder);

        LinearLayout root = new LinearLayout(this.getContext());
        root.setPadding(20, 20, 20, 20);
        root.setOrientation(LinearLayout.VERTICAL);

        // A new wheel is built each time the dialog is prepared, starting from currentColor.
        this.colorPicker = new ColorWheelView(this.getContext(), new PreferenceColorListener(this), currentColor);

        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        this.colorPicker.setLayoutParams(layoutParams);

        root.addView(this.colorPicker);
        root.setId(android.R.id.widget_frame);

        builder.setView(root);
    }

}
