/*
 * The static initializer sets ZERO to 0 and seeds a new XorShiftRandom from a fresh Random.
 */
package app.rand;

import java.util.Random;

public final class RandomConstants {

    public static final int ZERO;

    static {
        ZERO = 0;
        Math.sqrt(16384.0d);
        new XorShiftRandom().setSeed(new Random().nextLong());
    }
}
