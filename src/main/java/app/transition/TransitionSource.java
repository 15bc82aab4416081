package app.transition;

/**
 * The shared state a GL transition renderer reads (see scene.TransitionContext).
 */
public interface TransitionSource {
}
