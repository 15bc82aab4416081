/*
 * Static table that maps blend-mode ids 0 to 6 to Porter-Duff transfer modes, filled once when the
 * class loads.
 */
package app.font;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.SparseArray;

/**
 * Lookup table that maps blend-mode ids to the {@link PorterDuffXfermode}
 * used while drawing.
 */
public final class BlendModes {

    /** Rendering lookup: blend-mode id → {@link PorterDuffXfermode}. */
    public static final SparseArray<PorterDuffXfermode> blendModes = new SparseArray<>(8);

    static {
        // Keys are appended in ascending order, which SparseArray.append stores without a search.
        // Id -1 has no entry, so blendModes.get(-1) returns null.
        blendModes.append(0, new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
        blendModes.append(1, new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        blendModes.append(2, new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
        blendModes.append(3, new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
        blendModes.append(4, new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
        blendModes.append(5, new PorterDuffXfermode(PorterDuff.Mode.ADD));
        // Id 6 maps to CLEAR, which erases the destination wherever the source is drawn.
        blendModes.append(6, new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        SparseArray<String> names = new SparseArray<String>() {};
        names.put(-1, "Normal");
        names.put(0, "Screen");
        names.put(1, "Multiply");
        names.put(3, "Darken");
        names.put(4, "Lighten");
        names.put(2, "Overlay");
        names.put(5, "Add");
    }
}
