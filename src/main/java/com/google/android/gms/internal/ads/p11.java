package com.google.android.gms.internal.ads;

import app.editor3.TimelineBinder;
import app.layer.FillRenderer;
import app.layer.TextOverlay;

/**
 * Color value of the background-shape tool (project code filed under this package name): the
 * color of the selected text's background shape, or 0 when it has none.
 */
public final class p11 implements TimelineBinder.IndexResolver {

    @Override
    public int resolveIndex(TextOverlay selected) {
        // A missing renderer or fill style gives 0, the same value as a fully transparent black
        // fill, so callers cannot tell the two apart.
        FillRenderer renderer = selected.fillRenderer;
        if (renderer == null || renderer.fillStyle == null) {
            return 0;
        }
        return renderer.fillStyle.color;
    }
}
