/*
 * Asks the image editor to prepare media for the step after the one given at construction; for
 * example, a runnable built with step 2 calls prepareMedia(3).
 */
package app.editor5;

import com.velvavo.photo.ImageEditorActivity;

public final class DelayedStepRunnable implements Runnable {

    public final ImageEditorActivity editor;
    public final int step;

    public DelayedStepRunnable(ImageEditorActivity editor, int step) {
        this.editor = editor;
        this.step = step;
    }

    @Override
    public final void run() {
        int deniedCount = ImageEditorActivity.deniedCount;
        int nextStep = step + 1;
        editor.prepareMedia(nextStep);
    }
}
