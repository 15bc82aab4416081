/*
 * Clears the adapter's picked color and picked gradient once the recycler leaves the window, then
 * unregisters itself so the reset runs once for each registration.
 */
package app.editor3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class AttachDetachListener implements View.OnAttachStateChangeListener {
    public final ColorListAdapter owner;
    public final RecyclerView recycler;

    public AttachDetachListener(ColorPaletteAdapter a, RecyclerView g) {
        owner = a;
        recycler = g;
    }

    @Override
    public void onViewAttachedToWindow(View v) {}

    @Override
    public void onViewDetachedFromWindow(View v) {
        owner.pickedColor = null;
        owner.pickedGradient = null;

        // Removing itself inside the callback stops the recycler from holding on to this listener
        // after the reset.
        recycler.removeOnAttachStateChangeListener(this);
    }
}
