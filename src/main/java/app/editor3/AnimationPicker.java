/*
 * Keeps the enter and exit animation buttons of a text layer in step with the layer's animation
 * set. Two maps tie each TextAnimView button to the animation object it added, and animType picks
 * which map is active. bindTarget rebuilds both maps from the target's enter and exit lists, while
 * onClick adds, selects or removes animations and keeps the maps, the set and the button states
 * together. After each change the listener gets the selected animation for its curve editor and
 * refreshes its timeline. The container has to be set before bindTarget, or the maps are not
 * rebuilt.
 */
package app.editor3;

import android.view.View;
import android.view.ViewGroup;

import app.anim.AnimationFactory;
import animation.AlphaAnimation;
import animation.AnimationDirection;
import animation.AnimationSpec;
import animation.BaseAnimation;
import animation.SlideDownEffect;
import animation.SlideLeftEffect;
import animation.SlideRightEffect;
import animation.SlideUpEffect;
import app.layer.OverlayLayer;
import app.layer.TextOverlay;

import com.google.android.gms.internal.ads.w9_2;
import com.solsavex.addtext.ui.editor.EditorView;
import com.solsavex.addtext.video.txtanim.TextAnimView;
import com.text.photoeditor.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class AnimationPicker implements View.OnClickListener {
    /**
     * Filled by bindTarget and onClick and emptied by resetViews and removeAnimation; keys are the
     * buttons, values the animation each one added to the target's enter list.
     */
    public HashMap<TextAnimView, BaseAnimation> enterViews;
    /**
     * Same role as enterViews, for the target's exit list.
     */
    public HashMap<TextAnimView, BaseAnimation> exitViews;
    /**
     * Cast to AnimationCoordinator wherever it is used, so any other implementation fails with
     * ClassCastException; null skips the undo snapshots and curve-editor updates.
     */
    public AnimationListener listener;
    /**
     * ENTER makes enterViews active; EXIT makes exitViews active and puts the buttons in reverse
     * mode when resetViews runs.
     */
    public AnimationDirection animType;
    public EditorView editorView;
    /**
     * Searched by bindTarget for the button of each stored animation; while null, bindTarget only
     * stores the target.
     */
    public ViewGroup container;
    public OverlayLayer target;
    /**
     * Every animation button, used by resetViews to clear their states; it is a raw set, so its
     * items are cast to TextAnimView.
     */
    public HashSet viewSet;

    /**
     * Makes textAnimView the only activated button of the active map and hands its animation, null
     * if the button is not a key, to the coordinator's curve editor, then puts null under the
     * curve editor's curveData key in the layer's selections and refreshes the timeline.
     */
    public final void selectView(TextAnimView textAnimView) {
        HashMap<TextAnimView, BaseAnimation> activeMap = activeMap();
        BaseAnimation animation = activeMap.get(textAnimView);
        Iterator<TextAnimView> it = activeMap.keySet().iterator();
        // Deactivating every mapped button first leaves at most one activated, and onClick reads
        // that state to tell a first click on a mapped button from a second.
        while (it.hasNext()) {
            it.next().setActivated(false);
        }
        textAnimView.setActivated(true);
        AnimationListener animationListener = this.listener;
        if (animationListener != null) {
            AnimationCoordinator panel = (AnimationCoordinator) animationListener;

            panel.selectedAnimation = animation;

            panel.curveEditor.bindCurve(animation, false, panel.layer);
            w9_2 selections = panel.layer.animationSet.selections;

            ((HashMap) selections.p).put(panel.curveEditor.curveData, null);

            panel.timeline.refresh();
        }
    }

    /**
     * Forgets all mapped animations without touching the target's lists and clears selection and
     * activation on every button; reverse mode follows the current direction, so a change of
     * animType shows on the buttons only after this runs.
     */
    public final void resetViews() {
        this.enterViews.clear();
        this.exitViews.clear();
        boolean isExit = isExitMode();
        Iterator it = this.viewSet.iterator();
        while (it.hasNext()) {
            TextAnimView textAnimView = (TextAnimView) it.next();
            textAnimView.setReverseMode(isExit);
            textAnimView.setSelected(false);
            textAnimView.setActivated(false);
        }
    }

    @Override
    public final void onClick(View view) {
        BaseAnimation animation;
        if (view instanceof TextAnimView) {
            TextAnimView textAnimView = (TextAnimView) view;
            boolean isExit = isExitMode();
            HashMap<TextAnimView, BaseAnimation> hashMap = this.enterViews;
            HashMap<TextAnimView, BaseAnimation> hashMap2 = this.exitViews;
            // Three cases: a button not yet in the active map adds its animation, a mapped but
            // inactive button is only selected, and a mapped, activated button is removed, so a
            // second click on a selected button takes it off.
            if (isExit ? !hashMap2.containsKey(textAnimView) : !hashMap.containsKey(textAnimView)) {
                AnimationListener animationListener = this.listener;
                if (animationListener != null) {
                    AnimationCoordinator panel = (AnimationCoordinator) animationListener;
                    // The undo snapshot is taken before any change, so undoing restores the layer
                    // as it was before this animation was added.
                    panel.pushUndo(new EditState(panel.layer));
                }
                // Each listed button id gives one animation; an id not listed leaves animation
                // null.
                int id = textAnimView.getId();
                if (id == R.id.anim_alpha) {
                    animation = AnimationFactory.fade();
                } else if (id == R.id.anim_from_left) {
                    animation = AnimationFactory.fromLeft(0.3f);
                } else if (id == R.id.anim_from_right) {
                    animation = new SlideLeftEffect(new AnimationSpec(3, 0.3f));
                } else if (id == R.id.anim_zoom_in) {
                    animation = AnimationFactory.zoom(0.1f);
                } else if (id == R.id.anim_zoom_out) {
                    animation = AnimationFactory.zoom(6.0f);
                } else if (id == R.id.anim_from_bottom) {
                    animation = new SlideDownEffect(new AnimationSpec(4, 0.3f));
                } else if (id == R.id.anim_from_Top) {
                    animation = new SlideUpEffect(new AnimationSpec(5, 0.3f));
                } else if (id == R.id.anim_wipe) {
                    animation = AnimationFactory.wipe(0.0f, 0.0f);
                } else if (id == R.id.anim_reveal) {
                    animation = AnimationFactory.reveal(0.0f);
                } else if (id == R.id.anim_rotate) {
                    animation = AnimationFactory.rotate(45.0f);
                } else {
                    animation = null;
                }
                // With no target bound the click builds the animation but adds nothing.
                if (this.target != null) {
                    TextAnimView textView = null;
                    // Looks for an existing animation of the same class, or the opposite slide on
                    // the same axis, so the active direction keeps at most one of each; for
                    // example a SlideUpEffect from anim_from_Top replaces a SlideDownEffect from
                    // anim_from_bottom.
                    for (Map.Entry<TextAnimView, BaseAnimation> entry : activeMap().entrySet()) {
                        BaseAnimation value = entry.getValue();
                        if (animation.getClass() == value.getClass() || ((animation instanceof SlideRightEffect) && (value instanceof SlideLeftEffect)) || (((animation instanceof SlideLeftEffect) && (value instanceof SlideRightEffect)) || (((animation instanceof SlideUpEffect) && (value instanceof SlideDownEffect)) || ((animation instanceof SlideDownEffect) && (value instanceof SlideUpEffect))))) {
                            textView = entry.getKey();
                            Objects.toString(entry.getValue());
                            break;
                        }
                    }
                    // The clashing button goes through removeAnimation, which also takes it out of
                    // the target's list and resets the coordinator before the new animation is
                    // selected.
                    if (textView != null) {
                        removeAnimation(textView);
                    }
                    // The new animation goes into the list and map of the current direction, then
                    // selectView activates its button and binds it to the curve editor.
                    if (isExitMode()) {
                        this.target.animationSet.addExit(animation);
                        hashMap2.put(textAnimView, animation);
                    } else {
                        this.target.animationSet.addEnter(animation);
                        hashMap.put(textAnimView, animation);
                    }
                    textAnimView.setSelected(true);
                    selectView(textAnimView);
                    this.editorView.invalidate();
                    return;
                }
                return;
            } else if (!view.isActivated()) {
                selectView(textAnimView);
            } else {
                AnimationListener animationListener2 = this.listener;
                if (animationListener2 != null) {
                    AnimationCoordinator panel2 = (AnimationCoordinator) animationListener2;
                    // Removal also gets an undo snapshot before anything changes.
                    panel2.pushUndo(new EditState(panel2.layer));
                }
                removeAnimation(textAnimView);
            }
        }
    }

    /**
     * ENTER returns enterViews; any other value of animType, null included, returns exitViews.
     */
    public final HashMap<TextAnimView, BaseAnimation> activeMap() {
        return this.animType == AnimationDirection.ENTER ? this.enterViews : this.exitViews;
    }

    public final boolean isExitMode() {
        return this.animType == AnimationDirection.EXIT;
    }

    /**
     * Clears the button and drops its animation from the active map and, if one was mapped, from
     * the target's list of the same direction, then unbinds the coordinator's curve editor;
     * without a target it does nothing.
     */
    public final void removeAnimation(TextAnimView textAnimView) {
        if (this.target == null) {
            return;
        }
        textAnimView.setSelected(false);
        textAnimView.setActivated(false);
        BaseAnimation remove = activeMap().remove(textAnimView);
        if (remove != null) {
            OverlayLayer overlayLayer = this.target;

            AnimationDirection direction = isExitMode() ? AnimationDirection.EXIT : AnimationDirection.ENTER;

            ((HashMap) overlayLayer.animationSet.selections.p).put(direction, null);
            if (direction == AnimationDirection.ENTER) {
                overlayLayer.animationSet.enterList.remove(remove);
                // registerEnter and registerExit get the removed class with null once the object
                // has left its list.
                overlayLayer.animationSet.registerEnter(remove.getClass(), null);
            } else {
                overlayLayer.animationSet.exitList.remove(remove);
                overlayLayer.animationSet.registerExit(remove.getClass(), null);
            }
            // Removing a fade from a text layer rebuilds its paint, text, style and cache before
            // the redraw below.
            if ((remove instanceof AlphaAnimation) && (this.target instanceof TextOverlay)) {
                TextOverlay textOverlay = (TextOverlay) this.target;
                textOverlay.resetPaint();
                textOverlay.rebuildText();
                textOverlay.refreshStyle();
                textOverlay.invalidateCache();
            }
        }
        // The editor redraws even when the button had no mapped animation.
        this.editorView.invalidate();
        AnimationListener animationListener = this.listener;
        if (animationListener != null) {
            AnimationCoordinator panel = (AnimationCoordinator) animationListener;
            panel.selectedAnimation = null;

            panel.curveEditor.bindCurve(null, false, panel.layer);

            w9_2 selections2 = panel.layer.animationSet.selections;

            AnimationDirection direction2 = panel.curveEditor.curveData;


            ((HashMap) selections2.p).put(direction2, null);


            panel.timeline.refresh();
        }
    }

    /**
     * Binds overlayLayer and, when container is set, rebuilds both maps from its enter and exit
     * lists; animations with no matching button in container stay out of the maps, and each button
     * of the active map ends up selected.
     */
    public final void bindTarget(OverlayLayer overlayLayer) {
        this.target = overlayLayer;
        if (this.container == null) {
            return;
        }
        // resetViews runs first so buttons and entries from the previous target do not carry over.
        resetViews();
        Iterator<BaseAnimation> it = overlayLayer.animationSet.enterList.iterator();
        while (it.hasNext()) {
            BaseAnimation next = it.next();
            TextAnimView h = AnimationFactory.findView(next.params, this.container);

            if (h != null) {
                this.enterViews.put(h, next);
            }
        }
        Iterator<BaseAnimation> it2 = overlayLayer.animationSet.exitList.iterator();
        while (it2.hasNext()) {
            BaseAnimation next2 = it2.next();
            TextAnimView h2 = AnimationFactory.findView(next2.params, this.container);
            if (h2 != null) {
                this.exitViews.put(h2, next2);
            }
        }
        Iterator<TextAnimView> it3 = activeMap().keySet().iterator();
        while (it3.hasNext()) {
            it3.next().setSelected(true);
        }
    }

    public interface AnimationListener {
    }
}
