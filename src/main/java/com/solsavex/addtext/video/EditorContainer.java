/*
 * Bundles the editor's container view, controls bar, style panel and callback, so listeners reach
 * them through one object. ProgressListener and SeekBarListener cast its tapListener to
 * TextRangeController.
 */
package com.solsavex.addtext.video;

import android.view.ViewGroup;

import app.editor.panel.ControlsBar;
import app.media.PreviewEditorSession;

import app.fontfilter.ItemStore;

public final class EditorContainer {

    public final ViewGroup container;
    public final ControlsBar controls;
    public final ItemStore stylePanel;
    public final EditorCallback tapListener;
    /** The same objects as tapListener and controls, under the names other listeners use. */
    public final EditorCallback controller;
    public final ControlsBar host;

    public EditorContainer(ViewGroup container, PreviewEditorSession controls, ItemStore stylePanel, EditorCallback tapListener) {
        this.container = container;
        // The PreviewEditorSession is stored in a ControlsBar field, so it must be a ControlsBar
        // subtype.
        this.controls = controls;
        this.stylePanel = stylePanel;
        this.tapListener = tapListener;
        this.controller = tapListener;
        this.host = controls;
    }

    /**
     * Marker type with no methods; listeners cast it to the concrete controller they need.
     */
    public interface EditorCallback {
    }
}
