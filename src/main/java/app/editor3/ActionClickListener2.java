/*
 * Handles clicks for three actions, chosen by the mode given at construction, with target cast to
 * the type that mode needs. Mode 0 rebuilds the selected text layer's cache inside one history
 * change. Mode 1 splits the selected overlay at the current presentation time into two overlays
 * and appends both to the overlay list. Any other mode launches from the main activity, but only
 * once it reports ready.
 */
package app.editor3;

import android.view.View;

import app.layer.LifeSpan;
import app.layer.OverlayLayer;
import app.media.Cache;
import app.media.EditorSession;
import com.velvavo.photo.ImageEditorActivity;
import com.velvavo.photo.MainActivity;
import com.solsavex.addtext.ui.editor.OverlayController;
import com.solsavex.addtext.ui.editor.PositionControls;
import app.editor5.TextEditorCallback;
import app.history.Dispatcher;

public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 and 1 have their own cases, and every other value falls to
     * the default.
     */
    public final int mode;
    /**
     * Must be a TextToolsPanel for mode 0, a PositionControls for mode 1 and a MainActivity
     * otherwise; a mismatch throws ClassCastException in onClick.
     */
    public final Object target;

    public ActionClickListener2(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        switch (mode) {
            case 0:
                EditorSession session = (EditorSession) ((TextToolsPanel) target).host;
                OverlayLayer selected = session.editor.getSelectedText();
                // Nothing happens when no text is selected or the selection has no cache.
                if (!(selected == null || selected.cache == null)) {
                    // beginChange runs before the cache is touched and commit runs after, so the
                    // clear and the rebuild are recorded as one history step.
                    Dispatcher dispatcher = session.history.beginChange(selected);
                    selected.cache.clear();
                    selected.cache.rebuild();
                    dispatcher.commit(selected);
                    return;
                }
                return;
            case 1:
                OverlayController overlayController = ((EditorSession) ((PositionControls) target).editor).editor;
                OverlayLayer overlayLayer = overlayController.selected;
                if (overlayLayer != null && overlayController.listener != null) {
                    long time = ((EditorSession) overlayController.host).view.presentationTime;
                    // A split needs at least 100 of lifespan on each side of the playhead; e.g.
                    // with lifespan 0 to 1000 and time 950, time + 100 = 1050 falls outside, so
                    // nothing is split.
                    if (!overlayLayer.lifeSpan.contains(100 + time) || !overlayLayer.lifeSpan.contains(time - 100)) {
                        return;
                    }
                    overlayController.usedSplit = true;
                    OverlayLayer copyOverlay = overlayController.copyOverlay(overlayLayer);
                    LifeSpan lifeSpan = overlayLayer.lifeSpan;
                    // end is saved before update shortens the original, because the copy runs from
                    // time + 2 to that old end; e.g. 0 to 1000 split at 500 gives 0 to 500 and 502
                    // to 1000.
                    long end = lifeSpan.end;
                    lifeSpan.update(lifeSpan.start, time);
                    copyOverlay.lifeSpan.update(time + 2, end);
                    overlayController.selectOverlay(copyOverlay, true, false);
                    // The original is removed and added back at the list size, then the copy is
                    // added, so both end up last with the copy after the original.
                    overlayController.removeOverlay(overlayLayer, true);
                    overlayController.addOverlay(overlayLayer, true, overlayController.overlays.size());
                    overlayController.addOverlay(copyOverlay, true, overlayController.overlays.size());
                    // The listener receives the controller's current selection after the
                    // reordering.
                    OverlayController.Marker listener = overlayController.listener;
                    if (listener != null) {
                        ((TextEditorCallback) listener).onSelectionChanged(null, overlayController.selected);
                        return;
                    }
                    return;
                }
                return;
            default:
                int initState = MainActivity.initState;
                MainActivity mainActivity = (MainActivity) target;
                // When the activity is not ready, the click is ignored.
                if (mainActivity.isReady()) {
                    Cache.launch(mainActivity, 1, 2);
                    return;
                }
                return;
        }
    }
}
