package app.editor3;

import android.view.View;

import java.util.HashMap;

import animation.AnimationDirection;
import animation.AnimationController;
import app.media.EditorSession;

/**
 * Resets the current direction's animation to its default and refreshes the panel, the callback
 * and the editor view.
 */
public final class ToolbarClickListener implements View.OnClickListener {
    public final HeaderSection.Holder holder;
    public final View view;

    public ToolbarClickListener(HeaderSection.Holder holder, View view) { this.holder = holder; this.view = view; }

    @Override
    public final void onClick(View v) {
        HeaderSection.Holder holder = this.holder;
        HeaderSection section = holder.section;
        section.adapter.clearSelection();
        ViewUtils.detachFromParent(view);
        section.applyDecorator(new HighlightDecorator(section.overlay));
        HashMap hashMap = (HashMap) section.overlay.animation.overrides.p;
        InterpolationPanel panel = section.panel;
        // Puts a null override for the panel direction in place of any existing one.
        hashMap.put(panel.direction, null);
        AnimationController animationController = section.overlay.animation;
        // Only the direction being edited is reset; the other direction keeps its animation.
        if (panel.direction == AnimationDirection.ENTER) {
            animationController.resetEnter();
        } else {
            animationController.resetExit();
        }
        panel.update(null, false, section.overlay);
        section.callback.onReset();
        ((EditorSession) section.controls).view.invalidate();
    }
}
