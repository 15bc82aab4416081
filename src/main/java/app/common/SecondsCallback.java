package app.common;

import app.editor3.ValueCallback2;

/**
 * Writes a picked value into one slot of a time-parts array (hours, minutes, seconds, ms).
 */
public final class SecondsCallback implements ValueCallback2<Integer> {
    public final int slot;
    public final int[] target;

    public SecondsCallback(int slot, int[] target) {
        this.slot = slot;
        this.target = target;
    }

    @Override
    public void accept(Integer value) {
        // slot 0 is hours, 1 minutes, 2 seconds and 3 ms.
        target[slot] = value;
    }
}
