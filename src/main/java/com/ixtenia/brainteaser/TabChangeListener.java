/*
 * Reapplies MainActivity's tab backgrounds on every tab switch, so the newly selected tab gets the
 * selected style.
 */
package com.ixtenia.brainteaser;

import android.widget.TabHost;

/**
 * 切换标签时更新样式
 */
class TabChangeListener implements TabHost.OnTabChangeListener {
    final MainActivity activity;

    TabChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        MainActivity.applyTabStyles(activity, activity.tabHost);
    }
}
