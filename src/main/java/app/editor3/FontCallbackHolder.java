package app.editor3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.font2.FontAdapter;
import app.list.ClickAction;

/**
 * Holds the panel and adapter that font callbacks such as FontDeleteListener use, and hands a
 * font picked in the small list on to SelectionListener2.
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

    /** A row picked in the small font list: SelectionListener2 applies it and scrolls the list. */
    public void onItemClick(int position, ClickAction action, Object... extra) {
        new SelectionListener2(presenter, fontManager, list, categoryButton).onItemClick(position, action, extra);
    }
}
