/*
 * Undoable fill change for an overlay layer. It keeps one other fill style and swaps it with the
 * layer's current one on each apply or revert, so both directions run the same exchange.
 */
package app.editor3;

import android.os.Parcel;
import android.os.Parcelable;

import app.action.Action;
import app.layer.FillRenderer;
import app.layer.OverlayLayer;
import app.layer.ShapeStyle2;
import app.media.EditorSession;

public final class EditSnapshot extends Action {
    public ShapeStyle2 previousStyle;

	public OverlayLayer layer;

	@Override
	public final void apply() {
		ShapeStyle2 style = null;
		FillRenderer renderer = layer.fillRenderer;
		if (renderer != null) style = renderer.fillStyle;
		layer.setFill(previousStyle);
		previousStyle = style;
		((EditorSession) controls).controller.addLayer(this.layer);
	}

	@Override
	public final void revert() {
        ShapeStyle2 style = null;
		FillRenderer renderer = layer.fillRenderer;
		if (renderer != null) style = renderer.fillStyle;
		layer.setFill(previousStyle);
		previousStyle = style;
		((EditorSession) controls).controller.addLayer(this.layer);
	}

	public static final Parcelable.Creator<EditSnapshot> CREATOR = new Parcelable.Creator<EditSnapshot>() {
                @Override
                public final EditSnapshot createFromParcel(Parcel p1) {
                    return new EditSnapshot();
                }

                @Override
                public final EditSnapshot[] newArray(int p1) {
                    return new EditSnapshot[p1];
                }

    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel p1, int p2) {

    }
}
