/*
 * Holds the editor toolbar for use as a background tool panel host.
 */
package app.editor5;

import app.editor2.BackgroundToolPanel;

public final class ClickHandler implements BackgroundToolPanel.ToolHost {
	public final EditorToolbar owner;

	public ClickHandler(EditorToolbar owner) {
		this.owner = owner;
	}
}
