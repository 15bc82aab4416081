/*
 * A Random whose every draw comes from nextLong, a xor-shift step over the two state words with
 * the sum of the new and old second word returned. setSeed mixes one long into both words. The
 * other overrides cut or scale that long into ints, booleans, bytes and floating values.
 */
package app.rand;

import java.util.Random;

public final class XorShiftRandom extends Random {
    public long state0;
    public long state1;

    @Override // java.util.Random
    public final int next(int i) {
        // Keeps the low i bits of one long; for i = 32 the mask is 2^32 - 1 and the int cast keeps
        // all of them.
        return (int) (nextLong() & ((1L << i) - 1));
    }

    @Override // java.util.Random
    public final boolean nextBoolean() {
        return (nextLong() & 1) != 0;
    }

    @Override // java.util.Random
    public final void nextBytes(byte[] bytes) {
        int length = bytes.length;
        // Fills the array from its end backward, low byte first: for 10 bytes one long fills
        // indices 9 down to 2 and a second long fills 1 and 0.
        while (length != 0) {
            int i = 8;
            if (length < 8) {
                i = length;
            }
            long nextLong = nextLong();
            while (true) {
                int i2 = i - 1;
                if (i != 0) {
                    length--;
                    bytes[length] = (byte) ((int) nextLong);
                    nextLong >>= 8;
                    i = i2;
                } else {
                    break;
                }
            }
        }
    }

    @Override // java.util.Random
    public final double nextDouble() {
        return (((double) (nextLong() >>> 11)) * 1.1102230246251565E-16d);
    }

    @Override // java.util.Random
    public final float nextFloat() {
        return (float) (((double) (nextLong() >>> 40)) * 5.960464477539063E-8d);
    }

    @Override // java.util.Random
    public final int nextInt() {
        return (int) nextLong();
    }

    @Override // java.util.Random
    public final void setSeed(long seed) {
        // A zero seed would mix to an all-zero state, and nextLong would then return zero forever,
        // so it is swapped for Long.MIN_VALUE.
        if (seed == 0) {
            seed = Long.MIN_VALUE;
        }
        long h1 = (seed ^ (seed >>> 33)) * -49064778989728563L;
        long h2 = h1 ^ (h1 >>> 33);
        long h3 = h2 * -4265267296055464877L;
        long h4 = h3 ^ (h3 >>> 33);
        long h5 = (h4 >>> 33) ^ h4;
        long h6 = h5 * -49064778989728563L;
        long h7 = (h6 >>> 33) ^ h6;
        long h8 = h7 * -4265267296055464877L;
        long h9 = h8 ^ (h8 >>> 33);
        this.state0 = h4;
        this.state1 = h9;
    }

    @Override // java.util.Random
    public final int nextInt(int i) {
        if (i > 0) {
            long bound = (long) i;
            while (true) {
                long bits = nextLong() >>> 1;
                long limit = bound - 1;
                long value = bits % bound;
                // bits is at most 2^63 - 1; the sum overflows negative exactly when bits falls in
                // the last partial run of bound values, and those draws are retried so every
                // result in 0..i-1 is equally likely.
                if ((bits - value) + limit >= 0) {
                    return (int) value;
                }
            }
        } else {
            throw new IllegalArgumentException("n must be positive");
        }
    }

    @Override // java.util.Random
    public final long nextLong() {
        long first = this.state0;
        long second = this.state1;
        this.state0 = second;
        long mixed = first ^ (first << 23);
        long shifted = mixed ^ (mixed >>> 17);
        long high = second >>> 26;
        long next = shifted ^ second ^ high;
        this.state1 = next;
        return next + second;
    }
}
