/*
 * Runnable that applies the font at a list index to the full text of an overlay, from 0 up to the
 * text length.
 */
package app.editor3;

import app.font2.FontAdapter;
import app.font2.FontItem;
import app.layer.TextOverlay;

public final class TextApplyRunnable implements Runnable
{
    public final int index;
    public final TextOverlay page;
    public final FontAdapter sorter;

    public TextApplyRunnable(final TextOverlay page, final FontAdapter sorter, final int index) {
        super();
        this.page = page;
        this.sorter = sorter;
        this.index = index;
    }

    @Override
    public void run() {
        // The item is read from the adapter when this runs, so changes to the list after
        // construction decide which font is used.
        this.page.addFont((FontItem)sorter.getItem(index), 0, this.page.text.length());
    }
}
