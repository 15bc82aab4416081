package app.editor3;

import android.content.DialogInterface;

import app.editor.panel.FontPanelModel;
import app.editor.panel.UserFontStore;
import app.util.FileUtils;

import java.io.File;

public final class DeleteFontListener implements DialogInterface.OnClickListener
{
    public final FontPanelModel adapter;
    public final UserFontStore.FontEntry fontItem;

    public DeleteFontListener(final UserFontStore.FontEntry fontItem, final FontPanelModel adapter) {
        super();
        this.fontItem = fontItem;
        this.adapter = adapter;
    }

    /**
     * Deletes the font file first, then clears the selection and removes the entry so the model
     * does not point at a gone item.
     */
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        final String fileName = this.fontItem.fileName;
        FileUtils.deleteRecursively(new File(UserFontStore.getDirectory(), fileName));
        final FontPanelModel adapter = this.adapter;
        // The selection is reset because removing an item can shift every later index.
        adapter.selectedIndex =(-1);
        adapter.items.remove(this.fontItem);
        adapter.notifyChanged();
    }
}
