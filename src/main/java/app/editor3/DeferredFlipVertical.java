/*
 * Captures a controller, a flag and an int array, so that a bold update on the controller's
 * document can be carried out whenever the runnable is run.
 */
package app.editor3;

import com.solsavex.addtext.video.TextRangeController;

public final class DeferredFlipVertical implements Runnable {
    public final TextRangeController player;
    public final boolean invert;
    /**
     * Only the reference is stored, so writes to the array before run change the range used; run
     * needs at least two entries.
     */
    public final int[] coords;

    public DeferredFlipVertical(TextRangeController textRangeController, boolean invert, int[] coords) {
        this.player = textRangeController;
        this.invert = invert;
        this.coords = coords;
    }

    @Override
    public final void run() {
        // Sets bold later on the stored range, using the negated flag.
        this.player.document.setBoldRange(this.coords[0], this.coords[1], !this.invert);
    }
}
