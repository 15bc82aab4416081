/*
 * Dialog button listener that deletes a font entry's file or folder from the overlay item
 * directory, removes the entry from the adapter list and refreshes it.
 */
package app.editor3;

import android.content.DialogInterface;

import app.util.FileUtils;

import java.io.File;
import app.editor.panel.OverlayItem;
import app.editor.panel.RenderSurface;

public final class DeleteFontListener implements DialogInterface.OnClickListener
{
    public final RenderSurface adapter;
    public final OverlayItem.Entry fontItem;

    public DeleteFontListener(final OverlayItem.Entry fontItem, final RenderSurface adapter) {
        super();
        this.fontItem = fontItem;
        this.adapter = adapter;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        FileUtils.deleteRecursively(new File(OverlayItem.getDirectory(), this.fontItem.fileName));
        final RenderSurface adapter = this.adapter;
        // The selection is cleared before removal because removing an item shifts the positions
        // after it, leaving the stored index stale.
        adapter.selectedPosition =(-1);
        adapter.items.remove(this.fontItem);
        adapter.notifyChanged();
    }
}
