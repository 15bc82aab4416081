package app.editor3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.font2.FontAdapter;
import app.font2.FontItem;
import app.layer.TextOverlay;
import app.list.ClickAction;
import app.media.EditorSession;

/**
 * Holds the panel and adapter that font callbacks such as FontDeleteListener use, and applies a
 * font picked in the small list to the whole selected text as one undoable step.
 */
public final class FontCallbackHolder implements FontAdapter.FontSelectionListener {
    public final TextToolsPanel presenter;
    public final FontAdapter fontManager;
    public final RecyclerView list;
    public final View categoryButton;

    public FontCallbackHolder(TextToolsPanel textToolsPanel, FontAdapter fontAdapter) {
        this(textToolsPanel, fontAdapter, null, null);
    }

    public FontCallbackHolder(TextToolsPanel textToolsPanel, FontAdapter fontAdapter, RecyclerView list, View categoryButton) {

        presenter = textToolsPanel;
        fontManager = fontAdapter;
        this.list = list;
        this.categoryButton = categoryButton;
    }

    public void onItemClick(int position, ClickAction action, Object... extra) {
        FontItem item = (FontItem) fontManager.getItem(position);
        TextOverlay text = ((EditorSession) presenter.host).editor.getSelectedText();
        if (item == null || text == null) {
            return;
        }
        presenter.runWithUpdate(text, new FontApplyRunnable(text, item));
    }

    /** Sets one font over the whole text. */
    public static final class FontApplyRunnable implements Runnable {
        public final TextOverlay text;
        public final FontItem font;

        public FontApplyRunnable(TextOverlay text, FontItem font) {
            this.text = text;
            this.font = font;
        }

        @Override
        public void run() {
            text.addFont(font, 0, text.text.length());
        }
    }
}
