/*
 * Looks up the clicked row's font item in the panel's fontLoader, applies it to the editor's
 * selected text through TextApplyRunnable, and wraps that in a history change so it becomes one
 * undo step. The panel's fontRepository is cast to the editor session, which supplies both the
 * editor and the history.
 */
package app.callback;

import app.editor3.FontImporter;
import app.editor3.PickerCallback;
import app.editor3.TextApplyRunnable;
import app.font2.FontItem;
import app.history.Dispatcher;
import app.layer.TextOverlay;
import app.list.ClickAction;
import app.list.ItemClickCallback;
import app.media.EditorSession;

/**
 * Row click of the full-screen font list: the picked font is set over the whole selected text as
 * one undoable step.
 */
public final class FontPickCallback implements ItemClickCallback {
    public final FontImporter panel;
    public final PickerCallback holder;

    public FontPickCallback(FontImporter panel, PickerCallback holder) {
        this.panel = panel;
        this.holder = holder;
    }

    @Override
    public void onItemClick(int position, ClickAction action, Object... extra) {
        // Without a loader there is no item to look up, so the click is ignored.
        if (panel.fontLoader == null) {
            return;
        }
        FontItem item = (FontItem) panel.fontLoader.getItem(position);
        EditorSession session = (EditorSession) panel.fontRepository;
        TextOverlay text = session.editor.getSelectedText();
        if (item == null || text == null) {
            return;
        }
        // The change is opened before the font is applied and committed after it, so the history
        // entry spans exactly this edit.
        Dispatcher dispatcher = session.history.beginChange(text);
        new TextApplyRunnable(text, panel.fontLoader, position).run();
        dispatcher.commit(text);
    }
}
