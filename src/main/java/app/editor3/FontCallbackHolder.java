package app.editor3;

import app.font2.FontAdapter;

/**
 * Holds the panel and adapter that font callbacks such as FontDeleteListener use.
 */
public final class FontCallbackHolder implements FontAdapter.FontSelectionListener {
    public final TextToolsPanel presenter;
    public final FontAdapter fontManager;

    public FontCallbackHolder(TextToolsPanel textToolsPanel, FontAdapter fontAdapter) {

        presenter = textToolsPanel;
        fontManager = fontAdapter;
    }
}
