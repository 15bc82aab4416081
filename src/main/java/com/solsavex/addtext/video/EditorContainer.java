package com.solsavex.addtext.video;

import android.view.ViewGroup;

import app.editor.panel.ControlsBar;
import app.media.PreviewEditorSession;

import store.ItemStore;

/**
 * Holds the editor's container, controls, style store and tap callback, which listeners cast to
 * TextRangeController.
 */
public final class EditorContainer {

    public final ViewGroup container;
    public final ControlsBar controls;
    public final ItemStore stylePanel;
    public final EditorCallback tapListener;

    public EditorContainer(ViewGroup container, PreviewEditorSession controls, ItemStore stylePanel, EditorCallback tapListener) {
        this.container = container;
        this.controls = controls;
        this.stylePanel = stylePanel;
        this.tapListener = tapListener;
    }

    public interface EditorCallback {
    }
}
