package filter;

/**
 * Immutable width and height pair with a precomputed aspect ratio. Sizes are ordered by pixel area
 * and printed as width x height.
 */
public final class Size implements Comparable {
    public final float aspect;
    /** The same value as aspect. */
    public final float aspectRatio;
    public final int width;
    public final int height;

    public Size(int width, int height) {
        // Float division gives the ratio, so 1280x720 yields about 1.778; a height of 0 yields
        // infinity, or NaN when the width is also 0.
        this(width * 1.0f / height, width, height);
    }

    public Size(float aspect, int width, int height) {
        this.width = width;
        this.height = height;
        this.aspect = aspect;
        this.aspectRatio = aspect;
    }

    @Override
    public final int compareTo(Object obj) {
        Size other = (Size) obj;
        // Sizes are ordered by area alone, so 1280x720 and 720x1280 compare as 0 even though
        // equals is false for them.
        return (this.width * this.height) - (other.width * other.height);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof Size) {
            Size other = (Size) obj;
            // Aspect is compared too, so two sizes built with different explicit aspects are
            // unequal.
            if (this.width == other.width && this.height == other.height && this.aspect == other.aspect) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i = this.width;
        // Swaps the width's 16-bit halves before XOR with height, so swapped dimensions rarely
        // collide.
        return ((i >>> 16) | (i << 16)) ^ height;
    }

    @Override
    public final String toString() {
        return this.width + "x" + this.height;
    }
}
