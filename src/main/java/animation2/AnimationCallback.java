package animation2;

/**
 * Receives an animation's start, its animated fraction and its end.
 */
public interface AnimationCallback {
    void start();

    /**
     * Called between start() and end() with the animator's current fraction.
     */
    void update(float fraction);

    void end();
}
