/*
 * Runnable that, when run, applies underline on the controller's document to the range held in the
 * first two entries of coords, passing the opposite of the stored flag.
 */
package app.editor3;

import com.solsavex.addtext.video.TextRangeController;

public final class DeferredFlipHorizontal implements Runnable {
    public final TextRangeController player;
    public final boolean invert;
    /**
     * The array reference is kept, not copied, so changes made before run are seen.
     */
    public final int[] coords;

    public DeferredFlipHorizontal(TextRangeController textRangeController, boolean invert, int[] coords) {
        this.player = textRangeController;
        this.invert = invert;
        this.coords = coords;
    }

    @Override
    public final void run() {
        this.player.document.applyUnderline(this.coords[0], this.coords[1], !this.invert);
    }
}
