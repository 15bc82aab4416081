package scene;

import app.transition.TransitionResources;
import app.transition.TransitionSource;

import filter.Size;

/**
 * State shared by a GL transition: its GL resources, the frame size, whether a new source frame
 * must be rendered (dirty) and whether the transition was cancelled.
 */
public class TransitionContext implements TransitionSource {
    /**
     * Nothing is set here, so every field starts as null or false until the transition's owner
     * fills it in.
     */
    public TransitionResources resources;
    public boolean cancelled;
    public boolean dirty;
    public Size size;
}
