package history;

import android.os.Parcel;

import app.action.Action;
import app.layer.OverlayLayer;
import app.media.EditorSession;

/**
 * Undo entry of a layer that was deleted: undo puts it back at its index, redo deletes it again.
 */
public final class AddAction extends Action {
    public OverlayLayer overlay;
    public int index;
    public int sequence;

    @Override
    public void apply() {
        EditorSession session = (EditorSession) controls;
        session.editor.removeOverlay(overlay, true);
        session.view.invalidate();
    }

    @Override
    public void revert() {
        EditorSession session = (EditorSession) controls;
        int count = session.editor.overlays.size();
        session.editor.addOverlay(overlay, true, Math.min(Math.max(index, 0), count));
        session.view.invalidate();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(index);
        parcel.writeInt(sequence);
    }
}
