package panel;

import com.text.photoeditor.R;

import app.editor.panel.Titled;

/**
 * The tools of the sticker tool strip (ToolsPanel). layoutId is the tool's options view, -1 for a
 * tool without one; the views are shared with the text tools of the same kind.
 */
public enum ToolType implements Titled {
    ANIMATION(R.layout.text_tool_animation, R.drawable.ic_text_tool_animation, "Animation"),
    STYLING(R.layout.text_tool_opacity, R.drawable.ic_text_tool_opacity, "Opacity"),
    POSITION(R.layout.text_tool_position, R.drawable.ic_text_tool_position, "Position"),
    PERSPECTIVE(R.layout.text_tool_perspective, R.drawable.ic_text_tool_perspective, "Perspective");

    public final int layoutId;
    public final int panelId;
    public final int icon;
    public final String label;

    ToolType(int layoutId, int icon, String label) {
        this.layoutId = layoutId;
        // panelId always equals layoutId.
        this.panelId = layoutId;
        this.icon = icon;
        this.label = label;
    }

    @Override
    public int getId() {
        // Ids are ordinals, so reordering the constants changes every tool's id.
        return ordinal();
    }

    @Override
    public String getTitle() {
        return label;
    }

    @Override
    public int getIcon() {
        return icon;
    }
}
