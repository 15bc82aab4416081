/*
 * When clicked, opens a value ruler for the selected text's size, placed by the list's screen
 * location, and sends changes back through an OverlayValueCallback bound to the text and the
 * label.
 */
package app.editor3;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.layer.TextOverlay;
import app.media.EditorSession;
import app.util.DensityUtils;

public final class TextPositionListener implements View.OnClickListener {

    public final TextToolsPanel presenter;
    public final RecyclerView recycler;
    public final TextView label;

    public TextPositionListener(TextToolsPanel presenter2, RecyclerView recycler2, TextView textView) {

        presenter = presenter2;
        recycler = recycler2;
        label = textView;
    }


   @Override
    public final void onClick(View view) {

       TextToolsPanel pres = presenter;

       EditorSession ses = (EditorSession) pres.controls;

       TextOverlay overlay = ses.editor.getSelectedText();
       // Nothing happens when no text is selected.
       if (overlay != null) {
           int c = DensityUtils.getScreenLocation(recycler)[1];

           // valueAt(1) of the text size gives the ruler's starting value.
           int currentPosition = overlay.style.textSize.valueAt(1);

           View viewToAdd = EditorViewFactory.createValueRuler(view.getContext(), currentPosition, c, new OverlayValueCallback(pres, overlay, label, 0));
           ses.setViewVisibility(viewToAdd, false);

       }

    }
}
