/*
 * Switches the background panel between its two tabs. Tab 0 shows the crop scroll view and the
 * media control, tab 1 shows the backgrounds list and hides the media control, and both turn the
 * GL view's background scale mode off.
 */
package app.editor2;

import android.widget.FrameLayout;

import app.editor.TabListener;
import com.google.android.material.tabs.TabLayout;
import com.text.photoeditor.R;

public final class BackgroundTabListener extends TabListener {
    public final BackgroundToolPanel host;
    public final FrameLayout toolContainer;

    public BackgroundTabListener(BackgroundToolPanel backgroundToolPanel, FrameLayout frameLayout) {
        this.host = backgroundToolPanel;
        this.toolContainer = frameLayout;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        BackgroundToolPanel backgroundToolPanel = this.host;
        // 0 is View.VISIBLE and 8 is View.GONE, so the media control shows only on the first tab.
        backgroundToolPanel.overlayView.findViewById(R.id.media_control).setVisibility(tab.getPosition() == 0 ? 0 : 8);
        int position = tab.getPosition();
        FrameLayout frameLayout = this.toolContainer;
        // Any position other than 0 or 1 changes only the media control visibility.
        if (position == 0) {
            BackgroundToolPanel.showOnlyChild(backgroundToolPanel, frameLayout, R.id.crop_scroll_view);
            backgroundToolPanel.videoView.setBackgroundScaleMode(false);
        } else if (position == 1) {
            BackgroundToolPanel.showOnlyChild(backgroundToolPanel, frameLayout, R.id.backgrounds_p);
            backgroundToolPanel.videoView.setBackgroundScaleMode(false);
        }
    }
}
