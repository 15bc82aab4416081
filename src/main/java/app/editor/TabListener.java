package app.editor;

import com.google.android.material.tabs.TabLayout;

/**
 * Implements TabLayout.d_2 and adds no members of its own.
 */
public class TabListener implements TabLayout.d_2 {
}
