package app.common;

import app.editor3.ValueCallback2;

/**
 * Takes the tenths-of-a-second column of the time picker and stores it as milliseconds in the
 * last slot of the time-parts array.
 */
public final class TenthsCallback implements ValueCallback2<Integer> {
    public final int[] target;

    public TenthsCallback(int[] target) {
        this.target = target;
    }

    @Override
    public void accept(Integer value) {
        // Converts tenths to milliseconds, e.g. 7 becomes 700.
        target[3] = value * 100;
    }
}
