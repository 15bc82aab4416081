package app.action;

import android.os.Parcel;
import android.os.Parcelable;

import app.editor.panel.ControlsBar;

/**
 * One step of the editor's undo history. Redo runs apply() and undo runs revert(); entries that
 * name the two directions onEnter() and onExit() override those instead.
 */
public abstract class Action implements Parcelable {

    /** The editor session that the entry acts on; set when the entry is pushed. */
    public ControlsBar controls;

    /**
     * Defaults to onEnter(), so a subclass overrides either apply() or onEnter() for the redo
     * direction.
     */
    public void apply() {
        onEnter();
    }

    public void revert() {
        onExit();
    }

    public void onEnter() {
    }

    public void onExit() {
    }

    /**
     * Final so redo and undo always go through apply() and revert().
     */
    public final void redo() {
        apply();
    }

    public final void undo() {
        revert();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
