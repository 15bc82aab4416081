package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class BottomBarTranslationCallback extends FloatingActionButton.a_2 {
    public final BottomAppBar bar;
    public final int offset;

    public BottomBarTranslationCallback(BottomAppBar bar, int offset) {
        this.bar = bar;
        this.offset = offset;
    }

    @Override
    public final void a(FloatingActionButton fab) {
        // Position comes from bar.w(offset) before the nested callback is registered.
        fab.setTranslationX(bar.w(offset));
        // The anonymous callback below captures this local copy; its b() only dereferences the
        // bar.
        BottomAppBar bar = this.bar;
        fab.n(new FloatingActionButton.a_2() {
            @Override
            public final void b() {
                bar.getClass();
            }
        }, true);
    }
}
