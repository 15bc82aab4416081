package app.editor3;

import app.layer.TextOverlay;
import com.solsavex.addtext.video.TextRangeController;

/**
 * Sets italics from range[0] to range[1]; flag is inverted, so true removes the italics.
 */
public final class ApplyRotationRunnable implements Runnable {
    public final TextRangeController view;
    public final boolean flag;
    public final int[] values;
    public ApplyRotationRunnable(final TextRangeController view,final boolean flag,final int[] values){
        this.view=view;
        this.flag=flag;
        this.values=values;
    }
    @Override
    public void run(){
        TextOverlay document=view.document;
        boolean enabled=!flag;
        int[] range=values;
        document.setItalicRange(range[0],range[1],enabled);
    }
}
