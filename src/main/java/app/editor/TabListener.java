package app.editor;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab listener whose unselect and reselect callbacks do nothing; subclasses handle selection.
 */
public abstract class TabListener implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
