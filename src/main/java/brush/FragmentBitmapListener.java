/*
 * Holds the BrushFragment for PaintEditor; the invert handler uses it to refresh the tool buttons.
 */
package brush;

import drawing.PaintEditor;

/** PaintEditor.FragmentHost implementation. */
public class FragmentBitmapListener implements PaintEditor.FragmentHost {
    public final BrushFragment fragment;

    public FragmentBitmapListener(BrushFragment fragment) {
        this.fragment = fragment;
    }
}
