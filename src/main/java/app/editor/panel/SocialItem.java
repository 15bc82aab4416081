package app.editor.panel;

/**
 * Share target holding a title and a package name; iconRes is null when the package is not in
 * SocialIcons.
 */
public final class SocialItem {
    public final Integer iconRes;
    public final String packageName;
    public final String title;

    public SocialItem(String title, String packageName) {
        this.packageName = packageName;
        this.title = title;
        this.iconRes = SocialIcons.ICONS_BY_PACKAGE.get(packageName);
    }
}
