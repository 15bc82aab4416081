package app.editor3;

import com.solsavex.addtext.video.TextRangeController;

/**
 * Sets italics from values[0] to values[1]; flag is inverted, so true removes the italics.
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
        view.document.setItalicRange(values[0],values[1],!flag);
    }
}
