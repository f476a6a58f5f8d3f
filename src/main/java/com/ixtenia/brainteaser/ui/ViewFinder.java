/*
 * Finds child views by id and caches them in a SparseArray kept as the parent's tag, so repeated
 * lookups on a reused row skip findViewById.
 */
package com.ixtenia.brainteaser.ui;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder
{
    public static <T extends View> T findCachedView(View parentView, int viewId)
    {
        // The parent's tag must be unset or already this map; any other tag object makes the cast
        // fail.
        SparseArray<View> idChildrenMap = (SparseArray<View>) parentView.getTag();
        if (idChildrenMap == null)
        {
            idChildrenMap = new SparseArray<View>();
            parentView.setTag(idChildrenMap);
        }
        View childView = idChildrenMap.get(viewId);
        if (childView == null)
        {
            // A null result is stored too, and because of the null check it is searched for again
            // on the next call.
            childView = parentView.findViewById(viewId);
            idChildrenMap.put(viewId, childView);
        }
        return (T) childView;
    }
}
