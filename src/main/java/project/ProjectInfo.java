package project;

/**
 * Title of a project and the style it is shown with (OverlayController.projectInfo).
 */
public class ProjectInfo {
    public String title;
    public Style style;

    /**
     * Fields start at Java defaults: a null font, colour 0, size 0 and no shadow.
     */
    public static class Style {
        public String font;
        public int color;
        public float size;
        public boolean shadow;
    }
}
