/*
 * Reacts to a floating action button becoming visible by calling show() on that same button,
 * passing a new listener whose hide callback only dereferences the stored bar.
 */
package com.google.android.material.bottomappbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class BottomBarTranslationCallback extends FloatingActionButton.OnVisibilityChangedListener {
    public final BottomAppBar bar;
    public final int offset;

    public BottomBarTranslationCallback(BottomAppBar bar, int offset) {
        this.bar = bar;
        this.offset = offset;
    }

    @Override
    public final void onShown(FloatingActionButton fab) {
        // The anonymous callback below captures this local copy; its onHidden() only dereferences the
        // bar.
        BottomAppBar bar = this.bar;
        // If the bar is null, the nested onHidden throws NullPointerException when it runs.
        fab.show(new FloatingActionButton.OnVisibilityChangedListener() {
            @Override
            public final void onHidden(FloatingActionButton fab) {
                bar.getClass();
            }
        });
    }
}
