package app.media;

/**
 * The editor's tools. EditorToolbar.switchMode switches on the ordinal: CROP is 0, ADD_TEXT 3 and
 * BACKGROUND 4, so the declaration order must stay as it is.
 */
public enum EditorTool {
    /**
     * Ordinal 0; EditorToolbar.switchMode depends on these positions, so new tools go after
     * DURATION.
     */
    CROP,
    TRANSITIONS,
    ADD_PHOTO,
    ADD_TEXT,
    BACKGROUND,
    TUNE_UI,
    MUSIC,
    EFFECTS,
    TEXT_COLOR,
    TEMPLATES,
    STICKERS,
    FLIP,
    DURATION
}
