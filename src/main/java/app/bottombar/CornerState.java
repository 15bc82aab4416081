package app.bottombar;

import shape.ShapeTreatment;

/**
 * Corner values are public and mutable, and nothing here bounds them.
 */
public final class CornerState extends ShapeTreatment implements Cloneable {
    public float bottomLeft;
    public float bottomRight;
    public float topLeft;
    public float topRight;
}
