/*
 * Cleans up when an animation ends: it detaches its own listeners from the animator, then removes
 * the panel's pending view from its parent and clears the field.
 */
package app.media;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.editor5.EditorToolbar;

public final class OverlayRemoveListener extends AnimatorListenerAdapter {

	public final AddTextPanel panel;
	public final ValueAnimator animator;

	public OverlayRemoveListener(AddTextPanel tp, ValueAnimator animation) {
		super();
		panel = tp;
		this.animator = animation;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		ValueAnimator va = animator;
		// Removing the update listeners and this listener stops a restarted animator from
		// repeating the cleanup.
		va.removeAllUpdateListeners();
		va.removeListener(OverlayRemoveListener.this);
		AddTextPanel tp2 = panel;
		FrameLayout frameLayout = tp2.pendingView;
		if (frameLayout != null) {
			ViewGroup parent = (ViewGroup) frameLayout.getParent();
			if (parent != null) parent.removeView(tp2.pendingView);
			tp2.pendingView = null;
		}
	}

}
