package history;

import android.os.Parcel;

import app.action.Action;
import app.layer.OverlayLayer;
import app.media.EditorSession;

/**
 * Undo entry of a change of the selected layer: undo selects the previous layer again, redo the
 * current one. Recorded only while enabled is set.
 */
public final class SelectionAction extends Action {
    public static boolean enabled;

    public OverlayLayer previous;
    public OverlayLayer current;
    public int sequence;

    @Override
    public void apply() {
        select(current);
    }

    @Override
    public void revert() {
        select(previous);
    }

    private void select(OverlayLayer layer) {
        if (controls instanceof EditorSession) {
            ((EditorSession) controls).editor.selectOverlay(layer, true, false);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(sequence);
    }
}
