/*
 * Relays a ValueAnimator's events to an AnimationCallback: start calls start(), cancel and end
 * both call end(), repeats are ignored, and each frame passes the animated fraction to update().
 * Every handler dereferences callback, so it must be set before the animator runs.
 */
package animation2;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;

@TargetApi( 14 )
public final class AnimationCallbackBridge
implements AnimationTarget
, Animator.AnimatorListener
, ValueAnimator.AnimatorUpdateListener
{

    public AnimationCallback callback;

    public ValueAnimator animator;

    @Override
    public final void onAnimationStart( Animator animation )
	{
        this.callback.start();
    }


    @Override
    public final void onAnimationCancel( Animator animation )
	{
        // Android calls onAnimationEnd after onAnimationCancel, so a cancelled animation reaches
        // end() twice.
        this.callback.end();
    }


    @Override
    public final void onAnimationEnd( Animator animation )
	{
        this.callback.end();
    }


    @Override
    public final void onAnimationRepeat( Animator animation )
	{}


    @Override
    public final void onAnimationUpdate( ValueAnimator animation )
	{
        this.callback.update( animation.getAnimatedFraction() );
    }
	
}
