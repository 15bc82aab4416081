/*
 * Scrolls the crop aspect bar horizontally so that a selected button past the fourth is in view.
 */
package app.editor2;

import android.view.View;

import com.text.photoeditor.R;

public final class ScrollCropRunnable implements Runnable {
    public final CropTool tool;
    public final int padding;
    public final int itemIndex;

    public ScrollCropRunnable(CropTool tool, int padding, int itemIndex) {
        this.tool = tool;
        this.padding = padding;
        this.itemIndex = itemIndex;
    }

    @Override
    public void run() {
        View scrollView = tool.overlayView.findViewById(R.id.crop_scroll_view);
        // The padding field holds the button width, so index 5 with 60 dp buttons scrolls to 300
        // dp.
        scrollView.scrollTo(padding * itemIndex, 0);
    }
}
