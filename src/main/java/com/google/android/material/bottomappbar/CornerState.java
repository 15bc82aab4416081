/*
 * Edge treatment carrying four mutable float corner values, with no behaviour of its own, and
 * marked Cloneable.
 */
package com.google.android.material.bottomappbar;

import com.google.android.material.shape.EdgeTreatment;

public final class CornerState extends EdgeTreatment implements Cloneable {
    public float bottomLeft;
    public float bottomRight;
    public float topLeft;
    public float topRight;
}
