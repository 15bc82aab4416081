/*
 * Resets one direction's animation on a header section's overlay. It clears the adapter selection,
 * removes the given view from its parent, applies a highlight decorator and stores null for the
 * panel's current direction. ENTER clears the enter animation and any other direction clears the
 * exit animation. The panel is then rebound with no curve, the section's reset callback runs and
 * the editor view is redrawn.
 */
package app.editor3;

import android.view.View;

import java.util.HashMap;

import animation.AnimationDirection;
import animation.AnimationController;
import app.media.EditorSession;

public final class ToolbarClickListener implements View.OnClickListener {
    public final HeaderSection.Holder holder;
    public final View view;

    public ToolbarClickListener(HeaderSection.Holder holder, View view) { this.holder = holder; this.view = view; }

    @Override
    public final void onClick(View v) {
        HeaderSection section = holder.section;
        section.adapter.clearSelection();
        EditorViewFactory.detachFromParent(view);
        section.applyDecorator(new HighlightDecorator(section.overlay));
        HashMap hashMap = (HashMap) section.overlay.animationSet.selections.p;
        InterpolationPanel panel = section.panel;
        hashMap.put(panel.curveData, null);
        AnimationController animationController = section.overlay.animationSet;
        if (panel.curveData == AnimationDirection.ENTER) {
            animationController.clearEnter();
        } else {
            animationController.clearExit();
        }
        panel.bindCurve(null, false, section.overlay);
        section.callback.onReset();
        ((EditorSession) section.controls).view.invalidate();
    }
}
