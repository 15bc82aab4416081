/*
 * AnimationCallback whose start, update and end all do nothing, for places needing a non-null
 * callback.
 */
package animation2;

public final class NoOpAnimationCallback
implements AnimationCallback
{

    @Override
    public final void start()
	{}


    @Override
    public final void update( float fraction )
	{}


    @Override
    public final void end()
	{}
	
}
