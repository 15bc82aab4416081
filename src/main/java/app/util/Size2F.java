/*
 * Immutable float width and height, printed as e.g. "3.0 x 2.0".
 */
package app.util;

public final class Size2F {
    public final float height;
    public final float width;

    public Size2F(float width, float height) {
        this.width = width;
        this.height = height;
        Math.max(width, height);
        Math.round(width * height);
    }

    public String toString() {
        return this.width + " x " + this.height;
    }
}
