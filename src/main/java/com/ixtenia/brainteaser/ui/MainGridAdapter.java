/*
 * Feeds the home grid its five cells, each an icon above a title, with the position also serving
 * as the screen index.
 */
package com.ixtenia.brainteaser.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtenia.brainteaser.R;

/**
 * The five screens in MainItemClickListener's order, with the tabs' icons and titles.
 */
public class MainGridAdapter extends BaseAdapter
{
    /**
     * Must stay the same length as titles, because getCount reads this array while getView indexes
     * both.
     */
    private static final int[] ICONS =
    {R.drawable.guess, R.drawable.query, R.drawable.test, R.drawable.about, R.drawable.favorite};
    private final Context context;
    private final String[] titles;

    public MainGridAdapter(Context context)
    {
        this.context = context;
        // The fourth title is a literal string rather than a resource, so it does not follow the
        // app's string resources.
        titles = new String[]
        {context.getString(R.string.guessTabTitle), context.getString(R.string.queryTabTitle),
                context.getString(R.string.testTabTitle), "摇一摇", context.getString(R.string.favoriteTabTitle)};
    }

    @Override
    public int getCount()
    {
        return ICONS.length;
    }

    @Override
    public Object getItem(int position)
    {
        // The item is the title string, not an icon or a screen.
        return titles[position];
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Cells are recycled, so both the icon and the title are set on every call.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
        }
        ImageView icon = ViewFinder.findCachedView(convertView, R.id.gridIcon);
        icon.setImageResource(ICONS[position]);
        TextView title = ViewFinder.findCachedView(convertView, R.id.gridTitle);
        title.setText(titles[position]);
        return convertView;
    }
}
