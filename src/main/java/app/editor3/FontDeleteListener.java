/*
 * Deletes a font once the dialog button is pressed. It drops the font from the adapter's
 * favorites, the typeface cache and the saved favorites, switches every text span that used it to
 * FontCatalog.DEFAULT, and only then deletes the font file, so no text span still names the font
 * when its file goes.
 */
package app.editor3;

import android.content.DialogInterface;
import android.graphics.Typeface;

import app.font2.FontAdapter;
import app.font2.FontFavorites;
import app.font2.FontItem;
import app.font2.FontUtils;
import app.font2.FontCatalog;
import app.layer.OverlayLayer;
import app.layer.TextOverlay;
import app.layer.FontSpan;
import app.media.EditorSession;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import app.App;

public final class FontDeleteListener implements DialogInterface.OnClickListener {
    public final FontCallbackHolder presenter;
    public final FontAdapter fontManager;
    public final FontItem fontItem;

    public FontDeleteListener(FontCallbackHolder presenter, FontAdapter fontManager, FontItem fontItem) {
        this.presenter = presenter;
        this.fontManager = fontManager;
        this.fontItem = fontItem;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        FontCallbackHolder holder = presenter;
        holder.getClass();

        FontAdapter adapter = fontManager;
        FontItem font = fontItem;

        adapter.removeFavorite(font);

        ArrayList<OverlayLayer> arrayList = ((EditorSession) holder.presenter.controls).editor.overlays;

        HashMap<FontItem, Typeface> hashMap = FontUtils.typefaceCache;

        boolean debug = App.debug;

        FontUtils.typefaceCache.remove(font);

        FontFavorites.getFavorites();

        // The favorites list is changed and saved only when the font was in it.
        if(FontFavorites.favorites.contains(font)){
            FontFavorites.getFavorites().remove(font);
            FontFavorites.favorites.remove(font);
            FontFavorites.save();

        }


        Iterator<OverlayLayer> it = arrayList.iterator();
        while (it.hasNext()) {
            OverlayLayer layer2 = it.next();
            if (layer2 instanceof TextOverlay) {
                for (FontSpan span : ((TextOverlay) layer2).style.fontInfo.ranges) {
                    // Each span whose font equals the deleted item gets FontCatalog.DEFAULT over
                    // the same start and end.
                    if (font.equals(span.fontInfo)) {

                        ((TextOverlay) layer2).addFont(FontCatalog.DEFAULT, span.start, span.end);

                    }

                }


            }
        }

        File file = new File(font.filePath);
        file.delete();


    }
}
