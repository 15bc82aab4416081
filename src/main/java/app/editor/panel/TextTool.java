/*
 * Lists the text tools in strip order. Each constant carries an options layout, an icon and a
 * title, and through Titled it serves its ordinal as the id, its label as the title and its icon.
 */
package app.editor.panel;

import com.text.photoeditor.R;

/**
 * The tools of the text tool strip. TextToolsPanel switches on the ordinal, so the order of the
 * constants is the order of its switch cases. layoutRes is the tool's options view; panelId is -1
 * for a tool without one.
 */
public enum TextTool implements Titled {
    FORMAT(R.layout.text_tool_format, R.drawable.ic_text_tool_format, "Font"),
    COLOR(R.layout.text_tool_color, R.drawable.ic_text_tool_color, "Color"),
    STROKE(R.layout.text_tool_stroke, R.drawable.ic_text_tool_stroke, "Stroke"),
    HIGHLIGHT(R.layout.text_tool_highlight, R.drawable.ic_text_tool_highlight, "Highlight"),
    SPACING(R.layout.text_tool_spacing, R.drawable.ic_text_tool_spacing, "Spacing"),
    POSITION(R.layout.text_tool_position, R.drawable.ic_text_tool_position, "Position"),
    LAYER_STYLE(R.layout.text_tool_layer_style, R.drawable.ic_text_tool_layer_style, "3D"),
    RANGE(R.layout.text_tool_range, R.drawable.ic_text_tool_range, "Letters"),
    PERSPECTIVE(R.layout.text_tool_perspective, R.drawable.ic_text_tool_perspective, "Perspective"),
    BEND(R.layout.text_tool_bend, R.drawable.ic_text_tool_bend, "Bend"),
    SHADOW(R.layout.text_tool_shadow, R.drawable.ic_text_tool_shadow, "Shadow"),
    /**
     * ADJUST passes -1 as its layout and 0 as its icon.
     */
    ADJUST(-1, 0, "Adjust"),
    TEXTURE(R.layout.text_tool_texture, R.drawable.ic_text_tool_texture, "Texture"),
    /**
     * STYLING uses the opacity layout and icon and is titled Opacity.
     */
    STYLING(R.layout.text_tool_opacity, R.drawable.ic_text_tool_opacity, "Opacity"),
    ANIMATION(R.layout.text_tool_animation, R.drawable.ic_text_tool_animation, "Animation"),
    BACKGROUND(R.layout.text_tool_background, R.drawable.ic_text_tool_background, "Background");

    public final int layoutRes;
    public final int panelId;
    public final int icon;
    public final String label;

    TextTool(int layoutRes, int icon, String label) {
        this.layoutRes = layoutRes;
        // panelId is a copy of layoutRes. Both are -1 for ADJUST and the same layout id for every
        // other tool.
        this.panelId = layoutRes;
        this.icon = icon;
        this.label = label;
    }

    @Override
    public int getId() {
        // The id is the position in the declaration: FORMAT is 0, ADJUST is 11 and BACKGROUND is
        // 15. Inserting or reordering a constant changes the id of every later one.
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
