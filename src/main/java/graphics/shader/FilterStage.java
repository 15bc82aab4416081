/*
 * Wraps an EffectFilter as an overlay layer. The filter is created on the first draw with the
 * stored filter type and then applied to the drawable's own texture. After release the filter is
 * dropped, so a later draw builds a new one.
 */
package graphics.shader;

import drawing.Drawable2;
import layer.OverlayLayer;
import program.EffectFilter;

public final class FilterStage extends OverlayLayer {

    public EffectFilter processor;
    public final int filterType;

    public FilterStage(int filterType) {
        this.filterType = filterType;
    }

    @Override
    public final void draw(Drawable2 drawable) {
        if (processor == null) {
            processor = new EffectFilter();
            processor.setFilterType(filterType);
        }
        processor.process(drawable, drawable.textureId);
    }

    @Override
    public final void release() {
        if (processor != null) {
            processor.release();
            processor = null;
        }
    }
}
