/*
 * Applies a chosen number to an editor's selected text range and shows it in a label. Used as a
 * Factory, it instead builds a LibraryVersion with a Context resolved from the container.
 */
package app.editor3;

import android.content.Context;
import android.widget.TextView;

import app.component.Factory;
import app.injection.ComponentContainer;
import app.version.LibraryVersion;
import app.version.LibraryVersionComponent;

import com.solsavex.addtext.video.EditorContainer;
import com.solsavex.addtext.video.TextRangeController;

/**
 * Serves two roles with untyped fields: as a Factory the fields are a library name and a version
 * extractor; as a callback they are an EditorContainer and a TextView.
 */
public final class TextSizeCallback implements ValueCallback2, Factory {
    public final Object editor;
    public final Object label;

    public TextSizeCallback(Object editor, Object label) {
    	this.editor = editor;
    	this.label = label;
    }

	@Override
	public Object create(ComponentContainer paramResolver) {
		// The container must provide a Context.
		Context context = paramResolver.get(Context.class);
        LibraryVersion titledText = new LibraryVersion((String) editor, ((LibraryVersionComponent.VersionExtractor) label).getVersion(context));
        return titledText;
    }

	@Override
	public void accept(Object paramObject) {
		Integer num = (Integer) paramObject;
		final EditorContainer editorContainer = (EditorContainer) (this.editor);
		int value = num.intValue();
		// The editor's tap listener must be a TextRangeController.
		TextRangeController controller = (TextRangeController) (editorContainer.tapListener);
		// With no selection, or a selection that does not parse into a range, no style is applied,
		// but the label is still updated.
		if (controller.checkSelection()) {
		    int[] rangeBounds = TextRangeController.parseRange(controller.selectedText);
		    if (rangeBounds != null) {
		        controller.runEdit(new RangeStyleTask(controller, value, rangeBounds));
		        // After the edit, the selection's range color is set to opaque black.
		        controller.updateRangeColor(-16777216, controller.selectedText);
		    }
		}
		((TextView) (this.label)).setText(String.valueOf(num));
	}
}
