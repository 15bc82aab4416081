/*
 * Undo step for a layer's enter and exit animations. The constructor copies the layer's current
 * animation lists and both direction selections. applyChanges then swaps that copy with the live
 * state, so the same call serves both undo and redo. The editor session reached through controls
 * is refreshed after each swap, and the parcel form carries no data.
 */
package app.editor3;

import android.os.Parcel;
import android.os.Parcelable;

import animation.AnimationController;
import animation.AnimationDirection;
import animation.AnimationSpec;
import animation.BaseAnimation;
import app.layer.OverlayLayer;
import app.media.EditorSession;
import com.google.android.gms.internal.ads.w9_2;

import java.util.ArrayList;
import app.action.Action;
import app.anim.AnimationFactory;

/**
 * Represents enter/exit animation configuration state.
 */
public final class EditState extends Action {

    public ArrayList<BaseAnimation> entries;
    public ArrayList<BaseAnimation> exits;
    public OverlayLayer project;
    public w9_2 transitions;

    /**
     * Captures animation state from project.
     */
    public EditState(OverlayLayer layer) {
        entries = new ArrayList<>();
        exits = new ArrayList<>();
        transitions = new w9_2();
        project = layer;

        entries.clear();
        exits.clear();

        // Each animation is rebuilt through AnimationFactory from a new AnimationSpec of its
        // params. Later adds and removes on the layer's own lists therefore do not change these
        // lists.
        for (BaseAnimation enterAnimation :
                project.animationSet.enterList) {
            entries.add(
                    AnimationFactory.create(
                            new AnimationSpec(enterAnimation.params)
                    )
            );
        }

        for (BaseAnimation exitAnimation :
                project.animationSet.exitList) {
            exits.add(
                    AnimationFactory.create(
                            new AnimationSpec(exitAnimation.params)
                    )
            );
        }

        transitions.c(
                (Selection) project.animationSet.selections.a(
                        AnimationDirection.ENTER
                )
        );

        transitions.e(
                (Selection) project.animationSet.selections.a(
                        AnimationDirection.EXIT
                )
        );
    }

    @Override
    public void onEnter() {
        applyChanges();
    }

    @Override
    public void onExit() {
        applyChanges();
    }

    /**
     * Swaps current configuration with captured state.
     */
    public void applyChanges() {

        // The live state must be captured before the lists are cleared. Otherwise the snapshot
        // would hold empty lists and the next swap could not restore it.
        EditState snapshot = new EditState(project);

        AnimationController controller = project.animationSet;

        ArrayList<BaseAnimation> savedEntries = entries;
        ArrayList<BaseAnimation> savedExits = exits;

        controller.clearEnter();
        controller.clearExit();

        for (BaseAnimation enterAnimation : savedEntries) {
            controller.addEnter(enterAnimation);
        }

        for (BaseAnimation exitAnimation : savedExits) {
            controller.addExit(exitAnimation);
        }

        project.animationSet.selections.c(
                (Selection) transitions.a(
                        AnimationDirection.ENTER
                )
        );

        project.animationSet.selections.e(
                (Selection) transitions.a(
                        AnimationDirection.EXIT
                )
        );

        // The captured live state becomes the stored one. With stored A and live B, one call
        // leaves live A and stored B, and a second call brings B back.
        entries = snapshot.entries;
        exits = snapshot.exits;
        transitions = snapshot.transitions;

        ((EditorSession) controls).controller.refreshLayer(project);
        ((EditorSession) controls).view.invalidate();
    }

    /**
     * Writes nothing. createFromParcel returns a state with empty lists, a fresh transitions
     * object and no layer set.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
    }

    /**
     * Leaves every field null. The parcel creator fills the lists and transitions itself.
     */
    public EditState() {
    }

    public static final Parcelable.Creator<EditState> CREATOR =
            new Parcelable.Creator<EditState>() {

                @Override
                public EditState createFromParcel(Parcel source) {
                    EditState state = new EditState();
                    state.entries = new ArrayList<>();
                    state.exits = new ArrayList<>();
                    state.transitions = new w9_2();
                    return state;
                }

                @Override
                public EditState[] newArray(int size) {
                    return new EditState[size];
                }
            };
}
