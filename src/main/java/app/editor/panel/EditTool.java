/*
 * Five edit tools, each given a string resource that the constructor resolves, so App.context must
 * be set before the enum loads.
 */
package app.editor.panel;

import com.text.photoeditor.R;

import app.App;

public enum EditTool {
    COLOR(R.string.gen_color),
    STROKE(R.string.gen_stroke),
    POSITION(R.string.gen_position),
    PERSPECTIVE(R.string.gen_perspective),
    STYLING(R.string.gen_opacity);

    EditTool(int stringRes) {
        App.context.getString(stringRes);
    }
}
