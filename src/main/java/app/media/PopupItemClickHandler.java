package app.media;

import android.view.View;
import android.widget.AdapterView;

import com.text.photoeditor.R;

/** The add-text panel's "other" popup: its "Photo" item opens the picker for photo overlays. */
public final class PopupItemClickHandler implements AdapterView.OnItemClickListener {

    /**
     * Its controlsBar must be an EditorSession, or the cast in onItemClick throws
     * ClassCastException.
     */
    public final AddTextPanel panel;

    public PopupItemClickHandler(AddTextPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Only the Photo item acts; other items, and entries that are not MenuItem2, are ignored.
        if (item instanceof app.ui.TopMenuAdapter.MenuItem2
                && ((app.ui.TopMenuAdapter.MenuItem2) item).id == R.id.editor_item_popup_photo) {
            // Request 100: each picked image becomes a photo overlay (ImageEditorActivity).
            Cache.pickMedia(((EditorSession) panel.controlsBar).activity, 10, 100);
        }
    }
}
