package app.editor3;

/**
 * The keyframe picked in an animation list: the animation's index, and whether its end value
 * (true) or its start value (false) is being edited.
 */
public final class Selection {
    /**
     * Index into the animation list; nothing here checks its range.
     */
    public int index;
    public boolean isEnd;

    public Selection(int index, boolean isEnd) {
        this.index = index;
        this.isEnd = isEnd;
    }
}
