/*
 * Holds the BrushFragment as PaintEditor's view listener; the fragment installs it during
 * onActivityCreated.
 */
package brush;

import drawing.PaintEditor;

/** PaintEditor.ViewListener implementation. */
public class FragmentMaskListener implements PaintEditor.ViewListener {
    public final BrushFragment fragment;

    public FragmentMaskListener(BrushFragment fragment) {
        this.fragment = fragment;
    }
}
